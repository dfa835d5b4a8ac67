package de.evreza.genericrpg.chargen;

/**
 * How much the rules or a recommender advise raising a value.
 */
public enum RecommendationState {
	/**
	 * Declared from weakest to strongest advice, so ordinal() rises with the advice.
	 */
	NEUTRAL,
	RECOMMENDED,
	STRONGLY_RECOMMENDED
}
