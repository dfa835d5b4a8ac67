/*
 * Pairs an item attribute with the whole number read for it, as CarriedItem.getAsValue builds it.
 * getModifiedValue returns that number as stored, with nothing added.
 */
package de.evreza.genericrpg.items;

/**
 * The value of an item attribute that is a number.
 */
public class ItemAttributeNumericalValue<A extends IItemAttribute> {

	private A attribute;
	private int value;

	//-------------------------------------------------------------------
	public ItemAttributeNumericalValue(A attribute, int value) {
		this.attribute = attribute;
		this.value = value;
	}

	//-------------------------------------------------------------------
	public A getModifyable() {
		return attribute;
	}

	//-------------------------------------------------------------------
	public int getModifiedValue() {
		return value;
	}

}
