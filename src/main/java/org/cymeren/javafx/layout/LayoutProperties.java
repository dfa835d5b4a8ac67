/*
 * String keys that store per-mode unit spans in a node's property map. Medium falls back to
 * minimal, and maximal falls back to medium.
 */
package org.cymeren.javafx.layout;

public interface LayoutProperties {

	public final static String MIN_WIDTH = "flex-min-width";
	public final static String MED_WIDTH = "flex-med-width";
	public final static String MAX_WIDTH = "flex-max-width";
	public final static String MIN_HEIGHT = "flex-min-height";
	public final static String MED_HEIGHT = "flex-med-height";
	public final static String MAX_HEIGHT = "flex-max-height";

}
