package org.cymeren.javafx;

import javafx.beans.DefaultProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;

/**
 * Application screen, that will present its content as a list of
 * pages indented on the same level - not nested. This can be used
 * if the screen content changes, depending on the user input.
 */
@DefaultProperty("content")
public class ApplicationScreenWithPages extends ApplicationScreen {
	
	@FXML
	private ObservableList<Page> pagesProperty = FXCollections.observableArrayList();
	protected PagePile pages;

	//-------------------------------------------------------------------
	public ApplicationScreenWithPages() {
		pages = new PagePile("PagePile");
		// Copies the list only once at construction, when it is still empty; later changes to
		// pagesProperty do not reach the pile.
		pages.getPages().setAll(pagesProperty);
		// The page pile becomes the screen content, so replacing the content removes page
		// handling.
		setContent(pages);
		
		initInteractivity();
	}

	/**
	 * Returns the pile's live list, not pagesProperty; add pages here.
	 */
	public ObservableList<Page> getPages() {
		return pages.getPages();
	}
	
	//-------------------------------------------------------------------
	private void initInteractivity() {
		
	}
}
