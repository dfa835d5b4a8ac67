package org.cymeren.shadowrun6.export.beginner.elements;

/**
 * The side of the page an element's header is aligned to.
 */
public enum Alignment {
	/**
	 * Only RIGHT changes anything; every other value aligns left.
	 */
	LEFT, RIGHT
}
