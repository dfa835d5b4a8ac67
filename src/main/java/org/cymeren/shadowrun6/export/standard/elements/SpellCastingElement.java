/*
 * Builds the spellcasting box as a one-column outer table whose only content is a two-column table
 * under a header. The inner table has three label and value rows (Magic, the spellcasting pool and
 * the drain pool), then a tiny spacer, a notes label and NOTE_ROWS blank lines, and is closed by
 * the shared last row. When the scheme prints no values, each value is a single space, so the same
 * box can be filled in by hand.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.Shadowrun6Core;
import de.evreza.shadowrun6.Shadowrun6Tools;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;

/**
 * The values of spellcasting: Magic, the pool to cast spells with (Sorcery with its
 * spellcasting specialization) and the pool to resist drain with, and lines for notes.
 */
public class SpellCastingElement extends BasicElement {

	/** Blank lines for notes, to fill the height of magical gear and rituals beside it */
	private final static int NOTE_ROWS = 10;

	//--------------------------------------------------------------------
	public SpellCastingElement(PrintScheme printScheme, Shadowrun6Character character) {
		super(printScheme, character);
	}

	//--------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		addTableHeader(table, PRINT.getString("label.spellcasting"), getSpellCastingTable());
		return table;
	}

	//--------------------------------------------------------------------
	private PdfPTable getSpellCastingTable() {
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[]{70, 30});

		boolean values = scheme.isPrintingValues();
		// The pool is worked out whether or not values are printed; it only reaches the sheet when
		// they are.
		int pool = Shadowrun6Tools.getSkillPool(character, Shadowrun6Core.getSkill("sorcery"), "spellcasting");
		// Drain resistance is Willpower plus Logic, each read through
		// AstralCombatElement.getValue. For example, Willpower 4 and Logic 5 give 9.
		int drain = AstralCombatElement.getValue(character, ShadowrunAttribute.WILLPOWER) + AstralCombatElement.getValue(character, ShadowrunAttribute.LOGIC);

		addRow(table, ShadowrunAttribute.MAGIC.getName(), values ? CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.MAGIC) : " ");
		addRow(table, PRINT.getString("label.spellcasting.pool"), values ? String.valueOf(pool) : " ");
		addRow(table, PRINT.getString("label.drain.pool"), values ? String.valueOf(drain) : " ");

		// A tiny spacer across both columns separates the values from the notes block.
		table.addCell(getDummyCell(2, tiniestFont));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.notes"), 2));
		// Each note line spans both columns, so every iteration completes one row of the
		// two-column table.
		for (int i=0; i<NOTE_ROWS; i++)
			table.addCell(getBorderedValueCell(" ", 2));

		addLastRow(table);
		return table;
	}

	//--------------------------------------------------------------------
	private void addRow(PdfPTable table, String label, String value) {
		table.addCell(getBorderedLabelCell(label));
		table.addCell(getBCValueCell(value, true));
	}

}
