package de.evreza.shadowrun;

/**
 * The kinds of skills.
 */
public enum SkillType {
	/**
	 * Values of KNOWLEDGE and LANGUAGE skills may carry a name of their own.
	 */
	ACTIVE,
	KNOWLEDGE,
	LANGUAGE
}
