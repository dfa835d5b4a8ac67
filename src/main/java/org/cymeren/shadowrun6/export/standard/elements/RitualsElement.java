/*
 * Builds the rituals block of the character sheet: a header over a five-column table with name,
 * features, threshold, notes and page reference. There is one row per ritual the character knows,
 * and the notes column is always printed blank for handwritten entries. Blank rows pad the table
 * to at least six rituals before a final row is added.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun.Ritual;
import de.evreza.shadowrun.RitualFeatureReference;
import de.evreza.shadowrun.RitualValue;
import de.evreza.shadowrun6.Shadowrun6Character;

import java.util.List;
import java.util.stream.Collectors;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;

public class RitualsElement extends BasicElement {

    public RitualsElement(PrintScheme printScheme, Shadowrun6Character character) {
        super(printScheme, character);
    }

    @Override
    public PdfPTable get(){
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100f);
        addTableHeader(table, PRINT.getString("label.rituals"), getRitualsTable());
        return table;
    }

    public PdfPTable getRitualsTable(){
        PdfPTable tableRituals = new PdfPTable(5);
        tableRituals.setWidthPercentage(100);
        // The relative widths match the five header cells below, in order: name, features,
        // threshold, notes and page.
        setRelativeTableWidths(tableRituals, new int[]{25, 25, 8, 22, 13});
        tableRituals.addCell(getBorderedLabelCell(PRINT.getString("label.ritualname")));
        tableRituals.addCell(getBorderedLabelCell(PRINT.getString("label.ritualfeatures")));
        tableRituals.addCell(getBCLabelCell(PRINT.getString("label.threshold.short")));
        tableRituals.addCell(getBorderedLabelCell(PRINT.getString("label.notes")));
        tableRituals.addCell(getBorderedLabelCell(PRINT.getString("label.page")));

        List<RitualValue> rituals = character.getRituals();
        for (RitualValue ritualValue: rituals){
            // The printed name, features, threshold and page all come from the ritual definition
            // held by the value, not from the value itself.
            Ritual ritual = ritualValue.getModifyable();
            tableRituals.addCell(getBorderedValueCell(ritual.getName()));
            tableRituals.addCell(getBorderedValueCell(getFeatureString(ritual.getFeatures())));
            tableRituals.addCell(getBCValueCell(String.valueOf(ritual.getThreshold())));
            // The notes cell is left blank on purpose so it can be written in by hand.
            tableRituals.addCell(getBorderedValueCell(" "));
            tableRituals.addCell(getBorderedValueCell((CharacterPrintUtil.getPageReference(ritual.getPageReferences()))));
        }
        // Pad the table with empty rows up to a minimum of six
        for (int i=rituals.size(); i<6; i++)
            tableRituals.addCell(getBorderedValueCell(" ",5));

        addLastRow(tableRituals);
        return tableRituals;
    }

    private String getFeatureString(List<RitualFeatureReference> features) {
        // Joins feature names with ", ", giving an empty string when a ritual has no features.
        return features.stream().map(item -> item.getModifyable().getName()).collect(Collectors.joining(", "));
    }

    private int getRequiredColumns() {
        return 3;
    }
}
