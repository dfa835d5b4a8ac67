/*
 * Prints the initiation card: a header row that holds the grade, then one row per metamagic with
 * an adept marker and a page reference, padded to the foci table's minimum. Echo entries are
 * filtered out first. That filtered list both fills the rows and gives the grade.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun.MetamagicOrEcho;
import de.evreza.shadowrun.MetamagicOrEchoValue;
import de.evreza.shadowrun6.Shadowrun6Character;

import java.util.List;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;

/**
 * The initiate grade and the metamagics learned; each initiation teaches one metamagic, so the
 * grade is their number. Echoes belong to submersion and are left out.
 */
public class InitiationElement extends BasicElement {

	//--------------------------------------------------------------------
	public InitiationElement(PrintScheme printScheme, Shadowrun6Character character) {
		super(printScheme, character);
	}

	//--------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		addTableHeader(table, PRINT.getString("label.initiation"), getInitiationTable());
		return table;
	}

	//--------------------------------------------------------------------
	private PdfPTable getInitiationTable() {
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[]{50, 25, 25});

		// Every entry not of the ECHO type is kept, adept metamagics included.
		List<MetamagicOrEchoValue> metamagics = scheme.isPrintingValues()
				? character.getMetamagicOrEchoes().stream().filter(val -> val.getModifyable().getType()!=MetamagicOrEcho.Type.ECHO).toList()
				: List.of();

		table.addCell(getBorderedLabelCell(PRINT.getString("label.metamagic")));
		table.addCell(getBCLabelCell(PRINT.getString("label.initiation.grade")));
		// The grade sits in the header row as its third cell; three metamagics print grade 3, and
		// a blank sheet prints a space.
		table.addCell(getBCValueCell(scheme.isPrintingValues() ? String.valueOf(metamagics.size()) : " ", true));

		for (MetamagicOrEchoValue metamagic : metamagics) {
			table.addCell(getBorderedValueCell(metamagic.getNameWithoutRating()));
			boolean adept = metamagic.getModifyable().getType()==MetamagicOrEcho.Type.METAMAGIC_ADEPT;
			// The middle column marks adept metamagics in small grey type and stays blank for the
			// others.
			table.addCell(getBorderedValueCell(adept ? PRINT.getString("label.metamagic_adept") : " ", greyFontSmall, 1));
			table.addCell(getBorderedValueCell(CharacterPrintUtil.getPageReference(metamagic.getModifyable().getPageReferences())));
		}
		// The same number of rows as the foci beside it
		for (int i=metamagics.size(); i<FociElement.MIN_ROWS; i++)
			table.addCell(getBorderedValueCell(" ", 3));

		addLastRow(table);
		return table;
	}

}
