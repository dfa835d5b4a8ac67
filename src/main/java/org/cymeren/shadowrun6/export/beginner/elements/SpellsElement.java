/*
 * Builds a PDF block that lists the character's spells, one six-cell row per spell. Each row holds
 * the name, the short names of type, duration and range, the drain, and a page reference. get
 * places the table under a spells heading through the inherited addTable.
 */
package org.cymeren.shadowrun6.export.beginner.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun.SpellValue;
import de.evreza.shadowrun6.SR6Spell;
import de.evreza.shadowrun6.Shadowrun6Character;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;

public class SpellsElement extends BasicElement {
    public SpellsElement(Shadowrun6Character ch, Alignment alignment) {
        super(ch, alignment);
    }

    public SpellsElement(Shadowrun6Character ch) {
        super(ch);
    }

    @Override
    public PdfPTable get() {
        PdfPTable t = new PdfPTable(1);
        t.setWidthPercentage(100);

        addTable(t, getLabel("label.spells"), getSpellsTable());
        return t;
    }

    private PdfPTable getSpellsTable() {
        int maxCols = 6;
        PdfPTable table = new PdfPTable(maxCols);
        table.setWidthPercentage(100);
        // The six relative widths match maxCols, and the name column gets the largest share.
        setRelativeTableWidths(table, new int[] { 20, 5, 5, 6, 6, 6 });

        table.addCell(getLabelCell(getLabel("label.spell")));
        table.addCell(getLabelCell(getLabel("label.spelltype")));
        table.addCell(getLabelCell(getLabel("label.duration")));
        table.addCell(getLabelCell(getLabel("label.range")));
        table.addCell(getLabelCell(getLabel("label.drain")));
        table.addCell(getLabelCell(getLabel("label.page")));

        for (SpellValue<SR6Spell> spellValue : character.getSpells()) {
            SR6Spell spell = spellValue.getModifyable();
            String spellName = spellValue.getNameWithoutRating();
            table.addCell(getValueCell(spellName));
            table.addCell(getValueCell(String.valueOf(spell.getType().getShortName())));

            table.addCell(getValueCell(String.valueOf(spell.getDuration().getShortName())));
            table.addCell(getValueCell(String.valueOf(spell.getRange().getShortName())));
            // A drain of zero or more is printed as is. A negative drain is printed as its
            // absolute value followed by "+", so -3 becomes "3+".
            if (spell.getDrain() >= 0)
                table.addCell(getValueCell(String.valueOf(spell.getDrain())));
            else
                table.addCell(getValueCell(String.valueOf(Math.abs(spell.getDrain())+"+")));
            // The spell's page references are formatted into a single cell by
            // CharacterPrintUtil.getPageReference.
            table.addCell(getValueCell(CharacterPrintUtil.getPageReference(spell.getPageReferences())));

        }

        return table;
    }
}
