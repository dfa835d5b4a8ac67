package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun6.Shadowrun6Character;

import org.cymeren.shadowrun6.export.standard.PrintScheme;

/**
 * SKELETON
 */
public class CombinedDroneElement extends BasicElement {

	private final int index;

	//--------------------------------------------------------------------
	public CombinedDroneElement(PrintScheme printScheme, Shadowrun6Character character, int index) {
		super(printScheme, character);
		this.index = index;
	}

	//--------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		table.addCell(getValueCell("CombinedDroneElement"));
		return table;
	}

}
