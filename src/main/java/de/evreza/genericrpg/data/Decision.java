package de.evreza.genericrpg.data;

/**
 * A choice made for a character or an item.
 */
public class Decision {
}
