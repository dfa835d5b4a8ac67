/*
 * Shared helpers for the export tests: sample loads the example character, text extracts every
 * page of a PDF, and render lays one PdfPTable into a fresh document. The tests render single
 * sheet elements and check that running every registered plug-in leaves the character's encoded
 * form unchanged.
 */
package org.cymeren.shadowrun6.export;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.itextpdf.text.Document;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import de.evreza.genericrpg.export.CharacterExportPlugin;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.Shadowrun6Core;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ServiceLoader;

import org.cymeren.shadowrun6.export.beginner.elements.AttributesElement;
import org.cymeren.shadowrun6.export.compact.pages.tables.WeaponsTable;
import org.cymeren.shadowrun6.export.standard.PrintScheme;
import org.cymeren.shadowrun6.export.standard.elements.SmallArmorElement;
import org.junit.jupiter.api.Test;

class PrintFramesTest {

	static Shadowrun6Character sample() throws Exception {
		// The path is relative, so the tests must run with the project folder as working
		// directory.
		return Shadowrun6Core.decode(Files.readAllBytes(Path.of("examples/sample-character.xml")));
	}

	/** The text of all pages */
	static String text(byte[] pdf) throws Exception {
		PdfReader reader = new PdfReader(pdf);
		StringBuilder buf = new StringBuilder();
		// iText numbers pages from 1, so the loop runs up to the page count inclusive.
		for (int i=1; i<=reader.getNumberOfPages(); i++)
			buf.append(PdfTextExtractor.getTextFromPage(reader, i)).append('\n');
		// Runs of spaces and tabs shrink to one so assertions don't depend on how the extractor
		// spaces table columns; line breaks stay.
		return buf.toString().replaceAll("[ \t]+", " ");
	}

	private static String render(PdfPTable table) throws Exception {
		Document document = new Document();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PdfWriter.getInstance(document, out);
		// The writer must be attached before open, and close flushes the PDF into out before its
		// bytes are read.
		document.open();
		document.add(table);
		document.close();
		return text(out.toByteArray());
	}

	@Test
	void elementOfEachFrameShowsItsValues() throws Exception {
		Shadowrun6Character charac = sample();
		String armor = render(new SmallArmorElement(new PrintScheme(true), charac).get());
		assertTrue(armor.contains("Armor Jacket 4 2"), armor);
		assertTrue(armor.contains("Lined Coat 3*"), armor);
		assertTrue(armor.contains("Defense rating 10"), armor);
		String attributes = render(new AttributesElement(charac).get());
		assertTrue(attributes.contains("Initiative 10 + 2D6"), attributes);
		assertTrue(attributes.contains("Essence 5.5"), attributes);
		String weapons = render(new WeaponsTable(charac).createTable());
		assertTrue(weapons.contains("Ares Predator VI: 13, 3P, 10/10/8/-/-"), weapons);
	}

	@Test
	void printingDoesNotChangeTheCharacter() throws Exception {
		Shadowrun6Character charac = sample();
		// Encoding before and after all exports and comparing the bytes catches any change a
		// plug-in writes into the character; all plug-ins share this one instance.
		byte[] before = Shadowrun6Core.encode(charac);
		for (CharacterExportPlugin<Shadowrun6Character> plugin : ServiceLoader.load(CharacterExportPlugin.class))
			plugin.createExport(charac);
		assertArrayEquals(before, Shadowrun6Core.encode(charac));
	}

}
