/*
 * Abstract handle holding a character's identity and metadata (UUID, rules, name, short
 * description, last-modified date), plus an optional parsed rule-specific object; subclasses
 * supply getPath. Once a parsed character is set, its short description replaces the stored one.
 */
package de.evreza.character;

import de.evreza.core.RoleplayingSystem;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Date;
import java.util.UUID;

public abstract class CharacterHandle {
	
	/** Do not change */
	protected UUID uuid;
	/** Do not change */
	protected RoleplayingSystem rules;
	
	protected String name;
	/**
	 * Only the no-argument constructor keeps this "-" default; the full constructor overwrites it,
	 * even with null.
	 */
	protected String desc = "-";
	protected Date lastModified;
	
	/**
	 * Marked transient, so Java serialization skips the parsed object and it must be set again
	 * after loading.
	 */
	protected transient RuleSpecificCharacterObject<?,?,?,?> parsedCharac;

	//--------------------------------------------------------------------
	public CharacterHandle() {
	}

	//--------------------------------------------------------------------
	public CharacterHandle(UUID uuid, RoleplayingSystem rules,String name, String desc, Date lastMod) {
		this.uuid = uuid;
		this.rules= rules;
		this.name = name;
		this.desc = desc;
		this.lastModified = lastMod;
	}

	public String getName() {
		return name;
	}

	//--------------------------------------------------------------------
	public String getShortDescription() {
		// The parsed object takes precedence, so setShortDescription has no visible effect while
		// one is attached.
		if (parsedCharac!=null) {
			return parsedCharac.getShortDescription();
		}
		return desc;
	}

	//--------------------------------------------------------------------
	public void setShortDescription(String desc) {
		this.desc = desc;
	}

	public RoleplayingSystem getRuleIdentifier() {
		return rules;
	}

	public Date getLastModified() {
		return lastModified;
	}

	public UUID getUUID() {
		return uuid;
	}

	public void setName(String value) {
		this.name = value;
	}

	public void setRuleIdentifier(RoleplayingSystem rules) {
		this.rules = rules;
	}

	public void setLastModified(Date value) {
		this.lastModified = value;
	}

	//--------------------------------------------------------------------
	public abstract Path getPath();

	//--------------------------------------------------------------------
	public RuleSpecificCharacterObject getCharacter() {
		return parsedCharac;
	}

	//--------------------------------------------------------------------
	public void setCharacter(RuleSpecificCharacterObject charac) throws IOException {
		// Only stores the reference; desc is not updated from it.
		parsedCharac = charac;
	}

}
