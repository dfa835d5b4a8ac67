package org.cymeren.shadowrun6.export.standard.elements;

/**
 * Orders skill values by name, as the beginner sheet does.
 */
class SkillValueComparator extends org.cymeren.shadowrun6.export.beginner.elements.SkillValueComparator {

}
