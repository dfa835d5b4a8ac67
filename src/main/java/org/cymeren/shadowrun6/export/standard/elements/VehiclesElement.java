/*
 * Builds the PDF block that lists a character's vehicles and drones as one 12-column table,
 * wrapped under a titled header. get() creates a full-width outer table and passes the inner table
 * from getVehiclesTable to addTableHeader. getVehiclesTable writes a label row, one row per
 * vehicle, a drones sub-header and one row per drone, filling the rows through
 * addItemValuesToTable. Every header and data row must add up to exactly 12 columns, or later
 * cells shift into the wrong columns.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.ItemType;
import de.evreza.shadowrun6.items.OnRoadOffRoadValue;
import de.evreza.shadowrun6.items.SR6ItemAttribute;

import java.util.List;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;

public class VehiclesElement extends BasicElement {

	public VehiclesElement(PrintScheme printScheme, Shadowrun6Character character) {
		super(printScheme, character);
	}

	@Override
	public PdfPTable get() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		addTableHeader(table, PRINT.getString("label.vehicles.title"), getVehiclesTable());
		return table;
	}

	private PdfPTable getVehiclesTable() {
		// colSpan must equal the 12 entries of the relative widths array. The vehicles label spans
		// the first two columns, 30 and 8, which data rows use for name and count.
		int colSpan = 12;
		PdfPTable table = new PdfPTable(colSpan);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[] { 30, 8,12, 6, 6, 6, 6, 6, 6, 6, 6, 6 });
		/*
		 * Labels
		 */
		table.addCell(getBorderedLabelCell(PRINT.getString("label.vehicles"), labelFontRed, 2));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.vehicles.type")));
		table.addCell(getBCLabelCell(SR6ItemAttribute.HANDLING.getShortName()));
		table.addCell(getBCLabelCell(SR6ItemAttribute.ACCELERATION.getShortName()));
		table.addCell(getBCLabelCell(SR6ItemAttribute.SPEED_INTERVAL.getShortName()));
		table.addCell(getBCLabelCell(SR6ItemAttribute.TOPSPEED.getShortName()));
		table.addCell(getBCLabelCell(SR6ItemAttribute.PILOT.getShortName()));
		table.addCell(getBCLabelCell(SR6ItemAttribute.BODY.getShortName()));
		table.addCell(getBCLabelCell(SR6ItemAttribute.ARMOR.getShortName()));
		table.addCell(getBCLabelCell(SR6ItemAttribute.SENSORS.getShortName()));
		table.addCell(getBCLabelCell(SR6ItemAttribute.SEATS.getShortName()));
		
		// Kept for the padding check after the drones, which uses the combined count.
		List<CarriedItem<ItemTemplate>> vehicles = character.getCarriedItems(ItemType.VEHICLES);
		addItemValuesToTable(table, vehicles, false, true);
		// With fewer than two vehicles, two empty full-width rows are added to give space to write
		// in. For example, zero vehicles gives just these two blank rows.
		if (vehicles.size() < 2) {
			table.addCell(getBorderedLabelCell(" ", colSpan));
			table.addCell(getBorderedLabelCell(" ", colSpan));
		}

		/*
		 * Drones
		 */
		table.addCell(getDummyCell(colSpan, tiniestFont));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.drones"), labelFontRed));
		table.addCell(getBCLabelCell(PRINT.getString("label.count")));
		// The drone sub-header fills only the name and count columns, so one blank cell spanning
		// the other 10 completes the 12.
		PdfPCell bcLabelCell = getBCLabelCell(" ");
		bcLabelCell.setColspan(colSpan-2);
		table.addCell(bcLabelCell);
		
		List<CarriedItem<ItemTemplate>> drones = character.getCarriedItems(ItemType.droneTypes());
		addItemValuesToTable(table, drones, true, false);
		// Uses the combined count, so one vehicle and no drones adds two more blank rows, while
		// one of each adds none. With no vehicles or drones at all, both checks fire and four
		// blank rows appear.
		if ((drones.size()+vehicles.size()) < 2) {
			table.addCell(getBorderedLabelCell(" ", colSpan));
			table.addCell(getBorderedLabelCell(" ", colSpan));
		}
		addLastRow(table);
		return table;
	}

	/**
	 * Adds exactly 12 cells per item. With printAmount, the first two columns hold the name and
	 * the carried count; otherwise the name spans both. When hasSeats is false, the seats column
	 * gets a blank label cell.
	 */
	private void addItemValuesToTable(PdfPTable table, List<CarriedItem<ItemTemplate>> items, boolean printAmount, boolean hasSeats) {
		/*
		 * Content
		 */
		for (CarriedItem<ItemTemplate> vehicle : items) {
			if (printAmount) {
				table.addCell(getBorderedValueCell(vehicle.getNameWithoutRating()));
				table.addCell(getBCValueCell(String.valueOf(vehicle.getCount())));
			} else {
				table.addCell(getBorderedValueCell(vehicle.getNameWithoutRating(), 2));
			}
			table.addCell(getBorderedValueCell(CharacterPrintUtil.getItemSubType(vehicle).getName()));
			// Handling, acceleration and speed interval are read as OnRoadOffRoadValue objects
			// through getAsObject and printed with their string form. The later attributes come
			// from getAsValue as plain modified values.
			table.addCell(getBCValueCell(String.valueOf( (OnRoadOffRoadValue)vehicle.getAsObject(SR6ItemAttribute.HANDLING).getModifiedValue())));
			table.addCell(getBCValueCell(String.valueOf( (OnRoadOffRoadValue)vehicle.getAsObject(SR6ItemAttribute.ACCELERATION).getModifiedValue() )));
			table.addCell(getBCValueCell(String.valueOf( (OnRoadOffRoadValue)vehicle.getAsObject(SR6ItemAttribute.SPEED_INTERVAL).getModifiedValue() )));
			table.addCell(getBCValueCell(String.valueOf( vehicle.getAsValue(SR6ItemAttribute.TOPSPEED).getModifiedValue()  )));
			table.addCell(getBCValueCell(String.valueOf( vehicle.getAsValue(SR6ItemAttribute.PILOT).getModifiedValue()  )));
			table.addCell(getBCValueCell(String.valueOf( vehicle.getAsValue(SR6ItemAttribute.BODY).getModifiedValue()  )));
			table.addCell(getBCValueCell(String.valueOf( vehicle.getAsValue(SR6ItemAttribute.ARMOR).getModifiedValue()  )));
			table.addCell(getBCValueCell(String.valueOf( vehicle.getAsValue(SR6ItemAttribute.SENSORS).getModifiedValue()  )));
			if (hasSeats) {
				table.addCell(getBCValueCell(String.valueOf(vehicle.getAsValue(SR6ItemAttribute.SEATS).getModifiedValue())));
			} else {
				table.addCell(getBCLabelCell(" "));
			}
		}
	}

}
