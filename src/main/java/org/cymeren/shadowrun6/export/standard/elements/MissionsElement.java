/*
 * Builds the PDF block for one mission entry of the character's history, using iText tables.
 * createMissionsElement wraps the table from getMissionTable in a single borderless cell.
 * getMissionTable lays out the title, the reward figures and the game masters. Karma and nuyen
 * come straight from the history element's totals, while heat and reputation are summed by
 * getAttributeChange. The print scheme and character go to BasicElement, whose cell builders,
 * fonts and PRINT labels are used throughout.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.HistoryElement;
import de.evreza.genericrpg.Reward;
import de.evreza.genericrpg.modification.DataItemModification;
import de.evreza.genericrpg.modification.Modification;
import de.evreza.genericrpg.modification.ValueModification;
import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.modifications.ShadowrunReference;

import java.util.stream.Collectors;

import org.cymeren.shadowrun6.export.standard.PrintScheme;

public class MissionsElement extends BasicElement  {

	//-------------------------------------------------------------------
	public MissionsElement(PrintScheme printScheme, Shadowrun6Character character) {
		super(printScheme, character);
	}

	public PdfPTable get() {
		return null;
	}
	
    //-------------------------------------------------------------------
	public PdfPTable createMissionsElement(HistoryElement historyElement) {
		PdfPTable table = new PdfPTable(1);
        // Split-late with row splitting turned off keeps the one row holding the mission whole,
        // moving it to the next page instead of breaking it.
        table.setSplitLate(true);
        table.setSplitRows(false);
        table.setWidthPercentage(100);
        
        PdfPCell missionCell = new PdfPCell(getMissionTable(historyElement));
        missionCell.setBorder(PdfPCell.NO_BORDER);
        table.addCell(missionCell);
        
        // Stops iText from stretching the last row down to the bottom of the page.
        table.setExtendLastRow(false, false);
        return table;
	}
	
	/*
	 * Basis:
	 * Name der Mission
	 * Logisticcell: Location, Karma, Nuyen, Reputation, Heat
	 * Agent
	 * Notes
	 */
    //-------------------------------------------------------------------
	private PdfPTable getMissionTable(HistoryElement historyElement) {
		// Seven columns: the title (30) followed by location, karma, nuyen, reputation, heat and
		// agent; the relative widths add up to 100.
		PdfPTable table = new PdfPTable(7);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, 
		        new int[]{ 30, 15, 10, 10 , 10 , 10, 15 }); 
		
		String historyName = historyElement.getName();
		// A missing name falls back to the localized no-title label; otherwise the name is shown
		// in upper case.
		if (historyName != null) {
			historyName = historyName.toUpperCase();
		} else {
			historyName = PRINT.getString("label.notitle");
		}
		PdfPCell nameCell =  getWhiteOnRedCell(historyName, whiteLargeFont, false);
		// Spanning two rows puts the title beside both the figures row and the notes row.
		nameCell.setRowspan(2);
		table.addCell(nameCell);
		
		table.addCell(getLabelAndTextCellRed(getLabel("label.mission.location"), getLocation(historyElement), 1));
        table.addCell(getLabelAndTextCellRed(getLabel("label.mission.karma"), getKarma(historyElement), 1));
        table.addCell(getLabelAndTextCellRed(getLabel("label.mission.nuyen"), getNuyen(historyElement), 1));
        table.addCell(getLabelAndTextCellRed(getLabel("label.mission.reputation"), getReputation(historyElement), 1));
        table.addCell(getLabelAndTextCellRed(getLabel("label.mission.heat"), getHeat(historyElement), 1));
        // Game master names are joined with commas. With none, the string is empty, and a single
        // space is printed instead so the cell still carries text.
        String gamemasters = historyElement.getGamemasters().stream().collect(Collectors.joining(", "));
        PdfPCell agentCell = getLabelAndTextCellRed(getLabel("label.mission.agent"), gamemasters.isEmpty()?" ":gamemasters, 1);
        table.addCell(agentCell);
        
        // A span of 6 fills the second row beside the title, which still occupies column one
        // through its row span.
        PdfPCell notesCell = getLabelAndTextCellRed(getLabel("label.mission.notes"), getNotes(historyElement), 6);
        notesCell.setBorder(PdfPCell.NO_BORDER);
        table.addCell(notesCell);
        // This extra cell begins a further row under the title column.
        table.addCell(getLabelCell(gamemasters.isEmpty()?" ":gamemasters));
        return table;
	}
	
	private String getNotes(HistoryElement historyElement) {
        return " ";
    }

    private String getHeat(HistoryElement historyElement) {
	    return String.valueOf(getAttributeChange(historyElement, ShadowrunAttribute.HEAT));
    }

    private String getReputation(HistoryElement historyElement) {
        return String.valueOf(getAttributeChange(historyElement, ShadowrunAttribute.REPUTATION));
    }

    /**
     * Nuyen and karma are the history element's own totals, printed as plain numbers.
     */
    private String getNuyen(HistoryElement historyElement) {
        return String.valueOf(historyElement.getTotalMoney());
    }
	
    private String getKarma(HistoryElement historyElement) {
        return String.valueOf(historyElement.getTotalExperience());
    }

    private String getLocation(HistoryElement historyElement) {
        return " ";
    }

    /**
     * Adds up the values of every ValueModification that targets an attribute and resolves to key.
     * It scans both the modifications of each gained reward and the spent list, adding both as
     * they are with no sign change. Other modification types are skipped. Example: two rewards
     * granting HEAT +1 and +2 give 3.
     */
    private int getAttributeChange(HistoryElement data, ShadowrunAttribute key) {
    	int sum = 0;
    	for (Reward reward : data.getGained()) {
	    	for (Modification modification : reward.getModifications()) {
	    		if (modification instanceof ValueModification) {
	    			ValueModification mod = (ValueModification)modification;
	    			if (modification.getReferenceType()==ShadowrunReference.ATTRIBUTE && mod.getResolvedKey()==key)
	    				sum += mod.getValue();
	    		}
	    	}
    	}
    	for (DataItemModification modification : data.getSpent()) {
    		if (modification instanceof ValueModification) {
    			ValueModification mod = (ValueModification)modification;
    			if (modification.getReferenceType()==ShadowrunReference.ATTRIBUTE && mod.getResolvedKey()==key)
    				sum += mod.getValue();
    		}
    	}
    	return sum;
    }
    
}
