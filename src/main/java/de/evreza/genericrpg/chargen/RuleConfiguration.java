package de.evreza.genericrpg.chargen;

/**
 * The value a character gives a rule.
 */
public class RuleConfiguration {

	private Rule rule;
	/**
	 * Held as text, whatever kind of value the rule expects.
	 */
	private String value;

	//-------------------------------------------------------------------
	public RuleConfiguration(Rule rule, String value) {
		this.rule  = rule;
		this.value = value;
	}

}
