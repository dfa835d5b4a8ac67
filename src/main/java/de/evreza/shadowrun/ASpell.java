/*
 * Adds a spell's rule data to DataItem: its category, whether it is physical or mana, its range,
 * duration, drain and kind of damage. Each nested enum's getShortName asks ShadowrunCore for a
 * short name, passing a key for its enum group along with the constant itself.
 */
package de.evreza.shadowrun;

import de.evreza.genericrpg.data.DataItem;

/**
 * A spell: its category, whether it is physical or mana, its range, duration, drain and damage.
 */
public abstract class ASpell extends DataItem {

	public static enum Category {
		COMBAT, DETECTION, HEALTH, ILLUSION, MANIPULATION;
		public String getShortName() { return ShadowrunCore.getShortName("spellcategory", this); }
	}

	public static enum Type {
		/**
		 * This PHYSICAL is the spell's type and is a different constant from Damage.PHYSICAL; the
		 * two enums are separate types, so they never compare equal.
		 */
		PHYSICAL, MANA;
		public String getShortName() { return ShadowrunCore.getShortName("spelltype", this); }
	}

	public static enum Range {
		SELF, TOUCH, LINE_OF_SIGHT, LINE_OF_SIGHT_AREA;
		public String getShortName() { return ShadowrunCore.getShortName("range", this); }
	}

	/** Of spells and complex forms */
	public static enum Duration {
		INSTANTANEOUS, SUSTAINED, PERMANENT, LIMITED;
		public String getShortName() { return ShadowrunCore.getShortName("duration", this); }
	}

	public static enum Damage {
		/**
		 * Separate from Type: Type says whether the spell is physical or mana, while this says
		 * whether the damage it does is physical or stun.
		 */
		PHYSICAL, STUN;
		public String getShortName() { return ShadowrunCore.getShortName("damage", this); }
	}

	protected Category category;
	protected Type type;
	protected Range range;
	protected Duration duration;
	protected int drain;
	/** Null for spells that do no damage */
	protected Damage damage;

	//-------------------------------------------------------------------
	public Category getCategory() {
		return category;
	}

	//-------------------------------------------------------------------
	public Type getType() {
		return type;
	}

	//-------------------------------------------------------------------
	public Range getRange() {
		return range;
	}

	//-------------------------------------------------------------------
	public Duration getDuration() {
		return duration;
	}

	//-------------------------------------------------------------------
	public int getDrain() {
		return drain;
	}

	//-------------------------------------------------------------------
	public Damage getDamage() {
		return damage;
	}

}
