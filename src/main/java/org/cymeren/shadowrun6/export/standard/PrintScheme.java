package org.cymeren.shadowrun6.export.standard;

/**
 * Whether the sheet shows the character's values or is left empty, to fill in by hand.
 */
public class PrintScheme {

	/**
	 * When false, the elements print blanks instead of the character's values.
	 */
	private final boolean printingValues;

	//-------------------------------------------------------------------
	public PrintScheme(boolean printingValues) {
		this.printingValues = printingValues;
	}

	//-------------------------------------------------------------------
	public boolean isPrintingValues() {
		return printingValues;
	}

}
