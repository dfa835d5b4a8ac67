/*
 * Builds a GridPane with one row per attribute of the skinned AttributeTable and keeps it in step
 * with the model and controller. Each row holds a recommendation icon, the name, custom columns
 * placed before or after the value, and the modified value. Unless the mode is SHOW_ONLY, decrease
 * and increase buttons sit on either side of the value. The constructor must call initComponents,
 * initLayout and initInteractivity in that order, because layout places the nodes created first
 * and records the column numbers that refresh later uses. refresh runs at construction, after a
 * button press, on model, controller or mode changes, and when the RECREATE key is added to the
 * control's properties.
 */
package de.evreza.jfx.rules.skin;

import de.evreza.character.RuleSpecificCharacterObject;
import de.evreza.genericrpg.NumericalValueController;
import de.evreza.genericrpg.chargen.RecommendationState;
import de.evreza.genericrpg.data.AttributeValue;
import de.evreza.genericrpg.data.IAttribute;
import de.evreza.jfx.rules.AttributeTable;
import de.evreza.jfx.rules.AttributeTable.AttributeColumn;

import java.util.HashMap;
import java.util.Map;

import javafx.collections.MapChangeListener;
import javafx.collections.ObservableMap;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.SkinBase;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

import org.cymeren.javafx.SymbolIcon;

public class AttributeTableSkin<A extends IAttribute> extends SkinBase<AttributeTable<A>> {

	private static final System.Logger logger = System.getLogger("evreza.jfx");

	private GridPane grid;
	/**
	 * Per-attribute widgets, filled for every attribute in initComponents and looked up by the
	 * same attribute in layout, interactivity and refresh.
	 */
	private Map<A, SymbolIcon> recIcon;
	private Map<A, Label> finVal;
	private Map<A, Button> decButton;
	private Map<A, Button> incButton;

	/**
	 * Keyed by column definition; each entry holds one CellData per attribute.
	 */
	private Map<AttributeColumn, ColumnData> customColumns;

	//-------------------------------------------------------------------
	private class CellData {
		/**
		 * Grid column index, set in initLayout and reused by refresh when it re-adds the cell
		 * node.
		 */
		public int columnNumber;
		/**
		 * Node currently in the grid for this cell, so refresh can remove it before adding a new
		 * one.
		 */
		public Node lastComponent;
	}

	//-------------------------------------------------------------------
	private class ColumnData {
		public AttributeColumn<A> colDef;
		public Map<A, CellData> cellData; // Maps attribute to its cell
		public ColumnData() {
			cellData = new HashMap<A, CellData>();
		}
	}

	//-------------------------------------------------------------------
	private MapChangeListener<Object, Object> propertiesMapListener = (change) -> {
		// Removals, including the one this listener makes itself, are ignored.
		if (!change.wasAdded()) {
			return;
		}
		if (Properties.RECREATE.equals(change.getKey())) {
			refresh();
			getSkinnable().requestLayout();
			// Removing the key afterwards means a later put of RECREATE arrives as a fresh
			// addition and triggers another refresh.
			getSkinnable().getProperties().remove(Properties.RECREATE);
		}
		
	};

	//-------------------------------------------------------------------
	public AttributeTableSkin(AttributeTable control) {
		super(control);
		
		initComponents();
		initLayout();
		initInteractivity();
		
		refresh();
		
		// Lets the table widen inside an HBox, with no upper width limit.
		HBox.setHgrow(control, Priority.SOMETIMES);
		control.setMaxWidth(Double.MAX_VALUE);
	}

	//-------------------------------------------------------------------
	private void initComponents() {
		grid = new GridPane();
		grid.setVgap(5);
		grid.setHgap(10);
		grid.getStyleClass().add("attribute-table");

		// Add column constraints
		grid.getColumnConstraints().add(new ColumnConstraints()); // Favorite
		// Fixed columns are the icon, the name and one more, plus two button columns outside
		// SHOW_ONLY. With no custom columns that gives 3 or 5 constraints, matching the highest
		// column index of 2 or 4 used in initLayout.
		ColumnConstraints col2 = new ColumnConstraints(); // Name
		col2.setHgrow(Priority.SOMETIMES);
		grid.getColumnConstraints().add(col2);
		ColumnConstraints col3 = new ColumnConstraints(); // space
		col3.setHgrow(Priority.SOMETIMES);
		grid.getColumnConstraints().add(col3);
		// The mode is read only here and in initLayout, so whether button columns exist is fixed
		// when the skin is built.
		if (getSkinnable().getMode()!=AttributeTable.Mode.SHOW_ONLY) {
			grid.getColumnConstraints().add(new ColumnConstraints()); // dec
			grid.getColumnConstraints().add(new ColumnConstraints()); // inc
		}

		// Prepare custom fields
		customColumns = new HashMap<AttributeColumn, ColumnData>();

		recIcon    = new HashMap<A, SymbolIcon>();
		finVal     = new HashMap<A, Label>();
		decButton = new HashMap<A, Button>();
		incButton = new HashMap<A, Button>();
		for (A attr : getSkinnable().getAttributes()) {
			SymbolIcon icon = new SymbolIcon("favorite");
			recIcon.put(attr, icon);

			Label fin = new Label("-");
			fin.getStyleClass().add("base");
			finVal    .put(attr, fin);

			decButton.put(attr, new Button(null, new SymbolIcon("remove")));
			incButton.put(attr, new Button(null, new SymbolIcon("add")));
		}

		// Create data for custom columns
		for (AttributeColumn<A> column : getSkinnable().getColumns()) {
			ColumnData data = new ColumnData();
			data.colDef = column;
			customColumns.put(column, data);

			ColumnConstraints colX = new ColumnConstraints();
			colX.setHgrow(Priority.SOMETIMES);
			// One extra growing constraint per custom column.
			grid.getColumnConstraints().add(colX);

			for (A attr : getSkinnable().getAttributes()) {
				data.cellData.put(attr, new CellData());
			}

		 }
	}

	//-------------------------------------------------------------------
	private void initLayout() {
		// Traverse all attributes
		int y=0;
		for (A attr : getSkinnable().getAttributes()) {
			// Attribute rows start at 1; row 0 holds the custom column headers.
			y++;
			int col=0;
			
			// Favorite indicator
			SymbolIcon icon = recIcon.get(attr);
			icon.setUserData(attr);
			grid.add(icon, col++, y);

			// Attribute name
			Label name = new Label(attr.getName());
			name.setMaxWidth(Double.MAX_VALUE);
			name.setOnMouseClicked(ev -> getSkinnable().setSelectedAttribute(attr));
			// col is not advanced after the name, so the next placement pre-increments it. For
			// example, outside SHOW_ONLY with no custom columns, the result is icon 0, name 1, dec
			// 2, value 3 and inc 4.
			grid.add(name, col, y);

			// Add columns that should appear before the value
			for (AttributeColumn<A> column : getSkinnable().getColumns()) {
				if (!column.isShowBeforeValueColumn())
					continue;
				col++;
				CellData cell= customColumns.get(column).cellData.get(attr);
				cell.columnNumber = col;
				// Create header for first line
				if (attr==getSkinnable().getAttributes()[0]) {
					Label header = new Label( column.getTitle());
					grid.add(header, col, 0);
				}
			}
	        	        
			if (getSkinnable().getMode()!=AttributeTable.Mode.SHOW_ONLY) {
				// Button [-]
				col++;
				grid.add(decButton.get(attr), col, y);
			}
			col++;
			// Final value
			grid.add(finVal.get(attr), col, y);
			if (getSkinnable().getMode()!=AttributeTable.Mode.SHOW_ONLY) {
				// Button [+]
				col++;
				grid.add(incButton.get(attr), col, y);
			}

			// Add columns that should appear after the value
			for (AttributeColumn<A> column : getSkinnable().getColumns()) {
				if (column.isShowBeforeValueColumn())
					continue;
				col++;
				CellData cell= customColumns.get(column).cellData.get(attr);
				cell.columnNumber = col;
				// Create header for first line
				if (attr==getSkinnable().getAttributes()[0]) {
					grid.add(new Label( column.getTitle()), col, 0);
				}
			}
			
		}
		// The grid is the skin's only child.
		getChildren().add(grid);
	}

	//-------------------------------------------------------------------
	private void initInteractivity() {
		for (IAttribute key : getSkinnable().getAttributes()) {
			decButton.get(key).setOnAction(ev -> decrease(key));
			incButton.get(key).setOnAction(ev -> increase(key));
		}

		// Registered with the skin, so that dispose removes them
		registerChangeListener(getSkinnable().modelProperty(), ov -> refresh());
		registerChangeListener(getSkinnable().controllerProperty(), ov -> refresh());
		registerChangeListener(getSkinnable().modeProperty(), ov -> refresh());
		ObservableMap<Object, Object> properties = getSkinnable().getProperties();
		properties.remove(Properties.RECREATE);
		// This listener is added directly, so dispose has to remove it by hand.
		properties.addListener(propertiesMapListener );
	}

	//-------------------------------------------------------------------
	@Override
	public void dispose() {
		// Detaches the properties listener added in initInteractivity, which the skin's
		// registration does not cover.
		getSkinnable().getProperties().removeListener(propertiesMapListener);
		super.dispose();
	}

	//-------------------------------------------------------------------
	private void decrease(IAttribute attr) {
		((AttributeTable) getSkinnable()).setSelectedAttribute(attr);
		// The attribute is selected even when no controller or model is set. Changing the value
		// and refreshing happen only when both are present.
		NumericalValueController<A,AttributeValue<A>> controller = getSkinnable().getController();
		RuleSpecificCharacterObject model = getSkinnable().getModel();
		if (controller!=null && model!=null) {
			controller.decrease(model.getAttribute(attr));
			refresh();
		}
	}

	//-------------------------------------------------------------------
	private void increase(IAttribute attr) {
		((AttributeTable) getSkinnable()).setSelectedAttribute(attr);
		NumericalValueController<A,AttributeValue<A>> controller = getSkinnable().getController();
		RuleSpecificCharacterObject model = getSkinnable().getModel();
		if (controller!=null && model!=null) {
			controller.increase(model.getAttribute(attr));
			refresh();
		}
	}

	//-------------------------------------------------------------------
	/**
	 * Update all graphical components with data from model and controller
	 */
	@SuppressWarnings("unchecked")
	private void refresh() {
		NumericalValueController<A,AttributeValue<A>> controller = getSkinnable().getController();
		RuleSpecificCharacterObject<A,?,?,?> model = getSkinnable().getModel();
		// Without a model nothing is updated, so value labels keep their initial "-".
		if (model==null) {
			return;
		}

		int y=0;
		// Iterates in the same order as initLayout, so y matches the row each attribute was placed
		// in.
		for (A attr : getSkinnable().getAttributes()) {
			y++;
			AttributeValue<A> val = model.getAttribute(attr);

			Label fin = finVal.get(attr);
			// A null value leaves the label's previous text in place.
			if (val!=null)
				fin.setText(String.valueOf(val.getModifiedValue()));

			if (getSkinnable().getMode() != AttributeTable.Mode.SHOW_ONLY) {
				if (controller!=null) {
					Button dec = decButton.get(attr);
					// Button states are updated only when a controller exists; otherwise they keep
					// their last state.
					dec.setDisable(!controller.canBeDecreased(val).get());

					Button inc = incButton.get(attr);
					inc.setDisable(!controller.canBeIncreased(val).get());
				}
			}

			// Recommendation state
			SymbolIcon icon = recIcon.get(attr);
			RecommendationState state = (controller!=null)?(controller.getRecommendationState(attr)):null;
			// STRONGLY_RECOMMENDED shows "favorite", any other non-neutral state shows
			// "outlinestar", and null or NEUTRAL hides the icon.
			if (state!=null && state!=RecommendationState.NEUTRAL) {
				icon.setVisible(true);
				icon.setSymbol( (state==RecommendationState.STRONGLY_RECOMMENDED)?"favorite":"outlinestar" );
			} else
				icon.setVisible(false);
			
			// Cell content of custom columns
			for (AttributeColumn column : getSkinnable().getColumns()) {
	        	CellData data = customColumns.get(column).cellData.get(attr);

	        	if (data.lastComponent!=null) {
	        		// Removes the node from the previous refresh so repeated refreshes do not
	        		// stack nodes in the same cell.
	        		grid.getChildren().remove(data.lastComponent);
	        	}
	        	// Evaluate cell content
	        	Object cellVal = column.getValueFactory().apply(model, attr);
				// Without a component factory the value is shown as text via String.valueOf, so a
				// null value reads "null".
				data.lastComponent = (column.getComponentFactory()!=null)
						?(Node)column.getComponentFactory().apply(attr, cellVal)
						:new Label(String.valueOf(cellVal));

	        	// If the component factory returns null, the cell stays empty.
	        	if (data.lastComponent!=null)
	        		grid.add(data.lastComponent, data.columnNumber, y);

			}
		}
		getSkinnable().requestLayout();
	}

}
