/*
 * Wraps an ImageView in a VBox and sizes the image to the space the box's parent offers. If an
 * image exists at construction, the box's preferred size follows that image's pixel size. resize
 * turns each offered size into the view's fit width and height, and it asks the parent for another
 * layout when either one changed.
 */
package org.cymeren.javafx;

import java.lang.System.Logger.Level;

import javafx.beans.property.DoubleProperty;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;

public class AdaptiveImageView extends VBox {
	
	/**
	 * The box's only child; it grows vertically with the box.
	 */
	private ImageView iView;

	//-------------------------------------------------------------------
	public AdaptiveImageView() {
		iView = new ImageView();
		setFillWidth(true);
		VBox.setVgrow(iView, Priority.ALWAYS);
		getChildren().add(iView);
		initInteractivity();
		setStyle("-fx-background-color: pink");
	}
	
	//-------------------------------------------------------------------
	public AdaptiveImageView(String url) {
		iView = new ImageView(url);
		setFillWidth(true);
		VBox.setVgrow(iView, Priority.ALWAYS);
		getChildren().add(iView);
		initInteractivity();
		setStyle("-fx-background-color: pink");
	}
	
	//-------------------------------------------------------------------
	public AdaptiveImageView(Image image) {
		iView = new ImageView(image);
		setFillWidth(true);
		VBox.setVgrow(iView, Priority.ALWAYS);
		getChildren().add(iView);
		initInteractivity();
		setStyle("-fx-background-color: pink");
	}

	//-------------------------------------------------------------------
	private void initInteractivity() {
		if (iView.getImage()!=null) {
			// Bound only when an image is present at construction, so the default constructor and
			// later setImage calls leave the preferred size unbound.
			prefWidthProperty().bind( iView.getImage().widthProperty() );
			prefHeightProperty().bind( iView.getImage().heightProperty() );
		}
		iView.imageProperty().addListener( (ov,o,n) -> {
			System.getLogger("cymeren.jfx").log(Level.INFO, "image changed to "+n);
		});
	}

	//-------------------------------------------------------------------
	/**
	 * @see javafx.scene.layout.VBox#resize(double, double)
	 */
	@Override
	public void resize(double width, double height) {
		System.getLogger("cymeren.jfx").log(Level.INFO, "ToDo: resize "+width+"x"+height+" while at fit size "+iView.getFitWidth()+"x"+iView.getFitHeight());
		if (height>800) {
    		try { throw new RuntimeException("trace"); } catch (Exception e) {e.printStackTrace();}
    	}
		
		boolean changed = false;
		// Zero, a bound fit size or an unchanged value each leave the view as it is. Example:
		// resize(320, 0) sets fit width 320, keeps fit height and records a change.
		if (width!=0 && !iView.fitWidthProperty().isBound() && width!=iView.getFitWidth()) {
			iView.setFitWidth(width);		
			changed=true;
		}
		if (height!=0 && !iView.fitHeightProperty().isBound() && height!=iView.getFitHeight()) {
			iView.setFitHeight(height); 
			changed=true;			
		}
		
		// Only a Region parent is asked to lay out again; this method sets the view's fit sizes,
		// not a size for the box itself.
		if (changed && getParent() instanceof Region) {
		System.getLogger("cymeren.jfx").log(Level.INFO, "changed");
			getParent().requestLayout();
		}
	}

	//-------------------------------------------------------------------
	/**
	 * @see javafx.scene.layout.Region#isResizable()
	 */
	@Override
	public boolean isResizable() {
		// Reports resizable, so parents call resize with the space they offer.
		return true;
	}

	//-------------------------------------------------------------------
	public void setFitHeight(double value) {
		iView.setFitHeight(value);
	}

	//-------------------------------------------------------------------
	public void setFitWidth(double value) {
		// A fit width set here is replaced by the next resize unless fitWidthProperty is bound.
		iView.setFitWidth(value);
	}

	//-------------------------------------------------------------------
	public void setPreserveRatio(boolean value) {
		iView.setPreserveRatio(value);
	}

	//-------------------------------------------------------------------
	public DoubleProperty fitHeightProperty() {
		return iView.fitHeightProperty();
	}

	//-------------------------------------------------------------------
	public DoubleProperty fitWidthProperty() {
		return iView.fitWidthProperty();
	}

	//-------------------------------------------------------------------
	public double getFitHeight() {
		return iView.fitHeightProperty().get();
	}

	//-------------------------------------------------------------------
	public double getFitWidth() {
		return iView.fitWidthProperty().get();
	}

	//-------------------------------------------------------------------
	public void setImage(Image img) {
		// The view keeps its current fit sizes when the image is replaced.
		iView.setImage(img);
	}

}
