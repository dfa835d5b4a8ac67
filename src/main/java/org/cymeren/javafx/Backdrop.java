/*
 * Control that holds four replaceable nodes (back header, back content, front header and front
 * content) plus two flags, one disabling the backdrop and one putting the open button on the front
 * header, and hands their rendering to BackdropSkin. Each node property starts with its own Label,
 * so a newly built control has a node in every slot before FXML or code assigns one. The fluent
 * setters return the control so calls can be chained. The open state lives in a lazily built
 * property that mirrors its value onto the :open CSS pseudo-class, while toggleOpenClose flips a
 * marker key in the control's properties map and leaves the open property untouched.
 */
package org.cymeren.javafx;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.BooleanPropertyBase;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.css.PseudoClass;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Control;
import javafx.scene.control.Label;
import javafx.scene.control.Skin;

import org.cymeren.javafx.skin.BackdropSkin;
import org.cymeren.javafx.skin.Properties;

public class Backdrop extends Control {

	private final static String DEFAULT_STYLE_CLASS = "backdrop";

	//-------------------------------------------------------------------
	@FXML private ObjectProperty<Node> backHeaderProperty    = new SimpleObjectProperty<>(new Label("BH"));
	/**
	 * Each property gets its own new Label instance, because one Node can have only one parent in
	 * a scene graph and so cannot sit in two slots.
	 */
	@FXML private ObjectProperty<Node> backContentProperty   = new SimpleObjectProperty<>(new Label("BC"));
	@FXML private ObjectProperty<Node> frontHeaderProperty   = new SimpleObjectProperty<>(new Label("FH"));
	@FXML private ObjectProperty<Node> frontContentProperty = new SimpleObjectProperty<>(new Label("FC"));
	/**
	 * Both flags start false; the getters box the value into a Boolean, which is never null here
	 * because the underlying property holds a primitive.
	 */
	@FXML private BooleanProperty backdropDisabledProperty = new SimpleBooleanProperty(false);
	@FXML private BooleanProperty openButtonOnFrontHeaderProperty = new SimpleBooleanProperty(false);

	//-------------------------------------------------------------------
	public Backdrop() {
      // Adds the "backdrop" class to the classes Control already has instead of replacing them, so
      // stylesheets can target this control.
      getStyleClass().addAll(DEFAULT_STYLE_CLASS);
	}

	//-------------------------------------------------------------------
	/**
	 * @see javafx.scene.control.Control#createDefaultSkin()
	 */
	@Override
	protected Skin<?> createDefaultSkin() {
		// Called by JavaFX when no skin has been set, which ties all layout and behaviour of the
		// backdrop to BackdropSkin.
		return new BackdropSkin(this);
   }

	//--------------------------------------------------------------------
	public ObjectProperty<Node> backHeaderProperty() { return backHeaderProperty; }
	//--------------------------------------------------------------------
	public Node getBackHeader() { return backHeaderProperty.getValue(); }
	//--------------------------------------------------------------------
	public Backdrop setBackHeader(Node value) { backHeaderProperty.setValue(value); return this;}

	//--------------------------------------------------------------------
	public ObjectProperty<Node> backContentProperty() { return backContentProperty; }
	//--------------------------------------------------------------------
	public Node getBackContent() { return backContentProperty.getValue(); }
	//--------------------------------------------------------------------
	public Backdrop setBackContent(Node value) { backContentProperty.setValue(value); return this;}

	//--------------------------------------------------------------------
	public ObjectProperty<Node> frontHeaderProperty() { return frontHeaderProperty; }
	//--------------------------------------------------------------------
	public Node getFrontHeader() { return frontHeaderProperty.getValue(); }
	//--------------------------------------------------------------------
	public Backdrop setFrontHeader(Node value) { frontHeaderProperty.setValue(value); return this;}

	//--------------------------------------------------------------------
	public ObjectProperty<Node> frontContentProperty() { return frontContentProperty; }
	//--------------------------------------------------------------------
	public Node getFrontContent() { return frontContentProperty.getValue(); }
	//--------------------------------------------------------------------
	public Backdrop setFrontContent(Node value) { frontContentProperty.setValue(value); return this;}

    //-------------------------------------------------------------------
    public BooleanProperty backdropDisabledProperty() { return backdropDisabledProperty; }
    //-------------------------------------------------------------------
    public Boolean getBackdropDisabled() { return backdropDisabledProperty.get(); }
    //-------------------------------------------------------------------
    public Backdrop setBackdropDisabled(boolean value) { backdropDisabledProperty.set(value); return this;}

	//--------------------------------------------------------------------
	public BooleanProperty openButtonOnFrontHeaderProperty() { return openButtonOnFrontHeaderProperty; }
	//--------------------------------------------------------------------
	public Boolean isOpenButtonOnFrontHeader() { return openButtonOnFrontHeaderProperty.get(); }
	//--------------------------------------------------------------------
	public Backdrop setOpenButtonOnFrontHeader(boolean value) { openButtonOnFrontHeaderProperty.set(value); return this;}

   //--------------------------------------------------------------------
   private static final PseudoClass PSEUDO_CLASS_OPEN = PseudoClass.getPseudoClass("open");

   /**
    * Stays null until openProperty() is first called, so controls whose open state is never
    * touched or bound allocate no property.
    */
   private BooleanProperty open;

	//-----------------------------------------------------------
	public final void setOpen(boolean value) {
		// Goes through openProperty() so the property is created on the first write, which also
		// fires invalidated() and sets the pseudo-class.
		openProperty().set(value);
	}

	//-----------------------------------------------------------
	public final boolean isOpen() {
		// Reports false without creating the property, matching the false initial value
		// openProperty() would give it.
		return open==null?false:open.get();
	}

	//-----------------------------------------------------------
	public final BooleanProperty openProperty() {
		// Lazy creation on first access; later calls return the same instance, so bindings and
		// listeners always attach to one property.
		if (open == null) {
			open = new BooleanPropertyBase(false) {

				@Override protected void invalidated() {
					// Runs on each invalidation, so :open is switched on when the value becomes
					// true and off when it becomes false, keeping CSS in step with the state.
					pseudoClassStateChanged(PSEUDO_CLASS_OPEN, get());
				}

				// The bean and name let binding and debugging code identify this as the "open"
				// property of this Backdrop.
				@Override public Object getBean() {
					return Backdrop.this;
				}

				@Override public String getName() {
					return "open";
				}
			};
		}
		return open;
	}

   //-------------------------------------------------------------------
   public void toggleOpenClose() {
   	JavaFXConstants.logger.log(System.Logger.Level.DEBUG, "START: Backdrop.toggle: "+getProperties());
   	// The key works as a toggle: if it is present it is removed, otherwise it is added with TRUE,
   	// so two calls bring the map back to where it started. For example, an empty map gains the
   	// entry on the first call and is empty again after the second.
   	if (getProperties().containsKey(Properties.ACTION_PRIMARY))
   		getProperties().remove(Properties.ACTION_PRIMARY);
   	else
   		getProperties().put(Properties.ACTION_PRIMARY, Boolean.TRUE);
   	JavaFXConstants.logger.log(System.Logger.Level.DEBUG, "STOP : Backdrop.toggle: "+getProperties());
   }

}
