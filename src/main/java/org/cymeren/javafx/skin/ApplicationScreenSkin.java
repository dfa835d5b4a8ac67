/*
 * Builds the screen's view once in the constructor and keeps it in step through bindings. The
 * headline row, the bottom row and the content area are bound to the control's properties and
 * lists, so later changes to them need no code here. The hover node is the one part handled by
 * hand: a listener swaps it in the stack pane that holds the layout, so it is drawn above the
 * layout.
 */
package org.cymeren.javafx.skin;

import javafx.beans.binding.Bindings;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.SkinBase;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.StackPane;

import org.cymeren.javafx.ApplicationScreen;
import org.cymeren.javafx.SymbolIcon;

/**
 * Shows the screen's content page below a line with the back button (while there is a back
 * action), the extra nodes and the extra top buttons; the extra bottom buttons below the page;
 * the hover node floats over the bottom right corner.
 */
public class ApplicationScreenSkin extends SkinBase<ApplicationScreen> {

	private Button btnBack;
	/**
	 * Holds the layout as its first child, so a hover node added later is drawn on top of it.
	 */
	private StackPane stack;

	//-------------------------------------------------------------------
	public ApplicationScreenSkin(ApplicationScreen control) {
		super(control);
		btnBack = new Button(null, new SymbolIcon("back"));
		btnBack.getStyleClass().add("back-button");
		// The button is visible only while an on-back action is set. Binding managed to visible
		// makes the hidden button give up its space in the headline.
		btnBack.visibleProperty().bind(control.onBackActionProperty().isNotNull());
		btnBack.managedProperty().bind(btnBack.visibleProperty());
		// The handler is looked up on each click rather than captured here, so a handler set after
		// the skin is built is the one that runs.
		btnBack.setOnAction(ev -> control.getOnBackAction().handle(ev));

		HBox center = new HBox(5);
		// bindContent copies the list into the children now and mirrors later changes. The center
		// box grows, so the top buttons are pushed to the right end of the headline.
		Bindings.bindContent(center.getChildren(), control.extraNodesCenterProperty());
		HBox.setHgrow(center, Priority.ALWAYS);
		HBox top = new HBox(5);
		Bindings.bindContent(top.getChildren(), control.extraButtonsTopProperty());
		HBox headline = new HBox(10, btnBack, center, top);
		headline.setAlignment(Pos.CENTER_LEFT);
		headline.getStyleClass().add("screen-head");
		HBox bottom = new HBox(5);
		Bindings.bindContent(bottom.getChildren(), control.extraButtonsBottomProperty());
		bottom.setAlignment(Pos.CENTER_RIGHT);
		// With no bottom buttons the row is hidden and, being unmanaged, takes no height.
		bottom.visibleProperty().bind(Bindings.isNotEmpty(bottom.getChildren()));
		bottom.managedProperty().bind(bottom.visibleProperty());

		BorderPane layout = new BorderPane();
		layout.setTop(headline);
		layout.centerProperty().bind(control.contentProperty());
		layout.setBottom(bottom);
		stack = new StackPane(layout);
		// Shows the hover node set before the skin existed; null is passed as the old node because
		// none is on the stack yet.
		showHoverNode(null, control.getHoverNode());
		// Each change takes the previous node out before adding the new one, so at most one hover
		// node sits on the stack.
		control.hoverNodeProperty().addListener( (ov,o,n) -> showHoverNode(o, n));
		getChildren().add(stack);
	}

	//-------------------------------------------------------------------
	private void showHoverNode(Node old, Node node) {
		stack.getChildren().remove(old);
		if (node!=null) {
			// The alignment is a StackPane constraint stored on the node itself, so it is set
			// before the node joins the stack.
			StackPane.setAlignment(node, Pos.BOTTOM_RIGHT);
			stack.getChildren().add(node);
		}
	}

}
