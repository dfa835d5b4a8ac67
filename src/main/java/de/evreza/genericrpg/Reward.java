/*
 * Holds what a character gained from an adventure: a title, experience points, money and a list of
 * value modifications, all read through getters.
 */
package de.evreza.genericrpg;

import de.evreza.genericrpg.modification.ValueModification;

import java.util.ArrayList;
import java.util.List;

/**
 * What a character gained in an adventure: experience, money and other modifications.
 */
public class Reward {

	private String title;
	private int experience;
	private int money;
	/**
	 * Starts as an empty list, so getModifications returns this same list rather than null, and
	 * anything a caller adds to it changes this reward.
	 */
	private List<ValueModification> modifications = new ArrayList<>();

	//-------------------------------------------------------------------
	public String getTitle() {
		return title;
	}

	//-------------------------------------------------------------------
	public int getExperiencePoints() {
		return experience;
	}

	//-------------------------------------------------------------------
	public int getMoney() {
		return money;
	}

	//-------------------------------------------------------------------
	public List<ValueModification> getModifications() {
		return modifications;
	}

}
