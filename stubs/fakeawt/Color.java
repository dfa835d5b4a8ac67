package fakeawt;

import com.itextpdf.text.BaseColor;

/**
 * Stand-in for the colour class the export code was written against, which no registry serves:
 * an iText BaseColor with the (r,g,b) constructor and the constants the code names.
 */
public class Color extends BaseColor {

	public static final Color WHITE = new Color(255, 255, 255);
	public static final Color LIGHT_GRAY = new Color(192, 192, 192);

	//-------------------------------------------------------------------
	public Color(int red, int green, int blue) {
		super(red, green, blue);
	}

}
