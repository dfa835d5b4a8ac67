/*
 * Adds a header row above the list that ListViewSkin draws. During layout the header is placed
 * first at its preferred height and the list gets the space left below it. The preferred height
 * adds the header's height to the list's own.
 */
package org.cymeren.javafx.skin;

import javafx.beans.binding.Bindings;
import javafx.scene.control.Label;
import javafx.scene.control.skin.ListViewSkin;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

import org.cymeren.javafx.ExtendedListView;

/**
 * A list view's skin with a header above the list: the title, and the buttons at its right.
 */
public class ExtendedListViewSkin<T> extends ListViewSkin<T> {

	private HBox header;

	//-------------------------------------------------------------------
	public ExtendedListViewSkin(ExtendedListView<T> control) {
		super(control);
		Label lbTitle = new Label();
		lbTitle.getStyleClass().add("title");
		lbTitle.textProperty().bind(control.titleProperty());
		// An unbounded maximum width together with ALWAYS grow lets the title take all spare
		// width, pushing the buttons to the right end.
		lbTitle.setMaxWidth(Double.MAX_VALUE);
		HBox.setHgrow(lbTitle, Priority.ALWAYS);
		HBox buttons = new HBox(5);
		// Mirrors the control's button list, so buttons added later show up in the header.
		Bindings.bindContent(buttons.getChildren(), control.getButtons());
		header = new HBox(5, lbTitle, buttons);
		// The header joins the skin's children beside the list's own nodes, so this skin has to
		// place it itself in layoutChildren.
		getChildren().add(header);
	}

	//-------------------------------------------------------------------
	/**
	 * @see javafx.scene.control.skin.ListViewSkin#layoutChildren(double, double, double, double)
	 */
	@Override
	protected void layoutChildren(double x, double y, double w, double h) {
		// Example: with h 300 and a header 30 high, the header covers y to y+30 and the list is
		// laid out in the remaining 270 below it.
		double headerHeight = header.prefHeight(w);
		header.resizeRelocate(x, y, w, headerHeight);
		super.layoutChildren(x, y+headerHeight, w, h-headerHeight);
	}

	//-------------------------------------------------------------------
	/**
	 * @see javafx.scene.control.skin.ListViewSkin#computePrefHeight(double, double, double, double, double)
	 */
	@Override
	protected double computePrefHeight(double width, double topInset, double rightInset, double bottomInset, double leftInset) {
		return header.prefHeight(width) + super.computePrefHeight(width, topInset, rightInset, bottomInset, leftInset);
	}

}
