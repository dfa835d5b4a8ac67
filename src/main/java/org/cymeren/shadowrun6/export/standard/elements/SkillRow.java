package org.cymeren.shadowrun6.export.standard.elements;

import de.evreza.genericrpg.data.SkillSpecializationValue;
import de.evreza.shadowrun6.SR6Skill;
import de.evreza.shadowrun6.SR6SkillValue;

import java.util.List;

import org.cymeren.shadowrun6.export.standard.RowElement;

/**
 * One row of the skills element: a skill, or a specialization or expertise of it.
 */
public class SkillRow implements RowElement {

	/** The group the row is listed in */
	public static enum Type {
		TRAINED, UNTRAINED, KNOWLEDGE
	}

	/**
	 * Says whether the row prints the skill itself or one of its specializations.
	 */
	public static enum SkillType {
		NORMAL, SPECIALIZATION, EXPERTISE
	}

	/**
	 * This is the SR6SkillValue for NORMAL rows and the SkillSpecializationValue for the others,
	 * so readers cast it according to skillType.
	 */
	private final Object value;
	private final SkillType skillType;
	private final Type type;
	private final SR6SkillValue skillValue;

	//-------------------------------------------------------------------
	/**
	 * @param value The skill value, or the specialization value printed in this row
	 * @param skillValue The skill value the row belongs to
	 */
	public SkillRow(Object value, SkillType skillType, Type type, SR6SkillValue skillValue) {
		this.value = value;
		this.skillType = skillType;
		this.type = type;
		this.skillValue = skillValue;
	}

	//-------------------------------------------------------------------
	/** Adds a row for each specialization and expertise of the skill */
	public static void addSpecializationRow(List<SkillRow> rows, SR6SkillValue skillValue, Type type) {
		// Rows follow the order of getSpecializations and nothing is added for a skill without
		// any. A specialization flagged as expertise becomes an EXPERTISE row.
		for (SkillSpecializationValue<SR6Skill> spec : skillValue.getSpecializations())
			rows.add(new SkillRow(spec, spec.isExpertise() ? SkillType.EXPERTISE : SkillType.SPECIALIZATION, type, skillValue));
	}

	//-------------------------------------------------------------------
	public Object getValue() {
		return value;
	}

	//-------------------------------------------------------------------
	public SkillType getSkillType() {
		return skillType;
	}

	//-------------------------------------------------------------------
	public Type getType() {
		return type;
	}

	//-------------------------------------------------------------------
	public SR6SkillValue getSkillValue() {
		return skillValue;
	}

}
