package de.evreza.shadowrun;

import de.evreza.genericrpg.data.IAttribute;

/**
 * The attributes of a character, the ones points are given to and those derived from them.
 */
public enum ShadowrunAttribute implements IAttribute {
	BODY,
	AGILITY,
	REACTION,
	STRENGTH,
	WILLPOWER,
	LOGIC,
	INTUITION,
	CHARISMA,
	EDGE,
	MAGIC,
	RESONANCE,
	/** In thousandths */
	ESSENCE,
	COMPOSURE,
	JUDGE_INTENTIONS,
	MEMORY,
	LIFT_CARRY,
	INITIATIVE_PHYSICAL,
	INITIATIVE_DICE_PHYSICAL,
	INITIATIVE_MATRIX,
	INITIATIVE_DICE_MATRIX,
	INITIATIVE_ASTRAL,
	INITIATIVE_DICE_ASTRAL,
	DEFENSE_RATING_PHYSICAL,
	DEFENSE_POOL_PHYSICAL,
	HEAT,
	REPUTATION,
	;

	//-------------------------------------------------------------------
	@Override
	public String getName() {
		return ShadowrunCore.getName("attribute", this);
	}

	//-------------------------------------------------------------------
	@Override
	public String getShortName() {
		return ShadowrunCore.getShortName("attribute", this);
	}

	//-------------------------------------------------------------------
	/**
	 * @return The attributes whose values add up to this one's base value
	 */
	public ShadowrunAttribute[] getDerivedFrom() {
		return switch (this) {
		case COMPOSURE -> new ShadowrunAttribute[] {WILLPOWER, CHARISMA};
		case JUDGE_INTENTIONS -> new ShadowrunAttribute[] {WILLPOWER, INTUITION};
		case MEMORY -> new ShadowrunAttribute[] {LOGIC, INTUITION};
		case LIFT_CARRY -> new ShadowrunAttribute[] {BODY, WILLPOWER};
		case INITIATIVE_PHYSICAL, INITIATIVE_MATRIX, DEFENSE_POOL_PHYSICAL -> new ShadowrunAttribute[] {REACTION, INTUITION};
		// Intuition counts twice, so an intuition of 4 gives an astral initiative base of 8.
		case INITIATIVE_ASTRAL -> new ShadowrunAttribute[] {INTUITION, INTUITION};
		case DEFENSE_RATING_PHYSICAL -> new ShadowrunAttribute[] {BODY};
		default -> new ShadowrunAttribute[0];
		};
	}

	//-------------------------------------------------------------------
	/**
	 * @return What a derived attribute has before attributes and modifications add to it
	 */
	public int getDerivedBase() {
		return switch (this) {
		// 6000 thousandths is an essence of 6.
		case ESSENCE -> 6000;
		case INITIATIVE_DICE_PHYSICAL, INITIATIVE_DICE_MATRIX -> 1;
		// The dice attributes derive from nothing, so their base is just this number.
		case INITIATIVE_DICE_ASTRAL -> 2;
		default -> 0;
		};
	}

	//-------------------------------------------------------------------
	/** Whether the value is derived rather than given points */
	public boolean isDerived() {
		// Covers ESSENCE up to DEFENSE_POOL_PHYSICAL in declaration order, so HEAT and REPUTATION
		// are not derived. Inserting or reordering constants moves this range.
		return ordinal()>=ESSENCE.ordinal() && ordinal()<HEAT.ordinal();
	}

}
