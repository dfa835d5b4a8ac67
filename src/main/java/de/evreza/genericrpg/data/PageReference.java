package de.evreza.genericrpg.data;

/**
 * Where a data item is described: a page in a product, per language.
 */
public class PageReference {

	/**
	 * Each reference holds one language, so an item described in several languages has several
	 * references.
	 */
	private String language;
	private String product;
	private int page;

	//-------------------------------------------------------------------
	public String getLanguage() {
		return language;
	}

	//-------------------------------------------------------------------
	public String getProductShortName() {
		return product;
	}

	//-------------------------------------------------------------------
	public int getPage() {
		return page;
	}

}
