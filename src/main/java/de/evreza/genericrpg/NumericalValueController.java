package de.evreza.genericrpg;

import de.evreza.genericrpg.chargen.RecommendationState;

import java.util.function.Supplier;

/**
 * Raises and lowers a character's numerical values within the rules. The program that edits a
 * character hands one to its controls.
 * @param <T> What the values are of, such as an attribute
 * @param <V> The character's value
 */
public interface NumericalValueController<T, V> {

	//-------------------------------------------------------------------
	/** Whether the value may be raised by one */
	public Supplier<Boolean> canBeIncreased(V value);

	//-------------------------------------------------------------------
	/** Whether the value may be lowered by one */
	public Supplier<Boolean> canBeDecreased(V value);

	//-------------------------------------------------------------------
	public void increase(V value);

	//-------------------------------------------------------------------
	public void decrease(V value);

	//-------------------------------------------------------------------
	public RecommendationState getRecommendationState(T key);

}
