/*
 * Builds a ten-column PDF table of the character's vehicles and drones. After the header row it
 * adds vehicle rows, then a thin spacer row across all columns, then drone rows.
 * addItemValuesToTable is called once per group with different flags. Vehicles put their name
 * across two columns, while drones show their name plus a count. Every row then adds eight
 * attribute cells in the same order as the header.
 */
package org.cymeren.shadowrun6.export.beginner.elements;

import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.ItemType;
import de.evreza.shadowrun6.items.OnRoadOffRoadValue;
import de.evreza.shadowrun6.items.SR6ItemAttribute;

import java.util.List;

public class VehiclesElement extends BasicElement {
    public VehiclesElement(Shadowrun6Character ch, Alignment alignment) {
        super(ch, alignment);
    }

    @Override
    public PdfPTable get() {
        PdfPTable t = new PdfPTable(1);
        t.setWidthPercentage(100);

        addTable(t, getLabel("label.vehicles.title"), getVehiclesTable());
        return t;
    }

    private PdfPTable getVehiclesTable() {
        // colSpan serves both as the table's column count and as the span of the spacer row
        // between the two groups.
        int colSpan = 10;

        PdfPTable table = new PdfPTable(colSpan);
        table.setWidthPercentage(100);
        setRelativeTableWidths(table, new int[] { 20, 4, 6, 6, 6, 7, 5, 6, 6, 6 });

        PdfPCell labelCell = getLabelCell(getLabel("label.vehiclesAndDrones"));
        // The label spans the name and count columns, so the eight attribute headers line up over
        // the eight value cells of each row.
        labelCell.setColspan(2);
        table.addCell(labelCell);

        table.addCell(getLabelCell(SR6ItemAttribute.HANDLING.getShortName()));
        table.addCell(getLabelCell(SR6ItemAttribute.ACCELERATION.getShortName()));
        table.addCell(getLabelCell(SR6ItemAttribute.SPEED_INTERVAL.getShortName()));
        table.addCell(getLabelCell(SR6ItemAttribute.TOPSPEED.getShortName()));
        table.addCell(getLabelCell(SR6ItemAttribute.PILOT.getShortName()));
        table.addCell(getLabelCell(SR6ItemAttribute.BODY.getShortName()));
        table.addCell(getLabelCell(SR6ItemAttribute.ARMOR.getShortName()));
        table.addCell(getLabelCell(SR6ItemAttribute.SENSORS.getShortName()));

        List<CarriedItem<ItemTemplate>> vehicles = character.getCarriedItems(ItemType.VEHICLES);

        // Vehicles are printed without a count, so each vehicle name fills both leading columns.
        addItemValuesToTable(table, vehicles, false, true);
        // A single cell spanning all ten columns in tiniestFont forms a thin spacer row between
        // vehicles and drones.
        table.addCell(getDummyCell(colSpan, tiniestFont));

        List<CarriedItem<ItemTemplate>> drones = character.getCarriedItems(ItemType.droneTypes());

        addItemValuesToTable(table, drones, true, false);

        return table;
    }

    /**
     * Every item adds two cells' worth of name, either name plus count or a name spanning two
     * columns, followed by eight attribute cells. That makes exactly ten columns per row. The
     * attribute order must match the header cells.
     */
    private void addItemValuesToTable(PdfPTable table, List<CarriedItem<ItemTemplate>> items, boolean printAmount, boolean hasSeats) {
        for (CarriedItem<ItemTemplate> vehicle : items) {
            if (printAmount) {
                table.addCell(getValueCell(vehicle.getNameWithoutRating()));
                table.addCell(getValueCell(String.valueOf(vehicle.getCount())));
            } else {
                PdfPCell valueCell = getValueCell(vehicle.getNameWithoutRating());
                valueCell.setColspan(2);
                table.addCell(valueCell);
            }

            // Handling, acceleration and speed interval are read as objects and cast to
            // OnRoadOffRoadValue, then printed through String.valueOf. The cast throws
            // ClassCastException if the modified value has another type. The remaining five
            // attributes are read through getAsValue.
            table.addCell(getValueCell(String.valueOf((OnRoadOffRoadValue)vehicle.getAsObject(SR6ItemAttribute.HANDLING).getModifiedValue())));
            table.addCell(getValueCell(String.valueOf((OnRoadOffRoadValue)vehicle.getAsObject(SR6ItemAttribute.ACCELERATION).getModifiedValue())));
            table.addCell(getValueCell(String.valueOf((OnRoadOffRoadValue)vehicle.getAsObject(SR6ItemAttribute.SPEED_INTERVAL).getModifiedValue())));
            table.addCell(getValueCell(String.valueOf(vehicle.getAsValue(SR6ItemAttribute.TOPSPEED).getModifiedValue())));
            table.addCell(getValueCell(String.valueOf(vehicle.getAsValue(SR6ItemAttribute.PILOT).getModifiedValue())));
            table.addCell(getValueCell(String.valueOf(vehicle.getAsValue(SR6ItemAttribute.BODY).getModifiedValue())));
            table.addCell(getValueCell(String.valueOf(vehicle.getAsValue(SR6ItemAttribute.ARMOR).getModifiedValue())));
            table.addCell(getValueCell(String.valueOf(vehicle.getAsValue(SR6ItemAttribute.SENSORS).getModifiedValue())));
        }
    }
}
