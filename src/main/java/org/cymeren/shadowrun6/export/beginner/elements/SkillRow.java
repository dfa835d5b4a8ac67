package org.cymeren.shadowrun6.export.beginner.elements;

import de.evreza.genericrpg.data.SkillSpecializationValue;
import de.evreza.shadowrun.SkillType;
import de.evreza.shadowrun6.SR6Skill;
import de.evreza.shadowrun6.SR6SkillValue;

import java.util.List;

/**
 * One row of the beginner's skills element: a skill, or a specialization or expertise of it.
 */
public class SkillRow {

	public static enum RowSkillType {
		NORMAL, SPECIALIZATION, EXPERTISE
	}

	/** Active, knowledge and language skills, in this order */
	public static enum SkillCategory {
		A, K, L;
		/**
		 * Reads keys such as label.skillcategory.k from the print bundle.
		 */
		public String getTranslation() { return BasicElement.PRINT.getString("label.skillcategory."+name().toLowerCase()); }
	}

	private final int rating;
	private final RowSkillType skillType;
	private final Object value;
	private final SR6SkillValue skillValue;

	//-------------------------------------------------------------------
	public SkillRow(int rating, RowSkillType skillType, SR6SkillValue skillValue) {
		// For a plain skill row, the printed value is the skill value itself.
		this(rating, skillType, skillValue, skillValue);
	}

	//-------------------------------------------------------------------
	private SkillRow(int rating, RowSkillType skillType, Object value, SR6SkillValue skillValue) {
		this.rating = rating;
		this.skillType = skillType;
		this.value = value;
		this.skillValue = skillValue;
	}

	//-------------------------------------------------------------------
	/** Adds a row for each specialization and expertise of the skill */
	public static void addSpecializationRow(List<SkillRow> rows, SR6SkillValue skillValue) {
		// Every row takes the skill's modified value as its rating. A skill without
		// specializations adds no rows.
		for (SkillSpecializationValue<SR6Skill> spec : skillValue.getSpecializations())
			rows.add(new SkillRow(skillValue.getModifiedValue(), spec.isExpertise() ? RowSkillType.EXPERTISE : RowSkillType.SPECIALIZATION, spec, skillValue));
	}

	//-------------------------------------------------------------------
	public int getRating() {
		return rating;
	}

	//-------------------------------------------------------------------
	/** The skill value, or the specialization value printed in this row */
	public Object getValue() {
		return value;
	}

	//-------------------------------------------------------------------
	public RowSkillType getSkillType() {
		return skillType;
	}

	//-------------------------------------------------------------------
	/** The skill value the row belongs to */
	public SR6SkillValue getSkillValue() {
		return skillValue;
	}

	//-------------------------------------------------------------------
	public SkillCategory getSkillCategory() {
		SkillType type = skillValue.getModifyable().getType();
		// Any type other than knowledge and language counts as active, A.
		return (type==SkillType.KNOWLEDGE) ? SkillCategory.K : (type==SkillType.LANGUAGE) ? SkillCategory.L : SkillCategory.A;
	}

}
