/*
 * Separator menu item for a command bar, styled with the app-bar-seperator class and never
 * reported as compact.
 */
package org.cymeren.javafx;

import javafx.scene.control.SeparatorMenuItem;

//--------------------------------------------------------------------
public class AppBarSeperator extends SeparatorMenuItem implements ICommandBarElement {

	private static final String DEFAULT_STYLE_CLASS = "app-bar-seperator";

	//-------------------------------------------------------------------
	public AppBarSeperator() {
  		getStyleClass().addAll(DEFAULT_STYLE_CLASS);
  	}

	//-------------------------------------------------------------------
	@Override
	public boolean isCompact() {
		// A constant answer that does not depend on any state.
		return false;
	}
}
