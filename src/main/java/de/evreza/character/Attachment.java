package de.evreza.character;

import java.nio.file.Path;
import java.util.Date;
import java.util.UUID;

/**
 * Stores any data entry that is not stored in the actual character.
 */
public class Attachment {

	public static enum Format {
		/** Means the object can only be parsed using the rule specific libraries. */
		RULESPECIFIC,
		
		/** Means the object is rule specific but handled by another rules plugin. */
		RULESPECIFIC_EXTERNAL,
		
		/** Deployable (HTML-) file */
		HTML,
		/** Text that may contain HTML markup or BBCODE */
		TEXT,
		/** A PDF */
		PDF,
		
		/** JSON data */
		JSON,

		/** Text that contain BBCODE */
		BBCODE,
		
		/** Image (story specific or fluff picture)  */
		IMAGE
	}

	public static enum Type {
		CHARACTER,
		BACKGROUND,
		/** A character report */
		REPORT
	}

	/**
	 * Transient, so it is not serialized and must be set again with setParent after deserializing.
	 */
	private transient CharacterHandle parent;
	private UUID uuid;
	private Type type;
	private Format format;
	private String name;

	/** Use of external is not compatible with this */
	private byte[] data;

	private Date modified;


	// Can contain a parsed version of the data
	private transient Object userData;

	// If external, contains the path to the file
	private transient Path localFile;

	//--------------------------------------------------------------------
	public Attachment(CharacterHandle parent, UUID uuid, Type type, Format format) {
		this.parent = parent;
		this.uuid   = uuid;
		this.type   = type;
		this.format = format;
	}

	//--------------------------------------------------------------------
	public UUID getID() {
		return uuid;
	}

	//--------------------------------------------------------------------
	public Type getType() {
		return type;
	}

	//--------------------------------------------------------------------
	public void setType(Type type) {
		this.type = type;
	}

	//--------------------------------------------------------------------
	public Format getFormat() {
		return format;
	}

	//--------------------------------------------------------------------
	public void setFormat(Format format) {
		this.format = format;
	}

	//--------------------------------------------------------------------
	public byte[] getData() {
		return data;
	}

	//--------------------------------------------------------------------
	public void setData(byte[] data) {
		this.data = data;
	}

	//--------------------------------------------------------------------
	public Date getLastModified() {
		return modified;
	}

	//--------------------------------------------------------------------
	public void setLastModified(Date date) {
		this.modified = date;
	}

	//--------------------------------------------------------------------
	public String getFilename() {
		return name;
	}

	//--------------------------------------------------------------------
	public void setFilename(String filename) {
		this.name = filename;
	}

	//--------------------------------------------------------------------
	public Object getParsed() {
		return userData;
	}

	//--------------------------------------------------------------------
	public void setUserData(Object parsed) {
		this.userData = parsed;
	}

	//--------------------------------------------------------------------
	public CharacterHandle getParent() {
		return parent;
	}

	//--------------------------------------------------------------------
	/**
	 * @param parent the parent to set
	 */
	public void setParent(CharacterHandle parent) {
		this.parent = parent;
	}

	//--------------------------------------------------------------------
	/**
	 * @return the localFile
	 */
	public Path getLocalFile() {
		return localFile;
	}

	//--------------------------------------------------------------------
	/**
	 * @param localFile the localFile to set
	 */
	public void setLocalFile(Path localFile) {
		this.localFile = localFile;
	}

}
