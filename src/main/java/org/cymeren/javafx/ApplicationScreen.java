/*
 * Holds the state of a screen control that ApplicationScreenSkin draws. That state is a content
 * page, a back-action handler, a callback that decides whether the screen may be left, three lists
 * of extra controls named for the top, center and bottom, and a hover node. The control only
 * stores these values in observable properties and lists. Its setters return the screen so calls
 * can be chained.
 */
package org.cymeren.javafx;

import javafx.beans.DefaultProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Skin;
import javafx.util.Callback;

import org.cymeren.javafx.skin.ApplicationScreenSkin;

/**
 * An application-like page with menu bars and large margins; similar
 * to Microsoft Windows Settings.app
 */
@DefaultProperty("content")
public class ApplicationScreen extends ScreenControl implements ResponsiveControl {
	
	private static final String DEFAULT_STYLE_CLASS = "application-screen";
	
	//-------------------------------------------------------------------
	private Callback<ApplicationScreen, Boolean> canBeLeftCallback;
	
	/**
	 * Empty by default, so getOnBackAction returns null until a handler is set.
	 */
	private ObjectProperty<EventHandler<ActionEvent>> onBackAction = new SimpleObjectProperty<EventHandler<ActionEvent>>();
	/**
	 * The default property, so an FXML child element of the screen must be a PageBase and is
	 * stored here.
	 */
	@FXML
	private ObjectProperty<PageBase> contentProperty = new SimpleObjectProperty<PageBase>();
	/**
	 * Exposed through extraButtonsTopProperty.
	 */
	@FXML
	private ObservableList<Button> extraButtons = FXCollections.observableArrayList();
	@FXML
	private ObservableList<Node> extraNodesCenter = FXCollections.observableArrayList();
	/**
	 * Exposed through extraButtonsBottomProperty.
	 */
	@FXML
	private ObservableList<Button> extraButtonsLow = FXCollections.observableArrayList();
	@FXML
	private ObjectProperty<Node> hoverNode = new SimpleObjectProperty<Node>();
	
	//-------------------------------------------------------------------
	public ApplicationScreen() {
		// setAll replaces the style classes instead of adding to them, so after construction this
		// is the only class on the control.
		getStyleClass().setAll(DEFAULT_STYLE_CLASS);
	}

	//-------------------------------------------------------------------
	public ApplicationScreen(PageBase content) {
		getStyleClass().setAll(DEFAULT_STYLE_CLASS);
		// Sets the style class first and then the content, the same as the no-argument constructor
		// followed by setContent.
		setContent(content);
	}
	//-------------------------------------------------------------------
	/**
	 * @see javafx.scene.control.Control#createDefaultSkin()
	 */
	@Override
	protected Skin<?> createDefaultSkin() {
		// Each call creates a new skin for this screen.
		return new ApplicationScreenSkin(this);
	}
	
	//-------------------------------------------------------------------
	/** 
	 * Define a callback. If true is returned on leaving the screen, the
	 * screen can still be left. 
	 */ 
	public void setCanBeLeftCallback(Callback<ApplicationScreen, Boolean> callback) { 
		// Replaces any earlier callback; null removes it.
		canBeLeftCallback = callback;
	}
	
	//-------------------------------------------------------------------
	public Callback<ApplicationScreen, Boolean> getCanBeLeftCallback() {
		return canBeLeftCallback;
	}
	
	//-------------------------------------------------------------------
	/** 
	 * Called when the back arrow was clicked 
	 */ 
	public ObjectProperty<EventHandler<ActionEvent>> onBackActionProperty() {
		return onBackAction;
	}
	
	//-------------------------------------------------------------------
	public EventHandler<ActionEvent> getOnBackAction() {
		return onBackAction.get();
	}
	
	//-------------------------------------------------------------------
	public ApplicationScreen setOnBackAction(EventHandler<ActionEvent> value) {
		onBackAction.set(value);
		// Returns this for chaining, e.g. new
		// ApplicationScreen().setOnBackAction(h).setHoverNode(n).
		return this;
	}
	
	//-------------------------------------------------------------------
	public ObjectProperty<PageBase> contentProperty() {
		return contentProperty;
	}
	//-------------------------------------------------------------------
	public PageBase getContent() {
		return contentProperty.get();
	}
	
	//-------------------------------------------------------------------
	public ApplicationScreen setContent(PageBase value) {
		contentProperty.set(value);
		// Replaces the page; null leaves the screen without content.
		return this;
	}
	
	//-------------------------------------------------------------------
	public ObservableList<Button> extraButtonsTopProperty() { 
		// Returns the live list rather than a copy, so callers edit it in place and observers of
		// the list see those changes.
		return extraButtons; 
	}

	//-------------------------------------------------------------------
	public ObservableList<Node> extraNodesCenterProperty() { 
		return extraNodesCenter; 
	}

	//-------------------------------------------------------------------
	public ObservableList<Button> extraButtonsBottomProperty() { 
		return extraButtonsLow; 
	}

	//-------------------------------------------------------------------
	public ObjectProperty<Node> hoverNodeProperty() { return hoverNode; }
	//-------------------------------------------------------------------
	public Node getHoverNode() { return hoverNode.get(); }
	//-------------------------------------------------------------------
	public ApplicationScreen setHoverNode(Node value) { 
		hoverNode.set(value); 
		return this;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.ResponsiveControl#setResponsiveMode(org.cymeren.javafx.WindowMode)
	 */
	@Override
	public void setResponsiveMode(WindowMode value) {
	}
}
