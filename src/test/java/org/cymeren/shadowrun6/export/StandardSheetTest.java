/*
 * Checks the Standard sheet for the sample character by its text, page count and top-level
 * bookmarks under various StandardPDFConfiguration options, and how the color scheme option parses
 * names. Implementing the interface brings its OPTION_ constants into scope; as interface fields
 * they are static, so changes go through set, which records each option's first value, and
 * resetOptions writes those back after each test.
 */
package org.cymeren.shadowrun6.export;

import static org.cymeren.shadowrun6.export.ExportPluginsTest.plugin;
import static org.cymeren.shadowrun6.export.PrintFramesTest.sample;
import static org.cymeren.shadowrun6.export.PrintFramesTest.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.SimpleBookmark;

import de.evreza.ConfigOption;
import de.evreza.shadowrun6.Shadowrun6Core;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cymeren.shadowrun6.export.standard.ColorSchemeOption;
import org.cymeren.shadowrun6.export.standard.StandardPDFConfiguration;
import org.cymeren.shadowrun6.export.standard.elements.BasicElement;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class StandardSheetTest implements StandardPDFConfiguration {

	/**
	 * Holds each option's value from before this test first changed it; JUnit makes a new instance
	 * per test by default, so it starts empty.
	 */
	private final Map<ConfigOption<?>,Object> defaults = new HashMap<>();

	@SuppressWarnings("unchecked")
	private <T> void set(ConfigOption<T> option, Object value) {
		// putIfAbsent keeps the first value, so changing an option twice still restores the
		// original.
		defaults.putIfAbsent(option, option.getValue());
		option.setValue((T)value);
	}

	@AfterEach
	void resetOptions() {
		// Calling set again leaves the map as it is, since every key is already there, and only
		// writes the value back.
		defaults.forEach((option,value) -> set(option, value));
	}

	private static byte[] export() throws Exception {
		return plugin("Standard").createExport(sample());
	}

	private static List<String> bookmarks(byte[] pdf) throws Exception {
		// Only top-level outline entries are read, by their Title key, in document order.
		return SimpleBookmark.getBookmark(new PdfReader(pdf)).stream().map(mark -> (String)mark.get("Title")).toList();
	}

	@Test
	void sheetShowsTheCharacterWithABookmarkPerPage() throws Exception {
		byte[] pdf = export();
		String text = text(pdf);
		assertTrue(text.contains("Nightshade"), text);
		assertTrue(text.contains("Ares Predator VI"));
		assertTrue(text.contains("10 + 2D6"));
		// The legend of the complex forms' notes on the matrix page
		assertTrue(text.contains("a) Commlinks"));
		assertEquals(List.of("General", "Combat", "Matrix", "Magic", "Rigger", "Gear and more", "Actions", "Descriptions", "History"), bookmarks(pdf));
		// Nine bookmarks require at least ten pages.
		assertTrue(new PdfReader(pdf).getNumberOfPages()>=bookmarks(pdf).size()+1);
	}

	@Test
	void emptyDocumentPrintsNoValues() throws Exception {
		set(OPTION_EMPTY_DOCUMENT, true);
		byte[] pdf = export();
		String text = text(pdf);
		for (String value : List.of("Nightshade", "12450", "Fixer Joe", "Jane Doe", "Manabolt", "Hermes Ikon", "Bug Hunt", "10 + 2D6",
				"Improved Reflexes", "Power Focus", "Reagents", "Ward", "ARES PREDATOR VI", "Pool 13", "Armor Jacket"))
			assertFalse(text.contains(value), value);
		assertFalse(bookmarks(pdf).contains("Descriptions"));
		assertFalse(bookmarks(pdf).contains("History"));
	}

	@Test
	void eachPageOptionLeavesItsPageOut() throws Exception {
		Map<ConfigOption<Boolean>,String> pages = Map.of(OPTION_COMBATPAGE, "Combat", OPTION_MATRIXPAGE, "Matrix", OPTION_MAGICPAGE, "Magic",
				OPTION_RIGGERPAGE, "Rigger", OPTION_EXTENDEDPAGE, "Gear and more", OPTION_ACTIONSPAGE, "Actions");
		// Map.of has no fixed order, but each pass turns its option back on, so only one page is
		// missing at a time.
		for (ConfigOption<Boolean> option : pages.keySet()) {
			set(option, false);
			List<String> marks = bookmarks(export());
			assertFalse(marks.contains(pages.get(option)), option.getId());
			// Nine default bookmarks less the one page left out.
			assertEquals(8, marks.size(), option.getId());
			set(option, true);
		}
	}

	@Test
	void historyStyleAndLicensedInfoPages() throws Exception {
		assertTrue(text(export()).contains("Karma left"));
		set(OPTION_HISTORY_STYLE, OPTION_HISTORY_MISSIONS);
		byte[] pdf = export();
		assertTrue(bookmarks(pdf).contains("Missions journal"));
		assertFalse(bookmarks(pdf).contains("History"));
		assertTrue(text(pdf).contains("BUG HUNT"));

		// Compared against the missions-style page count, since that option is still set.
		int pages = new PdfReader(pdf).getNumberOfPages();
		set(OPTION_LICENSED_INFO_SINGLE_PAGES, true);
		assertTrue(new PdfReader(export()).getNumberOfPages()>pages);
	}

	@Test
	void colorSchemeOptions() throws Exception {
		set(OPTION_COLOR_SCHEME, OPTION_DARK_PINK);
		for (ColorSchemeOption option : List.of(OPTION_PINK, OPTION_DARK_PINK, OPTION_GREY, OPTION_BLUE, OPTION_GREEN, OPTION_CUSTOM)) {
			// Each option must come back from the name of its own color.
			OPTION_COLOR_SCHEME.setValueFromString(option.getColor().name());
			assertEquals(option, OPTION_COLOR_SCHEME.getValue());
		}
		OPTION_COLOR_SCHEME.setValueFromString("PURPLE");
		// A name that matches no option leaves the value null.
		assertNull(OPTION_COLOR_SCHEME.getValue());

		set(OPTION_COLOR_SCHEME, OPTION_CUSTOM);
		set(OPTION_COLOR_CUSTOM, "#4080C0");
		export();
		// The export writes the custom color into the static REDDISH: hex 40, 80 and C0 are 64,
		// 128 and 192.
		assertEquals(new BaseColor(64, 128, 192), BasicElement.REDDISH);
		set(OPTION_COLOR_CUSTOM, "");
		export();
		// With an empty custom color the export must set REDDISH to 132, 7, 99 rather than keep
		// the earlier custom color.
		assertEquals(new BaseColor(132, 7, 99), BasicElement.REDDISH);
	}

	/** The sample character with its file's text replaced */
	private static byte[] export(String plugin, String from, String to) throws Exception {
		String xml = Files.readString(Path.of("examples/sample-character.xml"));
		// Fails if the sample no longer holds the text, which would otherwise make the replace a
		// silent no-op.
		assertTrue(xml.contains(from));
		return plugin(plugin).createExport(Shadowrun6Core.decode(xml.replace(from, to).getBytes("UTF-8")));
	}

	@Test
	void specializationWithItsOwnAttribute() throws Exception {
		// Pistols with Strength 3: 5 + 3 + 2
		String pistols = "<name>Pistols</name>";
		// The attribute element goes right after the Pistols name; Standard prints STR with the
		// pool, Compact only the pool in brackets.
		assertTrue(text(export("Standard", pistols, pistols+"<attribute>STRENGTH</attribute>")).contains("Pistols STR 10"));
		assertTrue(text(export("Compact", pistols, pistols+"<attribute>STRENGTH</attribute>")).contains("(Pistols 10)"));
	}

	@Test
	void knowledgeSectionWithASingleLanguage() throws Exception {
		String skills = "<skills><skill>knowledge</skill><name>Seattle Gangs</name><value>3</value></skills>\n"
				+"  <skills><skill>knowledge</skill><name>Magical Theory</name><value>2</value></skills>\n"
				+"  <skills><skill>language</skill><name>English</name><value>4</value></skills>";
		// Removes these two knowledge skills and the English language from the sample; the section
		// heading must still print.
		assertTrue(text(export("Standard", skills, "")).contains("LANGUAGES AND KNOWLEDGE"));
	}

}
