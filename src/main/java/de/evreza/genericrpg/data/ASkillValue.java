/*
 * Keeps a character's rating in a skill, an optional pool, the specializations taken in it, and a
 * modifier with the data items behind it. Subclasses supply the skill through getModifyable, which
 * the name and specialization methods all call. setModifier sets the modifier and its influences
 * together, and getModifiedValue adds that modifier to the rating.
 */
package de.evreza.genericrpg.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A character's value in a skill.
 */
public abstract class ASkillValue<S extends ISkill> {

	/** Rating */
	protected int value;
	/** A pool set for the skill, instead of the one computed */
	protected Integer pool;
	protected List<SkillSpecializationValue<S>> specializations = new ArrayList<>();
	/** Set when the character hands the value out */
	protected transient int modifier;
	/**
	 * Transient like modifier, so Java serialization leaves both out; setModifier replaces this
	 * list with the one the caller passes.
	 */
	protected transient List<DataItem> influences = new ArrayList<>();

	//-------------------------------------------------------------------
	public abstract S getModifyable();

	//-------------------------------------------------------------------
	public S getSkill() {
		return getModifyable();
	}

	//-------------------------------------------------------------------
	public String getName() {
		return getModifyable().getName();
	}

	//-------------------------------------------------------------------
	public String getNameWithoutRating() {
		return getModifyable().getName();
	}

	//-------------------------------------------------------------------
	public int getDistributed() {
		return value;
	}

	//-------------------------------------------------------------------
	public int getModifiedValue() {
		// Example: a rating of 3 with a modifier of 2 gives 5. Until setModifier runs, the int
		// modifier is 0, so the rating comes back unchanged.
		return value + modifier;
	}

	//-------------------------------------------------------------------
	public Integer getPool() {
		return pool;
	}

	//-------------------------------------------------------------------
	public List<SkillSpecializationValue<S>> getSpecializations() {
		// Points each specialization back at this value's skill before handing the list out, so
		// getSkill on any specialization returned gives this skill.
		for (SkillSpecializationValue<S> spec : specializations)
			spec.getModifyable().setSkill(getModifyable());
		// Returns a copy, so adding to or removing from it leaves this value's own list unchanged;
		// the specialization objects themselves are shared.
		return new ArrayList<>(specializations);
	}

	//-------------------------------------------------------------------
	/** The data items that modify this value */
	public List<DataItem> getInfluences() {
		return influences;
	}

	//-------------------------------------------------------------------
	public void setModifier(int modifier, List<DataItem> influences) {
		this.modifier = modifier;
		this.influences = influences;
	}

}
