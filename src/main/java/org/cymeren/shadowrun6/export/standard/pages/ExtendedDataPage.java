/*
 * Assembles the extended character sheet page as one full-width column of stacked sections, each
 * separated by a tiny dummy spacer cell. General gear always appears. Weapons, armor, vehicles and
 * drones, matrix devices, connections, SINs, lifestyles and knowledge skills appear only when the
 * character has matching data, and several also require the print scheme to print values. Each
 * section is either a single element turned into a cell or a nested table built by a private
 * helper and placed in a wrapper cell. The grid helpers lay items out two per row and pad odd
 * counts with dummy cells, because iText's PdfPTable renders only completed rows.
 */
package org.cymeren.shadowrun6.export.standard.pages;

import com.itextpdf.text.Element;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.shadowrun.Contact;
import de.evreza.shadowrun.SIN;
import de.evreza.shadowrun.SkillType;
import de.evreza.shadowrun6.SR6Lifestyle;
import de.evreza.shadowrun6.SR6SkillValue;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.Shadowrun6Tools;
import de.evreza.shadowrun6.items.ItemSubType;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.ItemType;
import de.evreza.shadowrun6.items.SR6ItemAttribute;

import java.util.List;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;
import org.cymeren.shadowrun6.export.standard.Shadowrun6CharacterPrintSheet;
import org.cymeren.shadowrun6.export.standard.elements.AmmunitionElement;
import org.cymeren.shadowrun6.export.standard.elements.BasicElement;
import org.cymeren.shadowrun6.export.standard.elements.CloseCombatWeaponsElement;
import org.cymeren.shadowrun6.export.standard.elements.CombinedDroneElement;
import org.cymeren.shadowrun6.export.standard.elements.CombinedVehicleElement;
import org.cymeren.shadowrun6.export.standard.elements.CommlinkElement;
import org.cymeren.shadowrun6.export.standard.elements.ConnectionsExtendedElement;
import org.cymeren.shadowrun6.export.standard.elements.CyberdeckElement;
import org.cymeren.shadowrun6.export.standard.elements.LanguageAndKnowledgeElement;
import org.cymeren.shadowrun6.export.standard.elements.LifestylesExtendedElement;
import org.cymeren.shadowrun6.export.standard.elements.LongRangeWeaponSingleElement;
import org.cymeren.shadowrun6.export.standard.elements.LongrangeWeaponWithImageSingleElement;
import org.cymeren.shadowrun6.export.standard.elements.NormalGearElement;
import org.cymeren.shadowrun6.export.standard.elements.RiggerConsoleElementOld;
import org.cymeren.shadowrun6.export.standard.elements.SINExtendedElement;
import org.cymeren.shadowrun6.export.standard.elements.SmallArmorElement;
import org.cymeren.shadowrun6.export.standard.elements.SmallPersonaElement;

public class ExtendedDataPage extends BasicPage {

	public ExtendedDataPage(PrintScheme printScheme, Shadowrun6CharacterPrintSheet.ColorScheme colorScheme, Shadowrun6Character character) {
		super(printScheme, colorScheme, character);
	}

	@Override
	public Element getPage() {
		// Only the gear and ammunition sections use this shown character. All other sections read
		// the character field directly.
		Shadowrun6Character shown = getShownCharacter();
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		// Blank, borderless first row that leaves space above the first section.
		PdfPCell cell = new PdfPCell(new Phrase(" "));
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		table.addCell(getCellFromElement(new NormalGearElement(printScheme, shown)));
		table.addCell(BasicElement.getDummyCell(1, BasicElement.tiniestFont));

		// The long-range block sits inside the weapons check and is skipped when that list is
		// empty. Ammunition and close combat are still printed whenever hasWeapons is true.
		if (CharacterPrintUtil.hasWeapons(character)) {
			if (!(CharacterPrintUtil.getLongRangeWeapons(character).isEmpty())) {
				table.addCell(BasicElement.getLabelCell(BasicElement.PRINT.getString("label.longrangeweapons"), BasicElement.labelFontLarge));
				table.addCell(BasicElement.getDummyCell(1, BasicElement.tiniestFont));
				PdfPCell generalPart = BasicElement.getWrapperCell();
				generalPart.addElement(createLongRangeWeaponsWithImages());
				table.addCell(generalPart);
				table.addCell(BasicElement.getDummyCell(1, BasicElement.tiniestFont));
			}
			table.addCell(getCellFromElement(new AmmunitionElement(printScheme, shown)));
			table.addCell(BasicElement.getDummyCell(1, BasicElement.tiniestFont));
			table.addCell(getCellFromElement(new CloseCombatWeaponsElement(printScheme, character)));
			table.addCell(BasicElement.getDummyCell(1, BasicElement.tiniestFont));
		}

		// Unlike most later sections, armor does not depend on printScheme.isPrintingValues().
		if (hasArmor(character)) {
			table.addCell(getCellFromElement(new SmallArmorElement(printScheme, character)));
			table.addCell(BasicElement.getDummyCell(1, BasicElement.tiniestFont));
		}
		
		if ((CharacterPrintUtil.hasVehicles(character) || CharacterPrintUtil.hasDrones(character)) && printScheme.isPrintingValues()) {
			table.addCell(BasicElement.getLabelCell(BasicElement.PRINT.getString("label.vehicles.title"), BasicElement.labelFontLarge));
			table.addCell(BasicElement.getLabelCell(BasicElement.PRINT.getString("label.vehiclesdrones.legend"), BasicElement.greyFontSmall));
			table.addCell(BasicElement.getDummyCell(1, BasicElement.tiniestFont));
			PdfPCell generalPart = BasicElement.getWrapperCell();
			generalPart.addElement(createVehiclesAndDrones());
			table.addCell(generalPart);
			table.addCell(BasicElement.getDummyCell(1, BasicElement.tiniestFont));
		}
		
		// isPrintingValues() is checked first, so the matrix item lookup in hasMatrixDevices runs
		// only when values are printed.
		if (printScheme.isPrintingValues() && hasMatrixDevices()) {
			table.addCell(BasicElement.getLabelCell(BasicElement.PRINT.getString("label.matrixdevices"), BasicElement.labelFontLarge));
			table.addCell(BasicElement.getDummyCell(1, BasicElement.tiniestFont));
			PdfPCell generalPart = BasicElement.getWrapperCell();
			generalPart.addElement(createMatrixDevices());
			table.addCell(generalPart);
			table.addCell(BasicElement.getDummyCell(1, BasicElement.tiniestFont));
		}
		
		// The section appears only when hasConnectionsWithDescriptions holds, not merely when
		// contacts exist.
		if (CharacterPrintUtil.hasConnectionsWithDescriptions(character) && printScheme.isPrintingValues()) {
			table.addCell(BasicElement.getLabelCell(BasicElement.PRINT.getString("label.connections"), BasicElement.labelFontLarge));
			table.addCell(BasicElement.getDummyCell(1, BasicElement.tiniestFont));
			PdfPCell generalPart = BasicElement.getWrapperCell();
			generalPart.addElement(createConnectionsPart());
			table.addCell(generalPart);
			table.addCell(BasicElement.getDummyCell(1, BasicElement.tiniestFont));
		}
		
		if (!character.getSINs().isEmpty() && printScheme.isPrintingValues()) {
			table.addCell(BasicElement.getLabelCell(BasicElement.PRINT.getString("label.sins"), BasicElement.labelFontLarge));
			table.addCell(BasicElement.getDummyCell(1, BasicElement.tiniestFont));
			PdfPCell generalPart = BasicElement.getWrapperCell();
			generalPart.addElement(createSinsPart());
			table.addCell(generalPart);
			table.addCell(BasicElement.getDummyCell(1, BasicElement.tiniestFont));
		}
		
		if (!character.getLifestyles().isEmpty() && printScheme.isPrintingValues()) {
			table.addCell(BasicElement.getLabelCell(BasicElement.PRINT.getString("label.lifestyles"), BasicElement.labelFontLarge));
			table.addCell(BasicElement.getDummyCell(1, BasicElement.tiniestFont));
			PdfPCell generalPart = BasicElement.getWrapperCell();
			generalPart.addElement(createLifestylePart());
			table.addCell(generalPart);
			table.addCell(BasicElement.getDummyCell(1, BasicElement.tiniestFont));
		}
		
		// Language skills are appended to the knowledge list so that one element shows both. The
		// section appears if either kind exists.
		List<SR6SkillValue> knowledgeSkills = character.getSkillValues(SkillType.KNOWLEDGE);
		knowledgeSkills.addAll(character.getSkillValues(SkillType.LANGUAGE));
		if (!knowledgeSkills.isEmpty()) {
			table.addCell(getCellFromElement(new LanguageAndKnowledgeElement(printScheme, character, knowledgeSkills)));
			table.addCell(BasicElement.getDummyCell(1, BasicElement.tiniestFont));
		}

		// Rows may split, and splitLate false splits a tall row on the current page instead of
		// first moving it to the next, so long sections flow across pages.
		table.setSplitRows(true);
		table.setSplitLate(false);
		return table;
	}
	
	private Element createLongRangeWeapons() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		List<CarriedItem<ItemTemplate>> longRangeWeapons = CharacterPrintUtil.getLongRangeWeapons(character);
		for (int i = 0; i < longRangeWeapons.size(); i++) {
			table.addCell(getCellFromElement(new LongRangeWeaponSingleElement(printScheme, character, i)));
		}
		table.setSplitLate(false);
		table.setSplitRows(true);
		return table;
	}
	
	/**
	 * Two-column grid with one card per weapon index. The element looks up the weapon by that
	 * index in the same list.
	 */
	private Element createLongRangeWeaponsWithImages() {
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		List<CarriedItem<ItemTemplate>> longRangeWeapons = CharacterPrintUtil.getLongRangeWeapons(character);
		for (int i = 0; i < longRangeWeapons.size(); i++) {
			table.addCell(getCellFromElement(new LongrangeWeaponWithImageSingleElement(printScheme, character, i)));
		}
		// An odd count is padded to complete the last row. For example, 3 weapons gives two cards
		// in row one and the third card plus a dummy in row two.
		if (longRangeWeapons.size()%2 !=0) {
			table.addCell(BasicElement.getDummyCell(1));
		}
		table.setSplitLate(false);
		// Unlike the other grids, rows here are not split, so a pair of weapon cards moves to the
		// next page whole.
		table.setSplitRows(false);
		return table;
	}
	
	private Element createMatrixDevices() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		addMatrixElements(table);
		table.setSplitLate(false);
		table.setSplitRows(true);
		return table;
	}
	
	/**
	 * Applies the same filter as addMatrixElements: removes the best RCC when there is one, and
	 * reports true only if another matrix item remains. A character whose only matrix item is that
	 * RCC gets no matrix section.
	 */
	private boolean hasMatrixDevices() {
		List<CarriedItem<ItemTemplate>> matrixItems = Shadowrun6Tools.getMatrixItems(character);
		CarriedItem<ItemTemplate> bestRCC = Shadowrun6Tools.getBestRCC(character);
		if (bestRCC != null) {
			matrixItems.remove(bestRCC);
		}
		return !(matrixItems.isEmpty());
	}
	
	/**
	 * Each remaining item is handled by its ITEMSUBTYPE attribute. Living personas, rigger
	 * consoles, commlinks and cyberdecks each get their own element. Other subtypes add no element
	 * but still get the spacer cell below.
	 */
	private void addMatrixElements(PdfPTable table) {
		List<CarriedItem<ItemTemplate>> matrixItems = Shadowrun6Tools.getMatrixItems(character);
		CarriedItem<ItemTemplate> bestRCC = Shadowrun6Tools.getBestRCC(character);
		
		if (bestRCC != null) {
			matrixItems.remove(bestRCC);
		}
		
		for (CarriedItem<ItemTemplate> matrixItem : matrixItems) {
			ItemSubType subType = matrixItem.getAsObject(SR6ItemAttribute.ITEMSUBTYPE).getValue(); 
			switch (subType) {
			case LIVING_PERSONA:
				table.addCell(getCellFromElement(new SmallPersonaElement(printScheme, character, matrixItem)));
				break;
			case RIGGER_CONSOLE:
				table.addCell(getCellFromElement(new RiggerConsoleElementOld(printScheme, character, matrixItem)));
				break;
			case COMMLINK:
				table.addCell(getCellFromElement(new CommlinkElement(printScheme, character, matrixItem)));
				break;
			case CYBERDECK:
				table.addCell(getCellFromElement(new CyberdeckElement(printScheme, character, matrixItem)));
				break;
			default:
				break;
			}
			table.addCell(BasicElement.getDummyCell(1));
		}
	}
	
	/**
	 * Vehicle cards come first, then drone cards, in one two-column grid. Each element receives
	 * its index in the matching carried-item list. Padding uses the combined count: 2 vehicles
	 * plus 1 drone gives 3, so one dummy cell is added.
	 */
	private Element createVehiclesAndDrones() {
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		
		List<CarriedItem<ItemTemplate>> vehicles = character.getCarriedItems(ItemType.VEHICLES);
		for (int i = 0; i<vehicles.size(); i++) {
			table.addCell(getCellFromElement(new CombinedVehicleElement(printScheme, character, i)));
		}
		List<CarriedItem<ItemTemplate>> drones = character.getCarriedItems(ItemType.droneTypes());
		for (int i = 0; i<drones.size(); i++) {
			table.addCell(getCellFromElement(new CombinedDroneElement(printScheme, character, i)));
		}
		if ((vehicles.size()+drones.size())%2 != 0) {
			table.addCell(BasicElement.getDummyCell(1));
		}
		table.setSplitLate(false);
		table.setSplitRows(true);
		return table;
	}

	/**
	 * Three columns with widths 49/2/49. An even index fills the left column. An odd index adds
	 * the narrow gap cell, the right card and a full-width tiny spacer row. With 3 SINs, row one
	 * holds SIN 0, the gap and SIN 1, then comes a spacer; SIN 2 is followed by a dummy spanning 2
	 * to complete its row, and the final spacer follows.
	 */
	private Element createSinsPart() {
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100);
		BasicElement.setRelativeTableWidths(table, new int[] {49,2,49});

		List<SIN> sins = character.getSINs();
		for (int i = 0; i < sins.size(); i++) {
			if (i % 2 == 0) {
				table.addCell(getCellFromElement(new SINExtendedElement(printScheme, character, i)));
			} else {
				table.addCell(BasicElement.getDummyCell(1));
				table.addCell(getCellFromElement(new SINExtendedElement(printScheme, character, i)));
				table.addCell(BasicElement.getDummyCell(3, BasicElement.tiniestFont));
			}
		}
		if (sins.size() % 2 != 0)
			table.addCell(BasicElement.getDummyCell(2));
		table.addCell(BasicElement.getDummyCell(3, BasicElement.tiniestFont));
		table.setSplitLate(false);
		table.setSplitRows(true);
		return table;
	}
	
	private boolean hasArmor(Shadowrun6Character character) {
		return !(character.getCarriedItems(ItemType.ARMOR).isEmpty());
	}
	
	/**
	 * Uses the same left/gap/right pairing and odd-count padding as the SINs part, applied to
	 * contact indexes.
	 */
	private Element createConnectionsPart() {
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100);
		BasicElement.setRelativeTableWidths(table, new int[] {49,2,49});

		List<Contact> contacts = character.getContacts();
		for (int i = 0; i < contacts.size(); i++) {
			if (i % 2 == 0) {
				table.addCell(getCellFromElement(new ConnectionsExtendedElement(printScheme, character, i)));
			} else {
				table.addCell(BasicElement.getDummyCell(1));
				table.addCell(getCellFromElement(new ConnectionsExtendedElement(printScheme, character, i)));
				table.addCell(BasicElement.getDummyCell(3, BasicElement.tiniestFont));
			}
		}
		if (contacts.size() % 2 != 0)
			table.addCell(BasicElement.getDummyCell(2));
		table.addCell(BasicElement.getDummyCell(3, BasicElement.tiniestFont));

		table.setSplitLate(false);
		table.setSplitRows(true);
		return table;
	}
	
	/**
	 * Uses the same pairing as the SINs and connections parts, but adds no spacer rows between
	 * pairs or at the end and leaves the table's split settings unchanged.
	 */
	private Element createLifestylePart() {
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100);
		BasicElement.setRelativeTableWidths(table, new int[] {49,2,49});

		List<SR6Lifestyle> lifestyles = character.getLifestyles();
		for (int i = 0; i < lifestyles.size(); i++) {
			if (i % 2 == 0) {
				table.addCell(getCellFromElement(new LifestylesExtendedElement(printScheme, character, i)));
			} else {
				table.addCell(BasicElement.getDummyCell(1));
				table.addCell(getCellFromElement(new LifestylesExtendedElement(printScheme, character, i)));
			}
		}
		if (lifestyles.size() % 2 != 0)
			table.addCell(BasicElement.getDummyCell(2));
		return table;
	}
}
