package org.cymeren.javafx.skin;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.SkinBase;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;

import org.cymeren.javafx.Chip;
import org.cymeren.javafx.SymbolIcon;

/**
 * Shows the chip's graphic and text, followed by a remove symbol when the chip asks for one.
 * A click with the primary button, or SPACE or ENTER, fires the chip.
 */
public class ChipSkin extends SkinBase<Chip> {

	private Label label;
	private SymbolIcon removeIcon;
	private HBox layout;

	//-------------------------------------------------------------------
	public ChipSkin(Chip control) {
		super(control);
		label = new Label();
		label.textProperty().bind(control.textProperty());
		label.graphicProperty().bind(control.graphicProperty());
		removeIcon = new SymbolIcon("cancel");
		// Managed is bound too, so a chip without a remove icon leaves no gap after the label.
		removeIcon.visibleProperty().bind(control.removeIconProperty());
		removeIcon.managedProperty().bind(control.removeIconProperty());
		layout = new HBox(5, label, removeIcon);
		layout.setAlignment(Pos.CENTER_LEFT);
		getChildren().add(layout);

		// The handlers sit on the chip itself, so a click anywhere on it, the remove icon
		// included, fires it.
		control.addEventHandler(MouseEvent.MOUSE_CLICKED, event -> {
			if (event.getButton()==MouseButton.PRIMARY)
				control.fire();
		});
		control.addEventHandler(KeyEvent.KEY_PRESSED, event -> {
			// The chip fires on key press, not on release.
			if (event.getCode()==KeyCode.SPACE || event.getCode()==KeyCode.ENTER)
				control.fire();
		});
	}

	//-------------------------------------------------------------------
	/**
	 * Unlike SkinBase, counts the chip's padding in
	 * @see javafx.scene.control.SkinBase#computePrefWidth(double, double, double, double, double)
	 */
	@Override
	protected double computePrefWidth(double height, double topInset, double rightInset, double bottomInset, double leftInset) {
		// Left and right insets are added to the layout's width. For example, padding of 4 on each
		// side around a layout 60 wide gives 68.
		return leftInset + layout.prefWidth(height) + rightInset;
	}

	//-------------------------------------------------------------------
	/**
	 * @see javafx.scene.control.SkinBase#computePrefHeight(double, double, double, double, double)
	 */
	@Override
	protected double computePrefHeight(double width, double topInset, double rightInset, double bottomInset, double leftInset) {
		// Likewise, top and bottom insets are added to the layout's preferred height.
		return topInset + layout.prefHeight(width) + bottomInset;
	}

}
