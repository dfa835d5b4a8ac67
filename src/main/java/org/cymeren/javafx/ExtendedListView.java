package org.cymeren.javafx;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ListView;

import org.cymeren.javafx.skin.ExtendedListViewSkin;

/**
 * ListView with a title and a button list, drawn by ExtendedListViewSkin.
 */
public class ExtendedListView<T> extends ListView<T> {

	/**
	 * getButtons hands out this list directly, so buttons are added by changing it.
	 */
	@FXML
	private ObservableList<Button> buttonsProperty  = FXCollections.observableArrayList();
	@FXML
	private StringProperty title  = new SimpleStringProperty();

	//--------------------------------------------------------------------
	public ExtendedListView() {
		getStyleClass().add("extended-list-view");
		// The skin is set in the constructor, so the default ListView skin is never created.
		setSkin(new ExtendedListViewSkin<>(this));
		// The inline style takes precedence over stylesheet rules for the background colour.
		setStyle("-fx-background-color: transparent");
	}

	//--------------------------------------------------------------------
	public ExtendedListView(String title) {
		getStyleClass().add("extended-list-view");
		// The title is set before the skin is created, so it is already in place when the skin is
		// built.
		setTitle(title);
		setSkin(new ExtendedListViewSkin<>(this));
		setStyle("-fx-background-color: transparent");
	}

	//--------------------------------------------------------------------
	/**
	 * Creates a {@code ListView} with the provided items content.
	 *
	 * @param items The items to insert into the ListView, and the
	 *      items to watch for changes (to automatically show in the
	 *      ListView). Passing in {@code null} results in an empty
	 *      list being created (equivalent to {@code #ListView()}).
	 */
	public ExtendedListView(ObservableList<T> items) {
		// Per the doc above, null gives an empty list. This constructor sets no style class or
		// inline background.
		super(items);
		setSkin(new ExtendedListViewSkin<>(this));
	}

	//--------------------------------------------------------------------
	public ObservableList<Button> getButtons() { return buttonsProperty; }

	//--------------------------------------------------------------------
	public StringProperty titleProperty() { return title;  }

	//--------------------------------------------------------------------
	public String getTitle() { return title.get() ;  }

	//--------------------------------------------------------------------
	public void setTitle(String val) { title.set(val);  }

}
