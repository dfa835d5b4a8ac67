/*
 * A martial arts technique stored as a data item with a list of categories. Each category looks up
 * its display name through ShadowrunCore under the "techniquecategory" key.
 */
package de.evreza.shadowrun6;

import de.evreza.genericrpg.data.DataItem;
import de.evreza.shadowrun.ShadowrunCore;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A technique of martial arts.
 */
public class Technique extends DataItem {

	public static enum Category {
		CLOSE_COMBAT, RANGED, DEFENSE, MOVEMENT;
		public String getName(Locale loc) { return ShadowrunCore.getName("techniquecategory", this); }
	}

	/**
	 * Starts empty and is handed out as is by getCategories, so callers share this list.
	 */
	private List<Category> categories = new ArrayList<>();

	//-------------------------------------------------------------------
	public List<Category> getCategories() {
		return categories;
	}

}
