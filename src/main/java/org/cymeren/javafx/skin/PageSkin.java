/*
 * Renders a Page as a Backdrop with the page content in front, the secondary content behind, and a
 * PageHeader (menu button plus one header node) as the back header. refreshModeBindings places the
 * page's headers according to its mode and reruns on every mode change. Other code toggles the
 * backdrop by putting Properties.ACTION_PRIMARY into the page's properties map, which the skin
 * consumes.
 */
package org.cymeren.javafx.skin;

import java.lang.System.Logger.Level;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.MapChangeListener;
import javafx.collections.ObservableMap;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.SkinBase;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

import org.cymeren.javafx.Backdrop;
import org.cymeren.javafx.JavaFXConstants;
import org.cymeren.javafx.Mode;
import org.cymeren.javafx.Page;
import org.cymeren.javafx.SymbolIcon;

//-------------------------------------------------------------------
public class PageSkin extends SkinBase<Page> {
	
	//-------------------------------------------------------------------
	/**
	 * Header line with the menu button, followed by the header content
	 */
	public static class PageHeader extends HBox  {
		
		/**
		 * Binding managed as well as visible makes a hidden button give up its space in the row
		 * instead of leaving a gap.
		 */
		Button btnMenu;
		/**
		 * Node shown after the menu button; refreshModeBindings binds it to the page's header or
		 * secondary header.
		 */
		ObjectProperty<Node> headerContent = new SimpleObjectProperty<Node>();
		
		//-------------------------------------------------------------------
		public PageHeader(Page page) {
			btnMenu = new Button(null, new SymbolIcon("globalnavigationbutton"));
			btnMenu.getStyleClass().addAll("navigation-icon", "app-bar-button", "raised");
			btnMenu.managedProperty().bind(page.menuVisibleProperty());
			btnMenu.visibleProperty().bind(page.menuVisibleProperty());

			
			getStyleClass().addAll("page-head");
			getChildren().addAll(btnMenu);
			setMaxWidth(Double.MAX_VALUE);
			setAlignment(Pos.CENTER_LEFT);
			
			// Replaces the old node rather than adding beside it; Hgrow ALWAYS lets the new node
			// take the width the button leaves.
			headerContent.addListener( (ov,o,n) -> {
				if (o!=null)
					getChildren().remove(o);
				if (n!=null) {
					HBox.setHgrow(n, Priority.ALWAYS);
					getChildren().add(n);
				}
			});
		}

	}

	private PageHeader pageHeader;
	private Backdrop backdrop;

	//-------------------------------------------------------------------
	public PageSkin(Page page) {
		super(page);
		
		// initComponents must come first, since the other two steps use pageHeader and backdrop.
		initComponents();
		initInteractivity();
		initLayout();		
	}
	
	//-------------------------------------------------------------------
	private void initComponents() {
		pageHeader = new PageHeader(getSkinnable());
		backdrop = new Backdrop();
		 backdrop.getStyleClass().add("page-content");
		backdrop.backContentProperty().bind(getSkinnable().secondaryContentProperty());
		backdrop.frontContentProperty().bind(getSkinnable().contentProperty());		 						
		
		backdrop.setBackHeader(pageHeader);
	}
	
	//-------------------------------------------------------------------
	private void initLayout() {
		refreshModeBindings();
		
		// Add root panel
		getChildren().add(backdrop);
	}
	
	//-------------------------------------------------------------------
	private void refreshModeBindings() {
		// Unbinding comes first because setFrontHeader(null) below would fail on a still-bound
		// property.
		backdrop.frontHeaderProperty().unbind();
		backdrop.backHeaderProperty().unbind();
		pageHeader.headerContent.unbind();

		// BACKDROP mode puts the page header in front and the secondary header beside the menu
		// button; any other mode disables the backdrop and puts the page header beside the button.
		if (getSkinnable().getMode()==Mode.BACKDROP) {
			backdrop.setBackdropDisabled(false);
			backdrop.frontHeaderProperty().bind(getSkinnable().headerProperty());
			pageHeader.headerContent.bind(getSkinnable().secondaryHeaderProperty());
		} else {
			backdrop.setBackdropDisabled(true);
			backdrop.setFrontHeader(null);
			pageHeader.headerContent.bind(getSkinnable().headerProperty());
		}
	}
	
	//-------------------------------------------------------------------
	private void initInteractivity() {
		getSkinnable().modeProperty().addListener( (ov,o,n) -> {
			refreshModeBindings();
		});
		pageHeader.btnMenu.visibleProperty().bind( getSkinnable().menuVisibleProperty());
		pageHeader.btnMenu.managedProperty().bind( getSkinnable().menuVisibleProperty());
		JavaFXConstants.logger.log(Level.DEBUG,"menu button visible = "+getSkinnable().getMenuVisible());
		// Without an AppLayout the button gets no action from this skin and only a warning is
		// logged.
		if (getSkinnable().getAppLayout()!=null)
			pageHeader.btnMenu.onActionProperty().bind( getSkinnable().getAppLayout().onMenuActionProperty());
		else 
			JavaFXConstants.logger.log(Level.WARNING,"No AppLayout for page "+getSkinnable());
		
		// Listen for primary actions
		ObservableMap<Object, Object> properties = getSkinnable().getProperties();
		// A key left from before the skin is cleared, so the listener starts from a map without
		// it.
		properties.remove(Properties.ACTION_PRIMARY);
		properties.addListener(propertiesMapListener);
	}
	
	//-------------------------------------------------------------------
	private MapChangeListener<Object,Object> propertiesMapListener = c -> {
		if (!c.wasAdded())
			return;
			
		if (Properties.ACTION_PRIMARY.equals(c.getKey())) {
			backdrop.toggleOpenClose();
			// Removing the key makes the next put a new addition, so each request toggles once;
			// the removal itself is skipped by the check above.
			getSkinnable().getProperties().remove(Properties.ACTION_PRIMARY);
		}
	};
	
}
