package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.shadowrun6.items.ItemSubType;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.ItemType;
import de.evreza.shadowrun6.items.SR6ItemAttribute;

import java.util.stream.Collectors;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;

/**
 * The compact card of a rigger console: a commlink's card whose software is all its programs,
 * autosofts included, followed by the drones that can be slaved to it; beside the monitor the
 * programs it runs at once and how many devices it can slave.
 */
public class RiggerConsoleElementOld extends CommlinkElement {

	//--------------------------------------------------------------------
	public RiggerConsoleElementOld(PrintScheme printScheme, Shadowrun6Character character, CarriedItem<ItemTemplate> matrixItem) {
		super(printScheme, character, matrixItem);
	}

	//--------------------------------------------------------------------
	@Override
	protected ItemSubType getSubType() {
		return ItemSubType.RIGGER_CONSOLE;
	}

	//--------------------------------------------------------------------
	@Override
	protected void addRows(PdfPTable table) {
		// Only accessories whose item type is SOFTWARE are listed, so autosofts appear here while
		// other accessories do not.
		addListRow(table, PRINT.getString("label.software"), matrixItem.getAccessories().stream()
				.filter(acc -> CharacterPrintUtil.getItemType(acc)==ItemType.SOFTWARE).collect(Collectors.toList()));
		// This lists every drone the character carries, not only the ones slaved to this console.
		addListRow(table, PRINT.getString("label.riggerconsole.slaved"), character.getCarriedItems(ItemType.droneTypes()));
	}

	//--------------------------------------------------------------------
	/** A console slaves three devices per point of device rating */
	@Override
	protected void addStatusRowEnd(PdfPTable table) {
		// The three cells of the status end span two columns each, six in all, as in the living
		// persona's card.
		table.addCell(getCell(SR6ItemAttribute.CONCURRENT_PROGRAMS.getName(), getValue(SR6ItemAttribute.CONCURRENT_PROGRAMS), 2));
		// On a blank card the value stays null, leaving the cell to fill in by hand; with device
		// rating 4 it reads the max label followed by 12.
		String slaved = isBlank() ? null : PRINT.getString("label.programs.max")+" "+(getDeviceRating()*3);
		table.addCell(getCell(PRINT.getString("label.riggerconsole.slaved"), slaved, 2));
		table.addCell(getDummyCell(2));
	}

}
