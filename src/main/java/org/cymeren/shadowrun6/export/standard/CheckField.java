package org.cymeren.shadowrun6.export.standard;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.RadioCheckField;

/**
 * A check box form field: iText's RadioCheckField.
 */
public class CheckField extends RadioCheckField {

	//-------------------------------------------------------------------
	public CheckField(PdfWriter writer, Rectangle box, String fieldName, String onValue) {
		super(writer, box, fieldName, onValue);
	}

}
