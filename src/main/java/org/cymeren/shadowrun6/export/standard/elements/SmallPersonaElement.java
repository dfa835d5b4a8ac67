package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.shadowrun6.items.ItemSubType;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.SR6ItemAttribute;

import org.cymeren.shadowrun6.export.standard.PrintScheme;

/**
 * The compact card of a technomancer's living persona: attack and sleaze beside the device
 * rating, data processing and firewall beside the monitor; it holds no programs.
 */
public class SmallPersonaElement extends CommlinkElement {

	//--------------------------------------------------------------------
	public SmallPersonaElement(PrintScheme printScheme, Shadowrun6Character character, CarriedItem<ItemTemplate> matrixItem) {
		super(printScheme, character, matrixItem);
	}

	//--------------------------------------------------------------------
	@Override
	protected ItemSubType getSubType() {
		return ItemSubType.LIVING_PERSONA;
	}

	//--------------------------------------------------------------------
	@Override
	protected SR6ItemAttribute[] getAttributes() {
		// Shown beside the device rating; on a blank card the status row reuses them as well.
		return new SR6ItemAttribute[] {SR6ItemAttribute.ATTACK, SR6ItemAttribute.SLEAZE};
	}

	//--------------------------------------------------------------------
	@Override
	protected void addRows(PdfPTable table) {
	}

	//--------------------------------------------------------------------
	/** The blank card names data processing and firewall above, so attack and sleaze go here */
	@Override
	protected void addStatusRowEnd(PdfPTable table) {
		// Either branch yields exactly two attributes. Together with the dummy cell, at two
		// columns each, the row always takes six columns.
		SR6ItemAttribute[] attrs = isBlank() ? getAttributes() : new SR6ItemAttribute[] {SR6ItemAttribute.DATA_PROCESSING, SR6ItemAttribute.FIREWALL};
		for (SR6ItemAttribute attr : attrs)
			table.addCell(getCell(attr.getName(), getValue(attr), 2));
		table.addCell(getDummyCell(2));
	}

}
