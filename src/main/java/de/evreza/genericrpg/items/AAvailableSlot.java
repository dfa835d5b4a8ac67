package de.evreza.genericrpg.items;

import java.util.ArrayList;
import java.util.List;

/**
 * A slot of an item at a hook, with the items mounted there.
 */
public class AAvailableSlot<H extends Hook, T extends PieceOfGear> {

	private H hook;
	private List<CarriedItem<T>> embedded = new ArrayList<>();

	//-------------------------------------------------------------------
	public H getHook() {
		return hook;
	}

	//-------------------------------------------------------------------
	public List<CarriedItem<T>> getAllEmbeddedItems() {
		// A copy. Adding to it or removing from it leaves the slot unchanged, but the items in it
		// are the same objects.
		return new ArrayList<>(embedded);
	}

}
