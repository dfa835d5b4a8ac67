/*
 * Base pane for unit-based layouts. It stores each child's width and height spans per window mode
 * as entries in the child's property map. For the current WindowMode it picks the minimal, medium
 * or maximal span, where a missing medium falls back to minimal and a missing maximal falls back
 * to medium. It also adds a spacing property that CSS can set through -fx-spacing.
 */
package org.cymeren.javafx.layout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.beans.property.DoubleProperty;
import javafx.css.CssMetaData;
import javafx.css.Styleable;
import javafx.css.StyleableDoubleProperty;
import javafx.css.StyleableProperty;
import javafx.css.converter.SizeConverter;
import javafx.scene.Node;
import javafx.scene.layout.Pane;

import org.cymeren.javafx.JavaFXConstants;
import org.cymeren.javafx.ResponsiveControl;
import org.cymeren.javafx.ResponsiveControlManager;
import org.cymeren.javafx.WindowMode;

public abstract class FlexPane extends Pane implements ResponsiveControl {
	
	protected final static System.Logger logger = JavaFXConstants.logger;
	
	/**
	 * Created lazily by spacingProperty(). Until then getSpacing reports 0.
	 */
	private DoubleProperty spacing;

	/**
	 * A null value removes the key, so the getters fall back again. Any change asks the parent to
	 * lay out anew.
	 */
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

	/**
	 * Reads the map only when the node already has one, so reading never creates a property map.
	 */
	static Object getConstraint(Node node, Object key) {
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
		// The stored value must be an Integer; the cast throws ClassCastException on anything
		// else. With no value, the span defaults to 1 unit.
		return (value==null) ? 1 : (int) value;
	}
	//-------------------------------------------------------------------
	public static void setMediumWidth(Node child, int value) {
		setConstraint(child, LayoutProperties.MED_WIDTH, value);
	}
	public static int getMediumWidth(Node child) {
		Object value = getConstraint(child, LayoutProperties.MED_WIDTH);
		// Falls back to the minimal width, so a node with only a minimal width uses it in every
		// mode.
		return (value==null) ? getMinWidth(child) : (int) value;
	}

	//--------------------------------------------------------------------
	public static void setMaxWidth(Node child, int value) {
		setConstraint(child, LayoutProperties.MAX_WIDTH, value);
	}
	public static int getMaxWidth(Node child) {
		Object value = getConstraint(child, LayoutProperties.MAX_WIDTH);
		// Falls back through medium to minimal.
		return (value==null) ? getMediumWidth(child) : (int) value;
	}

	//-------------------------------------------------------------------
	public static void setMinHeight(Node child, int value) {
		setConstraint(child, LayoutProperties.MIN_HEIGHT, value);
	}
	public static int getMinHeight(Node child) {
		Object value = getConstraint(child, LayoutProperties.MIN_HEIGHT);
		// With no value, the span defaults to 1 unit, as for width.
		return (value==null) ? 1 : (int) value;
	}
	//-------------------------------------------------------------------
	public static void setMediumHeight(Node child, int value) {
		setConstraint(child, LayoutProperties.MED_HEIGHT, value);
	}
	public static int getMediumHeight(Node child) {
		Object value = getConstraint(child, LayoutProperties.MED_HEIGHT);
		return (value==null) ? getMinHeight(child) : (int) value;
	}

	//--------------------------------------------------------------------
	public static void setMaxHeight(Node child, int value) {
		setConstraint(child, LayoutProperties.MAX_HEIGHT, value);
	}
	public static int getMaxHeight(Node child) {
		Object value = getConstraint(child, LayoutProperties.MAX_HEIGHT);
		return (value==null) ? getMediumHeight(child) : (int) value;
	}

	//-------------------------------------------------------------------
	protected int getUsedUnitWidth(Node child) {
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
		WindowMode mode = ResponsiveControlManager.getCurrentMode();
		return (mode==WindowMode.MINIMAL)? minWidth:
			((mode==WindowMode.COMPACT)?medWidth:maxWidth);
	}

	//-------------------------------------------------------------------
	protected int getUsedUnitHeight(Node child) {
		int minHeight = 1;
		if (child.hasProperties() && child.getProperties().containsKey(LayoutProperties.MIN_HEIGHT)) {
			minHeight = (int)child.getProperties().get(LayoutProperties.MIN_HEIGHT);
		}
		int medHeight = minHeight;
		if (child.hasProperties() && child.getProperties().containsKey(LayoutProperties.MED_HEIGHT)) {
			medHeight = (int)child.getProperties().get(LayoutProperties.MED_HEIGHT);
		}
		int maxHeight = medHeight;
		if (child.hasProperties() && child.getProperties().containsKey(LayoutProperties.MAX_HEIGHT)) {
			maxHeight = (int)child.getProperties().get(LayoutProperties.MAX_HEIGHT);
		}
		WindowMode mode = ResponsiveControlManager.getCurrentMode();
		return (mode==WindowMode.MINIMAL)? minHeight:
			((mode==WindowMode.COMPACT)?medHeight:maxHeight);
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
				public CssMetaData<FlexPane, Number> getCssMetaData() {
					return StyleableProperties.SPACING;
				}

				@Override
				public Object getBean() {
					return FlexPane.this;
				}

				@Override
				public String getName() {
					return "spacing";
				}
			};
		}
		return spacing;
	}

	public final void setSpacing(double value) {
		spacingProperty().set(value);
	}

	public final double getSpacing() {
		// Reads without creating the property, so a pane with no spacing set and no CSS applied
		// uses 0.
		return spacing == null ? 0 : spacing.get();
	}

	private static class StyleableProperties {
		private static final CssMetaData<FlexPane, Number> SPACING = 
				new CssMetaData<FlexPane, Number>("-fx-spacing",
						SizeConverter.getInstance(), 0.0) {

			@Override
			public boolean isSettable(FlexPane node) {
				// CSS may set the spacing only while the property is not bound. A missing property
				// counts as settable.
				return node.spacing == null || !node.spacing.isBound();
			}

			@Override
			public StyleableProperty<Number> getStyleableProperty(FlexPane node) {
				return (StyleableProperty<Number>) node.spacingProperty();
			}
		};
		
		private static final List<CssMetaData<? extends Styleable, ?>> STYLEABLES;
		static {
			// Starts from Pane's own CSS properties and adds -fx-spacing, so inherited styling
			// still applies. The list cannot be modified afterwards.
			final List<CssMetaData<? extends Styleable, ?>> styleables = new ArrayList<>(Pane.getClassCssMetaData());
			styleables.add(SPACING);
			STYLEABLES = Collections.unmodifiableList(styleables);
		}
	}

	public static List<CssMetaData<? extends Styleable, ?>> getClassCssMetaData() {
		return StyleableProperties.STYLEABLES;
	}

	@Override
	public List<CssMetaData<? extends Styleable, ?>> getCssMetaData() {
		return getClassCssMetaData();
	}

}
