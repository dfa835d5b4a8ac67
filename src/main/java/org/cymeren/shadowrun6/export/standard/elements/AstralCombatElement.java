package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.data.AttributeValue;
import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.Shadowrun6Core;
import de.evreza.shadowrun6.Shadowrun6Tools;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;

/**
 * The values of astral combat: astral initiative, the Astral skill's pool, the damage of an
 * unarmed astral attack and the pool to defend with, and lines for notes.
 */
public class AstralCombatElement extends BasicElement {

	/** Blank lines for notes, to fill the height of the adept powers beside it */
	private final static int NOTE_ROWS = 8;

	//--------------------------------------------------------------------
	public AstralCombatElement(PrintScheme printScheme, Shadowrun6Character character) {
		super(printScheme, character);
	}

	//--------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		addTableHeader(table, PRINT.getString("label.astralcombat"), getAstralTable());
		return table;
	}

	//--------------------------------------------------------------------
	/**
	 * Label and value per row; the values stay blank on an empty sheet
	 */
	private PdfPTable getAstralTable() {
		// Relative widths: the label takes 70 % and the value 30 %.
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[]{70, 30});

		// The values are computed even for an empty sheet and are simply not printed.
		boolean values = scheme.isPrintingValues();
		String initiative = CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.INITIATIVE_ASTRAL)
				+ CharacterPrintUtil.getDiceString(ShadowrunAttribute.INITIATIVE_DICE_ASTRAL, character);
		int pool = Shadowrun6Tools.getSkillPool(character, Shadowrun6Core.getSkill("astral"));
		// An unarmed astral attack does half the Magic, rounded up
		int damage = (getValue(character, ShadowrunAttribute.MAGIC)+1) / 2;
		// Each attribute counts as 0 if the character lacks it.
		int defense = getValue(character, ShadowrunAttribute.INTUITION) + getValue(character, ShadowrunAttribute.LOGIC);

		// A blank value is a space rather than an empty string, so the cell keeps the height of
		// one line.
		addRow(table, "label.astral.initiative", values ? initiative : " ");
		addRow(table, "label.astral.pool", values ? String.valueOf(pool) : " ");
		addRow(table, "label.astral.damage", values ? String.valueOf(damage) : " ");
		addRow(table, "label.astral.defense", values ? String.valueOf(defense) : " ");

		// With the 2-point font this is only a thin gap between the values and the notes.
		table.addCell(getDummyCell(2, tiniestFont));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.notes"), 2));
		for (int i=0; i<NOTE_ROWS; i++)
			table.addCell(getBorderedValueCell(" ", 2));
		addLastRow(table);
		return table;
	}

	//--------------------------------------------------------------------
	private void addRow(PdfPTable table, String key, String value) {
		table.addCell(getBorderedLabelCell(PRINT.getString(key)));
		table.addCell(getBCValueCell(value, true));
	}

	//--------------------------------------------------------------------
	/** The attribute's modified value, 0 if the character lacks it */
	static int getValue(Shadowrun6Character character, ShadowrunAttribute attr) {
		// The attribute is looked up by the attribute key. A missing attribute gives 0 rather than
		// an error.
		AttributeValue<ShadowrunAttribute> val = character.getAttribute(attr);
		return (val!=null) ? val.getModifiedValue() : 0;
	}

}
