/*
 * Builds a one-column PDF table whose single label-and-text cell lists the character's skills as
 * comma-separated text, each with its dice pool. Skills that cannot be used untrained come first,
 * taken from the character's own skill values. Skills usable untrained follow, taken from
 * Shadowrun6Tools.getAllSkillValues. Each group is sorted by name without rating, and language and
 * knowledge skills are left out of both. Specializations and their own pools follow a skill in
 * parentheses.
 */
package org.cymeren.shadowrun6.export.compact.pages.tables;

import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.data.SkillSpecializationValue;
import de.evreza.shadowrun.SkillType;
import de.evreza.shadowrun6.SR6Skill;
import de.evreza.shadowrun6.SR6SkillValue;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.Shadowrun6Tools;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.cymeren.shadowrun6.export.compact.CompactPrintUtil;

public class SkillsTable extends BaseTable {

	public SkillsTable(Shadowrun6Character character) {
		super(character, true);
	}

	@Override
	public PdfPTable createTable() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		PdfPCell labelAndTextCell = CompactPrintUtil.createLabelAndTextCell(CompactPrintUtil.PRINT.getString("label.skills"),
				String.join(", ", getSortedSkills()));
		table.addCell(labelAndTextCell);
		return table;
	}

	private List<String> getSortedSkills() {
		List<String> skills = new ArrayList<>();
		// first add skills that are not "untrained"
		List<SR6SkillValue> allSkillValues = character.getSkillValues();
		// Sorts the returned list in place, so the pass below walks it alphabetically.
		allSkillValues.sort(new SkillValueComparator());
		for (SR6SkillValue skillValue : allSkillValues) {
			SR6Skill skill = skillValue.getModifyable();
			if (!skill.isUseUntrained() && skill.getType()!=SkillType.LANGUAGE && skill.getType()!=SkillType.KNOWLEDGE) {
				addSkillString(skills, skillValue);
			}
		}
		// The second pass reads a different source than the first and keeps only skills usable
		// untrained, so the two passes never add the same skill twice.
		allSkillValues = Shadowrun6Tools.getAllSkillValues(character);
		allSkillValues.sort(new SkillValueComparator());
		// then add "untrained" skills
		for (SR6SkillValue sv : allSkillValues) {
			SR6Skill s = sv.getModifyable();
			if (s.isUseUntrained() && s.getType()!=SkillType.LANGUAGE && s.getType()!=SkillType.KNOWLEDGE) {
				addSkillString(skills, sv);
			}
		}
		return skills;
	}

	/**
	 * Produces "name pool" or "name pool (specs)", for example a skill with pool 8 and one
	 * specialization with pool 10 gives "Name 8 (Spec 10)"; the pool comes from
	 * Shadowrun6Tools.getSkillPool for this character.
	 */
	private void addSkillString(List<String> skills, SR6SkillValue skillValue) {
		String skillName = skillValue.getName();
		String specString = getSpecializationString(skillValue);
		if (specString != null) {
			skills.add(String.format("%s %d (%s)", skillName,
					Shadowrun6Tools.getSkillPool(character, skillValue.getModifyable()), specString));
		} else {
			skills.add(String.format("%s %d", skillName,
					Shadowrun6Tools.getSkillPool(character, skillValue.getModifyable())));
		}
	}

	/**
	 * Returns null rather than an empty string when there are no specializations, which tells
	 * addSkillString to omit the parentheses; otherwise the "name pool" entries are joined with ",
	 * ".
	 */
	private String getSpecializationString(SR6SkillValue skillValue) {
		List<String> specs = new ArrayList<>();
		for (SkillSpecializationValue<SR6Skill> skillSpecializationValue : skillValue.getSpecializations()) {
			int skillPool = Shadowrun6Tools.getSkillPool(character, skillSpecializationValue.getModifyable().getSkill(),
					skillSpecializationValue.getModifyable().getId());
			String specName = skillSpecializationValue.getModifyable().getName();
			specs.add(String.format("%s %s", specName, skillPool).trim());
		}
		if (specs.isEmpty()) {
			return null;
		}
		return String.join(", ", specs);
	}

	/**
	 * Orders by String.compareTo on the name without rating, which is case-sensitive, so an
	 * uppercase first letter sorts before any lowercase one.
	 */
	static class SkillValueComparator implements Comparator<SR6SkillValue> {

		@Override
		public int compare(SR6SkillValue o1, SR6SkillValue o2) {
			return o1.getNameWithoutRating().compareTo(o2.getNameWithoutRating());
		}
	}

}
