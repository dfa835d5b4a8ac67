package de.evreza.genericrpg;

/**
 * Which part of a value is asked for.
 */
public enum ValueType {
	/** What the character has by nature */
	NATURAL,
	/** With all modifications */
	AUGMENTED
}
