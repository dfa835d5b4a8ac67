/*
 * Builds the close combat block: a rounded header over a five-column table of weapon, pool,
 * damage, attack rating and page. Weapons are read from the character only when the scheme prints
 * values; otherwise the list is empty. Blank full-width rows pad the table to five rows, and a
 * closing line ends it.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.Shadowrun6Tools;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.SR6ItemAttribute;

import java.util.Arrays;
import java.util.List;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;

/**
 * The close combat weapons, the primary one first: pool, damage, attack rating and page.
 */
public class CloseCombatWeaponsElement extends BasicElement {

	/** Rows the table has at least, so that there is room to write */
	private final static int MIN_ROWS = 5;

	//--------------------------------------------------------------------
	public CloseCombatWeaponsElement(PrintScheme printScheme, Shadowrun6Character character) {
		super(printScheme, character);
	}

	//--------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		addTableHeader(table, PRINT.getString("label.closecombatweapons"), getWeaponsTable());
		// The whole block is one row of this table, so at a page break it moves to the next page
		// whole instead of breaking.
		table.setSplitRows(false);
		return table;
	}

	//--------------------------------------------------------------------
	private PdfPTable getWeaponsTable() {
		PdfPTable table = new PdfPTable(5);
		table.setWidthPercentage(100);
		// These are relative widths; the name column takes 45 of 100.
		setRelativeTableWidths(table, new int[]{45, 12, 12, 12, 19});
		table.addCell(getBorderedLabelCell(PRINT.getString("label.weapon")));
		table.addCell(getBCLabelCell(PRINT.getString("label.pool")));
		table.addCell(getBCLabelCell(PRINT.getString("label.damage")));
		table.addCell(getBCLabelCell(SR6ItemAttribute.ATTACK_RATING.getShortName()));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.page")));

		// An empty sheet gets no weapons, only the blank rows below.
		List<CarriedItem<ItemTemplate>> weapons = scheme.isPrintingValues() ? CharacterPrintUtil.getCloseCombatWeapons(character) : List.of();
		for (CarriedItem<ItemTemplate> weapon : weapons) {
			// Close combat has the closest range only
			String ar = " ";
			if (weapon.hasAttribute(SR6ItemAttribute.ATTACK_RATING))
				ar = Shadowrun6Tools.getAttackRatingString(Arrays.copyOf((int[])weapon.getAsObject(SR6ItemAttribute.ATTACK_RATING).getModifiedValue(), 1));
			table.addCell(getBorderedValueCell(weapon.getNameWithRating()));
			table.addCell(getBCValueCell(String.valueOf(Shadowrun6Tools.getWeaponPool(character, weapon)), true));
			table.addCell(getBCValueCell(Shadowrun6Tools.getWeaponDamage(character, weapon)));
			table.addCell(getBCValueCell(ar));
			table.addCell(getBorderedValueCell(CharacterPrintUtil.getPageReference(weapon.getModifyable().getPageReferences())));
		}
		// The count starts from the weapons already printed: 2 weapons add 3 blank rows, and 5 or
		// more add none. Each blank row spans all five columns.
		for (int i=weapons.size(); i<MIN_ROWS; i++)
			table.addCell(getBorderedValueCell(" ", 5));
		addLastRow(table);
		return table;
	}

}
