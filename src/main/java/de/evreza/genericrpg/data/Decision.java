package de.evreza.genericrpg.data;

import java.util.UUID;

/**
 * A choice made for a character or an item: the choice's identifier and the value chosen.
 */
public class Decision {

	/**
	 * DataItemValue.getDecision finds a decision by this identifier.
	 */
	private UUID choice;
	private String value;

	//-------------------------------------------------------------------
	public UUID getChoice() {
		return choice;
	}

	//-------------------------------------------------------------------
	public String getValue() {
		return value;
	}

}
