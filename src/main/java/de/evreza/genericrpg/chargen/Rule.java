package de.evreza.genericrpg.chargen;

/**
 * A rule of the roleplaying system that a character may configure.
 */
public class Rule {
}
