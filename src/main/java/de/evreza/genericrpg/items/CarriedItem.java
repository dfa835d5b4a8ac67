package de.evreza.genericrpg.items;

/**
 * An item a character carries, made from a template.
 */
public class CarriedItem<T extends PieceOfGear> {
}
