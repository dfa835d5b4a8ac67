package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.shadowrun6.items.ItemSubType;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.SR6ItemAttribute;

import java.util.List;
import java.util.stream.Collectors;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;

/**
 * The card of a commlink: model, device rating, data processing and firewall, programs, other
 * accessories and the matrix condition monitor. Without a device or without values, the blank
 * card to fill in. The other device cards change the attributes and the rows.
 */
public class CommlinkElement extends MatrixElement {

	//--------------------------------------------------------------------
	public CommlinkElement(PrintScheme printScheme, Shadowrun6Character character, CarriedItem<ItemTemplate> matrixItem) {
		super(printScheme, character, matrixItem);
	}

	//--------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		// Twelve columns: the model takes 6, the device rating 2 and each of the two attributes 2,
		// so 6+2+2+2 fill one row.
		PdfPTable content = new PdfPTable(12);
		content.setWidthPercentage(100);
		if (isBlank()) {
			addCellsForEmptyMatrixItem(content);
		} else {
			content.addCell(getCell(PRINT.getString("label.model"), matrixItem.getNameWithRating(), 6));
			content.addCell(getCell(PRINT.getString("label.item_level"), getValue(SR6ItemAttribute.DEVICE_RATING), 2));
			// There must be two attributes of 2 columns each, or the first row no longer adds up
			// to twelve.
			for (SR6ItemAttribute attr : getAttributes())
				content.addCell(getCell(attr.getName(), getValue(attr), 2));
			addRows(content);
			// The monitor has 8 boxes plus half the device rating rounded up. Dividing by 2.0
			// keeps the half, so rating 5 gives 8+3=11, where 5/2 would give 10.
			addMatrixStatus(content, 8 + (int) Math.ceil(getDeviceRating() / 2.0));
		}
		// The monitor takes six of the twelve columns
		addStatusRowEnd(content);
		addLastRow(content);

		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		addTableHeader(table, getSubType().getName(), content);
		// The card's rows are not split across a page break; a row that doesn't fit moves whole to
		// the next page.
		table.setSplitRows(false);
		return table;
	}

	//--------------------------------------------------------------------
	/** The kind of device, the card's title */
	protected ItemSubType getSubType() {
		return ItemSubType.COMMLINK;
	}

	//--------------------------------------------------------------------
	/** The two attributes beside the device rating */
	protected SR6ItemAttribute[] getAttributes() {
		return new SR6ItemAttribute[] {SR6ItemAttribute.DATA_PROCESSING, SR6ItemAttribute.FIREWALL};
	}

	//--------------------------------------------------------------------
	/** The rows between the attributes and the monitor: programs and other accessories */
	protected void addRows(PdfPTable table) {
		addListRow(table, PRINT.getString("label.software"), CharacterPrintUtil.getProgramsOnDevice(matrixItem));
		addListRow(table, PRINT.getString("label.accessory"), CharacterPrintUtil.getAccessoriesWithoutPrograms(matrixItem));
	}

	//--------------------------------------------------------------------
	/** Six columns beside the monitor */
	protected void addStatusRowEnd(PdfPTable table) {
		table.addCell(getDummyCell(6));
	}

	//--------------------------------------------------------------------
	/** Without a device or without values */
	protected boolean isBlank() {
		// A blank card is printed either when there is no device or when the sheet prints no
		// values.
		return matrixItem==null || !scheme.isPrintingValues();
	}

	//--------------------------------------------------------------------
	/** Null on a blank card, "-" where the device lacks the attribute */
	protected String getValue(SR6ItemAttribute attr) {
		if (isBlank())
			return null;
		// The modified value is printed, not the base value.
		return matrixItem.hasAttribute(attr) ? String.valueOf(matrixItem.getAsValue(attr).getModifiedValue()) : "-";
	}

	//--------------------------------------------------------------------
	protected int getDeviceRating() {
		// Called only on a non-blank card, so matrixItem is not null here. A device without a
		// rating counts as 0, giving a monitor of 8.
		return matrixItem.hasAttribute(SR6ItemAttribute.DEVICE_RATING) ? matrixItem.getAsValue(SR6ItemAttribute.DEVICE_RATING).getModifiedValue() : 0;
	}

	//--------------------------------------------------------------------
	/** The label above the value, or the label alone on a line to write on */
	protected static PdfPCell getCell(String label, String value, int colspan) {
		// A null value marks a blank card, and the label gets a bordered cell with room to write
		// the value.
		return (value==null) ? getBorderedLabelCell(label, colspan) : getLabelAndTextCellRed(label, value, colspan);
	}

	//--------------------------------------------------------------------
	/** A label and the items' names with their ratings, and their counts above 1 */
	protected static void addListRow(PdfPTable table, String label, List<CarriedItem<ItemTemplate>> items) {
		table.addCell(getBorderedLabelCell(label, 2));
		// Counts above 1 lead the name, so three of an item read "3x " before it; a count of 1
		// shows the name alone.
		String names = items.stream().map(item -> ((item.getCount()>1) ? item.getCount()+"x " : "")+item.getNameWithRating())
				.collect(Collectors.joining(", "));
		// With no items the cell gets a space, so the row keeps a line to write on.
		table.addCell(getBorderedValueCell(names.isEmpty() ? " " : names, 10));
	}

}
