package org.cymeren.javafx;

import javafx.scene.control.Control;
import javafx.scene.control.Label;
import javafx.scene.control.SkinBase;

/**
 * Skin whose only child is a Label reading "EmptySkin for " followed by the given name.
 */
public class EmptySkin<C extends Control> extends SkinBase<C> {
	
	public EmptySkin(C control, String name) {
		super(control);
		getChildren().add(new Label("EmptySkin for "+name));
	}

}
