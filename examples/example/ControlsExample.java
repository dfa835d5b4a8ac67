/*
 * Builds one JavaFX window that shows the library's controls on four pages of an application
 * screen, with a navigation pane stacked over the screen's top left. The navigation pane picks a
 * page by the index of the selected menu item, so its items and the screen's pages must stay in
 * the same order. The character page decodes the sample character from a path relative to the
 * working directory and shows it in an editable attribute table on a backdrop. Its button runs a
 * confirm dialog and then a three-page wizard on a fresh copy of the character, and only a
 * finished wizard hands that copy to the table.
 */
package example;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Supplier;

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

import de.evreza.genericrpg.NumericalValueController;
import de.evreza.genericrpg.chargen.RecommendationState;
import de.evreza.genericrpg.data.AttributeValue;
import de.evreza.jfx.rules.AttributeTable;
import de.evreza.jfx.rules.skin.Properties;
import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.Shadowrun6Core;

import org.cymeren.javafx.AcrylicPane;
import org.cymeren.javafx.AppBarButton;
import org.cymeren.javafx.AppBarSeperator;
import org.cymeren.javafx.ApplicationScreenWithPages;
import org.cymeren.javafx.AttentionMenuItem;
import org.cymeren.javafx.Backdrop;
import org.cymeren.javafx.BackdropWizardPage;
import org.cymeren.javafx.BitmapIcon;
import org.cymeren.javafx.Card;
import org.cymeren.javafx.Chip;
import org.cymeren.javafx.CloseType;
import org.cymeren.javafx.ExtendedListView;
import org.cymeren.javafx.ManagedDialog;
import org.cymeren.javafx.Mode;
import org.cymeren.javafx.NavigationPane;
import org.cymeren.javafx.Page;
import org.cymeren.javafx.PagePile;
import org.cymeren.javafx.Persona;
import org.cymeren.javafx.ResponsiveControlManager;
import org.cymeren.javafx.ScreenManager;
import org.cymeren.javafx.Section;
import org.cymeren.javafx.SymbolIcon;
import org.cymeren.javafx.Wizard;
import org.cymeren.javafx.WizardPage;
import org.cymeren.javafx.layout.FlexGridPaneOld;
import org.cymeren.javafx.layout.FlexPane;
import org.cymeren.javafx.public_skins.ImageSpinnerSkin;

/**
 * One window with the controls of the JavaFX control library, on pages of an application screen
 * that the navigation pane at the left switches between. The tiles on the last page lie in a flex
 * pane that reflows when the window is resized. The character page shows the sample character's
 * attributes on a backdrop, and its button a dialog and a wizard. Run from the project folder.
 */
public class ControlsExample {

	//-------------------------------------------------------------------
	public static void main(String[] args) {
		// Application.launch creates App by reflection, so App must stay public with a public
		// no-argument constructor; the call returns only when the application exits.
		Application.launch(App.class, args);
	}

	//-------------------------------------------------------------------
	/**
	 * An image in one colour that grows lighter towards its bottom
	 */
	static Image picture(Color color, int width, int height) {
		// The blend factor 0.6*y/height is a double, so it grows from 0 at the top row to just
		// under 0.6 at the bottom row, and the image never reaches white. For example, with height
		// 160, row 80 gives 0.3, which is 30% of the way to white.
		WritableImage image = new WritableImage(width, height);
		for (int y=0; y<height; y++)
			for (int x=0; x<width; x++)
				image.getPixelWriter().setColor(x, y, color.interpolate(Color.WHITE, 0.6*y/height));
		return image;
	}

	//-------------------------------------------------------------------
	static Page page(String title, Node content) {
		Label header = new Label(title);
		// The "title" style class lets the stylesheet style every page header the same way.
		header.getStyleClass().add("title");
		return new Page().setHeader(header).setContent(content);
	}

	//-------------------------------------------------------------------
	static Shadowrun6Character sample() {
		try {
			// The path is relative to the working directory. Each call decodes a new character
			// object, so changing one never changes another.
			return Shadowrun6Core.decode(Files.readAllBytes(Path.of("examples/sample-character.xml")));
		} catch (IOException e) {
			// The IOException is wrapped in an unchecked exception, so start and the button's
			// handler need not declare it; a missing file ends them with this exception.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The nine attributes, in the order the tables list them.
	 */
	static final ShadowrunAttribute[] ATTRIBUTES = {ShadowrunAttribute.BODY, ShadowrunAttribute.AGILITY, ShadowrunAttribute.REACTION,
			ShadowrunAttribute.STRENGTH, ShadowrunAttribute.WILLPOWER, ShadowrunAttribute.LOGIC, ShadowrunAttribute.INTUITION,
			ShadowrunAttribute.CHARISMA, ShadowrunAttribute.EDGE};

	//-------------------------------------------------------------------
	/**
	 * Raises and lowers the points given to an attribute between 1 and 6; recommends the
	 * attributes of a street samurai
	 */
	static class AttributeController implements NumericalValueController<ShadowrunAttribute, AttributeValue<ShadowrunAttribute>> {
		/**
		 * Each supplier reads the points when get is called, not when the supplier is made, so it
		 * follows later changes; at 6 it answers false.
		 */
		public Supplier<Boolean> canBeIncreased(AttributeValue<ShadowrunAttribute> value) { return () -> value.getDistributed()<6; }
		public Supplier<Boolean> canBeDecreased(AttributeValue<ShadowrunAttribute> value) { return () -> value.getDistributed()>1; }
		public void increase(AttributeValue<ShadowrunAttribute> value) {
			// increase checks the limit again, so a caller that skips canBeIncreased still cannot
			// go past 6; a value of 6 stays 6, and at 1 decrease leaves it unchanged.
			if (canBeIncreased(value).get()) value.setDistributed(value.getDistributed()+1);
		}
		public void decrease(AttributeValue<ShadowrunAttribute> value) {
			if (canBeDecreased(value).get()) value.setDistributed(value.getDistributed()-1);
		}
		public RecommendationState getRecommendationState(ShadowrunAttribute key) {
			// Only AGILITY is strongly recommended and only REACTION and BODY are recommended;
			// every other attribute, EDGE included, is neutral.
			return switch (key) {
			case AGILITY -> RecommendationState.STRONGLY_RECOMMENDED;
			case REACTION, BODY -> RecommendationState.RECOMMENDED;
			default -> RecommendationState.NEUTRAL;
			};
		}
	}

	//-------------------------------------------------------------------
	static AttributeTable<ShadowrunAttribute> attributes(Shadowrun6Character model, AttributeTable.Mode mode) {
		// Each call makes its own table and controller; two tables may share one model, as the
		// wizard's edit and summary pages do.
		return new AttributeTable<>(ATTRIBUTES).setMode(mode).setModel(model).setController(new AttributeController());
	}

	//-------------------------------------------------------------------
	/**
	 * A dialog asks whether to make a character; a wizard of three pages makes it, and the table
	 * shows it when the wizard is finished
	 */
	static void newCharacter(ScreenManager manager, AttributeTable<ShadowrunAttribute> shown) {
		ManagedDialog ask = new ManagedDialog("New character", new Label("Make a new character from the sample?"), CloseType.OK, CloseType.CANCEL);
		ask.setImage(picture(Color.DARKRED, 120, 160));
		// Any answer other than OK ends here, closing the dialog included, and nothing is decoded.
		if (manager.showAndWait(ask)!=CloseType.OK)
			return;
		// The wizard edits a copy of its own, so a cancelled wizard leaves the shown character
		// untouched.
		Shadowrun6Character made = sample();
		Wizard wizard = new Wizard("New character");
		BackdropWizardPage raise = new BackdropWizardPage(wizard);
		raise.setTitle("Attributes").setContent(attributes(made, AttributeTable.Mode.EDIT));
		raise.setBackHeader(new Label("Points between 1 and 6; the stars are recommended"));
		// The summary shows the same model read-only, so it reflects what the attribute page
		// changed.
		AttributeTable<ShadowrunAttribute> summary = attributes(made, AttributeTable.Mode.SHOW_ONLY);
		WizardPage last = new WizardPage(wizard).setTitle("Summary").setContent(summary);
		// Each time the summary page is entered, the RECREATE flag is put into the summary table's
		// properties, after the previous page may have changed the model.
		last.setOnEnterAction(event -> summary.getProperties().put(Properties.RECREATE, true));
		// The pages run Concept, Attributes, Summary in the order they are added here.
		wizard.getPages().addAll(new WizardPage(wizard).setTitle("Concept").setContent(new Label(made.getName()+": "+made.getShortDescription())), raise, last);
		// Only FINISH puts the copy into the shown table; the old character object is left as it
		// was.
		if (manager.showAndWait(wizard)==CloseType.FINISH)
			shown.setModel(made);
	}

	//-------------------------------------------------------------------
	public static class App extends Application {

		//-------------------------------------------------------------------
		@Override
		public void start(Stage stage) {
			HBox icons = new HBox(12);
			for (String name : List.of("add", "remove", "favorite", "outlinestar", "Setting", "GlobalNavigationButton"))
				icons.getChildren().add(new SymbolIcon(name));
			// Loaded through a file URI relative to the working directory, like the stylesheet.
			icons.getChildren().add(new BitmapIcon(Path.of("examples/example/icon.png").toUri().toString()));
			MenuButton menu = new MenuButton("App bar", null, new AppBarButton("Save", new SymbolIcon("save")),
					new AppBarSeperator(), new AppBarButton("Settings", new SymbolIcon("Setting")));

			HBox chips = new HBox(8);
			for (String text : List.of("Street Samurai", "Decker", "Rigger")) {
				Chip chip = new Chip();
				chip.setText(text);
				// The first chip cannot be removed; each other chip removes itself from the row
				// when its action fires, through the chip variable captured in each pass of the
				// loop.
				if (!text.equals("Street Samurai")) {
					chip.setRemoveIcon(true);
					chip.setOnAction(event -> chips.getChildren().remove(chip));
				}
				chips.getChildren().add(chip);
			}

			Card card = new Card("Ares Predator").setSecondaryText("Heavy pistol")
					.setIcon(picture(Color.DARKRED, 40, 40)).setImage(picture(Color.STEELBLUE, 220, 80))
					.setSupportingText("A reliable sidearm, loved by runners and security alike.");
			card.getButtons().addAll(new Button("Buy"), new Button("Details"));
			card.setPrefWidth(240);

			Persona persona = new Persona();
			persona.setText("Jane Doe");
			persona.setSecondaryText("Fixer, Seattle");
			persona.setImage(picture(Color.DARKGREEN, 72, 72));
			persona.setSize(Persona.Size.LARGE);

			Spinner<String> spinner = new Spinner<>(FXCollections.observableArrayList("Orange", "Teal", "Purple"));
			spinner.setPrefSize(220, 170);
			// Each colour name is turned into an image through Color.web, so the spinner's items
			// must be names Color.web accepts, or it throws IllegalArgumentException. The property
			// holds the function that labels an item, for example "Colour Teal".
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
			// The glass lies over the gradient label in the stack pane; its maximum size keeps the
			// pane from stretching it over the whole label.
			AcrylicPane glass = new AcrylicPane(glassContent, false);
			glass.setMaxSize(200, 70);
			StackPane acrylic = new StackPane(behind, glass);

			FlexGridPaneOld flex = new FlexGridPaneOld();
			flex.setSpacing(10);
			for (int i=1; i<=9; i++) {
				Label tile = new Label("Tile "+i);
				tile.getStyleClass().add("tile");
				// i%3==1 holds for tiles 1, 4 and 7, which get a maximum width of 2; the other six
				// tiles get 1.
				FlexPane.setMaxWidth(tile, (i%3==1) ? 2 : 1);
				flex.getChildren().add(tile);
			}
			// The tile pane is registered before the manager is initialized with the stage.
			ResponsiveControlManager.register(flex);
			ResponsiveControlManager.initialize(stage);

			Section section = new Section("Notes", new Label("Meet Mr. Johnson at the Ork Underground."))
					.setMode(Mode.BACKDROP).setSecondaryContent(new Label("Bring the credstick and the drone."));
			section.getButtons().add(new Button(null, new SymbolIcon("add")));
			section.setMaxSize(360, 120);

			Shadowrun6Character character = sample();
			// This table is the one newCharacter gets, so a finished wizard replaces the model
			// shown here.
			AttributeTable<ShadowrunAttribute> table = attributes(character, AttributeTable.Mode.EDIT);
			Backdrop backdrop = new Backdrop().setBackHeader(new Label(character.getName())).setOpenButtonOnFrontHeader(true)
					.setBackContent(new Label(character.getShortDescription())).setFrontHeader(new Label("Attributes")).setFrontContent(table);
			backdrop.getStyleClass().add("character");
			backdrop.setMaxSize(420, 420);
			Button create = new Button("New character\u2026");
			// A new ScreenManager is made on each click, for the dialog and the wizard to be shown
			// over this stage.
			create.setOnAction(event -> newCharacter(new ScreenManager(stage), table));

			ApplicationScreenWithPages screen = new ApplicationScreenWithPages();
			// The page order Controls, Glass, Tiles, Character must match the navigation items
			// added below.
			screen.getPages().addAll(page("Controls", new VBox(15, new HBox(30, icons, menu), chips,
							new HBox(20, card, new VBox(20, persona, spinner), list))),
					page("Glass", new VBox(15, acrylic, section)), page("Tiles", flex),
					page("Character", new VBox(15, create, backdrop)));
			// The larger left padding leaves room for the navigation pane, which the stack pane
			// places over the screen's left edge.
			screen.setPadding(new Insets(15, 15, 15, 70));
			// The cast expects the screen's content to be a PagePile, whose visible page the
			// listener switches.
			PagePile pile = (PagePile)screen.getContent();
			NavigationPane navigation = new NavigationPane();
			// Without USE_PREF_SIZE the stack pane would stretch the navigation pane across the
			// whole window.
			navigation.setMaxWidth(Region.USE_PREF_SIZE);
			navigation.setOnMenuAction(event -> navigation.setCollapsed(!navigation.isCollapsed()));
			AttentionMenuItem tiles = new AttentionMenuItem("Tiles", new SymbolIcon("favorite"));
			tiles.setAttentionFlag(true);
			tiles.setAttentionToolTip(List.of("The tiles reflow when the window is resized"));
			navigation.getItems().addAll(new MenuItem("Controls", new SymbolIcon("die-face-6")),
					new MenuItem("Glass", new SymbolIcon("outlinestar")), tiles, new MenuItem("Character", new SymbolIcon("Setting")));
			// The item's index picks the page; for example, "Tiles" is item 2 and shows the Tiles
			// page, the third one added. After each switch the pane collapses again.
			navigation.selectedItemProperty().addListener( (ov,o,item) -> {
				pile.setVisiblePage(screen.getPages().get(navigation.getItems().indexOf(item)));
				navigation.setCollapsed(true);
			});
			// Added after the screen, the navigation pane is drawn on top of it.
			StackPane layout = new StackPane(screen, navigation);
			StackPane.setAlignment(navigation, Pos.TOP_LEFT);

			Scene scene = new Scene(layout, 1100, 800);
			// The stylesheet is found through a file URI relative to the working directory.
			scene.getStylesheets().add(Path.of("examples/example/ControlsExample.css").toUri().toString());
			stage.setScene(scene);
			stage.setTitle("Controls");
			stage.show();
		}
	}

}
