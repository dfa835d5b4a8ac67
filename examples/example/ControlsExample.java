package example;

import java.nio.file.Path;
import java.util.List;

import javafx.application.Application;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.MenuButton;
import javafx.scene.control.MenuItem;
import javafx.scene.control.Spinner;
import javafx.scene.image.Image;
import javafx.scene.image.WritableImage;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

import org.cymeren.javafx.AcrylicPane;
import org.cymeren.javafx.AppBarButton;
import org.cymeren.javafx.AppBarSeperator;
import org.cymeren.javafx.ApplicationScreenWithPages;
import org.cymeren.javafx.AttentionMenuItem;
import org.cymeren.javafx.BitmapIcon;
import org.cymeren.javafx.Card;
import org.cymeren.javafx.Chip;
import org.cymeren.javafx.ExtendedListView;
import org.cymeren.javafx.Mode;
import org.cymeren.javafx.NavigationPane;
import org.cymeren.javafx.Page;
import org.cymeren.javafx.PagePile;
import org.cymeren.javafx.Persona;
import org.cymeren.javafx.ResponsiveControlManager;
import org.cymeren.javafx.Section;
import org.cymeren.javafx.SymbolIcon;
import org.cymeren.javafx.layout.FlexGridPaneOld;
import org.cymeren.javafx.layout.FlexPane;
import org.cymeren.javafx.public_skins.ImageSpinnerSkin;

/**
 * One window with the controls of the JavaFX control library, on pages of an application screen
 * that the navigation pane at the left switches between. The tiles on the last page lie in a flex
 * pane that reflows when the window is resized. Run from the project folder.
 */
public class ControlsExample {

	//-------------------------------------------------------------------
	public static void main(String[] args) {
		Application.launch(App.class, args);
	}

	//-------------------------------------------------------------------
	/**
	 * An image in one colour that grows lighter towards its bottom
	 */
	static Image picture(Color color, int width, int height) {
		WritableImage image = new WritableImage(width, height);
		for (int y=0; y<height; y++)
			for (int x=0; x<width; x++)
				image.getPixelWriter().setColor(x, y, color.interpolate(Color.WHITE, 0.6*y/height));
		return image;
	}

	//-------------------------------------------------------------------
	static Page page(String title, Node content) {
		Label header = new Label(title);
		header.getStyleClass().add("title");
		return new Page().setHeader(header).setContent(content);
	}

	//-------------------------------------------------------------------
	public static class App extends Application {

		//-------------------------------------------------------------------
		@Override
		public void start(Stage stage) {
			HBox icons = new HBox(12);
			for (String name : List.of("add", "remove", "favorite", "outlinestar", "Setting", "GlobalNavigationButton"))
				icons.getChildren().add(new SymbolIcon(name));
			icons.getChildren().add(new BitmapIcon(Path.of("examples/example/icon.png").toUri().toString()));
			MenuButton menu = new MenuButton("App bar", null, new AppBarButton("Save", new SymbolIcon("save")),
					new AppBarSeperator(), new AppBarButton("Settings", new SymbolIcon("Setting")));

			HBox chips = new HBox(8);
			for (String text : List.of("Street Samurai", "Decker", "Rigger")) {
				Chip chip = new Chip();
				chip.setText(text);
				if (!text.equals("Street Samurai")) {
					chip.setRemoveIcon(true);
					chip.setOnAction(event -> chips.getChildren().remove(chip));
				}
				chips.getChildren().add(chip);
			}

			Card card = new Card("Ares Predator").setSecondaryText("Heavy pistol")
					.setIcon(picture(Color.DARKRED, 40, 40)).setImage(picture(Color.STEELBLUE, 220, 80))
					.setupportingText("A reliable sidearm, loved by runners and security alike.");
			card.getButtons().addAll(new Button("Buy"), new Button("Details"));
			card.setPrefWidth(240);

			Persona persona = new Persona();
			persona.setText("Jane Doe");
			persona.setSecondaryText("Fixer, Seattle");
			persona.setImage(picture(Color.DARKGREEN, 72, 72));
			persona.setSize(Persona.Size.LARGE);

			Spinner<String> spinner = new Spinner<>(FXCollections.observableArrayList("Orange", "Teal", "Purple"));
			spinner.setPrefSize(220, 170);
			spinner.setSkin(new ImageSpinnerSkin<>(spinner, name -> picture(Color.web(name), 100, 100),
					new SimpleObjectProperty<>(name -> "Colour "+name)));

			ExtendedListView<String> list = new ExtendedListView<>("Contacts");
			list.getItems().addAll("Jane Doe", "Hatchetman", "Mr. Johnson");
			list.getButtons().add(new Button(null, new SymbolIcon("add")));
			list.setPrefSize(180, 150);

			Label behind = new Label("Behind the glass");
			behind.setStyle("-fx-font-size: 28; -fx-text-fill: white; -fx-background-color: linear-gradient(to right, crimson, gold, seagreen); -fx-padding: 60 30");
			VBox glassContent = new VBox(new Label("Acrylic pane"), new Label("blurs what lies behind it"));
			glassContent.setPadding(new Insets(10));
			AcrylicPane glass = new AcrylicPane(glassContent, false);
			glass.setMaxSize(200, 70);
			StackPane acrylic = new StackPane(behind, glass);

			FlexGridPaneOld flex = new FlexGridPaneOld();
			flex.setSpacing(10);
			for (int i=1; i<=9; i++) {
				Label tile = new Label("Tile "+i);
				tile.getStyleClass().add("tile");
				FlexPane.setMaxWidth(tile, (i%3==1) ? 2 : 1);
				flex.getChildren().add(tile);
			}
			ResponsiveControlManager.register(flex);
			ResponsiveControlManager.initialize(stage);

			Section section = new Section("Notes", new Label("Meet Mr. Johnson at the Ork Underground."))
					.setMode(Mode.BACKDROP).setSecondaryContent(new Label("Bring the credstick and the drone."));
			section.getButtons().add(new Button(null, new SymbolIcon("add")));
			section.setMaxSize(360, 120);

			ApplicationScreenWithPages screen = new ApplicationScreenWithPages();
			screen.getPages().addAll(page("Controls", new VBox(15, new HBox(30, icons, menu), chips,
							new HBox(20, card, new VBox(20, persona, spinner), list))),
					page("Glass", new VBox(15, acrylic, section)), page("Tiles", flex));
			screen.setPadding(new Insets(15, 15, 15, 70));
			PagePile pile = (PagePile)screen.getContent();
			NavigationPane navigation = new NavigationPane();
			navigation.setMaxWidth(Region.USE_PREF_SIZE);
			navigation.setOnMenuAction(event -> navigation.setCollapsed(!navigation.isCollapsed()));
			AttentionMenuItem tiles = new AttentionMenuItem("Tiles", new SymbolIcon("favorite"));
			tiles.setAttentionFlag(true);
			tiles.setAttentionToolTip(List.of("The tiles reflow when the window is resized"));
			navigation.getItems().addAll(new MenuItem("Controls", new SymbolIcon("die-face-6")),
					new MenuItem("Glass", new SymbolIcon("outlinestar")), tiles);
			navigation.selectedItemProperty().addListener( (ov,o,item) -> {
				pile.setVisiblePage(screen.getPages().get(navigation.getItems().indexOf(item)));
				navigation.setCollapsed(true);
			});
			StackPane layout = new StackPane(screen, navigation);
			StackPane.setAlignment(navigation, Pos.TOP_LEFT);

			Scene scene = new Scene(layout, 1100, 800);
			scene.getStylesheets().add(Path.of("examples/example/ControlsExample.css").toUri().toString());
			stage.setScene(scene);
			stage.setTitle("Controls");
			stage.show();
		}
	}

}
