/*
 * Wraps one ColorScheme as a choice in the options, labelled from the resource bundle by the
 * scheme's lowercased name. For the custom scheme, getColor rereads the custom colour option on
 * each call and stores the colour on the shared enum constant.
 */
package org.cymeren.shadowrun6.export.standard;

import com.itextpdf.text.BaseColor;

import org.cymeren.shadowrun6.export.standard.Shadowrun6CharacterPrintSheet.ColorScheme;

/**
 * A colour scheme the user can choose. The custom scheme takes the colour given as
 * StandardPDFConfiguration.OPTION_COLOR_CUSTOM, such as "#4080C0".
 */
public class ColorSchemeOption {

	private final ColorScheme scheme;

	//-------------------------------------------------------------------
	public ColorSchemeOption(ColorScheme scheme) {
		this.scheme = scheme;
	}

	//-------------------------------------------------------------------
	public ColorScheme getColor() {
		String custom = StandardPDFConfiguration.OPTION_COLOR_CUSTOM.getValue();
		if (scheme==ColorScheme.CUSTOM && custom!=null && !custom.isBlank()) {
			// Integer.decode accepts "#", "0x" or decimal forms: "#4080C0" gives red 64, green 128
			// and blue 192 below. Text that is not a number throws NumberFormatException.
			int rgb = Integer.decode(custom.trim());
			scheme.setColor(new BaseColor((rgb>>16)&255, (rgb>>8)&255, rgb&255));
		} else if (scheme==ColorScheme.CUSTOM) {
			// A missing or blank custom colour sets the colour to null.
			scheme.setColor(null);
		}
		return scheme;
	}

	//-------------------------------------------------------------------
	@Override
	public String toString() {
		return StandardPDFConfiguration.RES.getString("option.color-scheme."+scheme.name().toLowerCase());
	}

}
