package de.evreza.character;

import de.evreza.core.RoleplayingSystem;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

/**
 * A source of a character.
 */
public interface CharacterProvider {

	/**
	 * Registers the callback receiver for changes in this provider.
	 */
	public void setListener(CharacterProviderListener listener);

	//--------------------------------------------------------------------
	/**
	 * @param uuid The UUID of a person
	 * @param rules The rules plugin the person was created with
	 * @return Null, if the person does not exist in the repository
	 */
	public CharacterHandle getCharacter(String uuid, RoleplayingSystem rules) throws IOException;

	//--------------------------------------------------------------------
	/**
	 * @param name The name of the new character
	 * @param rules The rules the new character is for
	 */
	public CharacterHandle createCharacter(String name, RoleplayingSystem rules) throws IOException;

	//--------------------------------------------------------------------
	/**
	 * List all attachments available for a character
	 */
	public List<Attachment> listAttachments(CharacterHandle charac) throws IOException;

	//--------------------------------------------------------------------
	/**
	 * Get a particular attachment of a character
	 * @param id Attachment ID
	 * @return NULL or the attachment
	 */
	public Attachment getAttachment(CharacterHandle charac, UUID id)  throws IOException;

	//--------------------------------------------------------------------
	/**
	 * Get a particular attachment of a character
	 * @param type Attachment type
	 * @param format Attachment format
	 * @return NULL or the attachment
	 */
	public Attachment getFirstAttachment(CharacterHandle charac, Attachment.Type type, Attachment.Format format)  throws IOException;

	//--------------------------------------------------------------------
	/**
	 * Add an attachment for an character
	 */
	public Attachment addAttachment(CharacterHandle charac, Attachment.Type type, Attachment.Format format, String filename, byte[] data) throws IOException;

	//--------------------------------------------------------------------
	/**
	 * Callback if attachment has been modified
	 */
	public void modifyAttachment(CharacterHandle charac, Attachment changedAttach) throws IOException;

	//--------------------------------------------------------------------
	public void deleteAttachment(CharacterHandle charac, Attachment toDel) throws IOException;

	//--------------------------------------------------------------------
	public void deleteCharacter(CharacterHandle handle) throws IOException;

	//--------------------------------------------------------------------
	/**
	 * @param newName The new name of the character
	 */
	public void renameCharacter(CharacterHandle handle, String newName) throws IOException;

	//--------------------------------------------------------------------
	/**
	 * Get a list of all persons managed by this repository
	 */
	public List<CharacterHandle> getMyCharacters() throws IOException;

	//--------------------------------------------------------------------
	/**
	 * @return A list of all persons that have the specified rule.
	 */
	public List<CharacterHandle> getMyCharacters(RoleplayingSystem rules) throws IOException;

}
