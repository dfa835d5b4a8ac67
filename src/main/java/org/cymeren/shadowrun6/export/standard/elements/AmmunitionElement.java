/*
 * Builds the ammunition block: the carried ammunition items are laid out in two side-by-side
 * halves of name, count and page, separated by a one-column spacer. The slot count is max(10,
 * items + 2), split evenly with the left half rounded up. Items fill the left half first and then
 * the right, and empty slots print as blank cells. The outer table disables row splitting so a row
 * is not broken across pages.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.ItemType;

import java.util.ArrayList;
import java.util.List;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;

/**
 * Displays a PDF element of the ammunition the character carries
 */
public class AmmunitionElement extends BasicElement {

	public AmmunitionElement(PrintScheme printScheme, Shadowrun6Character character) {
		super(printScheme, character);
	}

	public PdfPTable get() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100f);
		addTableHeader(table, PRINT.getString("label.gear_ammunition"), getAmmunitionTable());
		table.setSplitRows(false);
		return table;
	}

	private PdfPTable getAmmunitionTable() {
		PdfPTable table = new PdfPTable(7);
		table.setWidthPercentage(100);
		// Each half takes 32+7+10 = 49, plus a spacer of 1, for a total of 99 relative units.
		setRelativeTableWidths(table, new int[]{32, 7, 10, 1, 32, 7, 10});

		/* Title row */
		table.addCell(getBorderedLabelCell(PRINT.getString("label.gear_name")));
		table.addCell(getBCLabelCell(PRINT.getString("label.gear_amount")));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.page")));
		table.addCell(getDummyCell(1));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.gear_name")));
		table.addCell(getBCLabelCell(PRINT.getString("label.gear_amount")));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.page")));

		List<CarriedItem<ItemTemplate>> items = character.getCarriedItems(ItemType.AMMUNITION);

		// For example, 3 items give 10 slots and 5 rows, all in the left half. 12 items give 14
		// slots and 7 rows, with 7 on the left and 5 on the right, leaving two blank right-hand
		// slots.
		int anzahl = Math.max(10, items.size() + 2); // split up all items in two tables, at least 10.
		int anzahlHalbe = (int) Math.ceil(anzahl / 2.0);

		List<CarriedItem<ItemTemplate>> generalItemsLeft = new ArrayList<>();
		List<CarriedItem<ItemTemplate>> generalItemsRight = new ArrayList<>();
		int x = 0;
		// An item goes to the left list while its index is below the row count, otherwise to the
		// right list, so the right list is never longer than the left.
		for (CarriedItem<ItemTemplate> item : items) {
			if (x < anzahlHalbe)
				generalItemsLeft.add(item);
			else if (x < items.size())
				generalItemsRight.add(item);
			x++;
		}

		for (int i = 0; i < anzahlHalbe; i++) {
			// A missing entry becomes null, which writeItem turns into three blank cells. This
			// keeps every row at exactly seven cells, so the columns stay aligned.
			CarriedItem<ItemTemplate> left = (generalItemsLeft.size()>=(i+1))?generalItemsLeft.get(i):null;
			writeItem(table, left);
			table.addCell(getDummyCell(1));
			CarriedItem<ItemTemplate> right = (generalItemsRight.size()>=(i+1))?generalItemsRight.get(i):null;
			writeItem(table, right);
		}

		return table;
	}

	/**
	 * Writes exactly three cells, one half of a row, whether the item is present or null.
	 */
	private void writeItem(PdfPTable table, CarriedItem<ItemTemplate> item) {
		PdfPCell cell = null;
		// Name
		// Amount
		// Page
		if (item == null) {
			table.addCell(getBorderedValueCell(" "));
			table.addCell(getBorderedValueCell(" "));
			table.addCell(getBorderedValueCell(" "));
		} else {
			// Unlike the adept power block, this name includes the rating.
			cell = getBorderedValueCell(item.getNameWithRating());
			table.addCell(cell);
			cell = getBCValueCell(String.valueOf(item.getCount()));
			table.addCell(cell);
			String pageRef = CharacterPrintUtil.getPageReference(item.getModifyable().getPageReferences());
			table.addCell(getBorderedValueCell(pageRef));
		}
	}

}
