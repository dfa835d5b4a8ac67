/*
 * A table cell event that, at layout time, places an interactive cross-style checkbox form field
 * over the cell's rectangle, so the PDF reader can tick the box.
 */
package org.cymeren.shadowrun6.export.standard;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfFormField;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPCellEvent;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.RadioCheckField;

import java.io.IOException;

public class EditableCheckboxEvent implements PdfPCellEvent {

	@Override
	public void cellLayout(PdfPCell cell, Rectangle rectangle, PdfContentByte[] canvases) {
		try {
		      PdfWriter writer = canvases[0].getPdfWriter();
		      // The field name comes from the cell's hash code, so cells with distinct hash codes
		      // get distinct fields; "x" is the value used when checked.
		      RadioCheckField checkField = new RadioCheckField(writer, rectangle,
		                String.valueOf(cell.hashCode()), "x");
		      // check type 3: cross
		      checkField.setCheckType(RadioCheckField.TYPE_CROSS);
		      // Zero border width plus a white border color leaves no visible frame, so the cell's
		      // own drawing shows through.
		      checkField.setBorderWidth(0);
		      checkField.setBorderColor(BaseColor.WHITE);
		      PdfFormField formField = checkField.getCheckField();
		      writer.addAnnotation(formField);
		    }
		    catch (IOException ioe) {
		      // cellLayout cannot declare checked exceptions, so iText's ExceptionConverter
		      // carries them out unchecked.
		      throw new ExceptionConverter(ioe);
		    }
		    catch (DocumentException de) {
		      throw new ExceptionConverter(de);
		    }
	}
	
	

}
