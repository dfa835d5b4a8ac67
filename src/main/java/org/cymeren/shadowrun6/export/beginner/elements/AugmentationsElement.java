/*
 * Lists the character's bodyware, meaning carried items of the types in ItemType.bodytechTypes(),
 * in a two-column table of name and description under a localized heading. addRow builds each row.
 * The name drops any parenthesised suffix and gains the rating, and the description is chosen from
 * the item's decision string, the items embedded in its slots, or a blank.
 */
package org.cymeren.shadowrun6.export.beginner.elements;

import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.data.DataItemValue;
import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.ItemType;
import de.evreza.shadowrun6.items.ItemUtil;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

public class AugmentationsElement extends BasicElement {

	public AugmentationsElement(Shadowrun6Character character) {
		super(character);
	}

	@Override
	public PdfPTable get() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		addTable(table, getLabel("label.augmentations"), getAugmentationsTable());
		return table;
	}

	private PdfPTable getAugmentationsTable() {
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		// Name and description share the width at 35:65.
		setRelativeTableWidths(table, new int[] { 35, 65 });

		table.addCell(getLabelCell(getLabel("label.bodyware")));
		table.addCell(getLabelCell(getLabel("label.description")));

		List<CarriedItem<ItemTemplate>> items = character.getCarriedItems(ItemType.bodytechTypes());
		addRow(table, items);

		return table;
	}

	private void addRow(PdfPTable table, List<CarriedItem<ItemTemplate>> items) {
		for (CarriedItem<ItemTemplate> item : items) {
			PdfPCell cell = getPlainValueCell(getNameWithoutChoice(item));
			table.addCell(cell);

			// Decisions take priority: an item that has both decisions and filled slots shows only
			// its decision string.
			String s = getChoice(item);
			if (s != null) {
				cell = getPlainValueCell(s);
			} else if (!item.getSlots().isEmpty()) {
				// Flattens the slots. Each slot's embedded items are joined with ", ", and then
				// the slots are joined the same way. Slot A holding [X, Y] and slot B holding [Z]
				// give "X, Y, Z".
				s = item.getSlots().stream()
					.map(c -> c.getAllEmbeddedItems().stream()
						.map(DataItemValue::getNameWithRating).collect(Collectors.joining(", ")))
					.collect(Collectors.joining(", "));
				cell = getPlainValueCell(s);
			} else {
				cell = getPlainValueCell(" ");
			}

			table.addCell(cell);

		}
	}

	private String getNameWithoutChoice(CarriedItem<ItemTemplate> item) {
		String name = item.getNameWithoutRating();
		// Keeps the text before the first "(". "Cyberarm (Left)" becomes "Cyberarm " with its
		// trailing space, and a name without "(" stays whole.
		String[] split = name.split("\\(");
		name = split[0];
		int rating = ItemUtil.getRating(item);
		// The rating is appended only when it is positive. A rating of 3 gives "Cyberarm , <rating
		// label> 3".
		if (rating > 0) {
			name += ", " + getLabel("label.rating") + " " + rating;
		}

		return name;
	}

	private String getChoice(CarriedItem<ItemTemplate> item) {
		// Null tells addRow that no decisions exist, so it moves on to the slot or blank cases.
		if (item.getDecisions().isEmpty()) {
			return null;
		}

		return item.getDecisionString(Locale.getDefault());
	}

}
