/*
 * Builds the PDF block for a character's rigger console, showing the stats of the console returned
 * by Shadowrun6Tools.getBestRCC. get wraps the four-column table from getRiggerConsoleTable under
 * a localized header. When a console exists, the table shows Data Processing, Firewall, Device
 * Rating and slaved capacity. When the scheme prints values, it adds a matrix status monitor, a
 * programs table and a drones table. Programs count as installed only when they appear among the
 * console's accessories (getProgramsOnDevice, isProgramInstalled). Without a console, the same
 * layout is printed with blank value cells and drone-action labels so it can be filled in by hand.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.Chunk;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.Shadowrun6Tools;
import de.evreza.shadowrun6.items.ItemSubType;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.ItemType;
import de.evreza.shadowrun6.items.ItemUtil;
import de.evreza.shadowrun6.items.SR6ItemAttribute;
import de.evreza.shadowrun6.vehicle.DroneAction;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;

public class RiggerConsoleElement extends BasicElement {

    public RiggerConsoleElement(PrintScheme scheme, Shadowrun6Character character) {
        super(scheme, character);
    }

    @Override
    public PdfPTable get(){
        PdfPTable consoleOuter = new PdfPTable(1);
        consoleOuter.setWidthPercentage(100.0f);
        addTableHeader(consoleOuter, PRINT.getString("label.riggerconsole"), getRiggerConsoleTable());
        return consoleOuter;
    }

    private PdfPTable getRiggerConsoleTable(){
        PdfPTable tableRiggerConsole = new PdfPTable(4);
        tableRiggerConsole.setWidthPercentage(100.0f);
        // Four columns hold two label/value pairs per row, so cells must be added in pairs (or
        // with matching colspans) for each row to complete.
        setRelativeTableWidths(tableRiggerConsole, new int[]{30, 20, 30, 20});

        // A null result selects the else branch, which prints a blank form instead of console
        // values.
        CarriedItem<ItemTemplate> console = Shadowrun6Tools.getBestRCC(character);
        if (console != null) {
            // The console name spans all four columns and so forms a row of its own.
            tableRiggerConsole.addCell(getBorderedLabelCell(console.getNameWithoutRating(), labelFontRed, 4));
            tableRiggerConsole.addCell(getBorderedLabelCell(SR6ItemAttribute.DATA_PROCESSING.getName(), normalFont));
            tableRiggerConsole.addCell(getBorderedValueCell(String.valueOf(console.getAsValue(SR6ItemAttribute.DATA_PROCESSING).getModifiedValue()), false));
            tableRiggerConsole.addCell(getBorderedLabelCell(SR6ItemAttribute.FIREWALL.getName(), normalFont));
            tableRiggerConsole.addCell(getBorderedValueCell(String.valueOf(console.getAsValue(SR6ItemAttribute.FIREWALL).getModifiedValue()), false));
            tableRiggerConsole.addCell(getBorderedLabelCell(SR6ItemAttribute.DEVICE_RATING.getName(), normalFont));
            // Device Rating is kept in a local because both the slaved count and the matrix status
            // are derived from it.
            int deviceRating = console.getAsValue(SR6ItemAttribute.DEVICE_RATING).getModifiedValue();
            tableRiggerConsole.addCell(getBorderedValueCell(String.valueOf(deviceRating), false));
            tableRiggerConsole.addCell(getBorderedLabelCell(PRINT.getString("label.riggerconsole.slaved"), normalFont));
            // Slaved capacity is three times the Device Rating, e.g. Device Rating 4 gives 12.
            tableRiggerConsole.addCell(getBorderedValueCell(String.valueOf(deviceRating*3), false));

            // When values are not printed, only the name row and the two stat rows appear, with no
            // matrix monitor, programs or drones.
            if (scheme.isPrintingValues()) {
                // Matrix status is 8 plus half the Device Rating rounded up, e.g. Device Rating 5
                // gives 8 + ceil(2.5) = 11 boxes.
                int matrixStatus = 8 + (int) Math.ceil((double) deviceRating / 2);
                addMatrixStatus(tableRiggerConsole, matrixStatus);

                PdfPCell riggerTableCell = getWrapperCell(getProgramsTable(console));
                // The nested table must span all four columns so that it occupies a full row of
                // the outer table.
                riggerTableCell.setColspan(4);
                tableRiggerConsole.addCell(riggerTableCell);

				// A one-row spacer in the smallest font separates the programs table from the
				// drones table.
				tableRiggerConsole.addCell(getBorderedValueCell(" ", tiniestFont, 4));

                riggerTableCell = getWrapperCell(getDronesTable(console));
                riggerTableCell.setColspan(4);
                tableRiggerConsole.addCell(riggerTableCell);

            }
        } else {
            tableRiggerConsole.addCell(getBorderedLabelCell(" ", labelFontRed, 4));
            tableRiggerConsole.addCell(getBorderedLabelCell(SR6ItemAttribute.DATA_PROCESSING.getName(), normalFont));
            tableRiggerConsole.addCell(getBorderedValueCell(" "));
            tableRiggerConsole.addCell(getBorderedLabelCell(SR6ItemAttribute.FIREWALL.getName(), normalFont));
            tableRiggerConsole.addCell(getBorderedValueCell(" "));
            tableRiggerConsole.addCell(getBorderedLabelCell(SR6ItemAttribute.DEVICE_RATING.getName(), normalFont));
            tableRiggerConsole.addCell(getBorderedValueCell(" "));
            tableRiggerConsole.addCell(getBorderedLabelCell(PRINT.getString("label.riggerconsole.slaved"), normalFont));
            tableRiggerConsole.addCell(getBorderedValueCell(" "));
            // Five drone-action labels follow in the blank form, each shown as the action name
            // with the short name of the attribute it uses.
            tableRiggerConsole.addCell(getBorderedLabelCell(getDroneActionLabel(DroneAction.EVADE, SR6ItemAttribute.PILOT), normalFont));
            tableRiggerConsole.addCell(getBorderedValueCell(" "));
            tableRiggerConsole.addCell(getBorderedLabelCell(getDroneActionLabel(DroneAction.CRACKING, SR6ItemAttribute.SENSORS), normalFont));
            tableRiggerConsole.addCell(getBorderedValueCell(" "));
            tableRiggerConsole.addCell(getBorderedLabelCell(getDroneActionLabel(DroneAction.PERCEPTION, SR6ItemAttribute.SENSORS), normalFont));
            tableRiggerConsole.addCell(getBorderedValueCell(" "));
            tableRiggerConsole.addCell(getBorderedLabelCell(getDroneActionLabel(DroneAction.PILOT, SR6ItemAttribute.PILOT), normalFont));
            tableRiggerConsole.addCell(getBorderedValueCell(" "));
            tableRiggerConsole.addCell(getBorderedLabelCell(getDroneActionLabel(DroneAction.STEALTH, SR6ItemAttribute.PILOT), normalFont));
            tableRiggerConsole.addCell(getBorderedValueCell(" "));
            // The fifth drone-action pair leaves two columns open, and this blank cell of span 2
            // completes that row.
            tableRiggerConsole.addCell(getBorderedValueCell(" ", 2));

            // With a null console, isProgramInstalled always returns false, so every subtype
            // section prints as one empty bordered row to be filled in by hand.
            PdfPCell riggerTableCell = getWrapperCell(getProgramsTable(null));
            riggerTableCell.setColspan(4);
            tableRiggerConsole.addCell(riggerTableCell);
        }
        return tableRiggerConsole;
    }

    /**
     * Lists every carried item of the drone types as one row: an installed marker, the item count
     * and the name without rating.
     */
    private PdfPTable getDronesTable(CarriedItem<ItemTemplate> console) {
        PdfPTable tableSlaved = new PdfPTable(3);
        tableSlaved.setWidthPercentage(100.0f);
        setRelativeTableWidths(tableSlaved, new int[]{10, 15, 70});
        tableSlaved.setSpacingBefore(10f);

        tableSlaved.addCell(getCenteredLabelCell(PRINT.getString("label.drone.rigged"), labelFontRed));
        tableSlaved.addCell(getLabelCell(PRINT.getString("label.count.short"), labelFontRed));

        Paragraph p = new Paragraph();
        p.add(new Chunk(PRINT.getString("label.drone"), labelFontRed));
        // The maximum shown beside the heading is the same three-times-Device-Rating figure
        // printed as the slaved value.
        String anzahl = "   (" + PRINT.getString("label.programs.max") + " ";
        if(console != null){
            int deviceRating = console.getAsValue(SR6ItemAttribute.DEVICE_RATING).getModifiedValue();
            anzahl += String.valueOf(deviceRating * 3)+ ")";
            p.add(new Chunk(anzahl, greyFontSmall));
        }
        PdfPCell cell = new PdfPCell(p);
        cell.setBorder(Rectangle.NO_BORDER);
        tableSlaved.addCell(cell);

        List<CarriedItem<ItemTemplate>> drones = character.getCarriedItems(ItemType.droneTypes());
        for (CarriedItem<ItemTemplate> drone : drones) {
            tableSlaved.addCell(ProgramElement.getInstalledCell(true));
            tableSlaved.addCell(getValueCell(String.valueOf(drone.getCount())));
            tableSlaved.addCell(getValueCell(drone.getNameWithoutRating()));
        }
        return tableSlaved;
    }

    /**
     * Builds a four-column table with a marker, a program name, a description and a page
     * reference, followed by one section per software subtype.
     */
    private PdfPTable getProgramsTable(CarriedItem<ItemTemplate> console) {
        PdfPTable tableProgramm = new PdfPTable(4);
        tableProgramm.setWidthPercentage(100f);
        setRelativeTableWidths(tableProgramm, new int[]{7, 30, 50, 15});
        tableProgramm.setSpacingBefore(5f);
        tableProgramm.addCell(getCenteredLabelCell(PRINT.getString("label.programs.active"), labelFontRed));
        Paragraph p = new Paragraph();
        p.add(new Chunk(PRINT.getString("label.program"), labelFontRed));
        String anzahl = "    (" + PRINT.getString("label.programs.max") + " ";
        if(console != null){
            anzahl += String.valueOf(console.getAsValue(SR6ItemAttribute.CONCURRENT_PROGRAMS).getModifiedValue());
            p.add(new Chunk(anzahl + ")", greyFontSmall));
        }
        PdfPCell cell = new PdfPCell(p);
        cell.setBorder(Rectangle.NO_BORDER);
        tableProgramm.addCell(cell);
        tableProgramm.addCell(getLabelCell(PRINT.getString("label.programs.desc"), labelFontRed));
        tableProgramm.addCell(getLabelCell(PRINT.getString("label.page"), labelFontRed));

        // Sections appear in a fixed order: rigger programs, autosofts, skillsofts, then the
        // subtype ESOFT.
        createProgramCells(console, tableProgramm, ItemSubType.RIGGER_PROGRAM);
        createProgramCells(console, tableProgramm, ItemSubType.AUTOSOFT);
        createProgramCells(console, tableProgramm, ItemSubType.SKILLSOFT);
        createProgramCells(console, tableProgramm, ItemSubType.ESOFT);
        return tableProgramm;
    }

    private void createProgramCells(CarriedItem<ItemTemplate> console, PdfPTable table, ItemSubType subtype) {
        List<CarriedItem<ItemTemplate>> programs = getInstalledPrograms(subtype, console);
        // A non-empty subtype gets a heading row: an empty first cell plus a label spanning the
        // other three columns, then one row per program.
        if (!programs.isEmpty()) {
            table.addCell(getDummyCell(1, labelFontSmall));
            PdfPCell labelCell = getLabelCell(subtype.getName(), fontMiddleBold, 3);
            labelCell.setPaddingTop(5f);
            table.addCell(labelCell);
            addProgramsToTable(console, table, programs);
        } else {
            // An empty subtype still gets one blank bordered row spanning all columns, so the
            // section stays visible on the sheet.
            table.addCell((getBorderedLabelCell(" ", table.getNumberOfColumns())));
        }
    }

    private List<CarriedItem<ItemTemplate>> getInstalledPrograms(ItemSubType subType, CarriedItem<ItemTemplate> device) {
        List<CarriedItem<ItemTemplate>> carriedItems = character.getCarriedItems(ItemType.SOFTWARE);
        // Keeps only carried software that is on the given device and whose subtype matches, so
        // with a null device the result is always empty.
        return carriedItems.stream().filter(i -> isProgramInstalled(i, device) && CharacterPrintUtil.getItemSubType(i) == subType).collect(Collectors.toList());
    }

    private void addProgramsToTable(CarriedItem<ItemTemplate> console, PdfPTable table, List<CarriedItem<ItemTemplate>> programs) {
        for (CarriedItem<ItemTemplate> program : programs) {
            table.addCell(getStatusCell(program, console));
            // The rating suffix comes from the matching accessory on the console, not from the
            // carried software item itself.
            String actionValue = getActionValue(program.getModifyable().getId(), console);
            table.addCell(getLabelCell(program.getNameWithoutRating() + actionValue, normalFont));
            table.addCell(getLabelCell(ProgramElement.getShortDescription(program.getResolved()), normalFont));
            table.addCell(getLabelCell(CharacterPrintUtil.getPageReference(program.getModifyable().getPageReferences()), normalFont));
        }
    }

    /**
     * Returns the device's accessories whose subtype is one of the four program subtypes printed
     * in the programs table.
     */
    private static List<CarriedItem<ItemTemplate>> getProgramsOnDevice(CarriedItem<ItemTemplate> item) {
        Collection<CarriedItem<ItemTemplate>> userAddedAccessories = item.getAccessories();
        return userAddedAccessories.stream()
                .filter(carriedItem -> CharacterPrintUtil.getItemSubType(carriedItem) == ItemSubType.RIGGER_PROGRAM ||
                        CharacterPrintUtil.getItemSubType(carriedItem) == ItemSubType.AUTOSOFT ||
                        CharacterPrintUtil.getItemSubType(carriedItem) == ItemSubType.ESOFT ||
                        CharacterPrintUtil.getItemSubType(carriedItem) == ItemSubType.SKILLSOFT)
                .collect(Collectors.toList());
    }

    /**
     * Returns a space and the rating of the first console program whose id matches and whose
     * rating is above zero, e.g. rating 3 gives " 3". Otherwise it returns an empty string, so the
     * printed name is left bare.
     */
    private String getActionValue(String programId, CarriedItem<ItemTemplate> console) {
        Collection<CarriedItem<ItemTemplate>> programs = getProgramsOnDevice(console);
        for (CarriedItem<ItemTemplate> program : programs) {
            int rating = ItemUtil.getRating(program);
            if (program.getModifyable().getId().equals(programId) && rating > 0) {
                return " " + rating;
            }
        }
        return "";
    }

    /**
     * Every program reaching this method came from getInstalledPrograms with the same device, so
     * when values are printed it receives the installed marker. Otherwise a blank bordered cell is
     * returned.
     */
    private PdfPCell getStatusCell(CarriedItem<ItemTemplate> program, CarriedItem<ItemTemplate> device) {
        if (scheme.isPrintingValues() && device!=null) {
            PdfPCell pdfPCell = isProgramInstalled(program, device) ? ProgramElement.getInstalledCell(true) : ProgramElement.getNotInstalledCell(true);
            pdfPCell.setBorder(Rectangle.NO_BORDER);
            return pdfPCell;
        } else {
            return getBorderedLabelCell(" ");
        }
    }

    /**
     * A program counts as installed when one of the device's program accessories has an equal
     * modifyable; a null device never has installed programs.
     */
    private boolean isProgramInstalled(CarriedItem<ItemTemplate> program, CarriedItem<ItemTemplate> device) {
        if (device != null) {
            return getProgramsOnDevice(device).stream().anyMatch(programValue -> {
                return programValue.getModifyable().equals(program.getModifyable());
            });
        } else {
            return false;
        }
    }

    private String getDroneActionLabel(DroneAction action, SR6ItemAttribute itemAttribute) {
        return action.getName() + " (" + itemAttribute.getShortName() + ")";
    }

    /**
     * Prints a label carrying the status number beside a 12-column grid of boxes, all wrapped to
     * span the full width of the given table.
     */
    protected void addMatrixStatus(PdfPTable table, int status) {
        PdfPTable statusBoxes = new PdfPTable(12);
        statusBoxes.setWidthPercentage(100.0f);
        addBoxesToTable(statusBoxes, status, false, true);
        // Empty cells fill the rest of the 12-column row, e.g. status 11 needs one filler, so the
        // row is complete.
        for (int i=status; i<12; i++)
            statusBoxes.addCell(getDummyCell(1));
        PdfPTable outerTable = new PdfPTable(2);
        outerTable.setWidthPercentage(100.0f);
        setRelativeTableWidths(outerTable, new int[] {40, 60});
        PdfPCell labelCell = getLabelCell(PRINT.getString("label.matrix_status")+" ( "+status+")", normalFont);
        outerTable.addCell(labelCell);
        PdfPCell cell = new PdfPCell(statusBoxes);
        cell.setBorder(Rectangle.NO_BORDER);
        outerTable.addCell(cell);
        PdfPCell wrapper = getWrapperCell(outerTable, table.getNumberOfColumns());
        wrapper.setPaddingTop(5f);
        table.addCell(wrapper);
    }
}
