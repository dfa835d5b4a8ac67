/*
 * Builds the spells box as a one-column outer table that holds a header and a seven-column spell
 * table. When values are printed, the spells come from CharacterPrintUtil.getSpellsByCategory, and
 * each category opens with a red label row across all seven columns, followed by one row per
 * spell. The empty sheet gets only the column labels. Category rows and spell rows are counted
 * together, and blank full-width rows pad the table up to MIN_ROWS, so a short or empty list still
 * leaves room to write in.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun.ASpell;
import de.evreza.shadowrun.SpellValue;
import de.evreza.shadowrun6.SR6Spell;
import de.evreza.shadowrun6.Shadowrun6Character;

import java.util.List;
import java.util.Map;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;

/**
 * The spells the character knows, grouped by category, across the page's full width.
 */
public class SpellsElement extends BasicElement {

	/** Rows the table has at least, category rows included */
	private final static int MIN_ROWS = 10;

	//--------------------------------------------------------------------
	public SpellsElement(PrintScheme printScheme, Shadowrun6Character character) {
		super(printScheme, character);
	}

	//--------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		addTableHeader(table, PRINT.getString("label.spells"), getSpellsTable());
		return table;
	}

	//--------------------------------------------------------------------
	/**
	 * Name, type, range, duration, drain, damage and page; each category is headed by its name
	 */
	private PdfPTable getSpellsTable() {
		PdfPTable table = new PdfPTable(7);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[]{40, 8, 10, 10, 8, 12, 12});
		// The column labels are repeated where the table runs onto the next page
		table.setHeaderRows(1);

		table.addCell(getBorderedLabelCell(PRINT.getString("label.spellname")));
		table.addCell(getBCLabelCell(PRINT.getString("label.spell.type")));
		table.addCell(getBCLabelCell(PRINT.getString("label.spell.range")));
		table.addCell(getBCLabelCell(PRINT.getString("label.spell.duration")));
		table.addCell(getBCLabelCell(PRINT.getString("label.spell.drain")));
		table.addCell(getBCLabelCell(PRINT.getString("label.spell.damage")));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.page")));

		int rows = 0;
		if (scheme.isPrintingValues()) {
			for (Map.Entry<ASpell.Category, List<SpellValue<SR6Spell>>> entry : CharacterPrintUtil.getSpellsByCategory(character).entrySet()) {
				// The category row spans all seven columns and counts toward MIN_ROWS like a spell
				// row.
				table.addCell(getLabelCell(entry.getKey().getShortName(), labelFontRed, 7));
				rows++;
				for (SpellValue<SR6Spell> spellValue : entry.getValue()) {
					// Type, range, drain and the other columns are read from the modifyable spell,
					// while the name comes from the spell value without its rating.
					SR6Spell spell = spellValue.getModifyable();
					table.addCell(getBorderedValueCell(spellValue.getNameWithoutRating()));
					// A missing type, range, duration or damage still adds a cell holding a single
					// space, so each spell fills exactly seven cells and the columns of later rows
					// do not shift.
					table.addCell(getBCValueCell(spell.getType()!=null ? spell.getType().getShortName() : " "));
					table.addCell(getBCValueCell(spell.getRange()!=null ? spell.getRange().getShortName() : " "));
					table.addCell(getBCValueCell(spell.getDuration()!=null ? spell.getDuration().getShortName() : " "));
					// The drain is always printed as a number, with no blank fallback.
					table.addCell(getBCValueCell(String.valueOf(spell.getDrain()), true));
					table.addCell(getBCValueCell(spell.getDamage()!=null ? spell.getDamage().getShortName() : " "));
					table.addCell(getBorderedValueCell(CharacterPrintUtil.getPageReference(spell.getPageReferences())));
					rows++;
				}
			}
		}
		// Padding starts from the rows already added. For example, two categories with three
		// spells each make 8 rows, so 2 blank rows follow; with 10 or more rows, nothing is added.
		for (int i=rows; i<MIN_ROWS; i++)
			table.addCell(getBorderedValueCell(" ", 7));

		addLastRow(table);
		return table;
	}

}
