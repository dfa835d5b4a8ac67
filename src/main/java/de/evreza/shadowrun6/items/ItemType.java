/*
 * Lists the kinds of items a character carries. Each kind gets a display name looked up under
 * "itemtype" and finds its subtypes by scanning ItemSubType. Static helpers return fixed groups of
 * kinds for weapons, bodytech, drones and plain gear.
 */
package de.evreza.shadowrun6.items;

import de.evreza.shadowrun.ShadowrunCore;

import java.util.Arrays;

/**
 * The kinds of items a character can carry.
 */
public enum ItemType {
	WEAPON_CLOSE_COMBAT,
	WEAPON_RANGED,
	WEAPON_FIREARMS,
	WEAPON_SPECIAL,
	ACCESSORY,
	AMMUNITION,
	ARMOR,
	BIOWARE,
	CYBERWARE,
	GENETICS,
	NANOWARE,
	ELECTRONICS,
	SOFTWARE,
	MAGICAL,
	SURVIVAL,
	TOOLS,
	VEHICLES,
	DRONE_MICRO,
	DRONE_SMALL,
	DRONE_MEDIUM,
	DRONE_LARGE,
	;

	//-------------------------------------------------------------------
	public String getName() {
		return ShadowrunCore.getName("itemtype", this);
	}

	//-------------------------------------------------------------------
	public ItemSubType[] getSubTypes() {
		// Checks every ItemSubType on each call and keeps those whose type is this one. For
		// ELECTRONICS that gives six: COMMLINK, CYBERDECK, RIGGER_CONSOLE, LIVING_PERSONA,
		// ID_CREDIT and ELECTRONIC_ACCESSORIES.
		return Arrays.stream(ItemSubType.values()).filter(sub -> sub.getType()==this).toArray(ItemSubType[]::new);
	}

	//-------------------------------------------------------------------
	public static ItemType[] weaponTypes() {
		// Builds a new array on each call, so a caller may change it without affecting other
		// callers. The three helpers below do the same.
		return new ItemType[] {WEAPON_CLOSE_COMBAT, WEAPON_RANGED, WEAPON_FIREARMS, WEAPON_SPECIAL};
	}

	//-------------------------------------------------------------------
	public static ItemType[] bodytechTypes() {
		return new ItemType[] {BIOWARE, CYBERWARE, GENETICS, NANOWARE};
	}

	//-------------------------------------------------------------------
	public static ItemType[] droneTypes() {
		return new ItemType[] {DRONE_MICRO, DRONE_SMALL, DRONE_MEDIUM, DRONE_LARGE};
	}

	//-------------------------------------------------------------------
	/** Items that are neither weapons, bodytech, magical, software nor vehicles */
	public static ItemType[] gearTypes() {
		return new ItemType[] {AMMUNITION, ARMOR, ELECTRONICS, SURVIVAL, TOOLS};
	}

}
