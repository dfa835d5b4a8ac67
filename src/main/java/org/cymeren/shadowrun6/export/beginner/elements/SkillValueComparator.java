/*
 * Sorts skill values by their names without the rating, using String.compareTo, so the order is
 * case-sensitive.
 */
package org.cymeren.shadowrun6.export.beginner.elements;

import de.evreza.shadowrun6.SR6SkillValue;

import java.util.Comparator;

/**
 * Orders skill values by their name.
 */
public class SkillValueComparator implements Comparator<SR6SkillValue> {

	@Override
	public int compare(SR6SkillValue o1, SR6SkillValue o2) {
		return o1.getNameWithoutRating().compareTo(o2.getNameWithoutRating());
	}

}
