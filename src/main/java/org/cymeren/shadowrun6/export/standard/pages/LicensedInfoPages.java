/*
 * Prints a character's spells, adept powers, complex forms, metamagic and echoes, programs,
 * qualities, bodytech and techniques as description pages in a PDF. Each add method appends tables
 * for one section to a shared ColumnText, and writeColumns then flows that text through three
 * fixed columns per page. The PdfWriter and Document given to the constructor are used directly:
 * sections draw onto the writer's direct content and request page breaks from the document. A flag
 * chooses between one ColumnText per section, each ending with a page break, and a single
 * ColumnText that runs all sections together.
 */
package org.cymeren.shadowrun6.export.standard.pages;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import de.evreza.ResourceI18N;
import de.evreza.genericrpg.data.ComplexDataItemValue;
import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.shadowrun.ASpell;
import de.evreza.shadowrun.AdeptPowerValue;
import de.evreza.shadowrun.ComplexForm;
import de.evreza.shadowrun.ComplexFormValue;
import de.evreza.shadowrun.MentorSpirit;
import de.evreza.shadowrun.MetamagicOrEcho;
import de.evreza.shadowrun.MetamagicOrEchoValue;
import de.evreza.shadowrun.Quality;
import de.evreza.shadowrun.QualityValue;
import de.evreza.shadowrun.SpellValue;
import de.evreza.shadowrun6.SR6Spell;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.Shadowrun6Core;
import de.evreza.shadowrun6.Shadowrun6Tools;
import de.evreza.shadowrun6.TechniqueValue;
import de.evreza.shadowrun6.items.ItemSubType;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.ItemType;
import de.evreza.shadowrun6.items.SR6ItemAttribute;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;
import org.cymeren.shadowrun6.export.standard.RoundedHeader;
import org.cymeren.shadowrun6.export.standard.Shadowrun6CharacterPrintSheet;
import org.cymeren.shadowrun6.export.standard.elements.BasicElement;

public class LicensedInfoPages extends BasicPage {
	
	/**
	 * When true, each section starts on a fresh page; when false, all sections flow one after
	 * another through the same columns.
	 */
	private final boolean singlePages;
	
	/**
	 * Three columns on a page, each given as lower-left x, lower-left y, upper-right x,
	 * upper-right y in PDF points. Column 0 spans x 35 to 205 and column 2 spans x 385 to 550, and
	 * all three run from y 55 to y 795.
	 */
	private static final float[][] COLUMNS = {
			{35, 55, 205, 795}, //x ll, y ll, x ur, y ur
			{210, 55, 380, 795},
			{385, 55, 550, 795},
	};

	/**
	 * Its direct content is the canvas every ColumnText draws on, so output goes straight into the
	 * PDF and is not returned as an Element.
	 */
	private final PdfWriter writer;
	private final Document document;

	/**
	 * The writer and document must belong to the same open PDF, because text is drawn through one
	 * and page breaks are requested from the other.
	 */
	public LicensedInfoPages(PrintScheme printScheme, Shadowrun6CharacterPrintSheet.ColorScheme colorScheme, Shadowrun6Character character, PdfWriter writer, Document document, boolean singlePages) {
		super(printScheme, colorScheme, character);
		this.writer = writer;
		this.document = document;
		this.singlePages = singlePages;
	}

	/**
	 * Returns no element, because these pages are drawn straight into the writer by
	 * createLicensedInfoPages.
	 */
	@Override
	public Element getPage() {
		return null;
	}

	public void createLicensedInfoPages() {
		try {
			// The order of the method references sets the print order of the sections. A section
			// whose data is empty adds nothing. In single-page mode it still gets its own
			// ColumnText and a page break.
			addAndWrite(
					singlePages,
					this::addSpells,
					this::addAdeptPowers,
					this::addComplexForms,
					this::addSubmersionOrInitiation,
					this::addPrograms,
					this::addQualities,
					this::addBodytechDetails,
					this::addTechniques);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * In single-page mode every consumer fills a fresh ColumnText, which is laid out and then
	 * followed by document.newPage(). Otherwise every consumer appends to one ColumnText, which is
	 * laid out once, so a section can begin part-way down a column.
	 */
	private void addAndWrite(boolean singlePages, Consumer<ColumnText>... consumers) throws DocumentException {
		if (singlePages) {
			for (Consumer<ColumnText> consumer : consumers) {
				ColumnText ct = new ColumnText(writer.getDirectContent());
				consumer.accept(ct);
				writeColumns(ct);
				document.newPage();
			}
		} else {
			ColumnText ct = new ColumnText(writer.getDirectContent());
			for (Consumer<ColumnText> ctConsumer : consumers) {
				ctConsumer.accept(ct);
			}
			writeColumns(ct);
		}
	}

	/**
	 * Left alignment and a leading of 1.2 times the font size apply to all text placed in the
	 * columns.
	 */
	private void writeColumns(ColumnText ct) throws DocumentException {
		ct.setAlignment(Element.ALIGN_LEFT);
		ct.setLeading(0f, 1.2f);
		int column = 0;
		int status = 0;
		// The loop runs while go() reports text still pending. Each pass fills the current column
		// from its top edge, then moves to the next column. After the third column the index wraps
		// to 0 and a new page is started. For example, four passes fill columns 0, 1 and 2, break
		// the page, and then fill column 0 of the next page.
		while (ColumnText.hasMoreText(status)) {
			ct.setSimpleColumn(COLUMNS[column][0], COLUMNS[column][1], COLUMNS[column][2], COLUMNS[column][3]);
			// The y line is reset to the column top on every pass, so each column is filled from
			// the top and not from where the previous column stopped.
			ct.setYLine(COLUMNS[column][3]);
			status = ct.go();
			column = (column+1) % 3;
			if (column == 0) {
				document.newPage();
			}
		}
		ct.go();
	}

	/**
	 * Sorts the returned list by name without rating, then wraps each form in its own boxed
	 * reddish cell inside a one-column table.
	 */
	private void addComplexForms(ColumnText ct) {
		List<ComplexFormValue> complexForms = character.getComplexForms();
		if (!complexForms.isEmpty()) {
			Collections.sort(complexForms, Comparator.comparing(ComplexDataItemValue::getNameWithoutRating));
			addInfoTypeLabel(ct, PRINT.getString("label.complexforms"));
			PdfPTable t = new PdfPTable(1);
			t.setWidthPercentage(100f);
			for (ComplexFormValue complexForm : complexForms) {
				PdfPCell cell = new PdfPCell(createFormText(complexForm));
				cell.setBorder(Rectangle.BOX);
				cell.setBorderColor(REDDISH);
				t.addCell(cell);
			}
			ct.addElement(t);
		}
	}

	/**
	 * Builds one form as a stack of three rows: the upper-cased name, the detail table, and a
	 * bordered blank cell that acts as a separator.
	 */
	private PdfPTable createFormText(ComplexFormValue formValue) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100f);

		String name = formValue.getModifyable().getName();
		// Replacing the longer word first matters. Doing the shorter one first would turn
		// "Matrixattribute" into "Matrixattre" instead of "Matrixattr".
		name = name.replace("Matrixattribute","Matrixattr");
		name = name.replace("Matrixattribut", "Matrixattr");
		PdfPCell valueCell = getValueCell(name.toUpperCase(),
				typeFont,
				false,
				Element.ALIGN_LEFT,
				1);
		valueCell.setPaddingTop(5);
		table.addCell(valueCell);

		PdfPCell formTable = new PdfPCell(getFormTable(formValue));
		formTable.setBorder(Rectangle.NO_BORDER);
		table.addCell(formTable);

		table.addCell(getBorderedValueCell(" ", tiniestFont, table.getNumberOfColumns()));

		return table;
	}

	private PdfPTable getFormTable(ComplexFormValue formValue) {
		// Four columns in a 30/20/30/20 ratio hold two label/value pairs side by side: duration,
		// then drain.
		PdfPTable table = new PdfPTable(4);
		table.setWidthPercentage(100f);
		setRelativeTableWidths(table, new int[]{30, 20, 30, 20});

		ComplexForm form = formValue.getModifyable();

		table.addCell(getLabelCell(PRINT.getString("label.form.duration")));
		table.addCell(getValueCell(form.getDuration().getShortName()));
		table.addCell(getLabelCell(PRINT.getString("label.form.drain")));
		// A fading value of -1 prints the localized "fading.hits" text in place of a number. Any
		// other value, such as 3, prints as "3".
		if (form.getFading()==-1)
			table.addCell(getValueCell(ResourceI18N.get(PRINT,"fading.hits")));
		else
			table.addCell(getValueCell(String.valueOf(form.getFading())));
		// A spacer row spanning all four columns separates the stats from the description, which
		// also spans the full width.
		table.addCell(getDummyCell(table.getNumberOfColumns(), tiniestFont));

		PdfPCell cell = getValueCell(form.getDescription());
		cell.setColspan(table.getNumberOfColumns());

		table.addCell(cell);
		return table;
	}

	private void addPrograms(ColumnText ct) {

		// Programs are gathered from every matrix item the character carries. They are split by
		// subtype into basic and hacking programs.
		List<CarriedItem<ItemTemplate>> basicPrograms = new ArrayList<>();
		List<CarriedItem<ItemTemplate>> hackingPrograms = new ArrayList<>();
		List<CarriedItem<ItemTemplate>> matrixItems = Shadowrun6Tools.getMatrixItems(character);
		for (CarriedItem<ItemTemplate> matrixItem : matrixItems) {
			basicPrograms.addAll(CharacterPrintUtil.getProgramsOnDevice(matrixItem).stream().filter(p -> Shadowrun6Tools.isSubtype(p, ItemSubType.BASIC_PROGRAM)).collect(Collectors.toList()));
			hackingPrograms.addAll(CharacterPrintUtil.getProgramsOnDevice(matrixItem).stream().filter(p -> Shadowrun6Tools.isSubtype(p, ItemSubType.HACKING_PROGRAM)).collect(Collectors.toList()));
		}

		// distinct() drops repeats by equals and keeps the first occurrence. This covers the same
		// program appearing on more than one device.
		basicPrograms = basicPrograms.stream().distinct().collect(Collectors.toList());
		hackingPrograms = hackingPrograms.stream().distinct().collect(Collectors.toList());
		if (!basicPrograms.isEmpty() || !hackingPrograms.isEmpty()) {
			addInfoTypeLabel(ct, PRINT.getString("label.software"));
			// A LinkedHashMap keeps basic programs before hacking programs. A subtype with no
			// programs is skipped, so only non-empty groups get a title.
			Map<String, List<CarriedItem<ItemTemplate>>> programs = new LinkedHashMap<>();
			programs.put(ItemSubType.BASIC_PROGRAM.getName(), basicPrograms);
			programs.put(ItemSubType.HACKING_PROGRAM.getName(), hackingPrograms);
			for (Map.Entry<String, List<CarriedItem<ItemTemplate>>> stringListEntry : programs.entrySet()) {
				if (stringListEntry.getValue().isEmpty()) continue;
				addCategoryTitle(ct, stringListEntry.getKey());
				PdfPTable t = new PdfPTable(1);
				t.setWidthPercentage(100f);
				// Rows may be split, and splitLate(false) splits a row in the current column
				// instead of first moving it to the next one. This lets long descriptions run
				// across columns.
				t.setSplitRows(true);
				t.setSplitLate(false);
				PdfPCell programTable = new PdfPCell(getProgramTable(stringListEntry.getValue()));
				programTable.setBorderColor(colorScheme.getColor());
				t.addCell(programTable);
				t.setSpacingAfter(10.0f);
				ct.addElement(t);
			}
		}
	}

	private PdfPTable getProgramTable(List<CarriedItem<ItemTemplate>> programs) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		// Each program contributes three rows: the upper-cased name with 5pt top padding, its
		// description, and a bordered blank separator.
		for (CarriedItem<ItemTemplate> program : programs) {
			PdfPCell valueCell = getValueCell(
					program.getNameWithoutRating().toUpperCase(),
					typeFont,
					false,
					Element.ALIGN_LEFT,
					1);
			valueCell.setPaddingTop(5);
			table.addCell(valueCell);

			table.addCell(getValueCell(program.getModifyable().getDescription(), normalFont, false, Element.ALIGN_LEFT, 1));

			table.addCell(getBorderedValueCell(" ", tiniestFont, table.getNumberOfColumns()));
		}

		table.setSplitRows(true);
		table.setSplitLate(false);
		return table;
	}

	private void addBodytechDetails(ColumnText ct) {
		// Map entries with empty lists are skipped, so a bodytech type gets a title only when the
		// character carries an item of that type.
		Map<String, List<CarriedItem<ItemTemplate>>> bodytech = getBodytech();
		if (!bodytech.isEmpty()) {
			addInfoTypeLabel(ct, PRINT.getString("label.bodyware"));
			for (Map.Entry<String, List<CarriedItem<ItemTemplate>>> stringListEntry : bodytech.entrySet()) {
				if (!stringListEntry.getValue().isEmpty()) {
					addCategoryTitle(ct, stringListEntry.getKey());
					PdfPTable t = new PdfPTable(1);
					t.setWidthPercentage(100f);
					t.setSplitRows(true);
					t.setSplitLate(false);
					PdfPCell bodytechTable = new PdfPCell(getBodytechTable(stringListEntry.getValue()));
					bodytechTable.setBorderColor(colorScheme.getColor());
					t.addCell(bodytechTable);
					t.setSpacingAfter(10.0f);
					ct.addElement(t);
				}
			}
		}
	}

	private PdfPTable getBodytechTable(List<CarriedItem<ItemTemplate>> items) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100f);

		// The counter puts a reddish top-border separator between items but not after the last
		// one. Three items therefore get two separators.
		int i=0;
		for (CarriedItem<ItemTemplate> item : items) {
			table.addCell(getValueCell(item.getNameWithoutRating().toUpperCase(), typeFont, false, Element.ALIGN_LEFT));
			table.addCell(getValueCell(item.getModifyable().getDescription(), normalFont, false, Element.ALIGN_LEFT));
			table.addCell(getDummyCell(1));
			if (i != items.size()-1) {
				PdfPCell dummyCell = getDummyCell(1);
				dummyCell.setBorder(Rectangle.TOP);
				dummyCell.setBorderColor(REDDISH);
				table.addCell(dummyCell);
			}
			i++;
		}
		table.setSpacingAfter(10.0f);
		table.setSplitRows(true);
		table.setSplitLate(false);
		return table;
	}

	private Map<String, List<CarriedItem<ItemTemplate>>> getBodytech() {
		// Carried bioware, nanoware, cyberware and genetics items are grouped under the name of
		// each type listed by ItemType.bodytechTypes(). The result is a HashMap, so the order in
		// which groups are printed is not fixed.
		List<CarriedItem<ItemTemplate>> items = character.getCarriedItems(ItemType.BIOWARE, ItemType.NANOWARE, ItemType.CYBERWARE, ItemType.GENETICS);
		Map<String,List<CarriedItem<ItemTemplate>>> sortedItems = new HashMap<>();
		for (ItemType itemType : ItemType.bodytechTypes()) {
			List<CarriedItem<ItemTemplate>> list = new ArrayList<>();
			for (CarriedItem<ItemTemplate> item : items) {
				// An item is matched against the type it carries as its ITEMTYPE attribute,
				// compared by identity with the enum constant.
				ItemType carriedType = item.getAsObject(SR6ItemAttribute.ITEMTYPE).getValue();
				if (carriedType == itemType) {
					list.add(item);
				}
				// The put happens inside the item loop, so a type's entry exists only when at
				// least one item was checked for it. With no carried items the map stays empty and
				// addBodytechDetails prints nothing.
				sortedItems.put(itemType.getName(), list);
			}
		}
		return sortedItems;
	}

	private void addQualities(ColumnText ct) {
		if (!character.getQualities().isEmpty()) {
			addInfoTypeLabel(ct, PRINT.getString("label.qualities"));
			List<QualityValue> qualities = character.getQualities();
			// Qualities are split by isPositive(). The LinkedHashMap below keeps the positive
			// group ahead of the negative one, and an empty group is skipped.
			List<QualityValue> positiveQualities = new ArrayList<>();
			List<QualityValue> negativeQualities = new ArrayList<>();
			for (QualityValue quality : qualities) {
				if (quality.getModifyable().isPositive()) {
					positiveQualities.add(quality);
				} else {
					negativeQualities.add(quality);
				}
			}
			Map<String, List<QualityValue>> sortedQualities  = new LinkedHashMap<>();
			sortedQualities.put(PRINT.getString("label.qualities.positive"), positiveQualities);
			sortedQualities.put(PRINT.getString("label.qualities.negative"), negativeQualities);
			for (Map.Entry<String, List<QualityValue>> stringListEntry : sortedQualities.entrySet()) {
				if (!stringListEntry.getValue().isEmpty()) {
					addCategoryTitle(ct, stringListEntry.getKey());
					PdfPTable t = new PdfPTable(1);
					t.setWidthPercentage(100f);
					t.setSplitRows(true);
					t.setSplitLate(false);
					PdfPCell qualityTable = new PdfPCell(getQualityTable(stringListEntry.getValue()));
					qualityTable.setBorderColor(colorScheme.getColor());
					t.addCell(qualityTable);
					t.setSpacingAfter(10.0f);
					ct.addElement(t);
				}
			}
		}
	}

	private PdfPTable getQualityTable(List<QualityValue> values) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		for (QualityValue qualityValue : values) {
			Quality quality = qualityValue.getModifyable();
			String name = quality.getName();
			// A non-empty decision string in the default locale is appended after a colon. For
			// example, a quality named "Allergy" with decision "Pollen" prints as "ALLERGY:
			// POLLEN".
			if (!qualityValue.getDecisionString(Locale.getDefault()).isEmpty())
				name += ": " + qualityValue.getDecisionString(Locale.getDefault());
			PdfPCell valueCell = getValueCell(
					name.toUpperCase(),
					typeFont,
					false,
					Element.ALIGN_LEFT,
					1);
			valueCell.setPaddingTop(5);
			table.addCell(valueCell);
			String helpText;
			// For the "mentorspirit" quality, the ID of the chosen spirit is read from the
			// decision stored under the fixed UUID. The description of that MentorSpirit replaces
			// the quality's own description.
			if (qualityValue.getKey().equals("mentorspirit")) {
				String mentorID = qualityValue.getDecision(UUID.fromString("b69f8371-fa0e-435c-b344-8fc6d64e1fb3")).getValue();
				MentorSpirit spirit = Shadowrun6Core.getItem(MentorSpirit.class, mentorID);
				helpText = spirit.getDescription(Locale.getDefault());
			} else {
				helpText = quality.getDescription();
			}
			table.addCell(getValueCell(helpText, normalFont, false, Element.ALIGN_LEFT, 1));
			table.addCell(getBorderedValueCell(" ", tiniestFont, table.getNumberOfColumns()));
		}

		table.setSplitRows(true);
		table.setSplitLate(false);
		return table;
	}



	private void addSpells(ColumnText ct) {
		if (!character.getSpells().isEmpty()) {
			addInfoTypeLabel(ct, PRINT.getString("label.spells"));
			List<SpellValue<SR6Spell>> spells = character.getSpells();
			// The returned spell list is sorted by name. The spells are then grouped by the short
			// name of each ASpell category.
			spells.sort(Comparator.comparing(ComplexDataItemValue::getNameWithoutRating));
			// Because this is a HashMap, categories print in no fixed order, and a category with
			// no spells is skipped below.
			Map<String, List<SpellValue<SR6Spell>>> sortedSpells = new HashMap<>();
			for (ASpell.Category category : ASpell.Category.values()) {
				List<SpellValue<SR6Spell>> s = new ArrayList<>();
				for (SpellValue<SR6Spell> spellValue : character.getSpells()) {
					if (spellValue.getModifyable().getCategory().equals(category)) {
						s.add(spellValue);
					}
				}
				sortedSpells.put(category.getShortName(), s);
			}
			for (Map.Entry<String, List<SpellValue<SR6Spell>>> stringListEntry : sortedSpells.entrySet()) {
				if (stringListEntry.getValue().isEmpty()) continue;
				addCategoryTitle(ct, stringListEntry.getKey());
				PdfPTable t = new PdfPTable(1);
				t.setWidthPercentage(100f);
				t.setSplitRows(true);
				t.setSplitLate(false);
				PdfPCell spellTable = new PdfPCell(getSpellTable(stringListEntry.getValue()));
				spellTable.setBorderColor(colorScheme.getColor());
				t.addCell(spellTable);
				t.setSpacingAfter(10.0f);
				ct.addElement(t);
			}
		}
	}

	private PdfPTable getSpellTable(List<SpellValue<SR6Spell>> spellValues) {
		// Five columns in a 32/16/2/32/16 ratio give two label/value pairs per row, with a narrow
		// spacer column between them.
		PdfPTable table = new PdfPTable(5);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[]{32, 16, 2, 32, 16});

		for (SpellValue<SR6Spell> spellValue : spellValues) {
			SR6Spell spell = spellValue.getModifyable();
			// The name spans all five columns, so it occupies a whole row.
			PdfPCell valueCell = getValueCell(
					spell.getName().toUpperCase(),
					typeFont,
					false,
					Element.ALIGN_LEFT,
					5);
			valueCell.setPaddingTop(5);

			table.addCell(valueCell);

			// These two rows place type and range, then duration and drain, each as label, value,
			// spacer, label, value. That is five cells per row.
			table.addCell(getLabelCell(PRINT.getString("label.spell.type")));
			table.addCell(getValueCell(spell.getType().getShortName()));
			table.addCell(getDummyCell(1));
			table.addCell(getLabelCell(PRINT.getString("label.spell.range")));
			table.addCell(getValueCell(spell.getRange().getShortName()));
			table.addCell(getLabelCell(PRINT.getString("label.spell.duration")));
			table.addCell(getValueCell(spell.getDuration().getShortName()));
			table.addCell(getDummyCell(1));
			table.addCell(getLabelCell(PRINT.getString("label.spell.drain")));
			table.addCell(getValueCell(String.valueOf(spell.getDrain())));
			// The damage row appears only for spells that have a damage value. Its value spans
			// four columns so that, with the label, the row fills all five.
			if (spell.getDamage() != null) {
				table.addCell(getLabelCell(PRINT.getString("label.spell.damage")));
				table.addCell(getValueCell(spell.getDamage().getShortName(), normalFont, false, Element.ALIGN_LEFT, 4));
			}
			table.addCell(getValueCell(spell.getDescription(), normalFont, false, Element.ALIGN_LEFT, 5));

			table.addCell(getBorderedValueCell(" ", tiniestFont, table.getNumberOfColumns()));
		}
		table.setSplitRows(true);
		table.setSplitLate(false);
		return table;
	}

	private void addAdeptPowers(ColumnText ct) {
		if (!character.getAdeptPowers().isEmpty()) {
			addInfoTypeLabel(ct, PRINT.getString("label.adeptpowers"));
			List<AdeptPowerValue> adeptPowers = character.getAdeptPowers();
			// Each power is built as a small one-column table of name, description and separator.
			// That table is wrapped in a reddish boxed cell, so every power gets its own frame
			// within the outer table.
			adeptPowers.sort(Comparator.comparing(ComplexDataItemValue::getNameWithoutRating));

			PdfPTable t = new PdfPTable(1);
			t.setWidthPercentage(100f);
			t.setSplitLate(false);
			t.setSplitRows(true);
			t.setSpacingAfter(10.0f);
			for (AdeptPowerValue adeptPowerValue : adeptPowers) {
				PdfPTable powerTable = new PdfPTable(1);
				powerTable.setWidthPercentage(100f);
				PdfPCell valueCell = getValueCell(
						adeptPowerValue.getNameWithoutRating().toUpperCase(),
						typeFont,
						false,
						Element.ALIGN_LEFT,
						1);
				valueCell.setPaddingTop(5);
				powerTable.addCell(valueCell);

				valueCell = getValueCell(adeptPowerValue.getModifyable().getDescription(), normalFont);
				powerTable.addCell(valueCell);
				powerTable.addCell(getBorderedValueCell(" ", tiniestFont, powerTable.getNumberOfColumns()));
				PdfPCell cell = new PdfPCell(powerTable);

				cell.setBorderColor(REDDISH);
				cell.setBorder(Rectangle.BOX);
				t.addCell(cell);
			}
			ct.addElement(t);
		}
	}

	private void addSubmersionOrInitiation(ColumnText ct) {
		if (!character.getMetamagicOrEchoes().isEmpty()) {
			addInfoTypeLabel(ct, PRINT.getString("label.initiation")+ " / " + PRINT.getString("label.submersion"));
			// Only these three types are printed, each under a title taken from the key "label."
			// plus the lower-cased enum name, for example "label.metamagic_adept". A type with no
			// entries is never put in the map. HashMap iteration leaves the order of types
			// unfixed.
			List<MetamagicOrEcho.Type> types = Arrays.asList(MetamagicOrEcho.Type.METAMAGIC, MetamagicOrEcho.Type.METAMAGIC_ADEPT, MetamagicOrEcho.Type.ECHO);
			Map<MetamagicOrEcho.Type, List<MetamagicOrEchoValue>> map = new HashMap<>();
			for (MetamagicOrEcho.Type type : types) {
				List<MetamagicOrEchoValue> list = character.getMetamagicOrEchoes().stream()
						.filter(m -> m.getModifyable().getType() == type).collect(Collectors.toList());
				if (list.isEmpty()) continue;
				map.put(type, list);
			}
			for (Map.Entry<MetamagicOrEcho.Type, List<MetamagicOrEchoValue>> typeListEntry : map.entrySet()) {
				String label = PRINT.getString("label."+typeListEntry.getKey().name().toLowerCase());
				addCategoryTitle(ct, label);
				PdfPTable t = new PdfPTable(1);
				t.setWidthPercentage(100f);
				t.setSplitRows(true);
				t.setSplitLate(false);
				PdfPCell metamagicTable = new PdfPCell(getMetamagicOrEchoTable(typeListEntry.getValue()));
				metamagicTable.setBorderColor(colorScheme.getColor());
				t.addCell(metamagicTable);
				t.setSpacingAfter(10.0f);
				ct.addElement(t);
			}
		}
	}

	private PdfPTable getMetamagicOrEchoTable(List<MetamagicOrEchoValue> values) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		for (MetamagicOrEchoValue value : values) {
			PdfPCell valueCell = getValueCell(
					value.getNameWithoutRating().toUpperCase(),
					typeFont,
					false,
					Element.ALIGN_LEFT,
					1);
			valueCell.setPaddingTop(5);
			table.addCell(valueCell);

			table.addCell(getValueCell(value.getModifyable().getDescription(), normalFont, false, Element.ALIGN_LEFT, 1));
			table.addCell(getBorderedValueCell(" ", tiniestFont, table.getNumberOfColumns()));
		}

		table.setSplitRows(true);
		table.setSplitLate(false);
		return table;

	}

	private void addTechniques(ColumnText ct) {
		// Techniques are printed in the order getTechniquesAll() returns them, each in its own
		// reddish boxed cell, with no sorting applied.
		if (!character.getTechniquesAll().isEmpty()) {
			addInfoTypeLabel(ct, PRINT.getString("label.techniques"));
			List<TechniqueValue> techniquesAll = character.getTechniquesAll();

			PdfPTable t = new PdfPTable(1);
			t.setWidthPercentage(100f);
			t.setSplitLate(false);
			t.setSplitRows(true);
			t.setSpacingAfter(10.0f);
			for (TechniqueValue techniqueValue : techniquesAll) {
				PdfPTable techniqueTable = new PdfPTable(1);
				techniqueTable.setWidthPercentage(100f);
				PdfPCell valueCell = getValueCell(
						techniqueValue.getModifyable().getName().toUpperCase(),
						typeFont,
						false,
						Element.ALIGN_LEFT,
						1);
				valueCell.setPaddingTop(5);
				techniqueTable.addCell(valueCell);

				// Categories are joined with ", " after the type label.
				String categories = techniqueValue.getModifyable().getCategories().stream().map(c -> c.getName(Locale.getDefault())).collect(Collectors.joining(", "));

				// The type label and the joined category names share a single label cell.
				techniqueTable.addCell(getLabelCell(PRINT.getString("label.type") + ' ' + categories));

				valueCell = getValueCell(techniqueValue.getModifyable().getDescription(), normalFont);
				techniqueTable.addCell(valueCell);
				techniqueTable.addCell(getBorderedValueCell(" ", tiniestFont, techniqueTable.getNumberOfColumns()));
				PdfPCell cell = new PdfPCell(techniqueTable);

				cell.setBorderColor(REDDISH);
				cell.setBorder(Rectangle.BOX);
				t.addCell(cell);
			}
			ct.addElement(t);
		}
	}

	/**
	 * Adds a full-width rounded header with the upper-cased title. The cell's own border is
	 * switched off, so only the header drawing frames it.
	 */
	private void addCategoryTitle(ColumnText ct, String title) {
		PdfPTable corneredTable = new PdfPTable(1);
		corneredTable.setWidthPercentage(100);
		PdfPCell cell = getCorneredTable(title.toUpperCase(), null, new RoundedHeader(), true);
		cell.setBorderColor(colorScheme.getColor());
		cell.setBorder(Rectangle.NO_BORDER);
		corneredTable.addCell(cell);
		ct.addElement(corneredTable);
	}

	/**
	 * Adds the large red bordered heading that opens each section, followed by 10pt of spacing
	 * before the first category.
	 */
	private void addInfoTypeLabel(ColumnText ct, String label) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		PdfPCell cell = BasicElement.getBorderedLabelCell(label, labelFontRedLarge);
		table.addCell(cell);
		table.setSpacingAfter(10f);
		ct.addElement(table);
	}
}
