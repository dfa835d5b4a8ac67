/*
 * Builds the armor block of a character sheet as a three-column PDF table of name, rating and
 * social value. A Body row opens the list, then each worn armor gets one row plus optional
 * indented rows for its accessories and notes. The list is padded, followed by the physical
 * defense rating row and a small-print label row. On a sheet without values, the Body and defense
 * ratings are left blank and no armor is listed.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.SR6ItemAttribute;
import de.evreza.shadowrun6.items.SR6ItemFlag;

import java.util.ArrayList;
import java.util.List;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;

public class SmallArmorElement extends BasicElement {


	//-------------------------------------------------------------------
	public SmallArmorElement(PrintScheme scheme, Shadowrun6Character character) {
		super(scheme, character);
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		addTableHeader(table, PRINT.getString("label.armors"), getArmorsTable());

		// prevent split rows
		table.setSplitRows(false);

		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable getArmorsTable() {
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[]{55,25,20});

		// CELLS
		table.addCell(getBorderedLabelCell( PRINT.getString("label.armor")));
		table.addCell(getBCLabelCell( PRINT.getString("label.rating")));
		table.addCell(getBorderedLabelCell( PRINT.getString("label.armorsocial")));
		
		// Physical armor
		table.addCell(getBorderedLabelCell( PRINT.getString("label.armorbody"), normalFont ));
		// Body is shown as the first armor rating and has no social value. A blank sheet shows no values.
		boolean values = scheme.isPrintingValues();
		table.addCell(getBCValueCell( values ? String.valueOf(character.getAttribute(ShadowrunAttribute.BODY).getModifiedValue()) : " " ));
		table.addCell(getBorderedValueCell( " " ));
		
		// A blank sheet uses an empty list, so only the six padding rows print below Body.
		List<CarriedItem<ItemTemplate>> armors = values ? CharacterPrintUtil.getArmors(character) : List.of();
		// Armors
		for (CarriedItem<ItemTemplate> armor : armors) {
			table.addCell(getBorderedValueCell( armor.getNameWithoutRating() ));
			String armorValue = " ";
			String socialValue = " ";
			// Armor without an ARMOR value leaves both rating cells blank; the social value is
			// read only when ARMOR exists.
			if ( armor.getAsValue(SR6ItemAttribute.ARMOR)!=null) {
				int modifiedValue = armor.getAsValue(SR6ItemAttribute.ARMOR).getModifiedValue();
				armorValue = String.valueOf( modifiedValue );
				socialValue = String.valueOf( armor.getAsValue(SR6ItemAttribute.DEFENSE_SOCIAL).getModifiedValue() );
			}
			// Flagged armor is marked with an asterisk: a rating of 4 prints 4*, and one with no
			// rating prints a space followed by *.
			if (armor.hasAutoFlag(SR6ItemFlag.IGNORE_FOR_CALCULATIONS)) armorValue+="*";
			table.addCell(getBCValueCell( armorValue ));
			table.addCell(getBorderedValueCell( socialValue ));
			
			// Accessory and note rows span all three columns and are indented by 10 to sit under
			// their armor.
			if (armor.getAccessories().size()>0) {
				PdfPCell cell = getBorderedValueCell(getAccessories(armor), 3);
				cell.setIndent(10);
				table.addCell(cell);
			}
			if (armor.getNotes()!=null && !armor.getNotes().isBlank()) {
				PdfPCell cell = getBorderedValueCell(armor.getNotes(), 3);
				cell.setIndent(10);
				table.addCell(cell);				
			}
		}
		// Top up to 6 armors
		for (int i=armors.size(); i < 6; i++) {
			table.addCell(getBorderedValueCell( " ", 3));
		}

		
		// Defense Rating
		table.addCell(getBorderedLabelCell(PRINT.getString("label.defensiverating") ));
		table.addCell(getBCValueCell(values ? String.valueOf( character.getAttribute(ShadowrunAttribute.DEFENSE_RATING_PHYSICAL).getModifiedValue() ) : " "));
		table.addCell(getBorderedValueCell( " " ));

		table.addCell(getBorderedLabelCell( " ", tiniestFont, 3));
		table.addCell(getBorderedLabelCell( PRINT.getString("label.armor.ignoredrating"), fontSmall, 3));
		
		
		addLastRow(table);
		return table;
	}

	//-------------------------------------------------------------------
	private String getAccessories(CarriedItem<ItemTemplate> armor) {
		// Joins accessory names with their ratings using comma and space; it is only called when
		// at least one accessory exists.
		String result = "";
		List<String> items = new ArrayList<>();
		for (CarriedItem<ItemTemplate> item : armor.getAccessories()) {
			items.add(item.getNameWithRating());
		}
		result += String.join(", ", items);
		return result;
	}

}
