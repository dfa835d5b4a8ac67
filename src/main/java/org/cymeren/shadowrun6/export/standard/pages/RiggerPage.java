/*
 * Builds the rigger page as one column: a spacer, the rigger console element, a thin spacer and
 * the vehicles element. Both elements get the shown character, so each of them decides what the
 * blank sheet displays.
 */
package org.cymeren.shadowrun6.export.standard.pages;

import com.itextpdf.text.Element;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun6.Shadowrun6Character;

import org.cymeren.shadowrun6.export.standard.PrintScheme;
import org.cymeren.shadowrun6.export.standard.Shadowrun6CharacterPrintSheet;
import org.cymeren.shadowrun6.export.standard.elements.RiggerConsoleElement;
import org.cymeren.shadowrun6.export.standard.elements.VehiclesElement;

/**
 * The rigger page: the best rigger console with its programs and drones, then the vehicles and
 * drones. Without values, both blank.
 */
public class RiggerPage extends BasicPage {

	//-------------------------------------------------------------------
	public RiggerPage(PrintScheme printScheme, Shadowrun6CharacterPrintSheet.ColorScheme colorScheme, Shadowrun6Character character) {
		super(printScheme, colorScheme, character);
	}

	//-------------------------------------------------------------------
	@Override
	public Element getPage() {
		// getShownCharacter() is used here rather than character, the same way the matrix page
		// builds its blank cards.
		Shadowrun6Character shown = getShownCharacter();
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		table.addCell(getDummyCell(1));
		table.addCell(getCellFromElement(new RiggerConsoleElement(printScheme, shown)));
		table.addCell(getDummyCell(1, tiniestFont));
		// The thin spacer above separates the console from the vehicles list.
		table.addCell(getCellFromElement(new VehiclesElement(printScheme, shown)));
		return table;
	}

}
