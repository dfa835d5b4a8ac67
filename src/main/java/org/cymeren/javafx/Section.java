/*
 * Holds a section's title, content, optional secondary content, open state and buttons for
 * SectionSkin. The title and content come from the constructor and can later be changed only
 * through their properties. Only secondaryContent and mode have chaining setters. Mode is a plain
 * field, unlike the other values, so a change fires nothing.
 */
package org.cymeren.javafx;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Control;
import javafx.scene.control.Skin;

import org.cymeren.javafx.skin.SectionSkin;

/**
 * A titled part of a page over a frosted background, with buttons beside its title. In BACKDROP
 * mode its secondary content lies behind the content and shows while the section is open.
 */
public class Section extends Control {

	private StringProperty title = new SimpleStringProperty();
	private ObjectProperty<Node> content = new SimpleObjectProperty<>();
	private ObjectProperty<Node> secondaryContent = new SimpleObjectProperty<>();
	/** Read once when the skin is made */
	private Mode mode = Mode.REGULAR;
	/**
	 * A live, initially empty list; code holding it can add or remove buttons at any time.
	 */
	private ObservableList<Button> buttons = FXCollections.observableArrayList();
	/**
	 * Starts closed; toggling it changes only this property, and any reaction to it lies with
	 * listeners.
	 */
	private BooleanProperty open = new SimpleBooleanProperty(false);

	//-------------------------------------------------------------------
	public Section(String title, Node content) {
		getStyleClass().add("section");
		// Writes the properties directly, so a null title or null content is stored as it is.
		this.title.set(title);
		this.content.set(content);
	}

	//-------------------------------------------------------------------
	/**
	 * @see javafx.scene.control.Control#createDefaultSkin()
	 */
	@Override
	protected Skin<?> createDefaultSkin() {
		return new SectionSkin(this);
	}

	//-------------------------------------------------------------------
	public StringProperty titleProperty() { return title; }

	//-------------------------------------------------------------------
	public ObjectProperty<Node> contentProperty() { return content; }
	public Node getContent() { return content.get(); }

	//-------------------------------------------------------------------
	public ObjectProperty<Node> secondaryContentProperty() { return secondaryContent; }
	public Node getSecondaryContent() { return secondaryContent.get(); }
	/**
	 * Returns this, so a call can chain onto the constructor, such as new Section(t,
	 * c).setSecondaryContent(s).
	 */
	public Section setSecondaryContent(Node value) { secondaryContent.set(value); return this; }

	//-------------------------------------------------------------------
	public Mode getMode() { return mode; }
	/**
	 * Being no property, the new mode notifies no listener.
	 */
	public Section setMode(Mode value) { mode = value; return this; }

	//-------------------------------------------------------------------
	public ObservableList<Button> getButtons() { return buttons; }

	//-------------------------------------------------------------------
	public BooleanProperty openProperty() { return open; }
	public boolean isOpen() { return open.get(); }
	public void setOpen(boolean value) { open.set(value); }

}
