package de.evreza.shadowrun;

import de.evreza.genericrpg.data.DataItem;

/**
 * A mentor spirit a magician may follow.
 */
public class MentorSpirit extends DataItem {

}
