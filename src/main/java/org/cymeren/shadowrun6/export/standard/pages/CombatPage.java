package org.cymeren.shadowrun6.export.standard.pages;

import com.itextpdf.text.Element;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.items.SR6ItemAttribute;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;
import org.cymeren.shadowrun6.export.standard.Shadowrun6CharacterPrintSheet;
import org.cymeren.shadowrun6.export.standard.elements.AmmunitionElement;
import org.cymeren.shadowrun6.export.standard.elements.BasicElement;
import org.cymeren.shadowrun6.export.standard.elements.CloseCombatWeaponsElement;
import org.cymeren.shadowrun6.export.standard.elements.LongRangeWeaponSingleElement;
import org.cymeren.shadowrun6.export.standard.elements.SmallArmorElement;

/**
 * The combat page: a card per ranged weapon, the ammunition, the close combat weapons and the
 * armor. The condition monitors are on the first page. The empty sheet has blank tables of
 * ranged weapons and armor in place of the cards and the armor list.
 */
public class CombatPage extends BasicPage {

	/** Rows of the blank tables of the empty sheet */
	private final static int EMPTY_ROWS = 6;

	//-------------------------------------------------------------------
	public CombatPage(PrintScheme printScheme, Shadowrun6CharacterPrintSheet.ColorScheme colorScheme, Shadowrun6Character character) {
		super(printScheme, colorScheme, character);
	}

	//-------------------------------------------------------------------
	@Override
	public Element getPage() {
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100);
		// Two halves of 49 with a gap of 2 between them.
		setRelativeTableWidths(table, new int[]{49,2,49});
		table.addCell(getDummyCell(3));

		PdfPCell armor;
		if (printScheme.isPrintingValues()) {
			// Only the count is taken here. Each card gets its index, from 0 to weapons-1.
			int weapons = CharacterPrintUtil.getLongRangeWeapons(character).size();
			// The section header appears only when there is at least one ranged weapon.
			if (weapons>0)
				table.addCell(getLabelCell(PRINT.getString("label.longrangeweapons"), labelFontLarge, 3));
			for (int i=0; i<weapons; i++) {
				table.addCell(getCellFromElement(new LongRangeWeaponSingleElement(printScheme, character, i), 3));
				table.addCell(getDummyCell(3, tiniestFont));
			}
			table.addCell(getCellFromElement(new AmmunitionElement(printScheme, character), 3));
			// The armor cell is built now but added last, after the close combat weapons and the
			// gap, so that it lands in the right half.
			armor = getCellFromElement(new SmallArmorElement(printScheme, character), 1);
		} else {
			// Six labels and six widths. getBlankTable makes one column per label, so both must
			// stay the same length.
			table.addCell(getBlankTable(PRINT.getString("label.longrangeweapons"), 3, false, new int[]{30, 8, 8, 18, 18, 18},
					PRINT.getString("label.weapon"), PRINT.getString("label.pool"), PRINT.getString("label.damage"),
					SR6ItemAttribute.ATTACK_RATING.getShortName(), PRINT.getString("label.mode"), PRINT.getString("label.ammunition")));
			table.addCell(getDummyCell(3, tiniestFont));
			// An empty character keeps the ammunition table's layout but lists nothing.
			table.addCell(getCellFromElement(new AmmunitionElement(printScheme, new Shadowrun6Character()), 3));
			// Defense is true here because the armor table has three columns, which the defense
			// row exactly fills.
			armor = getBlankTable(PRINT.getString("label.armors"), 1, true, new int[]{55, 25, 20},
					PRINT.getString("label.armor"), PRINT.getString("label.rating"), PRINT.getString("label.armorsocial"));
		}
		table.addCell(getDummyCell(3, tiniestFont));
		// Close combat weapons on the left, a gap, and the armor on the right make up one row of
		// the three columns.
		table.addCell(getCellFromElement(new CloseCombatWeaponsElement(printScheme, character), 1));
		table.addCell(getDummyCell(1));
		table.addCell(armor);
		return table;
	}

	//-------------------------------------------------------------------
	/** Added as an element, so that a table lower than its row is not stretched to the row's height */
	private static PdfPCell getCellFromElement(BasicElement element, int colspan) {
		PdfPCell cell = getWrapperCell();
		cell.addElement(element.get());
		cell.setColspan(colspan);
		return cell;
	}

	//-------------------------------------------------------------------
	/**
	 * A table under a header with the given column labels and blank rows to fill in by hand
	 * @param defense With a row for the defense rating at the end
	 */
	private PdfPCell getBlankTable(String title, int colspan, boolean defense, int[] widths, String... labels) {
		PdfPTable content = new PdfPTable(labels.length);
		content.setWidthPercentage(100);
		setRelativeTableWidths(content, widths);
		content.addCell(getBorderedLabelCell(labels[0]));
		for (int i=1; i<labels.length; i++)
			content.addCell(getBCLabelCell(labels[i]));
		for (int i=0; i<EMPTY_ROWS; i++)
			content.addCell(getBorderedValueCell(" ", labels.length));
		if (defense) {
			content.addCell(getBorderedLabelCell(ShadowrunAttribute.DEFENSE_RATING_PHYSICAL.getName(), boldFont));
			// A one-column label plus a two-column value fill a row only in a three-column table,
			// so defense suits just three labels.
			content.addCell(getBorderedValueCell(" ", 2));
		}
		addLastRow(content);

		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		addTableHeader(table, title, content);
		return getWrapperCell(table, colspan);
	}

}
