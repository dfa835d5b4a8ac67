/*
 * Holds one contact's name, type, rating, loyalty and description for reading. It has no setters;
 * the XML mapper of Shadowrun6Core, which reads and writes fields directly, fills these fields
 * when a character is decoded.
 */
package de.evreza.shadowrun;

/**
 * A person the character knows, with the contact's influence and loyalty.
 */
public class Contact {

	private String name;
	private String type;
	private int rating;
	private int loyalty;
	private String description;

	//-------------------------------------------------------------------
	public String getName() {
		return name;
	}

	//-------------------------------------------------------------------
	public String getTypeName() {
		return type;
	}

	//-------------------------------------------------------------------
	public int getRating() {
		return rating;
	}

	//-------------------------------------------------------------------
	public int getLoyalty() {
		return loyalty;
	}

	//-------------------------------------------------------------------
	public String getDescription() {
		return description;
	}

}
