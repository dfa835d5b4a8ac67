/*
 * Builds the magic page of a character sheet as one full-width, three-column PDF table. Each
 * section element is wrapped into a cell by getCellFromElement and added in order, so cells fill
 * the table left to right, row by row. Spacer cells in the tiniest font separate the section rows.
 * Spell casting spans three rows on the left, while magic gear, a spacer and rituals stack in the
 * right column beside it. The spells list closes the page across the full width.
 */
package org.cymeren.shadowrun6.export.standard.pages;

import com.itextpdf.text.Element;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun6.Shadowrun6Character;

import org.cymeren.shadowrun6.export.standard.PrintScheme;
import org.cymeren.shadowrun6.export.standard.Shadowrun6CharacterPrintSheet;
import org.cymeren.shadowrun6.export.standard.elements.AdeptPowersElement;
import org.cymeren.shadowrun6.export.standard.elements.AstralCombatElement;
import org.cymeren.shadowrun6.export.standard.elements.BasicElement;
import org.cymeren.shadowrun6.export.standard.elements.FociElement;
import org.cymeren.shadowrun6.export.standard.elements.InitiationElement;
import org.cymeren.shadowrun6.export.standard.elements.MagicGearElement;
import org.cymeren.shadowrun6.export.standard.elements.RitualsElement;
import org.cymeren.shadowrun6.export.standard.elements.SpellCastingElement;
import org.cymeren.shadowrun6.export.standard.elements.SpellsElement;

public class MagicPage extends BasicPage {

	//-------------------------------------------------------------------
	public MagicPage(PrintScheme printScheme, Shadowrun6CharacterPrintSheet.ColorScheme colorScheme, Shadowrun6Character character) {
		super(printScheme, colorScheme, character);
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.shadowrun6.export.standard.pages.BasicPage#getPage()
	 */
	@Override
	public Element getPage() {
		Shadowrun6Character shown = getShownCharacter();
		// The relative widths 49, 2 and 49 give two equal halves with a thin gutter between them.
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100f);
		BasicElement.setRelativeTableWidths(table, new int[]{49,2,49});

		// 0 - Blank spacer row
		PdfPCell cell = new PdfPCell(new Phrase(" "));
		cell.setBorder(PdfPCell.NO_BORDER);
		cell.setColspan(3);
		table.addCell( cell );

		// 1
		table.addCell( getCellFromElement(new AstralCombatElement(printScheme, character)) );
		// This one-column gutter keeps the left and right sections apart.
		table.addCell( BasicElement.getDummyCell(1) );
		table.addCell( getCellFromElement(new AdeptPowersElement(printScheme, shown)) );
		
		// 2
		table.addCell( BasicElement.getDummyCell(3, BasicElement.tiniestFont) );

		// 3
		table.addCell( getCellFromElement(new FociElement(printScheme, character)) );
		table.addCell( BasicElement.getDummyCell(1) );
		table.addCell( getCellFromElement(new InitiationElement(printScheme, character)) );

		// 4
		table.addCell( BasicElement.getDummyCell(3, BasicElement.tiniestFont) );
		
		// 5
		cell = getCellFromElement(new SpellCastingElement(printScheme, character));
		cell.setColspan(1);
		cell.setRowspan(3); 
		table.addCell( cell );
		
		cell = BasicElement.getDummyCell(1);
		cell.setRowspan(3);
		table.addCell( cell );
		table.addCell( getCellFromElement(new MagicGearElement(printScheme, shown)) );

		// 6
		table.addCell( BasicElement.getDummyCell(1,BasicElement.tiniestFont) );

		// 7
		table.addCell( getCellFromElement(new RitualsElement(printScheme, shown)) );
		
		// 8
		BasicElement.addLastRow(table);
		table.addCell( BasicElement.getDummyCell(3, BasicElement.tiniestFont) );

		// 9
		cell = getCellFromElement(new SpellsElement(printScheme, character));
		// Spanning all three columns gives the spells list the full width.
		cell.setColspan(3);
		table.addCell( cell );

		return table;
	}

}
