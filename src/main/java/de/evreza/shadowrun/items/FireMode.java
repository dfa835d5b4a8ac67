/*
 * Lists a firearm's fire modes. getName returns the short name found under "firemode." plus the
 * lowercased constant, such as "firemode.burst_fire.short".
 */
package de.evreza.shadowrun.items;

import de.evreza.shadowrun.ShadowrunCore;

import java.util.Locale;

/**
 * How a firearm can shoot.
 */
public enum FireMode {
	SINGLE_SHOT,
	SEMI_AUTOMATIC,
	BURST_FIRE,
	FULL_AUTO,
	;

	//-------------------------------------------------------------------
	public String getName(Locale loc) {
		return ShadowrunCore.getShortName("firemode", this);
	}

}
