package de.evreza.shadowrun;

import de.evreza.genericrpg.data.DataItem;

/**
 * A feature of rituals, such as needing a material link.
 */
public class RitualFeature extends DataItem {

}
