/*
 * Abstract base skin for AcrylicControl subclasses, which supply the node to frost through
 * getContent. The constructor prepares a clipped stack holding a blurred image view and a dimmer
 * rectangle. It puts nothing in the skin's children until the control's acrylic property changes.
 * Turning acrylic on moves the content into that stack above the backdrop and takes a snapshot at
 * once; turning it off shows the content alone. The snapshot steps match AcrylicPaneSkin, using
 * getContent's scene bounds as the viewport.
 */
package org.cymeren.javafx.skin;

import java.lang.System.Logger.Level;

import javafx.application.Platform;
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

import org.cymeren.javafx.AcrylicControl;
import org.cymeren.javafx.JavaFXConstants;

public abstract class AcrylicSkinBase<C extends AcrylicControl> extends SkinBase<C> {

	private final static double BLUR_AMOUNT = 15.0;

	private static final Effect frostEffect = new BoxBlur(BLUR_AMOUNT, BLUR_AMOUNT, 3);
	private Rectangle clipShape;
	private ImageView frostedBackground = new ImageView();
	private Rectangle filler;

	private StackPane stack;

	private boolean runLaterAllowed = true;

	//-------------------------------------------------------------------
	public AcrylicSkinBase(C control) {
		super(control);

		stack = new StackPane();
		stack.setAlignment(Pos.TOP_LEFT);

		filler = new Rectangle(0,0,getSkinnable().getWidth(), getSkinnable().getHeight());
		filler.getStyleClass().add("frost-pane-dimmer");

		clipShape = new Rectangle(0,0,getSkinnable().getWidth(), getSkinnable().getHeight());

		Group frostPane = new Group(frostedBackground);
		frostPane.setEffect(frostEffect);

		stack.setClip(clipShape);
		// The content is added only when acrylic turns on, so it always sits above the backdrop
		// and dimmer.
		stack.getChildren().addAll(frostPane, filler);

		// Only changes are handled; the value held at construction is not applied here.
		control.acrylicProperty().addListener( (observable, oldValue, newValue) ->{
				updateAcrylic(oldValue, newValue);
		});
	}

	//-------------------------------------------------------------------
	/**
	 * Return the controls content that should become a floating acrylic pane
	 */
	protected abstract Region getContent();

	//-------------------------------------------------------------------
	private void refresh() {
		JavaFXConstants.logger.log(Level.DEBUG, "ImageView is "+frostedBackground.getBoundsInParent());
		// Coalesces requests into one deferred update; the flag is reset only after that update
		// has run, even if it threw.
		if (runLaterAllowed) {
			runLaterAllowed = false;
			Platform.runLater(() -> { try { updateFrostedBackground(); } finally { runLaterAllowed=true; } });
		}
	}

	//-------------------------------------------------------------------
	private void updateFrostedBackground() {
		if (JavaFXConstants.logger.isLoggable(Level.TRACE))
			JavaFXConstants.logger.log(Level.TRACE, "ENTER updateFrostedBackground");
		try {
			// Hidden so the root snapshot does not include this stack.
			stack.setVisible(false);
			Scene scene = getSkinnable().getScene();
			Bounds bounds = getContent().localToScene(getContent().getBoundsInLocal());
			JavaFXConstants.logger.log(Level.DEBUG, "SNAPSHOT bounds "+bounds);

			double width  = bounds.getWidth();
			// A maximum size caps the capture only when it is positive and smaller than the
			// content's bounds.
			if (getSkinnable().getMaxWidth()<width && getSkinnable().getMaxWidth()>0)
				width = getSkinnable().getMaxWidth();
			double height = bounds.getHeight();
			if (getSkinnable().getMaxHeight()<height && getSkinnable().getMaxHeight()>0)
				height = getSkinnable().getMaxHeight();

			SnapshotParameters p = new SnapshotParameters();
			Rectangle2D rect = new Rectangle2D(bounds.getMinX(), bounds.getMinY(), width, height);
			p.setViewport(rect);
			Image frostImage = scene.getRoot().snapshot(p, null);
			JavaFXConstants.logger.log(Level.DEBUG, "Snapshot of "+width+"x"+height);

			clipShape.setWidth(width);
			clipShape.setHeight(height);

			frostedBackground.setImage(frostImage);
			stack.setVisible(true);
		} finally {
			if (JavaFXConstants.logger.isLoggable(Level.TRACE))
				JavaFXConstants.logger.log(Level.TRACE, "LEAVE updateFrostedBackground");
		}
	}

	//-------------------------------------------------------------------
	private void updateAcrylic(boolean wasAcrylic, boolean isAcrylic) {
		// Only a real switch rebuilds the children.
		if (wasAcrylic==isAcrylic)
			return;

		getChildren().clear();
		if (isAcrylic) {
			stack.getChildren().add(getContent());
			getChildren().add(stack);
			// Snapshots at once instead of going through refresh's deferred path.
			updateFrostedBackground();
		} else {
			getChildren().add(getContent());
		}
	}

}
