package de.evreza.character;

/**
 * Receives the changes of a CharacterProvider.
 */
public interface CharacterProviderListener {

	/**
	 * Each method receives the handle of the character concerned.
	 */
	public void characterAdded(CharacterHandle handle);

	public void characterModified(CharacterHandle handle);

	public void characterRemoved(CharacterHandle handle);

}
