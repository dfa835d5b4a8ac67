/*
 * Lays out the matrix page as a three-column table of two halves with a narrow gap between them.
 * The top row holds the matrix initiative and the optional complex forms on the left and the
 * matrix actions on the right. Below that, addCard puts each device card across the full width,
 * and for commlinks and cyberdecks it adds the device's programs underneath. The placeholder
 * elements and the blank cards get getShownCharacter(), while cards for real devices get character
 * itself.
 */
package org.cymeren.shadowrun6.export.standard.pages;

import com.itextpdf.text.Element;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.Shadowrun6Tools;
import de.evreza.shadowrun6.items.ItemSubType;
import de.evreza.shadowrun6.items.ItemTemplate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;
import org.cymeren.shadowrun6.export.standard.Shadowrun6CharacterPrintSheet;
import org.cymeren.shadowrun6.export.standard.elements.CommlinkElement;
import org.cymeren.shadowrun6.export.standard.elements.CyberdeckElement;
import org.cymeren.shadowrun6.export.standard.elements.MatrixOverviewElement;
import org.cymeren.shadowrun6.export.standard.elements.ProgramElement;
import org.cymeren.shadowrun6.export.standard.elements.SmallComplexFormsElement;
import org.cymeren.shadowrun6.export.standard.elements.SmallPersonaElement;

/**
 * The matrix page: matrix initiative and complex forms beside the matrix actions, then a card
 * for each commlink, cyberdeck and living persona, the first two with their programs. The
 * rigger console is on the rigger page. Without values or without devices, a blank commlink
 * and cyberdeck card.
 */
public class MatrixPage extends BasicPage {

	//-------------------------------------------------------------------
	public MatrixPage(PrintScheme printScheme, Shadowrun6CharacterPrintSheet.ColorScheme colorScheme, Shadowrun6Character character) {
		super(printScheme, colorScheme, character);
	}

	//-------------------------------------------------------------------
	@Override
	public Element getPage() {
		// This one flag decides whether real devices are listed, and it also decides whether the
		// blank cards get a program section.
		boolean values = printScheme.isPrintingValues();
		Shadowrun6Character shown = getShownCharacter();
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100);
		// The 2 percent middle column is only a gap between the two 49 percent halves.
		setRelativeTableWidths(table, new int[]{49,2,49});
		// A spacer across all three columns at the top.
		table.addCell(getDummyCell(3));

		PdfPTable left = new PdfPTable(1);
		left.setWidthPercentage(100);
		left.addCell(getWrapperCell(getInitiativeTable()));
		// The complex forms block is left out only when values are printed for a character who
		// does not use resonance and has no complex forms.
		if (!values || character.getMagicOrResonanceType().usesResonance() || !character.getComplexForms().isEmpty()) {
			left.addCell(getDummyCell(1, tiniestFont));
			left.addCell(getCellFromElement(new SmallComplexFormsElement(printScheme, shown)));
		}
		// The left table is wrapped in a single cell so that initiative and complex forms stack
		// beside the matrix overview.
		table.addCell(getWrapperCell(left));
		table.addCell(getDummyCell(1));
		table.addCell(getCellFromElement(new MatrixOverviewElement(printScheme, shown)));

		// A new ArrayList on the blank sheet makes the list empty, so the blank-card branch below
		// is taken.
		List<CarriedItem<ItemTemplate>> devices = values ? Shadowrun6Tools.getMatrixItems(character) : new ArrayList<>();
		// Consoles are removed before the empty check, so a character whose only matrix device is
		// a rigger console still gets the two blank cards.
		devices.removeIf(device -> Shadowrun6Tools.isSubtype(device, ItemSubType.RIGGER_CONSOLE));
		if (devices.isEmpty()) {
			// programs is !values, so a printed character with no devices gets blank cards without
			// program sections, while the blank sheet gets both.
			addCard(table, new CommlinkElement(printScheme, shown, null), null, !values);
			addCard(table, new CyberdeckElement(printScheme, shown, null), null, !values);
		}
		for (CarriedItem<ItemTemplate> device : devices) {
			// addCard takes a CommlinkElement, so CyberdeckElement and SmallPersonaElement are
			// both assignable to it; any subtype other than the two named ones gets a persona card
			// without programs.
			switch (CharacterPrintUtil.getItemSubType(device)) {
			case COMMLINK -> addCard(table, new CommlinkElement(printScheme, character, device), device, true);
			case CYBERDECK -> addCard(table, new CyberdeckElement(printScheme, character, device), device, true);
			default -> addCard(table, new SmallPersonaElement(printScheme, character, device), device, false);
			}
		}
		return table;
	}

	//-------------------------------------------------------------------
	/** Matrix initiative: the attributes it adds up and its value with the dice */
	private PdfPTable getInitiativeTable() {
		PdfPTable content = new PdfPTable(2);
		content.setWidthPercentage(100);
		setRelativeTableWidths(content, new int[]{60,40});
		// Joins the short names of the attributes the initiative is derived from, then appends the
		// dice attribute; with two source attributes A and B and dice D, the label reads "A + B +
		// D".
		content.addCell(getBorderedLabelCell(Arrays.stream(ShadowrunAttribute.INITIATIVE_MATRIX.getDerivedFrom())
				.map(ShadowrunAttribute::getShortName).collect(Collectors.joining(" + "))
				+" + "+ShadowrunAttribute.INITIATIVE_DICE_MATRIX.getShortName(), normalFont));
		// The dice string follows the modified value directly; the blank sheet gets a single space
		// instead.
		content.addCell(getBCValueCell(printScheme.isPrintingValues()
				? CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.INITIATIVE_MATRIX)
					+ CharacterPrintUtil.getDiceString(ShadowrunAttribute.INITIATIVE_DICE_MATRIX, character)
				: " ", true));
		addLastRow(content);
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		// The table is titled with the attribute's full name, and the short-name sum is shown
		// inside.
		addTableHeader(table, ShadowrunAttribute.INITIATIVE_MATRIX.getName(), content);
		return table;
	}

	//-------------------------------------------------------------------
	/**
	 * A device card over the full width
	 * @param programs With the programs on the device below it
	 */
	private void addCard(PdfPTable table, CommlinkElement card, CarriedItem<ItemTemplate> device, boolean programs) {
		// A thin spacer across the full width goes before every card, including the blank ones.
		table.addCell(getDummyCell(3, tiniestFont));
		PdfPCell cell = getCellFromElement(card);
		// Spanning all three columns makes the card cover both halves and the gap.
		cell.setColspan(3);
		table.addCell(cell);
		if (programs) {
			// On blank cards, device is null here as well.
			cell = getCellFromElement(new ProgramElement(printScheme, character, device));
			cell.setColspan(3);
			table.addCell(cell);
		}
	}

}
