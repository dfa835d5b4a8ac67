/*
 * A cell event that fills the cell's rectangle with a shape whose top corners are rounded with
 * radius 4 and whose bottom corners are square. The shape goes on the background canvas, beneath
 * the cell's text.
 */
package org.cymeren.shadowrun6.export.standard;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPCellEvent;
import com.itextpdf.text.pdf.PdfPTable;

import org.cymeren.shadowrun6.export.standard.elements.BasicElement;

/**
 * Draws a header with rounded top corners in the scheme's colour behind a cell.
 */
public class RoundedHeader implements PdfPCellEvent {

	@Override
	public void cellLayout(PdfPCell cell, Rectangle rect, PdfContentByte[] canvases) {
		PdfContentByte cb = canvases[PdfPTable.BACKGROUNDCANVAS];
		float radius = 4;
		float left = rect.getLeft(), right = rect.getRight(), bottom = rect.getBottom(), top = rect.getTop();
		cb.moveTo(left, bottom);
		cb.lineTo(left, top-radius);
		cb.curveTo(left, top, left+radius, top);
		cb.lineTo(right-radius, top);
		cb.curveTo(right, top, right, top-radius);
		cb.lineTo(right, bottom);
		cb.closePath();
		// The colour is read when the cell is drawn, so it follows the latest setColorScheme.
		cb.setColorFill(BasicElement.REDDISH);
		cb.fill();
	}

}
