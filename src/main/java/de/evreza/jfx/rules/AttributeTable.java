package de.evreza.jfx.rules;

import de.evreza.character.RuleSpecificCharacterObject;
import de.evreza.genericrpg.NumericalValueController;
import de.evreza.genericrpg.data.AttributeValue;
import de.evreza.genericrpg.data.IAttribute;
import de.evreza.jfx.rules.skin.AttributeTableSkin;

import java.util.function.BiFunction;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.control.Control;
import javafx.scene.control.Skin;

/**
 * A character's attributes with their values. Unless it only shows them, [-] and [+] buttons ask
 * the controller to lower or raise a value; a star marks the attributes the controller recommends.
 * Putting Properties.RECREATE in its properties refreshes it.
 */
public class AttributeTable<A extends IAttribute> extends Control {

	/** What the table lets the user do */
	public enum Mode {
		/** Values can be raised and lowered */
		EDIT,
		/** Values are only shown */
		SHOW_ONLY
	}

	//-------------------------------------------------------------------
	/**
	 * An extra column: its cells show what the value factory gives for the character and the
	 * attribute, as a text or in the node the component factory makes of it.
	 */
	public static class AttributeColumn<A extends IAttribute> {
		private String title;
		/**
		 * True puts the column before the value column, false after it.
		 */
		private boolean showBeforeValueColumn;
		private BiFunction<RuleSpecificCharacterObject<A,?,?,?>, A, Object> valueFactory;
		/**
		 * Optional. Without it, the cells show the value as text.
		 */
		private BiFunction<A, Object, Node> componentFactory;

		//-------------------------------------------------------------------
		public AttributeColumn(String title, boolean showBeforeValueColumn, BiFunction<RuleSpecificCharacterObject<A,?,?,?>, A, Object> valueFactory) {
			this.title = title;
			this.showBeforeValueColumn = showBeforeValueColumn;
			this.valueFactory = valueFactory;
		}

		//-------------------------------------------------------------------
		public String getTitle() { return title; }
		public boolean isShowBeforeValueColumn() { return showBeforeValueColumn; }
		public BiFunction<RuleSpecificCharacterObject<A,?,?,?>, A, Object> getValueFactory() { return valueFactory; }
		public BiFunction<A, Object, Node> getComponentFactory() { return componentFactory; }
		/**
		 * Returns the column, so the call can follow the constructor directly.
		 */
		public AttributeColumn<A> setComponentFactory(BiFunction<A, Object, Node> value) { componentFactory = value; return this; }
	}

	/**
	 * Kept as given, not copied. getAttributes hands out this same array, so changes to it reach
	 * the table.
	 */
	private A[] attributes;
	/** Read when the skin is made, and by each refresh */
	private ObjectProperty<Mode> mode = new SimpleObjectProperty<>(Mode.EDIT);
	private ObjectProperty<RuleSpecificCharacterObject<A,?,?,?>> model = new SimpleObjectProperty<>();
	/**
	 * Null until set.
	 */
	private ObjectProperty<NumericalValueController<A,AttributeValue<A>>> controller = new SimpleObjectProperty<>();
	private ObjectProperty<A> selectedAttribute = new SimpleObjectProperty<>();
	/** Read when the skin is made */
	private ObservableList<AttributeColumn<A>> columns = FXCollections.observableArrayList();

	//-------------------------------------------------------------------
	/**
	 * @param attributes The attributes shown, one per row
	 */
	@SafeVarargs
	public AttributeTable(A... attributes) {
		this.attributes = attributes;
		// Lets stylesheets address the table with the selector .attribute-table.
		getStyleClass().add("attribute-table");
	}

	//-------------------------------------------------------------------
	/**
	 * @see javafx.scene.control.Control#createDefaultSkin()
	 */
	@Override
	protected Skin<?> createDefaultSkin() {
		// Makes a new skin on every call. JavaFX calls this only when the control has no skin yet.
		return new AttributeTableSkin<A>(this);
	}

	//-------------------------------------------------------------------
	public A[] getAttributes() { return attributes; }

	//-------------------------------------------------------------------
	public ObservableList<AttributeColumn<A>> getColumns() { return columns; }

	//-------------------------------------------------------------------
	public ObjectProperty<Mode> modeProperty() { return mode; }
	public Mode getMode() { return mode.get(); }
	/**
	 * Returns the table, so the setters of mode, model and controller can be chained.
	 * setSelectedAttribute returns nothing.
	 */
	public AttributeTable<A> setMode(Mode value) { mode.set(value); return this; }

	//-------------------------------------------------------------------
	public ObjectProperty<RuleSpecificCharacterObject<A,?,?,?>> modelProperty() { return model; }
	public RuleSpecificCharacterObject<A,?,?,?> getModel() { return model.get(); }
	public AttributeTable<A> setModel(RuleSpecificCharacterObject<A,?,?,?> value) { model.set(value); return this; }

	//-------------------------------------------------------------------
	public ObjectProperty<NumericalValueController<A,AttributeValue<A>>> controllerProperty() { return controller; }
	public NumericalValueController<A,AttributeValue<A>> getController() { return controller.get(); }
	public AttributeTable<A> setController(NumericalValueController<A,AttributeValue<A>> value) { controller.set(value); return this; }

	//-------------------------------------------------------------------
	/** The attribute whose name or button was clicked last */
	public ObjectProperty<A> selectedAttributeProperty() { return selectedAttribute; }
	public A getSelectedAttribute() { return selectedAttribute.get(); }
	/**
	 * Can also be set from outside, not only by clicking a name or a button.
	 */
	public void setSelectedAttribute(A value) { selectedAttribute.set(value); }

}
