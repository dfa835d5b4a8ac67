/*
 * Gives the beginner elements their shared texts, fonts and cell factories. A subclass builds its
 * table in get and can use addTable, which places the title according to the alignment chosen at
 * construction. The static cell factories build on each other: getPdfPCell sets the font, no
 * border and middle vertical alignment, and the label and value cells then add a bottom line.
 * Table widths and wrapper cells are delegated to the standard sheet's BasicElement.
 */
package org.cymeren.shadowrun6.export.beginner.elements;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Font.FontFamily;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun6.Shadowrun6Character;

import java.util.ResourceBundle;

/**
 * Base of the elements of the sheet for new players: its texts, fonts and the cells the elements
 * are built of.
 */
public abstract class BasicElement {

	/**
	 * Loaded once when the class initializes, for the default locale; a missing bundle makes that
	 * initialization fail.
	 */
	public final static ResourceBundle PRINT = ResourceBundle.getBundle("org.cymeren.shadowrun6.export.beginner.i18n.print");

	/**
	 * Colour of the title background, the label text and the label lines.
	 */
	protected final static BaseColor REDDISH = new BaseColor(132, 7, 99);

	public final static Font normalFont           = new Font(FontFamily.HELVETICA, 8);
	public final static Font fontSmallBold        = new Font(FontFamily.HELVETICA, 7, Font.BOLD);
	public final static Font fontSmallBoldReddish = new Font(FontFamily.HELVETICA, 7, Font.BOLD, REDDISH);
	public final static Font tiniestFont          = new Font(FontFamily.HELVETICA, 2);
	public final static Font titleFont            = new Font(FontFamily.HELVETICA, 11, Font.BOLD, BaseColor.WHITE);

	protected Shadowrun6Character character;
	protected Alignment alignment;

	//--------------------------------------------------------------------
	public BasicElement(Shadowrun6Character character, Alignment alignment) {
		this.character = character;
		this.alignment = alignment;
	}

	//--------------------------------------------------------------------
	public BasicElement(Shadowrun6Character character) {
		// Elements built without an alignment put their title on the left.
		this(character, Alignment.LEFT);
	}

	//--------------------------------------------------------------------
	/** The element as a table */
	public abstract PdfPTable get();

	//--------------------------------------------------------------------
	public static String getLabel(String key) {
		// Throws MissingResourceException when the key is absent, rather than returning a default.
		return PRINT.getString(key);
	}

	//--------------------------------------------------------------------
	public static void setRelativeTableWidths(PdfPTable table, int[] widths) {
		org.cymeren.shadowrun6.export.standard.elements.BasicElement.setRelativeTableWidths(table, widths);
	}

	//--------------------------------------------------------------------
	public static PdfPCell getPdfPCell(String text, Font font) {
		// The label, value, plain and dummy cells all start from this cell, so they share no
		// border and middle vertical alignment unless they change them.
		PdfPCell cell = new PdfPCell(new Phrase(text, font));
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		return cell;
	}

	//--------------------------------------------------------------------
	/** A column heading */
	public static PdfPCell getLabelCell(String text) {
		PdfPCell cell = getPdfPCell(text, fontSmallBoldReddish);
		// Replaces the no-border setting with a bottom line only.
		cell.setBorder(Rectangle.BOTTOM);
		cell.setBorderColor(REDDISH);
		return cell;
	}

	//--------------------------------------------------------------------
	/** A value with a light line below */
	public static PdfPCell getValueCell(String text) {
		PdfPCell cell = getPdfPCell(text, normalFont);
		cell.setBorder(Rectangle.BOTTOM);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		return cell;
	}

	//--------------------------------------------------------------------
	/** A value without lines */
	public static PdfPCell getPlainValueCell(String text) {
		return getPdfPCell(text, normalFont);
	}

	//--------------------------------------------------------------------
	/** A label above a text */
	public static PdfPCell getLabelAndTextCell(String label, String text, int colspan) {
		// Label and text run in one phrase: label "Name" and text "X" print as "Name: X", with
		// only "Name: " in the bold reddish font. The cell is built directly rather than through
		// getPdfPCell, so it keeps iText's default vertical alignment.
		Phrase phrase = new Phrase(label+": ", fontSmallBoldReddish);
		phrase.add(new Chunk(text, normalFont));
		PdfPCell cell = new PdfPCell(phrase);
		cell.setBorder(Rectangle.BOTTOM);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		cell.setColspan(colspan);
		return cell;
	}

	//--------------------------------------------------------------------
	public static PdfPCell getDummyCell(int colspan, Font font) {
		// A blank cell holding a single space in the given font and spanning colspan columns.
		PdfPCell cell = getPdfPCell(" ", font);
		cell.setColspan(colspan);
		return cell;
	}

	//--------------------------------------------------------------------
	public static PdfPCell getDummyCell(int colspan) {
		return getDummyCell(colspan, normalFont);
	}

	//--------------------------------------------------------------------
	public static PdfPCell getWrapperCell(PdfPTable table, int colspan) {
		return org.cymeren.shadowrun6.export.standard.elements.BasicElement.getWrapperCell(table, colspan);
	}

	//--------------------------------------------------------------------
	public static PdfPCell getWrapperCell(PdfPTable table) {
		return getWrapperCell(table, 1);
	}

	//--------------------------------------------------------------------
	/** Adds the title, on the side the alignment gives, and the content below it */
	protected void addTable(PdfPTable table, String title, PdfPTable content) {
		// The title is upper-cased. Head and body are added as two cells in turn, so in a
		// one-column table the title sits above the content.
		PdfPCell head = getPdfPCell(title.toUpperCase(), titleFont);
		head.setBackgroundColor(REDDISH);
		head.setPaddingBottom(4);
		// Only RIGHT aligns to the right; LEFT, and also a null alignment, align to the left.
		head.setHorizontalAlignment((alignment==Alignment.RIGHT) ? Element.ALIGN_RIGHT : Element.ALIGN_LEFT);
		table.addCell(head);
		// The content table is wrapped in a cell so it can take padding: 3 points separate it from
		// the title and 8 from what follows.
		PdfPCell body = getWrapperCell(content);
		body.setPaddingTop(3);
		body.setPaddingBottom(8);
		table.addCell(body);
	}

}
