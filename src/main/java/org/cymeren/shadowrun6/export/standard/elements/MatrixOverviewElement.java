/*
 * Prints a reference card for matrix actions: under a localized header, a single-column borderless
 * table lists four steps, grab dice, distribute edge, roll dice and determine effect, with
 * localized text indented by getIndentedCell. For grab dice it shows the electronics-plus-logic
 * and cracking-plus-logic pools of the character. When the scheme does not print values, a blank
 * replaces each pool number so it can be filled in by hand.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.Element;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun6.SR6Skill;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.Shadowrun6Core;
import de.evreza.shadowrun6.Shadowrun6Tools;

import org.cymeren.shadowrun6.export.standard.PrintScheme;

public class MatrixOverviewElement extends BasicElement {

	public MatrixOverviewElement(PrintScheme scheme, Shadowrun6Character character) {
		super(scheme, character);
	}

	@Override
	public PdfPTable get() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		
		// Add Title (== divider)
		addTableHeader(table, PRINT.getString("label.matrixactions"), getMatrixActionsTable());
		return table;
	}
	
	private PdfPTable getMatrixActionsTable() {
		
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		
		// Skills are looked up by ID and both pools are computed up front, even when the scheme
		// leaves them blank.
		SR6Skill electronics = Shadowrun6Core.getSkill("electronics");
		int electronicsValue = Shadowrun6Tools.getSkillPool(character, electronics, ShadowrunAttribute.LOGIC);
		SR6Skill cracking = Shadowrun6Core.getSkill("cracking");
		int crackingValue = Shadowrun6Tools.getSkillPool(character, cracking, ShadowrunAttribute.LOGIC);
		
		/*
		 * Grab Dice
		 */
		table.addCell(getLabelCell(PRINT.getString("label.matrixactions.grabdice"),titleFont));
		if (scheme.isPrintingValues()) {
			// Produces text like "<legal label>: <skill name> + <logic name> = 7", the final
			// number being the pool from getSkillPool.
			table.addCell(getIndentedCell(String.format("%s: %s + %s = %s", PRINT.getString("label.matrixactions.grabdice.legal"), electronics.getName() ,ShadowrunAttribute.LOGIC.getName(), electronicsValue), 1));
			table.addCell(getIndentedCell(String.format("%s: %s + %s = %s", PRINT.getString("label.matrixactions.grabdice.illegal"), cracking.getName(),ShadowrunAttribute.LOGIC.getName(), crackingValue), 1));
		} else {
			// A single space replaces the pool, so the line ends with "= ".
			table.addCell(getIndentedCell(String.format("%s: %s + %s = %s", PRINT.getString("label.matrixactions.grabdice.legal"), electronics.getName() ,ShadowrunAttribute.LOGIC.getName(), " "), 1));
			table.addCell(getIndentedCell(String.format("%s: %s + %s = %s", PRINT.getString("label.matrixactions.grabdice.illegal"), cracking.getName(),ShadowrunAttribute.LOGIC.getName(), " "), 1));
		}
		
		/*
		 * Distribute Edge
		 */		
		table.addCell(getLabelCell(PRINT.getString("label.matrixactions.distributeedge"),titleFont));
		table.addCell(getIndentedCell(PRINT.getString("label.matrixactions.distributeedge.desc"), 1));
		table.addCell(getIndentedCell(PRINT.getString("label.matrixactions.distributeedge.ar"), 2));
		table.addCell(getIndentedCell(PRINT.getString("label.matrixactions.distributeedge.dr"), 2));
		table.addCell(getIndentedCell(PRINT.getString("label.matrixactions.distributeedge.bonusedge"), 1));
				
		/*
		 * Roll Dice
		 */
		table.addCell(getLabelCell(PRINT.getString("label.matrixactions.rolldice"),titleFont));
		
		/*
		 * Determine Effect
		 */		
		table.addCell(getLabelCell(PRINT.getString("label.matrixactions.determineeffect"),titleFont));
		table.addCell(getIndentedCell(PRINT.getString("label.matrixactions.determineeffect.desc"), 1));
		
		addLastRow(table);
		
		return table;
	}	
	
	/**
	 * Builds a borderless, vertically centered cell in normalFont whose left padding is 10 points
	 * per level, so level 1 gives 10 and level 2 gives 20.
	 */
	private PdfPCell getIndentedCell(String text, int level) {
		Phrase phrase = new Phrase(text, normalFont);
		PdfPCell cell = new PdfPCell(phrase);
		cell.setBorderColor(getBorderColor());
		cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cell.setBorder(PdfPCell.NO_BORDER);
		cell.setPaddingLeft(10*level);
		return cell;
	}
	
	/**
	 * Returns a fixed 3 whatever the character holds.
	 */
	private int getRequiredColumns() {
		return 3;
	}
}
