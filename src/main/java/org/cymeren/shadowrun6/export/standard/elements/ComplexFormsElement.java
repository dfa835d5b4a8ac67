/*
 * Builds the technomancer's complex-form card: get() wraps the five-column table from getTable()
 * in a titled frame. getTable() writes a header row, one row per form, blank rows up to eight,
 * then a footnote row. computeFootnote fills the footnotes map while the rows are written, so the
 * footnote row can only be built after the loop. The map and its counter live on the instance and
 * are not reset between calls.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun.ComplexFormValue;
import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun6.Shadowrun6Character;

import java.util.List;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;

/**
 * The complex forms of a technomancer, with their duration, fading and the choices made for
 * them as footnotes.
 */
public class ComplexFormsElement extends BasicElement {

	/**
	 * Maps each distinct choice string to its footnote number; as a TreeMap it is ordered by the
	 * string, not by the number given.
	 */
	protected SortedMap<String, Integer> footnotes = new TreeMap<String, Integer>();
	/**
	 * Last footnote number handed out; the next new choice gets one more.
	 */
	private Integer index = 0;

	//-------------------------------------------------------------------
	public ComplexFormsElement(PrintScheme printScheme, Shadowrun6Character character) {
		super(printScheme, character);
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		addTableHeader(table, PRINT.getString("label.complexforms"), getTable());
		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable getTable() {
		PdfPTable table = new PdfPTable(5);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[]{ 45, 10, 11, 16, 12 });
		table.addCell(getBorderedLabelCell(PRINT.getString("label.complexform")));
		table.addCell(getBCLabelCell(PRINT.getString("label.duration")));
		table.addCell(getBCLabelCell(PRINT.getString("label.fading.short")));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.page")));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.notes")));
		// On a blank sheet no forms are listed, so only the padding rows below are drawn.
		List<ComplexFormValue> forms = scheme.isPrintingValues() ? character.getComplexForms() : List.of();
		for (ComplexFormValue form : forms) {
			table.addCell(getBorderedValueCell(form.getNameWithoutRating()));
			table.addCell(getBCValueCell(form.getModifyable().getDuration().getShortName()));
			table.addCell(getBCValueCell(getFading(form)));
			table.addCell(getBorderedValueCell(CharacterPrintUtil.getPageReference(form.getModifyable().getPageReferences())));
			table.addCell(getBorderedValueCell(computeFootnote(form)));
		}
		// Pads the table to eight rows; with three forms, five rows follow, each spanning all five
		// columns.
		for (int i=forms.size(); i<8; i++)
			table.addCell(getBorderedValueCell(" ", 5));
		String footnoteRow = CharacterPrintUtil.createFootnoteString(footnotes);
		// No footnote row is added when createFootnoteString returns null.
		if (footnoteRow!=null)
			table.addCell(getBorderedValueCell(footnoteRow, 5));
		addLastRow(table);
		return table;
	}

	//-------------------------------------------------------------------
	/** Fading as a number, or as the hits for -1 */
	protected String getFading(ComplexFormValue complexForm) {
		int fading = complexForm.getModifyable().getFading();
		return (fading==-1) ? PRINT.getString("fading.hits") : String.valueOf(fading);
	}

	//-------------------------------------------------------------------
	/** Resonance and the pool to resist fading, Willpower + Logic */
	protected String getAdditionalInfoString() {
		// The second value is a plain sum: Willpower 4 and Logic 5 give 9. Resonance goes through
		// the print utility instead.
		return String.format(PRINT.getString("label.complexforms.info"),
				CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.RESONANCE),
				character.getAttribute(ShadowrunAttribute.WILLPOWER).getModifiedValue() + character.getAttribute(ShadowrunAttribute.LOGIC).getModifiedValue());
	}

	//-------------------------------------------------------------------
	/** The letters of the footnotes for the choices made for the form */
	protected String computeFootnote(ComplexFormValue complexForm) {
		String decision = complexForm.getDecisionString(Locale.getDefault());
		// Forms without a choice get a blank note cell and use up no letter.
		if (decision.isEmpty())
			return " ";
		// A repeated choice string keeps its first number, so two forms with the same choice share
		// a letter.
		if (!footnotes.containsKey(decision))
			footnotes.put(decision, ++index);
		// Numbers become lowercase letters by adding 96: 1 gives 97, 'a'; 3 gives 99, 'c'.
		return String.valueOf((char)(footnotes.get(decision)+96));
	}

}
