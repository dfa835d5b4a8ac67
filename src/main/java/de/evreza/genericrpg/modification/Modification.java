package de.evreza.genericrpg.modification;

import de.evreza.shadowrun6.modifications.ShadowrunReference;

/**
 * A change of a character, on the kind of thing its reference type names.
 */
public abstract class Modification {

	/**
	 * Tells what kind of thing the key of a subclass names.
	 */
	protected ShadowrunReference type;

	//-------------------------------------------------------------------
	public ShadowrunReference getReferenceType() {
		return type;
	}

}
