package de.evreza.genericrpg.modification;

/**
 * A modification of one data item, named by its key.
 */
public class DataItemModification extends Modification {

	protected String key;

	//-------------------------------------------------------------------
	public String getKey() {
		return key;
	}

	//-------------------------------------------------------------------
	/**
	 * @return What the key names, in the kind of the reference type
	 */
	public Object getResolvedKey() {
		// Needs the reference type set. What comes back has the kind that type resolves the key
		// to.
		return type.resolve(key);
	}

}
