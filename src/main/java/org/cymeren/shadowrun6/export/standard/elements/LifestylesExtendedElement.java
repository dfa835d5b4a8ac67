/*
 * Prints one lifestyle as a titled card with one row of values under three labels: level, months
 * and SIN. get() fetches the lifestyle before it checks the print mode, so the index must be valid
 * even on a blank sheet.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun.SIN;
import de.evreza.shadowrun6.SR6Lifestyle;
import de.evreza.shadowrun6.Shadowrun6Character;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;

/**
 * One lifestyle of the character, chosen by its position in getLifestyles(): its own name, the
 * lifestyle's level, the months paid and the SIN it is registered to.
 */
public class LifestylesExtendedElement extends BasicElement {

	private final int index;

	//--------------------------------------------------------------------
	public LifestylesExtendedElement(PrintScheme printScheme, Shadowrun6Character character, int index) {
		super(printScheme, character);
		this.index = index;
	}

	//--------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		SR6Lifestyle lifestyle = character.getLifestyles().get(index);
		boolean values = scheme.isPrintingValues();
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		PdfPTable content = new PdfPTable(3);
		content.setWidthPercentage(100);
		setRelativeTableWidths(content, new int[]{40, 20, 40});
		content.addCell(getBorderedLabelCell(PRINT.getString("label.lifestyle")));
		content.addCell(getBCLabelCell(PRINT.getString("label.lifestyle.months")));
		content.addCell(getBorderedLabelCell(PRINT.getString("label.lifestyle.sin")));

		// Looks up the SIN the lifestyle refers to; when none is found, the SIN cell stays blank.
		SIN sin = CharacterPrintUtil.getSIN(character, lifestyle.getSIN());
		// This cell shows the resolved lifestyle's name, the level, while the title uses the
		// lifestyle's own name.
		content.addCell(getBorderedValueCell(values ? lifestyle.getResolved().getName() : " "));
		// Months paid are printed from the distributed value.
		content.addCell(getBCValueCell(values ? String.valueOf(lifestyle.getDistributed()) : " ", true));
		content.addCell(getBorderedValueCell(values && sin!=null ? sin.getName() : " "));

		addTableHeader(table, values ? lifestyle.getNameWithoutRating() : " ", content);
		table.setSplitRows(false);
		return table;
	}

}
