package org.cymeren.javafx;

import javafx.scene.control.Control;

/**
 * Base of what an ApplicationScreen shows as its content: a single Page or a PagePile.
 */
public abstract class PageBase extends Control {

}
