/*
 * Holds one history entry: its name, the gamemasters, the rewards gained and the value
 * modifications spent. The list getters return the fields themselves, so callers change them in
 * place. The totals are summed again from the rewards on each call.
 */
package de.evreza.genericrpg;

import de.evreza.genericrpg.modification.ValueModification;

import java.util.ArrayList;
import java.util.List;

/**
 * One adventure in a character's history: who ran it, what was gained and what was spent.
 */
public class HistoryElement {

	private String name;
	private List<String> gamemasters = new ArrayList<>();
	private List<Reward> gained = new ArrayList<>();
	private List<ValueModification> spent = new ArrayList<>();

	//-------------------------------------------------------------------
	public String getName() {
		return name;
	}

	//-------------------------------------------------------------------
	public List<String> getGamemasters() {
		// The live list itself is returned, not a copy.
		return gamemasters;
	}

	//-------------------------------------------------------------------
	public List<Reward> getGained() {
		return gained;
	}

	//-------------------------------------------------------------------
	public List<ValueModification> getSpent() {
		return spent;
	}

	//-------------------------------------------------------------------
	public int getTotalExperience() {
		// For example, rewards of 5 and 3 experience points give 8; no rewards give 0.
		return gained.stream().mapToInt(Reward::getExperiencePoints).sum();
	}

	//-------------------------------------------------------------------
	public int getTotalMoney() {
		// Summed the same way from each reward's money.
		return gained.stream().mapToInt(Reward::getMoney).sum();
	}

}
