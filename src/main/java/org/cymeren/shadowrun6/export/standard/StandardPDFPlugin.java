/*
 * Plugs a Shadowrun 6 character PDF export into the export framework. It reports the system, the
 * ".pdf" extension, a fixed display name, an icon and the list of options to show. createExport
 * reads the current values of the shared option constants at call time, so settings must be in
 * place before it runs, and then hands off to Shadowrun6CharacterPrintSheet to render the bytes.
 */
package org.cymeren.shadowrun6.export.standard;

import com.itextpdf.text.DocumentException;

import de.evreza.ConfigOption;
import de.evreza.core.RoleplayingSystem;
import de.evreza.genericrpg.export.CharacterExportPlugin;
import de.evreza.shadowrun6.Shadowrun6Character;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class StandardPDFPlugin implements CharacterExportPlugin<Shadowrun6Character>, StandardPDFConfiguration {
	
	//-------------------------------------------------------------------
	public StandardPDFPlugin() {
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.evreza.genericrpg.export.ExportPlugin#getRoleplayingSystem()
	 */
	@Override
	public RoleplayingSystem getRoleplayingSystem() {
		return RoleplayingSystem.SHADOWRUN6;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.evreza.genericrpg.export.ExportPlugin#getFileType()
	 */
	@Override
	public String getFileType() {
		return ".pdf";
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.evreza.genericrpg.export.ExportPlugin#getName(java.util.Locale)
	 */
	@Override
	public String getName(Locale loc) {
		// The locale is ignored, so the name is the same in every language.
		return "Standard";
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.evreza.genericrpg.export.ExportPlugin#getIcon()
	 */
	@Override
	public byte[] getIcon() {
		// Loaded from the classpath root; a missing resource skips the try and returns null.
		InputStream is = StandardPDFConfiguration.class.getResourceAsStream("/Commlink_Export_PDF.png");
		if (is!=null)
			try (is) {
				return is.readAllBytes();
			} catch (IOException e) {
				e.printStackTrace();
			}
		return null;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.evreza.genericrpg.export.ExportPlugin#getConfiguration()
	 */
	@Override
	public List<ConfigOption<?>> getConfiguration() {
		// Determines which options the framework offers for this export; the list is fixed and the
		// same each call.
		return Arrays.asList(OPTION_COLOR_CUSTOM, OPTION_COLOR_SCHEME, OPTION_EMPTY_DOCUMENT,OPTION_LICENSED_INFO, 
				OPTION_LICENSED_INFO_SINGLE_PAGES, OPTION_HISTORY_STYLE,
				OPTION_COMBATPAGE, OPTION_MAGICPAGE, OPTION_MATRIXPAGE, OPTION_RIGGERPAGE, 
				OPTION_EXTENDEDPAGE, OPTION_ACTIONSPAGE);
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.evreza.genericrpg.export.CharacterExportPlugin#createExport(de.evreza.genericrpg.data.GenericCharacter)
	 */
	@Override
	public byte[] createExport(Shadowrun6Character charac) {
		Shadowrun6CharacterPrintSheet sheet = new Shadowrun6CharacterPrintSheet();
		try {
			// The color comes from the selected scheme wrapper. PrintScheme receives the negated
			// empty-document flag, so the default false becomes true.
			return sheet.createPdf(charac, OPTION_COLOR_SCHEME.getValue().getColor(), new PrintScheme(!OPTION_EMPTY_DOCUMENT.getValue()));
		} catch (IOException e) {
			// Checked exceptions are wrapped because this override declares none, so callers see
			// an unchecked failure.
			throw new RuntimeException(e);
		} catch (DocumentException e) {
			throw new RuntimeException(e);
		}
	}

}
