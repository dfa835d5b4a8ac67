/*
 * Renders a character as an A4 PDF in memory and returns its bytes. createPdf opens an iText
 * document on a byte stream, writes the name as a heading, adds each element's table in array
 * order, and closes the document before reading out the bytes.
 */
package org.cymeren.shadowrun6.export.beginner;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Font.FontFamily;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import de.evreza.shadowrun6.Shadowrun6Character;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.cymeren.shadowrun6.export.beginner.elements.AdeptPowersElement;
import org.cymeren.shadowrun6.export.beginner.elements.Alignment;
import org.cymeren.shadowrun6.export.beginner.elements.AttributesElement;
import org.cymeren.shadowrun6.export.beginner.elements.AugmentationsElement;
import org.cymeren.shadowrun6.export.beginner.elements.BasicElement;
import org.cymeren.shadowrun6.export.beginner.elements.ComplexFormsElement;
import org.cymeren.shadowrun6.export.beginner.elements.IdLifestyleElement;
import org.cymeren.shadowrun6.export.beginner.elements.QualitiesElement;
import org.cymeren.shadowrun6.export.beginner.elements.SkillsElement;
import org.cymeren.shadowrun6.export.beginner.elements.SpellsElement;
import org.cymeren.shadowrun6.export.beginner.elements.VehiclesElement;

/**
 * The sheet for new players: the character's name and its elements, one below the other.
 */
public class BeginnerCharacterSheet {

	//-------------------------------------------------------------------
	public byte[] createPdf(Shadowrun6Character character) throws IOException, DocumentException {
		// A4 with 30-point margins on all four sides.
		Document document = new Document(PageSize.A4, 30, 30, 30, 30);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Ties the writer to the stream; this has to happen before open so that the document's
		// content reaches the bytes.
		PdfWriter.getInstance(document, bytes);
		document.open();
		document.add(new Paragraph(character.getName(), new Font(FontFamily.HELVETICA, 16, Font.BOLD)));
		// Array order is the print order. The alignment passed sets the side of that element's
		// title, and elements given none use the left side.
		BasicElement[] elements = {
				new AttributesElement(character),
				new SkillsElement(character),
				new QualitiesElement(character, Alignment.LEFT),
				new SpellsElement(character, Alignment.RIGHT),
				new AdeptPowersElement(character),
				new ComplexFormsElement(character),
				new AugmentationsElement(character),
				new VehiclesElement(character, Alignment.LEFT),
				new IdLifestyleElement(character)
		};
		for (BasicElement element : elements)
			document.add(element.get());
		// Closing finishes the PDF, and the stream holds a complete file only after this, so
		// toByteArray must come after it.
		document.close();
		return bytes.toByteArray();
	}

}
