/*
 * Holds one ResourceBundle per language under a shared base name and looks up strings by locale,
 * falling back to the language of the first locale passed to a constructor. The constructors
 * differ only in how they build the base name and which module they load from. Missing keys and
 * missing language bundles are logged once per JVM, using static lists shared by every instance.
 * Missing keys are also appended to missing-keys.txt, which the static initializer opens either in
 * the "logdir" system-property directory or in a fresh temp directory. flushMissingKeys pushes
 * buffered lines to disk, and both format overloads hand off to ResourceI18N.format.
 */
package de.evreza;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.System.Logger.Level;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MultiLanguageResourceBundle {

	private final static System.Logger logger = System.getLogger("evreza");

	/**
	 * The writers are shared by all instances and stay null if the static initializer fails, which
	 * is why every use checks for null first.
	 */
	protected static PrintWriter MISSING_FILE;
	protected static PrintWriter MISSING;
	protected static PrintWriter MISSING_DESC;
	/**
	 * Static, so a key reported for one bundle is not reported again when it is missing from
	 * another bundle.
	 */
	protected static List<String> reportedKeys = new ArrayList<>();
	protected static List<String> reportedFiles = new ArrayList<>();

	protected static Path myPath;
	static {
		try {
			// Without a "logdir" property, the report files go into a new temp directory whose
			// path is printed to stderr.
			if (System.getProperty("logdir") == null) {
				myPath = Files.createTempDirectory("evreza");
				MISSING = new PrintWriter(myPath + System.getProperty("file.separator") + "/missing-keys.txt");
				MISSING_DESC = new PrintWriter(myPath + System.getProperty("file.separator") + "/missing-keys-help.txt");
				MISSING_FILE = new PrintWriter(myPath + System.getProperty("file.separator") + "/missing-files.txt");
				myPath.toFile().deleteOnExit();
				System.err.println("Missing keys written to " + myPath);
			} else {
				myPath = Paths.get(System.getProperty("logdir"));
				MISSING = new PrintWriter(myPath + System.getProperty("file.separator") + "/missing-keys.txt");
				MISSING_DESC = new PrintWriter(myPath + System.getProperty("file.separator") + "/missing-keys-help.txt");
				MISSING_FILE = new PrintWriter(myPath + System.getProperty("file.separator") + "/missing-files.txt");
				System.err.println("Missing keys written to " + System.getProperty("logdir") + System.getProperty("file.separator")
				+ "/missing-keys.txt");
			}
		} catch (IOException e) {
			// An IOException here leaves any writer not yet opened as null, and lookups still work
			// without the report file.
			logger.log(Level.ERROR, "Failed setting up file for missing keys", e);
		}
	}

	private String bundleName;
	private String defaultLang;
	/**
	 * Keyed by language code only, so en_US and en_GB share the entry "en" and the later locale's
	 * bundle replaces the earlier one.
	 */
	private Map<String, ResourceBundle> resources;


	//--------------------------------------------------------------------
	public MultiLanguageResourceBundle(String id, String resourcePrefix, Locale...locales) {
		// Builds the full name as prefix, lower-cased id, ".i18n.", lower-cased id: id "Foo" with
		// prefix "de.evreza" gives "de.evreza.foo.i18n.foo".
		this(resourcePrefix+"."+id.toLowerCase()+".i18n."+id.toLowerCase(), locales);
	}

	//-------------------------------------------------------------------

	public MultiLanguageResourceBundle(String fullName, Locale... locales) {
		bundleName = fullName;

		resources = new HashMap<>();

		// With no locales, defaultLang stays null and the map stays empty, so getDefault returns
		// null.
		for (Locale loc : locales) {
			if (defaultLang == null)
				defaultLang = loc.getLanguage();
			// If no bundle exists for a locale, getBundle's MissingResourceException propagates
			// out of the constructor.
			ResourceBundle bundle = ResourceBundle.getBundle(bundleName, loc);
			resources.put(loc.getLanguage(), bundle);
		}
	}

	//-------------------------------------------------------------------

	public MultiLanguageResourceBundle(Class<?> cls, Locale... locales) {
		bundleName = cls.getName();

		resources = new HashMap<>();

		for (Locale loc : locales) {
			if (defaultLang == null)
				defaultLang = loc.getLanguage();
			try {
				// Loads through the class's module; any failure is logged with the class and
				// module, then rethrown.
				ResourceBundle bundle = ResourceBundle.getBundle(cls.getName(), loc, cls.getModule());
				resources.put(loc.getLanguage(), bundle);
			} catch (Exception e) {
				logger.log(Level.ERROR, "Failed loading " + cls.getName() + ".properties for module " + cls.getModule());
				throw e;
			}
		}
	}

	//-------------------------------------------------------------------

	public MultiLanguageResourceBundle(Class<?> cls, String name, Locale... locales) {
		// Uses the class's package plus the name: a class in "de.evreza" with name "Labels" gives
		// "de.evreza.Labels".
		bundleName = cls.getPackageName()+"."+name;

		resources = new HashMap<>();

		for (Locale loc : locales) {
			if (defaultLang == null)
				defaultLang = loc.getLanguage();
			ResourceBundle bundle = ResourceBundle.getBundle(bundleName, loc, cls.getModule());
			resources.put(loc.getLanguage(), bundle);
		}
	}

	//-------------------------------------------------------------------
	public ResourceBundle getDefault() {
		return resources.get(defaultLang);
	}

	//-------------------------------------------------------------------
	public String getBundleName() {
		return bundleName;
	}

	//-------------------------------------------------------------------
	public String getString(String key) {
		// Turns the default language back into a Locale, so default lookups get the same fallback
		// and reporting as explicit ones.
		return getString(key, Locale.forLanguageTag(defaultLang));
	}

	//-------------------------------------------------------------------
	public String format(String key, Object... data) {
		return ResourceI18N.format(resources.get(defaultLang), key, data);
	}

	//-------------------------------------------------------------------
	public String format(String key, Locale loc, Object... data) {
		// An unknown language silently falls back to the default bundle here, whereas getString
		// logs the missing file.
		if (resources.get(loc.getLanguage()) == null) {
			return ResourceI18N.format(resources.get(defaultLang), key, data);
		} else {
			return ResourceI18N.format(resources.get(loc.getLanguage()), key, data);
		}
	}

	//-------------------------------------------------------------------
	public String getString(String key, Locale loc) {
		// Keys ending in ".null" are rejected before any lookup.
		if (key.endsWith(".null"))
			throw new IllegalArgumentException("I18N key contains Null");

		try {
			if (resources.get(loc.getLanguage())==null) {
				// Example: bundle "de.evreza.Labels" asked for French records
				// "de.evreza.Labels_fr" once, then answers from the default bundle.
				String searchKey = bundleName+"_"+loc.getLanguage();
				if (!reportedFiles.contains(searchKey)) {
					reportedFiles.add(searchKey);
					logger.log(Level.ERROR, "No file {0}", searchKey);
				}
				return resources.get(defaultLang).getString(key);
			} else
				return resources.get(loc.getLanguage()).getString(key);
		} catch (MissingResourceException e) {
			// Missing ".prodname" keys return the key itself without being logged or written.
			if (key.endsWith(".prodname"))
				return key;

			if (!reportedKeys.contains(e.getKey())) {
				reportedKeys.add(e.getKey());

				// Exceptions to not report on
				if (!key.endsWith(".desc") && !key.endsWith(".page") && !key.endsWith(".wifi"))
					logger.log(Level.WARNING, String.format(loc+" key missing:    %s  in  %s", e.getKey(), bundleName));
				if (MISSING != null)
					MISSING.println(e.getKey() + "=");
			}
			return key;
		}
	}

	//-------------------------------------------------------------------
	public String getString(List<String> keys, Locale loc) {
		// Only the first bundle found is searched: if the locale's bundle exists, the default
		// bundle is not consulted for keys it lacks.
		ResourceBundle RES = resources.get(loc.getLanguage());
		if (RES==null) {
			RES = resources.get(defaultLang);
		}
		if (RES==null) {
			logger.log(Level.ERROR, "Missing resource bundle {0} for language {1} or {2}", bundleName, loc.getLanguage(), defaultLang);
			throw new NullPointerException("Missing language instance for "+loc.getLanguage()+" of "+bundleName);
		}

		// The first key present in the list wins.
		for (String key : keys) {
			if (RES.containsKey(key))
				return RES.getString(key);
		}
		logger.log(Level.ERROR, "None of the following keys found: "+keys+" in "+bundleName);
		for (String tmp : keys) {
			if (!reportedKeys.contains(tmp)) {
				reportedKeys.add(tmp);
				// Exceptions to not report on, as in getString(String, Locale)
				if (!tmp.endsWith(".desc") && !tmp.endsWith(".page") && !tmp.endsWith(".wifi"))
					logger.log(Level.WARNING, String.format("key missing:    %s  in  %s", tmp, bundleName));
				if (MISSING != null)
					MISSING.println(tmp+"=");
			}
		}

		// Unlike the single-key getString, which returns the key, this returns null when no key
		// matches.
		return null;
	}

	//-------------------------------------------------------------------
	public String getBaseBundleName() {
		return resources.get(defaultLang).getBaseBundleName();
	}

	//-------------------------------------------------------------------
	public static void flushMissingKeys() {
		// Flushing is needed because PrintWriter buffers, and nothing here closes the writers.
		if (MISSING!=null)
			MISSING.flush();
		if (MISSING_DESC!=null)
			MISSING_DESC.flush();
	}

}
