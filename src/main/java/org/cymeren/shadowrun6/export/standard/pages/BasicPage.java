package org.cymeren.shadowrun6.export.standard.pages;

import com.itextpdf.text.Element;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun6.Shadowrun6Character;

import org.cymeren.shadowrun6.export.standard.PrintScheme;
import org.cymeren.shadowrun6.export.standard.Shadowrun6CharacterPrintSheet;
import org.cymeren.shadowrun6.export.standard.elements.BasicElement;

/**
 * A page of the standard sheet, built of elements.
 */
public abstract class BasicPage extends BasicElement {

	protected final PrintScheme printScheme;
	protected final Shadowrun6CharacterPrintSheet.ColorScheme colorScheme;

	//-------------------------------------------------------------------
	public BasicPage(PrintScheme printScheme, Shadowrun6CharacterPrintSheet.ColorScheme colorScheme, Shadowrun6Character character) {
		super(printScheme, character);
		this.printScheme = printScheme;
		this.colorScheme = colorScheme;
	}

	//-------------------------------------------------------------------
	/** The page's content */
	public abstract Element getPage();

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		// The cast needs getPage to return a PdfPTable, as every page shown here does. Any other
		// Element throws a ClassCastException.
		return (PdfPTable) getPage();
	}

	//-------------------------------------------------------------------
	/**
	 * For elements that list what the character has: the character, or on a blank sheet an empty
	 * character
	 */
	protected Shadowrun6Character getShownCharacter() {
		// A new empty character is made for each call, so lists on a blank sheet come out empty
		// while their tables keep their layout.
		return printScheme.isPrintingValues() ? character : new Shadowrun6Character();
	}

	//-------------------------------------------------------------------
	/** The element's table in a borderless cell */
	protected PdfPCell getCellFromElement(BasicElement element) {
		return getWrapperCell(element.get());
	}

}
