package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.shadowrun6.items.ItemSubType;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.SR6ItemAttribute;

import org.cymeren.shadowrun6.export.standard.PrintScheme;

/**
 * The card of a cyberdeck: a commlink's card with attack and sleaze, and the number of programs
 * it runs at once beside the monitor.
 */
public class CyberdeckElement extends CommlinkElement {

	//--------------------------------------------------------------------
	public CyberdeckElement(PrintScheme printScheme, Shadowrun6Character character, CarriedItem<ItemTemplate> matrixItem) {
		super(printScheme, character, matrixItem);
	}

	//--------------------------------------------------------------------
	@Override
	protected ItemSubType getSubType() {
		return ItemSubType.CYBERDECK;
	}

	//--------------------------------------------------------------------
	@Override
	protected SR6ItemAttribute[] getAttributes() {
		return new SR6ItemAttribute[] {SR6ItemAttribute.ATTACK, SR6ItemAttribute.SLEAZE};
	}

	//--------------------------------------------------------------------
	/** The blank card names data processing and firewall above, so attack and sleaze go here */
	@Override
	protected void addStatusRowEnd(PdfPTable table) {
		// Either way six columns sit beside the monitor: 2+2 for the attribute labels on a blank
		// card, or a 4-column gap otherwise, plus 2 for concurrent programs.
		if (isBlank()) {
			for (SR6ItemAttribute attr : getAttributes())
				table.addCell(getCell(attr.getName(), null, 2));
		} else
			table.addCell(getDummyCell(4));
		// On a blank card getValue gives null, so only the label shows; a device without the
		// attribute prints "-".
		table.addCell(getCell(SR6ItemAttribute.CONCURRENT_PROGRAMS.getName(), getValue(SR6ItemAttribute.CONCURRENT_PROGRAMS), 2));
	}

}
