package de.evreza.genericrpg.data;

/**
 * A specialization or, with more training, an expertise a character has in a skill.
 */
public class SkillSpecializationValue<S extends ISkill> extends DataItemValue<SkillSpecialization<S>> {

	/**
	 * False for a plain specialization, true once it is an expertise.
	 */
	private boolean expertise;

	//-------------------------------------------------------------------
	public boolean isExpertise() {
		return expertise;
	}

}
