/*
 * Renders the full Shadowrun 6 character sheet as an A4 PDF in memory. createPdf first stores the
 * color scheme in BasicElement and registers the page events, an optional background and the
 * footer, before opening the document. It then adds pages in a fixed order, each optional one
 * switched on by a StandardPDFConfiguration option and usually started with a new page and a
 * bookmark. Licensed info, rewards and the missions journal are added only when the print scheme
 * prints values. It finishes with metadata and the encoded character embedded as a header, then
 * closes and returns the bytes. ColorScheme supplies the accent color, background image and logo
 * for each scheme.
 */
package org.cymeren.shadowrun6.export.standard;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfAction;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfOutline;
import com.itextpdf.text.pdf.PdfWriter;

import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.Shadowrun6Core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.cymeren.shadowrun6.export.standard.elements.BasicElement;
import org.cymeren.shadowrun6.export.standard.pages.ActionsPage;
import org.cymeren.shadowrun6.export.standard.pages.CombatPage;
import org.cymeren.shadowrun6.export.standard.pages.ExtendedDataPage;
import org.cymeren.shadowrun6.export.standard.pages.GeneralPage;
import org.cymeren.shadowrun6.export.standard.pages.LicensedInfoPages;
import org.cymeren.shadowrun6.export.standard.pages.MagicPage;
import org.cymeren.shadowrun6.export.standard.pages.MatrixPage;
import org.cymeren.shadowrun6.export.standard.pages.MissionsJournalPage;
import org.cymeren.shadowrun6.export.standard.pages.RewardsPage;
import org.cymeren.shadowrun6.export.standard.pages.RiggerPage;
import org.cymeren.shadowrun6.export.standard.pages.SecondPage;

public class Shadowrun6CharacterPrintSheet {

    /**
     * Enum constants exist once per class loader, so a color set through setColor stays on that
     * constant for every later caller.
     */
    public enum ColorScheme {
        PINK(new BaseColor(198, 7, 151)),
        DARK_PINK(new BaseColor(132, 7, 99)),
        BLUE(new BaseColor(64, 88, 150)),
        GREEN(new BaseColor(35, 141, 150)),
        GREY(new BaseColor(166, 166, 166)),
        
        CUSTOM(null),
        ;
        
        private BaseColor color;
        
        private ColorScheme(BaseColor customColor) {
        	this.color = customColor;
        }
        
        /**
         * Returns the same constant so a call like CUSTOM.setColor(c) can be passed straight on as
         * the scheme.
         */
        public ColorScheme setColor(BaseColor customColor) {
        	this.color = customColor;
        	return this;
        }
        
        /**
         * Only GREY reports no background; every other current constant returns true, so the
         * default branch is not reached.
         */
        public boolean hasBackgroundImage() {
        	switch(this) {
        	case DARK_PINK -> {
        		return true;
        	}
        	case BLUE -> {
        		return true;
        	}
        	case GREEN -> {
        		return true;
        	}
        	case GREY -> {
        		return false;
        	}
        	case PINK -> {
        		return true;
        	}
      	case CUSTOM -> {
      		return true;
      	}
        	default -> {}
        	}
        	
        	return false;
        }
        
        public String getBackgroundImagePath() {
        	// The image is resolved relative to this class's package before the switch, so it must
        	// exist on the classpath even when GREY then returns null.
        	String imagePath = Shadowrun6CharacterPrintSheet.class.getResource("images/sr_background.jpg").toExternalForm();
        	switch(this) {
        	case DARK_PINK -> {
        		return(imagePath);
        	}
        	case BLUE -> {
        		return(imagePath);
        	}
        	case GREEN -> {
        		return(imagePath);
        	}
        	case GREY -> {
        		return null;
        	}
        	case PINK -> {
        		return(imagePath);
        	}
       	case CUSTOM -> {
       		return imagePath;
       	}
        	default -> {
        		return null;
        	}
        	}
        }
        
        public String getLogoPath() {
        	// Unlike the background, the logo is returned as a relative resource path; GREY gets
        	// its own grey variant.
        	String logoPath = "images/sr_logo_trans.png";
        	switch(this) {
        	case DARK_PINK -> {
        		return logoPath;
        	}
        	case BLUE -> {
        		return logoPath;
        	}
        	case GREEN -> {
        		return logoPath;
        	}
        	case GREY -> {
        		return "images/sr_logo_trans_grey.png";
        	}
        	case PINK -> {
        		return logoPath;
        	}
       	case CUSTOM -> {
       		return logoPath;
       	}
        	default -> {
        		return null;
        	}
        	}
        }

		/**
		 * The fallback 132, 7, 99 equals DARK_PINK, so CUSTOM without a color set prints like
		 * DARK_PINK.
		 */
		public BaseColor getColor() {
			if (color != null)
				return color;
			else
				return new BaseColor(132, 7, 99);
		}
    }

	public byte[] createPdf(Shadowrun6Character model, ColorScheme colorScheme, PrintScheme printScheme) throws IOException, DocumentException {
		System.err.println("Shadowrun6CharacterPrintSheet: "+model.getName()+" with "+model.getAttribute(ShadowrunAttribute.ESSENCE));

		// Create doc
		Document document = new Document(PageSize.A4);
		// This is a static setter, so the scheme must be set before any page object below is
		// built.
		BasicElement.setColorScheme(colorScheme);
        // Margins are left 20, right 20, top 10, bottom 20 points.
        document.setMargins(20, 20, 10, 20);

		// Create output stream
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Assign output stream to a pdf writer
		PdfWriter writer = PdfWriter.getInstance(document, bytes);

        // The art box spans 50,50 to 545,792 points inside the 595 by 842 A4 page.
        Rectangle art = new Rectangle(50,  50, 545, 792);
        writer.setBoxSize("art", art);
		// Page events must be registered before document.open so the footer's onOpenDocument runs
		// and creates its template; the background is registered first.
		if (colorScheme.hasBackgroundImage()) {
			writer.setPageEvent(new PdfBackground(colorScheme.getBackgroundImagePath()));
		}
        writer.setPageEvent(new Footer(colorScheme));

		// Open document
		document.open();
		
		// first page: generalities
		Element page = new GeneralPage(printScheme, colorScheme, model).getPage();
		// The first page needs no newPage call because opening the document starts it; the
		// bookmark anchor is added before the content so it lands at the top.
		setBookmark(writer, document, "bm_generel", BasicElement.PRINT.getString("bookmark.generalpage"));
		document.add(page);

		
		// second page: Limits, Qualities, Bonuses and more
		document.newPage();
		// The second page is added without a bookmark, so the outline has no entry for it.
		document.add(new SecondPage(printScheme, colorScheme, model).getPage());
		
		// third page: Combat
		if (StandardPDFConfiguration.OPTION_COMBATPAGE.getValue()) {
			document.newPage();
			setBookmark(writer, document, "bm_combat", BasicElement.PRINT.getString("bookmark.combatpage"));
			document.add(new CombatPage(printScheme, colorScheme, model).getPage());
		}
		
		// fourth page: Matrix
		if (StandardPDFConfiguration.OPTION_MATRIXPAGE.getValue()) {
			document.newPage();
			setBookmark(writer, document, "bm_matrix", BasicElement.PRINT.getString("bookmark.matrixpage"));
			document.add(new MatrixPage(printScheme, colorScheme, model).getPage());
		}
		
		// fifth page: Magic
		if (StandardPDFConfiguration.OPTION_MAGICPAGE.getValue()) {
			document.newPage();
			setBookmark(writer, document, "bm_magic", BasicElement.PRINT.getString("bookmark.magicpage"));
			document.add(new MagicPage(printScheme, colorScheme, model).getPage());
		}
		
		// sixth page: Rigger
		if (StandardPDFConfiguration.OPTION_RIGGERPAGE.getValue()) {
			document.newPage();
			setBookmark(writer, document, "bm_rigger", BasicElement.PRINT.getString("bookmark.rigger"));
			document.add(new RiggerPage(printScheme, colorScheme, model).getPage());
		}
		
		// seventh page: extended data (items)
		if (StandardPDFConfiguration.OPTION_EXTENDEDPAGE.getValue()) {
			document.newPage();
			setBookmark(writer, document, "bm_extended", BasicElement.PRINT.getString("bookmark.extended"));
			document.add(new ExtendedDataPage(printScheme, colorScheme, model).getPage());
		}

		if (StandardPDFConfiguration.OPTION_ACTIONSPAGE.getValue()) {
			// ActionsPage adds its own pages through the document and writer, so no newPage or
			// bookmark is issued here.
			new ActionsPage(printScheme, colorScheme, model)
				.addPages(document, writer);
		}

		// Licensed information
		if ((printScheme.isPrintingValues())
				&& (StandardPDFConfiguration.OPTION_LICENSED_INFO.getValue())) {
			document.newPage();
			setBookmark(writer, document, "bm_licensed", BasicElement.PRINT.getString("bookmark.licensed"));
			// LicensedInfoPages receives the writer and document so it can add several pages
			// itself, one per entry when the single-pages option is on.
			LicensedInfoPages infoPages = new LicensedInfoPages(printScheme, colorScheme, model, writer, document,
					StandardPDFConfiguration.OPTION_LICENSED_INFO_SINGLE_PAGES.getValue());
			infoPages.createLicensedInfoPages();
		}

		// Rewards + History
		if ((printScheme.isPrintingValues()) && (StandardPDFConfiguration.OPTION_HISTORY_STYLE.getValue() == StandardPDFConfiguration.OPTION_HISTORY_NORMAL)) {
			// Rewards and the missions journal are both chosen by the same history style option,
			// compared against two different constants.
			document.newPage();
			setBookmark(writer, document, "bm_history", BasicElement.PRINT.getString("bookmark.history"));
			document.add(new RewardsPage(printScheme, colorScheme, model).getPage());
		}

		// Missions Journal
		if ((printScheme.isPrintingValues()) && (StandardPDFConfiguration.OPTION_HISTORY_STYLE.getValue() == StandardPDFConfiguration.OPTION_HISTORY_MISSIONS)) {
			document.newPage();
			setBookmark(writer, document, "bm_missionsjournal", BasicElement.PRINT.getString("bookmark.missionsjournal"));
			document.add(new MissionsJournalPage(printScheme, colorScheme, model).getPage());
		}

		// Metadata
		
		if (printScheme.isPrintingValues()) {
			document.addTitle(String.format(BasicElement.PRINT.getString("print.document"), model.getName()));
		} else {
			// Without printed values the title is formatted with a blank, so no character name
			// enters the metadata.
			document.addTitle(String.format(BasicElement.PRINT.getString("print.document"), " "));
		}
		document.addAuthor(BasicElement.PRINT.getString("print.authors"));
		document.addKeywords(BasicElement.PRINT.getString("print.keywords"));
		document.addSubject(BasicElement.PRINT.getString("print.subject"));
		document.addCreator(BasicElement.PRINT.getString("print.creator"));
		
		// embed the character data without the image
		byte[] imgBytes = model.getImage();
		// The image is cleared only while encoding, so the embedded XML carries no image bytes; it
		// is put back right after.
		model.setImage(null);
		// The encoded character is stored as a document header named "XML", decoded with UTF-8.
		document.addHeader("XML", new String(Shadowrun6Core.encode(model), "UTF-8"));
		model.setImage(imgBytes);
		// Close document
		document.close();
		
		// Return bytes written
        return bytes.toByteArray();
	}

	/**
	 * Creates an outline entry under the root that jumps to a named destination, then adds a tiny
	 * one-space chunk carrying that destination at the current position. The anchor must be added
	 * to the document or the bookmark has no target. Each destinationId should be unique within
	 * one document.
	 */
	public static void setBookmark(PdfWriter writer, Document document, String destinationId, String name) throws DocumentException {
        PdfContentByte cb = writer.getDirectContent();
        PdfOutline root =cb.getRootOutline();
        /* create a bookmark */
        Chunk anchor = new Chunk(" ", BasicElement.tiniestFont);
        anchor.setLocalDestination(destinationId);
        new PdfOutline(root, PdfAction.gotoLocalPage(destinationId, false),name);
        document.add(anchor);
	}

}
