package de.evreza.genericrpg.items;

import de.evreza.genericrpg.data.DataItemValue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * An item a character carries, made from a template, with the accessories added to it and the
 * items mounted in its slots.
 */
public class CarriedItem<T extends PieceOfGear> extends DataItemValue<T> {

	private UUID uuid;
	/**
	 * Starts at one.
	 */
	private int count = 1;
	private String notes;
	/** Flags the user gave the item */
	private List<String> flags = new ArrayList<>();
	private List<CarriedItem<T>> accessories = new ArrayList<>();
	private List<AAvailableSlot<Hook,T>> slots = new ArrayList<>();

	//-------------------------------------------------------------------
	public UUID getUuid() {
		return uuid;
	}

	//-------------------------------------------------------------------
	public int getCount() {
		return count;
	}

	//-------------------------------------------------------------------
	public String getNotes() {
		return notes;
	}

	//-------------------------------------------------------------------
	public List<CarriedItem<T>> getAccessories() {
		// A copy of the list. The accessories in it are the same objects.
		return new ArrayList<>(accessories);
	}

	//-------------------------------------------------------------------
	public List<AAvailableSlot<Hook,T>> getSlots() {
		// A copy of the list. The slots in it are the same objects.
		return new ArrayList<>(slots);
	}

	//-------------------------------------------------------------------
	public boolean hasAttribute(IItemAttribute attr) {
		// Asks only the template. Accessories and slots are not consulted.
		return resolved.getAttribute(attr)!=null;
	}

	//-------------------------------------------------------------------
	/** Null, if the template has no such attribute */
	public <A extends IItemAttribute> ItemAttributeObjectValue<A> getAsObject(A attr) {
		String text = resolved.getAttribute(attr);
		// The attribute parses the text itself, anew on every call.
		return (text==null) ? null : new ItemAttributeObjectValue<>(attr, attr.parse(text));
	}

	//-------------------------------------------------------------------
	/** Null, if the template has no such attribute */
	public <A extends IItemAttribute> ItemAttributeNumericalValue<A> getAsValue(A attr) {
		String text = resolved.getAttribute(attr);
		// Blanks around the number are trimmed, so " 7 " gives 7. Text that is not an integer
		// throws NumberFormatException.
		return (text==null) ? null : new ItemAttributeNumericalValue<>(attr, Integer.parseInt(text.trim()));
	}

	//-------------------------------------------------------------------
	/** Whether the template gives the item this flag */
	public boolean hasAutoFlag(Enum<?> flag) {
		// Compares by the constant's name, so a constant of another enum with the same name
		// matches too.
		return resolved.getFlags().contains(flag.name());
	}

	//-------------------------------------------------------------------
	/** Whether the user gave the item this flag */
	public boolean hasFlag(Enum<?> flag) {
		// Only the flags the user gave. hasAutoFlag covers the flags from the template.
		return flags.contains(flag.name());
	}

}
