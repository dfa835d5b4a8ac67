/*
 * Wraps a data item as a character has it: the resolved item, a rating, an optional name of its
 * own, and the decisions made for it. The name methods use the custom name when one is set and
 * fall back to the item's name. Decisions can be looked up by their choice's UUID or joined into
 * one line. Equality compares the item, the rating and the custom name.
 */
package de.evreza.genericrpg.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * A data item as a character has it: with a rating, an optional name of its own and the
 * decisions made for it.
 */
public class DataItemValue<T extends DataItem> {

	protected T resolved;
	/** Rating */
	protected int value;
	/** A name of its own, such as a lifestyle's address */
	protected String customName;
	protected List<Decision> decisions = new ArrayList<>();

	//-------------------------------------------------------------------
	public T getModifyable() {
		return resolved;
	}

	//-------------------------------------------------------------------
	public T getResolved() {
		return resolved;
	}

	//-------------------------------------------------------------------
	public String getKey() {
		// Reads the ID of the resolved item, so it needs resolved to be set.
		return resolved.getId();
	}

	//-------------------------------------------------------------------
	public int getDistributed() {
		return value;
	}

	//-------------------------------------------------------------------
	public String getName() {
		return getNameWithoutRating();
	}

	//-------------------------------------------------------------------
	public String getNameWithoutRating() {
		// A custom name wins over the item's own name, even when both are set.
		return (customName!=null) ? customName : resolved.getName();
	}

	//-------------------------------------------------------------------
	public String getNameWithRating() {
		// Example: at rating 2 this gives the name followed by " 2". At rating 0 or below, the
		// name is returned on its own.
		return (value>0) ? getNameWithoutRating()+" "+value : getNameWithoutRating();
	}

	//-------------------------------------------------------------------
	public List<Decision> getDecisions() {
		return decisions;
	}

	//-------------------------------------------------------------------
	public Decision getDecision(UUID choice) {
		for (Decision dec : decisions) {
			// Returns the first decision whose choice matches; if none matches, the method falls
			// through to null.
			if (dec.getChoice().equals(choice))
				return dec;
		}
		return null;
	}

	//-------------------------------------------------------------------
	public String getDecisionString(Locale loc) {
		// Joins the chosen values with ", " in list order. The locale parameter is not used.
		return decisions.stream().map(Decision::getValue).collect(Collectors.joining(", "));
	}

	//-------------------------------------------------------------------
	/** Values of the same item with the same rating and name are the same */
	@Override
	public boolean equals(Object other) {
		if (other==null || other.getClass()!=getClass())
			return false;
		DataItemValue<?> val = (DataItemValue<?>)other;
		// The items are compared with DataItem.equals, which means the same class and ID, so two
		// copies of one template still count as equal.
		return Objects.equals(resolved, val.resolved) && value==val.value && Objects.equals(customName, val.customName);
	}

	//-------------------------------------------------------------------
	@Override
	public int hashCode() {
		// Leaves customName out of the hash. Equal values still get equal hashes, because equals
		// also compares resolved and value, but values that differ only in their name share a
		// hash.
		return Objects.hash(resolved, value);
	}

}
