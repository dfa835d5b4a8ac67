/*
 * Builds a two-column PDF table of the character's weapons. A red label spanning both columns
 * comes first, then one cell per weapon filled left to right, and finally an ammunition line
 * spanning both columns. Each weapon reads "name: pool, damage, attack rating", with all
 * long-range weapons listed before all close-combat weapons. Pool, damage and attack rating text
 * come from Shadowrun6Tools.
 */
package org.cymeren.shadowrun6.export.compact.pages.tables;

import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.data.DataItemValue;
import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.Shadowrun6Tools;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.ItemType;
import de.evreza.shadowrun6.items.SR6ItemAttribute;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.compact.CompactPrintUtil;

public class WeaponsTable extends BaseTable {

	public WeaponsTable(Shadowrun6Character character) {
		super(character, true);
	}

	@Override
	public PdfPTable createTable() {
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		PdfPCell labelCell = CompactPrintUtil.getCell(CompactPrintUtil.PRINT.getString("label.weapons"), CompactPrintUtil.labelFontRed);
		// Spanning both columns keeps the label on its own row, so weapon cells start at the left
		// column of the next row.
		labelCell.setColspan(2);
		table.addCell(labelCell);
		List<String> weaponsStrings = createWeaponsStrings();
		for (String weaponsString : weaponsStrings) {
			PdfPCell cell = getWeaponCell(weaponsString);
			table.addCell(cell);
		}
		// fill up last row with empty cell
		if (weaponsStrings.size()%2 != 0) {
			// PdfPTable does not render a row until all its cells are present, so an odd count
			// needs a filler; with 3 weapons the fourth cell is this blank one and the third
			// weapon still prints.
			PdfPCell cell = getWeaponCell(" ");
			table.addCell(cell);
		}
		// Lists carried ammunition by name with rating joined by ", "; with none carried the text
		// part is an empty string.
		PdfPCell labelAndTextCell = CompactPrintUtil.createLabelAndTextCell(CompactPrintUtil.PRINT.getString("label.ammunition"),
				character.getCarriedItems(ItemType.AMMUNITION).stream().map(DataItemValue::getNameWithRating).collect(Collectors.joining(", ")));
		labelAndTextCell.setColspan(2);
		table.addCell(labelAndTextCell);
		return table;
	}

	private PdfPCell getWeaponCell(String weaponsString) {
		PdfPCell cell = CompactPrintUtil.getCell(weaponsString, CompactPrintUtil.normalFont);
		cell.setPaddingLeft(3);
		cell.setUseBorderPadding(false);
		// Negative top padding with border padding off pulls the text up so the weapon rows sit
		// tightly under one another.
		cell.setPaddingTop(-1);
		return cell;
	}

	private List<String> createWeaponsStrings() {
		List<String> weaponStrings = new ArrayList<>();
		final List<CarriedItem<ItemTemplate>> longRangeWeapons = CharacterPrintUtil.getLongRangeWeapons(character);
		for (CarriedItem<ItemTemplate> longRangeWeapon : longRangeWeapons) {
			final String pool = String.valueOf(Shadowrun6Tools.getWeaponPool(character, longRangeWeapon));
			// The modified attack rating value is cast to an int array and handed to
			// getAttackRatingString to become display text, so this attribute must hold an int[]
			// for every listed weapon.
			final String attackRating = Shadowrun6Tools
					.getAttackRatingString((int[]) longRangeWeapon.getAsObject(SR6ItemAttribute.ATTACK_RATING).getModifiedValue());
			final String damage = String.valueOf(Shadowrun6Tools.getWeaponDamage(character, longRangeWeapon));
			String weaponString = String.format("%s: %s, %s, %s", longRangeWeapon.getNameWithoutRating(), pool, damage, attackRating);
			weaponStrings.add(weaponString);
		}
		// Close-combat weapons get the same pool, damage and rating format as ranged ones and are
		// appended after them.
		final List<CarriedItem<ItemTemplate>> closeCombatWeapons = CharacterPrintUtil.getCloseCombatWeapons(character);
		for (CarriedItem<ItemTemplate> closeCombatWeapon : closeCombatWeapons) {
			final String pool = String.valueOf(Shadowrun6Tools.getWeaponPool(character, closeCombatWeapon));
			final String attackRating = Shadowrun6Tools
					.getAttackRatingString((int[]) closeCombatWeapon.getAsObject(SR6ItemAttribute.ATTACK_RATING).getModifiedValue());
			final String damage = String.valueOf(Shadowrun6Tools.getWeaponDamage(character, closeCombatWeapon));
			String weaponString = String.format("%s: %s, %s, %s", closeCombatWeapon.getNameWithoutRating(), pool, damage, attackRating);
			weaponStrings.add(weaponString);
		}
		return weaponStrings;
	}

}
