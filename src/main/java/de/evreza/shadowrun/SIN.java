/*
 * Describes one SIN by unique id, name and description, plus a FakeRating and an int rating. The
 * id is what LicenseValue and SR6Lifestyle keep in order to point at a SIN.
 */
package de.evreza.shadowrun;

import java.util.UUID;

/**
 * A system identification number, real or fake, with the rating of a fake one.
 */
public class SIN {

	public static enum FakeRating {
		FAKE,
		REAL_SIN
	}

	private UUID id;
	private String name;
	private String description;
	/**
	 * The getters do not follow the field names: getQuality returns this FakeRating, and
	 * getQualityValue returns rating.
	 */
	private FakeRating quality;
	private int rating;

	//-------------------------------------------------------------------
	public UUID getUniqueId() {
		return id;
	}

	//-------------------------------------------------------------------
	public String getName() {
		return name;
	}

	//-------------------------------------------------------------------
	public String getDescription() {
		return description;
	}

	//-------------------------------------------------------------------
	public FakeRating getQuality() {
		return quality;
	}

	//-------------------------------------------------------------------
	public int getQualityValue() {
		return rating;
	}

}
