/*
 * Renders one character into an in-memory PDF and returns its bytes. The PDF has a bold 14-point
 * Helvetica name line, then a full-width single-column table holding the skills part and then the
 * weapons part, one per row. The paper is A4 when the A4 option is set, otherwise Letter, with
 * 30-point margins on every side.
 */
package org.cymeren.shadowrun6.export.compact;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Font.FontFamily;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import de.evreza.shadowrun6.Shadowrun6Character;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.cymeren.shadowrun6.export.compact.pages.tables.BaseTable;
import org.cymeren.shadowrun6.export.compact.pages.tables.SkillsTable;
import org.cymeren.shadowrun6.export.compact.pages.tables.WeaponsTable;

/**
 * The compact sheet: the character's name and its tables on one page, on the paper the options
 * give.
 */
public class ShadowrunCompactCharacterSheet {

	//-------------------------------------------------------------------
	public byte[] createPdf(Shadowrun6Character character) throws IOException, DocumentException {
		Document document = new Document(CompactPDFConfiguration.OPTION_A4.getValue() ? PageSize.A4 : PageSize.LETTER, 30, 30, 30, 30);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The writer is bound to the document before open, so everything added afterwards goes
		// into the byte buffer.
		PdfWriter.getInstance(document, bytes);
		document.open();
		document.add(new Paragraph(character.getName(), new Font(FontFamily.HELVETICA, 14, Font.BOLD)));
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		table.setSpacingBefore(6);
		// Each part wraps its own table in a cell, so the one-column outer table stacks them one
		// per row.
		for (BaseTable part : new BaseTable[] {new SkillsTable(character), new WeaponsTable(character)})
			table.addCell(part.getCell());
		document.add(table);
		// Closing writes out the end of the PDF; the buffer holds a complete file only after this.
		document.close();
		return bytes.toByteArray();
	}

}
