package de.evreza.genericrpg.data;

/**
 * A data item value whose item is kept with it.
 */
public class ComplexDataItemValue<T extends DataItem> extends DataItemValue<T> {

}
