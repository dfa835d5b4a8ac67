/*
 * Checks the bundle's language fallback, the handling of missing keys and the refusal of keys
 * ending in null, against a test bundle set up for German and English.
 */
package de.evreza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class MultiLanguageResourceBundleTest {

	/**
	 * German is listed first, so it is the language used when a locale has no bundle and when no
	 * locale is given.
	 */
	private final MultiLanguageResourceBundle res = new MultiLanguageResourceBundle("de.evreza.testbundle", Locale.GERMAN, Locale.ENGLISH);

	@Test
	void languageWithoutBundleFallsBackToFirstLocale() {
		assertEquals("Hello", res.getString("greeting", Locale.ENGLISH));
		// French has no bundle here, so the German text comes back.
		assertEquals("Hallo", res.getString("greeting", Locale.FRENCH));
		assertEquals("Hallo", res.getString("greeting"));
	}

	@Test
	void missingKeyComesBackAsItself() {
		assertEquals("no.such.key", res.getString("no.such.key", Locale.ENGLISH));
		// ResourceI18N.get returns the key for a missing entry, the same way the bundle does.
		assertEquals("no.such.key", ResourceI18N.get(res, Locale.ENGLISH, "no.such.key"));
	}

	@Test
	void keyEndingInNullIsRefused() {
		// A key ending in ".null" throws IllegalArgumentException instead of returning the key.
		assertThrows(IllegalArgumentException.class, () -> res.getString("skill.null", Locale.ENGLISH));
	}

}
