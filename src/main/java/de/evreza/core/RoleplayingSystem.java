package de.evreza.core;

/**
 * The roleplaying systems characters can be kept for.
 */
public enum RoleplayingSystem {
	/**
	 * The constant's name is written to the metadata and sent to the online service, so renaming
	 * it changes what is stored there.
	 */
	SHADOWRUN6
}
