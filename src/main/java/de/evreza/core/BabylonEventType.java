package de.evreza.core;

/**
 * Kinds of events sent over the BabylonEventBus.
 */
public enum BabylonEventType {
	/** A message for the user: severity, text, cause and the file concerned */
	UI_MESSAGE
}
