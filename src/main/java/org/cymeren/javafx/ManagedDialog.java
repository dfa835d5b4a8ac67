package org.cymeren.javafx;

import java.util.HashMap;
import java.util.Map;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.ObservableMap;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.HPos;
import javafx.scene.Node;
import javafx.scene.control.Control;
import javafx.scene.control.Skin;
import javafx.scene.image.Image;

import org.cymeren.javafx.skin.ManagedDialogSkin;

/**
 * A dialog with a title, content, an optional image and a button per CloseType. A ScreenManager
 * shows it; pressing a button closes it with that button's type, unless a handler is set for it.
 */
public class ManagedDialog extends Control {

	private StringProperty title = new SimpleStringProperty();
	private ObjectProperty<Node> content = new SimpleObjectProperty<>();
	private ObservableList<CloseType> buttons = FXCollections.observableArrayList();
	/**
	 * Types absent from the map count as enabled.
	 */
	private ObservableMap<CloseType,Boolean> buttonDisabled = FXCollections.observableHashMap();
	/**
	 * A plain map, so changing a handler notifies nobody.
	 */
	private Map<CloseType,EventHandler<ActionEvent>> onAction = new HashMap<>();
	private ObjectProperty<Image> image = new SimpleObjectProperty<>();
	/**
	 * A plain field rather than a property: changes after the skin is made do not move the image.
	 */
	private HPos imagePosition = HPos.LEFT;
	private DoubleProperty imageOffset = new SimpleDoubleProperty(0);
	/**
	 * The image is shown by default.
	 */
	private BooleanProperty imageShown = new SimpleBooleanProperty(true);
	/** Set by the screen manager that shows the dialog */
	ScreenManager screenManager;

	//-------------------------------------------------------------------
	public ManagedDialog(String title, Node content, CloseType... buttons) {
		getStyleClass().add("managed-dialog");
		this.title.set(title);
		this.content.set(content);
		// No buttons gives an empty list. Duplicates are kept.
		this.buttons.addAll(buttons);
	}

	//-------------------------------------------------------------------
	/**
	 * @see javafx.scene.control.Control#createDefaultSkin()
	 */
	@Override
	protected Skin<?> createDefaultSkin() {
		return new ManagedDialogSkin(this);
	}

	//-------------------------------------------------------------------
	public StringProperty titleProperty() { return title; }
	public String getTitle() { return title.get(); }
	public void setTitle(String value) { title.set(value); }

	//-------------------------------------------------------------------
	public ObjectProperty<Node> contentProperty() { return content; }
	public Node getContent() { return content.get(); }
	public void setContent(Node value) { content.set(value); }

	//-------------------------------------------------------------------
	/** Read when the skin is made */
	public ObservableList<CloseType> getButtons() { return buttons; }

	//-------------------------------------------------------------------
	/** Types mapped to TRUE have their button disabled */
	public ObservableMap<CloseType,Boolean> buttonDisabledProperty() { return buttonDisabled; }
	/**
	 * Both a missing entry and FALSE mean enabled.
	 */
	public boolean isDisabled(CloseType type) { return Boolean.TRUE.equals(buttonDisabled.get(type)); }

	//-------------------------------------------------------------------
	/** A handler replaces closing the dialog when its button is pressed */
	public EventHandler<ActionEvent> getOnAction(CloseType type) { return onAction.get(type); }
	/**
	 * A null handler is stored too, so getOnAction then returns null and the button closes the
	 * dialog again.
	 */
	public void setOnAction(CloseType type, EventHandler<ActionEvent> handler) { onAction.put(type, handler); }

	//-------------------------------------------------------------------
	public ObjectProperty<Image> imageProperty() { return image; }
	public Image getImage() { return image.get(); }
	public void setImage(Image value) { image.set(value); }

	//-------------------------------------------------------------------
	/** Read when the skin is made: RIGHT puts the image right of the content, else left */
	public HPos getImagePosition() { return imagePosition; }
	public void setImagePosition(HPos value) { imagePosition = value; }

	//-------------------------------------------------------------------
	/** Distance of the image from the top */
	public DoubleProperty imageOffsetProperty() { return imageOffset; }
	/**
	 * The primitive value is boxed.
	 */
	public Double getImageOffset() { return imageOffset.get(); }

	//-------------------------------------------------------------------
	public BooleanProperty imageShownProperty() { return imageShown; }

	//-------------------------------------------------------------------
	/** The manager showing the dialog, null while it is not shown */
	public ScreenManager getScreenManager() { return screenManager; }

}
