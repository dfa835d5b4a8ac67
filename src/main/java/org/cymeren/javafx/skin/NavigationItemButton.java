package org.cymeren.javafx.skin;

import javafx.css.PseudoClass;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.MenuItem;
import javafx.scene.control.Tooltip;

import org.cymeren.javafx.NavigationPane;

/**
 * Button of a navigation pane that shows a menu item's text and graphic. A selectable one fires
 * its item when pressed, makes it the pane's selected item and has the "selected" pseudo-class
 * while it is. A compact one shows only the graphic, with the text as tooltip.
 */
public class NavigationItemButton extends Button {

	private final static PseudoClass SELECTED = PseudoClass.getPseudoClass("selected");

	//-------------------------------------------------------------------
	public NavigationItemButton(NavigationPaneFrostedSkin skin, MenuItem item, boolean selectable, boolean compact) {
		getStyleClass().add("navigation-item");
		textProperty().bind(item.textProperty());
		graphicProperty().bind(item.graphicProperty());
		setMaxWidth(Double.MAX_VALUE);
		setAlignment(Pos.CENTER_LEFT);
		if (compact) {
			setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
			// The tooltip takes the text once; later text changes do not reach it.
			setTooltip(new Tooltip(item.getText()));
		}
		if (selectable) {
			NavigationPane pane = skin.getSkinnable();
			setOnAction(ev -> {
				// The pane already has this item selected when the item's action runs.
				pane.setSelectedItem(item);
				item.fire();
			});
			// Sets the starting state; the listener then keeps it in step. Items are compared by
			// identity.
			pseudoClassStateChanged(SELECTED, pane.getSelectedItem()==item);
			pane.selectedItemProperty().addListener( (ov,o,n) -> pseudoClassStateChanged(SELECTED, n==item));
		}
	}

}
