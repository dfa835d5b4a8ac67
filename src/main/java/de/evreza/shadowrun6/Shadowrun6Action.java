package de.evreza.shadowrun6;

import de.evreza.shadowrun.ShadowrunAction;

/**
 * An action of the sixth edition's catalogue.
 */
public class Shadowrun6Action extends ShadowrunAction {

}
