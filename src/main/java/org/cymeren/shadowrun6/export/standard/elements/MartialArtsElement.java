/*
 * Prints the character's martial arts in a three-column table under a localized header. Each art
 * adds a row with its name across two columns and its page reference, a row with its comma-joined
 * technique names in the middle column between empty cells, and a thin spacer row. Without martial
 * arts, six blank full-width rows are printed instead.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun6.MartialArts;
import de.evreza.shadowrun6.MartialArtsValue;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.TechniqueValue;

import java.util.List;
import java.util.stream.Collectors;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;

public class MartialArtsElement extends BasicElement {

	//--------------------------------------------------------------------
	public MartialArtsElement(PrintScheme printScheme, Shadowrun6Character character) {
		super(printScheme, character);
	}

	//--------------------------------------------------------------------
	public PdfPTable get() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		
		addTableHeader(table, PRINT.getString("label.martialarts"), getMartialArtsTable());
		
		return table;
	}

	//--------------------------------------------------------------------
	/**
	 * 3 spaltige Tabelle der Kampfsportarten.
	 * Die erste Spalte ist für die Zeilenbeschriftung. In der 2 Spalte
	 * sind immer 2 Zeilen (1 Name der Sportart, 1 Namen der Techniken).
	 * In der dritten Spalte steht die Buch-Referenz
	 */
	private PdfPTable getMartialArtsTable() {
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100);
		
		setRelativeTableWidths(table, new int[] { 10, 70, 20});
		
		// Each martial art adds exactly three rows, keeping the three-column grid aligned.
		for (MartialArtsValue martialArtValue : character.getMartialArts()) {
			MartialArts martialArt = martialArtValue.getModifyable();
			PdfPCell artLabel = getBorderedLabelCell(martialArt.getName());
			artLabel.setColspan(2);
			table.addCell(artLabel); 
			table.addCell(getBorderedValueCell(CharacterPrintUtil.getPageReference(martialArt.getPageReferences())));

			table.addCell(getDummyCell(1));
			table.addCell(getValueCell(getTechniquesString(martialArtValue)));
			table.addCell(getDummyCell(1));
			
			// The spacer spans all three columns in tiniestFont, so the gap between arts stays
			// small.
			table.addCell(getDummyCell(3, tiniestFont));
		}
		
		// The list is asked for again here; the blank rows only appear when it is empty.
		if (character.getMartialArts().isEmpty())
			for (int i=0; i<6; i++) {
				table.addCell(getBorderedValueCell(" ", 3));
			}
		
		return table;
	}

	//--------------------------------------------------------------------
	private String getTechniquesString(MartialArtsValue martialArtValue) {
		// Techniques are looked up on the character for this martial art; with none, the joined
		// string is empty and the technique cell is blank.
		List<TechniqueValue> techniques = character.getTechniques(martialArtValue.getModifyable());
		return techniques.stream()
				.map(t -> t.getModifyable().getName())
				.collect(Collectors.joining(", "));
	}

}
