package org.cymeren.javafx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import javafx.stage.Window;

/**
 * Follows the width of the application window, derives the window mode from it and tells the
 * registered controls when that mode changes. Also gives the edge of the unit that the
 * responsive layouts measure their children in.
 */
public class ResponsiveControlManager {

	/** Edge of a layout unit in pixels */
	private final static int UNIT = 100;
	/** Windows narrower than this are MINIMAL */
	private final static double COMPACT_FROM = 641;
	/** Windows at least this wide are EXPANDED, the others between COMPACT */
	private final static double EXPANDED_FROM = 1008;

	/**
	 * Starts as EXPANDED, so controls registered before initialize, or before the window has a
	 * width, get EXPANDED.
	 */
	private static WindowMode currentMode = WindowMode.EXPANDED;
	/** Held weakly, so registered controls can be collected */
	private final static Set<ResponsiveControl> controls = Collections.newSetFromMap(new WeakHashMap<>());

	//-------------------------------------------------------------------
	public static int getUnit() {
		return UNIT;
	}

	//-------------------------------------------------------------------
	public static WindowMode getCurrentMode() {
		return currentMode;
	}

	//-------------------------------------------------------------------
	/**
	 * Derive the window mode from the width of the given window from now on
	 */
	public static void initialize(Window window) {
		// The listener only fires on changes, so the next line applies the width the window
		// already has.
		window.widthProperty().addListener( (ov,o,n) -> updateMode(n.doubleValue()));
		updateMode(window.getWidth());
	}

	//-------------------------------------------------------------------
	/**
	 * Tell the control the current window mode, now and whenever it changes
	 */
	public static void register(ResponsiveControl control) {
		controls.add(control);
		// A new control learns the current mode at once, not only on the next change.
		control.setResponsiveMode(currentMode);
	}

	//-------------------------------------------------------------------
	private static void updateMode(double width) {
		// A window not yet shown has no width (NaN) and counts as EXPANDED
		WindowMode mode = (width<COMPACT_FROM) ? WindowMode.MINIMAL
				: ((width<EXPANDED_FROM) ? WindowMode.COMPACT : WindowMode.EXPANDED);
		// Only a change of mode is passed on. For example, resizing from 700 to 900 stays COMPACT
		// and tells no control, while 640 gives MINIMAL and 1008 gives EXPANDED.
		if (mode==currentMode)
			return;
		currentMode = mode;
		// Iterates over a copy, so a control may register others while it is being told, without
		// the set changing under the loop.
		for (ResponsiveControl control : new ArrayList<>(controls)) {
			control.setResponsiveMode(mode);
		}
	}

}
