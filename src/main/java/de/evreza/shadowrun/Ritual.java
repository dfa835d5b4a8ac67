/*
 * Holds a ritual's threshold and its list of feature references. The list starts empty, and
 * getFeatures hands out that same list, so changes to it change the ritual.
 */
package de.evreza.shadowrun;

import de.evreza.genericrpg.data.DataItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A ritual, with its features and threshold.
 */
public class Ritual extends DataItem {

	private int threshold;
	private List<RitualFeatureReference> features = new ArrayList<>();

	//-------------------------------------------------------------------
	public int getThreshold() {
		return threshold;
	}

	//-------------------------------------------------------------------
	public List<RitualFeatureReference> getFeatures() {
		return features;
	}

}
