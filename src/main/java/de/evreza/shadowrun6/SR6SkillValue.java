package de.evreza.shadowrun6;

import de.evreza.genericrpg.data.ASkillValue;

/**
 * A character's rating in a skill of the catalogue; knowledge skills and languages have a name
 * of their own.
 */
public class SR6SkillValue extends ASkillValue<SR6Skill> {

	/** ID of the skill in the catalogue */
	private String skill;
	private String name;

	//-------------------------------------------------------------------
	public SR6SkillValue() {
	}

	//-------------------------------------------------------------------
	/** An untrained skill */
	public SR6SkillValue(SR6Skill skill) {
		// Only the ID is stored; getModifyable looks the skill up in the catalogue again on every
		// call.
		this.skill = skill.getId();
	}

	//-------------------------------------------------------------------
	@Override
	public SR6Skill getModifyable() {
		// Null when the ID is not in the catalogue. Otherwise it returns the catalogue's own
		// instance, which identity comparisons rely on.
		return Shadowrun6Core.getSkill(skill);
	}

	//-------------------------------------------------------------------
	@Override
	public String getName() {
		// A name of its own, as for knowledge skills and languages, takes precedence over the
		// catalogue name.
		return (name!=null) ? name : super.getName();
	}

	//-------------------------------------------------------------------
	@Override
	public String getNameWithoutRating() {
		return getName();
	}

}
