package de.evreza.shadowrun6;

import de.evreza.genericrpg.data.ComplexDataItemValue;

/**
 * A technique a character has learned in one style of martial arts.
 */
public class TechniqueValue extends ComplexDataItemValue<Technique> {

	/** ID of the style */
	private String martialArt;

	//-------------------------------------------------------------------
	public String getMartialArt() {
		// Only the style's ID is stored. It is null until set.
		return martialArt;
	}

}
