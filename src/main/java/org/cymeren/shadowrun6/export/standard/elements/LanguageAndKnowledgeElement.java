package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.SR6SkillValue;

import java.util.List;

import org.cymeren.shadowrun6.export.standard.PrintScheme;

/**
 * SKELETON
 */
public class LanguageAndKnowledgeElement extends BasicElement {

	private final List<SR6SkillValue> skills;

	//--------------------------------------------------------------------
	public LanguageAndKnowledgeElement(PrintScheme printScheme, Shadowrun6Character character, List<SR6SkillValue> skills) {
		super(printScheme, character);
		this.skills = skills;
	}

	//--------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		table.addCell(getValueCell("LanguageAndKnowledgeElement"));
		return table;
	}

}
