package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun6.Shadowrun6Character;

import org.cymeren.shadowrun6.export.standard.PrintScheme;

/**
 * SKELETON
 */
public class AstralCombatElement extends BasicElement {

	//--------------------------------------------------------------------
	public AstralCombatElement(PrintScheme printScheme, Shadowrun6Character character) {
		super(printScheme, character);
	}

	//--------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		table.addCell(getValueCell("AstralCombatElement"));
		return table;
	}

}
