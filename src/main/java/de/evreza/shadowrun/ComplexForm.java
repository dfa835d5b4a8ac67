package de.evreza.shadowrun;

import de.evreza.genericrpg.data.DataItem;

/**
 * A complex form of a technomancer.
 */
public class ComplexForm extends DataItem {

	/**
	 * No setters exist for duration and fading; both can only be filled by code that writes the
	 * fields.
	 */
	private ASpell.Duration duration;
	/** -1: as many as the hits */
	private int fading;

	//-------------------------------------------------------------------
	public ASpell.Duration getDuration() {
		return duration;
	}

	//-------------------------------------------------------------------
	public int getFading() {
		// May be -1, which stands for the number of hits rather than a fixed value, so check for
		// it before doing arithmetic.
		return fading;
	}

}
