package de.evreza.shadowrun;

import de.evreza.genericrpg.data.ComplexDataItemValue;

/**
 * A spell a character knows.
 */
public class SpellValue<T extends ASpell> extends ComplexDataItemValue<T> {

}
