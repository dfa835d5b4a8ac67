/*
 * Builds the skills block of a character sheet as nested PDF tables: get() passes the inner table
 * from getSkillsTable to addTableHeader with the skills label, and that inner table holds two
 * typed-skill columns, two spacer cells and a language-and-knowledge column. getSortedSkills
 * gathers rows per category, and a helper splits the untrained and trained rows into two balanced
 * columns. While rows are drawn, computeFootnote gives letters to influence names in the
 * instance-wide footnotes map, so the footnote line can only be built once every column exists. On
 * a sheet without values, each column prints eight blank rows instead.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.ResourceI18N;
import de.evreza.genericrpg.data.DataItem;
import de.evreza.genericrpg.data.SkillSpecializationValue;
import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun.SkillType;
import de.evreza.shadowrun6.SR6Skill;
import de.evreza.shadowrun6.SR6SkillValue;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.Shadowrun6Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;

public class SkillsElement extends BasicElement {


	/**
	 * Maps each influence name to its footnote number; the TreeMap keeps names sorted, and the map
	 * lives on the instance, so numbering carries over across all rows this element renders.
	 */
	private SortedMap<String, Integer> footnotes = new TreeMap<String, Integer>();
	/**
	 * Last footnote number handed out; starting at 0 makes the first new influence get 1, which
	 * prints as the letter a.
	 */
	private Integer index = 0 ;

	//-------------------------------------------------------------------
	public SkillsElement(PrintScheme scheme, Shadowrun6Character character) {
		super(scheme, character);
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get()  {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		table.setSpacingBefore(10f);

		addTableHeader(table, PRINT.getString("label.skills"), getSkillsTable());
		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable getSkillsTable()  {
		// Five columns: untrained/trained skills, spacer, second skill column, spacer, languages
		// and knowledge; the 1-wide spacers separate the three wrapped tables.
		PdfPTable table = new PdfPTable(5);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[]{33, 1, 33, 1, 20});

		if (scheme.isPrintingValues()) {
			List<SkillRow> untrainedSkills = getSortedSkills(SkillRow.Type.UNTRAINED);
			List<SkillRow> trainedSkills = getSortedSkills(SkillRow.Type.TRAINED);
			// Untrained rows are placed first, but the comparator below ranks TRAINED ahead of
			// UNTRAINED, so the order passed to the helper is not the order shown.
			List<SkillRow> untrainedAndTrained = new ArrayList<>(untrainedSkills);
			untrainedAndTrained.addAll(trainedSkills);
			List<SkillRow> knowledgeAndLanguageSkills = getSortedSkills(SkillRow.Type.KNOWLEDGE);
			
			// Entries of the two result lists are SkillRow.Type markers, SkillRow objects or null,
			// which is why getTypedSkillsTable and addSkillToRow test for null and for
			// SkillRow.Type.
			List<Object>[] balancedTable = Shadowrun6Tools.getAsBalancedCategoryTable(untrainedAndTrained, 2, 8, 
					sr -> sr.getType(), 
				(o1,o2) -> {
					if (o1==SkillRow.Type.TRAINED && o2==SkillRow.Type.UNTRAINED)
						return -1;
					if (o1==o2)
						return 0;
					return 1;
				});
			table.addCell(getWrapperCell(getTypedSkillsTable(balancedTable[0], balancedTable[0].size())));
			table.addCell(getDummyCell(1));
			// The second column is padded to the first column's length, so both end level: with 12
			// entries in the first and 9 in the second, 3 blank rows are added.
			table.addCell(getWrapperCell(getTypedSkillsTable(balancedTable[1], balancedTable[0].size())));
			table.addCell(getDummyCell(1));
			// The knowledge column uses the same length, so if it has fewer rows it is padded to
			// match the skill columns.
			table.addCell(getWrapperCell(getKnowledgeAndLanguagesTable(knowledgeAndLanguageSkills, balancedTable[0].size())));

			// This must follow the table calls above, because computeFootnote fills footnotes only
			// while skill rows are added.
			String footnoteRow = CharacterPrintUtil.createFootnoteString(footnotes);
			if (footnoteRow != null) {
				// A tiny-font blank row spanning all five columns sets the footnote line apart
				// from the tables.
				table.addCell(getBorderedValueCell(" ", tiniestFont, 5));
				table.addCell(getBorderedValueCell(footnoteRow, 5));
			}
		} else {
			// Blank sheet: each column gets only its header plus eight empty rows.
			table.addCell(getWrapperCell(getTypedSkillsTable(new ArrayList<>(), 8)));
			table.addCell(getDummyCell(1));
			table.addCell(getWrapperCell(getTypedSkillsTable(new ArrayList<>(), 8)));
			table.addCell(getDummyCell(1));
			table.addCell(getWrapperCell(getKnowledgeAndLanguagesTable(new ArrayList<>(), 8)));
		}

		addLastRow(table);
		return table;
	}

	//-------------------------------------------------------------------
	private List<SkillRow> getSortedSkills(SkillRow.Type type) {
		List<SkillRow> rows = new ArrayList<>();

		switch (type) {
		case TRAINED : {
			// Trained rows come from the character's own skill values and drop any skill usable
			// untrained as well as languages and knowledge.
			List<SR6SkillValue> allSkillValues = character.getSkillValues();
			allSkillValues.sort(new SkillValueComparator());
			for (SR6SkillValue skillValue : allSkillValues) {
				SR6Skill skill = skillValue.getModifyable();
				if (skill.isUseUntrained() || skill.getType()==SkillType.LANGUAGE || skill.getType()==SkillType.KNOWLEDGE)
					continue;
				// Every skill row is followed at once by its specialization rows, so they print
				// directly beneath their skill.
				rows.add(new SkillRow(skillValue, SkillRow.SkillType.NORMAL, type, skillValue));
				SkillRow.addSpecializationRow(rows, skillValue, type);
			}
			break;
		}
		case UNTRAINED : {
			// Untrained rows come from all skill values built for the character, keeping only
			// skills usable untrained, so they list even without points.
			List<SR6SkillValue> allSkillValues = Shadowrun6Tools.getAllSkillValues(character);
			allSkillValues.sort(new SkillValueComparator());
			for (SR6SkillValue skillValue : allSkillValues) {
				SR6Skill skill = skillValue.getModifyable();
				if (!skill.isUseUntrained() || skill.getType()==SkillType.LANGUAGE || skill.getType()==SkillType.KNOWLEDGE)
					continue;
				rows.add(new SkillRow(skillValue, SkillRow.SkillType.NORMAL, type, skillValue));
				SkillRow.addSpecializationRow(rows, skillValue, type);
			}
			break;
		}
		case KNOWLEDGE: {
			// Languages and knowledge are sorted separately and then joined, so every language
			// comes before any knowledge skill.
			List<SR6SkillValue> languages = character.getSkillValues(SkillType.LANGUAGE);
			languages.sort(new SkillValueComparator());
			List<SR6SkillValue> knowledge = character.getSkillValues(SkillType.KNOWLEDGE);
			knowledge.sort(new SkillValueComparator());
			List<SR6SkillValue> allSkillValues = new ArrayList<>(languages);
			allSkillValues.addAll(knowledge);
			for (SR6SkillValue skillValue : allSkillValues) {
				rows.add(new SkillRow(skillValue, SkillRow.SkillType.NORMAL, type, skillValue));
				SkillRow.addSpecializationRow(rows, skillValue, type);
			}
			break;
		}
		default:
		}
		return rows;
	}


	//-------------------------------------------------------------------
	private PdfPTable getKnowledgeAndLanguagesTable(List<SkillRow> skillRows, int max) {
		// Single column that shows names only, with no rating, pool or footnote, so this column
		// adds nothing to footnotes.
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		// Headline
		table.addCell(getBorderedLabelCell(PRINT.getString("label.languageknowledgeskills")));

		// Skills
		for (SkillRow skillRow : skillRows)
			addKnowledgeSkillToRow(table, skillRow);

		// Top up to "max" entries
		for (int i=max-skillRows.size(); i>0; i--)
			addEmptySkill(table);

		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable getTypedSkillsTable(List<Object> skillRows, int max) {
		// Columns are name, attribute, rating, pool and annotation; the annotation cell holds
		// footnote letters.
		PdfPTable table = new PdfPTable(5);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[]{40, 15, 15, 15, 15});

		// Header
		table.addCell(getBorderedLabelCell(PRINT.getString("label.skill")));
		table.addCell(getBCLabelCell(PRINT.getString("label.attribute")));
		table.addCell(getBCLabelCell(PRINT.getString("label.rtg")));
		table.addCell(getBCLabelCell(PRINT.getString("label.pool")));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.annotation")));

		// Skills
		for (Object object : skillRows) {
			// A null entry is a blank row from the balanced split, and it still counts toward the
			// top-up below.
			if (object!=null)
				addSkillToRow(table, object);
			else
				addEmptySkill(table);
		}

		// Top up to "max" entries
		for (int i=max-skillRows.size(); i>0; i--)
			addEmptySkill(table);

		return table;
	}

	//-------------------------------------------------------------------
	private void addEmptySkill(PdfPTable table) {
		// Adds one blank cell per column so a whole row is filled, whether the table has one
		// column or five.
		for (int i=0; i<table.getNumberOfColumns(); i++)
			table.addCell(getBorderedValueCell(" "));
	}

	//-------------------------------------------------------------------
	private void addSkillToRow(PdfPTable table, Object object) {
		String prefix = "";
		// A SkillRow.Type entry is a category heading spanning every column in red; any type other
		// than TRAINED prints the untrained label.
		if (object instanceof SkillRow.Type) {
			String title = "";
			switch ( (SkillRow.Type)object) {
				case TRAINED:
					title = PRINT.getString("label.trained");
					break;
				default:
					title = PRINT.getString("label.untrained");
			}

			table.addCell(getLabelCell(title, labelFontRed, table.getNumberOfColumns()));
		} else {
			SkillRow rowElement = (SkillRow) object;
			// For specialization and expertise rows the rating cell stays blank. The pool is the
			// base skill's pool, with the specialization's attribute where it names one, plus 2
			// for a specialization or plus 3 for an expertise, so a base pool of 7 prints 9 or 10.
			if (rowElement.getSkillType()==SkillRow.SkillType.SPECIALIZATION || rowElement.getSkillType()==SkillRow.SkillType.EXPERTISE) {
				SkillSpecializationValue<SR6Skill> ssv = (SkillSpecializationValue<SR6Skill>) rowElement.getValue();
				String attrString = ssv.getResolved().getAttribute();
				SR6Skill skill = rowElement.getSkillValue().getModifyable();

				ShadowrunAttribute attribute = skill.getAttribute();
				if (attrString!=null) {
					// Enum.valueOf throws IllegalArgumentException if the string names no
					// ShadowrunAttribute constant.
					attribute = ShadowrunAttribute.valueOf(attrString);
				}
				table.addCell(getBorderedValueCell("   "+ssv.getNameWithoutRating(), normalFontKursiv, 1));
				table.addCell(getBCValueCell(String.valueOf(attribute.getShortName())));
				table.addCell(getBorderedValueCell(" "));
				int mod = rowElement.getSkillType()==SkillRow.SkillType.SPECIALIZATION?2:3;
				table.addCell(getBCValueCell(String.valueOf(Shadowrun6Tools.getSkillPool(character, skill, attribute)+mod), true));
				table.addCell(getBorderedValueCell(computeFootnote(rowElement)));
			} else if (rowElement.getValue() instanceof SR6SkillValue) {
				SR6SkillValue skillValue = (SR6SkillValue) rowElement.getValue();
				table.addCell(getBorderedValueCell(prefix + skillValue.getNameWithoutRating()));

				table.addCell(getBCValueCell(String.valueOf(skillValue.getModifyable().getAttribute().getShortName())));
				table.addCell(getBCValueCell(String.valueOf(skillValue.getDistributed())));
				if (skillValue.getPool()==null) {
					table.addCell(getBCValueCell(String.valueOf(Shadowrun6Tools.getSkillPool(character, skillValue.getModifyable())), true));
				} else {
					table.addCell(getBCValueCell(String.valueOf(skillValue.getPool().toString()), true));
				}
				table.addCell(getBorderedValueCell(computeFootnote(rowElement)));
			}
		}
	}

	//-------------------------------------------------------------------
	private void addKnowledgeSkillToRow(PdfPTable table, SkillRow rowElement) {
		String suffix = "";
		String prefix = "";
		// A String value prints as one blank cell, keeping the row count.
		if (rowElement.getValue() instanceof String) {
			table.addCell(getBorderedValueCell(" "));
		} else if (rowElement.getValue() instanceof SR6SkillValue) {
			SR6SkillValue skillValue = (SR6SkillValue) rowElement.getValue();
			// Languages get the short label as prefix and their level text as suffix; knowledge
			// skills print their plain name.
			if (skillValue.getModifyable().getType()==SkillType.LANGUAGE) {
				suffix = " "+getLanguageSuffix(skillValue);
				prefix = PRINT.getString("label.languageknowledgeskills.short") + " ";
			}

			table.addCell(getBorderedValueCell(prefix + skillValue.getName()+suffix));
		}
	}

	//--------------------------------------------------------------------
	public static String getLanguageSuffix(SR6SkillValue skillValue) {
		// Zero points prints ??? ; otherwise the level comes from the key label.languagelevel plus
		// the points, so 3 points looks up label.languagelevel.3.
		int points = skillValue.getDistributed();
		if (points==0)
			return "???";
		return ResourceI18N.get(PRINT, "label.languagelevel."+points);
	}

	//--------------------------------------------------------------------
	private String computeFootnote(SkillRow row) {
		// Influences come from both the skill's base attribute and the skill value itself, so one
		// row may carry letters from both.
		SR6SkillValue value = row.getSkillValue();
		List<DataItem> influences = new ArrayList<>();
		influences.addAll(Shadowrun6Tools.getInfluences( character.getAttribute(value.getSkill().getAttribute()) ));
		influences.addAll(Shadowrun6Tools.getInfluences(value));
		
		List<String> indexes = new ArrayList<>();
		for (DataItem influence : influences) {
			String name = influence.getName();
			Integer index;
			// A name seen before reuses its number, so the same influence on two skills prints the
			// same letter, for example a on both.
			if (!footnotes.containsKey(name)) {
				index = ++this.index;
				footnotes.put(name, index);
			} else {
				index = footnotes.get(name);
			}
			// Adding 96 maps 1 to a, 2 to b, 3 to c.
			indexes.add( ""+((char)(index+96))); // lowercase letters
		}
		// Create footnote string if needed
		if (!indexes.isEmpty()) 
			return String.join(", ", indexes);
		else
			return " ";
	}

}
