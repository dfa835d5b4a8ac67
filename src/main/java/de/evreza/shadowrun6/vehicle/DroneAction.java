package de.evreza.shadowrun6.vehicle;

import de.evreza.shadowrun.ShadowrunCore;

/**
 * What a drone can do on its own.
 */
public enum DroneAction {
	CRACKING,
	EVADE,
	PERCEPTION,
	PILOT,
	STEALTH,
	;

	//-------------------------------------------------------------------
	public String getName() {
		// The text is looked up under the "droneaction" key.
		return ShadowrunCore.getName("droneaction", this);
	}

}
