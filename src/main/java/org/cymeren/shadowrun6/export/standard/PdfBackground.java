/*
 * A page event that loads one image at construction and, at the start of every page, stretches it
 * over the whole page under the content. Checked iText exceptions are rethrown unchecked as
 * ExceptionConverter.
 */
package org.cymeren.shadowrun6.export.standard;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.IOException;

/**
 * Page event that draws the colour scheme's background image under the content of every page.
 */
public class PdfBackground extends PdfPageEventHelper {

	private final Image image;

	//-------------------------------------------------------------------
	/**
	 * @param imagePath URL of the image
	 */
	public PdfBackground(String imagePath) {
		try {
			image = Image.getInstance(imagePath);
		} catch (IOException | DocumentException e) {
			throw new ExceptionConverter(e);
		}
	}

	//-------------------------------------------------------------------
	@Override
	public void onStartPage(PdfWriter writer, Document document) {
		Rectangle page = document.getPageSize();
		// The image is scaled to each page's own size, so its aspect ratio is not kept.
		image.scaleAbsolute(page.getWidth(), page.getHeight());
		image.setAbsolutePosition(0, 0);
		try {
			// The under-content layer puts the image beneath the text and tables drawn later on
			// the page.
			writer.getDirectContentUnder().addImage(image);
		} catch (DocumentException e) {
			throw new ExceptionConverter(e);
		}
	}

}
