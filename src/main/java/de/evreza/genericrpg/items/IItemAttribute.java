package de.evreza.genericrpg.items;

/**
 * An attribute of items, such as damage or armor, kept as text in the item template.
 */
public interface IItemAttribute {

	/**
	 * Must match the key of the attribute's text in the map PieceOfGear keeps.
	 */
	public String name();

	//-------------------------------------------------------------------
	/**
	 * @return The value the text of this attribute stands for
	 */
	public Object parse(String text);

}
