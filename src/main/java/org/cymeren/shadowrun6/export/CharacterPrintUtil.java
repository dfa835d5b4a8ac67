/*
 * Static helpers that turn a Shadowrun6Character into strings, lists and iText cells for a printed
 * sheet: attribute values, spells by category, SINs and their lifestyles, skill column splits,
 * footnote text, weapon and armor lists, and condition monitor boxes. The methods share no state
 * and read only the character or item passed in, or the global action list from Shadowrun6Core.
 * Weapon and armor lists put the primary item chosen by Shadowrun6Tools first, so a sheet can
 * treat the first entry as the main one.
 */
package org.cymeren.shadowrun6.export;

import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.ValueType;
import de.evreza.genericrpg.data.AttributeValue;
import de.evreza.genericrpg.data.PageReference;
import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.shadowrun.ASpell;
import de.evreza.shadowrun.Contact;
import de.evreza.shadowrun.Lifestyle;
import de.evreza.shadowrun.SIN;
import de.evreza.shadowrun.ShadowrunAction;
import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun.SpellValue;
import de.evreza.shadowrun.items.FireMode;
import de.evreza.shadowrun6.SR6Lifestyle;
import de.evreza.shadowrun6.SR6Spell;
import de.evreza.shadowrun6.Shadowrun6Action;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.Shadowrun6Core;
import de.evreza.shadowrun6.Shadowrun6Tools;
import de.evreza.shadowrun6.items.ItemSubType;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.ItemType;
import de.evreza.shadowrun6.items.SR6ItemAttribute;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.UUID;
import java.util.stream.Collectors;

import org.cymeren.shadowrun6.export.standard.EditableCheckboxEvent;
import org.cymeren.shadowrun6.export.standard.RowElement;
import org.cymeren.shadowrun6.export.standard.elements.BasicElement;

public class CharacterPrintUtil {

	/**
	 * Returns "shortname page" from the first reference whose language equals the JVM default
	 * locale's language; returns null when nothing matches, including for an empty list, so
	 * callers must handle null.
	 */
	public static String getPageReference(List<PageReference> pageReferences) {
		for (PageReference pageReference : pageReferences) {
			if (pageReference.getLanguage().equals(Locale.getDefault().getLanguage())) {
				return pageReference.getProductShortName() + " " + pageReference.getPage();
			}
		}
		return null;
	}

	/**
	 * Matches on unique id and yields null when the character holds no SIN with that id.
	 */
	public static SIN getSIN(Shadowrun6Character character, UUID sinUUID) {
		return character.getSINs().stream().filter(sin -> sin.getUniqueId().equals(sinUUID)).findFirst().orElse(null);
	}



	/**
	 * Turns footnote numbers into letters by adding 96, so 1 gives 'a' and 2 gives 'b'; this stays
	 * within a to z only for values 1 to 26. Entries are ordered by number, not by key:
	 * {"Reach"=2, "Smartgun"=1} gives "a) Smartgun, b) Reach". Returns null for an empty map.
	 */
	public static String createFootnoteString(SortedMap<String, Integer> footnotes) {

		List<String> entries = new ArrayList<>();
		// The LinkedHashMap keeps the value-sorted order that the SortedMap's key order would
		// otherwise replace.
		LinkedHashMap<String, Integer> sorted = footnotes.entrySet()
				.stream()
				.sorted(Map.Entry.comparingByValue())
				.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e2, LinkedHashMap::new));
		for (Map.Entry<String, Integer> footnote : sorted.entrySet()) {
			StringBuilder sb = new StringBuilder();
			Integer value = footnote.getValue();
			char letter = (char) (value + 96);
			sb.append(letter);
			sb.append(") ");
			sb.append(footnote.getKey());
			entries.add(sb.toString());
		}
		if (!entries.isEmpty()) {
			return String.join(", ", entries);
		}
		return null;
	}


	/**
	 * A pool, when present, wins over the plain modified value; "?" marks an attribute the
	 * character lacks.
	 */
	public static String getModifiedAttributeValue(Shadowrun6Character character, ShadowrunAttribute attr) {
		AttributeValue<ShadowrunAttribute> attribute = character.getAttribute(attr);
		if (attribute == null) {
			return "?";
		}
		if (attribute.getPool() == null) {
			return String.valueOf(attribute.getModifiedValue());
		}
		return attribute.getPool().toString();
	}

	/**
	 * Reports the points distributed to the attribute rather than its final value, with "?" when
	 * the attribute is absent.
	 */
	public static String getAttributePoints(Shadowrun6Character character, ShadowrunAttribute attr) {
		AttributeValue<ShadowrunAttribute> val = character.getAttribute(attr);
		if (val == null) {
			return "?";
		}
		return String.valueOf(val.getDistributed());
	}

	/**
	 * Categories appear in enum declaration order and only when they hold at least one spell, so
	 * an empty category never yields an empty list entry.
	 */
	public static Map<ASpell.Category, List<SpellValue<SR6Spell>>> getSpellsByCategory(Shadowrun6Character character) {
		Map<ASpell.Category, List<SpellValue<SR6Spell>>> result = new LinkedHashMap<>();
		for (ASpell.Category cat : ASpell.Category.values() ) {
			List<SpellValue<SR6Spell>> spellValues = getSpells(character, cat);
			if (!spellValues.isEmpty()) {
				result.put(cat, spellValues);
			}
		}
		return result;
	}

	public static List<SpellValue<SR6Spell>> getSpells(Shadowrun6Character character, ASpell.Category category) {
		List<SpellValue<SR6Spell>> spellList = new ArrayList<>();
		for (SpellValue<SR6Spell> spellValue : character.getSpells()) {
			if (spellValue.getModifyable().getCategory() == category) {
				spellList.add(spellValue);
			}
		}
		return spellList;
	}


	public static boolean hasBodytech(Shadowrun6Character character) {
		return !character
				.getCarriedItems(ItemType.BIOWARE, ItemType.NANOWARE, ItemType.CYBERWARE, ItemType.GENETICS).isEmpty();
	}

	/**
	 * Splits one skill list across two columns of height rows: LEFT gets the first rows entries,
	 * RIGHT the rest. With 10 skills and rows 6, LEFT gets indexes 0 to 5 and RIGHT 6 to 9; with 4
	 * skills RIGHT is empty. MIDDLE always gets an empty list. A result may be the input list
	 * itself or a subList view, so changes to it write through to skills.
	 */
	public static List<RowElement> getSkills(List<RowElement> skills, int rows, Position position) {
		List<RowElement> result = new ArrayList<>();
		if (rows <= 0 || skills.size() <= 0) {
			return result;
		}
		if (position == Position.LEFT) {
			if (skills.size() <= rows) {
				result = skills;
			} else {
				result = skills.subList(0, rows);
			}
		} else if (position == Position.RIGHT) {
			if (skills.size() > rows) {
				result = skills.subList(rows, skills.size());
			}
		}
		return result;
	}

	/**
	 * Only LEFT and RIGHT have branches in getSkills.
	 */
	public enum Position {
		LEFT, MIDDLE, RIGHT
	}

	public static boolean hasConnectionsWithDescriptions(Shadowrun6Character character) {
		for (Contact contact : character.getContacts()) {
			if (contact.getDescription() != null && !contact.getDescription().isEmpty()) {
				return true;
			}
		}
		return false;
	}

	public static boolean hasWeapons(Shadowrun6Character character) {
		return !character.getCarriedItems(ItemType.weaponTypes()).isEmpty();
	}

	/**
	 * Collects ranged, firearm and special weapons plus accessories whose subtype belongs to any
	 * of those three types; an accessory whose subtype appears under more than one type is added
	 * once per match.
	 */
	public static List<CarriedItem<ItemTemplate>> getLongRangeWeapons(Shadowrun6Character character) {
		List<CarriedItem<ItemTemplate>> items =
				character.getCarriedItems(ItemType.WEAPON_RANGED, ItemType.WEAPON_FIREARMS, ItemType.WEAPON_SPECIAL);
		for (CarriedItem<ItemTemplate> item : character.getCarriedItems(ItemType.ACCESSORY)) {
			ItemSubType itemSubtype = item.getAsObject(SR6ItemAttribute.ITEMSUBTYPE).getValue();
			if (Arrays.asList(ItemType.WEAPON_RANGED.getSubTypes()).contains(itemSubtype)) {
				items.add(item);
			}
			if (Arrays.asList(ItemType.WEAPON_FIREARMS.getSubTypes()).contains(itemSubtype)) {
				items.add(item);
			}
			if (Arrays.asList(ItemType.WEAPON_SPECIAL.getSubTypes()).contains(itemSubtype)) {
				items.add(item);
			}
		}
		List<CarriedItem<ItemTemplate>> result = new ArrayList<>(items);
		CarriedItem<ItemTemplate> primaryRangedWeapon = Shadowrun6Tools.getPrimaryRangedWeapon(character);
		putPrimaryFirst(primaryRangedWeapon, result);
		return result;

	}

	public static List<CarriedItem<ItemTemplate>> getCloseCombatWeapons(Shadowrun6Character character) {
		CarriedItem<ItemTemplate> primaryMeleeWeapon = Shadowrun6Tools.getPrimaryMeleeWeapon(character);
		List<CarriedItem<ItemTemplate>> items =
				character.getCarriedItems(ItemType.WEAPON_CLOSE_COMBAT);
		List<CarriedItem<ItemTemplate>> result = new ArrayList<>(items);
		putPrimaryFirst(primaryMeleeWeapon, result);
		return result;
	}

	/**
	 * Moves the primary item to index 0 only when the list contains it, keeping the order of the
	 * rest; a null or absent primary leaves the list unchanged.
	 */
	private static void putPrimaryFirst(CarriedItem<ItemTemplate> primaryItem, List<CarriedItem<ItemTemplate>> result) {
		if (primaryItem == null) {
			return;
		}
		if (result.contains(primaryItem)) {
			result.remove(primaryItem);
			result.add(0, primaryItem);
		}
	}

	/**
	 * Reorders the list from getCarriedItems in place, without the defensive copy the two weapon
	 * methods make.
	 */
	public static List<CarriedItem<ItemTemplate>> getArmors(Shadowrun6Character character) {
		CarriedItem<ItemTemplate> primaryArmor = Shadowrun6Tools.getPrimaryArmor(character);
		List<CarriedItem<ItemTemplate>> result = character.getCarriedItems(ItemType.ARMOR);
		putPrimaryFirst(primaryArmor, result);
		return result;
	}

	/**
	 * Joins localized fire mode names with a bare comma, for example "SS,SA"; weapons without the
	 * FIREMODES attribute give an empty string.
	 */
	public static String getModes(CarriedItem<ItemTemplate> weapon) {
		if (weapon.hasAttribute(SR6ItemAttribute.FIREMODES)) {
			List<FireMode> list = weapon.getAsObject(SR6ItemAttribute.FIREMODES).getValue();
			return String.join(",", list.stream().map(fm -> fm.getName(Locale.getDefault())).toList());
		}
		return "";
	}

	public static boolean hasVehicles(Shadowrun6Character character) {
		return !character.getCarriedItems(ItemType.VEHICLES).isEmpty();
	}

	public static boolean hasDrones(Shadowrun6Character character) {
		return !character.getCarriedItems(ItemType.droneTypes()).isEmpty();
	}

	/**
	 * Each column is 90 units wide with a 5-unit gap between neighbours: 3 columns give 3*90 + 2*5
	 * = 280. Zero columns give -5.
	 */
	public static float getWidth(int requiredColumns) {
		int spaces = requiredColumns - 1;
		return (float) requiredColumns * 90 + spaces * 5;
	}

	/**
	 * Programs are accessories of subtype BASIC_PROGRAM or HACKING_PROGRAM;
	 * getAccessoriesWithoutPrograms uses the negated test, so the two lists split the accessories
	 * with no overlap.
	 */
	public static List<CarriedItem<ItemTemplate>> getProgramsOnDevice(CarriedItem<ItemTemplate> item) {
		Collection<CarriedItem<ItemTemplate>> userAddedAccessories = item.getAccessories();
		return userAddedAccessories.stream().filter(carriedItem -> Shadowrun6Tools.isSubtype(carriedItem, ItemSubType.BASIC_PROGRAM) || Shadowrun6Tools.isSubtype(carriedItem, ItemSubType.HACKING_PROGRAM)).collect(Collectors.toList());
	}

	public static List<CarriedItem<ItemTemplate>> getAccessoriesWithoutPrograms(CarriedItem<ItemTemplate> item) {
		Collection<CarriedItem<ItemTemplate>> userAddedAccessories = item.getAccessories();
		return userAddedAccessories.stream().filter(carriedItem -> !(Shadowrun6Tools.isSubtype(carriedItem, ItemSubType.BASIC_PROGRAM)
				|| Shadowrun6Tools.isSubtype(carriedItem, ItemSubType.HACKING_PROGRAM))).collect(Collectors.toList());
	}

	/**
	 * Lays the monitor boxes out three per row. Dummy cells fill the last row because iText does
	 * not render an incomplete PdfPTable row: 10 boxes leave rest 1 and add 2 dummies, while 9
	 * boxes give (3-0)%3 = 0 dummies.
	 */
	public static void addVerticalMonitorTable(PdfPTable table, int[] monitorArray) {
		PdfPTable innertable = new PdfPTable(3);
		int rest = monitorArray.length % 3;
		int additionalRows = (3-rest)%3;

		innertable.setWidthPercentage(100);

		for (int i : monitorArray) {
			innertable.addCell(getSingleEditableBoxCell(i));
		}
		for (int i = 0; i < additionalRows; i++) {
			innertable.addCell(BasicElement.getDummyCell(1));
		}

		table.addCell(BasicElement.getWrapperCell(innertable));
	}

	/**
	 * Wraps one numbered, fixed-height box in a borderless one-cell table and an outer cell with 1
	 * unit of padding.
	 */
	public static PdfPCell getSingleEditableBoxCell(int value) {
		PdfPTable smallTable = new PdfPTable(1);
		String text = String.valueOf(value);
		PdfPCell smallCell = new PdfPCell(new Phrase(text, BasicElement.normalFont));
		smallCell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
		smallCell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		smallCell.setCellEvent(new BasicElement.RoundRectangle());
		// In iText a second setCellEvent is combined with the first rather than replacing it, so
		// both the rounded rectangle and the editable checkbox are drawn.
		smallCell.setCellEvent(new EditableCheckboxEvent());
		smallCell.setBorder(PdfPCell.NO_BORDER);
		smallCell.setFixedHeight(25);
		smallTable.addCell(smallCell);
		PdfPCell cell = new PdfPCell(smallTable);
		cell.setBorder(PdfPCell.NO_BORDER);
		cell.setPadding(1);
		return cell;
	}

	/**
	 * Reads the NATURAL value type instead of the full modified value; a missing attribute gives
	 * "???", not the "?" used above.
	 */
	public static String getAttributeNaturalValue(Shadowrun6Character character, ShadowrunAttribute attribute) {
		AttributeValue<ShadowrunAttribute> val = character.getAttribute(attribute);
		if (val != null) {
			return String.valueOf(val.getModifiedValue(ValueType.NATURAL));
		}

		return "???";
	}

	public static ItemSubType getItemSubType(CarriedItem<ItemTemplate> item) {
		return item.getAsObject(SR6ItemAttribute.ITEMSUBTYPE).getValue();
	}

	/**
	 * Scans every Shadowrun6Action known to Shadowrun6Core, so the result depends on that global
	 * list being loaded.
	 */
	public static List<Shadowrun6Action> getShadowrun6Actions(ShadowrunAction.Category category) {
		return Shadowrun6Core.getItemList(Shadowrun6Action.class).stream().filter(a -> a.getCategory().equals(category)).collect(Collectors.toList());
	}

	public static ItemType getItemType(CarriedItem<ItemTemplate> item) {
		return item.getAsObject(SR6ItemAttribute.ITEMTYPE).getValue();
	}
	/**
	 * Builds a suffix such as " + 5" followed by the localized dice label from the beginner
	 * sheet's resources, using the pool when one exists.
	 */
	public static String getDiceString(ShadowrunAttribute attribute, Shadowrun6Character character) {
		return " + " + CharacterPrintUtil.getModifiedAttributeValue(character, attribute)
				+ org.cymeren.shadowrun6.export.beginner.elements.BasicElement.PRINT.getString("label.d6");
	}

	/**
	 * Lifestyles without a SIN are skipped; the rest are kept when their SIN value equals the
	 * given SIN's unique id, so sin must be non-null once any lifestyle carries a SIN.
	 */
	public static List<Lifestyle> getLifestyles(Shadowrun6Character character, SIN sin) {
		List<Lifestyle> ret = new ArrayList<>();
		for (SR6Lifestyle lifestyle: character.getLifestyles()) {
			if (lifestyle.getSIN() == null) {
			} else {
				if (lifestyle.getSIN().equals(sin.getUniqueId())) {
					ret.add(lifestyle);
				}
			}
		}
		return ret;
	}

	/**
	 * These three getters pass straight through to Shadowrun6Tools, the same source the list
	 * methods use to pick the item placed first.
	 */
	public static CarriedItem<ItemTemplate> getPrimaryLongRangeWeapon(Shadowrun6Character character) {
		return Shadowrun6Tools.getPrimaryRangedWeapon(character);
	}

	public static CarriedItem<ItemTemplate> getPrimaryMeleeWeapon(Shadowrun6Character character) {
		return Shadowrun6Tools.getPrimaryMeleeWeapon(character);
	}

	public static CarriedItem<ItemTemplate> getPrimaryArmor(Shadowrun6Character character) {
		return Shadowrun6Tools.getPrimaryArmor(character);
	}
}
