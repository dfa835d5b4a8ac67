package de.evreza.genericrpg.data;

import de.evreza.genericrpg.ValueType;

import java.util.ArrayList;
import java.util.List;

/**
 * A character's value in an attribute: the points distributed to it and what modifies them.
 */
public class AttributeValue<A extends IAttribute> {

	private A attribute;
	private int value;
	/** A pool set for the attribute, instead of its modified value */
	private Integer pool;
	/** Set when the character hands the value out */
	private transient int modifier;
	/**
	 * Starts empty. setModifier replaces this list rather than adding to it.
	 */
	private transient List<DataItem> influences = new ArrayList<>();

	//-------------------------------------------------------------------
	public AttributeValue() {
	}

	//-------------------------------------------------------------------
	public AttributeValue(A attribute, int value) {
		this.attribute = attribute;
		this.value = value;
	}

	//-------------------------------------------------------------------
	public A getModifyable() {
		return attribute;
	}

	//-------------------------------------------------------------------
	public int getDistributed() {
		return value;
	}

	//-------------------------------------------------------------------
	public void setDistributed(int value) {
		// Changes only the distributed points. The modifier stays until setModifier is called
		// again.
		this.value = value;
	}

	//-------------------------------------------------------------------
	public int getModifiedValue() {
		// Example: 4 points distributed and a modifier of 1 give 5.
		return value + modifier;
	}

	//-------------------------------------------------------------------
	/**
	 * @param type NATURAL: without what augmentations and powers add
	 */
	public int getModifiedValue(ValueType type) {
		// Any type but NATURAL, null included, gives the modified value.
		return (type==ValueType.NATURAL) ? value : getModifiedValue();
	}

	//-------------------------------------------------------------------
	public Integer getPool() {
		return pool;
	}

	//-------------------------------------------------------------------
	/** The data items that modify this value */
	public List<DataItem> getInfluences() {
		return influences;
	}

	//-------------------------------------------------------------------
	public void setModifier(int modifier, List<DataItem> influences) {
		// The list is stored as given, not copied, so later changes the caller makes to it show
		// here.
		this.modifier = modifier;
		this.influences = influences;
	}

}
