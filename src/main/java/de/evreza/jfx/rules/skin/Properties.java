/*
 * Keys for a control's properties map; RECREATE triggers AttributeTableSkin refresh.
 */
package de.evreza.jfx.rules.skin;

public enum Properties {
	RECREATE,
	WINDOW_MODE
}
