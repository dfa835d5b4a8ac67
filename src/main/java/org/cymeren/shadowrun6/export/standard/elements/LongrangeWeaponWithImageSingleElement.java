/*
 * Builds a weapon card with a picture. get() picks the weapon by index from the utility's
 * long-range list, or null when the index is out of range. getCardTable() lays out the picture row
 * and then label/value pairs across four columns. A null weapon stops after the picture and an
 * "N.A" row, and a blank sheet stops after the labelled core values. Wi-Fi, notes and slot rows
 * are added only when values are printed.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Element;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.items.AAvailableSlot;
import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.genericrpg.items.Hook;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.Shadowrun6Tools;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.SR6ItemAttribute;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;
import org.cymeren.shadowrun6.export.standard.Shadowrun6CharacterPrintSheet;

/**
 * One long-range weapon, selected like in LongRangeWeaponSingleElement by its position in the
 * character's long-range weapon list, as a card with a picture of the weapon above its values.
 * The card is narrow enough to stand two in a row; an index out of range gives an "N.A." card.
 */
public class LongrangeWeaponWithImageSingleElement extends BasicElement {

	/** Height of the picture */
	private final static float IMAGE_HEIGHT = 50;

	/**
	 * Position in the long-range weapon list; any int is accepted.
	 */
	private final int index;

	//--------------------------------------------------------------------
	public LongrangeWeaponWithImageSingleElement(PrintScheme printScheme, Shadowrun6Character character, int index) {
		super(printScheme, character);
		this.index = index;
	}

	//--------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		List<CarriedItem<ItemTemplate>> weapons = CharacterPrintUtil.getLongRangeWeapons(character);
		// An index out of range, such as -1 or the list's size, gives null instead of an
		// exception.
		CarriedItem<ItemTemplate> weapon = (index>=0 && index<weapons.size()) ? weapons.get(index) : null;
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		// The title is "N.A." without a weapon, a space on a blank sheet, and otherwise the name
		// without rating.
		addTableHeader(table, (weapon==null) ? "N.A." : scheme.isPrintingValues() ? weapon.getNameWithoutRating() : " ", getCardTable(weapon));
		table.setSplitRows(false);
		return table;
	}

	//--------------------------------------------------------------------
	private PdfPTable getCardTable(CarriedItem<ItemTemplate> weapon) {
		PdfPTable table = new PdfPTable(4);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[]{20, 30, 20, 30});

		// Passing false keeps the size that scaleToFit gave the image instead of fitting it to the
		// cell.
		PdfPCell picture = new PdfPCell(getImage(), false);
		picture.setBorder(PdfPCell.NO_BORDER);
		picture.setFixedHeight(IMAGE_HEIGHT);
		picture.setHorizontalAlignment(Element.ALIGN_CENTER);
		picture.setVerticalAlignment(Element.ALIGN_MIDDLE);
		picture.setCellEvent(new RoundRectangle());
		// The picture spans all four columns, on a row of its own.
		picture.setColspan(4);
		table.addCell(picture);

		if (weapon==null) {
			table.addCell(getBorderedLabelCell("N.A", 4));
			addLastRow(table);
			return table;
		}
		// A blank sheet keeps the card's labels, with no values
		boolean values = scheme.isPrintingValues();
		// Pool with damage, then attack rating with mode, each fill a row of two pairs; ammunition
		// takes its label plus a value spanning three columns.
		table.addCell(getBorderedLabelCell(PRINT.getString("label.pool")));
		table.addCell(getBorderedValueCell(values ? String.valueOf(Shadowrun6Tools.getWeaponPool(character, weapon)) : " ", true));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.damage")));
		table.addCell(getBorderedValueCell(values ? Shadowrun6Tools.getWeaponDamage(character, weapon) : " "));
		table.addCell(getBorderedLabelCell(SR6ItemAttribute.ATTACK_RATING.getShortName()));
		table.addCell(getBorderedValueCell(values ? Shadowrun6Tools.getItemAttributeString(character, weapon, SR6ItemAttribute.ATTACK_RATING) : " "));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.mode")));
		table.addCell(getBorderedValueCell(values ? CharacterPrintUtil.getModes(weapon) : " "));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.ammunition")));
		table.addCell(getBorderedValueCell(values ? Shadowrun6Tools.getItemAttributeString(character, weapon, SR6ItemAttribute.AMMUNITION) : " ", 3));
		// A blank sheet ends here, without the Wi-Fi, notes and slot rows.
		if (!values) {
			addLastRow(table);
			return table;
		}

		Collection<String> wifi = Shadowrun6Tools.getWiFiAdvantageStrings(weapon, Locale.getDefault());
		if (!wifi.isEmpty()) {
			table.addCell(getBorderedLabelCell(PRINT.getString("label.wifi")));
			// All Wi-Fi advantages share one cell, one per line.
			table.addCell(getBorderedValueCell(String.join("\n", wifi), 3));
		}
		// Notes that are null or only whitespace add no row.
		if (weapon.getNotes()!=null && !weapon.getNotes().isBlank()) {
			table.addCell(getBorderedLabelCell(PRINT.getString("label.notes")));
			table.addCell(getBorderedValueCell(weapon.getNotes(), 3));
		}
		// Each slot gets a row headed by its hook's name that lists the items in it; an empty slot
		// joins to an empty string.
		for (AAvailableSlot<Hook,ItemTemplate> slot : weapon.getSlots()) {
			table.addCell(getBorderedLabelCell(slot.getHook().getName()));
			table.addCell(getBorderedValueCell(slot.getAllEmbeddedItems().stream()
					.map(CarriedItem::getNameWithRating).collect(Collectors.joining(", ")), 3));
		}
		addLastRow(table);
		return table;
	}

	//--------------------------------------------------------------------
	/** The picture of the weapon */
	private static Image getImage() {
		try {
			// The picture is resolved relative to Shadowrun6CharacterPrintSheet's package and read
			// again on each call.
			Image image = Image.getInstance(Shadowrun6CharacterPrintSheet.class.getResource("images/weapon.png"));
			// scaleToFit keeps the aspect ratio within 150 by 44 points, leaving 6 points of the
			// 50-point cell height free.
			image.scaleToFit(3*IMAGE_HEIGHT, IMAGE_HEIGHT-6);
			return image;
		} catch (BadElementException | IOException e) {
			// ExceptionConverter rethrows the checked loading exceptions unchecked, so an
			// unreadable picture fails the whole card.
			throw new ExceptionConverter(e);
		}
	}

}
