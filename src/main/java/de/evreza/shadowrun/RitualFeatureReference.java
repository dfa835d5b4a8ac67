package de.evreza.shadowrun;

import de.evreza.genericrpg.data.DataItemValue;

/**
 * A feature a ritual has.
 */
public class RitualFeatureReference extends DataItemValue<RitualFeature> {

}
