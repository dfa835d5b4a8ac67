/*
 * Wraps a scene-graph node with an order, grow and minimum width, each zero by default.
 */
package com.melvanor.flexboxfx;

import javafx.scene.Node;

class FlexBoxItem {
	public Node node;
	public int order = 0;
	public double grow = 0;
	public double minWidth=0;

	public FlexBoxItem(Node node) {
		this.node = node;
	}

}
