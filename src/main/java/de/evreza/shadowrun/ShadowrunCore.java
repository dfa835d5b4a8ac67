package de.evreza.shadowrun;

import de.evreza.MultiLanguageResourceBundle;

import java.util.Locale;

/**
 * What all Shadowrun editions share: the names of the rules' terms.
 */
public class ShadowrunCore {

	public final static MultiLanguageResourceBundle RES = new MultiLanguageResourceBundle("de.evreza.shadowrun.i18n.shadowrun", Locale.ENGLISH);

	//-------------------------------------------------------------------
	/**
	 * @param prefix Kind of term, such as "attribute"
	 * @return The name of a term, such as RES' "attribute.body"
	 */
	public static String getName(String prefix, Enum<?> term) {
		// The key is built from the constant name, so LIFT_CARRY looks up "attribute.lift_carry".
		// Renaming a constant needs a new resource key.
		return RES.getString(prefix+"."+term.name().toLowerCase());
	}

	//-------------------------------------------------------------------
	/** The short name of a term, such as RES' "attribute.body.short" */
	public static String getShortName(String prefix, Enum<?> term) {
		// For example, BODY looks up "attribute.body.short".
		return RES.getString(prefix+"."+term.name().toLowerCase()+".short");
	}

}
