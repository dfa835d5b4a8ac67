package de.evreza.shadowrun;

import java.util.UUID;

/**
 * A licence, issued to one of the character's SINs.
 */
public class LicenseValue {

	private String name;
	/**
	 * A licence is matched to its SIN only by an equal SIN.getUniqueId().
	 */
	private UUID sin;

	//-------------------------------------------------------------------
	public String getName() {
		return name;
	}

	//-------------------------------------------------------------------
	public UUID getSIN() {
		return sin;
	}

}
