/*
 * Shows its children above a blurred copy of what the scene draws behind them, clipped to a
 * rectangle with rounded corners. To make the copy it hides the pane, snapshots the scene root
 * over the inner layout's area, and puts the image into an ImageView whose group carries a box
 * blur. Size and scene changes snapshot directly. refresh, which requestLayout and scene size
 * changes call, skips the work when nothing changed and queues at most one snapshot at a time.
 */
package org.cymeren.javafx;

import java.lang.System.Logger;
import java.lang.System.Logger.Level;

import javafx.application.Platform;
import javafx.beans.DefaultProperty;
import javafx.beans.value.ChangeListener;
import javafx.geometry.Bounds;
import javafx.geometry.Rectangle2D;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.SnapshotParameters;
import javafx.scene.effect.BoxBlur;
import javafx.scene.effect.Effect;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.StackPane;
import javafx.scene.shape.Rectangle;

/**
 * @see https://stackoverflow.com/questions/45161686/javafx-frost-glass-effect-for-pane
 */
@DefaultProperty("children")
public class AcrylicStackPane extends StackPane {

	private final static Logger logger = JavaFXConstants.logger;

	/**
	 * Key under which AcrylicPane marks itself in its properties map on each layout request.
	 */
	public final static String REFRESH = "refreshKey";
	public final static String BGDIRTY = "backgroundDirty";

    private StackPane layout;
    private StackPane stack;
    private Rectangle clipShape;
 	private Rectangle filler;
    private ImageView frostedBackground = new ImageView();


    private boolean runLaterAllowed = true;
    /**
     * Set while refresh does its work, so a nested call during that time returns at once.
     */
    private boolean isRefreshing;
    /**
     * Size seen by the last refresh that got past the check; both start at zero, so a pane of zero
     * size is skipped unless the background is dirty.
     */
    private double lastWidth;
    private double lastHeight;
    /**
     * Starts true, so the first refresh always queues a snapshot.
     */
    private boolean backgroundDirty = true;
    private ChangeListener<Number> sceneSizeListener = (ov,o,n) -> {backgroundDirty=true;refresh();};

	private final static double BLUR_AMOUNT = 15;
    /**
     * One instance serves both blur groups: a box blur of 15 by 15 applied in 3 passes.
     */
    private final static Effect frostEffect = new BoxBlur(BLUR_AMOUNT, BLUR_AMOUNT, 3);

    //-------------------------------------------------------------------
    public AcrylicStackPane() {
    	// initComponents must run first, because initLayout puts filler into stack and uses
    	// clipShape as its clip.
    	initComponents();
    	initLayout();
     	initInteractivity();

    	// A node has only one parent, so this takes filler out of stack and makes it a direct
    	// child of this pane, drawn over stack and sized to the whole pane by the bindings below.
    	getChildren().add(filler);

    	// The image view left the group that initLayout made for it; this group takes that place
    	Group frostPane = new Group(frostedBackground);
    	frostPane.setEffect(frostEffect);
    	// Once filler has left, stack holds the old blur group and layout; replacing index 0 keeps
    	// the blurred image beneath layout.
    	stack.getChildren().set(0, frostPane);

    	filler.widthProperty().bind(widthProperty());
    	filler.heightProperty().bind(heightProperty());
    	// Width and height changes redraw at once, without the dirty check and queueing that
    	// refresh applies.
    	widthProperty().addListener((ov,o,n) -> updateFrostedBackground());
    	heightProperty().addListener((ov,o,n) -> updateFrostedBackground());
    }

    //-------------------------------------------------------------------
    public AcrylicStackPane(Node content) {
    	this();
    	// Content is wrapped in a Group and added after stack and filler, so it draws on top of
    	// them rather than inside layout.
    	getChildren().add(new Group(content));
    }

    //-------------------------------------------------------------------
    private void initComponents() {
    	filler = new Rectangle();
    	filler.getStyleClass().add("frost-pane-dimmer");

    	clipShape = new Rectangle();
    	clipShape.setArcHeight(28);
    	clipShape.setArcWidth(28);
    	clipShape.arcHeightProperty().addListener( (ov,o,n) -> logger.log(Level.DEBUG, "Arc "+n));
    }

    //-------------------------------------------------------------------
    /**
     * Create the layout
     */
    private void initLayout() {
        // layout to center what you want in the frosted pane
            layout = new StackPane();
            layout.setMaxWidth(Double.MAX_VALUE);
            layout.maxWidthProperty().bind(maxWidthProperty());
            layout.maxHeightProperty().bind(maxHeightProperty());

            // main stack: frosted pane plus centered info
            Group frostPane = new Group(frostedBackground);
            frostPane.setEffect(frostEffect);
            stack = new StackPane();
            stack.maxWidthProperty().bind(maxWidthProperty());
            stack.maxHeightProperty().bind(maxHeightProperty());
            stack.getChildren().add(frostPane);
            stack.getChildren().add(filler);
            stack.getChildren().add(layout);
            // updateFrostedBackground sizes the clip to the snapshot, so the rounded rectangle
            // hides any part of stack beyond it.
            stack.setClip(clipShape);
            this.getChildren().add(stack);

            // Before the pane has a scene no image is taken, but the clip still gets the layout's
            // size.
            updateFrostedBackground();
    }

    //-------------------------------------------------------------------
    /**
     * Become interactive
     */
    private void initInteractivity() {
        // whenever the scene, scene width or scene height changes, update the frosted background
         sceneProperty().addListener((ov, o, n) -> {
            if (o != null) {
                // The listener leaves the old scene, so that scene's size changes no longer drive
                // this pane.
                o.heightProperty().removeListener(sceneSizeListener);
                o.widthProperty().removeListener(sceneSizeListener);
            }
            if (n != null) {
                updateFrostedBackground();
                // Scene size changes always mark the background dirty, so the next refresh redraws
                // even if this pane's size is unchanged.
                n.heightProperty().addListener(sceneSizeListener);
                n.widthProperty().addListener(sceneSizeListener);
            }
        });
    }

    //-------------------------------------------------------------------
    public void refresh() {
    	if (isRefreshing)
    		return;

    	double currentWidth  = getWidth();
    	double currentHeight = getHeight();
    	// Example: with lastWidth 200 and lastHeight 100, a later call at 200 by 100 with a clean
    	// background returns here; a scene resize sets the dirty flag and gets past.
    	if (!backgroundDirty && lastWidth==currentWidth && lastHeight==currentHeight) {
    		if (logger.isLoggable(Level.TRACE)) logger.log(Level.TRACE, "Unchanged");
    		return;
    	}
    	lastWidth = currentWidth;
    	lastHeight= currentHeight;
    	isRefreshing = true;

    	// The max checks also require a positive value, because an unset max size is a negative
    	// sentinel. Example: max width 300 and a layout 420 wide resize both stack and layout to
    	// 300 wide at their current heights.
    	if (getMaxWidth()>0 && layout.getLayoutBounds().getWidth()>getMaxWidth()) {
    		stack.resize(getMaxWidth(), stack.getHeight());
    		layout.resize(getMaxWidth(), layout.getHeight());
    	}
    	if (getMaxHeight()>0 && layout.getLayoutBounds().getHeight()>getMaxHeight()) {
    		stack.resize(stack.getWidth(), getMaxHeight());
    		layout.resize(layout.getWidth(), getMaxHeight());
    	}

    	// At most one snapshot is queued at a time; the flag is cleared again only after the
    	// queued snapshot has run, also when it failed. A snapshot that ran clears backgroundDirty.
    	if (runLaterAllowed) {
    		runLaterAllowed = false;
    		// The snapshot runs later on the FX application thread, so refresh returns before the
    		// image changes.
    		Platform.runLater(() -> { try { updateFrostedBackground(); backgroundDirty=false; } finally { runLaterAllowed=true; } } );
    	}
    	isRefreshing = false;
    }

    //-------------------------------------------------------------------
    @Override
    public void requestLayout() {
    	refresh();
    	super.requestLayout();
    }

    //-------------------------------------------------------------------
    /**
     * Update the background so it looks frosty
     */
    private void updateFrostedBackground() {
    	if (logger.isLoggable(Level.TRACE)) logger.log(Level.TRACE, "ENTER updateFrostedBackground: ");

    	try {
    		// Hide pane while taking snapshot, so it does not influence the snapshot
    		setVisible(false);

    		Scene scene = getScene();
    		// The layout's bounds in scene coordinates give the snapshot viewport its origin.
    		Bounds bounds = layout.localToScene(layout.getBoundsInLocal());
    		if (logger.isLoggable(Level.TRACE)) logger.log(Level.TRACE, "SNAPSHOT bounds "+bounds);
            double width = bounds.getWidth();
            if ((width>getMaxWidth()) && (getMaxWidth()>0))
            	width = getMaxWidth();
            double height = bounds.getHeight();
            if ((height>getMaxHeight()) && (getMaxHeight()>0))
            	height = getMaxHeight();
             SnapshotParameters p = new SnapshotParameters();
            // Example: bounds of 500 by 200 at 40,60 with max width 300 give a viewport of 300 by
            // 200 starting at 40,60.
            Rectangle2D rect = new Rectangle2D(bounds.getMinX(), bounds.getMinY(), width, height);
            p.setViewport(rect);
    		if (scene!=null && scene.getRoot()!=null) {
    			Image frostImage = scene.getRoot().snapshot(p, null);
    			if (logger.isLoggable(Level.TRACE)) logger.log(Level.TRACE, "Made Snapshot = "+width+"x"+height);
    			frostedBackground.setImage(frostImage);
    		}
    		clipShape.setWidth(width);
            clipShape.setHeight(height);
    	} finally {
    		// Runs even when the snapshot throws, so the pane never stays hidden.
    		setVisible(true);
    		if (logger.isLoggable(Level.TRACE)) logger.log(Level.TRACE, "LEAVE updateFrostedBackground");
    	}

        if (getMaxHeight()>0 && stack.getLayoutBounds().getHeight()>getMaxHeight()) {
    		stack.resize(stack.getWidth(), getMaxHeight());
    	}
    	if (getMaxWidth()>0 && stack.getLayoutBounds().getWidth()>getMaxWidth()) {
    		stack.resize(getMaxWidth(), stack.getHeight());
    	}

    }
}
