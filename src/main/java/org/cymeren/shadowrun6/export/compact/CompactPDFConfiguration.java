package org.cymeren.shadowrun6.export.compact;

import de.evreza.ConfigOption;
import de.evreza.MultiLanguageResourceBundle;

import java.util.Locale;

/**
 * The options of the compact sheet.
 */
public interface CompactPDFConfiguration {

	/**
	 * Bundle of the option texts. OPTION_A4 is given it together with the key "a4".
	 */
	public static MultiLanguageResourceBundle RES = new MultiLanguageResourceBundle("org.cymeren.shadowrun6.export.compact.i18n.config", Locale.ENGLISH);

	/** A4 paper, else US letter */
	public static ConfigOption<Boolean> OPTION_A4 =
			new ConfigOption<Boolean>("a4", RES, ConfigOption.Type.BOOLEAN, true);

}
