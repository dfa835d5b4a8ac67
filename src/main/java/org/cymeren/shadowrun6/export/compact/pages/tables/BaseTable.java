package org.cymeren.shadowrun6.export.compact.pages.tables;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun6.Shadowrun6Character;

/**
 * A table of the compact sheet about one part of a character.
 */
public abstract class BaseTable {

	protected Shadowrun6Character character;
	private boolean bordered;

	//-------------------------------------------------------------------
	/**
	 * @param bordered Framed by a thin line
	 */
	public BaseTable(Shadowrun6Character character, boolean bordered) {
		this.character = character;
		this.bordered = bordered;
	}

	//-------------------------------------------------------------------
	public abstract PdfPTable createTable();

	//-------------------------------------------------------------------
	/** The table as a cell, framed where bordered */
	public PdfPCell getCell() {
		// Every call builds a new table from createTable, so the cell never reuses an earlier
		// table.
		PdfPCell cell = new PdfPCell(createTable());
		// The grey border colour is always set but only drawn when bordered.
		cell.setBorder(bordered ? Rectangle.BOX : Rectangle.NO_BORDER);
		cell.setBorderColor(BaseColor.GRAY);
		cell.setPadding(3);
		return cell;
	}

}
