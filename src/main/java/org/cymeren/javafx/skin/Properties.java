package org.cymeren.javafx.skin;

//-------------------------------------------------------------------
/**
 * Constants for properties in the maps
 */
public enum Properties {
	/**
	 * When added to the properties of a page, the backdrop of
	 * that page is toggled open or closed
	 */
	ACTION_PRIMARY,
	
}
