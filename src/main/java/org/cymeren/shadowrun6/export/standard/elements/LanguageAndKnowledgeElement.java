/*
 * Prints the given knowledge and language skills in a five-column table: name and rating on the
 * left, a narrow spacer column, then name and rating on the right. getSkillsTable() splits the
 * list in half and fills each row pairwise through addSkill(). addSkill() writes two cells per
 * skill, or one blank cell spanning two.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun.SkillType;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.SR6SkillValue;

import java.util.List;

import org.cymeren.shadowrun6.export.standard.PrintScheme;

/**
 * The knowledge skills and languages given, in two columns of name and rating; languages with
 * their level.
 */
public class LanguageAndKnowledgeElement extends BasicElement {

	/** Rows per column at least */
	private final static int MIN_ROWS = 3;

	/**
	 * Supplied by the caller and printed in the given order, without filtering.
	 */
	private final List<SR6SkillValue> skills;

	//--------------------------------------------------------------------
	public LanguageAndKnowledgeElement(PrintScheme printScheme, Shadowrun6Character character, List<SR6SkillValue> skills) {
		super(printScheme, character);
		this.skills = skills;
	}

	//--------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		addTableHeader(table, PRINT.getString("label.languageknowledgeskills"), getSkillsTable());
		return table;
	}

	//--------------------------------------------------------------------
	/**
	 * The first half of the skills goes in the left column, the rest in the right one
	 */
	private PdfPTable getSkillsTable() {
		PdfPTable table = new PdfPTable(5);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[]{40, 9, 2, 40, 9});

		// Writes the label pair twice and adds the spacer only after the first pair, so the header
		// row has exactly five cells.
		for (int i=0; i<2; i++) {
			table.addCell(getBorderedLabelCell(PRINT.getString("label.skill")));
			table.addCell(getBCLabelCell(PRINT.getString("label.rtg")));
			if (i==0)
				table.addCell(getDummyCell(1));
		}

		List<SR6SkillValue> list = scheme.isPrintingValues() ? skills : List.of();
		// The left column takes the extra skill on an odd count. Five skills give half 3: rows 0
		// to 2 on the left, 3 and 4 on the right, and the third right cell blank.
		int half = (list.size()+1)/2;
		for (int i=0; i<Math.max(MIN_ROWS, half); i++) {
			addSkill(table, (i<half) ? list.get(i) : null);
			table.addCell(getDummyCell(1));
			addSkill(table, (half+i<list.size()) ? list.get(half+i) : null);
		}

		addLastRow(table);
		return table;
	}

	//--------------------------------------------------------------------
	private void addSkill(PdfPTable table, SR6SkillValue skill) {
		// A null skill fills its two columns with a single blank cell.
		if (skill==null) {
			table.addCell(getBorderedValueCell(" ", 2));
		} else if (skill.getModifyable().getType()==SkillType.LANGUAGE) {
			// A language puts the short label, its name and the level suffix from SkillsElement
			// together in the name cell.
			table.addCell(getBorderedValueCell(PRINT.getString("label.languageknowledgeskills.short")+" "+skill.getName()+" "+SkillsElement.getLanguageSuffix(skill)));
			table.addCell(getBCValueCell(String.valueOf(skill.getModifiedValue()), true));
		} else {
			table.addCell(getBorderedValueCell(skill.getName()));
			table.addCell(getBCValueCell(String.valueOf(skill.getModifiedValue()), true));
		}
	}

}
