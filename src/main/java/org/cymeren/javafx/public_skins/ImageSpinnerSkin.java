/*
 * Shows a Spinner's current value as an image between a back and a forward button, with a
 * ChoiceBox below listing the values to pick from. The constructors build the nodes, lay them out,
 * attach listeners and then call refresh once. refresh is the central update: it refills the
 * choice box from the value factory, selects the current value, loads the image through the image
 * converter and records the image's size. recalculateFit uses that recorded size to scale the
 * image view whenever the control's preferred size changes. Picking in the choice box writes back
 * to the spinner, guarded by the lock flag.
 */
package org.cymeren.javafx.public_skins;

import java.lang.System.Logger.Level;
import java.util.function.Function;

import javafx.beans.property.ObjectProperty;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.SkinBase;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;
import javafx.scene.control.SpinnerValueFactory.IntegerSpinnerValueFactory;
import javafx.scene.control.SpinnerValueFactory.ListSpinnerValueFactory;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.util.StringConverter;

import org.cymeren.javafx.JavaFXConstants;
import org.cymeren.javafx.SymbolIcon;

public class ImageSpinnerSkin<T> extends SkinBase<Spinner<T>> {

	private static System.Logger logger = JavaFXConstants.logger;

	private Button btnDec;
	private ImageView iView;
	private Button btnInc;
	private ChoiceBox<T> cbValues;
	/**
	 * Maps a value to its image; while null, refresh leaves the image view as it was for non-null
	 * values.
	 */
	private Function<T, Image> imageConverter;
	/**
	 * When the property is absent or holds null, the choice box falls back to String.valueOf for
	 * item names.
	 */
	private ObjectProperty<Function<T,String>> nameConverter;

	private transient VBox layout;
	private transient HBox pane;

	/** At least 1, also before an image has loaded */
	private double requestedWidth = 1;
	private double requestedHeight = 1;

	/**
	 * Set while a choice-box pick is pushed to the spinner, so the refresh it triggers, which
	 * reselects in cbValues, cannot re-enter the selection listener.
	 */
	private boolean lock;

	/**
	 * Without converters, items show as String.valueOf and no image appears until setConverter is
	 * called. The init order matters because layout places the nodes made by initComponents, and
	 * initInteractivity listens on the layout's scene.
	 */
	public ImageSpinnerSkin(Spinner<T> control) {
		super(control);
		initComponents();
		initLayout();
		initInteractivity();
		refresh();
	}

	//-------------------------------------------------------------------
	public ImageSpinnerSkin(Spinner<T> control, Function<T, Image> imageConverter, ObjectProperty<Function<T,String>> nameConv) {
		super(control);
		this.imageConverter = imageConverter;
		this.nameConverter  = nameConv;
		initComponents();
		initLayout();
		initInteractivity();
		refresh();
	}

	//-------------------------------------------------------------------
	public void setConverter(Function<T, Image> imageConverter) {
		this.imageConverter = imageConverter;
		refresh();
	}

	//-------------------------------------------------------------------
	private void initComponents() {
		cbValues = new ChoiceBox<T>();
		cbValues.setConverter( new StringConverter<T>() {
			@Override
			public String toString(T object) {
				if (nameConverter!=null && nameConverter.get()!=null) {
					return nameConverter.get().apply(object);
				}
				return String.valueOf(object);
			}
			@Override
			public T fromString(String string) {
				return null;
			}} );
		btnDec = new Button(null, new SymbolIcon("back"));
		btnInc = new Button(null, new SymbolIcon("forward"));

		iView = new ImageView();
		// 200x200 is the default fit box; a positive preferred size of the control overrides
		// either side, and preserveRatio keeps the image inside that box.
		iView.setFitHeight(200);
		iView.setFitWidth (200);
		if (getSkinnable().getPrefHeight()>0) {
			logger.log(Level.WARNING, "ImageSpinnerSkin: setHeight: "+getSkinnable().getPrefHeight());
			iView.setFitHeight(getSkinnable().getPrefHeight());
		}
		if (getSkinnable().getPrefWidth()>0) {
			logger.log(Level.WARNING, "ImageSpinnerSkin: setWidth: "+getSkinnable().getPrefWidth());
			iView.setFitWidth(getSkinnable().getPrefWidth());
		}
		iView.setPreserveRatio(true);
	}

	//-------------------------------------------------------------------
	private void initLayout() {
		pane = new HBox(5, btnDec, iView, btnInc);
		HBox.setHgrow(iView, Priority.ALWAYS);
		pane.setFillHeight(true);
		pane.setMaxWidth(Double.MAX_VALUE);
		pane.setAlignment(Pos.CENTER);

		layout = new VBox(5, pane, cbValues);
		layout.setAlignment(Pos.TOP_CENTER);
		layout.setFillWidth(true);
		layout.setMaxWidth(Double.MAX_VALUE);
		VBox.setVgrow(pane, Priority.ALWAYS);
		getSkinnable().getStyleClass().add("image-spinner");
		getChildren().add(layout);
	}

	//-------------------------------------------------------------------
	private void initInteractivity() {
		if (nameConverter!=null)
			nameConverter.addListener( (observable, oldValue, newValue) -> refresh());
		getSkinnable().prefHeightProperty().addListener( (observable, oldValue, newValue) -> {
			recalculateFit();
			logger.log(Level.INFO, "ImageSpinnerSkin: layout pref height changed to "+newValue+" - Fit now "+iView.getFitWidth()+"x"+iView.getFitHeight());
		});

		getSkinnable().prefWidthProperty().addListener( (observable, oldValue, newValue) -> {
			recalculateFit();
			logger.log(Level.INFO, "ImageSpinnerSkin: layout pref width changed to "+newValue+" - Fit now "+iView.getFitWidth()+"x"+iView.getFitHeight()+" - pref now "+getSkinnable().getPrefWidth()+"x"+getSkinnable().getPrefHeight());
		});
		// Change on spinner
		getSkinnable().valueProperty().addListener( (observable, oldValue, newValue) -> refresh());
		btnDec.setOnAction(event -> getSkinnable().decrement());
		btnInc.setOnAction(event -> getSkinnable().increment());
		getSkinnable().setOnSwipeLeft(event -> {
			logger.log(Level.WARNING, "ImageSpinnerSkin: swipeLeft");
			getSkinnable().decrement();
			});
		getSkinnable().setOnSwipeRight(event -> {
			logger.log(Level.WARNING, "ImageSpinnerSkin: swipeRight");
			getSkinnable().increment();
			});
		// Change in scene
		layout.sceneProperty().addListener( (ov,o,n) -> {
			if (n!=null) {
				// When added to scene, we can calculate size
				if (getSkinnable().getPrefWidth()>0)
					iView.setFitWidth(getSkinnable().getPrefWidth() - 10 -btnDec.getWidth() -btnInc.getWidth());

			}
		});

		cbValues.getSelectionModel().selectedItemProperty().addListener((ov,o,n) -> {
			if (lock) return;
			lock = true;
			try {
			if (n!=null) {
				// Setting the value fires the spinner's value listener, which runs refresh while
				// lock is still true.
				getSkinnable().getValueFactory().setValue(n);
			} else
				logger.log(Level.WARNING, "Can't set spinner to NULL");
			} finally {
				lock = false;
			}
		});
	}

	//-------------------------------------------------------------------
	/**
	 * Called if the preferred size changed
	 */
	private void recalculateFit() {
		// Scales the image's natural size by the smaller of the width and height ratios, so the
		// whole image fits. The height reserves at least 20 for the choice box plus the 5-pixel
		// VBox gap. Example: a 400x200 image, preferred 500x300, 40-pixel buttons and a 25-pixel
		// choice box give possW = 410 and possH = 270. The ratios are 1.025 and 1.35, so the fit
		// becomes 410x205.
		double bestW  = requestedWidth;
		double bestH  = requestedHeight;
		double possW  = getSkinnable().getPrefWidth() - btnDec.getWidth()  - btnInc.getWidth() -10;
		double possH  = getSkinnable().getPrefHeight()- Math.max(20, cbValues.getHeight()) - 5;


		// requestedWidth and requestedHeight are at least 1, so these divisions stay finite.
		double resizeW = possW / bestW;
		double resizeH = possH / bestH;
		double resize =  Math.min(resizeW, resizeH);
		logger.log(Level.DEBUG, "Ideal: "+bestW+"x"+bestH+", possible="+possW+"x"+possH+"  resizes="+resizeW+"x"+resizeH+" => "+resize);
		double resizedW = bestW * resize;
		double resizedH = bestH * resize;
		logger.log(Level.DEBUG, "Result "+resizedW+"x"+resizedH);
		iView.setFitWidth( resizedW );
		iView.setFitHeight(resizedH );
	}

	//-------------------------------------------------------------------
	@SuppressWarnings("unchecked")
	private void refresh() {
		logger.log(Level.DEBUG, "refresh");
		T current = getSkinnable().getValue();
		SpinnerValueFactory<T> factory = getSkinnable().getValueFactory();
		// A list factory shares its own item list with the choice box. Any other factory type
		// leaves the items as they were.
		if (factory instanceof ListSpinnerValueFactory) {
			cbValues.setItems( ((ListSpinnerValueFactory<T>)factory).getItems());
		} else if (factory instanceof IntegerSpinnerValueFactory) {
			IntegerSpinnerValueFactory fact = (IntegerSpinnerValueFactory)factory;
			cbValues.getItems().clear();
			// Builds the range from min to max by the step, for example min 1, max 10, step 3
			// gives 1, 4, 7, 10.
			for (int i=fact.getMin(); i<=fact.getMax(); i+=fact.getAmountToStepBy()) {
				cbValues.getItems().add( (T)Integer.valueOf(i));
			}
		}
		// Runs even when the value is not among the items.
		this.cbValues.getSelectionModel().select(current);

		if (current==null) {
			iView.setImage(null);
		} else if (imageConverter!=null) {
			Image img = imageConverter.apply(getSkinnable().getValue());
			if (img!=null) {
				// An image that failed to load is still shown, and its size is taken with the
				// clamp below.
				if (img.getException()!=null) {
					logger.log(Level.ERROR, "Failed reading image: "  +img.getException() + "\b for "+getSkinnable().getValue());
				}
				requestedWidth  = img.getWidth();
				// Clamped to 1 so the divisions in recalculateFit never use zero from an image that
				// failed or has not loaded.
				if (requestedWidth<1)
					requestedWidth=1;
				requestedHeight = img.getHeight();
				if (requestedHeight<1)
					requestedHeight=1;

				iView.setImage(img);
			}
		}
		layout.requestLayout();
	}

}
