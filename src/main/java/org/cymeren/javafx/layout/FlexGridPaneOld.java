/*
 * Packs managed children into a grid of square units, the way a grid is filled from the top left.
 * The column count is how many units plus spacing fit in the width. Each child is then placed in
 * the first free spot that fits its unit span for the current window mode. A list of row arrays
 * records which child occupies each cell during one layout pass. Each child is clipped and sized
 * to its planned cell box.
 */
package org.cymeren.javafx.layout;

import java.lang.System.Logger.Level;
import java.util.ArrayList;
import java.util.List;

import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.geometry.VPos;
import javafx.scene.Node;
import javafx.scene.layout.Region;
import javafx.scene.shape.Rectangle;
import javafx.util.Pair;

import org.cymeren.javafx.AcrylicPane;
import org.cymeren.javafx.ResponsiveControl;
import org.cymeren.javafx.ResponsiveControlManager;
import org.cymeren.javafx.WindowMode;

public class FlexGridPaneOld extends FlexPane implements ResponsiveControl {

	//-------------------------------------------------------------------
	public FlexGridPaneOld() {
		// Each width change makes every managed AcrylicPane child refresh, so its look follows the
		// new size.
		widthProperty().addListener( (ov,o,n) -> {
			for (Node child : getManagedChildren())
				 if (child instanceof AcrylicPane)
					 ((AcrylicPane)child).refresh();
		});
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.ResponsiveControl#setResponsiveMode(org.cymeren.javafx.WindowMode)
	 */
	@Override
	public void setResponsiveMode(WindowMode value) {
	}

	//-------------------------------------------------------------------
	private int determineColumns(double width, double left, double right, double space) {
		// One unit always fits, and each further column costs one unit plus one spacing. With unit
		// 100, space 10, width 500 and insets 20+20, the remainder is 360, which gives 4 columns
		// (400 + 3×10 = 430 ≤ 460).
		int unit = ResponsiveControlManager.getUnit();
		int columns = 1;
		double subtractPerColumn = unit+space;
		double widthRemain = width-left-right-unit;
		// Calculate columns
		while (widthRemain>=subtractPerColumn) {
			columns++;
			widthRemain -=subtractPerColumn ;
		}
		return columns;
	}
	
	//-------------------------------------------------------------------
	private static void extendRows(List<Node[]> rows, int columns, int toAdd) {
		// Appends toAdd empty rows, each columns cells wide. A zero or negative toAdd adds
		// nothing.
		for (int i=0; i<toAdd; i++) {
			rows.add( new Node[columns] );
		}
	}
	
	//-------------------------------------------------------------------
	private boolean canBePutAt(List<Node[]> rows, Node child, int x, int y) {
		// If this row isn't used at all, it is ok
		int sizeX = getUsedUnitWidth(child);
		// Checks every row the child would span, from y downward.
		int sizeY = getUsedUnitHeight(child);
		for (int l=0; l<sizeY; l++) {
			int rowY = y+l;
			// Rows are only ever appended in order, so once rowY is past the end, this and all
			// later rows are empty. The check stops here without testing those rows against the
			// column bounds.
			if (rowY>=rows.size())
				// Position was not set before
				return true;
			Node[] row = rows.get(rowY);
			if (x>=row.length)
				// Start x not within bounds
				return false;
			if (x+sizeX>row.length)
				// Ending x not within bounds
				return false;
			// Row has enough space, but check if they are not occupied
			for (int i=0; i<sizeX; i++) {
				if (row[x+i]!=null)
					return false;
			}
		}
		// Element can be used
		return true;
	}
	
	//-------------------------------------------------------------------
	private void putAt(List<Node[]> rows, Node child, int x, int y, int columns) {
		// Writes the child into every cell of its span and appends empty rows of the given width
		// as needed. Cells past a row's end are skipped rather than reported.
		int sizeX = getUsedUnitWidth(child);
		int sizeY = getUsedUnitHeight(child);
		for (int l=0; l<sizeY; l++) {
			int rowY = y+l;
			// Ensure that needed rows exist
			while (rowY>=rows.size())	rows.add(new Node[columns]);
			Node[] row = rows.get(rowY);
			for (int i=0; i<sizeX; i++) {
				if (x+i>=row.length)
					// Ending x not within bounds
					continue;
				// Row has enough space, but check if they are not occupied
				if (row[x+i]!=null)
					throw new IllegalStateException("Position "+(x+i)+","+rowY+" is occupied");
				row[x+i] = child;
			}
		}
	}
	
	//-------------------------------------------------------------------
	private Pair<Integer,Integer> getNextFree(List<Node[]> rows, int columns, Node child, int startY) {
		// Try all rows
		for (int y=startY; y<100; y++) {
			// Go through row and find the first column the child fits in
			for (int x=0; x<columns; x++) {
				// Didn't match - continue
				if (!canBePutAt(rows, child, x, y)) continue;
				// Before returning, astablish size in row array
				putAt(rows, child, x, y, columns);
				// Returns the top-left cell as (column, row). The cells are already marked as
				// taken by the call above.
				return new Pair<Integer, Integer>(x, y);
			}
		}
		// No fit was found in rows startY up to 99, so the caller gets null and skips this child.
		return null;
	}


	//-------------------------------------------------------------------
	/**
	 * @see javafx.scene.layout.Pane#layoutChildren()
	 */
	@SuppressWarnings("unused")
	@Override
	protected void layoutChildren() {
		try {
			throw new RuntimeException();
		} catch (Exception e) {
			e.printStackTrace();
		// The rest of the pass lays out each managed child in list order. A child's position comes
		// from the shared rows grid, and its size comes from its unit span.
		List<Node> managed = getManagedChildren();
        Pos align = Pos.TOP_LEFT;
        HPos alignHpos = align.getHpos();
        VPos alignVpos = align.getVpos();
        Insets insets = getInsets();
        double width = getWidth();
        double height = getHeight();
        double top = snapSpaceY(insets.getTop());
        double left = snapSpaceX(insets.getLeft());
        double bottom = snapSpaceY(insets.getBottom());
        double right = snapSpaceX(insets.getRight());
        double space = snapSpaceX(getSpacing());
        int unit = ResponsiveControlManager.getUnit();
        double contentHeight = height-top-bottom;
        // Distance between the top-left corners of adjacent cells, one unit plus one spacing.
        double perElement = unit+space;
        
        int columns = determineColumns(width, left, right, space);
        
		double x = left;
		double y = top;
		double baselineOffset = -1;
		List<Node[]> rows = new ArrayList<Node[]>();
		
		// posY carries over between children. Each search starts at the previous child's row, so a
		// later child is never placed above an earlier one.
		int posY = 0;
		int size = managed.size();
        for (int i=0; i<size; i++) {
        	Node child = managed.get(i);
        	
           	Pair<Integer,Integer> position = getNextFree(rows, columns, child, posY);
        	if (position==null) {
        		// An unplaced child gets no layoutInArea call in this pass and keeps its previous
        		// bounds.
        		logger.log(Level.ERROR, "Failed finding position for "+child);
        		continue;
        	}
           	int posX = position.getKey();
           	posY = position.getValue();
           	
        	// With left 20, unit 100 and space 10, column 2 starts at x = 20 + 110×2 = 240.
        	x = left+perElement*posX;
        	y = top +perElement*posY;
        	
        	int sizeX = getUsedUnitWidth(child);
        	int sizeY = getUsedUnitHeight(child);
			Insets margin = new Insets(0);

			// Last column or row needs no space
			double plannedWidth  = ResponsiveControlManager.getUnit()*sizeX + space*(sizeX-1);
			double plannedHeight = ResponsiveControlManager.getUnit()*sizeY + space*(sizeY-1);
        	logger.log(Level.DEBUG, child+" is "+sizeX+"x"+sizeY+" => "+plannedWidth+"x"+plannedHeight);


			// A clip of the planned size cuts off any content that draws beyond the child's cell.
			Rectangle clip = new Rectangle(plannedWidth,plannedHeight);
			child.setClip(clip);
			if (child instanceof Region) {
				 ((Region)child).setMaxWidth(plannedWidth);
				 ((Region)child).setMaxHeight(plannedHeight);			
			}
			// AcrylicPane content is capped as well and asked to relayout, so it shrinks to the
			// cell size.
			if ((child instanceof AcrylicPane && ((AcrylicPane)child).getContent() instanceof Region)) {
				 ((Region)((AcrylicPane)child).getContent()).setMaxWidth(plannedWidth);
				 ((Region)((AcrylicPane)child).getContent()).setMaxHeight(plannedHeight);
				 ((Region)((AcrylicPane)child).getContent()).requestLayout();
			}

			layoutInArea(child, x, y, plannedWidth, plannedHeight, baselineOffset, margin, true, true, alignHpos, alignVpos);
			
			x += plannedWidth+space;
				
        }
		}
	}

}
