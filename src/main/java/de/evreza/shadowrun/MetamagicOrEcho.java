package de.evreza.shadowrun;

import de.evreza.genericrpg.data.DataItem;

/**
 * A metamagic learned by initiation or an echo learned by submersion.
 */
public class MetamagicOrEcho extends DataItem {

	public static enum Type {
		/**
		 * ECHO marks an echo; both metamagic constants mark metamagics, and adepts have their own.
		 */
		METAMAGIC, METAMAGIC_ADEPT, ECHO
	}

	private Type type;

	//-------------------------------------------------------------------
	public Type getType() {
		return type;
	}

}
