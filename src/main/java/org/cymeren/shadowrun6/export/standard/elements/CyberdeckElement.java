package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.shadowrun6.items.ItemTemplate;

import org.cymeren.shadowrun6.export.standard.PrintScheme;

/**
 * SKELETON
 */
public class CyberdeckElement extends MatrixElement {

	//--------------------------------------------------------------------
	public CyberdeckElement(PrintScheme printScheme, Shadowrun6Character character, CarriedItem<ItemTemplate> matrixItem) {
		super(printScheme, character, matrixItem);
	}

	//--------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		table.addCell(getValueCell("CyberdeckElement"));
		return table;
	}

}
