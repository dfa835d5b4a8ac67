package org.cymeren.javafx;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The control library's logger and the texts its skins show.
 */
public class JavaFXConstants {

	/**
	 * A System.Logger, so no logging library is required.
	 */
	public final static System.Logger logger = System.getLogger("cymeren.jfx");

	/**
	 * Button and menu texts
	 */
	public final static ResourceBundle RES = ResourceBundle.getBundle("org.cymeren.javafx.i18n.javafx");

	//-------------------------------------------------------------------
	/**
	 * Text of the button that closes a dialog in the given way: the key is
	 * "button." followed by the lower-case constant name.
	 */
	public static String getButtonText(CloseType type) {
		// Locale.ROOT keeps lowercasing independent of the user's locale. A missing key throws
		// MissingResourceException.
		return RES.getString("button."+type.name().toLowerCase(Locale.ROOT));
	}

}
