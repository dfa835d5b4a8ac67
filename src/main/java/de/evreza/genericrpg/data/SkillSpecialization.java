package de.evreza.genericrpg.data;

/**
 * A field of a skill a character can specialize in.
 */
public class SkillSpecialization<S extends ISkill> extends DataItem {

	/** Name of the attribute used with it, where it is not the skill's */
	private String attribute;
	/**
	 * Transient, so it is not kept when serialized. ASkillValue.getSpecializations sets it on
	 * every call through the package-private setSkill.
	 */
	private transient S skill;

	//-------------------------------------------------------------------
	public String getAttribute() {
		return attribute;
	}

	//-------------------------------------------------------------------
	public S getSkill() {
		return skill;
	}

	//-------------------------------------------------------------------
	void setSkill(S skill) {
		this.skill = skill;
	}

}
