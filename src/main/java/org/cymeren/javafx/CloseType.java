/*
 * Kinds of dialog button, each able to give its display text.
 */
package org.cymeren.javafx;

public enum CloseType {

	APPLY,
	BACK,
	CANCEL,
	CLOSE,
	FINISH,
	NEXT,
	NO,
	OK,
	PREVIOUS,
	YES,
	QUIT,
	RANDOMIZE,
	SAVE
	;

	public String getText() {
		// The text lookup is delegated to JavaFXConstants, which receives this constant.
		return JavaFXConstants.getButtonText(this);
	}

}
