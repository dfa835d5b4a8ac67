package org.cymeren.shadowrun6.export.standard.elements;

import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.items.ItemType;

import org.cymeren.shadowrun6.export.standard.PrintScheme;

/**
 * The card of one drone, by its index among the character's drones: a vehicle's card without
 * seats.
 */
public class CombinedDroneElement extends CombinedVehicleElement {

	//--------------------------------------------------------------------
	public CombinedDroneElement(PrintScheme printScheme, Shadowrun6Character character, int index) {
		// The index must be within the character's drones, otherwise get throws
		// IndexOutOfBoundsException. No extra attributes are passed, so there is no seats column.
		super(printScheme, character, character.getCarriedItems(ItemType.droneTypes()).get(index));
	}

}
