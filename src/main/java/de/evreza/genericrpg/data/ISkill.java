package de.evreza.genericrpg.data;

/**
 * A skill of a roleplaying system.
 */
public interface ISkill {

	public String getId();

	/**
	 * ASkillValue uses this for its name both with and without rating.
	 */
	public String getName();

}
