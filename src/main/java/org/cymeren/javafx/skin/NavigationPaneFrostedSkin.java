/*
 * Renders a navigation pane's menu items as buttons laid over a blurred copy of whatever lies
 * behind the pane. refresh rebuilds the whole tree for the current orientation. Vertical gives a
 * VBox of menu button, header, items, spacer, settings button and footer, and bottom gives a
 * TilePane of items alone. That box is stacked over the blurred image and a dimming rectangle.
 * Listeners keep the current content box in step with the item list, header, footer, settings
 * visibility and collapsed state. Because refresh replaces the content field, every listener works
 * on whichever box the latest refresh built. The background snapshot is taken again after each
 * size change.
 */
package org.cymeren.javafx.skin;

import javafx.application.Platform;
import javafx.collections.ListChangeListener;
import javafx.geometry.Bounds;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.geometry.Rectangle2D;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.SnapshotParameters;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Labeled;
import javafx.scene.control.MenuItem;
import javafx.scene.control.Separator;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.SkinBase;
import javafx.scene.control.Tooltip;
import javafx.scene.effect.BoxBlur;
import javafx.scene.effect.Effect;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;
import javafx.scene.shape.Rectangle;

import org.cymeren.javafx.AttentionMenuItem;
import org.cymeren.javafx.AttentionPane;
import org.cymeren.javafx.JavaFXConstants;
import org.cymeren.javafx.NavigationPane;
import org.cymeren.javafx.SymbolIcon;
import org.cymeren.javafx.log.Logging;

public class NavigationPaneFrostedSkin extends SkinBase<NavigationPane> {

	private final static System.Logger logger = JavaFXConstants.logger;
	
	private final static double BLUR_AMOUNT = 15;
	/**
	 * Blurs 15 pixels in each direction with 3 passes, which gives a smoother result than a single
	 * box pass.
	 */
	private final static Effect frostEffect = new BoxBlur(BLUR_AMOUNT, BLUR_AMOUNT, 3);
	
	private NavigationItemButton navMenu;
	private NavigationItemButton navSett;
	private Region settingSpacing;
	
	/**
	 * One image view is reused by every refresh; adding it to each new frost pane moves it out of
	 * the old one, since a node has only one parent.
	 */
	private ImageView frostedBackground = new ImageView();
	
	
	private StackPane stack;
	private Pane content;
	
	//-------------------------------------------------------------------
	public NavigationPaneFrostedSkin(NavigationPane control) {
		super(control);
		
		initComponents();
		initLayout();
		initInteractivity();
	}
	
	//-------------------------------------------------------------------
	private void initComponents() {
		stack = new StackPane();
		// Left out of the layout, so that a snapshot does not hold the pane at the size it was taken at
		frostedBackground.setManaged(false);
		
		// The menu button's text is a single blank, which setCompact treats as empty, so it never
		// gets a tooltip.
		navMenu  = new NavigationItemButton(this, new MenuItem(" ", new SymbolIcon("GlobalNavigationButton")), true, /*compact*/ false);
		navSett  = new NavigationItemButton(this, new MenuItem(JavaFXConstants.RES.getString("menuitem.settings"), new SymbolIcon("Setting")), true, /*compact*/ true);
		settingSpacing = new Region();
	}
	
	//-------------------------------------------------------------------
	NavigationItemButton getMenuButton() { return navMenu; }
	
	//-------------------------------------------------------------------
	private Node createNavItem(MenuItem item) {
		logger.log(System.Logger.Level.DEBUG, "  create "+item);

		// Separators are plain nodes and are not bound to the item's visible or disable state.
		if (item instanceof SeparatorMenuItem) {
			return new Separator(Orientation.HORIZONTAL);
		}
		
		NavigationItemButton navItem = new NavigationItemButton(this, item, true, true);
		if (getSkinnable().getOrientation()==NavigationPane.Orientation.BOTTOM) {
			navItem.setContentDisplay(ContentDisplay.TOP);
		}
		navItem.visibleProperty().bind(item.visibleProperty());	
		navItem.disableProperty().bind(item.disableProperty());	
		// Binding managed to visible lets hidden items give up their space instead of leaving
		// gaps.
		navItem.managedProperty().bind(item.visibleProperty());
		
		// If item is an AttentionMenuItem, display in an AttentionPane and
		// bind the AttentionFlag
		if (item instanceof AttentionMenuItem) {
			AttentionPane att = new AttentionPane(navItem, Pos.BOTTOM_RIGHT);
			att.attentionFlagProperty().bind( ((AttentionMenuItem)item).attentionFlagProperty() );
			att.setAttentionToolTip( ((AttentionMenuItem)item).attentionToolTipProperty() );
			((AttentionMenuItem)item).attentionToolTipProperty().addListener(new ListChangeListener<String>() {
				public void onChanged(ListChangeListener.Change<? extends String> c) {
					att.setAttentionToolTip( ((AttentionMenuItem)item).attentionToolTipProperty() );
				}
			});
			return att;
		}
		return navItem;
	}
	
	//-------------------------------------------------------------------
	private void initLayout() {
		settingSpacing.setMaxHeight(Double.MAX_VALUE);
		VBox.setVgrow(settingSpacing, Priority.SOMETIMES);

		// refresh reads navMenu, navSett, stack and frostedBackground, so it must follow
		// initComponents.
		refresh();
	}
	
	//-------------------------------------------------------------------
	private void initInteractivity() {
		navMenu.setOnAction(ev -> {
			logger.log(System.Logger.Level.WARNING, "NavigationMenu called");
			if (getSkinnable().getOnMenuAction()!=null)
				getSkinnable().getOnMenuAction().handle(ev);

		});
		navSett.setOnAction(ev -> {
			logger.log(System.Logger.Level.WARNING, "Settings called");
			if (getSkinnable().getOnSettingsAction()!=null)
				getSkinnable().getOnSettingsAction().handle(ev);
		});
		
		// An orientation change throws away the current tree and builds a new one.
		getSkinnable().orientationProperty().addListener( (ov,o,n) -> refresh());
		// The snapshot made with the skin has no size yet: take it anew whenever the size changes
		getSkinnable().layoutBoundsProperty().addListener( (ov,o,n) -> Platform.runLater(this::updateFrostedBackground));
		
		getSkinnable().getItems().addListener(new ListChangeListener<MenuItem>() {

			public void onChanged(ListChangeListener.Change<? extends MenuItem> c) {
				logger.log(System.Logger.Level.WARNING, "Items changed: "+c+" on "+getSkinnable());
				// The items follow the menu button and the header, where these are in the layout
				int offset = content.getChildren().indexOf(navMenu) + 1 + (content.getChildren().contains(getSkinnable().getHeader()) ? 1 : 0);
				while (c.next()) {
					if (c.wasAdded()) {
						int pos = c.getFrom() + offset;
						for (MenuItem item : c.getAddedSubList()) {
							content.getChildren().add(pos, createNavItem(item));
							pos++;
						}						
					}
					if (c.wasRemoved()) {
						// The items that were replaced follow the added ones
						int pos = c.getTo() + offset;
						for (MenuItem item : c.getRemoved())
							content.getChildren().remove(pos);
					} else if (!c.wasAdded()) {
						Logging.logger.log(System.Logger.Level.WARNING, "Did not implement the following list change: "+c);
					}
				}
			}});
		
		getSkinnable().headerProperty().addListener( (ov,o,n) -> {
			// Remove old header
			if (o!=null)
				content.getChildren().remove(o);
			// Add new header
			if (n!=null) {
				// The header goes right after the menu button; without the menu button, as in the
				// bottom layout, pos is -1 and the header goes first.
				int pos = content.getChildren().indexOf(navMenu);
				logger.log(System.Logger.Level.DEBUG, "Set pane header at position "+pos);
				content.getChildren().add(pos+1, n);
			}
		});

		getSkinnable().footerProperty().addListener( (ov,o,n) -> {
			// Remove old footer
			if (o!=null)
				content.getChildren().remove(o);
			// Add new footer
			if (n!=null) {
				// The footer goes right after the settings button.
				int pos = content.getChildren().indexOf(navSett);
				logger.log(System.Logger.Level.DEBUG, "Set pane footer at position "+pos);
				content.getChildren().add(pos+1, n);
			}
		});
		getSkinnable().settingsVisibleProperty().addListener( (ov,o,n) -> {
			// Only visibility changes here; the settings button keeps its place in the layout.
			navSett.setVisible(n);
		});
		
		getSkinnable().collapsedProperty().addListener( (ov,o,isCompact) -> {
			// A null collapsed value leaves the display as it is.
			if (isCompact!=null)
				setCompact(content, isCompact);
		});
	}

	//-------------------------------------------------------------------
	private void refresh() {
		Logging.logger.log(System.Logger.Level.INFO, "refresh: "+getSkinnable().getOrientation()+" for "+getSkinnable().getHeight());
		
		// The snapshot is taken before the old tree is cleared, using whichever stack was current,
		// which updateFrostedBackground hides while it snapshots.
		updateFrostedBackground();
		
		getChildren().clear();
		
		switch (getSkinnable().getOrientation()) {
		case VERTICAL:
			VBox vbox = new VBox();
			content = vbox;
			content.getChildren().addAll(navMenu);
			if (getSkinnable().getHeader()!=null)
				vbox.getChildren().add(getSkinnable().getHeader());
			for (MenuItem item : getSkinnable().getItems()) {
				vbox.getChildren().add(createNavItem(item));
			}
			// Each vertical rebuild makes a fresh spacer, which takes the height left between the
			// items and the settings button.
			settingSpacing = new Region();
			settingSpacing.setMaxHeight(Double.MAX_VALUE);
			VBox.setVgrow(settingSpacing, Priority.SOMETIMES);
			vbox.getChildren().addAll(settingSpacing, navSett);
			if (getSkinnable().getFooter()!=null)
				vbox.getChildren().add(getSkinnable().getFooter());
			// Set preferred height to parent height
			if (getSkinnable().getParent()!=null)
				vbox.prefHeightProperty().bind( ((Pane)getSkinnable().getParent()).heightProperty() );
			break;
		case BOTTOM:
			TilePane tilePane = new TilePane(Orientation.HORIZONTAL);
			content = tilePane;
			for (MenuItem item : getSkinnable().getItems()) {
				tilePane.getChildren().add(createNavItem(item));
			}
			break;
		default:
			Logging.logger.log(System.Logger.Level.WARNING, "No support for "+getSkinnable().getOrientation());
		}
		// A transparent background lets the frosted and dimming layers show through.
		content.setStyle("-fx-background-color: transparent");
		
		// Sized to the control through the bindings below, so the dimmer covers the whole pane at
		// any size.
		Rectangle filler = new Rectangle(0,0, getSkinnable().getWidth(), getSkinnable().getHeight());
		filler.getStyleClass().add("frost-pane-dimmer");
		filler.widthProperty().bind(getSkinnable().widthProperty());
		filler.heightProperty().bind(getSkinnable().heightProperty());
		// Left out of the layout like the snapshot, or the pane could never shrink again
		filler.setManaged(false);
	
		Pane frostPane = new Pane(frostedBackground);
		// The blur is applied to the pane around the snapshot, so only the background is blurred,
		// never the buttons.
		frostPane.setEffect(frostEffect);
		stack = new StackPane();
		// Stacking order from bottom to top is blurred snapshot, dimmer, then content.
		stack.getChildren().add(frostPane);
		stack.getChildren().add(filler);
		stack.getChildren().add(content);
		
		getChildren().add(stack);
	}
	
	//-------------------------------------------------------------------
	private void setCompact(Parent layout, boolean isCompact) {
		// Labeled and AttentionPane are tested before Parent because they are Parents themselves;
		// this stops them from being walked into. Other containers are searched recursively, image
		// views are hidden in compact mode, and anything else is only logged.
		for (Node node : layout.getChildrenUnmodifiable()) {
			if (node instanceof Labeled) {
				Labeled labeled = (Labeled) node;
				// Blank or null text gets no tooltip; otherwise compact mode shows the text as a
				// tooltip, and tooltips are removed when the pane expands.
				boolean empty = labeled.getText()==null || labeled.getText().trim().isEmpty();
				labeled.setContentDisplay(isCompact?ContentDisplay.GRAPHIC_ONLY:ContentDisplay.LEFT);
				labeled.setTooltip((isCompact && !empty)?new Tooltip(labeled.getText()):null);
			} else if (node instanceof AttentionPane && ((AttentionPane)node).getChild() instanceof Labeled) {
				((AttentionPane)node).setCompact(isCompact);
				Labeled labeled = (Labeled) ((AttentionPane)node).getChild();
				boolean empty = labeled.getText()==null || labeled.getText().trim().isEmpty();
				labeled.setContentDisplay(isCompact?ContentDisplay.GRAPHIC_ONLY:ContentDisplay.LEFT);
				labeled.setTooltip((isCompact && !empty)?new Tooltip(labeled.getText()):null);
			} else if (node instanceof Parent) {
				setCompact((Parent)node, isCompact);
			} else if (node instanceof ImageView) {
				node.setVisible(!isCompact);
			} else {
				Logging.logger.log(System.Logger.Level.WARNING, "??? "+node.getClass());
			}
		}
	}

	//--------------------------------------------------------------------
	/**
	 * Takes a snapshot of the parent area behind this pane and uses it
	 * as the (blurred) background image.
	 */
	private void updateFrostedBackground() {
		Logging.logger.log(System.Logger.Level.INFO, "NavPaneSkin1 "+getSkinnable().getHeight());
		
		if (getSkinnable().getParent()!=null) {
			Logging.logger.log(System.Logger.Level.INFO, "NavPaneSkin2 "+((Pane)getSkinnable().getParent()).getHeight());
			
			// Pins the pane's maximum and preferred height to the parent's height; the parent must
			// be a Pane for these casts.
			getSkinnable().setMaxHeight(((Pane)getSkinnable().getParent()).getHeight());		
			getSkinnable().setPrefHeight(((Pane)getSkinnable().getParent()).getHeight());
			stack.setMaxHeight(((Pane)getSkinnable().getParent()).getHeight());
			stack.setPrefHeight(((Pane)getSkinnable().getParent()).getHeight());
		}
		Logging.logger.log(System.Logger.Level.INFO, "NavPaneSkin3 "+stack.getHeight());
		// The stack is the skin's only child, so hiding it keeps the pane's own look out of the
		// snapshot of its parent.
		stack.setVisible(false);
		
		// Bounds in the parent share the parent's coordinates, so they can serve directly as the
		// snapshot viewport.
		Bounds bounds = getSkinnable().getBoundsInParent();
		SnapshotParameters p = new SnapshotParameters();
		
		// The pane's horizontal span in the parent, at the parent's full height. A pane at (0,40),
		// 80 wide, in a 600-high parent gives the viewport 0,40,80,600. Without a parent nothing is
		// taken.
		Rectangle2D rect = new Rectangle2D(bounds.getMinX(), bounds.getMinY(), bounds.getWidth(), (getSkinnable().getParent()!=null) ? ((Pane)getSkinnable().getParent()).getHeight() : bounds.getHeight());
		p.setViewport(rect);
		
		if (getSkinnable().getParent()!=null) {
			// Passing null makes snapshot create a new image each time.
			Image frostImage = getSkinnable().getParent().snapshot(p, null);
			logger.log(System.Logger.Level.DEBUG, "Snapshot of "+getSkinnable()+" is "+frostImage.getWidth()+"x"+frostImage.getHeight());
			frostedBackground.setImage(frostImage);
		}
		// Shown again only after the new image is in place.
		stack.setVisible(true);
	}
	
}
