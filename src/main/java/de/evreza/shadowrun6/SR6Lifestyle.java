package de.evreza.shadowrun6;

import de.evreza.shadowrun.Lifestyle;

import java.util.UUID;

/**
 * A lifestyle, paid under one of the character's SINs.
 */
public class SR6Lifestyle extends Lifestyle {

	/**
	 * Matched against SIN.getUniqueId(); null when the lifestyle is paid under no SIN.
	 */
	private UUID sin;

	//-------------------------------------------------------------------
	/** The SIN the lifestyle is paid under, or null */
	public UUID getSIN() {
		return sin;
	}

}
