package org.cymeren.javafx;

import javafx.scene.control.Control;

/**
 * Base of the icons: SymbolIcon shows a named symbol, BitmapIcon an image. In FXML an
 * IconElement with a symbol or uriSource attribute becomes one of them (see
 * ExtendedComponentBuilderFactory).
 */
public abstract class IconElement extends Control {

	//-------------------------------------------------------------------
	protected IconElement() {
		// A shared style class for all icon subclasses.
		getStyleClass().add("icon-element");
	}

}
