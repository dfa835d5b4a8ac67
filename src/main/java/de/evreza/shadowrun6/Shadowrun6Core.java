/*
 * Reads the sixth-edition catalogue of skills, actions and mentor spirits once, on first use, from
 * the shadowrun6-data.xml resource beside this class, and answers lookups from that cached copy.
 * Lookups hand out fresh lists but the same entry objects, so identity comparisons against
 * catalogue entries hold. One XML mapper serves both the catalogue and the encoding and decoding
 * of characters.
 */
package de.evreza.shadowrun6;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;

import de.evreza.genericrpg.data.DataItem;
import de.evreza.shadowrun.MentorSpirit;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The catalogue of the sixth edition's skills, actions and mentor spirits, read from its data
 * file, and the XML form of characters.
 */
public class Shadowrun6Core {

	/** The data file's content */
	static class Catalogue {
		/**
		 * The field names are the XML element names; with wrapping turned off, each repeated
		 * skill, action or mentorSpirit element becomes one list entry.
		 */
		List<SR6Skill> skill = new ArrayList<>();
		List<Shadowrun6Action> action = new ArrayList<>();
		List<MentorSpirit> mentorSpirit = new ArrayList<>();
	}

	/**
	 * Works on fields alone, of any visibility, and never on getters or setters. Empty values are
	 * left out when writing and unknown elements are skipped when reading, so an absent list keeps
	 * its empty initial value.
	 */
	private final static XmlMapper MAPPER = XmlMapper.builder()
			.defaultUseWrapper(false)
			.visibility(PropertyAccessor.ALL, Visibility.NONE)
			.visibility(PropertyAccessor.FIELD, Visibility.ANY)
			.serializationInclusion(Include.NON_EMPTY)
			.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
			.enable(SerializationFeature.INDENT_OUTPUT)
			.build();

	private static Catalogue catalogue;

	//-------------------------------------------------------------------
	private static synchronized Catalogue getCatalogue() {
		// The method is synchronized, so concurrent first calls read the file only once. If
		// reading fails, the field stays null and the next call tries again.
		if (catalogue==null) {
			try (InputStream in = Shadowrun6Core.class.getResourceAsStream("shadowrun6-data.xml")) {
				catalogue = MAPPER.readValue(in, Catalogue.class);
			} catch (IOException e) {
				throw new UncheckedIOException("Cannot read the catalogue", e);
			}
		}
		return catalogue;
	}

	//-------------------------------------------------------------------
	/** Null, if the catalogue has no such skill */
	public static SR6Skill getSkill(String id) {
		return getItem(SR6Skill.class, id);
	}

	//-------------------------------------------------------------------
	/** All entries of the catalogue of one class */
	@SuppressWarnings("unchecked")
	public static <T> List<T> getItemList(Class<T> cls) {
		Catalogue cat = getCatalogue();
		// Chooses the list by exact class; any other class, subclasses included, gets an empty
		// list, and getItem then returns null.
		List<?> list = (cls==SR6Skill.class) ? cat.skill : (cls==Shadowrun6Action.class) ? cat.action : (cls==MentorSpirit.class) ? cat.mentorSpirit : List.of();
		return new ArrayList<>((List<T>) list);
	}

	//-------------------------------------------------------------------
	/** Null, if the catalogue has no such entry */
	public static <T extends DataItem> T getItem(Class<T> cls, String id) {
		return getItemList(cls).stream().filter(item -> item.getId().equals(id)).findFirst().orElse(null);
	}

	//-------------------------------------------------------------------
	/** The character's XML form, in UTF-8 */
	public static byte[] encode(Shadowrun6Character charac) throws IOException {
		return MAPPER.writer().withRootName("character").writeValueAsBytes(charac);
	}

	//-------------------------------------------------------------------
	public static Shadowrun6Character decode(byte[] data) throws IOException {
		return MAPPER.readValue(data, Shadowrun6Character.class);
	}

}
