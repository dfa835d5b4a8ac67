/*
 * Skin for AcrylicPane that draws a blurred snapshot of the scene behind its content as a frosted
 * backdrop, with a CSS-styled dimmer rectangle above it and the content on top. The stack always
 * holds the blurred image group at index 0, the dimmer at 1 and the content (optionally wrapped in
 * a Group) from 2 on. Size changes of the pane or content, bounds moves of the content, or putting
 * the REFRESH key into the control's properties all call refresh. refresh coalesces these into one
 * deferred updateFrostedBackground, which snapshots the scene root over the content's scene bounds
 * and clips the stack to that size.
 */
package org.cymeren.javafx.skin;

import java.lang.System.Logger.Level;

import javafx.application.Platform;
import javafx.collections.MapChangeListener;
import javafx.collections.ObservableMap;
import javafx.geometry.Bounds;
import javafx.geometry.Pos;
import javafx.geometry.Rectangle2D;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.SnapshotParameters;
import javafx.scene.control.SkinBase;
import javafx.scene.effect.BoxBlur;
import javafx.scene.effect.Effect;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.shape.Rectangle;

import org.cymeren.javafx.AcrylicPane;
import org.cymeren.javafx.JavaFXConstants;

public class AcrylicPaneSkin extends SkinBase<AcrylicPane> {

	/**
	 * Putting any value under this key in the control's properties map triggers one refresh. The
	 * key is then removed, so putting it again triggers again.
	 */
	public final static String REFRESH = "refreshKey";

	static int count = 1;
	private final static double BLUR_AMOUNT = 15.0;

	/**
	 * One static blur instance is used by every skin of this class: a 15x15 box blur with 3
	 * iterations.
	 */
	private static final Effect frostEffect = new BoxBlur(BLUR_AMOUNT, BLUR_AMOUNT, 3);
	private Rectangle clipShape;
	private ImageView frostedBackground = new ImageView();
	/**
	 * Its size follows the content through bindings made in contentChanged.
	 */
	private Rectangle filler;

	private StackPane stack;

	/**
	 * True while no update is queued on the FX thread.
	 */
	private boolean runLaterAllowed = true;

	//-------------------------------------------------------------------
	private MapChangeListener<Object,Object> propertiesMapListener = new MapChangeListener<>() {

		//-------------------------------------------------------------------
		/**
		 * @see javafx.collections.MapChangeListener#onChanged(javafx.collections.MapChangeListener.Change)
		 */
		@Override
		public void onChanged(Change<?, ?> change) {
			// Removals are ignored, which includes the removal done below, so clearing the key
			// does not loop back here.
			if (!change.wasAdded())
				return;
			if (REFRESH.equals(change.getKey())) {
				refresh();
				getSkinnable().getProperties().remove(REFRESH);
			}
		}
	};

	//-------------------------------------------------------------------
	public AcrylicPaneSkin(AcrylicPane control) {
		super(control);

		stack = new StackPane();
		stack.setAlignment(Pos.CENTER);

		// The initial sizes come from the control at construction time. The clip is resized on
		// every update and the dimmer is rebound to the content's size.
		filler = new Rectangle(0,0,getSkinnable().getWidth(), getSkinnable().getHeight());
		filler.getStyleClass().add("frost-pane-dimmer");

		clipShape = new Rectangle(0,0,getSkinnable().getWidth(), getSkinnable().getHeight());

		Group frostPane = new Group(frostedBackground);
		frostPane.setEffect(frostEffect);

		stack.setClip(clipShape);

		initInteractivity();

		stack.getChildren().add(frostPane);
		stack.getChildren().add(filler);
		if (getSkinnable().getGroup())
			stack.getChildren().add(new Group(getSkinnable().getContent()));
		else
			stack.getChildren().add(getSkinnable().getContent());

		getChildren().add(stack);

		ObservableMap<Object, Object> properties = control.getProperties();
		/*
		 * If the property "refreshKey" gets changed through any user code,
		 * the skin forces an update the transparent background
		 */
		properties.remove(REFRESH);
		properties.addListener(propertiesMapListener);
	}

	//-------------------------------------------------------------------
	private void initInteractivity() {
		if (getSkinnable().getContent()!=null && getSkinnable().getContent() instanceof Region) {
			contentChanged( (Region)getSkinnable().getContent());
		}

		// Refresh on background change
		getSkinnable().widthProperty().addListener( (v,o,n) -> {refresh();});
		getSkinnable().heightProperty().addListener( (v,o,n) -> {refresh();});

		// Refresh on content change
		getSkinnable().contentProperty().addListener( (v,o,n) -> {
			JavaFXConstants.logger.log(Level.DEBUG, "content changed to "+n);
			// Only Region content is followed in size. Listeners on the old content are not removed.
			if (n instanceof Region)
				contentChanged((Region)n);
			// The new content takes the place of the old one above the frosted background and dimmer
			stack.getChildren().remove(2, stack.getChildren().size());
			// With null content only the backdrop and dimmer remain.
			if (n!=null)
				stack.getChildren().add(getSkinnable().getGroup() ? new Group(n) : n);
		});
	}

	//-------------------------------------------------------------------
	private void contentChanged(Region cnt) {
		if (filler.widthProperty().isBound()) filler.widthProperty().unbind();
		filler.widthProperty().bind(cnt.widthProperty());
		if (filler.heightProperty().isBound()) filler.heightProperty().unbind();
		filler.heightProperty().bind(cnt.heightProperty());

		JavaFXConstants.logger.log(Level.DEBUG, "install listeners on "+cnt.getId()+" / "+cnt.getMinWidth()+"/"+cnt.getPrefWidth()+"/"+cnt.getWidth()+"/"+cnt.getMaxWidth());
		cnt.widthProperty() .addListener( (v,o,n) -> {
			JavaFXConstants.logger.log(Level.TRACE, "Width now "+n);
			refresh();});
		cnt.heightProperty().addListener( (v,o,n) -> {
			JavaFXConstants.logger.log(Level.TRACE, "Height now "+n);
			refresh();});
		cnt.boundsInParentProperty().addListener( (v,o,n) -> {
			JavaFXConstants.logger.log(Level.TRACE, "Bounds now "+n);
			// Bounds changes refresh only while the content's left edge is right of 0 in its
			// parent.
			if (n.getMinX()>0)
				refresh();});
	}

	//-------------------------------------------------------------------
	private void refresh() {
		if (runLaterAllowed) {
			runLaterAllowed = false;
			// Deferred so layout has settled before the snapshot; the flag is reset only after the
			// update has run, also when it failed.
			Platform.runLater(() -> { try { updateFrostedBackground(); } finally { runLaterAllowed=true; } });
		}
	}

	//-------------------------------------------------------------------
	private void updateFrostedBackground() {
		if (JavaFXConstants.logger.isLoggable(Level.TRACE)) {
			JavaFXConstants.logger.log(Level.TRACE, "ENTER updateFrostedBackground");
		}
		try {
			// Hidden during the snapshot so the pane does not capture itself. If a later step
			// throws, it stays hidden, since the finally block only logs.
			stack.setVisible(false);
			Scene scene = getSkinnable().getScene();
			Bounds bounds = getSkinnable().getContent().localToScene(getSkinnable().getContent().getBoundsInLocal());

			double width  = bounds.getWidth();
			// A maximum size caps the captured area only when it is positive and smaller. For
			// example, content 600 wide with maxWidth 400 captures 400.
			if (getSkinnable().getMaxWidth()<width && getSkinnable().getMaxWidth()>0)
				width = getSkinnable().getMaxWidth();
			double height = bounds.getHeight();
			if (getSkinnable().getMaxHeight()<height && getSkinnable().getMaxHeight()>0)
				height = getSkinnable().getMaxHeight();

			SnapshotParameters p = new SnapshotParameters();
			Rectangle2D rect = new Rectangle2D(bounds.getMinX(), bounds.getMinY(), width, height);
			p.setViewport(rect);
			// Passing null makes the snapshot allocate a fresh image on each update.
			Image frostImage = scene.getRoot().snapshot(p, null);

			clipShape.setWidth(width);
			clipShape.setHeight(height);

			frostedBackground.setImage(frostImage);
			stack.setVisible(true);
		} finally {
			if (JavaFXConstants.logger.isLoggable(Level.TRACE)) {
				JavaFXConstants.logger.log(Level.TRACE, "LEAVE updateFrostedBackground");
			}
		}
	}

}
