/*
 * Lays out a vertical box with a head node kept at its natural height and a rest node that takes
 * all spare height. Each of the two properties has a listener that swaps the old node for the new
 * one among the children. The head is inserted at index 0 and the rest is appended, so the head
 * sits above the rest whichever is set first.
 */
package org.cymeren.javafx.skin;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

public class HeadAndRestPane extends VBox {

	private ObjectProperty<Node> topProperty;
	private ObjectProperty<Node> restProperty;
	
	public HeadAndRestPane() {
		topProperty = new SimpleObjectProperty<Node>();
		restProperty= new SimpleObjectProperty<Node>();

		setAlignment(Pos.TOP_CENTER);
		setFillWidth(true);

		// The old node is removed before the new one is inserted, so a replaced head never stays
		// on screen; a null new value just clears the slot.
		topProperty.addListener( (ov,o,n) -> {
			if (o!=null)
				getChildren().remove(o);
			if (n!=null) {
				// NEVER keeps the head at its preferred height, so all extra space goes to the
				// rest node, which is set to ALWAYS.
				setVgrow(n, Priority.NEVER);
				getChildren().add(0,n);
			}
		});

		restProperty.addListener( (ov,o,n) -> {
			if (o!=null)
				getChildren().remove(o);
			if (n!=null) {
				setVgrow(n, Priority.ALWAYS);
				getChildren().add(n);
			}
		});
	}
	
	//-------------------------------------------------------------------
	public ObjectProperty<Node> topProperty() { return topProperty; }
	public Node getTop() { return topProperty.getValue(); }
	public HeadAndRestPane setTop(Node value) { topProperty.setValue(value); return this; }

	//-------------------------------------------------------------------
	public ObjectProperty<Node> centerProperty() { return restProperty; }
	public Node getCenter() { return restProperty.getValue(); }
	public HeadAndRestPane setCenter(Node value) { restProperty.setValue(value); return this; }
	
}
