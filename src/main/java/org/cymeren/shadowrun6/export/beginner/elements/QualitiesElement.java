/*
 * Builds a PDF block that lists a character's qualities in two columns, positive on the left and
 * negative on the right, with a narrow empty column between them. get puts the inner table under a
 * qualities heading through the inherited addTable. getQualitiesTable writes the column headers,
 * then calls sortQualities to split the qualities into two lists of display names. It then fills
 * rows pairwise, padding the shorter side with blank cells.
 */
package org.cymeren.shadowrun6.export.beginner.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun.QualityValue;
import de.evreza.shadowrun6.Shadowrun6Character;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class QualitiesElement extends BasicElement {
    public QualitiesElement(Shadowrun6Character ch, Alignment alignment) {
        super(ch, alignment);
    }

    @Override
    public PdfPTable get() {
        PdfPTable t = new PdfPTable(1);
        t.setWidthPercentage(100);

        addTable(t, getLabel("label.qualities"), getQualitiesTable());
        return t;
    }

    private PdfPTable getQualitiesTable() {
        PdfPTable table = new PdfPTable(3);
        table.setWidthPercentage(100);
        // The relative widths 48/4/48 make the two content columns equal with a thin gap, and the
        // three entries match the three columns of the table.
        setRelativeTableWidths(table, new int[] { 48, 4, 48 });

        table.addCell(getLabelCell(getLabel("label.positive").toUpperCase()));
        table.addCell(getDummyCell(1));
        table.addCell(getLabelCell(getLabel("label.negative").toUpperCase()));

        List<QualityValue> qualities = character.getQualities();
        List<String> positiveQualities = new ArrayList<>();
        List<String> negativeQualities = new ArrayList<>();

        // Splits the qualities only by their positive flag, so each list keeps the order in which
        // the character returns the qualities.
        sortQualities(qualities, positiveQualities, negativeQualities);

        // Rows run to the length of the longer list. For example, 3 positive and 1 negative give 3
        // rows, and the right column of rows 2 and 3 is a blank cell.
        int maxQualitySize = Math.max(positiveQualities.size(), negativeQualities.size());

        for (int i = 0; i < maxQualitySize; i++) {
            if (i < positiveQualities.size()) {
                String name = positiveQualities.get(i);
                table.addCell(getPlainValueCell(name));
            } else {
                // A blank cell still has to be added, because the table fills cells row by row and
                // a missing cell would shift every later cell one column left.
                table.addCell(getPlainValueCell(" "));
            }

            table.addCell(getDummyCell(1));

            if (i < negativeQualities.size()) {
                String name = negativeQualities.get(i);
                table.addCell(getPlainValueCell(name));
            } else {
                table.addCell(getPlainValueCell(" "));
            }
        }

        return table;
    }

    /**
     * Each name gets its decision text appended in parentheses when that text is non-empty, so a
     * quality "X" with decision "Y" is shown as "X (Y)". The text is resolved for the JVM default
     * locale.
     */
    private void sortQualities(List<QualityValue> qualities, List<String> positiveQualities, List<String> negativeQualities) {
        for (QualityValue quality : qualities) {
            String name = quality.getName();

            if (quality.getModifyable().isPositive()) {
                if (!quality.getDecisionString(Locale.getDefault()).isEmpty()) {
                    name += " (" + quality.getDecisionString(Locale.getDefault()) + ")";
                }
                positiveQualities.add(name);
            }  else {
                if (!quality.getDecisionString(Locale.getDefault()).isEmpty()) {
                    name += " (" + quality.getDecisionString(Locale.getDefault()) + ")";
                }
                negativeQualities.add(name);
            }
        }
    }
}
