/*
 * Icon control that draws a bitmap taken from a URI string, with rendering left to BitmapIconSkin,
 * and is mouse transparent so input goes to whatever lies beneath it.
 */
package org.cymeren.javafx;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.fxml.FXML;
import javafx.scene.control.Skin;

import org.cymeren.javafx.skin.BitmapIconSkin;

public class BitmapIcon extends IconElement {
	
	private final static String DEFAULT_STYLE_CLASS = "bitmap-icon";

	@FXML
	private StringProperty uriSourceProperty = new SimpleStringProperty();

	//-------------------------------------------------------------------
	public BitmapIcon() {
		getStyleClass().add(DEFAULT_STYLE_CLASS);
		// Clicks and hovers go to the nodes under the icon, such as an enclosing button, instead
		// of being caught by the icon.
		setMouseTransparent(true);	
	}

	//-------------------------------------------------------------------
	/**
	 * @param uriSource
	 */
	public BitmapIcon(String uriSource) {
		// Chaining to this() first applies the style class and mouse transparency before the
		// source is stored.
		this();
		this.uriSourceProperty.set(uriSource);
	}

	//-------------------------------------------------------------------
	/**
	 * @see javafx.scene.control.Control#createDefaultSkin()
	 */
	@Override
	protected Skin<?> createDefaultSkin() {
		return new BitmapIconSkin(this);
   }

	//-------------------------------------------------------------------
	public StringProperty uriSourceProperty() { return uriSourceProperty; }
	public String getUriSource() { return uriSourceProperty.get(); }
	public void setUriSource(String value) { uriSourceProperty.set(value); }

}
