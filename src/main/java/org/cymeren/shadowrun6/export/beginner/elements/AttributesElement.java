/*
 * Builds the attributes block of the sheet as a grid of eleven rows, each holding two name/value
 * pairs. createAttributesTable fills the grid cell by cell, and the spacing relies on the cell
 * order. Small helpers pick the magic or resonance label and value, style the name cells, and look
 * up the unarmed weapon for the attack rating. Most values are formatted by CharacterPrintUtil.
 * Essence is scaled and rounded here, and movement is a fixed text.
 */
package org.cymeren.shadowrun6.export.beginner.elements;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Font;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.shadowrun.MagicOrResonanceType;
import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.SR6ItemAttribute;

import java.util.List;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;

public class AttributesElement extends BasicElement {

	public AttributesElement(Shadowrun6Character character) {
		super(character);
	}

	@Override
	public PdfPTable get() {
		// The outer table is one full-width column that carries the heading and the inner grid.
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		addTable(table, getLabel("label.attributes"), createAttributesTable());
		return table;
	}

	private PdfPTable createAttributesTable() {
		// The seven columns are name, spacer, value, spacer, name, spacer, value. Each "Line"
		// block must add exactly seven cells, or later cells shift into the wrong row and column.
		PdfPTable table = new PdfPTable(7);
		table.setWidthPercentage(100);
		// Widths 15,1,7,1,15,1,7 keep the one-unit getDummyCell columns as narrow gaps. The
		// boolean passed to getAttributeNameCell picks the reddish font; it is true for Body,
		// Agility, Reaction, Strength and the three initiatives.
		setRelativeTableWidths(table, new int[] { 15, 1, 7, 1, 15, 1, 7 });

		// Line 1
		table.addCell(getAttributeNameCell(ShadowrunAttribute.BODY.getName(), true));
		table.addCell(getDummyCell(1));
		table.addCell(getValueCell(CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.BODY)));
		table.addCell(getDummyCell(1));
		table.addCell(getAttributeNameCell(ShadowrunAttribute.ESSENCE.getName(), false));
		table.addCell(getDummyCell(1));
		// The modified Essence value is divided by 1000, so an internal 5600 becomes 5.6.
		float essence = character.getAttribute(ShadowrunAttribute.ESSENCE).getModifiedValue() / 1000f;
		// d is 100, which gives rounding to two decimals.
		double d = Math.pow(10, 2);
		// Multiply, round, then divide. For example 5.4321 becomes 543.21, rounds to 543, and
		// prints as 5.43.
		double v = (double) Math.round(essence * d) / d;
		// String.valueOf on a double always prints a decimal part, so 6000 shows as 6.0.
		table.addCell(getValueCell(String.valueOf(v)));

		// Line 2
		table.addCell(getAttributeNameCell(ShadowrunAttribute.AGILITY.getName(), true));
		table.addCell(getDummyCell(1));
		table.addCell(getValueCell(
			CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.AGILITY)));
		table.addCell(getDummyCell(1));
		// The label and the value come from helpers that make the same checks in the same order,
		// so the name always matches the number beside it.
		table.addCell(getAttributeNameCell(getMagicOrResonanceLabel(), false));
		table.addCell(getDummyCell(1));
		table.addCell(getValueCell(getMagicOrResonanceValue()));

		// Line 3
		table.addCell(getAttributeNameCell(ShadowrunAttribute.REACTION.getName(), true));
		table.addCell(getDummyCell(1));
		table.addCell(getValueCell(
			CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.REACTION)));
		table.addCell(getDummyCell(1));
		table.addCell(getAttributeNameCell(ShadowrunAttribute.INITIATIVE_PHYSICAL.getName(), true));
		table.addCell(getDummyCell(1));
		// The initiative base value is followed directly by the dice text from getDiceString, with
		// no separator added here.
		table.addCell(getValueCell(
			CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.INITIATIVE_PHYSICAL)
				+ CharacterPrintUtil.getDiceString(ShadowrunAttribute.INITIATIVE_DICE_PHYSICAL, character)));

		// Line 4
		table.addCell(getAttributeNameCell(ShadowrunAttribute.STRENGTH.getName(), true));
		table.addCell(getDummyCell(1));
		table.addCell(getValueCell(
			CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.STRENGTH)));
		table.addCell(getDummyCell(1));
		table.addCell(getAttributeNameCell(ShadowrunAttribute.INITIATIVE_MATRIX.getName(), true));
		table.addCell(getDummyCell(1));
		table.addCell(getValueCell(
			CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.INITIATIVE_MATRIX)
				+ CharacterPrintUtil.getDiceString(ShadowrunAttribute.INITIATIVE_DICE_MATRIX, character)));

		// Line 5
		table.addCell(getAttributeNameCell(ShadowrunAttribute.WILLPOWER.getName(), false));
		table.addCell(getDummyCell(1));
		table.addCell(
			getValueCell(CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.WILLPOWER)));
		table.addCell(getDummyCell(1));
		table.addCell(getAttributeNameCell(ShadowrunAttribute.INITIATIVE_ASTRAL.getName(), true));
		table.addCell(getDummyCell(1));
		table.addCell(getValueCell(
			CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.INITIATIVE_ASTRAL)
				+ CharacterPrintUtil.getDiceString(ShadowrunAttribute.INITIATIVE_DICE_ASTRAL, character)));

		// Line 6
		table.addCell(getAttributeNameCell(ShadowrunAttribute.LOGIC.getName(), false));
		table.addCell(getDummyCell(1));
		table.addCell(getValueCell(CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.LOGIC)));
		table.addCell(getDummyCell(1));
		table.addCell(getAttributeNameCell(ShadowrunAttribute.COMPOSURE.getName(), false));
		table.addCell(getDummyCell(1));
		table.addCell(
			getValueCell(CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.COMPOSURE)));

		// Line 7
		table.addCell(getAttributeNameCell(ShadowrunAttribute.INTUITION.getName(), false));
		table.addCell(getDummyCell(1));
		table.addCell(
			getValueCell(CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.INTUITION)));
		table.addCell(getDummyCell(1));
		table.addCell(getAttributeNameCell(ShadowrunAttribute.JUDGE_INTENTIONS.getName(), false));
		table.addCell(getDummyCell(1));
		table.addCell(getValueCell(
			CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.JUDGE_INTENTIONS)));

		// Line 8
		table.addCell(getAttributeNameCell(ShadowrunAttribute.CHARISMA.getName(), false));
		table.addCell(getDummyCell(1));
		table.addCell(getValueCell(
			CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.CHARISMA)));
		table.addCell(getDummyCell(1));
		table.addCell(getAttributeNameCell(ShadowrunAttribute.MEMORY.getName(), false));
		table.addCell(getDummyCell(1));
		table.addCell(
			getValueCell(CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.MEMORY)));

		// Line 9
		table.addCell(getAttributeNameCell(ShadowrunAttribute.EDGE.getName(), false));
		table.addCell(getDummyCell(1));
		table.addCell(getValueCell(CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.EDGE)));
		table.addCell(getDummyCell(1));
		table.addCell(getAttributeNameCell(ShadowrunAttribute.LIFT_CARRY.getName(), false));
		table.addCell(getDummyCell(1));
		table.addCell(
			getValueCell(CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.LIFT_CARRY)));

		// Line 10
		table.addCell(getAttributeNameCell(getLabel("label.edgepoints"), false));
		table.addCell(getDummyCell(1));
		// Edge points get a blank cell and no value from the character.
		table.addCell(getValueCell(" "));
		table.addCell(getDummyCell(1));
		table.addCell(getAttributeNameCell(getLabel("label.movement"), false));
		table.addCell(getDummyCell(1));
		// Movement is a fixed string and is not derived from any attribute.
		table.addCell(getValueCell("10/15+"));

		// Line 11
		CarriedItem<ItemTemplate> unarmedWeapon = getUnarmedWeapon();
		// If the character has no close-combat weapon with the id "unarmed", the three blank cells
		// keep the left half of the row in place.
		if (unarmedWeapon != null) {
			table.addCell(getAttributeNameCell(SR6ItemAttribute.ATTACK_RATING.getName(), false));
			table.addCell(getDummyCell(1));
			// The modified attack rating is cast to int[] and only the first entry is printed. The
			// value must be an int array with at least one element.
			int[] ars = (int[]) unarmedWeapon.getAsObject(SR6ItemAttribute.ATTACK_RATING).getModifiedValue();
			table.addCell(getValueCell(String.valueOf(ars[0])));
		} else {
			table.addCell(getAttributeNameCell(" ", false));
			table.addCell(getDummyCell(1));
			table.addCell(getValueCell(" "));
		}

		// This spacer sits after the if/else so that both branches share it and the row still
		// reaches seven cells.
		table.addCell(getDummyCell(1));

		table.addCell(getAttributeNameCell(ShadowrunAttribute.DEFENSE_RATING_PHYSICAL.getName(), false));
		table.addCell(getDummyCell(1));
		table.addCell(getValueCell(CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.DEFENSE_RATING_PHYSICAL)));

		return table;
	}

	/**
	 * Resonance is checked before magic, so a type for which both checks are true is labelled
	 * Resonance. If neither is true, the combined "Magic/Resonance" name is shown.
	 */
	private String getMagicOrResonanceLabel() {
		MagicOrResonanceType magicOrResonanceType = character.getMagicOrResonanceType();
		if (magicOrResonanceType.usesResonance()) {
			return ShadowrunAttribute.RESONANCE.getName();
		}
		if (magicOrResonanceType.usesMagic()) {
			return ShadowrunAttribute.MAGIC.getName();
		}

		return ShadowrunAttribute.MAGIC.getName() + "/" + ShadowrunAttribute.RESONANCE.getName();
	}

	/**
	 * The checks follow the same order as getMagicOrResonanceLabel. If neither applies, the value
	 * is a single space to match the combined label.
	 */
	private String getMagicOrResonanceValue() {
		MagicOrResonanceType magicOrResonanceType = character.getMagicOrResonanceType();
		if (magicOrResonanceType.usesResonance()) {
			return String.valueOf(character.getAttribute(ShadowrunAttribute.RESONANCE).getModifiedValue());
		}
		if (magicOrResonanceType.usesMagic()) {
			return String.valueOf(character.getAttribute(ShadowrunAttribute.MAGIC).getModifiedValue());
		}

		return " ";
	}

	/**
	 * Only the bottom border is drawn, in light gray, and the text is right-aligned so each name
	 * sits against its value across the one-unit spacer.
	 */
	private PdfPCell getAttributeNameCell(String label, boolean red) {
		Font font = fontSmallBold;
		if (red) {
			font = fontSmallBoldReddish;
		}
		PdfPCell cell = getPdfPCell(label, font);
		cell.setBorder(PdfPCell.BOTTOM);
		cell.setBorderColor(BaseColor.LIGHT_GRAY);
		cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);

		return cell;
	}

	/**
	 * Returns the first close-combat weapon whose template id equals "unarmed", or null if none
	 * does. The attack rating row then falls back to blank cells.
	 */
	private CarriedItem<ItemTemplate> getUnarmedWeapon() {
		List<CarriedItem<ItemTemplate>> closeCombatWeapons = CharacterPrintUtil.getCloseCombatWeapons(character);
		for (CarriedItem<ItemTemplate> closeCombatWeapon : closeCombatWeapons) {
			if (closeCombatWeapon.getModifyable().getId().equals("unarmed")) {
				return closeCombatWeapon;
			}
		}

		return null;
	}

}
