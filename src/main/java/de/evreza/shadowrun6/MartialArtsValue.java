package de.evreza.shadowrun6;

import de.evreza.genericrpg.data.ComplexDataItemValue;

/**
 * A style of martial arts a character has learned.
 */
public class MartialArtsValue extends ComplexDataItemValue<MartialArts> {

}
