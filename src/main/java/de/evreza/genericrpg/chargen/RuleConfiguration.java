package de.evreza.genericrpg.chargen;

/**
 * The value a character gives a rule.
 */
public class RuleConfiguration {
}
