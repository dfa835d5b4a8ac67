package org.cymeren.javafx.skin;

import javafx.beans.InvalidationListener;
import javafx.beans.Observable;
import javafx.collections.MapChangeListener;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.SkinBase;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

import org.cymeren.javafx.Backdrop;
import org.cymeren.javafx.SymbolIcon;

/**
 * Shows the back layer (back header, and the back content while the backdrop is open and not
 * disabled) above the front layer (front header and front content, which takes the remaining
 * height). Unless the backdrop is disabled, each put or removal of Properties.ACTION_PRIMARY in
 * its properties opens it when closed and closes it when open. With openButtonOnFrontHeader, a
 * button before the front header does the same.
 */
public class BackdropSkin extends SkinBase<Backdrop> {

	private VBox backLayer, frontLayer;
	private Button btnOpen;

	//-------------------------------------------------------------------
	public BackdropSkin(Backdrop control) {
		super(control);
		backLayer = new VBox();
		backLayer.getStyleClass().add("back-layer");
		frontLayer = new VBox();
		frontLayer.getStyleClass().add("front-layer");
		// The front layer takes whatever height the back layer leaves.
		VBox.setVgrow(frontLayer, Priority.ALWAYS);
		getChildren().add(new VBox(backLayer, frontLayer));
		btnOpen = new Button(null, new SymbolIcon("globalnavigationbutton"));
		btnOpen.setOnAction(event -> control.toggleOpenClose());

		// A change to any of these properties rebuilds both layers from scratch.
		InvalidationListener refresh = o -> refresh();
		for (Observable prop : new Observable[] {control.backHeaderProperty(), control.backContentProperty(),
				control.frontHeaderProperty(), control.frontContentProperty(), control.backdropDisabledProperty(),
				control.openProperty(), control.openButtonOnFrontHeaderProperty()})
			prop.addListener(refresh);
		control.getProperties().addListener( (MapChangeListener<Object,Object>) c -> {
			// Every change to this key toggles the backdrop, whether it was put, replaced or
			// removed. Its value is never looked at. A disabled backdrop ignores it.
			if (Properties.ACTION_PRIMARY.equals(c.getKey()) && !control.getBackdropDisabled())
				control.openProperty().set(!control.isOpen());
		});
		refresh();
	}

	//-------------------------------------------------------------------
	private void refresh() {
		Backdrop backdrop = getSkinnable();
		// Clearing first means each rebuild starts from empty layers, so parts are not added
		// twice.
		backLayer.getChildren().clear();
		frontLayer.getChildren().clear();
		add(backLayer, backdrop.getBackHeader());
		if (backdrop.isOpen() && !backdrop.getBackdropDisabled())
			add(backLayer, backdrop.getBackContent());
		if (backdrop.isOpenButtonOnFrontHeader()) {
			// A new header box is made on each refresh. Adding btnOpen to it takes it out of the
			// previous box, since a node has one parent.
			HBox header = new HBox(5, btnOpen);
			header.setAlignment(Pos.CENTER_LEFT);
			add(header, backdrop.getFrontHeader());
			frontLayer.getChildren().add(header);
		} else
			add(frontLayer, backdrop.getFrontHeader());
		add(frontLayer, backdrop.getFrontContent());
		// The front content grows to fill the front layer's height.
		if (backdrop.getFrontContent()!=null)
			VBox.setVgrow(backdrop.getFrontContent(), Priority.ALWAYS);
	}

	//-------------------------------------------------------------------
	private static void add(Pane layer, Node node) {
		// Null parts are skipped rather than added.
		if (node!=null)
			layer.getChildren().add(node);
	}

}
