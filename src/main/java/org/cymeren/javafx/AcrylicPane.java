/*
 * Holds a content node and a group flag for a control that AcrylicPaneSkin draws; the skin
 * receives this control when it is created. Every layout request first stores true under
 * AcrylicStackPane.REFRESH in the control's properties map and then lets the normal layout go on.
 */
package org.cymeren.javafx;

import javafx.beans.DefaultProperty;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Control;
import javafx.scene.control.Skin;

import org.cymeren.javafx.skin.AcrylicPaneSkin;

/**
 * FXML child elements that name no property go into content.
 */
@DefaultProperty("content")
public class AcrylicPane extends Control {


	@FXML
	private BooleanProperty groupProperty = new SimpleBooleanProperty(false);
	@FXML
	private ObjectProperty<Node> contentProperty = new SimpleObjectProperty<Node>();

	//--------------------------------------------------------------------
	public AcrylicPane() {
	}

	//--------------------------------------------------------------------
	public AcrylicPane(Node content, boolean group) {
		// Sets content before group; with the no-argument constructor they stay null and false.
		contentProperty.set(content);
		groupProperty.set(group);
	}

	//--------------------------------------------------------------------
	/**
	 * @see javafx.scene.control.Control#createDefaultSkin()
	 */
	@Override
	protected Skin<?> createDefaultSkin() {
		return new AcrylicPaneSkin(this);
	}

	//-------------------------------------------------------------------
	public ObjectProperty<Node> contentProperty() { return contentProperty; }
	//-------------------------------------------------------------------
	public Node getContent() { return contentProperty.get(); }
	//-------------------------------------------------------------------
	public AcrylicPane setContent(Node value) {
		contentProperty.set(value);
		// Returns this so setters can be chained.
		return this;
	}

	//-------------------------------------------------------------------
	public BooleanProperty groupProperty() { return groupProperty; }
	//-------------------------------------------------------------------
	public boolean getGroup() { return groupProperty.get(); }
	//-------------------------------------------------------------------
	public AcrylicPane setGroup(boolean value) {
		groupProperty.set(value);
		return this;
	}
	//-------------------------------------------------------------------
	public void refresh() {
		// Each call puts the same key, so repeated calls leave a single entry set to true.
		getProperties().put(AcrylicStackPane.REFRESH, true);
	}

	//-------------------------------------------------------------------
	@Override
	public void requestLayout() {
		// Marks the refresh key before the super call, so every requestLayout on this control sets
		// the key before layout runs.
		refresh();
		super.requestLayout();
	}

}
