package de.evreza.genericrpg.data;

import de.evreza.genericrpg.modification.ValueModification;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Anything of the rules that has an identifier, a name and a description: a skill, a spell, a
 * quality, an item template. It may modify the values of a character that has it.
 */
public class DataItem {

	protected String id;
	protected String name;
	protected String description;
	protected List<PageReference> pageReferences = new ArrayList<>();
	/**
	 * getModifications returns this list itself, not a copy.
	 */
	protected List<ValueModification> modifications = new ArrayList<>();

	//-------------------------------------------------------------------
	public String getId() {
		return id;
	}

	//-------------------------------------------------------------------
	public String getName() {
		return name;
	}

	//-------------------------------------------------------------------
	public String getDescription() {
		return description;
	}

	//-------------------------------------------------------------------
	public String getDescription(Locale loc) {
		return description;
	}

	//-------------------------------------------------------------------
	public List<PageReference> getPageReferences() {
		return pageReferences;
	}

	//-------------------------------------------------------------------
	/** Modifications a character gets from this item */
	public List<ValueModification> getModifications() {
		return modifications;
	}

	//-------------------------------------------------------------------
	/** Items of the same class with the same ID are the same */
	@Override
	public boolean equals(Object other) {
		// The classes must match exactly, so a subclass instance never equals a base-class
		// instance with the same ID. Two items of one class that both have a null ID are equal.
		return other!=null && other.getClass()==getClass() && Objects.equals(id, ((DataItem)other).id);
	}

	//-------------------------------------------------------------------
	@Override
	public int hashCode() {
		// Uses only the ID, as equals does, so equal items hash alike. A null ID hashes to 0.
		return Objects.hashCode(id);
	}

}
