package de.evreza.shadowrun6.items;

import de.evreza.genericrpg.items.IItemAttribute;
import de.evreza.shadowrun.ShadowrunCore;
import de.evreza.shadowrun.items.FireMode;

import java.util.Arrays;

/**
 * The attributes of items, kept as text in the item templates.
 */
public enum SR6ItemAttribute implements IItemAttribute {
	ITEMTYPE,
	ITEMSUBTYPE,
	/** ID of the skill a weapon is used with */
	SKILL,
	/** ID of the skill's specialization for the weapon */
	SKILL_SPECIALIZATION,
	/** Such as "3P" */
	DAMAGE,
	/** Close, near, medium, far and extreme range, comma-separated; 0 where not possible */
	ATTACK_RATING,
	FIREMODES,
	AMMUNITION,
	ARMOR,
	DEFENSE_SOCIAL,
	DEVICE_RATING,
	ATTACK,
	SLEAZE,
	DATA_PROCESSING,
	FIREWALL,
	CONCURRENT_PROGRAMS,
	HANDLING,
	ACCELERATION,
	SPEED_INTERVAL,
	TOPSPEED,
	BODY,
	PILOT,
	SENSORS,
	SEATS,
	;

	//-------------------------------------------------------------------
	public String getName() {
		return ShadowrunCore.getName("itemattribute", this);
	}

	//-------------------------------------------------------------------
	public String getShortName() {
		return ShadowrunCore.getShortName("itemattribute", this);
	}

	//-------------------------------------------------------------------
	@Override
	public Object parse(String text) {
		return switch (this) {
		// The text must equal a constant's name, apart from surrounding spaces. Otherwise valueOf
		// throws IllegalArgumentException.
		case ITEMTYPE -> ItemType.valueOf(text.trim());
		case ITEMSUBTYPE -> ItemSubType.valueOf(text.trim());
		// For example, "8,10,0,0,0" gives {8,10,0,0,0}. A non-number throws NumberFormatException.
		case ATTACK_RATING -> Arrays.stream(text.split(",")).mapToInt(val -> Integer.parseInt(val.trim())).toArray();
		// The list is unmodifiable. An unknown mode throws IllegalArgumentException.
		case FIREMODES -> Arrays.stream(text.split(",")).map(val -> FireMode.valueOf(val.trim())).toList();
		case HANDLING, ACCELERATION, SPEED_INTERVAL -> new OnRoadOffRoadValue(text);
		// Ratings such as DEVICE_RATING stay text.
		default -> text;
		};
	}

}
