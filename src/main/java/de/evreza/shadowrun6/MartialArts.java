package de.evreza.shadowrun6;

import de.evreza.genericrpg.data.DataItem;

/**
 * A style of martial arts.
 */
public class MartialArts extends DataItem {

}
