/*
 * Menu item for a command bar whose graphic always follows its icon property, with a compact flag
 * that it reports through ICommandBarElement.
 */
package org.cymeren.javafx;

import java.lang.System.Logger;
import java.lang.System.Logger.Level;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.fxml.FXML;
import javafx.scene.control.MenuItem;

//--------------------------------------------------------------------
public class AppBarButton extends MenuItem implements ICommandBarElement {

	protected final static Logger logger = JavaFXConstants.logger;

	private static final String DEFAULT_STYLE_CLASS = "app-bar-button";

	//-------------------------------------------------------------------
	@FXML
	private ObjectProperty<IconElement> iconProperty;
	private transient BooleanProperty compactProperty;

	//-------------------------------------------------------------------
	public AppBarButton() {
		// Both properties are created first, so the graphic binding and the two-argument
		// constructor can rely on them.
		iconProperty = new SimpleObjectProperty<IconElement>();
		compactProperty = new SimpleBooleanProperty(false);
		getStyleClass().addAll(DEFAULT_STYLE_CLASS);
		// With graphic bound to the icon, callers set the icon instead; calling setGraphic on a
		// bound property throws.
		super.graphicProperty().bind(iconProperty);

 		compactProperty.addListener( (ov,o,n) -> {logger.log(Level.DEBUG, "compact of "+this+" is "+n);});
	}

	//-------------------------------------------------------------------
	public AppBarButton(String text, IconElement icon) {
		// Runs the default constructor first, so the style class and the graphic binding are in
		// place before text and icon are set.
		this();
		setText(text);
		setIcon(icon);
	}

	//-------------------------------------------------------------------
	public ObjectProperty<IconElement> iconProperty() { return iconProperty; }
	public IconElement getIcon() { return iconProperty.get(); }
	public AppBarButton setIcon(IconElement value) {
		iconProperty.set(value);
		return this;
	}

	//-------------------------------------------------------------------
	public BooleanProperty compactProperty() { return compactProperty; }
	@Override
	public boolean isCompact() { return compactProperty.get(); }
	public void setCompact(boolean value) { compactProperty.set(value); }

}
