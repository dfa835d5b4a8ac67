package de.evreza;

/**
 * Turns values into text and back, to keep them in settings.
 */
public abstract class StringConverter<T> {

	/**
	 * For a value to come back from settings, fromString(toString(v)) must give v.
	 */
	public abstract String toString(T value);

	public abstract T fromString(String value);

}
