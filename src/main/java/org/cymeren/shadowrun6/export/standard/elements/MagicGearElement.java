/*
 * Prints the character's carried items of type MAGICAL as a three-column table of name with
 * rating, count and page reference under a localized header. get() wraps getGearTable(), which
 * writes a label row, one row per item, padding rows so there are at least five item rows, and
 * then the closing row.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.ItemType;

import java.util.List;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;

public class MagicGearElement extends BasicElement {
	
	//--------------------------------------------------------------------
	public MagicGearElement(PrintScheme printScheme, Shadowrun6Character character) {
		super(printScheme, character);
	}

	//--------------------------------------------------------------------
	/**
	 * @return Tabelle für die Magischen Ausrüstungsgegenstände
	 */
	public PdfPTable get() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		
		addTableHeader(table, PRINT.getString("label.magicgear"), getGearTable());
		
		return table;
	}
	
	//--------------------------------------------------------------------
	/**
	 * @return 3-spaltige Tabelle für die Magischen Ausrüstungsgegenstände
	 */
	private PdfPTable getGearTable() {
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100);
		
		// Relative widths 32:7:10 give the name column most of the space.
		setRelativeTableWidths(table, new int[] { 32, 7, 10});
		
		table.addCell(getBorderedLabelCell(PRINT.getString("label.gear_name")));
		table.addCell(getBCLabelCell(PRINT.getString("label.gear_amount")));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.page")));
		
		List<CarriedItem<ItemTemplate>> items = character.getCarriedItems(ItemType.MAGICAL);
				
		for (CarriedItem<ItemTemplate> item : items) {
			table.addCell(getBorderedValueCell(item.getNameWithRating()));
			table.addCell(getBCValueCell(String.valueOf(item.getCount())));
			// The page reference comes from the item's template page references.
			table.addCell(getBorderedValueCell(CharacterPrintUtil.getPageReference(item.getModifyable().getPageReferences())));
		}
		
		// Runs 5 minus the item count times when there are fewer than five items; with two items i
		// goes from -3 to -1, adding three blank full-width rows, and five or more items add none.
		for (int i=items.size()-5; i<0; i++) {
			table.addCell(getBorderedValueCell(" ", 3));
		}
		
		addLastRow(table);
		
		return table;
	}

}
