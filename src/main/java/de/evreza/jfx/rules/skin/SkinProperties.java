/*
 * Property-map keys; AttributeTableSkin listens only for Properties.RECREATE, not these.
 */
package de.evreza.jfx.rules.skin;

public enum SkinProperties {
	RECREATE,
	REFRESH,
	WINDOW_MODE
}
