package org.cymeren.javafx.skin;

import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.layout.StackPane;

/**
 * Frame of a dialog's or wizard's parts: fills the space it is given, with a margin around them.
 */
public class DialogLayout extends StackPane {

	//-------------------------------------------------------------------
	public DialogLayout(Node content) {
		super(content);
		getStyleClass().add("dialog-layout");
		// 20 on every side, so content 300 wide needs a layout 340 wide.
		setPadding(new Insets(20));
	}

}
