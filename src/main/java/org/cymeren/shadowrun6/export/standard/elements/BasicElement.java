/*
 * Shared base of the standard sheet's elements: each subclass builds its block in get() as a
 * PdfPTable from the static cell factories here, using the character and print scheme it was built
 * with. Most factories go through the four-argument getPdfPCell, which makes a phrase cell in a
 * given font, centred vertically, with either no border or a bottom line, and then gets a colspan
 * from span. Headers, spacers, closing lines and box rows are composed from the same cells and
 * from two cell events that draw shapes. The scheme colour lives in the static REDDISH and the two
 * red fonts, so setColorScheme changes it for every element built or drawn afterwards in the JVM.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.Font;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPCellEvent;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun6.Shadowrun6Character;

import java.io.IOException;
import java.util.ResourceBundle;

import org.cymeren.shadowrun6.export.standard.EditableCheckboxEvent;
import org.cymeren.shadowrun6.export.standard.PrintScheme;
import org.cymeren.shadowrun6.export.standard.RoundedHeader;
import org.cymeren.shadowrun6.export.standard.Shadowrun6CharacterPrintSheet.ColorScheme;

/**
 * Base of the elements of the standard sheet: its texts, fonts and colour, and the cells the
 * elements are built of. The colour scheme is static: setColorScheme before building elements.
 */
public abstract class BasicElement {

	/**
	 * The bundle is loaded once when the class initialises; getString throws
	 * MissingResourceException for a key the bundle lacks.
	 */
	public final static ResourceBundle PRINT = ResourceBundle.getBundle("org.cymeren.shadowrun6.export.standard.i18n.print");

	/**
	 * A failure to create a font is thrown during class initialisation, so the first use of the
	 * class fails with ExceptionInInitializerError.
	 */
	private final static BaseFont REGULAR = baseFont(BaseFont.HELVETICA);
	private final static BaseFont BOLD    = baseFont(BaseFont.HELVETICA_BOLD);
	private final static BaseFont ITALIC  = baseFont(BaseFont.HELVETICA_OBLIQUE);
	private final static BaseColor GREY   = new BaseColor(110, 110, 110);

	/** The colour of the scheme */
	public static BaseColor REDDISH = ColorScheme.DARK_PINK.getColor();

	/**
	 * These are shared Font instances with sizes in points, from 2 for spacers to 12 for large
	 * labels.
	 */
	public final static Font normalFont       = new Font(REGULAR, 7);
	public final static Font normalFontKursiv = new Font(ITALIC, 7);
	public final static Font boldFont         = new Font(BOLD, 7);
	public final static Font fontSmall        = new Font(REGULAR, 6);
	public final static Font fontSmallBold    = new Font(BOLD, 6);
	public final static Font fontMiddleBold   = new Font(BOLD, 8);
	public final static Font tiniestFont      = new Font(REGULAR, 2);
	public final static Font titleFont        = new Font(BOLD, 9);
	public final static Font typeFont         = new Font(BOLD, 8);
	public final static Font labelFontSmall   = new Font(BOLD, 6, Font.NORMAL, GREY);
	public final static Font labelFontLarge   = new Font(BOLD, 12);
	public final static Font greyFontSmall    = new Font(REGULAR, 6, Font.NORMAL, GREY);
	public final static Font whiteLargeFont   = new Font(BOLD, 10, Font.NORMAL, BaseColor.WHITE);
	/**
	 * These two fonts take REDDISH at class initialisation and are the only fonts that
	 * setColorScheme recolours; the grey and white fonts keep fixed colours.
	 */
	public final static Font labelFontRed      = new Font(BOLD, 7, Font.NORMAL, REDDISH);
	public final static Font labelFontRedLarge = new Font(BOLD, 12, Font.NORMAL, REDDISH);

	/**
	 * Decides whether cells show the character's values or stay blank.
	 */
	protected PrintScheme scheme;
	protected Shadowrun6Character character;

	//--------------------------------------------------------------------
	public BasicElement(PrintScheme scheme, Shadowrun6Character character) {
		this.scheme = scheme;
		this.character = character;
	}

	//--------------------------------------------------------------------
	/** The element as a table */
	public abstract PdfPTable get();

	//--------------------------------------------------------------------
	private static BaseFont baseFont(String name) {
		try {
			// Standard Helvetica in WinAnsi encoding, not embedded in the PDF, so only characters
			// of that code page can be shown.
			return BaseFont.createFont(name, BaseFont.WINANSI, BaseFont.NOT_EMBEDDED);
		} catch (DocumentException | IOException e) {
			throw new ExceptionConverter(e);
		}
	}

	//--------------------------------------------------------------------
	/** Sets the scheme's colour as REDDISH and as the colour of the red fonts */
	public static void setColorScheme(ColorScheme colorScheme) {
		// REDDISH is replaced rather than changed, so the cells and events that read it later take
		// the new colour. The two red fonts are changed in place because they are shared
		// instances.
		REDDISH = colorScheme.getColor();
		labelFontRed.setColor(REDDISH);
		labelFontRedLarge.setColor(REDDISH);
	}

	//--------------------------------------------------------------------
	public static BaseColor getBorderColor() {
		return REDDISH;
	}

	//--------------------------------------------------------------------
	public static String getLabel(String key) {
		return PRINT.getString(key);
	}

	//--------------------------------------------------------------------
	public static void setRelativeTableWidths(PdfPTable table, int[] widths) {
		try {
			// Widths are relative, so {70, 30} gives 70 % and 30 % of the table width. An array
			// whose length differs from the column count fails and is rethrown unchecked.
			table.setWidths(widths);
		} catch (DocumentException e) {
			throw new ExceptionConverter(e);
		}
	}

	//--------------------------------------------------------------------
	/**
	 * @param bordered With a bottom line in the scheme's colour
	 * @param align Horizontal alignment
	 */
	public static PdfPCell getPdfPCell(String text, Font font, boolean bordered, int align) {
		PdfPCell cell = new PdfPCell(new Phrase(text, font));
		// Bordered cells get only a bottom line, the underline style of the sheet's rows.
		cell.setBorder(bordered ? Rectangle.BOTTOM : Rectangle.NO_BORDER);
		// The border colour is set on every cell but shows only where a border is drawn.
		cell.setBorderColor(REDDISH);
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setHorizontalAlignment(align);
		return cell;
	}

	//--------------------------------------------------------------------
	public static PdfPCell getPdfPCell(String text, Font font, boolean bordered) {
		return getPdfPCell(text, font, bordered, Element.ALIGN_LEFT);
	}

	//--------------------------------------------------------------------
	private static PdfPCell span(PdfPCell cell, int colspan) {
		// Changes the given cell and returns it, so it can wrap a factory call.
		cell.setColspan(colspan);
		return cell;
	}

	//--------------------------------------------------------------------
	public static PdfPCell getLabelCell(String text, Font font, int colspan) {
		// Labels made here have no border.
		return span(getPdfPCell(text, font, false), colspan);
	}

	//--------------------------------------------------------------------
	public static PdfPCell getLabelCell(String text, Font font) {
		return getLabelCell(text, font, 1);
	}

	//--------------------------------------------------------------------
	public static PdfPCell getLabelCell(String text) {
		// The default label font is 6-point bold grey.
		return getLabelCell(text, labelFontSmall, 1);
	}

	//--------------------------------------------------------------------
	public static PdfPCell getCenteredLabelCell(String text, Font font) {
		return getPdfPCell(text, font, false, Element.ALIGN_CENTER);
	}

	//--------------------------------------------------------------------
	public static PdfPCell getBorderedLabelCell(String text, Font font, int colspan) {
		return span(getPdfPCell(text, font, true), colspan);
	}

	//--------------------------------------------------------------------
	public static PdfPCell getBorderedLabelCell(String text, Font font) {
		return getBorderedLabelCell(text, font, 1);
	}

	//--------------------------------------------------------------------
	public static PdfPCell getBorderedLabelCell(String text, int colspan) {
		return getBorderedLabelCell(text, labelFontSmall, colspan);
	}

	//--------------------------------------------------------------------
	public static PdfPCell getBorderedLabelCell(String text) {
		return getBorderedLabelCell(text, labelFontSmall, 1);
	}

	//--------------------------------------------------------------------
	/** Bordered, centered label */
	public static PdfPCell getBCLabelCell(String text) {
		return getPdfPCell(text, labelFontSmall, true, Element.ALIGN_CENTER);
	}

	//--------------------------------------------------------------------
	public static PdfPCell getValueCell(String text, Font font, boolean bordered, int align, int colspan) {
		// Value cells are built the same way as labels; they differ only by the default font,
		// normalFont instead of labelFontSmall.
		return span(getPdfPCell(text, font, bordered, align), colspan);
	}

	//--------------------------------------------------------------------
	public static PdfPCell getValueCell(String text, Font font, boolean bordered, int align) {
		return getValueCell(text, font, bordered, align, 1);
	}

	//--------------------------------------------------------------------
	public static PdfPCell getValueCell(String text, Font font) {
		return getValueCell(text, font, false, Element.ALIGN_LEFT, 1);
	}

	//--------------------------------------------------------------------
	public static PdfPCell getValueCell(String text) {
		return getValueCell(text, normalFont);
	}

	//--------------------------------------------------------------------
	public static PdfPCell getBorderedValueCell(String text, Font font, int colspan) {
		// Gives the same cell as getBorderedLabelCell with the same arguments; only the overloads'
		// default font differs.
		return span(getPdfPCell(text, font, true), colspan);
	}

	//--------------------------------------------------------------------
	public static PdfPCell getBorderedValueCell(String text, int colspan) {
		return getBorderedValueCell(text, normalFont, colspan);
	}

	//--------------------------------------------------------------------
	public static PdfPCell getBorderedValueCell(String text, boolean bold) {
		// Bold selects the 7-point bold font, otherwise the 7-point regular font.
		return getBorderedValueCell(text, bold ? boldFont : normalFont, 1);
	}

	//--------------------------------------------------------------------
	public static PdfPCell getBorderedValueCell(String text) {
		return getBorderedValueCell(text, normalFont, 1);
	}

	//--------------------------------------------------------------------
	/** Bordered, centered value */
	public static PdfPCell getBCValueCell(String text, boolean bold) {
		return getPdfPCell(text, bold ? boldFont : normalFont, true, Element.ALIGN_CENTER);
	}

	//--------------------------------------------------------------------
	public static PdfPCell getBCValueCell(String text) {
		return getBCValueCell(text, false);
	}

	//--------------------------------------------------------------------
	/** Text on the scheme's colour */
	public static PdfPCell getWhiteOnRedCell(String text, Font font, boolean bordered) {
		// The text keeps the colour of the given font; only the background takes REDDISH.
		PdfPCell cell = getPdfPCell(text, font, bordered);
		cell.setBackgroundColor(REDDISH);
		// Padding 4 on every side gives the coloured band room around the text.
		cell.setPadding(4);
		return cell;
	}

	//--------------------------------------------------------------------
	/** A small label in the scheme's colour above a text */
	public static PdfPCell getLabelAndTextCellRed(String label, String text, int colspan) {
		// Label and text share one phrase, split by the newline: the label in the scheme's colour
		// on the first line and the text in normalFont below it.
		Phrase phrase = new Phrase(label+"\n", labelFontRed);
		phrase.add(new Chunk(text, normalFont));
		PdfPCell cell = new PdfPCell(phrase);
		// The bottom line is always drawn here, without the bordered flag the other factories
		// take.
		cell.setBorder(Rectangle.BOTTOM);
		cell.setBorderColor(REDDISH);
		cell.setColspan(colspan);
		return cell;
	}

	//--------------------------------------------------------------------
	public static PdfPCell getDummyCell(int colspan, Font font) {
		// A single space keeps the cell one line high in the given font, so tiniestFont gives a
		// thin spacer and normalFont a full blank row.
		return getLabelCell(" ", font, colspan);
	}

	//--------------------------------------------------------------------
	public static PdfPCell getDummyCell(int colspan) {
		return getDummyCell(colspan, normalFont);
	}

	//--------------------------------------------------------------------
	/** A borderless cell to fill with elements */
	public static PdfPCell getWrapperCell() {
		// Zero padding and no border let nested tables sit flush with the cell's edges.
		PdfPCell cell = new PdfPCell();
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setPadding(0);
		return cell;
	}

	//--------------------------------------------------------------------
	public static PdfPCell getWrapperCell(PdfPTable table, int colspan) {
		// Wrapping a table this way lets a whole element take a column span in an outer table.
		PdfPCell cell = new PdfPCell(table);
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setPadding(0);
		cell.setColspan(colspan);
		return cell;
	}

	//--------------------------------------------------------------------
	public static PdfPCell getWrapperCell(PdfPTable table) {
		return getWrapperCell(table, 1);
	}

	//--------------------------------------------------------------------
	/**
	 * A title on a rounded header in the scheme's colour, over the content where one is given
	 * @param event Draws the header's shape
	 * @param white Title in white rather than in the scheme's colour
	 */
	public static PdfPCell getCorneredTable(String title, PdfPTable content, PdfPCellEvent event, boolean white) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		// A white title needs the filled header the event draws; when white is false the title
		// takes the scheme's colour instead.
		PdfPCell head = getPdfPCell(title, white ? whiteLargeFont : labelFontRedLarge, false);
		// The event draws the header's shape; the cell itself has no border.
		head.setCellEvent(event);
		head.setPaddingLeft(6);
		head.setPaddingBottom(4);
		table.addCell(head);
		// Without content the result is the header alone.
		if (content!=null) {
			PdfPCell body = getWrapperCell(content);
			// Padding 3 insets the content from the edges of the block.
			body.setPadding(3);
			table.addCell(body);
		}
		// The one-column table is wrapped once more so that callers can add it as a single cell.
		return getWrapperCell(table);
	}

	//--------------------------------------------------------------------
	/** Adds the header with the title and the content below it */
	public static void addTableHeader(PdfPTable table, String title, PdfPTable content) {
		// Each call gets a new RoundedHeader, and the title is uppercased and printed in white on
		// it.
		table.addCell(getCorneredTable(title.toUpperCase(), content, new RoundedHeader(), true));
	}

	//--------------------------------------------------------------------
	/** Closes a table with a thin line in the scheme's colour */
	public static void addLastRow(PdfPTable table) {
		// The spacer spans getNumberOfColumns, so it fills a whole row whatever the table's width.
		PdfPCell cell = getDummyCell(table.getNumberOfColumns(), tiniestFont);
		cell.setBorder(Rectangle.BOTTOM);
		cell.setBorderColor(REDDISH);
		table.addCell(cell);
	}

	//--------------------------------------------------------------------
	/**
	 * Adds one box per cell, such as the boxes of a condition monitor
	 * @param filled Boxes filled in the scheme's colour
	 * @param checkable Each box a check box to tick in the PDF
	 */
	public static void addBoxesToTable(PdfPTable table, int count, boolean filled, boolean checkable) {
		// A count of 0 adds nothing. Each box takes one cell, so callers pad the last row with
		// cells, because iText leaves out a row that is not complete.
		for (int i=0; i<count; i++) {
			PdfPCell box = getPdfPCell(" ", normalFont, false);
			// The fixed 10-point height keeps the boxes the same size whatever the column width.
			box.setFixedHeight(10);
			box.setCellEvent(new RoundRectangle());
			if (filled)
				box.setBackgroundColor(REDDISH);
			PdfPCell cell = getWrapperCell();
			// Padding 1 leaves a gap between neighbouring boxes.
			cell.setPadding(1);
			// The box goes inside the one-column table that wrap builds, either alone or in a cell
			// that carries the check box event.
			cell.addElement(wrap(box, checkable));
			table.addCell(cell);
		}
	}

	//--------------------------------------------------------------------
	private static PdfPTable wrap(PdfPCell cell, boolean checkable) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		if (checkable) {
			// A copy of the box, without border or padding, is the cell that gets the check box
			// event.
			PdfPCell check = new PdfPCell(cell);
			check.setBorder(Rectangle.NO_BORDER);
			check.setPadding(0);
			check.setCellEvent(new EditableCheckboxEvent());
			table.addCell(check);
		} else
			table.addCell(cell);
		return table;
	}

	//--------------------------------------------------------------------
	/**
	 * Draws a rounded rectangle in the scheme's colour around the cell
	 */
	public static class RoundRectangle implements PdfPCellEvent {
		@Override
		public void cellLayout(PdfPCell cell, Rectangle rect, PdfContentByte[] canvas) {
			// The line canvas is drawn above cell backgrounds, so a filled box keeps its outline
			// visible.
			PdfContentByte cb = canvas[PdfPTable.LINECANVAS];
			// The outline is inset 1 point on each side within the cell's rectangle, with corner
			// radius 2.
			cb.roundRectangle(rect.getLeft()+1, rect.getBottom()+1, rect.getWidth()-2, rect.getHeight()-2, 2);
			cb.setLineWidth(0.5f);
			// REDDISH is read at draw time, so the outline follows the current scheme.
			cb.setColorStroke(REDDISH);
			cb.stroke();
		}
	}

}
