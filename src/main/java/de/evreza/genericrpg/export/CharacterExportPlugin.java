package de.evreza.genericrpg.export;

import de.evreza.ConfigOption;
import de.evreza.core.RoleplayingSystem;

import java.util.List;
import java.util.Locale;

/**
 * A plug-in that turns a character into a file, such as a PDF sheet. The host finds the plug-ins
 * with java.util.ServiceLoader.
 */
public interface CharacterExportPlugin<C> {

	/**
	 * ServiceLoader instantiates implementations itself, so each needs a public no-argument
	 * constructor and must be listed as a provider of this interface.
	 */
	public RoleplayingSystem getRoleplayingSystem();

	//-------------------------------------------------------------------
	/** Suffix of the files made, such as ".pdf" */
	public String getFileType();

	//-------------------------------------------------------------------
	public String getName(Locale loc);

	//-------------------------------------------------------------------
	/** Image data of the plug-in's icon, or null */
	public byte[] getIcon();

	//-------------------------------------------------------------------
	/** The options the host may set before it calls createExport */
	public List<ConfigOption<?>> getConfiguration();

	//-------------------------------------------------------------------
	public byte[] createExport(C charac);

}
