/*
 * Lists the subtypes of items, each tied when it is built to the ItemType it belongs to.
 * ItemType.getSubTypes filters these constants by that link, and getName looks up display text
 * under the "itemsubtype" key.
 */
package de.evreza.shadowrun6.items;

import de.evreza.shadowrun.ShadowrunCore;

/**
 * The kinds of items within an item type.
 */
public enum ItemSubType {
	/**
	 * Declaration order matters: ItemType.getSubTypes scans values() and so returns subtypes in
	 * this order.
	 */
	BLADES(ItemType.WEAPON_CLOSE_COMBAT),
	CLUBS(ItemType.WEAPON_CLOSE_COMBAT),
	UNARMED(ItemType.WEAPON_CLOSE_COMBAT),
	BOWS(ItemType.WEAPON_RANGED),
	THROWING_WEAPONS(ItemType.WEAPON_RANGED),
	PISTOLS(ItemType.WEAPON_FIREARMS),
	SUBMACHINE_GUNS(ItemType.WEAPON_FIREARMS),
	RIFLES(ItemType.WEAPON_FIREARMS),
	SHOTGUNS(ItemType.WEAPON_FIREARMS),
	LAUNCHERS(ItemType.WEAPON_SPECIAL),
	TASERS(ItemType.WEAPON_SPECIAL),
	WEAPON_ACCESSORY(ItemType.ACCESSORY),
	ARMOR_ACCESSORY(ItemType.ACCESSORY),
	AMMUNITION(ItemType.AMMUNITION),
	GRENADES(ItemType.AMMUNITION),
	ARMOR_BODY(ItemType.ARMOR),
	ARMOR_HELMET(ItemType.ARMOR),
	BIOWARE_STANDARD(ItemType.BIOWARE),
	HEADWARE(ItemType.CYBERWARE),
	BODYWARE(ItemType.CYBERWARE),
	GENEMODS(ItemType.GENETICS),
	NANOTECH(ItemType.NANOWARE),
	/**
	 * COMMLINK, CYBERDECK, RIGGER_CONSOLE and LIVING_PERSONA are the subtypes Shadowrun6Tools
	 * counts as matrix devices. getBestRCC searches only RIGGER_CONSOLE.
	 */
	COMMLINK(ItemType.ELECTRONICS),
	CYBERDECK(ItemType.ELECTRONICS),
	RIGGER_CONSOLE(ItemType.ELECTRONICS),
	LIVING_PERSONA(ItemType.ELECTRONICS),
	ID_CREDIT(ItemType.ELECTRONICS),
	ELECTRONIC_ACCESSORIES(ItemType.ELECTRONICS),
	BASIC_PROGRAM(ItemType.SOFTWARE),
	HACKING_PROGRAM(ItemType.SOFTWARE),
	RIGGER_PROGRAM(ItemType.SOFTWARE),
	AUTOSOFT(ItemType.SOFTWARE),
	SKILLSOFT(ItemType.SOFTWARE),
	ESOFT(ItemType.SOFTWARE),
	FOCI(ItemType.MAGICAL),
	MAGICAL_SUPPLIES(ItemType.MAGICAL),
	SURVIVAL_GEAR(ItemType.SURVIVAL),
	TOOLKITS(ItemType.TOOLS),
	BIKES(ItemType.VEHICLES),
	CARS(ItemType.VEHICLES),
	/**
	 * Each drone size has its own ItemType, so each of those types has exactly one subtype.
	 */
	MICRODRONES(ItemType.DRONE_MICRO),
	SMALL_DRONES(ItemType.DRONE_SMALL),
	MEDIUM_DRONES(ItemType.DRONE_MEDIUM),
	LARGE_DRONES(ItemType.DRONE_LARGE),
	;

	/**
	 * Set once per constant and never null, because every constant above passes a type.
	 */
	private ItemType type;

	//-------------------------------------------------------------------
	private ItemSubType(ItemType type) {
		this.type = type;
	}

	//-------------------------------------------------------------------
	public ItemType getType() {
		return type;
	}

	//-------------------------------------------------------------------
	public String getName() {
		return ShadowrunCore.getName("itemsubtype", this);
	}

}
