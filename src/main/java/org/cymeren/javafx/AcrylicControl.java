/*
 * Defines a control with one CSS-styleable boolean, which a style sheet sets as -fx-acrylic and
 * code sets through acrylicProperty. The property is created lazily on first access. Its
 * CssMetaData entry connects the CSS engine to it, and the class metadata list adds that entry to
 * Control's own. Any change to the value requests a new layout.
 */
package org.cymeren.javafx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.beans.property.BooleanProperty;
import javafx.css.CssMetaData;
import javafx.css.Styleable;
import javafx.css.StyleableBooleanProperty;
import javafx.css.StyleableProperty;
import javafx.css.converter.BooleanConverter;
import javafx.scene.control.Control;

//-------------------------------------------------------------------
public class AcrylicControl extends Control {

	/**
	 * Stays null until acrylicProperty is first called; getAcrylic reads null as the default
	 * false, and isSettable reads it as settable.
	 */
	private BooleanProperty acrylic;

	//-------------------------------------------------------------------
	private static class StyleableProperties {
		private static final CssMetaData<AcrylicControl,Boolean> ACRYLIC =
				new CssMetaData<AcrylicControl,Boolean>("-fx-acrylic",
						BooleanConverter.getInstance(), false){

			@Override
			public boolean isSettable(AcrylicControl node) {
				// CSS may set the value only while code has not bound it; a property that has not
				// been created yet counts as settable.
				return (node.acrylic==null) || (!node.acrylic.isBound());
			}

			@Override
			public StyleableProperty<Boolean> getStyleableProperty(AcrylicControl node) {
				// Goes through acrylicProperty, so styling from CSS alone is enough to create the
				// property on demand.
				return (StyleableProperty<Boolean>) node.acrylicProperty();
			}
		};
		private static final List<CssMetaData<? extends Styleable, ?>> STYLEABLES;
		static {
	    	// Copies Control's metadata and adds ACRYLIC, so the unmodifiable list covers the
	    	// inherited styleables plus -fx-acrylic.
	    	final List<CssMetaData<? extends Styleable, ?>> styleables =
	    			new ArrayList<>(Control.getClassCssMetaData());
	    	styleables.add(ACRYLIC);
	    	STYLEABLES = Collections.unmodifiableList(styleables);
		}
	}

	//-------------------------------------------------------------------
	/**
	 * @return The CssMetaData associated with this class, which may include the
	 * CssMetaData of its super classes.
	 */
	public static List<CssMetaData<? extends Styleable, ?>> getClassCssMetaData() {
		return AcrylicControl.StyleableProperties.STYLEABLES;
	}

	//-------------------------------------------------------------------
	@Override
	public List<CssMetaData<? extends Styleable, ?>> getControlCssMetaData() {
		return getClassCssMetaData();
	}

	//-------------------------------------------------------------------
	public final BooleanProperty acrylicProperty() {
		if (acrylic == null) {
			acrylic = new  StyleableBooleanProperty() {

				@Override
				public void invalidated() {
					requestLayout();
				}

				@Override
				public CssMetaData getCssMetaData() {
					return AcrylicControl.StyleableProperties.ACRYLIC;
				}

				@Override
				public Object getBean() {
					return AcrylicControl.this;
				}

				@Override
				public String getName() {
					return "acrylic";
				}
			};
		}
		return acrylic;
	}

	//-------------------------------------------------------------------
	public final void setAcrylic(boolean value) {
		acrylicProperty().set(value);
	}

	//-------------------------------------------------------------------
	public final boolean getAcrylic() {
		return acrylic==null ? false : acrylic.get();
	}

}
