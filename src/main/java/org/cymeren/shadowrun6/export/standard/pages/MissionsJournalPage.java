/*
 * Builds the missions journal: a title row, then, only when values are printed, one card per
 * history entry from a single MissionsElement, each followed by a spacer. The blank sheet is only
 * the title. Entries appear in the order character.getHistory() returns them.
 */
package org.cymeren.shadowrun6.export.standard.pages;

import com.itextpdf.text.Element;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.HistoryElement;
import de.evreza.shadowrun6.Shadowrun6Character;

import org.cymeren.shadowrun6.export.standard.PrintScheme;
import org.cymeren.shadowrun6.export.standard.Shadowrun6CharacterPrintSheet;
import org.cymeren.shadowrun6.export.standard.elements.BasicElement;
import org.cymeren.shadowrun6.export.standard.elements.MissionsElement;

/**
 * The character's history as a journal: one mission card per adventure.
 */
public class MissionsJournalPage extends BasicPage {

	//-------------------------------------------------------------------
	public MissionsJournalPage(PrintScheme printScheme, Shadowrun6CharacterPrintSheet.ColorScheme colorScheme, Shadowrun6Character character) {
		super(printScheme, colorScheme, character);
	}

	//-------------------------------------------------------------------
	@Override
	public Element getPage() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		table.addCell(BasicElement.getDummyCell(1));
		table.addCell(BasicElement.getLabelCell(PRINT.getString("bookmark.missionsjournal"), BasicElement.labelFontLarge));
		table.addCell(BasicElement.getDummyCell(1, BasicElement.tiniestFont));
		if (printScheme.isPrintingValues()) {
			// One element object builds every card; each call to createMissionsElement gets just
			// the one history entry.
			MissionsElement missions = new MissionsElement(printScheme, character);
			for (HistoryElement element : character.getHistory()) {
				// Each card is wrapped so that it fills one row of the single-column table.
				table.addCell(BasicElement.getWrapperCell(missions.createMissionsElement(element)));
				table.addCell(BasicElement.getDummyCell(1));
			}
		}
		return table;
	}

}
