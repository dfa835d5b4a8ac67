/*
 * Builds the ID, lifestyle and currency block of the sheet. The two-column inner table gets the
 * primary lifestyle, then nuyen and credsticks, and then a nested table of SINs. The trailing
 * counts 2, 1, 1, 2 make up whole rows of that table. Credsticks are electronics items whose
 * subtype is ID_CREDIT. The SIN table lists each SIN's linked lifestyles and licenses. The primary
 * lifestyle is the first entry of the character's lifestyle list.
 */
package org.cymeren.shadowrun6.export.beginner.elements;

import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.data.ComplexDataItemValue;
import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.shadowrun.LicenseValue;
import de.evreza.shadowrun.Lifestyle;
import de.evreza.shadowrun.SIN;
import de.evreza.shadowrun6.SR6Lifestyle;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.items.ItemSubType;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.ItemType;

import java.util.List;
import java.util.stream.Collectors;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;

public class IdLifestyleElement extends BasicElement {
	public IdLifestyleElement(Shadowrun6Character character) {
		super(character);
	}

	@Override
	public PdfPTable get() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		addTable(table, getLabel("label.idlifestylecurrency"), getIdLifestylesCurrencyTable());
		return table;
	}

	private PdfPTable getIdLifestylesCurrencyTable() {
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[] { 20, 80 });

		table.addCell(getLabelAndTextCell(getLabel("label.primarylifestyle"), getPrimaryLifestyleString(), 2));
		// The nuyen amount is followed by a space and the short nuyen label.
		table.addCell(getLabelAndTextCell(getLabel("label.nuyen"), character.getNuyen()+" "+getLabel("label.nuyen.short"), 1));
		table.addCell(getLabelAndTextCell(getLabel("label.credsticks"), getCredsticks(), 1));
		table.addCell(getWrapperCell(getIdsTable(), 2));

		return table;
	}

	private String getCredsticks() {
		List<CarriedItem<ItemTemplate>> items = character.getCarriedItems(ItemType.ELECTRONICS);
		// Keeps only electronics items that CharacterPrintUtil classifies as ID_CREDIT and joins
		// their names with ", ".
		String credSticks = items.stream()
			.filter((carriedItem) -> {return (CharacterPrintUtil.getItemSubType(carriedItem) == ItemSubType.ID_CREDIT);})
			.map(CarriedItem::getNameWithoutRating)
			.collect(Collectors.joining(", ")	);

		// No matching items would give an empty join, so a single space is returned to keep the
		// cell non-empty.
		if (credSticks.isEmpty()) {
			return " ";
		}

		return credSticks;
	}

	private PdfPTable getIdsTable() {
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[] { 20, 20, 60 });

		PdfPCell labelCell = getLabelCell(getLabel("label.otherlifestyles"));
		labelCell.setColspan(3);
		table.addCell(labelCell);

		// Each SIN adds exactly three cells: its name, the lifestyles linked to it, and its
		// licenses. With no SINs, one blank cell spanning all three columns stands in their place.
		List<SIN> sins = character.getSINs();
		if (sins.isEmpty()) {
			PdfPCell valueCell = getValueCell(" ");
			valueCell.setColspan(3);
			table.addCell(valueCell);
		} else {
			for (SIN sin : sins) {
				List<Lifestyle> lifestyles = CharacterPrintUtil.getLifestyles(character, sin);
				table.addCell(getValueCell(sin.getName()));
				if (!lifestyles.isEmpty()) {
					// Lifestyle names are joined with a bare "," and no following space, unlike
					// the licenses.
					String lifestyleNames = lifestyles.stream()
						.map(ComplexDataItemValue::getNameWithoutRating).collect(Collectors.joining(","));
					table.addCell(getValueCell(lifestyleNames));
				} else {
					table.addCell(getValueCell(" "));
				}

				String licenses = character.getLicenses(sin).stream().map(LicenseValue::getName).collect(Collectors.joining(", "));
				if (licenses.isEmpty()) {
					table.addCell(getValueCell(" "));
				} else {
					table.addCell(getValueCell(licenses));
				}
			}
		}

		return table;
	}

	private String getPrimaryLifestyleString() {
		Lifestyle primaryLifestyle = getPrimaryLifestyle();
		String result = " ";

		if (primaryLifestyle != null) {
			String name = primaryLifestyle.getNameWithoutRating();
			String lifestyle = primaryLifestyle.getModifyable().getName();
			// The cost is always the literal "???" followed by the short nuyen label. It is not
			// computed.
			String cost = "???" + getLabel("label.nuyen.short");
			String paidMonths = String.valueOf(primaryLifestyle.getDistributed());
			// With a custom name, "Safehouse", type "Low" and 3 paid months give "Safehouse (Low,
			// ???<nuyen>, 3 <paid months>)". Without a name, the text is appended to the initial
			// single space, which leaves a leading blank.
			if (name != null && !name.isEmpty()) {
				result = name + " (";
			}
			result += lifestyle;
			result += ", ";
			result += cost + ", ";
			result += paidMonths + " " + getLabel("label.paidMonths");
			if (name != null && !name.isEmpty()) {
				result += ")";
			}
		}

		return result;
	}

	/**
	 * "Primary" means the first element of the lifestyle list. An empty list returns null, and
	 * getPrimaryLifestyleString then prints a single space.
	 */
	private Lifestyle getPrimaryLifestyle() {
		List<SR6Lifestyle> lifestyles = character.getLifestyles();
		if (lifestyles.isEmpty()) {
			return null;
		}

		return lifestyles.get(0);
	}

}
