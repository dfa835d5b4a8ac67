package de.evreza.shadowrun;

import de.evreza.genericrpg.data.DataItem;

/**
 * A power of an adept, bought with power points.
 */
public class AdeptPower extends DataItem {

	public static enum Activation {
		PASSIVE, MINOR_ACTION, MAJOR_ACTION
	}

	private Activation activation;
	/** Power points, per level where the power has levels */
	private double cost;
	/**
	 * When false, the cost is the whole price whatever the level. See AdeptPowerValue.getCost.
	 */
	private boolean hasLevels;

	//-------------------------------------------------------------------
	public Activation getActivation() {
		return activation;
	}

	//-------------------------------------------------------------------
	public double getCost() {
		return cost;
	}

	//-------------------------------------------------------------------
	public boolean hasLevels() {
		return hasLevels;
	}

}
