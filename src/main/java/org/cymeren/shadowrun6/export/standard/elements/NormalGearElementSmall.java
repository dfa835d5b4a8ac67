/*
 * Renders a compact version of the general gear box as a three-column table of name, amount and
 * page. getGearTable applies the same item-kind filter as NormalGearElement, prints at most 20
 * items and pads with blank rows up to 15. writeItem writes the three cells of each row, and
 * getItemName folds an item's accessories into its name, cut to fit a length budget.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPCell;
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

public class NormalGearElementSmall extends BasicElement  {

	//-------------------------------------------------------------------
	public NormalGearElementSmall(PrintScheme printScheme, Shadowrun6Character character) {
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
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100);
		// The name takes 70 of the relative width; amount and page take 14 each.
		setRelativeTableWidths(table, 
		        new int[]{ 70, 14, 14}); 
		// Header
		table.addCell(getBorderedLabelCell(PRINT.getString("label.gear_name")));
		table.addCell(getBCLabelCell(PRINT.getString("label.gear_amount")));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.page")));
		
		List<CarriedItem<ItemTemplate>> items = character.getCarriedItems(ItemType.gearTypes());
		List<CarriedItem<ItemTemplate>> itemsToPrint = new ArrayList<>();
		
		for (CarriedItem<ItemTemplate> item : items) {
			ItemSubType subType = CharacterPrintUtil.getItemSubType(item);
			ItemType type = CharacterPrintUtil.getItemType(item);
			if (subType !=ItemSubType.COMMLINK &&
					type != ItemType.ARMOR &&
					type != ItemType.AMMUNITION &&
					subType != ItemSubType.CYBERDECK &&
					subType != ItemSubType.ID_CREDIT) {
				itemsToPrint.add(item);
			}
		}
			
		// Only the first 20 filtered items are printed; any later ones are dropped.
		int max = Math.min(20,itemsToPrint.size());
		
		for (int i=0; i<max; i++) {
			CarriedItem<ItemTemplate> carriedItem = itemsToPrint.get(i);
			writeItem(table, carriedItem);            
        }
        
		// Padding counts the full filtered list, not the printed rows. Example: 8 items add 7
		// blank rows to reach 15, while 15 or more items add none.
		int x = 0;
        // Fill table with empty lines until 15 lines
        while ((itemsToPrint.size()+x)<15) {
        	writeItem(table, null);
            x++;
        }
				
        addLastRow(table);
        return table;
	}
 
	//-------------------------------------------------------------------
	private void writeItem(PdfPTable table, CarriedItem<ItemTemplate> carriedItem) {
		
		if (carriedItem == null) {
			// Empty row
			table.addCell(getBorderedValueCell(" "));
			table.addCell(getBorderedValueCell(" "));
			table.addCell(getBorderedValueCell(" "));
		} else {
			PdfPCell borderedValueCell = getBorderedValueCell(getItemName(carriedItem));
			// No-wrap keeps each item on a single line; getItemName limits how much accessory text
			// is added to the name.
			borderedValueCell.setNoWrap(true);
			table.addCell(borderedValueCell);
			int count=carriedItem.getCount();
			// A count of zero or less prints as a blank amount.
			if (count>0) {
				table.addCell(getBCValueCell(String.valueOf(carriedItem.getCount())));
			} else {
				table.addCell(getBCValueCell(" "));
			}
			
			table.addCell(getBorderedValueCell(CharacterPrintUtil.getPageReference(carriedItem.getModifyable().getPageReferences())));
			
		}
		
	}

    /**
     * Adds accessories in parentheses only when the name is shorter than 55 characters and the
     * item has accessories. The accessory text is cut to 55 minus the name length, and "..." is
     * always appended. Example: a 40-character name with a 20-character accessory string keeps 15
     * of those characters, giving name + " (" + 15 chars + "...)". Otherwise the name is returned
     * unchanged.
     */
    private String getItemName(CarriedItem<ItemTemplate> carriedItem) {
		String nameWithRating=carriedItem.getNameWithRating();
		int nameLength=nameWithRating.length();
		// Maximum printed length of name plus accessories
		int totallength =55;
		List<CarriedItem<ItemTemplate>> accessories = carriedItem.getAccessories();
		// Now cut the names if they are too long.
		if ((nameLength<totallength) && !accessories.isEmpty()){
			String accessoryString = "";
			
			// Add accessories
			accessoryString = Shadowrun6Tools.getAccessoryString(carriedItem);
			
			if (accessoryString.length() > (totallength-nameLength)) {
				accessoryString = accessoryString.substring(0,(totallength-nameLength));
			}
			
			return nameWithRating + " ("+accessoryString+"...)";
		}else{
			return nameWithRating;
		}
				
	}
		
	

}
