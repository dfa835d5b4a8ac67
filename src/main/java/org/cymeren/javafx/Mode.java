package org.cymeren.javafx;

/**
 * How a Page or a Section shows its secondary content.
 */
public enum Mode {
	/** Header and content only; the secondary content is not shown */
	REGULAR,
	/** The secondary content lies on a back layer that opens behind the content */
	BACKDROP
}
