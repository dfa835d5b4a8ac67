package de.evreza.shadowrun6.modifications;

import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun6.Shadowrun6Core;

/**
 * The kinds of things a modification may change.
 */
public enum ShadowrunReference {
	ATTRIBUTE,
	SKILL,
	;

	//-------------------------------------------------------------------
	/**
	 * @return The attribute or the skill a key names
	 */
	public Object resolve(String key) {
		// Every constant other than ATTRIBUTE resolves as a skill. An unknown attribute name
		// throws IllegalArgumentException.
		return (this==ATTRIBUTE) ? ShadowrunAttribute.valueOf(key) : Shadowrun6Core.getSkill(key);
	}

}
