package de.evreza.genericrpg.data;

/**
 * A character's value in an attribute.
 */
public class AttributeValue<A extends IAttribute> {
}
