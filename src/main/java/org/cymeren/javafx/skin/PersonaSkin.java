/*
 * Shows a Persona as its image beside a column of two labels for the text and secondary text, each
 * bound to the control's property. The image is fitted into a square whose side is the control's
 * size, set at creation and then kept in step by a size listener.
 */
package org.cymeren.javafx.skin;

import javafx.scene.control.Label;
import javafx.scene.control.SkinBase;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import org.cymeren.javafx.Persona;

//-------------------------------------------------------------------
public class PersonaSkin extends SkinBase<Persona> {

	private ImageView iView;
	private HBox layout;
	private VBox textLayout;
	private Label lbText, lbSecondary;

	//-------------------------------------------------------------------
	public PersonaSkin(Persona control) {
		super(control);
		initComponents();
		initLayout();
		initInteractivity();
	}

	//-------------------------------------------------------------------
	private void initComponents() {
		lbText = new Label();
		lbText.textProperty().bind(getSkinnable().textProperty());		
		lbSecondary = new Label();
		lbSecondary.textProperty().bind(getSkinnable().secondaryTextProperty());
		
		iView = new ImageView();
		iView.imageProperty().bind(getSkinnable().imageProperty());
		// The size must be non-null when the skin is created, since asInteger is called on it
		// here.
		iView.setFitHeight(getSkinnable().getSize().asInteger());
		iView.setFitWidth(getSkinnable().getSize().asInteger());
	}

	//-------------------------------------------------------------------
	private void initLayout() {
		textLayout = new VBox(lbText, lbSecondary);
		layout = new HBox(5, iView, textLayout);

		getChildren().add(layout);
	}

	//-------------------------------------------------------------------
	private void initInteractivity() {
		getSkinnable().sizeProperty().addListener( (ov,o,n) -> {
			// A null size sets both fits to 0, and an ImageView with fit 0 draws the image at its
			// own size.
			if (n==null) {
				iView.setFitWidth(0);
				iView.setFitHeight(0);
			} else {
				iView.setFitHeight(n.asInteger());
				iView.setFitWidth(n.asInteger());				
			}
		});
	}

}
