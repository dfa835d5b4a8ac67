/*
 * Holds the compact sheet's shared texts, fonts and two cell factories. Both factories produce
 * borderless cells and, unlike the beginner sheet's cells, keep iText's default vertical
 * alignment.
 */
package org.cymeren.shadowrun6.export.compact;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Font;
import com.itextpdf.text.Font.FontFamily;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;

import java.util.ResourceBundle;

/**
 * Texts, fonts and cells of the compact sheet.
 */
public class CompactPrintUtil {

	/**
	 * Loaded once at class initialization for the default locale; a missing bundle makes that
	 * initialization fail.
	 */
	public final static ResourceBundle PRINT = ResourceBundle.getBundle("org.cymeren.shadowrun6.export.compact.i18n.print");

	public final static Font normalFont   = new Font(FontFamily.HELVETICA, 7);
	/**
	 * Bold label font in the same reddish colour as the beginner sheet's REDDISH.
	 */
	public final static Font labelFontRed = new Font(FontFamily.HELVETICA, 7, Font.BOLD, new BaseColor(132, 7, 99));

	//-------------------------------------------------------------------
	public static PdfPCell getCell(String text, Font font) {
		PdfPCell cell = new PdfPCell(new Phrase(text, font));
		cell.setBorder(Rectangle.NO_BORDER);
		return cell;
	}

	//-------------------------------------------------------------------
	/** A label in red, followed by the text */
	public static PdfPCell createLabelAndTextCell(String label, String text) {
		// Label and text run together: "Name" and "X" print as "Name: X", with only "Name: " in
		// the red font.
		Phrase phrase = new Phrase(label+": ", labelFontRed);
		phrase.add(new Chunk(text, normalFont));
		PdfPCell cell = new PdfPCell(phrase);
		cell.setBorder(Rectangle.NO_BORDER);
		return cell;
	}

}
