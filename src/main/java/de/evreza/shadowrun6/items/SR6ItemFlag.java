package de.evreza.shadowrun6.items;

/**
 * Flags of carried items.
 */
public enum SR6ItemFlag {
	/** Not counted when values are computed, such as a second armor worn over the first */
	IGNORE_FOR_CALCULATIONS,
	/** The weapon or armor the character uses first */
	PRIMARY
}
