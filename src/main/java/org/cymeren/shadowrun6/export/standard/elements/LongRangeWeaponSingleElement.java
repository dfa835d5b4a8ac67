/*
 * Builds the PDF block for one ranged weapon of the character, picked by its position in the list
 * from CharacterPrintUtil.getLongRangeWeapons. get() resolves the index into the weapon field and
 * then builds the body through getWeaponsTable and getLongRangeWeaponValueTable, which read that
 * field, so the body only sees a weapon once get() has set it. The body lists pool, damage, attack
 * rating, modes and ammunition, then five fillable ammunition boxes drawn by a cell event, WiFi
 * advantages, notes and one row per slot. An out-of-range index gives an "N.A." header and body.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfFormField;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPCellEvent;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.TextField;

import de.evreza.genericrpg.items.AAvailableSlot;
import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.genericrpg.items.Hook;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.Shadowrun6Tools;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.SR6ItemAttribute;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;

public class LongRangeWeaponSingleElement extends BasicElement {
	
	/**
	 * Assigned only in get() when the index is valid; left null otherwise, which makes the value
	 * table print its N.A. placeholder.
	 */
	private CarriedItem<ItemTemplate> weapon;
	/**
	 * Zero-based position in the long-range weapon list; negative or too-large values are accepted
	 * here and handled in get().
	 */
	private final int index;

	public LongRangeWeaponSingleElement(PrintScheme printScheme, Shadowrun6Character character, int index) {
		super(printScheme, character);
		this.index = index;
	}


//--------------------------------------------------------------------
	public PdfPTable get() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		
		// size()-1 >= index means index < size; with three weapons, indexes 0 to 2 pass and 3
		// takes the N.A. branch.
		if (index >=0 && CharacterPrintUtil.getLongRangeWeapons(character).size()-1 >= index) {
			// Must run before getWeaponsTable() is called on the next line, because the value
			// table reads this field.
			weapon = CharacterPrintUtil.getLongRangeWeapons(character).get(index);
			addTableHeader(table, weapon.getNameWithoutRating(), getWeaponsTable());
		} else {
			addTableHeader(table, "N.A.", getWeaponsTable());
		}		
		// Rows that do not fit are moved whole to the next page, so the weapon block is not split
		// across pages.
		table.setSplitRows(false);
		return table;
	}

//--------------------------------------------------------------------
	private PdfPTable getWeaponsTable() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		PdfPCell weaponsPart = new PdfPCell(getLongRangeWeaponValueTable());
		weaponsPart.setBorder(PdfPCell.NO_BORDER);
		table.addCell(weaponsPart);
		// Unlike the outer table, this inner table may split its row, and with split-late off the
		// split happens on the current page.
		table.setSplitRows(true);
		table.setSplitLate(false);
		return table;
	}
	
	//--------------------------------------------------------------------
	/**
	 * Erzeugt für genau eine Fernkampfwaffe eine Zelle
	 */
	private PdfPTable getLongRangeWeaponValueTable() {
		// Twelve columns hold six label/value pairs; the relative widths below add up to 118 and
		// only their ratios matter.
		final int numColumns = 12;
		PdfPTable table = new PdfPTable(numColumns);
		table.setWidthPercentage(100);

		setRelativeTableWidths(table, 
				new int[] { 14, 6, 10, 6, 14, 12, 10, 12, 8,6, 12, 8});
		
		// Without a weapon the body is a single N.A. cell across all twelve columns plus the
		// closing row.
		if (weapon == null) {
			table.addCell(getBorderedLabelCell("N.A", table.getNumberOfColumns()));
			addLastRow(table);
			table.setSplitRows(true);
			table.setSplitLate(false);
			return table;
		}
		
		// The five label/value pairs take ten columns; the ammunition boxes below take the last
		// two, completing the first row.
		table.addCell(getBorderedLabelCell(PRINT.getString("label.pool")));
		table.addCell(getBorderedValueCell(String.valueOf(Shadowrun6Tools.getWeaponPool(character, weapon))));

		table.addCell(getBorderedLabelCell(PRINT.getString("label.damage")));
		table.addCell(getBorderedValueCell(String.valueOf(Shadowrun6Tools.getWeaponDamage(character, weapon))));
		
		table.addCell(getBorderedLabelCell(SR6ItemAttribute.ATTACK_RATING.getName()));
		// The modified ATTACK_RATING value must be an int[], or the cast throws
		// ClassCastException.
		table.addCell(getBorderedValueCell(Shadowrun6Tools.getAttackRatingString( (int[])weapon.getAsObject(SR6ItemAttribute.ATTACK_RATING).getModifiedValue())));

		table.addCell(getBorderedLabelCell(PRINT.getString("label.mode")));
		table.addCell(getBorderedValueCell(CharacterPrintUtil.getModes(weapon)));
		
		table.addCell(getBorderedLabelCell(PRINT.getString("label.ammunition")));
		table.addCell(getBorderedValueCell(Shadowrun6Tools.getItemAttributeString(character, weapon, SR6ItemAttribute.AMMUNITION)));

		// Munitionsfelder
		PdfPTable boxesTable = new PdfPTable(1);
		boxesTable.setWidthPercentage(100);

		// The boxes table holds one cell whose layout event draws the boxes.
		addBoxes(boxesTable, whiteLargeFont);

		PdfPCell wrapperCell = getWrapperCell(boxesTable);
		wrapperCell.setColspan(2);
		table.addCell(wrapperCell);
		// A dummy cell across all twelve columns adds a spacer row under the first row.
		table.addCell(getDummyCell(table.getNumberOfColumns()));
		
		// WiFi advantages
		Collection<String> wiFiAdvantageStrings = Shadowrun6Tools.getWiFiAdvantageStrings(weapon, Locale.getDefault());
		if (!wiFiAdvantageStrings.isEmpty()) {
			PdfPCell borderedLabelCell = getBorderedLabelCell(PRINT.getString("label.wifi"), boldFont);
			// The label spans one row per advantage, and each advantage cell spans the other
			// eleven columns; with two advantages the label covers two rows next to two
			// eleven-column cells.
			borderedLabelCell.setRowspan(wiFiAdvantageStrings.size());
			table.addCell(borderedLabelCell);
			for (String wifi : wiFiAdvantageStrings) {
				table.addCell(getValueCell(wifi, normalFont, false, Element.ALIGN_LEFT, table.getNumberOfColumns()-1 ));
			}
		}
		
		// Optional Notes
		if (weapon.getNotes()!=null && !weapon.getNotes().isBlank()) {
			table.addCell(getBorderedLabelCell(PRINT.getString("label.notes")+" ", boldFont));
			table.addCell(getBorderedLabelCell(weapon.getNotes(), normalFont, table.getNumberOfColumns()-1));
		}

		// A full-width header row, followed by one row per slot from createSlotLines.
		PdfPCell borderedLabelCell = getBorderedLabelCell(PRINT.getString("label.slots"), numColumns);
		borderedLabelCell.setBorder(PdfPCell.RECTANGLE | PdfPCell.TOP | PdfPCell.BOTTOM);
		table.addCell(borderedLabelCell);
		
		createSlotLines(table, weapon);


		addLastRow(table);
		table.setSplitRows(true);
		table.setSplitLate(false);
		return table;
	}

//	--------------------------------------------------------------------
	private void createSlotLines(PdfPTable table, CarriedItem<ItemTemplate> weapon) {
		
		// Each slot becomes a nested two-column table, hook name at 20% and contents at 80%,
		// wrapped in a cell spanning all twelve columns; a weapon without slots gets only the
		// header row.
		for(AAvailableSlot<? extends Hook,ItemTemplate> slot : weapon.getSlots()) {
			PdfPTable slotTable = new PdfPTable(2);
			slotTable.setWidthPercentage(100);
			setRelativeTableWidths(slotTable, new int[] {20, 80});
			String name = slot.getHook().getName();
			PdfPCell borderedValueCell = getBorderedValueCell(name, boldFont,1);
			borderedValueCell.setPaddingLeft(10);
			slotTable.addCell(borderedValueCell);
			slotTable.addCell(getBorderedValueCell(getSlotDescription(slot)));
			final PdfPCell wrapperCell = getWrapperCell(slotTable);
			wrapperCell.setColspan(12);
			table.addCell(wrapperCell);
		}
	}

	//--------------------------------------------------------------------
	private String getSlotDescription(AAvailableSlot<? extends Hook, ItemTemplate> slot) {
		// Joins the slot's embedded items with commas; an item with its own slots gets the items
		// from those sub-slots in parentheses, as in "A (B, C), D". An empty slot yields an empty
		// string.
		List<String> names = new ArrayList<>();
		for (CarriedItem<ItemTemplate>item : slot.getAllEmbeddedItems()) {
			String name = item.getNameWithRating();
			// Does this embedded item have slots?
			List<String> subItems = new ArrayList<>();
			// Only one level of nesting is listed; items embedded inside sub-items are not
			// included.
			if (!item.getSlots().isEmpty()) {
				for (AAvailableSlot<? extends Hook, ItemTemplate> subSlot : item.getSlots()) {
					for (CarriedItem<ItemTemplate> allEmbeddedItem : subSlot.getAllEmbeddedItems()) {
						subItems.add(allEmbeddedItem.getNameWithRating());
					}
				}
				if (!subItems.isEmpty()){
					name += " ("+String.join(", ", subItems)+")";
				}
			}
			
			names.add(name);
		}
		return String.join(", ", names);
	}

	/**
	 * Adds one borderless cell holding a right-aligned "__" whose layout event draws five boxes
	 * with a form text field in each.
	 */
	private void addBoxes(PdfPTable table, Font font) {
		PdfPTable smallTable = new PdfPTable(1);

		// right aligned ___
		PdfPCell smallCell = getPdfPCell("__", font, false);
		smallCell.setHorizontalAlignment(Element.ALIGN_RIGHT);

		smallCell.setCellEvent(new PdfPCellEvent() {

			@Override
			public void cellLayout(PdfPCell pdfPCell, Rectangle rect, PdfContentByte[] canvas) {

				// Box outlines go on the background canvas, so they are drawn beneath the cell's
				// content.
				PdfContentByte cb = canvas[PdfPTable.BACKGROUNDCANVAS];
				// create 5 boxes
				for (int i = 0; i < 5; i++) {
					PdfWriter writer = canvas[0].getPdfWriter();
					// Each box is as wide as the cell is tall, with a 5-point gap; for a cell 10
					// high, the boxes start at left+0, 15, 30, 45 and 60.
					float x = rect.getLeft() + i * (rect.getHeight() + 5);
					TextField field = new TextField(writer, new Rectangle(
							x + 1, rect.getBottom() - 1, x + rect.getHeight(), rect.getTop() - 1),
							pdfPCell.hashCode() + "_" + i);
					field.setFont(normalFont.getBaseFont());
					field.setAlignment(Element.ALIGN_CENTER);
					PdfFormField formField = null;
					try {
						formField = field.getTextField();
					} catch (IOException | DocumentException e) {
						e.printStackTrace();
					}
					writer.addAnnotation(formField);

					// The outline is one unit larger than the field and sits 1.5 below the cell
					// bottom; line width and color are set before stroke() draws the path.
					cb.roundRectangle(rect.getLeft() + i * (rect.getHeight() + 5), rect.getBottom() - 1.5f,
							rect.getHeight() + 1, rect.getHeight() + 1, 1);
					cb.setLineWidth(0.5f);
					cb.setColorStroke(REDDISH);
					cb.stroke();
				}
			}
		});

		smallTable.addCell(smallCell);

		PdfPCell cell = new PdfPCell(smallTable);
		cell.setPadding(1);
		cell.setBorder(PdfPCell.NO_BORDER);
		table.addCell(cell);
	}

}
