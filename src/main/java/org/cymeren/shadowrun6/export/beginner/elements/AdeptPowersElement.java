/*
 * Builds the adept powers block of the character sheet. get wraps an inner four-column table under
 * a localized heading through addTable. getAdeptPowersTable adds one row per power with its name,
 * activation, cost and page reference, and getActivationString turns the activation type into a
 * label.
 */
package org.cymeren.shadowrun6.export.beginner.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun.AdeptPowerValue;
import de.evreza.shadowrun6.Shadowrun6Character;

import java.util.List;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;

public class AdeptPowersElement extends BasicElement {

	public AdeptPowersElement(Shadowrun6Character character) {
		super(character);
	}

	@Override
	public PdfPTable get() {
		// A single full-width column holds the heading together with the inner table.
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		addTable(table, getLabel("label.adeptpowers"),getAdeptPowersTable());
		return table;

	}

	private PdfPTable getAdeptPowersTable() {
		PdfPTable table = new PdfPTable(4);
		table.setWidthPercentage(100);
		// Relative widths 60:12:12:16 add up to 100, so the power name gets 60% of the row.
		setRelativeTableWidths(table, new int[] { 60, 12, 12, 16 });

		table.addCell(getLabelCell(getLabel("label.adeptpowername")));
		table.addCell(getLabelCell(getLabel("label.activation")));
		table.addCell(getLabelCell(getLabel("label.cost")));
		table.addCell(getLabelCell(getLabel("label.page")));

		// Each power adds exactly four cells, one per column, so every row closes cleanly. With no
		// powers the table holds only the header row.
		List<AdeptPowerValue> adeptPowers = character.getAdeptPowers();
		for (AdeptPowerValue adeptPower : adeptPowers) {
			table.addCell(getValueCell(adeptPower.getNameWithoutRating()));
			table.addCell(getValueCell(getActivationString(adeptPower)));
			table.addCell(getValueCell(String.valueOf(adeptPower.getCost())));
			table.addCell(getValueCell(CharacterPrintUtil
				.getPageReference(adeptPower.getModifyable().getPageReferences())));
		}

		return table;
	}

	private String getActivationString(AdeptPowerValue adeptPower) {
		// Starts as a single space, so an activation type not listed below (the default branch)
		// still yields a non-empty blank cell.
		String result = " ";
		switch (adeptPower.getModifyable().getActivation()) {
		case PASSIVE:
			result = getLabel("label.activation.passive");
			break;
		case MINOR_ACTION:
			result = getLabel("label.activation.minor");
			break;
		case MAJOR_ACTION:
			result = getLabel("label.activation.major");
			break;
		default:
			break;
		}

		return result;
	}

}
