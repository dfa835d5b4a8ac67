/*
 * Prints one contact as a titled card. get() takes the contact at the stored index and uses its
 * name as the title. It then hands the contact to getContactTable(), or hands it null on a blank
 * sheet so that only the labels are printed.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun.Contact;
import de.evreza.shadowrun6.Shadowrun6Character;

import org.cymeren.shadowrun6.export.standard.PrintScheme;

/**
 * One contact of the character, chosen by its position in getContacts(): name, type, influence,
 * loyalty and description.
 */
public class ConnectionsExtendedElement extends BasicElement {

	/**
	 * Position in the character's contact list; it is expected to be in range, since get() fetches
	 * the contact before it looks at the print mode.
	 */
	private final int index;

	//--------------------------------------------------------------------
	public ConnectionsExtendedElement(PrintScheme printScheme, Shadowrun6Character character, int index) {
		super(printScheme, character);
		this.index = index;
	}

	//--------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		Contact contact = character.getContacts().get(index);
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		// A missing name or a blank sheet leaves the title a single space.
		String name = scheme.isPrintingValues() && contact.getName()!=null ? contact.getName() : " ";
		addTableHeader(table, name, getContactTable(scheme.isPrintingValues() ? contact : null));
		table.setSplitRows(false);
		return table;
	}

	//--------------------------------------------------------------------
	/** Without a contact, the cells stay blank */
	private PdfPTable getContactTable(Contact contact) {
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[]{60, 20, 20});

		table.addCell(getBorderedLabelCell(PRINT.getString("label.contact.type")));
		table.addCell(getBCLabelCell(PRINT.getString("label.influence")));
		table.addCell(getBCLabelCell(PRINT.getString("label.loyalty")));
		table.addCell(getBorderedValueCell(contact!=null && contact.getTypeName()!=null ? contact.getTypeName() : " "));
		// Influence is printed from the contact's rating.
		table.addCell(getBCValueCell(contact!=null ? String.valueOf(contact.getRating()) : " ", true));
		table.addCell(getBCValueCell(contact!=null ? String.valueOf(contact.getLoyalty()) : " ", true));

		String description = (contact!=null) ? contact.getDescription() : null;
		// The description spans all three columns; null or empty prints as a single space.
		table.addCell(getBorderedValueCell((description==null || description.isEmpty()) ? " " : description, 3));
		return table;
	}

}
