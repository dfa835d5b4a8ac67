package de.evreza.classification;

/**
 * The gender of a character.
 */
public enum Gender {
}
