/*
 * A TableRow subclass that adds no members, so it behaves as a plain TableRow.
 */
package org.cymeren.javafx.public_skins;

import javafx.scene.control.TableRow;

public class SecondLineTableRow<T> extends TableRow<T> {

}
