/*
 * Builds the second page as a three-column table of two halves around a narrow gap. Qualities and
 * contacts share the first row. Under them, the left column stacks SINs, money and martial arts,
 * and a gear list sits in the right column, spanning the same five rows. withHeader puts a
 * localized title over each list, and fill pads each list to MIN_ROWS rows before closing it. Each
 * list counts its printed rows so that the padding knows how many rows are still needed.
 */
package org.cymeren.shadowrun6.export.standard.pages;

import com.itextpdf.text.Element;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun.Contact;
import de.evreza.shadowrun.LicenseValue;
import de.evreza.shadowrun.Lifestyle;
import de.evreza.shadowrun.QualityValue;
import de.evreza.shadowrun.SIN;
import de.evreza.shadowrun6.SR6Lifestyle;
import de.evreza.shadowrun6.Shadowrun6Character;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;
import org.cymeren.shadowrun6.export.standard.Shadowrun6CharacterPrintSheet;
import org.cymeren.shadowrun6.export.standard.elements.MartialArtsElement;
import org.cymeren.shadowrun6.export.standard.elements.MoneyElement;
import org.cymeren.shadowrun6.export.standard.elements.NormalGearElementSmall;

/**
 * The second page: qualities, contacts, SINs with their lifestyles, money, martial arts and
 * a short list of gear. The empty sheet shows the frames with blank rows.
 */
public class SecondPage extends BasicPage {

	/** Rows the lists have at least, so that there is room to write */
	private final static int MIN_ROWS = 10;

	//-------------------------------------------------------------------
	public SecondPage(PrintScheme printScheme, Shadowrun6CharacterPrintSheet.ColorScheme colorScheme, Shadowrun6Character character) {
		super(printScheme, colorScheme, character);
	}

	//-------------------------------------------------------------------
	@Override
	public Element getPage() {
		// Same 49/2/49 split as the other two-column pages: two halves with a gap column.
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[]{49,2,49});
		Shadowrun6Character shown = getShownCharacter();

		table.addCell(getDummyCell(3));
		// Qualities go on the left and contacts on the right, with the gap cell between them.
		table.addCell(withHeader("label.qualities", getQualitiesTable()));
		table.addCell(getDummyCell(1));
		table.addCell(withHeader("label.connections", getContactsTable()));
		table.addCell(getDummyCell(3, tiniestFont));

		// Gear and the gap beside it span the five rows of the left column
		table.addCell(withHeader("label.sinslifestyles", getSINsTable()));
		PdfPCell cell = getDummyCell(1);
		// Five is the number of left-column cells from here on: SINs, spacer, money, spacer and
		// martial arts; adding or removing one of them means changing both rowspans.
		cell.setRowspan(5);
		table.addCell(cell);
		// Added as an element, so that the gear's last row is not stretched to the cell's height
		cell = getWrapperCell();
		cell.addElement(new NormalGearElementSmall(printScheme, shown).get());
		cell.setRowspan(5);
		table.addCell(cell);
		table.addCell(getDummyCell(1, tiniestFont));
		table.addCell(getCellFromElement(new MoneyElement(printScheme, shown)));
		table.addCell(getDummyCell(1, tiniestFont));
		table.addCell(getCellFromElement(new MartialArtsElement(printScheme, shown)));
		return table;
	}

	//-------------------------------------------------------------------
	/** The content under a header with the title of the key */
	private static PdfPCell withHeader(String key, PdfPTable content) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		// The key is looked up in PRINT, and the headed table is wrapped so that it takes one cell
		// of the outer table.
		addTableHeader(table, PRINT.getString(key), content);
		return getWrapperCell(table);
	}

	//-------------------------------------------------------------------
	/** Blank rows up to the minimum */
	private static void fill(PdfPTable table, int rows) {
		// Starts counting from the rows already printed, so nothing is added once they reach
		// MIN_ROWS; 7 contacts give 3 blank rows, each spanning every column of that table.
		for (int i=rows; i<MIN_ROWS; i++)
			table.addCell(getBorderedValueCell(" ", table.getNumberOfColumns()));
		addLastRow(table);
	}

	//-------------------------------------------------------------------
	/** Positive qualities, then negative ones, each with the choices made for it */
	private PdfPTable getQualitiesTable() {
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[]{80, 20});
		table.addCell(getBorderedLabelCell(PRINT.getString("label.quality")));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.page")));

		// Counts printed rows, group headings included, so fill pads to the right total.
		int rows = 0;
		if (printScheme.isPrintingValues()) {
			// The loop runs twice, once for positive and once for negative qualities, and filters
			// the character's qualities on each pass.
			for (boolean positive : new boolean[] {true, false}) {
				List<QualityValue> qualities = character.getQualities().stream()
						.filter(val -> val.getModifyable().isPositive()==positive).toList();
				// A group with no qualities gets neither a heading nor rows.
				if (qualities.isEmpty())
					continue;
				// The group heading spans both columns, in the red label font.
				table.addCell(getLabelCell(PRINT.getString(positive ? "label.qualities.positive" : "label.qualities.negative"), labelFontRed, 2));
				for (QualityValue val : qualities) {
					String choices = val.getDecisionString(Locale.getDefault());
					// Choices are appended in parentheses only when the decision string is
					// non-empty, so a quality with no choices shows just its name and rating.
					table.addCell(getBorderedValueCell(val.getNameWithRating()+(choices.isEmpty() ? "" : " ("+choices+")")));
					table.addCell(getBorderedValueCell(CharacterPrintUtil.getPageReference(val.getModifyable().getPageReferences())));
				}
				// The extra row is the heading: 3 positive and 2 negative qualities count 3+1+2+1
				// = 7 rows, and fill then adds 3 blank ones.
				rows += qualities.size()+1;
			}
		}
		fill(table, rows);
		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable getContactsTable() {
		PdfPTable table = new PdfPTable(4);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[]{38, 38, 12, 12});
		table.addCell(getBorderedLabelCell(PRINT.getString("label.name")));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.contact.type")));
		table.addCell(getBCLabelCell(PRINT.getString("label.contact.influence")));
		table.addCell(getBCLabelCell(PRINT.getString("label.contact.loyalty")));

		// On the blank sheet the list is empty, so fill produces MIN_ROWS blank rows.
		List<Contact> contacts = printScheme.isPrintingValues() ? character.getContacts() : List.of();
		for (Contact contact : contacts) {
			table.addCell(getBorderedValueCell(contact.getName()));
			table.addCell(getBorderedValueCell(contact.getTypeName()));
			table.addCell(getBCValueCell(String.valueOf(contact.getRating())));
			table.addCell(getBCValueCell(String.valueOf(contact.getLoyalty())));
		}
		// Each contact takes exactly one row, so the contact count is the row count.
		fill(table, contacts.size());
		return table;
	}

	//-------------------------------------------------------------------
	/**
	 * Each SIN with its rating and licences, followed by the lifestyles paid under it; then
	 * the lifestyles paid under none of the character's SINs.
	 */
	private PdfPTable getSINsTable() {
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[]{45, 15, 40});
		table.addCell(getBorderedLabelCell(PRINT.getString("label.sinlifestyle")));
		table.addCell(getBCLabelCell(PRINT.getString("label.sin_quality")));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.licenses")));

		int rows = 0;
		if (printScheme.isPrintingValues()) {
			for (SIN sin : character.getSINs()) {
				table.addCell(getBorderedValueCell(sin.getName(), true));
				// A real SIN shows the localized original label instead of a number; any other SIN
				// shows its quality value.
				table.addCell(getBCValueCell((sin.getQuality()==SIN.FakeRating.REAL_SIN) ? PRINT.getString("label.sin.original") : String.valueOf(sin.getQualityValue())));
				// Licences are the ones the character holds under this SIN, joined by commas in
				// one cell.
				table.addCell(getBorderedValueCell(character.getLicenses(sin).stream()
						.map(LicenseValue::getName).collect(Collectors.joining(", "))));
				List<Lifestyle> lifestyles = CharacterPrintUtil.getLifestyles(character, sin);
				lifestyles.forEach(lifestyle -> addLifestyle(table, lifestyle));
				// One row for the SIN itself plus one for each lifestyle listed under it.
				rows += 1+lifestyles.size();
			}
			List<SR6Lifestyle> withoutSIN = new ArrayList<>();
			for (SR6Lifestyle lifestyle : character.getLifestyles()) {
				// A lifestyle whose SIN reference matches none of the character's SINs is
				// collected here and printed after all the SINs.
				if (CharacterPrintUtil.getSIN(character, lifestyle.getSIN())==null)
					withoutSIN.add(lifestyle);
			}
			withoutSIN.forEach(lifestyle -> addLifestyle(table, lifestyle));
			rows += withoutSIN.size();
		}
		fill(table, rows);
		return table;
	}

	//-------------------------------------------------------------------
	/** A lifestyle: its name, its level and the months paid */
	private static void addLifestyle(PdfPTable table, Lifestyle lifestyle) {
		PdfPCell cell = getBorderedValueCell(lifestyle.getNameWithoutRating(), normalFontKursiv, 1);
		// The indent sets the lifestyle visibly under the SIN row above it.
		cell.setIndent(8);
		table.addCell(cell);
		table.addCell(getBCValueCell(lifestyle.getResolved().getName()));
		// The localized pattern receives the number of months paid.
		table.addCell(getBorderedValueCell(String.format(PRINT.getString("label.lifestyle.monthspaid"), lifestyle.getDistributed())));
	}

}
