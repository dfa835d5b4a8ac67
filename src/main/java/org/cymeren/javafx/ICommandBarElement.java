package org.cymeren.javafx;

/**
 * An element of an app bar, such as a button or a separator.
 */
public interface ICommandBarElement {

	//-------------------------------------------------------------------
	/**
	 * @return TRUE when the element is shown in its compact form, i.e. without its label
	 */
	public boolean isCompact();

}
