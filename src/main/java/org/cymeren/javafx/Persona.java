/*
 * Holds a person's name, second line, picture and picture size as observable properties, which
 * PersonaSkin, made in createDefaultSkin, draws. Size gives each of its three picture sizes an
 * edge in pixels, which asInteger returns. A persona with no size set uses MEDIUM.
 */
package org.cymeren.javafx;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.scene.control.Control;
import javafx.scene.control.Skin;
import javafx.scene.image.Image;

import org.cymeren.javafx.skin.PersonaSkin;

/**
 * A person: a square picture beside a name and a second line of text.
 */
public class Persona extends Control {

	//-------------------------------------------------------------------
	/**
	 * Edge of the picture
	 */
	public enum Size {
		SMALL(32),
		MEDIUM(48),
		LARGE(72)
		;
		/**
		 * Fixed per constant by the constructor; code that sizes the picture reads it through
		 * asInteger.
		 */
		private int pixels;
		private Size(int pixels) { this.pixels = pixels; }
		public int asInteger() { return pixels; }
	}

	private StringProperty text = new SimpleStringProperty();
	private StringProperty secondaryText = new SimpleStringProperty();
	private ObjectProperty<Image> image = new SimpleObjectProperty<>();
	/**
	 * MEDIUM by default, so an unset persona gets a 48-pixel picture edge.
	 */
	private ObjectProperty<Size> size = new SimpleObjectProperty<>(Size.MEDIUM);

	//-------------------------------------------------------------------
	public Persona() {
		// Adds "persona" so style sheets can target this control.
		getStyleClass().add("persona");
	}

	//-------------------------------------------------------------------
	/**
	 * @see javafx.scene.control.Control#createDefaultSkin()
	 */
	@Override
	protected Skin<?> createDefaultSkin() {
		// The skin gets the control, so it can read and follow its four properties.
		return new PersonaSkin(this);
	}

	//-------------------------------------------------------------------
	public StringProperty textProperty() { return text; }
	public String getText() { return text.get(); }
	public void setText(String value) { text.set(value); }

	//-------------------------------------------------------------------
	public StringProperty secondaryTextProperty() { return secondaryText; }
	public String getSecondaryText() { return secondaryText.get(); }
	public void setSecondaryText(String value) { secondaryText.set(value); }

	//-------------------------------------------------------------------
	public ObjectProperty<Image> imageProperty() { return image; }
	public Image getImage() { return image.get(); }
	public void setImage(Image value) { image.set(value); }

	//-------------------------------------------------------------------
	public ObjectProperty<Size> sizeProperty() { return size; }
	public Size getSize() { return size.get(); }
	public void setSize(Size value) { size.set(value); }

}
