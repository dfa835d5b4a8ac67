/*
 * Draws a Section as a frosted pane: a Backdrop with title and buttons on the back, content in
 * front and secondary content behind, stacked over a dimmer and a blurred snapshot of the scene
 * area the section covers. Size changes of the section, its content, the backdrop or the scene
 * call refresh, which skips unchanged sizes, clamps to the max size and queues one
 * updateFrostedBackground on the FX thread. isRefreshing, runLaterAllowed, backgroundDirty and the
 * last content size are shared by these steps. Other code asks for a redraw by putting REFRESH or
 * BGDIRTY into the properties map.
 */
package org.cymeren.javafx.skin;

import java.lang.System.Logger.Level;

import javafx.application.Platform;
import javafx.collections.ListChangeListener;
import javafx.collections.MapChangeListener;
import javafx.collections.ObservableMap;
import javafx.geometry.Bounds;
import javafx.geometry.Rectangle2D;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.SnapshotParameters;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.SkinBase;
import javafx.scene.effect.BoxBlur;
import javafx.scene.effect.Effect;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.shape.Rectangle;

import org.cymeren.javafx.Backdrop;
import org.cymeren.javafx.JavaFXConstants;
import org.cymeren.javafx.Mode;
import org.cymeren.javafx.Section;
import org.cymeren.javafx.SymbolIcon;

public class SectionSkin extends SkinBase<Section> {

	private static final System.Logger logger = JavaFXConstants.logger;

	/**
	 * Only the addition of each key counts, its value is ignored; REFRESH asks for refresh,
	 * BGDIRTY makes the next refresh redraw even at an unchanged size.
	 */
	public static final String REFRESH = "refreshKey";
	public static final String BGDIRTY = "backgroundDirty";

	private static final String BUTTON_STYLE = "section-button";

	/** Amount of blur for the frosted background */ 
    private static final double BLUR_AMOUNT = 15.0;
    /**
     * Box blur of 15 pixels each way, run 3 times, applied to the group that holds the snapshot.
     */
    private static final Effect frostEffect = new BoxBlur(BLUR_AMOUNT, BLUR_AMOUNT, 3);

    private Backdrop layout;

    /** Header line with the title and the buttons */
    private HBox headline;
    /** Section / Content title */
	private Label headerText;
	/** Holds the section buttons */
	private HBox buttons;
	/**
	 * Children from bottom to top: blurred snapshot, dimmer, backdrop.
	 */
	private StackPane stack;
	/**
	 * Rounded rectangle with arcs of 28, resized to each snapshot's width and height.
	 */
	private Rectangle clipShape;
	private Rectangle filler;
	private ImageView frostedBackground;
	/**
	 * True while no frost update is queued; refresh clears it when queuing one and the queued task
	 * sets it back.
	 */
	private boolean runLaterAllowed = true;
	private Button btnConfig;
	
	/**
	 * Set while refresh runs, so resizes inside it that fire size listeners cannot re-enter
	 * refresh.
	 */
	private boolean isRefreshing;
	private double lastWidth, lastHeight;
	/**
	 * Starts true so the first refresh draws even though lastWidth and lastHeight start at 0,
	 * which unsized content would match.
	 */
	private boolean backgroundDirty = true;

	//-------------------------------------------------------------------
	public SectionSkin(Section control) {
		super(control);
		// Built before initLayout wraps it in the frost group; each init step uses nodes the
		// previous one built, and updateButtons reads the backdrop-disabled state bound in
		// initLayout.
		frostedBackground = new ImageView();
		initComponents();
		initLayout();
		initInteractivity();
		updateButtons();
		
		// Listen for requests for refresh
		ObservableMap<Object, Object> properties = control.getProperties();
		// A REFRESH left from before the skin is cleared before listening starts.
		properties.remove(REFRESH);
		properties.addListener(propertiesMapListener);
	
		
	}

	//-------------------------------------------------------------------
	private void initComponents() {
		// Labels
		headerText = new Label();
		headerText.getStyleClass().addAll("subtitle", "section-header");
		headerText.textProperty().bind(getSkinnable().titleProperty());
		buttons = new HBox();
		
		// Buttons
		headline = new HBox();
		headline.getChildren().addAll(headerText, buttons);
		// The title takes spare width while the buttons keep their preferred width; the max width
		// below lets the label grow past its text.
		HBox.setHgrow(headerText, Priority.ALWAYS);
		HBox.setHgrow(buttons, Priority.NEVER);
		headerText.setMaxWidth(Double.MAX_VALUE);
		btnConfig = new Button(null, new SymbolIcon("setting"));
		btnConfig.getStyleClass().add(BUTTON_STYLE);
				
		// Dimmer above the frosted background
		filler  = new Rectangle(0,0,getSkinnable().getWidth(), getSkinnable().getHeight());
		filler.getStyleClass().add("frost-pane-dimmer");
		
		// Frost pane and rounded corners	
		clipShape = new Rectangle(0, 0, getSkinnable().getWidth(), getSkinnable().getHeight());
	    clipShape.setArcHeight(28.0);
	    clipShape.setArcWidth(28.0);
	    clipShape.arcHeightProperty().addListener( (ov,o,n) -> logger.log(Level.DEBUG, "Arc "+n));
	}

	//-------------------------------------------------------------------
	private void initLayout() {
		layout = new Backdrop();
		layout.setMaxWidth(Double.MAX_VALUE);
		// No front header
		layout.setFrontHeader(null);
		// Bind size properties so the section simply resizes along with
		// its content 
		layout.maxWidthProperty().bind(getSkinnable().maxWidthProperty());
		layout.maxHeightProperty().bind(getSkinnable().maxHeightProperty());
		// Assign primary content
		layout.frontContentProperty().bind(getSkinnable().contentProperty());
		// Style primary content
		if (getSkinnable().getContent()!=null) {
			// Only content present now is styled here; content set later is styled by the content
			// listener in initInteractivity.
			getSkinnable().getContent().getStyleClass().add("section-content");
			Node n = getSkinnable().getContent();
			if (n instanceof Region) {
				// Relayout when the content size changes
				((Region)n).widthProperty().addListener( (ov,o,n2) -> {layout.requestLayout(); layout.requestLayout();});
				((Region)n).heightProperty().addListener( (ov,o,n2) -> {layout.requestLayout(); layout.requestLayout();});
			}
		}
		// Set back header
		layout.setBackHeader(headline);
		// Assign back / secondary content
		layout.backContentProperty().bind(getSkinnable().secondaryContentProperty());
		if (getSkinnable().getSecondaryContent()!=null) {
			styleBackContent(getSkinnable().getSecondaryContent());
		}
		getSkinnable().secondaryContentProperty().addListener( (ov,o,n) -> styleBackContent(n));
		// Disable backdrop, if no secondary content is defined
		layout.backdropDisabledProperty().bind(getSkinnable().secondaryContentProperty().isNull());
		
		// Clear secondary content in Regular mode
		if (getSkinnable().getMode()==Mode.REGULAR) {
			// Checked only at skin creation: clearing the secondary content disables the backdrop
			// through the isNull binding above and keeps the config button out.
			getSkinnable().setSecondaryContent(null);
		}

		// The blur sits on the group, so it applies to whatever image frostedBackground holds.
		Group frostPane = new Group(frostedBackground);
		frostPane.setEffect(frostEffect);
		// Snapshot and dimmer take the section's size and must not hold it there when it shrinks
		frostPane.setManaged(false);
		filler.setManaged(false);
		
		stack = new StackPane();
		stack.maxWidthProperty().bind(getSkinnable().maxWidthProperty());
		stack.maxHeightProperty().bind(getSkinnable().maxHeightProperty());
		stack.getChildren().add(frostPane);
		stack.getChildren().add(filler);
		stack.getChildren().add(layout);
		
		// Add root panel
		getChildren().add(stack);
	}

	//-------------------------------------------------------------------
	private void styleBackContent(Node n) {
		// Adds the back style class to the control's current secondary content, then lets n
		// stretch past any max size and grow vertically inside a VBox.
		if (getSkinnable().getSecondaryContent()!=null)
			getSkinnable().getSecondaryContent().getStyleClass().add("section-back-content");
		if (n!=null && n instanceof Region) {
			((Region)n).setMaxWidth(Double.MAX_VALUE);
			((Region)n).setMaxHeight(Double.MAX_VALUE);
		}
		if (n!=null)
			VBox.setVgrow(n, Priority.SOMETIMES);
	}

	//-------------------------------------------------------------------
	private void updateButtons() {
		// Rebuilds the row on each call; the config button goes last and only with the backdrop
		// enabled and secondary content present, so two buttons give [b1, b2, btnConfig].
		buttons.getChildren().clear();
		for (Button button : getSkinnable().getButtons()) {
			if (!button.getStyleClass().contains(BUTTON_STYLE))
				button.getStyleClass().add(BUTTON_STYLE);
			buttons.getChildren().add(button);
		}
		if (!layout.getBackdropDisabled() && getSkinnable().getSecondaryContent()!=null)
			buttons.getChildren().add(btnConfig);
	}

	//-------------------------------------------------------------------
	private void initInteractivity() {
		filler.widthProperty().bind(stack.widthProperty());
		filler.heightProperty().bind(stack.heightProperty());
		contentChanged(layout);

		getSkinnable().widthProperty().addListener( (ov,o,n) -> {
			refresh();
		});
		getSkinnable().heightProperty().addListener( (ov,o,n) -> {
			refresh();
		});
		// On a content swap the style class moves to the new node, and a Region's size changes
		// start calling refresh and relayout.
		getSkinnable().contentProperty().addListener( (ov,o,n) -> {
			if (o!=null) {
				o.getStyleClass().remove("section-content");
			}
			if (n!=null) {
				n.getStyleClass().add("section-content");
				if (n instanceof Region) {
					contentChanged((Region) getSkinnable().getContent());
					((Region)n).widthProperty().addListener( (ov2,o2,n2) -> {
						layout.requestLayout();
					});
					((Region)n).prefWidthProperty().addListener( (ov2,o2,n2) -> {
						layout.requestLayout();
					});					
					((Region)n).heightProperty().addListener( (ov2,o2,n2) -> {
						logger.log(Level.INFO,"Content Height changed to "+n2);
						layout.requestLayout();
					});					
					((Region)n).heightProperty().addListener( (ov2,o2,n2) -> {
						layout.requestLayout();
						getSkinnable().requestLayout();
					});
				}
			}
		});
		getSkinnable().secondaryContentProperty().addListener( (ov,o,n) -> {
			if (o!=null) {
				o.getStyleClass().remove("section-back-content");
			}
			// styleBackContent has already added the class
			if (n!=null && !n.getStyleClass().contains("section-back-content")) {
				n.getStyleClass().add("section-back-content");
			}
		});
		
		getSkinnable().getButtons().addListener(new ListChangeListener<Button>() {
			public void onChanged(javafx.collections.ListChangeListener.Change<? extends Button> c) {
				updateButtons();
			}
		});
		
		// Bidirectional, so opening or closing from either the section or the backdrop updates the
		// other.
		layout.openProperty().bindBidirectional(getSkinnable().openProperty());
		btnConfig .setOnAction( ev -> {
			layout.openProperty().set(!layout.openProperty().get());
		});
		
		// When the scene is resized, redraw frost
		Scene scene = getSkinnable().getScene();
		// Scene listeners are only added if the section is already in a scene when the skin is
		// built.
		if (scene!=null) {
			scene.heightProperty().addListener( (ov,o,n) -> refresh());
			scene.widthProperty().addListener( (ov,o,n) -> refresh());
		}

	}

	//-------------------------------------------------------------------
	private void contentChanged(Region cnt) {
		// Width and height changes refresh; position changes refresh only while the left edge is
		// past 0, so a move to minX 0 is ignored.
		cnt.widthProperty().addListener( (ov,o,n) -> {
			JavaFXConstants.logger.log(Level.TRACE,"Width of "+getSkinnable().getId()+" now "+n);
			refresh();
		});
		cnt.heightProperty().addListener( (ov,o,n) -> {
			JavaFXConstants.logger.log(Level.TRACE,"Height now "+n);
			refresh();
		});
		cnt.boundsInParentProperty().addListener( (ov,o,n) -> {
			JavaFXConstants.logger.log(Level.TRACE,"Bounds now "+n);
			if (n.getMinX()>0) {
				refresh();
			}
		});
	}

	//-------------------------------------------------------------------
	private void updateFrostedBackground() {
		if (logger.isLoggable(Level.TRACE)) logger.log(Level.TRACE,"ENTER updateFrostedBackground: "+getSkinnable().getContent());
		try {
			// The stack is hidden so the root snapshot shows what lies behind the section; finally
			// shows it again even if the snapshot throws.
			stack.setVisible(false);
			Scene scene = getSkinnable().getScene();
			// Scene coordinates, because the snapshot is taken of the scene root.
			Bounds bounds = layout.localToScene(layout.getBoundsInLocal());
			if (logger.isLoggable(Level.TRACE)) logger.log(Level.TRACE,"SNAPSHOT bounds "+bounds);
			double width  = bounds.getWidth();
			// Clamped only by a positive max: bounds 500 wide with max width 300 give a 300-wide
			// viewport, while a max of 0 or the computed-size -1 leaves 500.
			if (width>getSkinnable().getMaxWidth() && getSkinnable().getMaxWidth()>0) {
				width = getSkinnable().getMaxWidth();
			}
			double height = bounds.getHeight();
			if (height>getSkinnable().getMaxHeight() && getSkinnable().getMaxHeight()>0) {
				height = getSkinnable().getMaxHeight();
			}
			
			SnapshotParameters p = new SnapshotParameters();
			Rectangle2D rect = new Rectangle2D(bounds.getMinX(), bounds.getMinY(), width, height);
			p.setViewport(rect);
			// Without a scene or root the old image stays, but the clip shape is still resized.
			if (scene!=null && scene.getRoot()!=null) {
				Image frostImage = scene.getRoot().snapshot(p, null);
				if (logger.isLoggable(Level.TRACE)) logger.log(Level.TRACE,"Made Snapshot of "+getSkinnable()+" = "+width+"x"+height);
				frostedBackground.setImage(frostImage);
			}
			clipShape.setWidth(width);
			clipShape.setHeight(height);
		} finally {
			stack.setVisible(true);
			if (logger.isLoggable(Level.TRACE)) logger.log(Level.TRACE,"LEAVE updateFrostedBackground");
		}
		
		// Correct size
		if (getSkinnable().getMaxHeight()>0 && stack.getLayoutBounds().getHeight()>getSkinnable().getMaxHeight()) {
			stack.resize(getSkinnable().getMaxWidth(), getSkinnable().getMaxHeight());
		}
		if (getSkinnable().getMaxWidth()>0 && stack.getLayoutBounds().getWidth()>getSkinnable().getMaxWidth()) {
			stack.resize(getSkinnable().getMaxWidth(), getSkinnable().getMaxHeight());
		}
	}

	//-------------------------------------------------------------------
	private void refresh() {
		// Returns at once while another refresh runs or when there is no content to measure.
		if (isRefreshing)
			return;
		if (getSkinnable().getContent()==null)
			return;

		// The layout bounds of a Region are its width and height
		double currentWidth  = getSkinnable().getContent().getLayoutBounds().getWidth();
		double currentHeight = getSkinnable().getContent().getLayoutBounds().getHeight();
		// With a clean background, a second call at the same content size, such as 400x200 twice,
		// does nothing.
		if (!backgroundDirty && lastWidth==currentWidth && lastHeight==currentHeight) {
			if (logger.isLoggable(Level.TRACE)) logger.log(Level.TRACE,"Unchanged");
			return;
		} 
		lastWidth  = currentWidth;
		lastHeight = currentHeight;

		isRefreshing = true;

		// A backdrop beyond a positive max is shrunk with the stack; these resizes fire size
		// listeners, which isRefreshing turns back.
		if (getSkinnable().getMaxWidth()>0 && layout.getLayoutBounds().getWidth()>getSkinnable().getMaxWidth()) {
			stack.resize(getSkinnable().getMaxWidth(), getSkinnable().getMaxHeight());
			layout.resize(getSkinnable().getMaxWidth(), getSkinnable().getMaxHeight());			
		}
		if (getSkinnable().getMaxHeight()>0 && layout.getLayoutBounds().getHeight()>getSkinnable().getMaxHeight()) {
			stack.resize(getSkinnable().getMaxWidth(), getSkinnable().getMaxHeight());
			layout.resize(getSkinnable().getMaxWidth(), getSkinnable().getMaxHeight());			
		}
		// Only one frost update is queued at a time; calls while it is pending queue nothing more.
		if (runLaterAllowed) {
			runLaterAllowed = false;
			// runLater runs the snapshot on the FX thread after the current listener chain
			// returns, not inside it.
			Platform.runLater(new Runnable() {
				public void run() {
					try {
						updateFrostedBackground();
						// Background is up to date now
						backgroundDirty = false;
					} finally {
						// Cleared once the snapshot has run, also when it failed.
						runLaterAllowed = true;
					}
				}
			});
		}
		// Cleared before the queued task runs, so the guard covers only the resizes above.
		isRefreshing = false;
	}


	//-------------------------------------------------------------------
	private MapChangeListener<Object,Object> propertiesMapListener = c -> {
		if (!c.wasAdded())
			return;

		if (REFRESH.equals(c.getKey())) {
			// Request refresh of section
			refresh();
			// Remove so later requests are received again
			getSkinnable().getProperties().remove(REFRESH);
		}
		// BGDIRTY only sets the flag; putting BGDIRTY and then REFRESH forces a redraw at an
		// unchanged size.
		if (BGDIRTY.equals(c.getKey())) {
			backgroundDirty = true;
			// Remove so later requests are received again
			getSkinnable().getProperties().remove(BGDIRTY);
		}
	};

}
