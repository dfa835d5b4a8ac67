/*
 * Holds a page's header, content, secondary header, secondary content, mode and menu visibility as
 * observable properties, and hands the page itself to PageSkin in createDefaultSkin. Setters
 * return the page, so a page can be built in one chained expression, such as new
 * Page().setHeader(h).setContent(c). The mode starts as REGULAR and the menu as hidden. The app
 * layout is a plain field, not a property.
 */
package org.cymeren.javafx;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.Node;
import javafx.scene.control.Skin;

import org.cymeren.javafx.skin.PageSkin;

/**
 * A page with a header and content, and a secondary header and content that the BACKDROP mode
 * shows on a back layer. The menu button in its header runs the menu action of its app layout.
 */
public class Page extends PageBase {

	/**
	 * Every node slot starts null until a setter or its property sets it.
	 */
	private ObjectProperty<Node> header = new SimpleObjectProperty<>();
	private ObjectProperty<Node> content = new SimpleObjectProperty<>();
	private ObjectProperty<Node> secondaryHeader = new SimpleObjectProperty<>();
	private ObjectProperty<Node> secondaryContent = new SimpleObjectProperty<>();
	/**
	 * setMode(null) is accepted, because the property does no checking of its own.
	 */
	private ObjectProperty<Mode> mode = new SimpleObjectProperty<>(Mode.REGULAR);
	private BooleanProperty menuVisible = new SimpleBooleanProperty(false);
	/** Read once when the skin is made */
	private NavigationPane appLayout;

	//-------------------------------------------------------------------
	public Page() {
		// Adds "page" to the style classes the control already has, so style sheets can select
		// pages.
		getStyleClass().add("page");
	}

	//-------------------------------------------------------------------
	/**
	 * @see javafx.scene.control.Control#createDefaultSkin()
	 */
	@Override
	protected Skin<?> createDefaultSkin() {
		// Passes the page itself, so the skin can reach its properties and its app layout.
		return new PageSkin(this);
	}

	//-------------------------------------------------------------------
	public ObjectProperty<Node> headerProperty() { return header; }
	/**
	 * Returns this so that calls chain; the other node setters work the same way.
	 */
	public Page setHeader(Node value) { header.set(value); return this; }

	//-------------------------------------------------------------------
	public ObjectProperty<Node> contentProperty() { return content; }
	public Page setContent(Node value) { content.set(value); return this; }

	//-------------------------------------------------------------------
	public ObjectProperty<Node> secondaryHeaderProperty() { return secondaryHeader; }
	public Page setSecondaryHeader(Node value) { secondaryHeader.set(value); return this; }

	//-------------------------------------------------------------------
	public ObjectProperty<Node> secondaryContentProperty() { return secondaryContent; }
	public Page setSecondaryContent(Node value) { secondaryContent.set(value); return this; }

	//-------------------------------------------------------------------
	public ObjectProperty<Mode> modeProperty() { return mode; }
	public Mode getMode() { return mode.get(); }
	public Page setMode(Mode value) { mode.set(value); return this; }

	//-------------------------------------------------------------------
	public BooleanProperty menuVisibleProperty() { return menuVisible; }
	public boolean getMenuVisible() { return menuVisible.get(); }
	public Page setMenuVisible(boolean value) { menuVisible.set(value); return this; }

	//-------------------------------------------------------------------
	/**
	 * @return The navigation pane whose menu action the page's menu button runs
	 */
	public NavigationPane getAppLayout() { return appLayout; }
	/**
	 * Stores the reference only; since it is no property, a later change fires no listener.
	 */
	public Page setAppLayout(NavigationPane value) { appLayout = value; return this; }

}
