/*
 * Marks a catalogue quality as positive or negative with one flag; an entry without the flag
 * counts as negative.
 */
package de.evreza.shadowrun;

import de.evreza.genericrpg.data.DataItem;

/**
 * A positive or negative quality.
 */
public class Quality extends DataItem {

	private boolean positive;

	//-------------------------------------------------------------------
	public boolean isPositive() {
		return positive;
	}

}
