package de.evreza.shadowrun;

import de.evreza.genericrpg.data.ComplexDataItemValue;

/**
 * A metamagic or echo a character has learned.
 */
public class MetamagicOrEchoValue extends ComplexDataItemValue<MetamagicOrEcho> {

}
