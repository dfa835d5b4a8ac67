package de.evreza.shadowrun6.items;

import de.evreza.genericrpg.items.PieceOfGear;

import java.util.ArrayList;
import java.util.List;

/**
 * The template of an item of the sixth edition, with the advantages it has when online.
 */
public class ItemTemplate extends PieceOfGear {

	/**
	 * The getter returns this list itself. Callers who add to it change the template, which is why
	 * getWiFiAdvantageStrings copies it.
	 */
	private List<String> wifi = new ArrayList<>();

	//-------------------------------------------------------------------
	/** What the item does better while connected to the matrix */
	public List<String> getWiFiAdvantages() {
		return wifi;
	}

}
