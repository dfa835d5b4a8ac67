package org.cymeren.javafx;

/**
 * Layout mode a window's width asks for; see ResponsiveControlManager.
 */
public enum WindowMode {
	/** Narrow windows, such as a phone's */
	MINIMAL,
	/** Medium width */
	COMPACT,
	/** Wide windows */
	EXPANDED
}
