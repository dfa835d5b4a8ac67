/*
 * Builds the history page as one headed table of four columns: entry, gamemasters, karma and
 * nuyen. Each history entry takes one row, with one italic row below it for each of its rewards.
 * Running sums of karma and nuyen are collected along the way for the totals row, and a last row
 * shows the karma still unspent. On the blank sheet the history is an empty list, and the totals
 * and karma cells hold a space.
 */
package org.cymeren.shadowrun6.export.standard.pages;

import com.itextpdf.text.Element;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.HistoryElement;
import de.evreza.genericrpg.Reward;
import de.evreza.shadowrun6.Shadowrun6Character;

import java.util.List;

import org.cymeren.shadowrun6.export.standard.PrintScheme;
import org.cymeren.shadowrun6.export.standard.Shadowrun6CharacterPrintSheet;
import org.cymeren.shadowrun6.export.standard.elements.BasicElement;

/**
 * The character's history: each adventure with its gamemasters and the karma and nuyen of each
 * of its rewards, then the totals and the karma not spent yet.
 */
public class RewardsPage extends BasicPage {

	//-------------------------------------------------------------------
	public RewardsPage(PrintScheme printScheme, Shadowrun6CharacterPrintSheet.ColorScheme colorScheme, Shadowrun6Character character) {
		super(printScheme, colorScheme, character);
	}

	//-------------------------------------------------------------------
	@Override
	public Element getPage() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		table.addCell(BasicElement.getDummyCell(1));
		addTableHeader(table, PRINT.getString("label.history"), getHistoryTable());
		// Split rows, with late splitting off, let a long history row break at the bottom of the
		// current page instead of first being moved whole to the next one.
		table.setSplitRows(true);
		table.setSplitLate(false);
		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable getHistoryTable() {
		PdfPTable table = new PdfPTable(4);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[]{50, 26, 12, 12});
		// The column titles are the header row, so they repeat on every page the table runs onto.
		table.setHeaderRows(1);

		table.addCell(getBorderedLabelCell(PRINT.getString("label.history.entry")));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.history.gamemasters")));
		table.addCell(getBCLabelCell(PRINT.getString("label.karma")));
		table.addCell(getBCLabelCell(PRINT.getString("label.nuyen")));

		List<HistoryElement> history = printScheme.isPrintingValues() ? character.getHistory() : List.of();
		int karma = 0;
		int nuyen = 0;
		for (HistoryElement element : history) {
			// An entry without a name is printed with the localized no-title label.
			String name = (element.getName()!=null) ? element.getName() : PRINT.getString("label.notitle");
			table.addCell(getBorderedValueCell(name, true));
			table.addCell(getBorderedValueCell(String.join(", ", element.getGamemasters())));
			// The entry row leaves karma and nuyen blank in one cell that covers both columns; the
			// amounts are on the reward rows below it.
			table.addCell(getBorderedValueCell(" ", 2));
			for (Reward reward : element.getGained()) {
				String title = (reward.getTitle()!=null) ? reward.getTitle() : PRINT.getString("label.notitle");
				// Three leading spaces and the italic font set the reward under its entry, and the
				// title covers the entry and gamemaster columns.
				table.addCell(getBorderedValueCell("   "+title, normalFontKursiv, 2));
				table.addCell(getBCValueCell(String.valueOf(reward.getExperiencePoints())));
				table.addCell(getBCValueCell(String.valueOf(reward.getMoney())));
			}
			// The totals come from each entry's own totals, not from adding up the reward rows
			// printed above.
			karma += element.getTotalExperience();
			nuyen += element.getTotalMoney();
		}

		table.addCell(getBorderedLabelCell(PRINT.getString("label.history.total"), boldFont, 2));
		table.addCell(getBCValueCell(printScheme.isPrintingValues() ? String.valueOf(karma) : " ", true));
		table.addCell(getBCValueCell(printScheme.isPrintingValues() ? String.valueOf(nuyen) : " ", true));
		// The unspent karma goes in the karma column; the blank cell after it completes the
		// four-column row.
		table.addCell(getBorderedLabelCell(PRINT.getString("label.karma.left"), boldFont, 2));
		table.addCell(getBCValueCell(printScheme.isPrintingValues() ? String.valueOf(character.getKarma()) : " ", true));
		table.addCell(getBorderedValueCell(" "));

		addLastRow(table);
		return table;
	}

}
