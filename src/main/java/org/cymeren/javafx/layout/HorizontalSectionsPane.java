/*
 * Lays out managed children in one row from left to right. Each child is as wide as the current
 * WindowMode's width span times the unit, and as tall as the content height. One spacing separates
 * neighbouring children. There is no wrapping, so x keeps growing past the pane's width when the
 * spans add up to more than fits. A mode change or spacing change requests a new layout pass.
 * Width changes also refresh AcrylicPane children.
 */
package org.cymeren.javafx.layout;

import java.lang.System.Logger.Level;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.beans.property.DoubleProperty;
import javafx.css.CssMetaData;
import javafx.css.Styleable;
import javafx.css.StyleableDoubleProperty;
import javafx.css.StyleableProperty;
import javafx.css.converter.SizeConverter;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.geometry.VPos;
import javafx.scene.Node;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;

import org.cymeren.javafx.AcrylicPane;
import org.cymeren.javafx.JavaFXConstants;
import org.cymeren.javafx.ResponsiveControl;
import org.cymeren.javafx.ResponsiveControlManager;
import org.cymeren.javafx.WindowMode;

public class HorizontalSectionsPane extends Pane implements ResponsiveControl {
	
	private static final System.Logger logger = JavaFXConstants.logger;
	
	/**
	 * Two-row scratch buffer, created and grown by getTempArray.
	 */
	private transient double[][] tempArray;
	
	private DoubleProperty spacing;

	//-------------------------------------------------------------------
	static void setConstraint(Node node, Object key, Object value) {
		if (value == null) {
			node.getProperties().remove(key);
		} else {
			node.getProperties().put(key, value);
		}
		if (node.getParent() != null) {
			node.getParent().requestLayout();
		}
	}

	//-------------------------------------------------------------------
	static Object getConstraint(Node node, Object key) {
		// Reads the map only when one exists, so reading never creates it.
		if (node.hasProperties()) {
			Object value = node.getProperties().get(key);
			if (value != null) return value;
		}
		return null;
	}

	//-------------------------------------------------------------------
	public static void setMinWidth(Node child, int value) {
		setConstraint(child, LayoutProperties.MIN_WIDTH, value);
	}
	public static int getMinWidth(Node child) {
		Object value = getConstraint(child, LayoutProperties.MIN_WIDTH);
		// The stored value must be an Integer for the cast. With no value, the span defaults to 1
		// unit.
		return (value==null) ? 1 : (int) value;
	}
	
	//--------------------------------------------------------------------
	public static void setMaxWidth(Node child, int value) {
		setConstraint(child, LayoutProperties.MAX_WIDTH, value);
	}
	public static int getMaxWidth(Node child) {
		Object value = getConstraint(child, LayoutProperties.MAX_WIDTH);
		// This class has no medium setter, but a medium width stored under the shared key is still
		// used before falling back to minimal.
		if (value==null)
			value = getConstraint(child, LayoutProperties.MED_WIDTH);
		return (value==null) ? getMinWidth(child) : (int) value;
	}
	
	//-------------------------------------------------------------------
	private static double sum(double[] array, int size) {
		// Adds the first size entries of the array. size must lie between 0 and array.length.
		double res = 0;
		for (int i=0; i!=size;i++) {
			res += array[i];
		}
		return res;
	}
	
	//-------------------------------------------------------------------
	public HorizontalSectionsPane() {
		// Each width change makes every managed AcrylicPane child refresh.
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
		logger.log(Level.INFO, "---> "+value);
		// Widths depend on the current mode, so a mode change needs a new pass to resize the
		// children.
		requestLayout();
	}

	//-------------------------------------------------------------------
	public final DoubleProperty spacingProperty() {
		if (spacing == null) {
			// Each change of the value triggers a new layout pass.
			spacing = new StyleableDoubleProperty() {
				@Override
				public void invalidated() {
					requestLayout();
				}

				@Override
				public CssMetaData<HorizontalSectionsPane, Number> getCssMetaData() {
					return StyleableProperties.SPACING;
				}

				@Override
				public Object getBean() {
					return HorizontalSectionsPane.this;
				}

				@Override
				public String getName() {
					return "spacing";
				}
			};
		}
		return spacing;
	}

	//-------------------------------------------------------------------
	public final void setSpacing(double value) {
		spacingProperty().set(value);
	}

	//-------------------------------------------------------------------
	public final double getSpacing() {
		// Reads without creating the property, so a pane with no spacing set uses 0.
		return spacing == null ? 0 : spacing.get();
	}

	
	//-------------------------------------------------------------------
	private double[][] getTempArray(int size) {
		// Allocated on first use. A request longer than the current rows allocates a new buffer,
		// and the old contents are not carried over.
		if (tempArray==null) {
			tempArray = new double[2][size];
		} else if (tempArray[0].length<size) {
			tempArray = new double[2][Math.max(tempArray.length*3, size)];
		}
		
		return tempArray;
	}

	//-------------------------------------------------------------------
	/**
	 * @see javafx.scene.layout.Pane#layoutChildren()
	 */
	@Override
	protected void layoutChildren() {
		logger.log(Level.DEBUG, "ENTER layoutChildren");
		// The mode is read once, so every child in this pass uses the same span choice.
		WindowMode mode = ResponsiveControlManager.getCurrentMode();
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
		
		// Every child gets the full height inside the insets, whatever its height constraints say.
		double contentHeight = height-top-bottom;
        double x = left;
        double y = top;
        double baselineOffset = -1;
        
        int size = managed.size();
        for (int i=0; i<size; i++) {
        	Node child = managed.get(i);
        	// Determine needed units
        	int minWidth = 1;
			if (child.hasProperties() && child.getProperties().containsKey(LayoutProperties.MIN_WIDTH)) {
				minWidth = (int)child.getProperties().get(LayoutProperties.MIN_WIDTH);
			}
			int medWidth = minWidth;
			if (child.hasProperties() && child.getProperties().containsKey(LayoutProperties.MED_WIDTH)) {
				medWidth = (int)child.getProperties().get(LayoutProperties.MED_WIDTH);
			}
			int maxWidth = medWidth;
			if (child.hasProperties() && child.getProperties().containsKey(LayoutProperties.MAX_WIDTH)) {
				maxWidth = (int)child.getProperties().get(LayoutProperties.MAX_WIDTH);
			}
	
        	// MINIMAL picks min and COMPACT picks medium; any other mode picks max. With min 1,
        	// med 2, max 3 in COMPACT and unit 100, the child is 200 wide.
        	int widthMulti  = (mode==WindowMode.MINIMAL)? minWidth:
        						 ((mode==WindowMode.COMPACT)?medWidth:maxWidth);
        	
			Insets margin = new Insets(0);
			
			// Unlike the grid pane, no spacing is added between the units of a multi-unit child. A
			// 2-unit child is exactly 2 × unit wide.
			double plannedWidth = ResponsiveControlManager.getUnit()*widthMulti;

			
			// Capping the max size keeps a Region from growing past its section when layoutInArea
			// fills the area.
			if (child instanceof Region) {
				logger.log(Level.DEBUG, "updateWidth of "+child+" tp "+plannedWidth);
				((Region)child).setMaxWidth(plannedWidth);
				((Region)child).setMaxHeight(contentHeight);
				((Region)child).requestLayout();			
			}
			logger.log(Level.DEBUG, String.format("At %.1f/%3.1f for %.1fx%.1f is %s", x,y,plannedWidth,contentHeight,child));
			layoutInArea(child, x, y, plannedWidth, contentHeight, baselineOffset, margin, true, true, alignHpos, alignVpos);
			
			// The next child starts after this one plus one spacing. With unit 100, space 10 and
			// widths of 2 and 1 units, the second child starts at left + 210.
			x += plannedWidth+space;
        }
		logger.log(Level.DEBUG, "LEAVE layoutChildren");
	}

	// ------------------------------------------------------------------
	private static class StyleableProperties {
		private static final CssMetaData<HorizontalSectionsPane, Number> SPACING = 
				new CssMetaData<HorizontalSectionsPane, Number>("-fx-spacing",
						SizeConverter.getInstance(), 0.0) {

			@Override
			public boolean isSettable(HorizontalSectionsPane node) {
				// CSS may set the spacing only while the property is not bound.
				return node.spacing == null || !node.spacing.isBound();
			}

			@Override
			public StyleableProperty<Number> getStyleableProperty(HorizontalSectionsPane node) {
				return (StyleableProperty<Number>) node.spacingProperty();
			}
		};

		private static final List<CssMetaData<? extends Styleable, ?>> STYLEABLES;
		static {
			// Pane's CSS properties plus -fx-spacing, kept in an unmodifiable list.
			final List<CssMetaData<? extends Styleable, ?>> styleables =
					new ArrayList<>(Pane.getClassCssMetaData());
			styleables.add(SPACING);
			STYLEABLES = Collections.unmodifiableList(styleables);
		}
	}

	// ------------------------------------------------------------------
	public static List<CssMetaData<? extends Styleable, ?>> getClassCssMetaData() {
		return StyleableProperties.STYLEABLES;
	}

	// ------------------------------------------------------------------
	@Override
	public List<CssMetaData<? extends Styleable, ?>> getCssMetaData() {
		return getClassCssMetaData();
	}
}
