/*
 * Builds the look of a managed dialog: a title label, the control's content node and a button bar
 * with one button per close type, stacked in a VBox. That VBox sits in an HBox with an optional
 * image and is wrapped in a DialogLayout. The constructor runs its steps in a fixed order: nodes
 * are created, then arranged, then styled, and finally tied to the control's properties. The map
 * from close type to button is filled while the nodes are created, and is then read by the action
 * handlers, the disabled-state listener and setDisabled.
 */
package org.cymeren.javafx.skin;

import java.util.HashMap;
import java.util.Map;

import javafx.collections.MapChangeListener;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.Label;
import javafx.scene.control.SkinBase;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

import org.cymeren.javafx.CloseType;
import org.cymeren.javafx.JavaFXConstants;
import org.cymeren.javafx.ManagedDialog;

public class ManagedDialogSkin extends SkinBase<ManagedDialog> {
	
	protected static final System.Logger logger = JavaFXConstants.logger;
	
	private ButtonBar buttons;
	private Label heading;
	private VBox content;
	private ImageView iView;
	private DialogLayout layout;
	private HBox bxContentWithImage;
	
	private Map<CloseType, Button> buttonsByType;

	//-------------------------------------------------------------------
	public ManagedDialogSkin(ManagedDialog control) {
		super(control);

		// initLayout and initInteractivity use the nodes and the button map that initComponents
		// creates, so it must run first.
		initComponents();
		initLayout();
		initStyle();
		initInteractivity();
	}

	//-------------------------------------------------------------------
	private void initComponents() {
		heading = new Label(getSkinnable().getTitle());
		
		buttons = new ButtonBar();
		buttonsByType = new HashMap<>();
		for (CloseType type : getSkinnable().getButtons()) {
			final Button btn = new Button(JavaFXConstants.getButtonText(type));
			btn.setUserData(type);
			// A type with no entry in the disabled map keeps the button's default enabled state.
			if (getSkinnable().buttonDisabledProperty().get(type)!=null)
				btn.setDisable(getSkinnable().buttonDisabledProperty().get(type));
			buttons.getButtons().add(btn);
			// The ButtonData role decides where the ButtonBar puts each button under the
			// platform's button order; several close types share one role, such as CANCEL and
			// CLOSE. An unknown type is logged, but its button is still added and stored, with no
			// role.
			switch (type) {
			case APPLY: ButtonBar.setButtonData(btn, ButtonBar.ButtonData.APPLY);  break;
			case CANCEL: 
			case CLOSE: ButtonBar.setButtonData(btn, ButtonBar.ButtonData.CANCEL_CLOSE); break;
			case BACK: 
			case PREVIOUS: ButtonBar.setButtonData(btn, ButtonBar.ButtonData.BACK_PREVIOUS); break;
			case FINISH: 
			case QUIT:
			case SAVE: ButtonBar.setButtonData(btn, ButtonBar.ButtonData.FINISH); break;
			case NEXT: ButtonBar.setButtonData(btn, ButtonBar.ButtonData.NEXT_FORWARD); break;
			case NO: ButtonBar.setButtonData(btn, ButtonBar.ButtonData.NO); break;
			case OK: ButtonBar.setButtonData(btn, ButtonBar.ButtonData.OK_DONE); break;
			case RANDOMIZE: ButtonBar.setButtonData(btn, ButtonBar.ButtonData.OTHER); break;
			case YES: ButtonBar.setButtonData(btn, ButtonBar.ButtonData.YES); break;
			default:
				logger.log(System.Logger.Level.ERROR, "Unsupported button type "+type);
			}
		// Store button under its type in a Map
		buttonsByType.put(type, btn);
		}
		
		// Image
		iView = new ImageView();
		iView.setPreserveRatio(true);
		// The image is scaled to 500 pixels high, with its width following the aspect ratio.
		iView.setFitHeight(500);
		
		content = new VBox();
		bxContentWithImage = new HBox(10,content);
		
		layout = new DialogLayout( bxContentWithImage);
	}

	//-------------------------------------------------------------------
	private void initStyle() {
		buttons.getStyleClass().addAll("dialog-buttonbar");
		heading.getStyleClass().addAll("title");
	}

	//-------------------------------------------------------------------
	private void initLayout() {
		heading.setMaxWidth(Double.MAX_VALUE);
		buttons.setMaxWidth(Double.MAX_VALUE);
		// The child order is heading, then content, then buttons; the content listener relies on
		// index 1 being just below the heading.
		content.getChildren().add(heading);
		if (getSkinnable().getContent()!=null) {
			content.getChildren().addAll(getSkinnable().getContent());
			VBox.setVgrow(getSkinnable().getContent(), Priority.ALWAYS);
		}
		content.getChildren().add(buttons);
		content.setSpacing(20);
		
		// Image
		if (getSkinnable().getImage()!=null) {
			iView.setImage(getSkinnable().getImage());
			// Any position other than RIGHT, including null, puts the image before the content.
			if (getSkinnable().getImagePosition()!=HPos.RIGHT)
				bxContentWithImage.getChildren().add(0, iView);
			else
				bxContentWithImage.getChildren().add(iView);
		}
		// The margin is set even without an image, so an image placed later by the image listener
		// already has the offset.
		HBox.setMargin(iView, new Insets(getSkinnable().getImageOffset().doubleValue(),0,0,0));

		// The control asks for all the space its parent offers.
		getSkinnable().setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
		getSkinnable().setPrefSize(Double.MAX_VALUE, Double.MAX_VALUE);
		
		getChildren().add(layout);
	}

	//-------------------------------------------------------------------
	private void initInteractivity() {
		// Attach Button event handler
		for (Map.Entry<CloseType, Button> entry : buttonsByType.entrySet()) {
			// A handler registered on the control for this close type takes over; without one, the
			// dialog asks its screen manager to close it with that type.
			entry.getValue().setOnAction(ev -> { 
				if (getSkinnable().getOnAction(entry.getKey())!=null)
					getSkinnable().getOnAction(entry.getKey()).handle(ev);
				else { 
					// Default implementation
					logger.log(System.Logger.Level.WARNING, "Button event: "+ev);
					// Find screen to close myself
					getSkinnable().getScreenManager().close(getSkinnable(), entry.getKey());
				}
			});
		}
		
		heading.textProperty().bind(getSkinnable().titleProperty());
		
		getSkinnable().contentProperty().addListener( (ov,o,n) -> {
			if (o!=null)
				content.getChildren().remove(o);
			if (n!=null) {
				// Index 1 puts the new content under the heading and above the buttons, even when
				// there was no content before.
				content.getChildren().add(1,n);
				VBox.setVgrow(getSkinnable().getContent(), Priority.ALWAYS);
			}
		});
		getSkinnable().buttonDisabledProperty().addListener(new MapChangeListener<CloseType, Boolean>() {
			public void onChanged(MapChangeListener.Change<? extends CloseType, ? extends Boolean> change) {
				CloseType type= change.getKey();
				Button button = buttonsByType.get(type);
				// A removed entry leaves the button enabled
				if (button!=null)
					button.setDisable(getSkinnable().isDisabled(type));
			}
		});
	
		
		
		// With only the content box in the HBox, index 1 means after it, so RIGHT places the image
		// to the right of the content.
		getSkinnable().imageProperty().addListener( (ov,o,n) -> {
			if (o!=null)
				iView.setImage(null);
			if (n!=null)
				iView.setImage(n);
			// Without an image at first the view was never placed
			if (n!=null && !bxContentWithImage.getChildren().contains(iView))
				bxContentWithImage.getChildren().add((getSkinnable().getImagePosition()!=HPos.RIGHT) ? 0 : 1, iView);
		});
		getSkinnable().imageOffsetProperty().addListener( (ov,o,n) -> {
			HBox.setMargin(iView, new Insets(n.doubleValue(),0,0,0));
		});
		// Binding managed as well as visible lets a hidden image give up its space in the HBox.
		iView.visibleProperty().bind(getSkinnable().imageShownProperty());
		iView.managedProperty().bind(getSkinnable().imageShownProperty());
	}

	//-------------------------------------------------------------------
	public void setDisabled(CloseType type, boolean disabled) {
		// Types with no button in this dialog are ignored.
		if (buttonsByType.containsKey(type))
			buttonsByType.get(type).setDisable(disabled);
	}
	
}
