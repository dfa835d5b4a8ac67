/*
 * Builds a compact complex-forms table for a character, with a five-column body of name, duration,
 * fading, page reference and footnote letters. Fading, the info line and footnote letters come
 * from methods of the parent classes, and computeFootnote fills the inherited footnotes map as
 * each row is added. After the rows, blank lines pad the list and a footnote line follows if any
 * letters were given.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun.ComplexFormValue;
import de.evreza.shadowrun6.Shadowrun6Character;

import java.util.List;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;

/**
 * Compact complex-forms table, with the footnote map and counter of ComplexFormsElement.
 */
public class SmallComplexFormsElement extends ComplexFormsElement {

	
	//-------------------------------------------------------------------
	public SmallComplexFormsElement(PrintScheme printScheme, Shadowrun6Character character) {
		super(printScheme, character);
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get()  {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		addTableHeader(table,  PRINT.getString("label.complexforms"), getComplexFormsTable());

		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable getComplexFormsTable()  {
		int numColumns = 5;
		PdfPTable table = new PdfPTable(numColumns);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[]{ 45, 10, 11, 16, 12 });
		
		// The info line appears only on sheets with values, spans all columns and gets a reddish
		// bottom border; the complex forms themselves are listed either way.
		if (scheme.isPrintingValues()) {
			PdfPCell cell = getLabelCell(getAdditionalInfoString(), fontSmallBold);
			cell.setColspan(numColumns);
			cell.setBorder(Rectangle.BOTTOM);
			cell.setBorderColor(REDDISH);
			cell.setPaddingBottom(5f);
			table.addCell(cell);
		}
		
		// Headline
		table.addCell(getBorderedLabelCell(PRINT.getString("label.complexform")));
		table.addCell(getBCLabelCell(PRINT.getString("label.duration")));
		table.addCell(getBCLabelCell(PRINT.getString("label.fading.short")));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.page")));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.notes")));
		
		// Complex forms
		List<ComplexFormValue> complexForms = character.getComplexForms();
		for (ComplexFormValue complexForm : complexForms) {
			table.addCell(getBorderedValueCell( complexForm.getNameWithoutRating() ));
			table.addCell(getBCValueCell( String.valueOf(complexForm.getModifyable().getDuration().getShortName() )));
			table.addCell(getBCValueCell( getFading(complexForm) ));
			table.addCell(getBorderedLabelCell( CharacterPrintUtil.getPageReference(complexForm.getModifyable().getPageReferences()), normalFont));
			table.addCell(getBorderedValueCell( computeFootnote(complexForm) ));
		}
		// Pads to ten lines with full-width blank cells: 3 forms add 7 blank lines, and 10 or more
		// add none.
		for (int i=0; i<10-complexForms.size(); i++)
			table.addCell(getBorderedValueCell(" ", numColumns));

		// Footnotes / Annotations
		String footnoteRow = CharacterPrintUtil.createFootnoteString(footnotes);
		if (footnoteRow!=null) {
			table.addCell(getBorderedValueCell(" ", tiniestFont, numColumns));
			table.addCell(getBorderedValueCell(footnoteRow, numColumns));
		}

		return table;
	}

	
	private int getRequiredColumns() {
		return 3;
	}

}// SmallComplexFormsElement
