/*
 * Registers the compact PDF export with the host's character export plugin interface for Shadowrun
 * 6. It reports a ".pdf" file type, a fixed name, the A4 option as its only setting and an icon.
 * createExport delegates to ShadowrunCompactCharacterSheet and rethrows its checked exceptions
 * wrapped in RuntimeException.
 */
package org.cymeren.shadowrun6.export.compact.plugin;

import com.itextpdf.text.DocumentException;

import de.evreza.ConfigOption;
import de.evreza.core.RoleplayingSystem;
import de.evreza.genericrpg.export.CharacterExportPlugin;
import de.evreza.shadowrun6.Shadowrun6Character;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

import org.cymeren.shadowrun6.export.compact.CompactPDFConfiguration;
import org.cymeren.shadowrun6.export.compact.ShadowrunCompactCharacterSheet;
import org.cymeren.shadowrun6.export.standard.StandardPDFConfiguration;

public class SR6CompactPDFPlugin implements CharacterExportPlugin<Shadowrun6Character> {


	@Override
	public String getFileType() {
		return ".pdf";	}

	@Override
	public String getName(Locale loc) {
		// The name is the same for every locale, since the argument is ignored.
		return "Compact";
	}

	@Override
	public RoleplayingSystem getRoleplayingSystem() {
		return RoleplayingSystem.SHADOWRUN6;
	}

	@Override
	public List<ConfigOption<?>> getConfiguration() {
		return List.of(CompactPDFConfiguration.OPTION_A4);
	}

	@Override
	public byte[] getIcon() {
		// The icon is looked up from the classpath root through StandardPDFConfiguration's class
		// loader; null is returned when the resource is absent or reading it fails.
		InputStream is = StandardPDFConfiguration.class.getResourceAsStream("/Commlink_Export_PDF.png");
		if (is!=null)
			try (is) {
				return is.readAllBytes();
			} catch (IOException e) {
				e.printStackTrace();
			}
		return null;
	}


	@Override
	public byte[] createExport(Shadowrun6Character charac) {
		ShadowrunCompactCharacterSheet sheet = new ShadowrunCompactCharacterSheet();
		try {
			return sheet.createPdf(charac);
		} catch (IOException | DocumentException e) {
			throw new RuntimeException(e);
		}
	}

}
