/*
 * Renders the money box of the character sheet: a BasicElement header around a three-column table.
 * The character's nuyen fills the top row, and the names of the carried credit-stick IDs follow in
 * two columns separated by a narrow spacer. getCreditSticks picks the ID_CREDIT electronics, and
 * getMoneyTable pairs them row by row and pads with blank rows.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.items.ItemSubType;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.ItemType;

import java.util.ArrayList;
import java.util.List;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;

public class MoneyElement extends BasicElement  {

	//-------------------------------------------------------------------
	public MoneyElement(PrintScheme printScheme, Shadowrun6Character character) {
		super(printScheme, character);
	}

	//-------------------------------------------------------------------
	public PdfPTable get() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		addTableHeader(table, PRINT.getString("label.money"), getMoneyTable());
        return table;
	}
	
    //-------------------------------------------------------------------
	private PdfPTable getMoneyTable() {
		PdfPTable table = new PdfPTable(3);
		// Two equal halves of 49 with a 2-wide spacer column between them.
		setRelativeTableWidths(table, 
		        new int[]{ 49, 2, 49 }); 
		table.setWidthPercentage(100);
		
        // Nuyen
		table.addCell(getBorderedValueCell(PRINT.getString("label.nuyen")+": "+character.getNuyen(),3));
		
        // Credit sticks
		List<CarriedItem<ItemTemplate>> creditSticks = getCreditSticks();
		// Number of rows the sticks need, rounded up: 5 sticks give 3 rows, 0 sticks give 0.
		int half = (int) Math.ceil(creditSticks.size()/2d);
		int size=creditSticks.size();
		int count = 0;
		// i walks 0, 2, 4 and so on, so each pass fills one row with sticks i and i+1. With 5
		// sticks the rows are (0,1), (2,3) and (4, blank), because the right cell stays blank once
		// i+1 reaches the list size.
		for (int i=0; i<half*2; i=i+2) {
			if (++count<=size) {
				table.addCell(getBorderedValueCell(creditSticks.get(i).getNameWithoutRating()));
			} else {
				table.addCell(getBorderedValueCell(" "));
			}
	        table.addCell(getDummyCell(1));
	        if (count<=size && (i+1)<size) {
				table.addCell(getBorderedValueCell(creditSticks.get(i+1).getNameWithoutRating()));
			} else {
				table.addCell(getBorderedValueCell(" "));
			}
		}
		
		// Blank rows pad the stick rows up to six; when the sticks already need more than six
		// rows, no padding is added.
		for (int i=0; i<(6-half); i++){
            // Empty row
			table.addCell(getBorderedValueCell(" "));
	        table.addCell(getDummyCell(1));
	        table.addCell(getBorderedValueCell(" "));
        }
		
        addLastRow(table);
        return table;
	}
	
	  //-------------------------------------------------------------------
    private List<CarriedItem<ItemTemplate>> getCreditSticks() {
        List<CarriedItem<ItemTemplate>> result = new ArrayList<>();
        for (CarriedItem<ItemTemplate> carriedItem : character.getCarriedItems(ItemType.ELECTRONICS)) {
            if (CharacterPrintUtil.getItemSubType(carriedItem)==ItemSubType.ID_CREDIT)
                result.add(carriedItem);
        }
        return result;
    }
}
