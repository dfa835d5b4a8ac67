/*
 * Classifies a character's gift. usesMagic holds for every constant except MUNDANE and
 * TECHNOMANCER, and usesResonance holds only for TECHNOMANCER, so no constant uses both and
 * MUNDANE uses neither.
 */
package de.evreza.shadowrun;

/**
 * Whether and how a character uses magic or resonance.
 */
public enum MagicOrResonanceType {
	MUNDANE,
	MAGICIAN,
	ASPECTED_MAGICIAN,
	MYSTIC_ADEPT,
	ADEPT,
	TECHNOMANCER,
	;

	//-------------------------------------------------------------------
	public boolean usesMagic() {
		return this!=MUNDANE && this!=TECHNOMANCER;
	}

	//-------------------------------------------------------------------
	public boolean usesResonance() {
		return this==TECHNOMANCER;
	}

}
