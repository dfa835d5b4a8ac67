package org.cymeren.javafx;

import javafx.scene.control.Control;

/**
 * Base of the controls that fill a whole screen of an application.
 */
public abstract class ScreenControl extends Control {

}
