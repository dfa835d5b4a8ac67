package de.evreza.genericrpg.items;

import de.evreza.genericrpg.data.DataItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The template of an item a character can carry: its attributes, by name, and its flags.
 */
public abstract class PieceOfGear extends DataItem {

	/**
	 * Keyed by IItemAttribute.name(). LinkedHashMap keeps the attributes in the order they were
	 * put in.
	 */
	protected Map<String,String> attributes = new LinkedHashMap<>();
	protected List<String> flags = new ArrayList<>();

	//-------------------------------------------------------------------
	/** The text of an attribute, or null */
	public String getAttribute(IItemAttribute attr) {
		return attributes.get(attr.name());
	}

	//-------------------------------------------------------------------
	public List<String> getFlags() {
		return flags;
	}

}
