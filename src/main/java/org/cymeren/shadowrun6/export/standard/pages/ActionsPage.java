/*
 * Lays out the actions reference as one single-column outer table. For each action category, in
 * enum order, it fetches the actions from CharacterPrintUtil, skips categories that have none, and
 * adds a header over a three-column table of name, activation and description, followed by a tiny
 * spacer. The character is never consulted, so the page comes out the same for any character.
 * addPages starts a new page, places the bookmark and then adds the table.
 */
package org.cymeren.shadowrun6.export.standard.pages;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import de.evreza.shadowrun.ShadowrunAction;
import de.evreza.shadowrun6.Shadowrun6Action;
import de.evreza.shadowrun6.Shadowrun6Character;

import java.util.List;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;
import org.cymeren.shadowrun6.export.standard.Shadowrun6CharacterPrintSheet;
import org.cymeren.shadowrun6.export.standard.elements.BasicElement;

/**
 * The actions of the catalogue, one table per category, each with minor or major and a short
 * description. Printed the same on an empty sheet; long lists run onto further pages.
 */
public class ActionsPage extends BasicPage {

	//-------------------------------------------------------------------
	public ActionsPage(PrintScheme printScheme, Shadowrun6CharacterPrintSheet.ColorScheme colorScheme, Shadowrun6Character character) {
		super(printScheme, colorScheme, character);
	}

	//-------------------------------------------------------------------
	@Override
	public Element getPage() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		// A spacer cell above the first category header.
		table.addCell(BasicElement.getDummyCell(1));
		for (ShadowrunAction.Category category : ShadowrunAction.Category.values()) {
			List<Shadowrun6Action> actions = CharacterPrintUtil.getShadowrun6Actions(category);
			// An empty category gets neither a header nor a spacer, so no empty box appears.
			if (actions.isEmpty())
				continue;
			addTableHeader(table, category.getName(), getActionsTable(actions));
			table.addCell(BasicElement.getDummyCell(1, BasicElement.tiniestFont));
		}
		// Each category is a single row of the outer table. Allowing row splits, and turning off
		// late splitting, makes a long category start on the current page and continue on the
		// next, instead of first being pushed whole to a fresh page.
		table.setSplitRows(true);
		table.setSplitLate(false);
		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable getActionsTable(List<Shadowrun6Action> actions) {
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[]{25, 10, 65});
		// The first row (the column labels) is repeated at the top of each page a category table
		// runs onto.
		table.setHeaderRows(1);

		table.addCell(getBorderedLabelCell(PRINT.getString("label.action")));
		table.addCell(getBCLabelCell(PRINT.getString("label.activation")));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.description")));
		for (Shadowrun6Action action : actions) {
			table.addCell(getBorderedValueCell(action.getName(), true));
			// Any type other than MINOR, including null, is printed as major.
			String type = (action.getType()==ShadowrunAction.Type.MINOR) ? "label.activation.minor" : "label.activation.major";
			table.addCell(getBCValueCell(PRINT.getString(type)));
			// A missing description still adds a blank cell, so each action fills all three
			// columns.
			table.addCell(getBorderedValueCell(action.getDescription()!=null ? action.getDescription() : " "));
		}
		addLastRow(table);
		return table;
	}

	//-------------------------------------------------------------------
	/**
	 * Starts a new page with its bookmark and adds the tables
	 */
	public void addPages(Document document, PdfWriter writer) throws DocumentException {
		document.newPage();
		// The bookmark is set right after newPage, so it points to the top of the actions page
		// rather than to the end of the previous content.
		Shadowrun6CharacterPrintSheet.setBookmark(writer, document, "bm_actions", PRINT.getString("bookmark.actions"));
		document.add(getPage());
	}

}
