package org.cymeren.javafx;

/**
 * Kinds of alert dialog.
 */
public enum AlertType {
	CONFIRMATION,
	/**
	 * Yes - no - cancel dialog
	 */
	YES_NO_CANCEL,
	NOTIFICATION,
	QUESTION,
	ERROR
}
