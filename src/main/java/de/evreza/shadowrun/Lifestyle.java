package de.evreza.shadowrun;

import de.evreza.genericrpg.data.ComplexDataItemValue;
import de.evreza.genericrpg.data.DataItem;

/**
 * Where and how a character lives: the lifestyle's level and, as its value, the months paid.
 */
public class Lifestyle extends ComplexDataItemValue<DataItem> {

}
