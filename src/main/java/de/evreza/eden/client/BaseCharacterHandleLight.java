/*
 * A character handle whose state goes into and comes out of a Properties object. getProperties
 * writes uuid, rules, name, sync flag and the attachments under numbered keys, and setProperties
 * reads the name, flag and attachments back, loading each attachment's bytes from a file in the
 * handle's directory. The path must be set before setProperties is called. Attachments are matched
 * by ID, so adding one with a known ID replaces the old one.
 */
package de.evreza.eden.client;

import de.evreza.character.Attachment;
import de.evreza.character.CharacterHandle;
import de.evreza.core.RoleplayingSystem;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

/**
 * Handle of a character kept in a directory, described by its metadata.properties.
 */
public class BaseCharacterHandleLight extends CharacterHandle {

	/**
	 * Transient, so Java serialization leaves it out, and it must be set again afterwards.
	 */
	private transient Path path;
	private boolean sync;
	private boolean loadAttemptMade;
	private List<Attachment> attachments = new ArrayList<>();

	//-------------------------------------------------------------------
	public BaseCharacterHandleLight(Path path, RoleplayingSystem rules) {
		// A new handle gets a random UUID.
		this(path, rules, UUID.randomUUID());
	}

	//-------------------------------------------------------------------
	public BaseCharacterHandleLight(Path path, RoleplayingSystem rules, UUID uuid) {
		this.path  = path;
		this.rules = rules;
		this.uuid  = uuid;
	}

	//-------------------------------------------------------------------
	@Override
	public Path getPath() {
		return path;
	}

	//-------------------------------------------------------------------
	public void setPath(Path path) {
		this.path = path;
	}

	//-------------------------------------------------------------------
	/** TRUE, when the character is mirrored on the online service */
	public boolean hasSyncFlag() {
		return sync;
	}

	//-------------------------------------------------------------------
	public void setSyncFlag(boolean sync) {
		this.sync = sync;
	}

	//-------------------------------------------------------------------
	/** TRUE, once the attachments have been read from the metadata */
	public boolean isLoadAttemptMade() {
		return loadAttemptMade;
	}

	//-------------------------------------------------------------------
	public List<Attachment> getAttachments() {
		// The list is copied so callers cannot change it, but the attachments in it are shared.
		return new ArrayList<>(attachments);
	}

	//-------------------------------------------------------------------
	/** Adds the attachment or replaces the one with the same ID */
	public void addAttachment(Attachment attach) {
		// Replacing moves the attachment to the end of the list, so its number in the properties
		// can change.
		removeAttachment(attach);
		attachments.add(attach);
	}

	//-------------------------------------------------------------------
	public void removeAttachment(Attachment attach) {
		attachments.removeIf(tmp -> tmp.getID().equals(attach.getID()));
	}

	//-------------------------------------------------------------------
	public Properties getProperties() {
		Properties pro = new Properties();
		pro.setProperty("uuid", uuid.toString());
		pro.setProperty("rules", rules.name());
		// A null name is left out, and setProperties then keeps the current name as its default.
		if (name!=null)
			pro.setProperty("name", name);
		pro.setProperty("sync", String.valueOf(sync));
		// The numbers run from 0 without gaps, which setProperties relies on, since it stops at
		// the first missing number.
		for (int i=0; i<attachments.size(); i++) {
			Attachment attach = attachments.get(i);
			pro.setProperty("attachment."+i+".id", attach.getID().toString());
			pro.setProperty("attachment."+i+".type", attach.getType().name());
			pro.setProperty("attachment."+i+".format", attach.getFormat().name());
			pro.setProperty("attachment."+i+".file", attach.getFilename());
		}
		return pro;
	}

	//-------------------------------------------------------------------
	/**
	 * Takes name, sync flag and attachments from the metadata; the attachments' data is read
	 * from their files.
	 */
	public void setProperties(Properties pro) {
		name = pro.getProperty("name", name);
		// A missing sync key gives parseBoolean(null), which is false.
		sync = Boolean.parseBoolean(pro.getProperty("sync"));
		// The list is cleared first, so a second call does not add the attachments twice.
		attachments.clear();
		// For example, with keys for 0 and 1 and none for 2, two attachments are read.
		for (int i=0; pro.containsKey("attachment."+i+".id"); i++) {
			// valueOf throws IllegalArgumentException for a type or format name it does not know,
			// which ends the load.
			Attachment attach = new Attachment(this,
					UUID.fromString(pro.getProperty("attachment."+i+".id")),
					Attachment.Type.valueOf(pro.getProperty("attachment."+i+".type")),
					Attachment.Format.valueOf(pro.getProperty("attachment."+i+".format")));
			attach.setFilename(pro.getProperty("attachment."+i+".file"));
			// The file name is resolved against the handle's directory, so the path must not be
			// null.
			Path file = path.resolve(attach.getFilename());
			attach.setLocalFile(file);
			// A file that cannot be read is only logged; the attachment is still added, without
			// data or date.
			try {
				attach.setData(Files.readAllBytes(file));
				attach.setLastModified(new Date(Files.getLastModifiedTime(file).toMillis()));
			} catch (IOException e) {
				System.getLogger("eden.client").log(System.Logger.Level.WARNING, "Cannot read attachment "+file+": "+e);
			}
			attachments.add(attach);
		}
		// Set even when some files could not be read.
		loadAttemptMade = true;
	}

}
