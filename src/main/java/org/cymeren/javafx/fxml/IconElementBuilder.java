package org.cymeren.javafx.fxml;

import java.util.HashMap;

import javafx.util.Builder;

import org.cymeren.javafx.BitmapIcon;
import org.cymeren.javafx.IconElement;
import org.cymeren.javafx.SymbolIcon;

/**
 * Builds the icon an FXML IconElement element asks for: a BitmapIcon when it has a uriSource
 * attribute, else a SymbolIcon of its symbol attribute. FXMLLoader puts the attributes into this
 * map.
 */
@SuppressWarnings("serial")
public class IconElementBuilder extends HashMap<String,Object> implements Builder<IconElement> {

	//-------------------------------------------------------------------
	/**
	 * @see javafx.util.Builder#build()
	 */
	@Override
	public IconElement build() {
		// A uriSource attribute wins even if symbol is also given. With neither attribute, the
		// SymbolIcon is built with null.
		if (containsKey("uriSource"))
			return new BitmapIcon((String)get("uriSource"));
		return new SymbolIcon((String)get("symbol"));
	}

}
