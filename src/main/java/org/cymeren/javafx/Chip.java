/*
 * Capsule-shaped button that can show a remove icon, fires an ActionEvent only while it is
 * enabled, and uses ChipSkin for its look.
 */
package org.cymeren.javafx;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.AccessibleRole;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.Skin;

import org.cymeren.javafx.skin.ChipSkin;

/**
 * A chip is a Material Design element to input information in the shape
 * of capsules. 
 */
public class Chip extends ButtonBase {

	private final static String DEFAULT_STYLE_CLASS = "chip";

	@FXML
	private BooleanProperty removeIcon = new SimpleBooleanProperty();

	//-------------------------------------------------------------------
	public Chip() {
		// setAll replaces whatever style classes were there, leaving "chip" as the only class.
		getStyleClass().setAll(DEFAULT_STYLE_CLASS);
		// Announces the chip to accessibility tools as a button.
		setAccessibleRole(AccessibleRole.BUTTON);
	}

	//-----------------------------------------------------------
	public BooleanProperty removeIconProperty() { return removeIcon; }
	/**
	 * Returns a boxed Boolean taken from a primitive property, so it is never null.
	 */
	public Boolean hasRemoveIcon() { return removeIcon.get(); }
	public Chip setRemoveIcon(boolean value) { removeIcon.set(value); return this; }
	
	//--------------------------------------------------------------------
	/**
	 * @see javafx.scene.control.ButtonBase#fire()
	 */
	@Override
	public void fire() {
		// A disabled chip fires nothing; when enabled, one fire() sends exactly one ActionEvent to
		// this node's handlers.
		if (!isDisabled()) {
			fireEvent(new ActionEvent());
		}
	}
	
	//-------------------------------------------------------------------
	/**
	 * @see javafx.scene.control.ButtonBase#createDefaultSkin()
	 */
	@Override
	protected Skin<?> createDefaultSkin() {
		return new ChipSkin(this);
	}
	
}
