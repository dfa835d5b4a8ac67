/*
 * Builds the complex forms block of the sheet. get wraps a four-column table under a localized
 * heading. Each row holds the form's name, the short name of its duration, its fading text and its
 * page reference, and getFading turns the numeric fading code into text.
 */
package org.cymeren.shadowrun6.export.beginner.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun.ComplexFormValue;
import de.evreza.shadowrun6.Shadowrun6Character;

import java.util.List;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;

public class ComplexFormsElement extends BasicElement {

	public ComplexFormsElement(Shadowrun6Character character) {
		super(character);
	}

	@Override
	public PdfPTable get() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		addTable(table, getLabel("label.complexforms"),getComplexFormsTable());
		return table;

	}

	private PdfPTable getComplexFormsTable() {
		PdfPTable table = new PdfPTable(4);
		table.setWidthPercentage(100);
		// The widths 25:9:9:9 add up to 52, so the name column gets roughly half the row.
		setRelativeTableWidths(table, new int[] { 25, 9, 9, 9 });

		table.addCell(getLabelCell(getLabel("label.complexform")));
		table.addCell(getLabelCell(getLabel("label.duration")));
		table.addCell(getLabelCell(getLabel("label.fading.short")));
		table.addCell(getLabelCell(getLabel("label.page")));

		List<ComplexFormValue> complexForms = character.getComplexForms();
		for (ComplexFormValue complexForm : complexForms) {
			table.addCell(getValueCell(complexForm.getNameWithoutRating()));
			table.addCell(getValueCell(String.valueOf(complexForm.getModifyable().getDuration().getShortName())));
			table.addCell(getValueCell(getFading(complexForm)));
			table.addCell(getValueCell(CharacterPrintUtil
				.getPageReference(complexForm.getModifyable().getPageReferences())));
		}

		return table;
	}

	protected String getFading(ComplexFormValue complexForm) {
		String fadingStr = "";

		// A positive value prints as the number and -1 prints the localized "fading.hits" label.
		// Other negative values print as " - " plus the absolute value, so -2 gives " - 2", and
		// zero leaves an empty string. The -1 test has to come before the general negative test,
		// or -1 would print as " - 1".
		int fading = complexForm.getModifyable().getFading();
		if (fading > 0) {
			fadingStr += fading;
		} else if (fading == -1) {
			fadingStr += getLabel("fading.hits");
		} else if (fading < 0) {
			fadingStr += " - " + Math.abs(fading);
		}

		return fadingStr;
	}

}
