/*
 * Holds a dark red zero-length line followed by any given polylines, and keeps half its current
 * width and height as a centre point for callers.
 */
package org.cymeren.javafx.skin;

import javafx.scene.layout.Region;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;
import javafx.scene.shape.Polyline;

class LineLayer extends Region {

	private double centerX;
	private double centerY;
	
	//-------------------------------------------------------------------
	public LineLayer(Polyline ...lines) {
		setMaxWidth(Double.MAX_VALUE);

		Line tl = new Line(0,0,0,0);
		tl.setStroke(Color.DARKRED);
		getChildren().add(tl);
		
		getChildren().addAll(lines);
		
		// The centre fields change only when the size changes, so they read 0 until the first
		// layout; a width of 300 gives centerX 150.
		widthProperty().addListener( (ov,o,n) ->  {
			centerX = ((Double)n)/2.0;
		});
		heightProperty().addListener( (ov,o,n) -> centerY = ((Double)n)/2.0 );
	}

	//-------------------------------------------------------------------
	public double getCenterX() { return centerX; }

	//-------------------------------------------------------------------
	public double getCenterY() { return centerY; }
	
}
