/*
 * Lists the character's foci in a titled three-column table of name, rating and page. Foci are
 * magical carried items of the foci subtype. The rows are padded to MIN_ROWS, which
 * InitiationElement also reads to pad its own table to the same minimum.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.Shadowrun6Tools;
import de.evreza.shadowrun6.items.ItemSubType;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.ItemType;

import java.util.List;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;

/**
 * The character's foci with their ratings.
 */
public class FociElement extends BasicElement {

	/** Rows the table has at least, beside the initiation's */
	final static int MIN_ROWS = 5;

	//--------------------------------------------------------------------
	public FociElement(PrintScheme printScheme, Shadowrun6Character character) {
		super(printScheme, character);
	}

	//--------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		addTableHeader(table, PRINT.getString("label.foci"), getFociTable());
		return table;
	}

	//--------------------------------------------------------------------
	private PdfPTable getFociTable() {
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[]{60, 15, 25});

		table.addCell(getBorderedLabelCell(PRINT.getString("label.focus")));
		table.addCell(getBCLabelCell(PRINT.getString("label.rating")));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.page")));

		// A blank sheet lists no foci and leaves only the padding rows.
		List<CarriedItem<ItemTemplate>> foci = scheme.isPrintingValues()
				? character.getCarriedItems(ItemType.MAGICAL).stream().filter(item -> Shadowrun6Tools.isSubtype(item, ItemSubType.FOCI)).toList()
				: List.of();
		for (CarriedItem<ItemTemplate> focus : foci) {
			table.addCell(getBorderedValueCell(focus.getNameWithoutRating()));
			// The rating printed is the item's distributed value.
			table.addCell(getBCValueCell(String.valueOf(focus.getDistributed()), true));
			table.addCell(getBorderedValueCell(CharacterPrintUtil.getPageReference(focus.getModifyable().getPageReferences())));
		}
		// Each empty row spans all three columns; with two foci, three such rows follow.
		for (int i=foci.size(); i<MIN_ROWS; i++)
			table.addCell(getBorderedValueCell(" ", 3));

		addLastRow(table);
		return table;
	}

}
