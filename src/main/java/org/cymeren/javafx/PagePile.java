/*
 * Keeps an ordered list of pages and one visible page, and shows only that page through a skin
 * built inline. A listener on the list keeps the visible page a member of the list. When that page
 * is removed, or a page is added while none is visible, the first page becomes visible; when the
 * list empties, no page is visible. The skin makes the visible page its only child and swaps it
 * whenever the property changes.
 */
package org.cymeren.javafx;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.scene.control.Skin;
import javafx.scene.control.SkinBase;

/**
 * Pages on the same level, of which one is shown at a time: the visible page, which is the first
 * page until another is made visible.
 */
public class PagePile extends PageBase {

	private ObservableList<Page> pages = FXCollections.observableArrayList();
	private ObjectProperty<Page> visiblePage = new SimpleObjectProperty<>();

	//-------------------------------------------------------------------
	public PagePile(String id) {
		setId(id);
		getStyleClass().add("page-pile");
		pages.addListener((ListChangeListener<Page>) c -> {
			// contains(null) is false, so adding A to an empty pile makes A visible; removing the
			// visible B from [A, B, C] makes A visible.
			if (!pages.contains(getVisiblePage()))
				setVisiblePage(pages.isEmpty() ? null : pages.get(0));
		});
	}

	//-------------------------------------------------------------------
	/**
	 * @see javafx.scene.control.Control#createDefaultSkin()
	 */
	@Override
	protected Skin<?> createDefaultSkin() {
		return new SkinBase<PagePile>(this) {{
			if (getVisiblePage()!=null)
				getChildren().add(getVisiblePage());
			visiblePage.addListener( (ov,o,n) -> {
				// setAll replaces the old page, so the skin holds one page at a time.
				if (n==null) getChildren().clear(); else getChildren().setAll(n);
			});
		}};
	}

	//-------------------------------------------------------------------
	public ObservableList<Page> getPages() { return pages; }

	//-------------------------------------------------------------------
	public ObjectProperty<Page> visiblePageProperty() { return visiblePage; }
	public Page getVisiblePage() { return visiblePage.get(); }
	public void setVisiblePage(Page value) { visiblePage.set(value); }

}
