/*
 * Page event handler that stamps a footer line at the bottom of every page: generation timestamp
 * and library version on the left, "page N of" text in the middle, and the total page count on the
 * right. The total is unknown while pages are written, so one shared template is created when the
 * document opens. Each page places that template as an image, and the number is drawn into it only
 * when the document closes, making every page show the final count. The handler must therefore be
 * registered before the document is opened.
 */
package org.cymeren.shadowrun6.export.standard;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import de.evreza.shadowrun.ShadowrunCore;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.cymeren.shadowrun6.export.standard.elements.BasicElement;

public class Footer extends PdfPageEventHelper {
	
	private final Shadowrun6CharacterPrintSheet.ColorScheme colorScheme;
	int pageNumber = 0;
    /**
     * Shared 30 by 10.4 point template that every footer references; its content is written once
     * in onCloseDocument.
     */
    PdfTemplate total;
 
    public Footer(Shadowrun6CharacterPrintSheet.ColorScheme colorScheme) {
    	this.colorScheme = colorScheme;
    }

    @Override
    public void onOpenDocument(PdfWriter writer, Document document) {
        total = writer.getDirectContent().createTemplate(30, 10.4f);
    }

    @Override
    public void onStartPage(PdfWriter writer, Document document) {
    	super.onStartPage(writer, document);
    	pageNumber++;
	}

	@Override
    public void onEndPage(PdfWriter writer, Document document) {
		super.onEndPage(writer, document);

		// Calculate strings
		Date date = new Date();
		// The timestamp is taken when each page ends, so pages of one document can show different
		// minutes.
		String dateString = new SimpleDateFormat("dd.MM.yy HH:mm").format(date);
		
		Font font = new Font(Font.FontFamily.TIMES_ROMAN, 6f, Font.NORMAL);
		// Read from the package manifest of ShadowrunCore; without that manifest entry this is
		// null and the footer text formats it as "null".
		String version = ShadowrunCore.class.getPackage().getImplementationVersion();
        PdfPTable table = new PdfPTable(3);
        try {
        	// Relative widths 24:24:2 over 527 points give columns of about 252.96, 252.96 and
        	// 21.08 points, the last just wide enough for the page-count template.
        	table.setWidths(new int[]{24, 24, 2});
        	
        	table.setTotalWidth(527);
			// A locked total width is required because the table is written at absolute
			// coordinates, not through the document's layout.
			table.setLockedWidth(true);
			table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT); 
	        table.addCell( BasicElement.getPdfPCell(String.format(BasicElement.PRINT.getString("print.footer"), dateString, version), font, false, Element.ALIGN_LEFT));
	        PdfPCell cell = BasicElement.getPdfPCell(String.format(BasicElement.PRINT.getString("print.pageof"),writer.getPageNumber()), font, false, Element.ALIGN_LEFT);
	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        table.addCell(cell);
			cell=new PdfPCell(Image.getInstance(total));
			
			cell.setBorder(PdfPCell.NO_BORDER);
	        table.addCell(cell);
	        // Row range 0 to -1 means all rows, drawn with the table's top-left corner at x 34, y
	        // 50 measured from the page's bottom-left.
	        table.writeSelectedRows(0, -1, 34, 50, writer.getDirectContent());
        } catch (DocumentException de) {
            throw new ExceptionConverter(de);
        }
    }
 
    /**
     * The count is drawn at 2,2 inside the template in the same 6-point font as the footer text,
     * matching the other cells.
     */
    @Override
    public void onCloseDocument(PdfWriter writer, Document document) {
        // When the document closes, the writer's page number is that of the last page.
        ColumnText.showTextAligned(
        		total, 
        		Element.ALIGN_LEFT,
                new Phrase(String.valueOf(writer.getPageNumber()), new Font(Font.FontFamily.TIMES_ROMAN, 6f, Font.NORMAL)),
                2, 2, 0);
    }
}
