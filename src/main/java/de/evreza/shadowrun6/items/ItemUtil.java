package de.evreza.shadowrun6.items;

import de.evreza.genericrpg.items.CarriedItem;

/**
 * Helpers for carried items.
 */
public class ItemUtil {

	//-------------------------------------------------------------------
	/** The rating chosen for an item, 0 for items without one */
	public static int getRating(CarriedItem<ItemTemplate> item) {
		return item.getDistributed();
	}

}
