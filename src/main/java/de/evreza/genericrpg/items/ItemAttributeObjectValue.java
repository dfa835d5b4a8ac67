/*
 * Pairs an item attribute with the object its parse method made from the template's text, as
 * CarriedItem.getAsObject builds it. getValue and getModifiedValue both return that object.
 */
package de.evreza.genericrpg.items;

/**
 * The value of an item attribute that is not a plain number.
 */
public class ItemAttributeObjectValue<A extends IItemAttribute> {

	private A attribute;
	private Object value;

	//-------------------------------------------------------------------
	public ItemAttributeObjectValue(A attribute, Object value) {
		this.attribute = attribute;
		this.value = value;
	}

	//-------------------------------------------------------------------
	public A getModifyable() {
		return attribute;
	}

	//-------------------------------------------------------------------
	@SuppressWarnings("unchecked")
	public <V> V getValue() {
		// This cast is unchecked, so the type the caller asks for is not tested here. A wrong type
		// fails with a ClassCastException only where the result is used as that type.
		return (V) value;
	}

	//-------------------------------------------------------------------
	public Object getModifiedValue() {
		return value;
	}

}
