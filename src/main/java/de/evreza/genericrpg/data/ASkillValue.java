package de.evreza.genericrpg.data;

/**
 * A character's value in a skill.
 */
public abstract class ASkillValue<S extends ISkill> {
}
