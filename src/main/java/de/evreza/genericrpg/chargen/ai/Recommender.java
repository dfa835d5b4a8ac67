package de.evreza.genericrpg.chargen.ai;

/**
 * Recommends choices while a character is generated.
 */
public interface Recommender {
}
