/*
 * Builds the block for one of the character's SINs, chosen by its index in the character's SIN
 * list. The header shows the SIN name and quality, and the body holds its description, a licenses
 * label and the license names joined by commas. A null entry instead gives a fixed placeholder
 * title over an empty table.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun.LicenseValue;
import de.evreza.shadowrun.SIN;
import de.evreza.shadowrun6.Shadowrun6Character;

import java.util.stream.Collectors;

import org.cymeren.shadowrun6.export.standard.PrintScheme;

public class SINExtendedElement extends BasicElement {
    /**
     * Resolved once in the constructor, so later changes to the character's SIN list do not affect
     * this element.
     */
    private final SIN sin;

    public SINExtendedElement(PrintScheme printScheme, Shadowrun6Character character, int number) {
        super(printScheme, character);
        this.sin = character.getSINs().get(number);
    }

    @Override
    public PdfPTable get(){
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100f);

        // A null SIN gets a placeholder title and an empty one-column table, so the block still
        // takes its place on the sheet.
        if(sin != null){
            addTableHeader(table, getName(sin), getSinTable());
        } else {
            addTableHeader(table, "N.N.", new PdfPTable(1));
        }
        // Rows of the outer table are not split across pages, which keeps the header and its SIN
        // table together.
        table.setSplitRows(false);
        return table;
    }

    private String getName(SIN sin) {
        // Names longer than 25 characters are cut to 25 and followed by "...", e.g. a 30-character
        // name becomes 25 characters plus "...".
        String name = sin.getName().length() > 25 ? sin.getName().substring(0, 25) + "..." : sin.getName();
        name += " - " + PRINT.getString("label.sin_quality") + " ";
        // A real SIN prints a localized word where a fake one prints its numeric quality value.
        if(sin.getQuality() == SIN.FakeRating.REAL_SIN){
            name += PRINT.getString("label.sin.original");
        }else {
            name += String.valueOf(sin.getQualityValue());
        }
        return name;
    }

    private PdfPTable getSinTable(){
        PdfPTable tableSINExtended = new PdfPTable(1);
        tableSINExtended.setWidthPercentage(100);

        String description = sin.getDescription();
        // A null or empty description is replaced by a space so the bordered cell is still drawn.
        if(description == null || description.isEmpty()){
            description = " ";
        }
        tableSINExtended.addCell(getBorderedValueCell(description));
        tableSINExtended.addCell(getBorderedLabelCell(PRINT.getString("label.licenses")));
        tableSINExtended.addCell(getBorderedValueCell(getLicenseString()));

        // Inner rows may split across pages right away, and the last row is stretched to fill the
        // remaining height.
        tableSINExtended.setSplitRows(true);
        tableSINExtended.setSplitLate(false);
        tableSINExtended.setExtendLastRow(true, true);

        return tableSINExtended;
    }

    private String getLicenseString() {
        return character
                .getLicenses(sin)
                .stream()
                .map(LicenseValue::getName)
                .collect(Collectors.joining(", "));
    }

    private int getRequiredColumns() {
        return 3;
    }
}
