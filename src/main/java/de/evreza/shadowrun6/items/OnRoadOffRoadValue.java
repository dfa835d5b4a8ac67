package de.evreza.shadowrun6.items;

/**
 * A vehicle's value on and off the road, written "on/off".
 */
public class OnRoadOffRoadValue {

	private int onRoad;
	private int offRoad;

	//-------------------------------------------------------------------
	/**
	 * @param text "4/5", or "4" where both are the same
	 */
	public OnRoadOffRoadValue(String text) {
		// A single value splits into one part, so on-road and off-road both read index 0. For
		// example, "4" gives 4 and 4.
		String[] parts = text.split("/");
		onRoad  = Integer.parseInt(parts[0].trim());
		// With more than two parts, the middle ones are ignored. Non-numbers throw
		// NumberFormatException.
		offRoad = Integer.parseInt(parts[parts.length-1].trim());
	}

	//-------------------------------------------------------------------
	@Override
	public String toString() {
		// Equal values are written once, so "4/4" is printed as "4", which the constructor reads
		// back to the same value.
		return (onRoad==offRoad) ? String.valueOf(onRoad) : onRoad+"/"+offRoad;
	}

}
