/*
 * Assembles the first page as a three-column grid: two equal halves with a narrow gap between
 * them. The scaled logo runs across the top, personal data sits beside attributes and derived
 * values, the condition monitors sit beside the primary weapons and armor, and the skills element
 * runs across the bottom. Each box is built by its own method and placed under a titled header by
 * withHeader. The value helper decides cell by cell whether the character's data or a blank is
 * printed, and monitor sizes, Edge boxes and armor also switch on printScheme.isPrintingValues, so
 * one layout serves both the filled and the empty sheet.
 */
package org.cymeren.shadowrun6.export.standard.pages;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Element;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.data.AttributeValue;
import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.shadowrun.MagicOrResonanceType;
import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.Shadowrun6Tools;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.SR6ItemAttribute;

import java.io.IOException;
import java.util.Arrays;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;
import org.cymeren.shadowrun6.export.standard.Shadowrun6CharacterPrintSheet;
import org.cymeren.shadowrun6.export.standard.elements.SkillsElement;

/**
 * The first page: the logo, the character's personal data, attributes, initiative and defense,
 * the condition monitors, the primary weapons and armor, and the skills.
 */
public class GeneralPage extends BasicPage {

	/** Boxes of a condition monitor on the empty sheet */
	private final static int EMPTY_MONITOR = 12;
	/** Edge points a character can have at most */
	private final static int MAX_EDGE = 7;

	/**
	 * The left-column attributes, in printed order. getAttributesTable appends the Magic or
	 * Resonance row and then Essence after them.
	 */
	private final static ShadowrunAttribute[] ATTRIBUTES = {
			ShadowrunAttribute.BODY, ShadowrunAttribute.AGILITY, ShadowrunAttribute.REACTION, ShadowrunAttribute.STRENGTH,
			ShadowrunAttribute.WILLPOWER, ShadowrunAttribute.LOGIC, ShadowrunAttribute.INTUITION, ShadowrunAttribute.CHARISMA,
			ShadowrunAttribute.EDGE };
	/**
	 * Each pair is an initiative base and its dice attribute, for the physical, matrix and astral
	 * rows at the top of the right column.
	 */
	private final static ShadowrunAttribute[][] INITIATIVES = {
			{ShadowrunAttribute.INITIATIVE_PHYSICAL, ShadowrunAttribute.INITIATIVE_DICE_PHYSICAL},
			{ShadowrunAttribute.INITIATIVE_MATRIX, ShadowrunAttribute.INITIATIVE_DICE_MATRIX},
			{ShadowrunAttribute.INITIATIVE_ASTRAL, ShadowrunAttribute.INITIATIVE_DICE_ASTRAL} };
	/**
	 * The derived values printed below the three initiatives, one per attribute row.
	 */
	private final static ShadowrunAttribute[] DERIVED = {
			ShadowrunAttribute.DEFENSE_RATING_PHYSICAL, ShadowrunAttribute.DEFENSE_POOL_PHYSICAL,
			ShadowrunAttribute.COMPOSURE, ShadowrunAttribute.JUDGE_INTENTIONS, ShadowrunAttribute.MEMORY,
			ShadowrunAttribute.LIFT_CARRY };

	//-------------------------------------------------------------------
	public GeneralPage(PrintScheme printScheme, Shadowrun6CharacterPrintSheet.ColorScheme colorScheme, Shadowrun6Character character) {
		super(printScheme, colorScheme, character);
	}

	//-------------------------------------------------------------------
	@Override
	public Element getPage() {
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[]{49,2,49});

		// With fit set to false, the image keeps the size given by scaleToFit instead of being
		// stretched to the cell.
		PdfPCell logo = new PdfPCell(getLogo(), false);
		logo.setBorder(PdfPCell.NO_BORDER);
		logo.setHorizontalAlignment(Element.ALIGN_CENTER);
		logo.setColspan(3);
		table.addCell(logo);

		// Personal data, a gap and attributes fill the three columns of the grid's first row.
		table.addCell(withHeader("label.personaldata", getPersonalTable()));
		table.addCell(getDummyCell(1));
		table.addCell(withHeader("label.attributes", getAttributesTable()));
		table.addCell(getDummyCell(3, tiniestFont));

		// The monitor and primary weapons row follows the same three-cell pattern: left box, gap,
		// right box.
		table.addCell(withHeader("label.conditionmonitor", getMonitorTable()));
		table.addCell(getDummyCell(1));
		table.addCell(withHeader("label.primaryweapons", getPrimaryTable()));

		PdfPCell skills = getCellFromElement(new SkillsElement(printScheme, character));
		skills.setColspan(3);
		table.addCell(skills);
		return table;
	}

	//-------------------------------------------------------------------
	/** The scheme's logo, scaled into the head of the page */
	private Image getLogo() {
		try {
			// The scheme's logo path is resolved as a class resource relative to
			// Shadowrun6CharacterPrintSheet. Read or parse failures are rethrown unchecked as
			// ExceptionConverter, so getPage declares no checked exception.
			Image image = Image.getInstance(Shadowrun6CharacterPrintSheet.class.getResource(colorScheme.getLogoPath()));
			// The image is scaled to fit within 200 by 40 points, keeping its proportions.
			image.scaleToFit(200, 40);
			return image;
		} catch (BadElementException | IOException e) {
			throw new ExceptionConverter(e);
		}
	}

	//-------------------------------------------------------------------
	/** The content under a header with the title of the key */
	private static PdfPCell withHeader(String key, PdfPTable content) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		addTableHeader(table, PRINT.getString(key), content);
		return getWrapperCell(table);
	}

	//-------------------------------------------------------------------
	/** The text where values are printed, else a blank to fill in by hand */
	private String value(Object text) {
		// A null value also becomes a blank, for example a missing age. On the empty sheet, every
		// value becomes a blank.
		return (printScheme.isPrintingValues() && text!=null) ? String.valueOf(text) : " ";
	}

	//-------------------------------------------------------------------
	private PdfPTable getPersonalTable() {
		PdfPTable table = new PdfPTable(4);
		table.setWidthPercentage(100);

		PdfPCell name = getBorderedValueCell(value(character.getName()), labelFontLarge, 4);
		name.setPaddingBottom(4);
		table.addCell(getLabelCell(PRINT.getString("label.name"), labelFontRed, 4));
		table.addCell(name);
		MagicOrResonanceType type = character.getMagicOrResonanceType();
		// The data is a list of triples: label key, value and column span. Each line of spans adds
		// up to the four columns: concept and magic type take 2 each; age, size, weight and karma
		// take 1 each; hair and eyes take 1 each with skin taking 2. The magic type label key is
		// "magictype." followed by the lowercased enum name.
		Object[] data = {"label.concept", character.getShortDescription(), 2,
				"label.magictype", (type!=null) ? PRINT.getString("magictype."+type.name().toLowerCase()) : null, 2,
				"label.age", character.getAge(), 1, "label.size", character.getSize(), 1,
				"label.weight", character.getWeight(), 1, "label.karma", character.getKarma(), 1,
				"label.hair", character.getHairColor(), 1, "label.eyes", character.getEyeColor(), 1,
				"label.skin", character.getSkinColor(), 2};
		// The index steps three at a time, so the array must keep whole triples.
		for (int i=0; i<data.length; i+=3)
			table.addCell(getLabelAndTextCellRed(PRINT.getString((String)data[i]), value(data[i+1]), (Integer)data[i+2]));
		return table;
	}

	//-------------------------------------------------------------------
	/**
	 * Attributes with their natural and augmented values on the left; initiatives, defense
	 * and the other derived values on the right, and the Edge points to tick off below them.
	 */
	private PdfPTable getAttributesTable() {
		PdfPTable table = new PdfPTable(6);
		table.setWidthPercentage(100);
		// Columns: attribute name, natural, augmented, a gap, derived label and derived value.
		setRelativeTableWidths(table, new int[]{26, 10, 10, 3, 33, 18});

		table.addCell(getBorderedLabelCell(PRINT.getString("label.attribute.long")));
		table.addCell(getBCLabelCell(PRINT.getString("label.natural")));
		table.addCell(getBCLabelCell(PRINT.getString("label.augmented")));
		table.addCell(getDummyCell(1));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.initiativedefense"), 2));

		MagicOrResonanceType type = character.getMagicOrResonanceType();
		// Characters whose type uses Resonance get the Resonance row in place of Magic.
		ShadowrunAttribute magic = (type!=null && type.usesResonance()) ? ShadowrunAttribute.RESONANCE : ShadowrunAttribute.MAGIC;
		// The loop runs ATTRIBUTES.length + 2 = 11 rows: the nine attributes at indices 0 to 8,
		// Magic or Resonance at 9 and Essence at 10. addDerived uses the same index for the right
		// half.
		for (int i=0; i<=ATTRIBUTES.length+1; i++) {
			ShadowrunAttribute attr = (i<ATTRIBUTES.length) ? ATTRIBUTES[i] : (i==ATTRIBUTES.length) ? magic : ShadowrunAttribute.ESSENCE;
			String natural = CharacterPrintUtil.getAttributeNaturalValue(character, attr);
			String augmented = CharacterPrintUtil.getModifiedAttributeValue(character, attr);
			String label = attr.getName();
			if (attr==ShadowrunAttribute.ESSENCE) {
				// Kept in thousandths
				natural = String.format("%.2f", Integer.parseInt(natural)/1000.0);
				augmented = String.format("%.2f", Integer.parseInt(augmented)/1000.0);
			} else if (attr==magic && !printScheme.isPrintingValues()) {
				label = ShadowrunAttribute.MAGIC.getName()+"/"+ShadowrunAttribute.RESONANCE.getName();
			} else if (attr==magic && (type==null || type==MagicOrResonanceType.MUNDANE)) {
				// A mundane character, or one with no type, gets null values, which value() prints
				// as blanks.
				natural = augmented = null;
			}
			table.addCell(getBorderedLabelCell(label, boldFont));
			table.addCell(getBCValueCell(value(natural)));
			table.addCell(getBCValueCell(value(augmented), true));
			table.addCell(getDummyCell(1));
			addDerived(table, i);
		}
		addLastRow(table);
		return table;
	}

	//-------------------------------------------------------------------
	/** The right half of an attribute row: a derived value, or the Edge points below them */
	private void addDerived(PdfPTable table, int row) {
		// Row indices 0 to 2 hold the initiatives, 3 to 8 the derived values, 9 the Edge label and
		// 10 the Edge boxes, which together match the 11 attribute rows.
		if (row<3) {
			// Initiatives, such as "10 + 2D6"
			ShadowrunAttribute base = INITIATIVES[row][0], dice = INITIATIVES[row][1];
			table.addCell(getBorderedLabelCell(base.getName(), boldFont));
			table.addCell(getBCValueCell(value(CharacterPrintUtil.getModifiedAttributeValue(character, base)
					+" + "+CharacterPrintUtil.getModifiedAttributeValue(character, dice)+dice.getShortName()), true));
		} else if (row<3+DERIVED.length) {
			table.addCell(getBorderedLabelCell(DERIVED[row-3].getName(), boldFont));
			table.addCell(getBCValueCell(value(CharacterPrintUtil.getModifiedAttributeValue(character, DERIVED[row-3])), true));
		} else if (row==3+DERIVED.length) {
			table.addCell(getLabelCell(PRINT.getString("label.edgepoints"), boldFont, 2));
		} else {
			PdfPTable boxes = new PdfPTable(MAX_EDGE);
			// Edge is capped at MAX_EDGE, and the empty sheet shows all seven boxes. For example,
			// Edge 4 draws 4 boxes and then 3 spacer cells, which complete the seven-column row.
			int edge = printScheme.isPrintingValues() ? Math.min(attributeValue(ShadowrunAttribute.EDGE), MAX_EDGE) : MAX_EDGE;
			addBoxesToTable(boxes, edge, false, true);
			for (int j=edge; j<MAX_EDGE; j++)
				boxes.addCell(getDummyCell(1));
			table.addCell(getWrapperCell(boxes, 2));
		}
	}

	//-------------------------------------------------------------------
	private int attributeValue(ShadowrunAttribute attr) {
		AttributeValue<ShadowrunAttribute> val = character.getAttribute(attr);
		// A missing attribute counts as 0, which for Body or Willpower gives the smallest monitor
		// of 8 boxes.
		return (val!=null) ? val.getModifiedValue() : 0;
	}

	//-------------------------------------------------------------------
	/**
	 * The physical monitor has 8 + half the body, the stun monitor 8 + half the willpower
	 * boxes, rounded up. Each box shows the dice modifier that applies once it is filled:
	 * -1 for every three boxes.
	 */
	private PdfPTable getMonitorTable() {
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[]{49,2,49});

		// With values blank, each monitor gets EMPTY_MONITOR boxes, and the labels carry no count.
		int physical = EMPTY_MONITOR, stun = EMPTY_MONITOR;
		String physicalLabel = PRINT.getString("label.monitor.physical"), stunLabel = PRINT.getString("label.monitor.stun");
		if (printScheme.isPrintingValues()) {
			// Adding 1 before halving rounds up. Body 5 gives 8 + 3 = 11 boxes, and Body 4 gives 8
			// + 2 = 10.
			physical = 8 + (attributeValue(ShadowrunAttribute.BODY)+1)/2;
			stun = 8 + (attributeValue(ShadowrunAttribute.WILLPOWER)+1)/2;
			physicalLabel += " ("+physical+")";
			stunLabel += " ("+stun+")";
		}
		table.addCell(getBorderedLabelCell(physicalLabel, boldFont));
		table.addCell(getDummyCell(1));
		table.addCell(getBorderedLabelCell(stunLabel, boldFont));
		table.addCell(getMonitorCell(physical));
		table.addCell(getDummyCell(1));
		table.addCell(getMonitorCell(stun));
		table.addCell(getLabelCell(PRINT.getString("label.monitor.legend"), greyFontSmall, 3));
		addLastRow(table);
		return table;
	}

	//-------------------------------------------------------------------
	/** Added as an element, so that a shorter monitor's last boxes are not stretched */
	private static PdfPCell getMonitorCell(int boxes) {
		int[] modifiers = new int[boxes];
		for (int i=0; i<boxes; i++)
			modifiers[i] = -((i+1)/3);
		PdfPTable monitor = new PdfPTable(1);
		monitor.setWidthPercentage(100);
		CharacterPrintUtil.addVerticalMonitorTable(monitor, modifiers);
		PdfPCell cell = getWrapperCell();
		cell.addElement(monitor);
		return cell;
	}

	//-------------------------------------------------------------------
	/** The primary ranged and melee weapon and the primary armor */
	private PdfPTable getPrimaryTable() {
		PdfPTable table = new PdfPTable(5);
		table.setWidthPercentage(100);
		// Five columns: weapon, pool, damage, attack rating and mode. The armor rows below reuse
		// the first three and merge the last two.
		setRelativeTableWidths(table, new int[]{36, 10, 10, 24, 20});

		table.addCell(getBorderedLabelCell(PRINT.getString("label.weapon")));
		table.addCell(getBCLabelCell(PRINT.getString("label.pool")));
		table.addCell(getBCLabelCell(PRINT.getString("label.damage")));
		table.addCell(getBCLabelCell(SR6ItemAttribute.ATTACK_RATING.getShortName()));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.mode")));
		addWeapon(table, CharacterPrintUtil.getPrimaryLongRangeWeapon(character), false);
		addWeapon(table, CharacterPrintUtil.getPrimaryMeleeWeapon(character), true);
		table.addCell(getDummyCell(5, tiniestFont));

		table.addCell(getBorderedLabelCell(PRINT.getString("label.armor")));
		table.addCell(getBCLabelCell(PRINT.getString("label.rating")));
		table.addCell(getBCLabelCell(PRINT.getString("label.armorsocial")));
		table.addCell(getBorderedLabelCell(" ", 2));
		// The armor is looked up only when values are printed; otherwise it stays null and its row
		// is left blank.
		CarriedItem<ItemTemplate> armor = printScheme.isPrintingValues() ? CharacterPrintUtil.getPrimaryArmor(character) : null;
		// Armor without an ARMOR attribute is treated as no armor and gets the blank row.
		if (armor!=null && armor.hasAttribute(SR6ItemAttribute.ARMOR)) {
			table.addCell(getBorderedValueCell(armor.getNameWithRating()));
			table.addCell(getBCValueCell(String.valueOf(armor.getAsValue(SR6ItemAttribute.ARMOR).getModifiedValue()), true));
			// A missing social rating prints as a blank cell, so the row keeps all five columns.
			table.addCell(getBCValueCell(armor.hasAttribute(SR6ItemAttribute.DEFENSE_SOCIAL)
					? String.valueOf(armor.getAsValue(SR6ItemAttribute.DEFENSE_SOCIAL).getModifiedValue()) : " "));
			table.addCell(getBorderedValueCell(" ", 2));
		} else {
			// A single cell spanning all five columns keeps the blank armor row complete.
			table.addCell(getBorderedValueCell(" ", 5));
		}
		addLastRow(table);
		return table;
	}

	//-------------------------------------------------------------------
	/** A weapon's row: a melee weapon's attack rating is that of the closest range only */
	private void addWeapon(PdfPTable table, CarriedItem<ItemTemplate> weapon, boolean melee) {
		// A missing weapon, or the empty sheet, yields one blank cell across all five columns.
		if (weapon==null || !printScheme.isPrintingValues()) {
			table.addCell(getBorderedValueCell(" ", 5));
			return;
		}
		String ar = " ";
		if (weapon.hasAttribute(SR6ItemAttribute.ATTACK_RATING)) {
			// The attack rating is an int array with one entry per range. A melee weapon keeps
			// only the first entry, so {8, 6, 2} becomes {8}.
			int[] ratings = (int[])weapon.getAsObject(SR6ItemAttribute.ATTACK_RATING).getModifiedValue();
			ar = Shadowrun6Tools.getAttackRatingString(melee ? Arrays.copyOf(ratings, 1) : ratings);
		}
		table.addCell(getBorderedValueCell(weapon.getNameWithRating()));
		table.addCell(getBCValueCell(String.valueOf(Shadowrun6Tools.getWeaponPool(character, weapon)), true));
		table.addCell(getBCValueCell(Shadowrun6Tools.getWeaponDamage(character, weapon)));
		table.addCell(getBCValueCell(ar));
		table.addCell(getBorderedValueCell(CharacterPrintUtil.getModes(weapon)));
	}

}
