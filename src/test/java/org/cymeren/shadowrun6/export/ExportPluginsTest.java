/*
 * Finds export plug-ins registered for ServiceLoader by their English name and checks the Compact
 * and Beginner sheets for the sample character through the text extracted from the PDF, plus
 * Compact's page size. The A4 option is static and shared, so resetOptions puts it back after each
 * test.
 */
package org.cymeren.shadowrun6.export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.cymeren.shadowrun6.export.PrintFramesTest.sample;
import static org.cymeren.shadowrun6.export.PrintFramesTest.text;

import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfReader;

import de.evreza.core.RoleplayingSystem;
import de.evreza.genericrpg.export.CharacterExportPlugin;
import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun6.Shadowrun6Character;

import java.util.Locale;
import java.util.ServiceLoader;

import org.cymeren.shadowrun6.export.compact.CompactPDFConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ExportPluginsTest {

	/**
	 * The cast is unchecked: each loaded plug-in is taken to handle Shadowrun6Character; the first
	 * whose English name matches wins, and none matching fails the test with an AssertionError.
	 */
	@SuppressWarnings("unchecked")
	static CharacterExportPlugin<Shadowrun6Character> plugin(String name) {
		for (CharacterExportPlugin<Shadowrun6Character> plugin : ServiceLoader.load(CharacterExportPlugin.class)) {
			if (plugin.getName(Locale.ENGLISH).equals(name))
				return plugin;
		}
		throw new AssertionError("No plug-in "+name);
	}

	@AfterEach
	void resetOptions() {
		// compactSheetPageSize turns the first configuration option off to get Letter pages;
		// setting A4 back here keeps the tests that follow on A4.
		CompactPDFConfiguration.OPTION_A4.setValue(true);
	}

	@Test
	void compactSheetShowsSkillsAndWeapons() throws Exception {
		CharacterExportPlugin<Shadowrun6Character> plugin = plugin("Compact");
		assertEquals(RoleplayingSystem.SHADOWRUN6, plugin.getRoleplayingSystem());
		assertEquals(".pdf", plugin.getFileType());
		assertTrue(plugin.getIcon().length>0);
		String text = text(plugin.createExport(sample()));
		assertTrue(text.contains("Firearms 11 (Pistols 13)"), text);
		assertTrue(text.contains("Ares Predator VI: 13, 3P, 10/10/8/-/-"), text);
		// Skills that need training first, each group by name; no knowledge or languages
		String skills = text.substring(text.indexOf("Skills:"), text.indexOf("Weapons")).replace("\n", " ");
		assertTrue(skills.startsWith("Skills: Cracking 4, Sorcery 7 (Spellcasting 9), Tasking 3, Athletics 8, Close Combat 9 (Blades 12), Con 2,"), skills);
		assertTrue(!skills.contains("English") && !skills.contains("Seattle"), skills);
	}

	@Test
	void compactSheetPageSize() throws Exception {
		CharacterExportPlugin<Shadowrun6Character> plugin = plugin("Compact");
		// The height of page 1 tells the size: A4 by default, Letter once the option reads false.
		assertEquals(PageSize.A4.getHeight(), new PdfReader(plugin.createExport(sample())).getPageSize(1).getHeight());
		plugin.getConfiguration().get(0).setValueFromString("false");
		assertEquals(PageSize.LETTER.getHeight(), new PdfReader(plugin.createExport(sample())).getPageSize(1).getHeight());
	}

	@Test
	void beginnerSheetShowsAttributesSkillsAndSpells() throws Exception {
		CharacterExportPlugin<Shadowrun6Character> plugin = plugin("Beginner");
		assertTrue(plugin.getConfiguration().isEmpty());
		String text = text(plugin.createExport(sample()));
		assertTrue(text.contains("Agility 6"), text);
		assertTrue(text.contains("Firearms AGI 5 11"), text);
		assertTrue(text.contains("Manabolt M I LOS 4 CRB 131"), text);
		// Defense rating 10 (Body 5 + armor 5), defense pool 7 (Reaction 5 + Intuition 2)
		Shadowrun6Character charac = sample();
		// The earlier text came from a fresh sample; this copy differs only in Intuition, so the
		// rating must not move.
		charac.getAttribute(ShadowrunAttribute.INTUITION).setDistributed(2);
		assertTrue(text(plugin.createExport(charac)).contains("Defense rating 10"));
	}

}
