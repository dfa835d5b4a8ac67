/*
 * Offers the beginner sheet as a PDF export for Shadowrun 6 characters. createExport hands the
 * character to BeginnerCharacterSheet and turns its checked exceptions into unchecked ones.
 */
package org.cymeren.shadowrun6.export.beginner;

import com.itextpdf.text.DocumentException;

import de.evreza.ConfigOption;
import de.evreza.core.RoleplayingSystem;
import de.evreza.genericrpg.export.CharacterExportPlugin;
import de.evreza.shadowrun6.Shadowrun6Character;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

/**
 * Export plugin that produces the sheet for new players. It has no options.
 */
public class SR6BeginnerPDFPlugin implements CharacterExportPlugin<Shadowrun6Character> {

	//-------------------------------------------------------------------
	@Override
	public RoleplayingSystem getRoleplayingSystem() {
		return RoleplayingSystem.SHADOWRUN6;
	}

	//-------------------------------------------------------------------
	@Override
	public String getFileType() {
		return ".pdf";
	}

	//-------------------------------------------------------------------
	@Override
	public String getName(Locale loc) {
		// The same name is returned whatever the locale.
		return "Beginner";
	}

	//-------------------------------------------------------------------
	@Override
	public byte[] getIcon() {
		// The icon is read from the classpath root. A missing resource or a read failure gives
		// null instead of an exception, and try-with-resources closes the stream.
		try (InputStream is = SR6BeginnerPDFPlugin.class.getResourceAsStream("/Commlink_Export_PDF.png")) {
			return (is!=null) ? is.readAllBytes() : null;
		} catch (IOException e) {
			return null;
		}
	}

	//-------------------------------------------------------------------
	@Override
	public List<ConfigOption<?>> getConfiguration() {
		// An empty, unmodifiable list, since the sheet takes no options.
		return List.of();
	}

	//-------------------------------------------------------------------
	@Override
	public byte[] createExport(Shadowrun6Character charac) {
		try {
			return new BeginnerCharacterSheet().createPdf(charac);
		} catch (IOException | DocumentException e) {
			// An IOException or DocumentException is rethrown as a RuntimeException carrying the
			// cause, because createExport declares no checked exceptions.
			throw new RuntimeException(e);
		}
	}

}
