/*
 * Builds one vehicle's card: a rounded header with the name over a table with one column per
 * attribute. The table holds the type, the attribute short names and values, the accessories and a
 * condition monitor of check boxes. The public constructor picks a vehicle by index and adds seats
 * to the eight attributes every card shows; the protected one takes the item and extra attributes
 * directly, for subclasses. On a blank sheet every value is a space and the monitor has 12 boxes.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.Shadowrun6Tools;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.ItemType;
import de.evreza.shadowrun6.items.SR6ItemAttribute;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;

/**
 * The card of one vehicle, by its index among the character's vehicles: type, the vehicle's
 * attributes, accessories and the condition monitor of 8 + half the body, rounded up.
 */
public class CombinedVehicleElement extends BasicElement {

	private final CarriedItem<ItemTemplate> item;
	private final SR6ItemAttribute[] attributes;

	//--------------------------------------------------------------------
	public CombinedVehicleElement(PrintScheme printScheme, Shadowrun6Character character, int index) {
		// List.get fails for an index outside the character's vehicles.
		this(printScheme, character, character.getCarriedItems(ItemType.VEHICLES).get(index), SR6ItemAttribute.SEATS);
	}

	//--------------------------------------------------------------------
	/**
	 * @param more Attributes after the ones all vehicles and drones have
	 */
	protected CombinedVehicleElement(PrintScheme printScheme, Shadowrun6Character character, CarriedItem<ItemTemplate> item, SR6ItemAttribute... more) {
		super(printScheme, character);
		this.item = item;
		SR6ItemAttribute[] common = {SR6ItemAttribute.HANDLING, SR6ItemAttribute.ACCELERATION, SR6ItemAttribute.SPEED_INTERVAL,
				SR6ItemAttribute.TOPSPEED, SR6ItemAttribute.BODY, SR6ItemAttribute.ARMOR, SR6ItemAttribute.PILOT, SR6ItemAttribute.SENSORS};
		attributes = new SR6ItemAttribute[common.length+more.length];
		System.arraycopy(common, 0, attributes, 0, common.length);
		// The common attributes come first and the extra ones after them, which sets the column
		// order; with seats that is 9 columns.
		System.arraycopy(more, 0, attributes, common.length, more.length);
	}

	//--------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		boolean values = scheme.isPrintingValues();
		// Every row spans these columns: the type across all of them, the accessories as 2 plus
		// cols-2, and the monitor as 3 plus cols-3. The eight common attributes keep cols at 8 or
		// more.
		int cols = attributes.length;
		PdfPTable content = new PdfPTable(cols);
		content.setWidthPercentage(100);
		content.addCell(getLabelAndTextCellRed(PRINT.getString("label.vehicles.type"), values ? CharacterPrintUtil.getItemSubType(item).getName() : " ", cols));
		for (SR6ItemAttribute attr : attributes)
			content.addCell(getBCLabelCell(attr.getShortName()));
		for (SR6ItemAttribute attr : attributes)
			content.addCell(getBCValueCell(values ? Shadowrun6Tools.getItemAttributeString(character, item, attr) : " "));
		content.addCell(getBorderedLabelCell(PRINT.getString("label.accessory"), 2));
		String accessories = values ? Shadowrun6Tools.getAccessoryString(item) : "";
		// An empty accessory string becomes a space so that the row keeps its height.
		content.addCell(getBorderedValueCell(accessories.isEmpty() ? " " : accessories, cols-2));

		// Condition monitor, twelve boxes a row; twelve boxes on a blank card
		int body = (values && item.hasAttribute(SR6ItemAttribute.BODY)) ? item.getAsValue(SR6ItemAttribute.BODY).getModifiedValue() : 8;
		// Half the body is rounded up: body 5 gives 8 + 3 = 11 boxes, and body 8 gives 12.
		// Dividing by 2.0 keeps the half for ceil.
		int boxes = 8 + (int) Math.ceil(body / 2.0);
		PdfPTable monitor = new PdfPTable(12);
		monitor.setWidthPercentage(100);
		addBoxesToTable(monitor, boxes, false, true);
		// Fills the last row of 12 with empty cells: 11 boxes add 1, 13 add 11, and 12 add none.
		for (int i=boxes; i%12!=0; i++)
			monitor.addCell(getDummyCell(1));
		content.addCell(getLabelCell(PRINT.getString("label.condition_monitor")+" ("+boxes+")", labelFontSmall, 3));
		PdfPCell cell = getWrapperCell(monitor, cols-3);
		cell.setPaddingTop(3);
		content.addCell(cell);
		addLastRow(content);

		PdfPTable card = new PdfPTable(1);
		card.setWidthPercentage(100);
		// A count above 1 adds a prefix such as "2x ".
		String name = (values) ? (((item.getCount()>1) ? item.getCount()+"x " : "")+item.getNameWithoutRating()) : " ";
		addTableHeader(card, name, content);
		// A little room to the card beside it
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		cell = getWrapperCell(card);
		// Padding of 2 on the left and right leaves a little room to the card beside it.
		cell.setPaddingLeft(2);
		cell.setPaddingRight(2);
		table.addCell(cell);
		// Keeps the card in one piece across a page break.
		table.setSplitRows(false);
		return table;
	}

}
