/*
 * Abstract base for matrix device tables: it keeps the item to print and gives subclasses helpers
 * for a placeholder layout when no item is present, a row of matrix status boxes and names of the
 * character's matrix items filtered by subtype. addCellsForEmptyMatrixItem lays out rows whose
 * spans add up to twelve columns and ends by calling addMatrixStatus with twelve boxes.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.character.RuleSpecificCharacterObject;
import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.Shadowrun6Tools;
import de.evreza.shadowrun6.items.ItemSubType;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.SR6ItemAttribute;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.cymeren.shadowrun6.export.standard.PrintScheme;

public abstract class MatrixElement extends BasicElement {	

	/**
	 * Set by the constructor and read by subclasses.
	 */
	protected CarriedItem<ItemTemplate> matrixItem;
	
	public MatrixElement(PrintScheme scheme, Shadowrun6Character character, CarriedItem<ItemTemplate> matrixItem) {
		super(scheme, character);
		this.matrixItem = matrixItem;
	}

	//--------------------------------------------------------------------
	protected void addCellsForEmptyMatrixItem(PdfPTable table) {
		// 1. Row - "Model", Item Level, Data Processing, Firewall
		table.addCell(getBorderedLabelCell(PRINT.getString("label.model"),6));
		// The first row spans 6+2+2+2 and the next two rows 6+6, twelve columns each.
		table.addCell(getBorderedLabelCell(PRINT.getString("label.item_level"),2));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.data_processing"),2));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.firewall"),2));
		
		// 2. Row - software
		table.addCell(getBorderedLabelCell(PRINT.getString("label.software"),6));
		table.addCell(getBorderedLabelCell(" ",6));
		
		// 3. Row - accessories
		table.addCell(getBorderedLabelCell(PRINT.getString("label.accessory"),6));
		table.addCell(getBorderedLabelCell(" ",6));
		
		// 4. Row - matrix status 
		addMatrixStatus(table, 12);

		
	}
	
	//--------------------------------------------------------------------
	protected void addMatrixStatus(PdfPTable table, int status) {
		// The inner grid always has twelve columns: the status boxes come first, then dummy cells
		// fill the rest, so a status of 9 adds three dummy cells and 12 adds none.
		PdfPTable statusBoxes = new PdfPTable(12);
		statusBoxes.setWidthPercentage(100);
		addBoxesToTable(statusBoxes, status, false, true);
		for (int i=status; i<12; i++) 
			statusBoxes.addCell(getDummyCell(1));

		// The status number goes into the label, as in "( 9)" for a status of 9.
		PdfPCell labelCell = getLabelCell(PRINT.getString("label.matrix_status")+" ( "+status+")");
		labelCell.setColspan(2);
		table.addCell(labelCell);
		
		// The boxes take four columns after the two-column label, so this row uses six columns of
		// the outer table.
		PdfPCell cell = new PdfPCell(statusBoxes);
		cell.setBorder(PdfPCell.NO_BORDER);
		cell.setColspan(4);
		table.addCell(cell);		
	}

	//--------------------------------------------------------------------
	protected List<String> getSubTypeNames(RuleSpecificCharacterObject character, ItemSubType... subType) {
		// Returns an empty list when the given character is not a Shadowrun6Character; this
		// parameter hides the inherited character field inside the method.
		List<String> result = new ArrayList<>();
		List<ItemSubType> valid = Arrays.asList(subType);
		if (character instanceof Shadowrun6Character) {
			Shadowrun6Character shadowrun6Character = (Shadowrun6Character)character;
			List<CarriedItem<ItemTemplate>> matrixItems = Shadowrun6Tools.getMatrixItems(shadowrun6Character);
			result = matrixItems.stream().filter(item -> {
				// Keeps items whose unmodified ITEMSUBTYPE value is one of the given subtypes, in
				// the order getMatrixItems returns them; calling with no subtypes gives an empty
				// list.
				return valid.contains(item.getAsObject(SR6ItemAttribute.ITEMSUBTYPE).getValue());
			}).map(item -> item.getNameWithoutRating())
			.collect(Collectors.toList());
		}
		return result;
	}
	
}
