/*
 * Builds the adept powers block as a one-column outer table. BasicElement's addTableHeader
 * combines a title with an inner four-column table, which holds each power's name without rating,
 * its activation, its cost and its book page reference. The inner table is padded with blank rows
 * so the block always has at least 13 rows, and it is then closed with BasicElement's addLastRow.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun.AdeptPowerValue;
import de.evreza.shadowrun6.Shadowrun6Character;

import java.util.List;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;

/**
 * Displays a PDF element of the adept powers the character owns
 */
public class AdeptPowersElement extends BasicElement {

	//--------------------------------------------------------------------
	public AdeptPowersElement(PrintScheme printScheme, Shadowrun6Character character) {
		super(printScheme, character);
	}

	//--------------------------------------------------------------------
	public PdfPTable get() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100f);

		addTableHeader(table, PRINT.getString("label.adeptpowers"), getAdeptPowersTable());

		return table;
	}

	private PdfPTable getAdeptPowersTable() {
		// Define the adept power table
		PdfPTable table = new PdfPTable(4);
		table.setWidthPercentage(100);
		// The relative widths 60:12:12:16 sum to 100, giving the name most of the space.
		setRelativeTableWidths(table, new int[]{60, 12, 12, 16});

		// Adept power title row
		PdfPCell cell = getBorderedLabelCell(PRINT.getString("label.adeptpowername"));
		table.addCell(cell);
		cell = getBCLabelCell(PRINT.getString("label.activation"));
		table.addCell(cell);
		table.addCell(getBCLabelCell(PRINT.getString("label.cost")));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.page")));

		List<AdeptPowerValue> adeptPowers = character.getAdeptPowers();

		// Each power adds exactly four cells, filling one complete row of the four-column table.
		for (AdeptPowerValue adeptPower : adeptPowers) {
			table.addCell(getBorderedValueCell(adeptPower.getNameWithoutRating()));
			cell = getBCValueCell(getActivationString(adeptPower));
			table.addCell(cell);
			cell = getBCValueCell(String.valueOf(adeptPower.getCost()));
			table.addCell(cell);
			String pageRef = CharacterPrintUtil.getPageReference(adeptPower.getModifyable().getPageReferences());
			table.addCell(getBorderedValueCell(pageRef));
		}

		// fill empty rows
		int adeptPowersSize = adeptPowers.size();
		// Pads from the current count up to max(13, size). For example, 5 powers give 8 filler
		// rows, while 20 powers give none.
		for (int i = adeptPowers.size(); i < Math.max(13, adeptPowersSize); i++) {
			table.addCell(getBorderedValueCell(" ", 4));
		}

		addLastRow(table);

		return table;
	}

	/**
	 * Returns a string describing the activation of the given adept power
	 */
	private String getActivationString(AdeptPowerValue adeptPower) {
		// The single space is the fallback for any activation other than the three cases below, so
		// the cell still gets non-empty text.
		String result = " ";
		switch (adeptPower.getModifyable().getActivation()) {
		case PASSIVE:
			result = PRINT.getString("label.activation.passive");
			break;
		case MINOR_ACTION:
			result = PRINT.getString("label.activation.minor");
			break;
		case MAJOR_ACTION:
			result = PRINT.getString("label.activation.major");
			break;
		}
		return result;
	}

}
