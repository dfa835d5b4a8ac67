/*
 * Static helpers that look up a key in a plain ResourceBundle or a MultiLanguageResourceBundle,
 * either returning the string as is or passing it through String.format with the given arguments.
 * On a missing key they log it and return the key itself, so callers always get displayable text
 * rather than an exception.
 */
package de.evreza;

import java.lang.System.Logger.Level;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Convenience class for handling Resources.
 */
public class ResourceI18N {
	
	private final static System.Logger logger = System.getLogger("de.evreza.EvreZa");

	//-------------------------------------------------------------------
	/**
	 * Get string from res
	 */
	public static String get(ResourceBundle res, String key) {
		// A null bundle yields the key unchanged, with no logging.
		if (res==null)
			return key;
		
		try {
			return res.getString(key);
		} catch (MissingResourceException e) {
			System.err.println("Missing key '"+key+"' in "+res.getBaseBundleName()+" locale "+res.getLocale());
			logger.log(Level.ERROR, "Missing key '"+key+"' in "+res.getBaseBundleName());
			logger.log(Level.ERROR, " => "+e.getStackTrace()[4]);
			return key;
		}
	}

	//-------------------------------------------------------------------
	/**
	 * Get formatted string from res
	 */
	public static String format(ResourceBundle res, String key, Object... objects) {
		try {
			// Errors from String.format, such as a %d given a String, are unchecked and are not
			// caught here.
			return String.format(res.getString(key), objects);
		} catch (MissingResourceException e) {
			logger.log(Level.ERROR, "Missing key '"+key+"' in "+res.getBaseBundleName());
			return key;
		}
	}

	//-------------------------------------------------------------------
	/**
	 * Get string from res
	 */
	public static String get(MultiLanguageResourceBundle res, Locale loc, String key) {
		if (res==null)
			return key;
		
		try {
			// getString(String, Locale) already catches missing keys and returns the key, so this
			// handler only sees exceptions that method lets through.
			return res.getString(key, loc);
		} catch (MissingResourceException e) {
			logger.log(Level.ERROR, "Missing key '"+key+"' in "+res.getBaseBundleName());
			logger.log(Level.ERROR, " => "+e.getStackTrace()[4]);
			return key;
		}
	}

	//-------------------------------------------------------------------
	/**
	 * Get formatted string from res
	 */
	public static String format(MultiLanguageResourceBundle res, Locale loc, String key, Object... objects) {
		try {
			// The key returned for a missing entry is itself used as the format string.
			return String.format(res.getString(key, loc), objects);
		} catch (MissingResourceException e) {
			logger.log(Level.ERROR, "Missing key '"+key+"' in "+res.getBaseBundleName());
			return key;
		}
	}

}
