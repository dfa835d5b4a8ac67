package de.evreza.genericrpg.modification;

/**
 * Adds a value to the data item the key names.
 */
public class ValueModification extends DataItemModification {

	/**
	 * Added to the target, so a negative value lowers it.
	 */
	protected int value;

	//-------------------------------------------------------------------
	public int getValue() {
		return value;
	}

}
