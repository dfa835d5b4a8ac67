package org.cymeren.javafx;

/**
 * A control that adapts itself to the window mode.
 */
public interface ResponsiveControl {

	//-------------------------------------------------------------------
	/**
	 * Called by ResponsiveControlManager when the window mode changes
	 */
	public void setResponsiveMode(WindowMode value);

}
