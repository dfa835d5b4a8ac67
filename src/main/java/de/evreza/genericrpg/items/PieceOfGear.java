package de.evreza.genericrpg.items;

/**
 * The template of an item a character can carry.
 */
public interface PieceOfGear {
}
