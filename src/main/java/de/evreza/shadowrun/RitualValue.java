package de.evreza.shadowrun;

import de.evreza.genericrpg.data.ComplexDataItemValue;

/**
 * A ritual a character knows.
 */
public class RitualValue extends ComplexDataItemValue<Ritual> {

}
