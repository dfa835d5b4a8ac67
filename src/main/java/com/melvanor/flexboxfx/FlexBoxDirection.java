/*
 * Enumerates four layout directions: row or column, each forward or reversed.
 */
package com.melvanor.flexboxfx;

public enum FlexBoxDirection {
	ROW, ROW_REVERSE, COLUMN, COLUMN_REVERSE
}
