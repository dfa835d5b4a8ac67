/*
 * Holds the state of a navigation control as JavaFX properties: items, header and footer nodes,
 * orientation, collapsed flag, settings visibility, menu and settings handlers, and the selected
 * item. Drawing and interaction are left to NavigationPaneFrostedSkin, which Control creates as
 * the default skin. The control itself only stores values and adds its style class, so how items
 * are laid out, fired and selected depends on the skin reading these properties.
 */
package org.cymeren.javafx;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Control;
import javafx.scene.control.MenuItem;
import javafx.scene.control.Skin;

import org.cymeren.javafx.skin.NavigationPaneFrostedSkin;

/**
 * The application's navigation: a column (or, at the bottom, a row) of items, with a menu button
 * and a settings button. Picking an item fires it and makes it the selected item. The pane
 * starts collapsed, showing only the items' icons.
 */
public class NavigationPane extends Control {

	//-------------------------------------------------------------------
	public enum Orientation {
		VERTICAL,
		BOTTOM
	}

	/**
	 * The list is never replaced, only its contents change, so anything listening to it stays
	 * attached.
	 */
	private ObservableList<MenuItem> items = FXCollections.observableArrayList();
	private ObjectProperty<Node> header = new SimpleObjectProperty<>();
	private ObjectProperty<Node> footer = new SimpleObjectProperty<>();
	/**
	 * Starts as VERTICAL. There is no plain setter, so the orientation is changed through
	 * orientationProperty().
	 */
	private ObjectProperty<Orientation> orientation = new SimpleObjectProperty<>(Orientation.VERTICAL);
	/**
	 * Starts true. Only the property accessor is offered to change it.
	 */
	private BooleanProperty settingsVisible = new SimpleBooleanProperty(true);
	/**
	 * Starts true, so a new pane is collapsed until setCollapsed(false) is called or the property
	 * is changed through its binding.
	 */
	private BooleanProperty collapsed = new SimpleBooleanProperty(true);
	private ObjectProperty<EventHandler<ActionEvent>> onMenuAction = new SimpleObjectProperty<>();
	/**
	 * Unlike onMenuAction, this handler has no property accessor, only get and set. Both handlers
	 * are null until set.
	 */
	private ObjectProperty<EventHandler<ActionEvent>> onSettingsAction = new SimpleObjectProperty<>();
	/**
	 * Null until an item is picked or setSelectedItem is called. Nothing here checks that the
	 * value is one of the items.
	 */
	private ObjectProperty<MenuItem> selectedItem = new SimpleObjectProperty<>();

	//-------------------------------------------------------------------
	public NavigationPane() {
		getStyleClass().add("navigation-pane");
	}

	//-------------------------------------------------------------------
	/**
	 * @see javafx.scene.control.Control#createDefaultSkin()
	 */
	@Override
	protected Skin<?> createDefaultSkin() {
		// Control calls this only when no skin has been set explicitly.
		return new NavigationPaneFrostedSkin(this);
	}

	//-------------------------------------------------------------------
	public ObservableList<MenuItem> getItems() { return items; }

	//-------------------------------------------------------------------
	public ObjectProperty<Node> headerProperty() { return header; }
	/**
	 * Null unless a node was set through headerProperty(), since there is no plain setter. The
	 * footer works the same way.
	 */
	public Node getHeader() { return header.get(); }

	//-------------------------------------------------------------------
	public ObjectProperty<Node> footerProperty() { return footer; }
	public Node getFooter() { return footer.get(); }

	//-------------------------------------------------------------------
	public ObjectProperty<Orientation> orientationProperty() { return orientation; }
	public Orientation getOrientation() { return orientation.get(); }

	//-------------------------------------------------------------------
	public BooleanProperty settingsVisibleProperty() { return settingsVisible; }

	//-------------------------------------------------------------------
	public BooleanProperty collapsedProperty() { return collapsed; }
	public boolean isCollapsed() { return collapsed.get(); }
	public void setCollapsed(boolean value) { collapsed.set(value); }

	//-------------------------------------------------------------------
	public ObjectProperty<EventHandler<ActionEvent>> onMenuActionProperty() { return onMenuAction; }
	public EventHandler<ActionEvent> getOnMenuAction() { return onMenuAction.get(); }
	public void setOnMenuAction(EventHandler<ActionEvent> value) { onMenuAction.set(value); }

	//-------------------------------------------------------------------
	public EventHandler<ActionEvent> getOnSettingsAction() { return onSettingsAction.get(); }
	public void setOnSettingsAction(EventHandler<ActionEvent> value) { onSettingsAction.set(value); }

	//-------------------------------------------------------------------
	/**
	 * The item the user picked last
	 */
	public ObjectProperty<MenuItem> selectedItemProperty() { return selectedItem; }
	public MenuItem getSelectedItem() { return selectedItem.get(); }
	/**
	 * Setting the selection directly does not fire the item. It only updates the property.
	 */
	public void setSelectedItem(MenuItem value) { selectedItem.set(value); }

}
