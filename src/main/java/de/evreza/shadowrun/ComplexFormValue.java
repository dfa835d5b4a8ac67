package de.evreza.shadowrun;

import de.evreza.genericrpg.data.ComplexDataItemValue;

/**
 * A complex form a character knows.
 */
public class ComplexFormValue extends ComplexDataItemValue<ComplexForm> {

}
