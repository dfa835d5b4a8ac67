/*
 * Gives a catalogue action its category and its MINOR or MAJOR type, in protected fields that
 * subclasses can reach.
 */
package de.evreza.shadowrun;

import de.evreza.genericrpg.data.DataItem;

/**
 * An action a character can take in a combat round.
 */
public class ShadowrunAction extends DataItem {

	public static enum Category {
		COMBAT, MATRIX, MAGIC, VEHICLE, SOCIAL;
		/**
		 * Looks up "actioncategory." plus the lowercased constant name, such as
		 * "actioncategory.matrix" for MATRIX.
		 */
		public String getName() { return ShadowrunCore.getName("actioncategory", this); }
	}

	public static enum Type {
		MINOR, MAJOR
	}

	protected Category category;
	protected Type type;

	//-------------------------------------------------------------------
	public Category getCategory() {
		return category;
	}

	//-------------------------------------------------------------------
	public Type getType() {
		return type;
	}

}
