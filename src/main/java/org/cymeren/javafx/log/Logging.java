package org.cymeren.javafx.log;

import org.cymeren.javafx.JavaFXConstants;

/**
 * Logger of the control library's navigation parts.
 */
public class Logging {

	/**
	 * Uses JavaFXConstants' logger instead of creating a separate one.
	 */
	public final static System.Logger logger = JavaFXConstants.logger;

}
