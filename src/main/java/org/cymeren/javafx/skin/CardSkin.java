/*
 * Builds the card's nodes once and binds each to the card's properties, so the view follows later
 * changes without further calls. initComponents must run before initLayout, which only places the
 * nodes it creates. Every part hides itself through showOnlyIf when its value is missing, so the
 * stacked layout closes up around the parts that are set.
 */
package org.cymeren.javafx.skin;

import javafx.beans.binding.Bindings;
import javafx.beans.binding.BooleanExpression;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.SkinBase;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import org.cymeren.javafx.Card;

/**
 * Shows a card from top to bottom: icon beside title and secondary text, the image, the
 * supporting text and the buttons. Parts the card does not set take no space.
 */
public class CardSkin extends SkinBase<Card> {

	private ImageView ivIcon, ivImage;
	private Label lbTitle, lbSecondary, lbSupporting;
	private HBox buttons;

	//-------------------------------------------------------------------
	public CardSkin(Card control) {
		super(control);
		initComponents();
		initLayout();
	}

	//-------------------------------------------------------------------
	private static Label label(String styleClass) {
		Label label = new Label();
		label.getStyleClass().add(styleClass);
		// A null or empty text hides the label, since isNotEmpty treats null as empty.
		showOnlyIf(label, label.textProperty().isNotEmpty());
		return label;
	}

	//-------------------------------------------------------------------
	private static void showOnlyIf(Node node, BooleanExpression condition) {
		// Binding managed as well as visible keeps a hidden node from taking space in its box.
		node.visibleProperty().bind(condition);
		node.managedProperty().bind(condition);
	}

	//-------------------------------------------------------------------
	private void initComponents() {
		Card card = getSkinnable();
		ivIcon = new ImageView();
		ivIcon.imageProperty().bind(card.iconProperty());
		// The icon is fitted into 40 by 40 keeping its ratio: an 80 by 40 image shows as 40 by 20.
		ivIcon.setFitWidth(40);
		ivIcon.setFitHeight(40);
		ivIcon.setPreserveRatio(true);
		showOnlyIf(ivIcon, ivIcon.imageProperty().isNotNull());

		ivImage = new ImageView();
		ivImage.imageProperty().bind(card.imageProperty());
		ivImage.setPreserveRatio(true);
		showOnlyIf(ivImage, ivImage.imageProperty().isNotNull());

		lbTitle = label("title");
		lbTitle.textProperty().bind(card.titleProperty());
		lbSecondary = label("secondary-text");
		lbSecondary.textProperty().bind(card.secondaryTextProperty());
		lbSupporting = label("supporting-text");
		lbSupporting.textProperty().bind(card.supportingTextProperty());
		lbSupporting.setWrapText(true);

		buttons = new HBox(5);
		// Mirrors the card's button list, so buttons added to the card later appear here and an
		// empty list hides the row.
		Bindings.bindContent(buttons.getChildren(), card.getButtons());
		showOnlyIf(buttons, Bindings.isNotEmpty(buttons.getChildren()));
	}

	//-------------------------------------------------------------------
	private void initLayout() {
		// Title and secondary text are stacked in a column beside the icon; if both are empty the
		// column takes no height.
		HBox header = new HBox(10, ivIcon, new VBox(lbTitle, lbSecondary));
		getChildren().add(new VBox(10, header, ivImage, lbSupporting, buttons));
	}

}
