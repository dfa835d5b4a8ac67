package de.evreza.shadowrun;

import de.evreza.genericrpg.data.ComplexDataItemValue;

/**
 * An adept power a character has, at a level where the power has levels.
 */
public class AdeptPowerValue extends ComplexDataItemValue<AdeptPower> {

	//-------------------------------------------------------------------
	/** Power points the power costs at its level */
	public double getCost() {
		// Example: 0.25 points per level at level 3 cost 0.75. Without levels, the rating is
		// ignored.
		return resolved.hasLevels() ? resolved.getCost()*value : resolved.getCost();
	}

}
