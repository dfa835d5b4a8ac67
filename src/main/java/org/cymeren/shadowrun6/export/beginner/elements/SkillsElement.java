/*
 * Renders the character's skills as a PDF block made of two side-by-side sub-tables.
 * getAllSkillsSorted builds a flat list in which each skill row is followed by its specialization
 * rows. Shadowrun6Tools.getAsBalancedCategoryTable splits that list into two columns by category,
 * and getTypedSkillsTable renders each column with a header and five cells per row. Category A
 * rows show attribute, rating and pool, while other categories go to addKnowledgeSkillToRow, which
 * prints only the name, the category, and a level for languages.
 */
package org.cymeren.shadowrun6.export.beginner.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.ResourceI18N;
import de.evreza.genericrpg.data.SkillSpecializationValue;
import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun.SkillType;
import de.evreza.shadowrun6.SR6Skill;
import de.evreza.shadowrun6.SR6SkillValue;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.Shadowrun6Tools;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class SkillsElement extends BasicElement {
    /**
     * Both constants are handed unchanged to getAsBalancedCategoryTable as its column count and
     * size arguments.
     */
    private static final int BALANCED_NUMBER_OF_COLUMNS = 2;
    private static final int BALANCED_SIZE = 8;

    public SkillsElement(Shadowrun6Character ch) {
        super(ch);
    }

    @Override
    public PdfPTable get() {
        PdfPTable t = new PdfPTable(1);
        t.setWidthPercentage(100);

        addTable(t, getLabel("label.skills"), getSkillsTable());
        return t;
    }

    private PdfPTable getSkillsTable() {
        PdfPTable table = new PdfPTable(3);
        table.setWidthPercentage(100);
        // The widths are relative, so 33/1/33 gives each sub-table just under half of the total
        // width.
        setRelativeTableWidths(table, new int[] { 33, 1, 33});

        List<SkillRow> allSkills = getAllSkillsSorted();
        // The result is read at index 0 and 1, so the column count must stay at least 2.
        List<Object>[] skillRows = Shadowrun6Tools.getAsBalancedCategoryTable(allSkills, BALANCED_NUMBER_OF_COLUMNS, BALANCED_SIZE, SkillRow::getSkillCategory, Comparator.naturalOrder());

        table.addCell(getWrapperCell(getTypedSkillsTable(skillRows[0], skillRows[0].size())));
        table.addCell(getDummyCell(1));
        // The second column is padded up to the row count of the first column. If the second
        // column is longer, the padding loop does not run, because the start count is negative.
        table.addCell(getWrapperCell(getTypedSkillsTable(skillRows[1], skillRows[0].size())));

        return table;
    }

    private List<SkillRow> getAllSkillsSorted() {
        List<SkillRow> rows = new ArrayList<>();

        List<SR6SkillValue> allSkillValues = character.getSkillValues();
        // Sorts the returned list in place with SkillValueComparator before any rows are built, so
        // the skills, each followed by its specialization rows, appear in that order.
        allSkillValues.sort(new SkillValueComparator());

        for (SR6SkillValue skillValue : allSkillValues) {
            rows.add(new SkillRow(skillValue.getModifiedValue(), SkillRow.RowSkillType.NORMAL, skillValue));
            SkillRow.addSpecializationRow(rows, skillValue);
        }

        return rows;
    }

    private PdfPTable getTypedSkillsTable(List<Object> skillValues, int max) {
        PdfPTable table = new PdfPTable(5);
        table.setWidthPercentage(100);
        setRelativeTableWidths(table, new int[] { 43, 15, 10, 10, 10 });

        table.addCell(getLabelCell(getLabel("label.skill")));
        table.addCell(getLabelCell(getLabel("label.attribute")));
        table.addCell(getLabelCell(getLabel("label.rtg")));
        table.addCell(getLabelCell(getLabel("label.pool")));
        table.addCell(getLabelCell(getLabel("label.type")));

        for (Object object : skillValues) {
            // A null entry in the balanced column is rendered as a full blank row.
            if (object != null) {
                addSkillToRow(table, object);
            } else {
                addEmptySkill(table);
            }
        }

        // pad up to the row count of the first column
        for (int i = max - skillValues.size(); i > 0; i--) {
            addEmptySkill(table);
        }

        return table;
    }

    private void addEmptySkill(PdfPTable table) {
        // Adds one blank cell per column, which is five for these sub-tables, so later rows stay
        // aligned.
        for (int i = 0; i < table.getNumberOfColumns(); i++) {
            table.addCell(getPlainValueCell(" "));
        }
    }

    private void addSkillToRow(PdfPTable table, Object object) {
        String prefix = "";

        // An object that is not a SkillRow adds no cells at all.
        if (!(object instanceof SkillRow)) return;

        // Rows outside category A are delegated to addKnowledgeSkillToRow and return early, so the
        // category cell at the end of this method is not added a second time.
        if (((SkillRow)object).getSkillCategory() != SkillRow.SkillCategory.A) {
            addKnowledgeSkillToRow(table, (SkillRow) object);
            return;
        } else {
            SkillRow rowElement = (SkillRow)object;

            if (rowElement.getSkillType() == SkillRow.RowSkillType.SPECIALIZATION || rowElement.getSkillType() == SkillRow.RowSkillType.EXPERTISE) {
                SkillSpecializationValue<SR6Skill> ssv = (SkillSpecializationValue<SR6Skill>) rowElement.getValue();
                String attrString = ssv.getResolved().getAttribute();
                SR6Skill skill = rowElement.getSkillValue().getModifyable();
                ShadowrunAttribute attribute = skill.getAttribute();
                // A specialization can name its own attribute, and that attribute replaces the
                // skill's default attribute. ShadowrunAttribute.valueOf throws
                // IllegalArgumentException for a name that is not an enum constant.
                if (attrString!=null)
                    attribute = ShadowrunAttribute.valueOf(attrString);

                // The three leading spaces indent the specialization under its parent skill. The
                // rating cell is left blank for these rows.
                table.addCell(getPlainValueCell("   " + ssv.getNameWithoutRating()));
                table.addCell(getPlainValueCell(String.valueOf(attribute.getShortName())));
                table.addCell(getPlainValueCell(" "));
                // The pool gets a bonus of +2 for a specialization and +3 for an expertise. For
                // example, a base pool of 7 prints 9 or 10.
                int mod = (rowElement.getSkillType() == SkillRow.RowSkillType.SPECIALIZATION ? 2 : 3);
                table.addCell(getPlainValueCell(String.valueOf(Shadowrun6Tools.getSkillPool(character, skill, attribute) + mod)));
            }
            else if (rowElement.getSkillValue() instanceof SR6SkillValue) {
                SR6SkillValue skillValue = rowElement.getSkillValue();

                table.addCell(getPlainValueCell(prefix + skillValue.getNameWithoutRating()));
                table.addCell(getPlainValueCell(String.valueOf(skillValue.getModifyable().getAttribute().getShortName())));
                table.addCell(getPlainValueCell(String.valueOf(skillValue.getDistributed())));
                table.addCell(getPlainValueCell(String.valueOf(Shadowrun6Tools.getSkillPool(character, skillValue.getModifyable()))));
            }
        }

        // This fifth cell, the translated category, is reached only by category A rows.
        table.addCell(getPlainValueCell(((SkillRow) object).getSkillCategory().getTranslation()));
    }

    private void addKnowledgeSkillToRow(PdfPTable table, SkillRow rowElement) {
        String suffix = "";

        // If the row's value is not an SR6SkillValue, no cells are added for that row.
        if (rowElement.getValue() instanceof SR6SkillValue) {
            SR6SkillValue skillValue = (SR6SkillValue) rowElement.getValue();

            if (skillValue.getModifyable().getType() == SkillType.LANGUAGE) {
                suffix = " " + getLanguageSuffix(skillValue);
            }

            table.addCell(getPlainValueCell(skillValue.getNameWithoutRating() + suffix));
            table.addCell(getPlainValueCell(" "));
            table.addCell(getPlainValueCell(" "));
            table.addCell(getPlainValueCell(" "));
            table.addCell(getPlainValueCell(rowElement.getSkillCategory().getTranslation()));
        }
    }

    /**
     * A language's distributed points choose its level label. With 0 points the result is "???",
     * and with 2 points the key "label.languagelevel.2" is looked up in the PRINT resources.
     */
    private String getLanguageSuffix(SR6SkillValue skillValue) {
        int points = skillValue.getDistributed();

        if (points == 0)
            return "???";

        return ResourceI18N.get(PRINT, "label.languagelevel." + points);
    }
}
