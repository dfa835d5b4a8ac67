package de.evreza.genericrpg.items;

/**
 * A place on an item where other items can be mounted.
 */
public class Hook {

	private String name;

	//-------------------------------------------------------------------
	public String getName() {
		return name;
	}

}
