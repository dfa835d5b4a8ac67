/*
 * Control that holds the data for a card: an icon, title, secondary text, image and supporting
 * text in observable properties, plus a live list of buttons, with all drawing handed to CardSkin.
 * Fluent setters return the card so several fields can be set in one chained statement, and the
 * Card(String) constructor runs the default set-up before filling in the title. Every property
 * starts empty, so the skin must cope with null images and texts.
 */
package org.cymeren.javafx;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Control;
import javafx.scene.control.Skin;
import javafx.scene.image.Image;

import org.cymeren.javafx.skin.CardSkin;

/**
 * Card
 * 
 * Probably the most versatile element.
 * It can be used for simple lists, as detail description
 * or as one element within a larger view.
 */
public class Card extends Control {
	
	/**
	 * The icon and the image are separate Image properties, so a card can show both, either one,
	 * or neither.
	 */
	@FXML
	private ObjectProperty<Image> icon = new SimpleObjectProperty<>();
	@FXML
	private StringProperty title = new SimpleStringProperty();
	@FXML
	private StringProperty secondaryText = new SimpleStringProperty();
	@FXML
	private ObjectProperty<Image> image = new SimpleObjectProperty<>();
	@FXML
	private StringProperty supportingText = new SimpleStringProperty();
	
	/**
	 * Plain observable list rather than a property: the instance never changes, so callers add or
	 * remove buttons through getButtons() and observers of the list see each change.
	 */
	private ObservableList<Button> buttons = FXCollections.observableArrayList();
	
	//-----------------------------------------------------------
	public Card() {
		// Adds the "card" class to the existing style classes so stylesheets can target cards.
		getStyleClass().add("card");
	}
	
	//-----------------------------------------------------------
	public Card(String text) {
		this();
		// Goes through setTitle so that any listener on titleProperty sees the value; the returned
		// Card is ignored here.
		setTitle(text);
	}
	
	//-----------------------------------------------------------
	/**
	 * @see javafx.scene.control.Control#createDefaultSkin()
	 */
	@Override
	protected Skin<?> createDefaultSkin() {
		return new CardSkin(this);
   }
	
	//-----------------------------------------------------------
	public ObjectProperty<Image> iconProperty() { return icon; }
	public Image getIcon() { return icon.getValue(); }
	public Card setIcon(Image value) { icon.setValue(value); return this; }

	//-----------------------------------------------------------
	public StringProperty titleProperty() { return title; }
	public String getTitle() { return title.getValue(); }
	public Card setTitle(String value) { title.setValue(value); return this; }
	
	//-----------------------------------------------------------
	public StringProperty secondaryTextProperty() { return secondaryText; }
	public String getSecondaryText() { return secondaryText.getValue(); }
	public Card setSecondaryText(String value) { secondaryText.setValue(value); return this; }
	
	//-----------------------------------------------------------
	public ObjectProperty<Image> imageProperty() { return image; }
	public Image getImage() { return image.getValue(); }
	public Card setImage(Image value) { image.setValue(value); return this; }
	
	//-----------------------------------------------------------
	public StringProperty supportingTextProperty() { return supportingText; }
	public String getSupportingText() { return supportingText.getValue(); }
	public Card setSupportingText(String value) { supportingText.setValue(value); return this; }
	
	//-----------------------------------------------------------
	public ObservableList<Button> getButtons() { return buttons; }

}
