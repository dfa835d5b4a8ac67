/*
 * Maps a symbol name to a glyph and shows it as a single Text in a 16-point font, built by an
 * inline skin. The Text is bound to the symbol property, so setting another symbol changes the
 * glyph at once. Names are lowercased with the root locale before lookup, so the result does not
 * depend on the default locale.
 */
package org.cymeren.javafx;

import java.util.Locale;
import java.util.Map;

import javafx.beans.binding.Bindings;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.scene.control.Skin;
import javafx.scene.control.SkinBase;
import javafx.scene.text.Font;
import javafx.scene.text.Text;

/**
 * Icon that shows a named symbol as a glyph of the DejaVu Sans font. Names are case-insensitive;
 * an unknown name shows a question mark.
 */
public class SymbolIcon extends IconElement {

	private final static String DEFAULT_STYLE_CLASS = "symbol-icon";
	private final static Font FONT = Font.font("DejaVu Sans", 16);

	/**
	 * Map.ofEntries gives an immutable map, which throws on a null key, so getGlyph must check for
	 * null first.
	 */
	private final static Map<String,String> GLYPHS = Map.ofEntries(
			Map.entry("add", "+"),
			Map.entry("remove", "\u2212"),
			Map.entry("favorite", "\u2605"),
			Map.entry("outlinestar", "\u2606"),
			Map.entry("setting", "\u2699"),
			Map.entry("globalnavigationbutton", "\u2630"),
			Map.entry("back", "\u2190"),
			Map.entry("forward", "\u2192"),
			Map.entry("accept", "\u2713"),
			Map.entry("cancel", "\u2715"),
			Map.entry("save", "\u2B07"),
			Map.entry("die-face-6", "\u2685")
			);

	private StringProperty symbol = new SimpleStringProperty();

	//-------------------------------------------------------------------
	public SymbolIcon(String symbol) {
		getStyleClass().add(DEFAULT_STYLE_CLASS);
		// Clicks pass through the icon to whatever node lies beneath it.
		setMouseTransparent(true);
		this.symbol.set(symbol);
	}

	//-------------------------------------------------------------------
	/**
	 * @return The glyph shown for a symbol name, or null for no name
	 */
	private static String getGlyph(String symbol) {
		if (symbol==null)
			return null;
		// For example, "Back" becomes "back" and finds the left arrow, while "home" is absent and
		// yields "?".
		return GLYPHS.getOrDefault(symbol.toLowerCase(Locale.ROOT), "?");
	}

	//-------------------------------------------------------------------
	/**
	 * @see javafx.scene.control.Control#createDefaultSkin()
	 */
	@Override
	protected Skin<?> createDefaultSkin() {
		return new SkinBase<SymbolIcon>(this) {{
			Text glyph = new Text();
			glyph.setFont(FONT);
			// The binding depends on symbol, so it recomputes the glyph on each change; a null
			// symbol gives null text.
			glyph.textProperty().bind(Bindings.createStringBinding(() -> getGlyph(getSymbol()), symbol));
			getChildren().add(glyph);
		}};
	}

	//-------------------------------------------------------------------
	public StringProperty symbolProperty() { return symbol; }
	public String getSymbol() { return symbol.get(); }
	public void setSymbol(String value) { symbol.set(value); }

}
