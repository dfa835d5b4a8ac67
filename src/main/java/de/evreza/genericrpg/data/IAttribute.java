package de.evreza.genericrpg.data;

/**
 * An attribute of a roleplaying system.
 */
public interface IAttribute {

	public String getName();

	public String getShortName();

}
