/*
 * Each event is only logged at WARNING on the "evreza.events" logger, with its type and its data
 * array; no listener is called.
 */
package de.evreza.core;

import java.lang.System.Logger.Level;
import java.util.Arrays;

/**
 * Reports events of the application.
 */
public class BabylonEventBus {

	private final static System.Logger logger = System.getLogger("evreza.events");

	//-------------------------------------------------------------------
	public static void fireEvent(BabylonEventType type, Object... data) {
		logger.log(Level.WARNING, type+": "+Arrays.toString(data));
	}

}
