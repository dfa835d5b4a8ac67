/*
 * Prints a four-column table of the programs on one device: a mark column, the name with rating,
 * the first sentence of the description, and the page. Each program gets a boxed "x", and the rows
 * are padded to four with empty boxes. The mark-cell and short-description helpers are public and
 * static. No header frame is added; the table is returned as built.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.Element;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.items.ItemTemplate;

import java.util.List;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;

/**
 * The programs on a matrix device, each marked as installed, with a short description.
 */
public class ProgramElement extends BasicElement {

	/**
	 * The device whose programs are listed; it is read only when values are printed.
	 */
	private final CarriedItem<ItemTemplate> device;

	//--------------------------------------------------------------------
	public ProgramElement(PrintScheme scheme, Shadowrun6Character character, CarriedItem<ItemTemplate> device) {
		super(scheme, character);
		this.device = device;
	}

	//--------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		PdfPTable table = new PdfPTable(4);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[]{7, 30, 50, 15});
		table.addCell(getCenteredLabelCell(PRINT.getString("label.programs.active"), labelFontRed));
		table.addCell(getLabelCell(PRINT.getString("label.program"), labelFontRed));
		table.addCell(getLabelCell(PRINT.getString("label.programs.desc"), labelFontRed));
		table.addCell(getLabelCell(PRINT.getString("label.page"), labelFontRed));
		// A blank sheet lists no programs, which gives four empty rows.
		List<CarriedItem<ItemTemplate>> programs = (scheme.isPrintingValues()) ? CharacterPrintUtil.getProgramsOnDevice(device) : List.of();
		for (CarriedItem<ItemTemplate> program : programs) {
			table.addCell(getInstalledCell(true));
			table.addCell(getValueCell(program.getNameWithRating()));
			table.addCell(getValueCell(getShortDescription(program.getResolved())));
			table.addCell(getValueCell(CharacterPrintUtil.getPageReference(program.getModifyable().getPageReferences())));
		}
		// With six programs no padding rows follow; with one, three do.
		for (int i=programs.size(); i<4; i++) {
			table.addCell(getNotInstalledCell(true));
			// After the empty mark, one blank cell spans the remaining three columns.
			table.addCell(getBorderedValueCell(" ", 3));
		}
		return table;
	}

	//--------------------------------------------------------------------
	private static PdfPCell getMarkCell(String mark, boolean boxed) {
		// Marks are bold and centred; boxed ones also get a RoundRectangle cell event.
		PdfPCell cell = getPdfPCell(mark, boldFont, false, Element.ALIGN_CENTER);
		if (boxed)
			cell.setCellEvent(new RoundRectangle());
		return cell;
	}

	//--------------------------------------------------------------------
	/**
	 * @param boxed In a rounded box
	 */
	public static PdfPCell getInstalledCell(boolean boxed) {
		return getMarkCell("x", boxed);
	}

	//--------------------------------------------------------------------
	public static PdfPCell getNotInstalledCell(boolean boxed) {
		return getMarkCell(" ", boxed);
	}

	//--------------------------------------------------------------------
	/** The first sentence of the description */
	public static String getShortDescription(ItemTemplate program) {
		String desc = program.getDescription();
		// A missing description prints as a single space.
		if (desc==null)
			return " ";
		// Cuts after the first period that is followed by a space and keeps the period: "Boosts
		// attack. Costs more." gives "Boosts attack.". Text without ". " comes back whole, even
		// when it ends with a period.
		int end = desc.indexOf(". ");
		return (end<0) ? desc : desc.substring(0, end+1);
	}

}
