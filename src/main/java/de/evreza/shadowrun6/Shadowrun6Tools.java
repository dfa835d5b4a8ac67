package de.evreza.shadowrun6;

import de.evreza.genericrpg.data.ASkillValue;
import de.evreza.genericrpg.data.AttributeValue;
import de.evreza.genericrpg.data.DataItem;
import de.evreza.genericrpg.data.SkillSpecializationValue;
import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.genericrpg.items.ItemAttributeObjectValue;
import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun.items.FireMode;
import de.evreza.shadowrun6.items.ItemSubType;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.ItemType;
import de.evreza.shadowrun6.items.SR6ItemAttribute;
import de.evreza.shadowrun6.items.SR6ItemFlag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * The rules of the sixth edition that are computed from a character.
 */
public class Shadowrun6Tools {

	/**
	 * Subtypes that getMatrixItems counts as matrix devices. Order is irrelevant, since an item
	 * needs to match only one of them.
	 */
	private final static List<ItemSubType> MATRIX_DEVICES = List.of(ItemSubType.COMMLINK, ItemSubType.CYBERDECK, ItemSubType.RIGGER_CONSOLE, ItemSubType.LIVING_PERSONA);

	//-------------------------------------------------------------------
	/**
	 * The skill's rating plus the value of the attribute given. Without a rating, a skill that
	 * can be used untrained gives the attribute's value minus 1, any other skill 0.
	 */
	public static int getSkillPool(Shadowrun6Character character, SR6Skill skill, ShadowrunAttribute attribute) {
		SR6SkillValue val = character.getSkillValue(skill);
		AttributeValue<ShadowrunAttribute> attrVal = character.getAttribute(attribute);
		// An attribute the character lacks counts as 0.
		int attr = (attrVal!=null) ? attrVal.getModifiedValue() : 0;
		// A rating of 0 or below is treated as untrained. For example, attribute 4 gives 3 if the
		// skill can be used untrained. Attribute 0 gives 0, not -1.
		if (val==null || val.getModifiedValue()<=0)
			return skill.isUseUntrained() ? Math.max(0, attr-1) : 0;
		// For example, rating 3 plus attribute 4 gives 7.
		return val.getModifiedValue() + attr;
	}

	//-------------------------------------------------------------------
	/** The pool with the skill's own attribute */
	public static int getSkillPool(Shadowrun6Character character, SR6Skill skill) {
		return getSkillPool(character, skill, skill.getAttribute());
	}

	//-------------------------------------------------------------------
	/**
	 * The pool plus 2 if the character has the specialization, or 3 if it is an expertise; with the
	 * specialization's own attribute where it names one
	 */
	public static int getSkillPool(Shadowrun6Character character, SR6Skill skill, String specializationID) {
		// This base pool is replaced below if the specialization names its own attribute.
		int pool = getSkillPool(character, skill);
		SR6SkillValue val = character.getSkillValue(skill);
		if (val!=null) {
			for (SkillSpecializationValue<SR6Skill> spec : val.getSpecializations()) {
				// Only the first matching specialization counts. An unknown or null ID leaves the
				// pool without a bonus.
				if (spec.getModifyable().getId().equals(specializationID)) {
					if (spec.getModifyable().getAttribute()!=null)
						pool = getSkillPool(character, skill, ShadowrunAttribute.valueOf(spec.getModifyable().getAttribute()));
					// For example, a pool of 7 becomes 9, or 10 for an expertise.
					return pool + (spec.isExpertise() ? 3 : 2);
				}
			}
		}
		return pool;
	}

	//-------------------------------------------------------------------
	/**
	 * Every skill of the catalogue: the character's value, or an untrained one with rating 0
	 */
	public static List<SR6SkillValue> getAllSkillValues(Shadowrun6Character character) {
		List<SR6SkillValue> ret = new ArrayList<>();
		// The result follows the catalogue's order, not the character's.
		for (SR6Skill skill : Shadowrun6Core.getItemList(SR6Skill.class)) {
			SR6SkillValue val = character.getSkillValue(skill);
			ret.add((val!=null) ? val : new SR6SkillValue(skill));
		}
		return ret;
	}

	//-------------------------------------------------------------------
	/** The data items that modify an attribute */
	public static List<DataItem> getInfluences(AttributeValue<?> val) {
		// A null attribute gives an empty, unmodifiable list.
		return (val!=null) ? val.getInfluences() : List.of();
	}

	//-------------------------------------------------------------------
	/** The data items that modify a skill */
	public static List<DataItem> getInfluences(ASkillValue<?> val) {
		// Unlike the attribute variant, a null value here throws NullPointerException.
		return val.getInfluences();
	}

	//-------------------------------------------------------------------
	/** The pool of the weapon's skill, with the weapon's specialization */
	public static int getWeaponPool(Shadowrun6Character character, CarriedItem<ItemTemplate> weapon) {
		// Items without a skill, such as non-weapons, give a pool of 0.
		if (!weapon.hasAttribute(SR6ItemAttribute.SKILL))
			return 0;
		SR6Skill skill = Shadowrun6Core.getSkill(weapon.getAsObject(SR6ItemAttribute.SKILL).getValue());
		if (weapon.hasAttribute(SR6ItemAttribute.SKILL_SPECIALIZATION))
			return getSkillPool(character, skill, (String)weapon.getAsObject(SR6ItemAttribute.SKILL_SPECIALIZATION).getValue());
		return getSkillPool(character, skill);
	}

	//-------------------------------------------------------------------
	/** The damage value, such as "3P" */
	public static String getWeaponDamage(Shadowrun6Character character, CarriedItem<ItemTemplate> weapon) {
		return weapon.hasAttribute(SR6ItemAttribute.DAMAGE) ? weapon.getAsObject(SR6ItemAttribute.DAMAGE).getValue() : "";
	}

	//-------------------------------------------------------------------
	/** Attack ratings per range joined by "/", "-" where the weapon can't reach */
	public static String getAttackRatingString(int[] ratings) {
		// For example, {8,10,0} gives "8/10/-". An empty array gives "".
		return Arrays.stream(ratings).mapToObj(ar -> (ar>0) ? String.valueOf(ar) : "-").collect(Collectors.joining("/"));
	}

	//-------------------------------------------------------------------
	/** An item attribute's value as text, or an empty text where the item lacks it */
	public static String getItemAttributeString(Shadowrun6Character character, CarriedItem<ItemTemplate> item, SR6ItemAttribute attr) {
		ItemAttributeObjectValue<SR6ItemAttribute> val = item.getAsObject(attr);
		if (val==null)
			return "";
		Object obj = val.getModifiedValue();
		// ATTACK_RATING is parsed to int[] and FIREMODES to a list of FireMode (see
		// SR6ItemAttribute.parse).
		if (obj instanceof int[])
			return getAttackRatingString((int[])obj);
		if (obj instanceof List<?>)
			return ((List<?>)obj).stream().map(mode -> ((FireMode)mode).getName(Locale.getDefault())).collect(Collectors.joining(","));
		// Covers plain text and OnRoadOffRoadValue through its toString.
		return String.valueOf(obj);
	}

	//-------------------------------------------------------------------
	/** What the item and its accessories do better when online */
	public static Collection<String> getWiFiAdvantageStrings(CarriedItem<ItemTemplate> item, Locale loc) {
		// The template returns its own list, so it is copied before addAll; otherwise the template
		// would collect its accessories' advantages. Only direct accessories are added.
		List<String> ret = new ArrayList<>(item.getModifyable().getWiFiAdvantages());
		for (CarriedItem<ItemTemplate> accessory : item.getAccessories())
			ret.addAll(accessory.getModifyable().getWiFiAdvantages());
		return ret;
	}

	//-------------------------------------------------------------------
	/** The accessories' names with their ratings */
	public static String getAccessoryString(CarriedItem<ItemTemplate> item) {
		// Gives "" for an item without accessories.
		return item.getAccessories().stream().map(CarriedItem::getNameWithRating).collect(Collectors.joining(", "));
	}

	//-------------------------------------------------------------------
	public static boolean isSubtype(CarriedItem<ItemTemplate> item, ItemSubType subType) {
		// Items without a subtype never match.
		ItemAttributeObjectValue<SR6ItemAttribute> val = item.getAsObject(SR6ItemAttribute.ITEMSUBTYPE);
		return val!=null && val.getValue()==subType;
	}

	//-------------------------------------------------------------------
	/** Commlinks, cyberdecks, rigger consoles and living personas, in a new list */
	public static List<CarriedItem<ItemTemplate>> getMatrixItems(Shadowrun6Character character) {
		// toList is unmodifiable. The copy lets callers change the result.
		return new ArrayList<>(character.getCarriedItems().stream()
				.filter(item -> MATRIX_DEVICES.stream().anyMatch(sub -> isSubtype(item, sub))).toList());
	}

	//-------------------------------------------------------------------
	/** The rigger console with the highest device rating, or null */
	public static CarriedItem<ItemTemplate> getBestRCC(Shadowrun6Character character) {
		// Stream.max keeps the first of equally rated consoles.
		return character.getCarriedItems().stream()
				.filter(item -> isSubtype(item, ItemSubType.RIGGER_CONSOLE))
				.max(Comparator.comparingInt(item -> item.getAsValue(SR6ItemAttribute.DEVICE_RATING).getModifiedValue()))
				.orElse(null);
	}

	//-------------------------------------------------------------------
	/** The item flagged primary, else the first, else null */
	private static CarriedItem<ItemTemplate> getPrimary(List<CarriedItem<ItemTemplate>> items) {
		// With several flagged items the first wins. An empty list gives null.
		return items.stream().filter(item -> item.hasFlag(SR6ItemFlag.PRIMARY)).findFirst()
				.orElse(items.isEmpty() ? null : items.get(0));
	}

	//-------------------------------------------------------------------
	public static CarriedItem<ItemTemplate> getPrimaryRangedWeapon(Shadowrun6Character character) {
		return getPrimary(character.getCarriedItems(ItemType.WEAPON_FIREARMS, ItemType.WEAPON_RANGED, ItemType.WEAPON_SPECIAL));
	}

	//-------------------------------------------------------------------
	public static CarriedItem<ItemTemplate> getPrimaryMeleeWeapon(Shadowrun6Character character) {
		return getPrimary(character.getCarriedItems(ItemType.WEAPON_CLOSE_COMBAT));
	}

	//-------------------------------------------------------------------
	public static CarriedItem<ItemTemplate> getPrimaryArmor(Shadowrun6Character character) {
		return getPrimary(character.getCarriedItems(ItemType.ARMOR));
	}

	//-------------------------------------------------------------------
	/**
	 * Splits rows into columns of about the same length. The rows are grouped by category, the
	 * categories in the given order, each group headed by its category and separated from the
	 * one before by a null entry. Columns get at least minRows entries; the last takes the rest.
	 * A column does not start with a null entry.
	 */
	@SuppressWarnings("unchecked")
	public static <T,C> List<Object>[] getAsBalancedCategoryTable(List<T> rows, int columns, int minRows, Function<T,C> categoryOf, Comparator<C> order) {
		// Rows keep their input order within a group.
		Map<C,List<T>> groups = new LinkedHashMap<>();
		for (T row : rows)
			groups.computeIfAbsent(categoryOf.apply(row), cat -> new ArrayList<>()).add(row);
		List<Object> sequence = new ArrayList<>();
		groups.keySet().stream().sorted(order).forEach(cat -> {
			// A null separator goes before every group except the first.
			if (!sequence.isEmpty())
				sequence.add(null);
			sequence.add(cat);
			sequence.addAll(groups.get(cat));
		});

		// This rounds up. For example, 11 entries in 3 columns give 4 per column, unless minRows
		// is larger. columns must be at least 1, or the division throws.
		int perColumn = Math.max(minRows, (sequence.size()+columns-1)/columns);
		List<Object>[] ret = new List[columns];
		int pos = 0;
		for (int i=0; i<columns; i++) {
			// A separator at the start of a column is dropped rather than shown. At most one is
			// skipped, because a category always follows a separator.
			if (pos<sequence.size() && sequence.get(pos)==null)
				pos++;
			// The last column takes everything left, so it can exceed perColumn. With a large
			// minRows, columns can run empty. For example, 11 entries, 3 columns and minRows 5
			// give 5, 5 and 1.
			int end = (i==columns-1) ? sequence.size() : Math.min(sequence.size(), pos+perColumn);
			// The subList view is copied so the columns do not share the sequence.
			ret[i] = new ArrayList<>(sequence.subList(pos, end));
			pos = end;
		}
		return ret;
	}

}
