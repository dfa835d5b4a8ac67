package org.cymeren.shadowrun6.export.standard;

/**
 * How the character's history is printed: as rewards or as a journal of missions.
 */
public class HistoryStyleOption {

	private final String id;

	//-------------------------------------------------------------------
	public HistoryStyleOption(String id) {
		this.id = id;
	}

	//-------------------------------------------------------------------
	public String getId() {
		return id;
	}

	//-------------------------------------------------------------------
	@Override
	public String toString() {
		// The label key is "option." plus the id. A key missing from the bundle throws
		// MissingResourceException.
		return StandardPDFConfiguration.RES.getString("option."+id);
	}

}
