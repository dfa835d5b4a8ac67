/*
 * Shows the icon's image in an ImageView whose image is bound to uriSource, so the view follows
 * the URI with no further calls.
 */
package org.cymeren.javafx.skin;

import javafx.beans.binding.Bindings;
import javafx.scene.control.SkinBase;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

import org.cymeren.javafx.BitmapIcon;

/**
 * Shows the image found at the icon's uriSource, loaded anew when the URI changes.
 */
public class BitmapIconSkin extends SkinBase<BitmapIcon> {

	private ImageView iView;

	//-------------------------------------------------------------------
	public BitmapIconSkin(BitmapIcon control) {
		super(control);
		iView = new ImageView();
		iView.setPreserveRatio(true);
		// Each change of uriSource builds a new Image from it; a null URI clears the view instead
		// of being passed to Image.
		iView.imageProperty().bind(Bindings.createObjectBinding(
				() -> (control.getUriSource()==null) ? null : new Image(control.getUriSource()),
				control.uriSourceProperty()));
		getChildren().add(iView);
	}

}
