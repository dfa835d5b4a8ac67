/*
 * Declares the user-facing options of the standard PDF export as shared constants; an implementing
 * class such as StandardPDFPlugin uses them unqualified. Every option gets its labels from the
 * same resource bundle. The color scheme and history style options hold singleton wrapper objects,
 * and their converters map each wrapper to and from a stored string by enum name or id. The
 * remaining options are plain text or boolean flags with fixed defaults.
 */
package org.cymeren.shadowrun6.export.standard;

import de.evreza.ConfigOption;
import de.evreza.MultiLanguageResourceBundle;
import de.evreza.StringConverter;

import java.util.Locale;

import org.cymeren.shadowrun6.export.standard.Shadowrun6CharacterPrintSheet.ColorScheme;

public interface StandardPDFConfiguration {

	/**
	 * Passed to every ConfigOption below, and offers German and English.
	 */
	public static MultiLanguageResourceBundle RES = new MultiLanguageResourceBundle("org.cymeren.shadowrun6.export.standard.i18n.print", Locale.GERMAN , Locale.ENGLISH);

	/**
	 * There is one wrapper per ColorScheme constant, and fromString returns these same instances,
	 * so a stored value resolves back to the identical object.
	 */
	public static ColorSchemeOption OPTION_PINK = new ColorSchemeOption(ColorScheme.PINK);
	public static ColorSchemeOption OPTION_GREY = new ColorSchemeOption(ColorScheme.GREY);
	public static ColorSchemeOption OPTION_BLUE = new ColorSchemeOption(ColorScheme.BLUE);
	public static ColorSchemeOption OPTION_DARK_PINK = new ColorSchemeOption(ColorScheme.DARK_PINK);
	public static ColorSchemeOption OPTION_GREEN = new ColorSchemeOption(ColorScheme.GREEN);
	public static ColorSchemeOption OPTION_CUSTOM = new ColorSchemeOption(ColorScheme.CUSTOM);

	public static ConfigOption<String> OPTION_TEMPLATE = 
			new ConfigOption<String>("template" , RES, ConfigOption.Type.CHOICE, null)
			;
	public static ConfigOption<String> OPTION_COLOR_CUSTOM = 
			new ConfigOption<String>("custom_color" , RES, ConfigOption.Type.TEXT, "")
			;

	/**
	 * Defaults to OPTION_DARK_PINK, which is also one of the offered choices, so the default
	 * always matches an option.
	 */
	public static ConfigOption<ColorSchemeOption> OPTION_COLOR_SCHEME = 
			new ConfigOption<ColorSchemeOption>("color-scheme" , RES, ConfigOption.Type.CHOICE, OPTION_DARK_PINK)
				.setOptions( OPTION_PINK, OPTION_DARK_PINK, OPTION_GREY, OPTION_BLUE, OPTION_GREEN, OPTION_CUSTOM )
				.setValueConverter(new StringConverter<ColorSchemeOption>() {
					// Stores the enum constant name; for example, OPTION_DARK_PINK is written as
					// "DARK_PINK".
					public String toString(ColorSchemeOption value) { return value.getColor().name(); }
					// Matching is exact and case-sensitive. Any string that names no scheme,
					// including null (equals returns false), yields null.
					public ColorSchemeOption fromString(String value) {
						if (ColorScheme.BLUE.name().equals(value)) return OPTION_BLUE;
						if (ColorScheme.PINK.name().equals(value)) return OPTION_PINK;
						if (ColorScheme.GREY.name().equals(value)) return OPTION_GREY;
						if (ColorScheme.DARK_PINK.name().equals(value)) return OPTION_DARK_PINK;
						if (ColorScheme.GREEN.name().equals(value)) return OPTION_GREEN;
						if (ColorScheme.CUSTOM.name().equals(value)) return OPTION_CUSTOM;
						return null;
					}
				})
			;
	
	/**
	 * Each id doubles as the stored string that the converter below reads and writes.
	 */
	public static HistoryStyleOption OPTION_HISTORY_NORMAL = new HistoryStyleOption("history_normal");
	public static HistoryStyleOption OPTION_HISTORY_MISSIONS = new HistoryStyleOption("history_missions");
	
	public static ConfigOption<HistoryStyleOption> OPTION_HISTORY_STYLE = 
			new ConfigOption<HistoryStyleOption>("history_style" , RES, ConfigOption.Type.CHOICE, OPTION_HISTORY_NORMAL)
				.setOptions( OPTION_HISTORY_NORMAL, OPTION_HISTORY_MISSIONS)
				.setValueConverter(new StringConverter<HistoryStyleOption>() {
					public String toString(HistoryStyleOption value) { return value.getId(); }
					// Compares against the two ids in turn, so "history_missions" returns
					// OPTION_HISTORY_MISSIONS and anything else that is not "history_normal"
					// returns null.
					public HistoryStyleOption fromString(String value) {
						if (OPTION_HISTORY_NORMAL.getId().equals(value)) return OPTION_HISTORY_NORMAL;
						if (OPTION_HISTORY_MISSIONS.getId().equals(value)) return OPTION_HISTORY_MISSIONS;
						return null;
					}
				})
			;

	/**
	 * Defaults to false; StandardPDFPlugin negates this value when it builds the PrintScheme.
	 */
	public static ConfigOption<Boolean> OPTION_EMPTY_DOCUMENT = 
			new ConfigOption<Boolean>("empty_document" , RES, ConfigOption.Type.BOOLEAN, false)
			;
	public static ConfigOption<Boolean> OPTION_LICENSED_INFO = 
			new ConfigOption<Boolean>("licensed_info" , RES, ConfigOption.Type.BOOLEAN, true)
			;
	public static ConfigOption<Boolean> OPTION_LICENSED_INFO_SINGLE_PAGES = 
			new ConfigOption<Boolean>("licensed_info_single_pages" , RES, ConfigOption.Type.BOOLEAN, false)
			;

	/**
	 * Each of the page flags from here to the end of the file defaults to true.
	 */
	public static ConfigOption<Boolean> OPTION_COMBATPAGE = 
			new ConfigOption<Boolean>("combatpage" , RES, ConfigOption.Type.BOOLEAN, true)
			;

	public static ConfigOption<Boolean> OPTION_MATRIXPAGE = 
			new ConfigOption<Boolean>("matrixpage" , RES, ConfigOption.Type.BOOLEAN, true)
			;

	public static ConfigOption<Boolean> OPTION_RIGGERPAGE = 
			new ConfigOption<Boolean>("riggerpage" , RES, ConfigOption.Type.BOOLEAN, true)
			;

	public static ConfigOption<Boolean> OPTION_EXTENDEDPAGE = 
			new ConfigOption<Boolean>("extendedpage" , RES, ConfigOption.Type.BOOLEAN, true)
			;

	public static ConfigOption<Boolean> OPTION_ACTIONSPAGE = 
			new ConfigOption<Boolean>("actionspage" , RES, ConfigOption.Type.BOOLEAN, true)
			;

	public static ConfigOption<Boolean> OPTION_MAGICPAGE = 
			new ConfigOption<Boolean>("magicpage" , RES, ConfigOption.Type.BOOLEAN, true)
			;

}
