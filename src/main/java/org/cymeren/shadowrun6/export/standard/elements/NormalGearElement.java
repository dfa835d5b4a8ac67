/*
 * Renders the general gear box as a seven-column table holding two side-by-side lists of name,
 * amount and page, split by a spacer column. getGearTable collects the character's gear and leaves
 * out the best RCC and several item kinds. It turns each item, then each of its accessories, into
 * an ItemRow and divides these rows between a left and a right half. writeItem then prints three
 * cells per row, choosing the layout by the row's RowType.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.Shadowrun6Tools;
import de.evreza.shadowrun6.items.ItemSubType;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.ItemType;

import java.util.ArrayList;
import java.util.List;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;

public class NormalGearElement extends BasicElement  {

	enum RowType{
		VALUE,
		SLOT
	}
	
	/**
	 * Pairs an item with how it is printed: VALUE for a top-level item, SLOT for an accessory. The
	 * one-argument constructor defaults to VALUE.
	 */
	class ItemRow {
		private final CarriedItem<ItemTemplate> item;
		private final RowType type;
		
		ItemRow(CarriedItem<ItemTemplate> item, RowType type) {
			this.item = item;
			this.type = type;
		}
		
		ItemRow(CarriedItem<ItemTemplate> item) {
			this.item = item;
			this.type = RowType.VALUE;
		}
		
		public CarriedItem<ItemTemplate> getItem() {
			return item;
		}
		
		public RowType getType() {
			return type;
		}
	}
	
	//-------------------------------------------------------------------
	public NormalGearElement(PrintScheme printScheme, Shadowrun6Character character) {
		super(printScheme, character);
	}

	//-------------------------------------------------------------------
	public PdfPTable get() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		
		addTableHeader(table, PRINT.getString("label.normalgear"), getGearTable());
        return table;
	}
	
    //-------------------------------------------------------------------
	private PdfPTable getGearTable() {
		PdfPTable table = new PdfPTable(7);
		table.setWidthPercentage(100);
		// Two blocks of 32/7/10 with a 1-wide spacer column in the middle.
		setRelativeTableWidths(table, 
		        new int[]{ 32, 7, 10, 1 , 32, 7, 10}); 
		// Header
		table.addCell(getBorderedLabelCell(PRINT.getString("label.gear_name")));
		table.addCell(getBCLabelCell(PRINT.getString("label.gear_amount")));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.page")));
		table.addCell(getDummyCell(1));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.gear_name")));
		table.addCell(getBCLabelCell(PRINT.getString("label.gear_amount")));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.page")));
		
		List<CarriedItem<ItemTemplate>> items = character.getCarriedItems(ItemType.gearTypes());

		// The best RCC is taken out of the list; when there is none, nothing is removed.
		CarriedItem<ItemTemplate> bestRCC = Shadowrun6Tools.getBestRCC(character);
		if (bestRCC!=null)
			items.remove(bestRCC);
		
		List<ItemRow> itemRows = new ArrayList<>();
		
		for (CarriedItem<ItemTemplate> item : items) {
			ItemSubType subType = CharacterPrintUtil.getItemSubType(item);
			ItemType type = CharacterPrintUtil.getItemType(item);
			// Commlinks, armor, ammunition, cyberdecks and credit IDs are not listed. Each kept
			// item is followed directly by its accessories, so they print right under it.
			if (subType !=ItemSubType.COMMLINK &&
					type != ItemType.ARMOR &&
					type != ItemType.AMMUNITION &&
					subType != ItemSubType.CYBERDECK &&
					subType != ItemSubType.ID_CREDIT) {

				itemRows.add(new ItemRow(item));
				
				for (CarriedItem<ItemTemplate> carriedItem : item.getAccessories()) {					
					itemRows.add(new ItemRow(carriedItem, RowType.SLOT));				
				}				
			}
		}

		// Allows at least 20 slots, or the row count plus two, and gives half of that, rounded up,
		// to each column. Example: 25 rows give 27 slots and 14 lines, so the left column holds
		// rows 0-13 and the right column rows 14-24 plus three blank lines. 5 rows give 10 lines,
		// all in the left column.
		int anzahl = Math.max(20, itemRows.size()+2);
		int anzahlHalbe = (int)Math.ceil(anzahl/2.0);
		
		List<ItemRow> generalItemsLeft = new ArrayList<>();
		List<ItemRow> generalItemsRight = new ArrayList<>();
		
		int x=0;
		
		for (ItemRow item : itemRows) {
			if (x<anzahlHalbe)
				generalItemsLeft.add(item);
			else if(x<anzahl)
				generalItemsRight.add(item);
			x++;				
		}

		for (int i=0; i<anzahlHalbe; i++) {					
			// Positions past the end of a list are printed as blank rows by passing a null
			// ItemRow.
			ItemRow left = generalItemsLeft.size()>=(i+1)?generalItemsLeft.get(i):null;
			writeItem(table, left);
		    
			table.addCell(getDummyCell(1));
			
			ItemRow right = generalItemsRight.size()>=(i+1)?generalItemsRight.get(i):null;
			writeItem(table, right);
		}
				
        return table;
	}
 
	//-------------------------------------------------------------------
	void writeItem(PdfPTable table, ItemRow item) {
		
		// Every branch adds exactly three cells, so the two halves plus the spacer keep the
		// seven-column grid aligned.
		if (item == null) {
			// Empty row
			table.addCell(getBorderedValueCell(" "));
			table.addCell(getBorderedValueCell(" "));
			table.addCell(getBorderedValueCell(" "));
		} else if (item.getType()==RowType.VALUE) {
			CarriedItem<ItemTemplate> carriedItem=item.getItem();
			table.addCell(getBorderedValueCell(carriedItem.getNameWithRating()));
			table.addCell(getBCValueCell(String.valueOf(carriedItem.getCount())));
			table.addCell(getBorderedValueCell(CharacterPrintUtil.getPageReference(carriedItem.getModifyable().getPageReferences())));
			
		} else if (item.getType()==RowType.SLOT) {
			CarriedItem<ItemTemplate> carriedItem=item.getItem();
			table.addCell(getBorderedValueCell("   "+carriedItem.getNameWithRating(), normalFontKursiv, 1));
			table.addCell(getBorderedValueCell(" "));
			table.addCell(getBorderedValueCell(CharacterPrintUtil.getPageReference(carriedItem.getModifyable().getPageReferences())));			            
		}
		
	}
}
