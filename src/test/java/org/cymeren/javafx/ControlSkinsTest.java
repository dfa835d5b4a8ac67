/*
 * Checks the skins of the custom controls by laying each control out and reading back the texts
 * and images it shows. The controls are cards, chips, icons, personas, list views, acrylic panes
 * and controls, backdrops, the image spinner, and controls built from FXML. Most tests change a
 * property after the first layout and check that the shown content follows, so they cover both the
 * initial build and the listeners of each skin. Each test runs its checks on the JavaFX thread
 * through Fx.run.
 */
package org.cymeren.javafx;

import static org.cymeren.javafx.Fx.shown;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.fxml.FXMLLoader;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.MenuButton;
import javafx.scene.control.Spinner;
import javafx.scene.image.Image;
import javafx.scene.image.WritableImage;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;

import org.cymeren.javafx.public_skins.ImageSpinnerSkin;
import org.cymeren.javafx.skin.AcrylicSkinBase;
import org.junit.jupiter.api.Test;

class ControlSkinsTest {

	/**
	 * Two distinct blank images, so the assertions can tell which of them a control currently
	 * shows.
	 */
	private final Image picA = new WritableImage(4, 4), picB = new WritableImage(4, 4);

	//-------------------------------------------------------------------
	@Test
	void cardShowsItsPartsAndFollowsChanges() throws Exception {
		Fx.run(() -> {
			Card card = new Card("Predator").setSecondaryText("Pistol").setIcon(picA).setSupportingText("Reliable");
			card.getButtons().add(new Button("Buy"));
			// containsAll ignores order and extra entries, so the card may show other texts around
			// these.
			assertTrue(shown(card).containsAll(List.of("Predator", "Pistol", "Reliable", "Buy", picA)));

			// Setting the secondary text to null and clearing the buttons must remove both from
			// the card, while the new title and image replace the old ones.
			card.setTitle("Viper").setSecondaryText(null).setImage(picB);
			card.getButtons().clear();
			List<Object> shown = shown(card);
			assertTrue(shown.containsAll(List.of("Viper", picB)));
			assertFalse(shown.contains("Predator") || shown.contains("Pistol") || shown.contains("Buy"));
		});
	}

	//-------------------------------------------------------------------
	@Test
	void chipShowsTextAndRemoveIconAndFiresOnPrimaryClick() throws Exception {
		Fx.run(() -> {
			Chip chip = new Chip();
			chip.setText("Decker");
			assertEquals(List.of("Decker"), shown(chip));
			chip.setRemoveIcon(true);
			assertEquals(List.of("Decker", "\u2715"), shown(chip));

			AtomicInteger fired = new AtomicInteger();
			chip.setOnAction(event -> fired.incrementAndGet());
			// A secondary click is followed by a primary click, and each event sets only its own
			// button-down flag. Only the primary click may fire the action, hence the count of 1.
			for (MouseButton button : List.of(MouseButton.SECONDARY, MouseButton.PRIMARY))
				chip.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 5, 5, 5, 5, button, 1,
						false, false, false, false, button==MouseButton.PRIMARY, false, button==MouseButton.SECONDARY,
						false, false, true, null));
			assertEquals(1, fired.get());
		});
	}

	//-------------------------------------------------------------------
	@Test
	void iconsShowTheirSymbolInAnInstalledFontAndTheirImage() throws Exception {
		Fx.run(() -> {
			SymbolIcon symbol = new SymbolIcon("favorite");
			assertEquals(List.of("\u2605"), shown(symbol));
			symbol.setSymbol("GlobalNavigationButton");
			assertEquals(List.of("\u2630"), shown(symbol));
			// The symbol is drawn as a single Text child, and the font of that Text is checked
			// directly.
			Text glyph = (Text)symbol.getChildrenUnmodifiable().get(0);
			assertEquals("DejaVu Sans", glyph.getFont().getFamily());

			BitmapIcon bitmap = new BitmapIcon("file:/a.png");
			// The icon shows an Image built from the URI, which is read back through getUrl, and
			// changing the URI must replace that image.
			assertEquals("file:/a.png", ((Image)shown(bitmap).get(0)).getUrl());
			bitmap.setUriSource("file:/b.png");
			assertEquals("file:/b.png", ((Image)shown(bitmap).get(0)).getUrl());
		});
	}

	//-------------------------------------------------------------------
	@Test
	void personaListViewAndAcrylicPaneShowTheirProperties() throws Exception {
		Fx.run(() -> {
			Persona persona = new Persona();
			persona.setText("Jane");
			persona.setSecondaryText("Fixer");
			persona.setImage(picA);
			assertTrue(shown(persona).containsAll(List.of("Jane", "Fixer", picA)));
			persona.setText("Joe");
			assertTrue(shown(persona).contains("Joe"));

			ExtendedListView<String> list = new ExtendedListView<>("Contacts");
			list.getItems().add("Hatchetman");
			list.getButtons().add(new Button("Add"));
			assertTrue(shown(list).containsAll(List.of("Contacts", "Add", "Hatchetman")));
			list.setTitle("Friends");
			assertTrue(shown(list).contains("Friends"));

			AcrylicPane pane = new AcrylicPane(new Label("Glass"), false);
			assertTrue(shown(pane).contains("Glass"));
			pane.setContent(new Text("Frost"));
			assertTrue(shown(pane).contains("Frost"));
			// Replacing the content drops the old node from what is shown, and setting null leaves
			// none of it.
			assertFalse(shown(pane).contains("Glass"));
			pane.setContent(null);
			assertFalse(shown(pane).contains("Frost"));
		});
	}

	//-------------------------------------------------------------------
	@Test
	void acrylicPaneShowsAgainAfterASnapshotWithoutScene() throws Exception {
		// Created outside the jobs so that the three jobs below can share it.
		AcrylicPane pane = new AcrylicPane(new Label("Glass"), false);
		// the snapshot queued by the first layout finds the pane out of its scene
		Fx.run(() -> {
			// Layout puts the pane into a fresh scene, and removing it from that StackPane right
			// away leaves it outside any scene when the queued snapshot runs.
			shown(pane);
			((StackPane)pane.getParent()).getChildren().clear();
		});
		// Separate jobs let work queued on the JavaFX thread during one job run before the next,
		// since runLater tasks run in the order they were posted.
		Fx.run(() -> new Scene(new StackPane(pane), 400, 300));
		Fx.run(() -> assertTrue(shown(pane).contains("Glass")));
	}

	//-------------------------------------------------------------------
	@Test
	void acrylicControlTakesItsFlagFromTheStylesheetAndShowsItsContentFrosted() throws Exception {
		Fx.run(() -> {
			AcrylicControl control = new AcrylicControl();
			Label content = new Label("Frosted");
			control.setSkin(new AcrylicSkinBase<AcrylicControl>(control) {
				@Override
				protected Region getContent() { return content; }
			});
			// The flag comes from the inline style, so getAcrylic is checked only after shown has
			// applied the CSS.
			control.setStyle("-fx-acrylic: true");
			assertTrue(shown(control).contains("Frosted"));
			assertTrue(control.getAcrylic());
		});
	}

	//-------------------------------------------------------------------
	@Test
	void backdropsOpenButtonOnTheFrontHeaderOpensAndClosesIt() throws Exception {
		Fx.run(() -> {
			Backdrop backdrop = new Backdrop().setBackContent(new Label("Street samurai")).setFrontHeader(new Label("Attributes"));
			// While the backdrop is closed, its back content is not shown.
			assertEquals(List.of("BH", "Attributes", "FC"), shown(backdrop));
			backdrop.setOpenButtonOnFrontHeader(true);
			// Looked up after the flag is set; each fire toggles the back content, and clearing
			// the flag takes the button's text out again.
			Button open = (Button)backdrop.lookup(".button");
			assertEquals(List.of("BH", "\u2630", "Attributes", "FC"), shown(backdrop));
			open.fire();
			assertTrue(shown(backdrop).contains("Street samurai"));
			open.fire();
			assertFalse(shown(backdrop).contains("Street samurai"));
			backdrop.setOpenButtonOnFrontHeader(false);
			assertEquals(List.of("BH", "Attributes", "FC"), shown(backdrop));
		});
	}

	//-------------------------------------------------------------------
	@Test
	void imageSpinnerShowsImageAndNameOfTheValue() throws Exception {
		Fx.run(() -> {
			Spinner<String> spinner = new Spinner<>(FXCollections.observableArrayList("a", "b"));
			// The skin takes a function from value to image, and a property holding a function
			// from value to name.
			spinner.setSkin(new ImageSpinnerSkin<>(spinner, value -> value.equals("a") ? picA : picB,
					new SimpleObjectProperty<>(value -> "Name "+value)));
			assertTrue(shown(spinner).containsAll(List.of(picA, "Name a")));
			// Moving to b must swap both the image and the name, leaving the first image out of
			// what is shown.
			spinner.increment();
			List<Object> shown = shown(spinner);
			assertTrue(shown.containsAll(List.of(picB, "Name b")));
			assertFalse(shown.contains(picA));
		});
	}

	//-------------------------------------------------------------------
	@Test
	void fxmlMakesIconElementsAndAppBarButtons() throws Exception {
		String fxml = """
				<?import javafx.scene.control.*?>
				<?import javafx.scene.layout.VBox?>
				<?import org.cymeren.javafx.*?>
				<VBox xmlns:fx="http://javafx.com/fxml">
					<MenuButton>
						<graphic><IconElement uriSource="file:/logo.png"/></graphic>
						<items><AppBarButton text="Add"><icon><IconElement symbol="add"/></icon></AppBarButton></items>
					</MenuButton>
					<Card title="Predator" supportingText="Reliable"/>
					<AcrylicStackPane><Label text="Frosted"/></AcrylicStackPane>
				</VBox>
				""";
		Fx.run(() -> {
			FXMLLoader loader = new FXMLLoader();
			// The builder factory lets FXMLLoader build IconElement, which yields a BitmapIcon for
			// a uriSource and a SymbolIcon for a symbol, as the casts below check.
			loader.setBuilderFactory(new ExtendedComponentBuilderFactory());
			VBox box = loader.load(new ByteArrayInputStream(fxml.getBytes(StandardCharsets.UTF_8)));
			MenuButton menu = (MenuButton)box.getChildren().get(0);
			assertEquals("file:/logo.png", ((BitmapIcon)menu.getGraphic()).getUriSource());
			AppBarButton button = (AppBarButton)menu.getItems().get(0);
			assertEquals("Add", button.getText());
			assertEquals("add", ((SymbolIcon)button.getIcon()).getSymbol());
			// An AppBarButton uses its icon as its graphic, the very same node.
			assertSame(button.getIcon(), button.getGraphic());
			assertEquals("Reliable", ((Card)box.getChildren().get(1)).getSupportingText());

			AcrylicStackPane glass = (AcrylicStackPane)box.getChildren().get(2);
			// A scene with a Group root is given first, so shown does not wrap the pane in a
			// StackPane of its own.
			new Scene(new Group(glass));
			assertTrue(shown(glass).contains("Frosted"));
			// the blurred snapshot lies in the inner stack, below the dimmer and the content
			assertSame(glass.getChildrenUnmodifiable().get(0), glass.lookup(".image-view").getParent().getParent());
		});
	}

}
