package de.evreza.shadowrun6;

import de.evreza.genericrpg.data.DataItem;
import de.evreza.genericrpg.data.ISkill;
import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun.SkillType;

/**
 * A skill of the catalogue, with the attribute it is used with.
 */
public class SR6Skill extends DataItem implements ISkill {

	/**
	 * A skill has exactly one attribute it is used with.
	 */
	private ShadowrunAttribute attribute;
	private SkillType type;
	private boolean useUntrained;

	//-------------------------------------------------------------------
	public ShadowrunAttribute getAttribute() {
		return attribute;
	}

	//-------------------------------------------------------------------
	public SkillType getType() {
		// Shadowrun6Character.getSkillValues(SkillType) filters on this value.
		return type;
	}

	//-------------------------------------------------------------------
	/** Whether someone without the skill may still roll its attribute */
	public boolean isUseUntrained() {
		return useUntrained;
	}

}
