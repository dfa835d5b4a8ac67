/*
 * Turns character and attachment operations into HTTP calls through EdenConnection, under the
 * relative path characters/<uuid>. The creating calls take the new UUID from the body of the
 * answer. Errors from the connection reach the caller as IOException.
 */
package de.evreza.eden.client;

import de.evreza.character.Attachment;
import de.evreza.character.CharacterHandle;
import de.evreza.core.RoleplayingSystem;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import static de.evreza.eden.client.EdenConnection.param;

/**
 * Keeps characters and their attachments on the online service.
 */
public class EdenCharacterProvider {

	private EdenConnection eden;

	//-------------------------------------------------------------------
	public EdenCharacterProvider(EdenConnection eden) {
		this.eden = eden;
	}

	//-------------------------------------------------------------------
	private static String path(CharacterHandle handle) {
		// A relative path, which the connection resolves against the service's address.
		return "characters/"+handle.getUUID();
	}

	//-------------------------------------------------------------------
	private static String query(Attachment attach) {
		// param URL-encodes each value; for example, filename "a b.pdf" becomes filename=a+b.pdf.
		return "?"+param("type", attach.getType())+"&"+param("format", attach.getFormat())+"&"+param("filename", attach.getFilename());
	}

	//-------------------------------------------------------------------
	/**
	 * @return Handle with the UUID the service gave the character
	 */
	public CharacterHandle createCharacter(String name, RoleplayingSystem rules) throws IOException {
		// The answer's body is the new UUID as text. It is trimmed to drop whitespace around it,
		// and UUID.fromString throws IllegalArgumentException if the text is not a UUID.
		byte[] uuid = eden.send("POST", "characters?"+param("rules", rules)+"&"+param("name", name), null);
		// The handle gets no local path.
		BaseCharacterHandleLight handle = new BaseCharacterHandleLight(null, rules, UUID.fromString(new String(uuid, StandardCharsets.UTF_8).trim()));
		handle.setName(name);
		return handle;
	}

	//-------------------------------------------------------------------
	public Attachment addAttachment(CharacterHandle handle, Attachment.Type type, Attachment.Format format, String filename, byte[] data) throws IOException {
		// This attachment has no ID yet and serves only to build the query.
		Attachment attach = new Attachment(handle, null, type, format);
		attach.setFilename(filename);
		byte[] id = eden.send("POST", path(handle)+"/attachments"+query(attach), data);
		// The attachment returned carries the service's ID and the data that was sent.
		attach = new Attachment(handle, UUID.fromString(new String(id, StandardCharsets.UTF_8).trim()), type, format);
		attach.setData(data);
		return attach;
	}

	//-------------------------------------------------------------------
	public void modifyAttachment(CharacterHandle handle, Attachment attach) throws IOException {
		// The attachment's current data replaces the stored data, with the type, format and file
		// name in the query.
		eden.send("PUT", path(handle)+"/attachments/"+attach.getID()+query(attach), attach.getData());
	}

	//-------------------------------------------------------------------
	public void deleteAttachment(CharacterHandle handle, Attachment attach) throws IOException {
		eden.send("DELETE", path(handle)+"/attachments/"+attach.getID(), null);
	}

	//-------------------------------------------------------------------
	public void renameCharacter(CharacterHandle handle, String newName) throws IOException {
		eden.send("PUT", path(handle)+"?"+param("name", newName), null);
	}

	//-------------------------------------------------------------------
	public void deleteCharacter(CharacterHandle handle) throws IOException {
		eden.send("DELETE", path(handle), null);
	}

}
