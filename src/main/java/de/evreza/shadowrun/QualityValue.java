package de.evreza.shadowrun;

import de.evreza.genericrpg.data.ComplexDataItemValue;

/**
 * A quality a character has, with the decisions made for it.
 */
public class QualityValue extends ComplexDataItemValue<Quality> {

}
