package de.evreza;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * An option of a plug-in that the host sets: it keeps its value, the default given at
 * construction until set.
 */
public class ConfigOption<T> {

	public static enum Type {
		BOOLEAN,
		TEXT,
		CHOICE
	}

	private String id;
	private MultiLanguageResourceBundle res;
	private Type type;
	private T value;
	/**
	 * The list stays empty until setOptions is called. Arrays.asList gives a fixed-size list
	 * backed by the passed array.
	 */
	private List<T> options = List.of();
	private StringConverter<T> converter;

	//-------------------------------------------------------------------
	public ConfigOption(String id, MultiLanguageResourceBundle res, Type type, T defaultValue) {
		this.id    = id;
		this.res   = res;
		this.type  = type;
		this.value = defaultValue;
	}

	//-------------------------------------------------------------------
	public String getId() {
		return id;
	}

	//-------------------------------------------------------------------
	public String getName(Locale loc) {
		// The option's name is looked up under "option." plus its id.
		return res.getString("option."+id, loc);
	}

	//-------------------------------------------------------------------
	@SafeVarargs
	public final ConfigOption<T> setOptions(T... options) {
		this.options = Arrays.asList(options);
		return this;
	}

	//-------------------------------------------------------------------
	public ConfigOption<T> setValueConverter(StringConverter<T> converter) {
		this.converter = converter;
		return this;
	}

	//-------------------------------------------------------------------
	public T getValue() {
		return value;
	}

	//-------------------------------------------------------------------
	public void setValue(T value) {
		this.value = value;
	}

	//-------------------------------------------------------------------
	/**
	 * Sets the value from its text: through the value converter where one is set, else as the
	 * option's type reads it.
	 */
	@SuppressWarnings("unchecked")
	public void setValueFromString(String text) {
		// A converter takes precedence over the type. For BOOLEAN, only "true" in any case gives
		// true. TEXT and CHOICE store the text itself through an unchecked cast, which only fits
		// when T is String. The text is not checked against the options.
		if (converter!=null)
			value = converter.fromString(text);
		else if (type==Type.BOOLEAN)
			value = (T) Boolean.valueOf(text);
		else
			value = (T) text;
	}

}
