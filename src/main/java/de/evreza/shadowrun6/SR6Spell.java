package de.evreza.shadowrun6;

import de.evreza.shadowrun.ASpell;

/**
 * A spell of the sixth edition.
 */
public class SR6Spell extends ASpell {

}
