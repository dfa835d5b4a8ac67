/*
 * Checks screens with pages, the navigation pane and its items, sections and pages through what
 * they show after layout and through their buttons. The navigation tests cover selection, item
 * order after list changes, the frosted snapshot behind the pane and attention markers. The other
 * tests check back buttons, backdrop sections and the parts a page shows in each mode.
 */
package org.cymeren.javafx;

import static org.cymeren.javafx.Fx.shown;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.image.Image;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.text.Text;

import org.cymeren.javafx.skin.Properties;
import org.junit.jupiter.api.Test;

class PagesAndNavigationTest {

	//-------------------------------------------------------------------
	private static Button item(Node pane, String text) {
		// Navigation entries are Buttons with the navigation-item style class, and the lookup
		// throws if none has the text.
		return (Button)pane.lookupAll(".navigation-item").stream()
				.filter(node -> text.equals(((Button)node).getText())).findFirst().orElseThrow();
	}

	//-------------------------------------------------------------------
	@Test
	void pickingAnItemSelectsItAndShowsItsPage() throws Exception {
		Fx.run(() -> {
			ApplicationScreenWithPages screen = new ApplicationScreenWithPages();
			Page first = new Page().setContent(new Label("First")), second = new Page().setContent(new Label("Second"));
			screen.getPages().addAll(first, second);
			// The screen's content is its page pile, which the selection listener below switches.
			PagePile pile = (PagePile)screen.getContent();
			NavigationPane nav = new NavigationPane();
			MenuItem one = new MenuItem("One"), two = new MenuItem("Two"), three = new MenuItem("Three");
			AtomicInteger fired = new AtomicInteger();
			two.setOnAction(event -> fired.incrementAndGet());
			nav.getItems().addAll(one, two);
			// Any selection other than one shows the second page.
			nav.selectedItemProperty().addListener( (ov,o,n) -> pile.setVisiblePage(n==one ? first : second));
			// Screen and pane share one scene, so shown on either sees the same layout.
			new Scene(new StackPane(screen, nav), 800, 600);
			assertTrue(shown(screen).contains("First"));
			assertFalse(shown(screen).contains("Second"));

			// Firing the entry both selects the item and runs the menu item's own action.
			item(nav, "Two").fire();
			assertSame(two, nav.getSelectedItem());
			assertEquals(1, fired.get());
			assertEquals(List.of("Second"), shown(screen));
			// The pane starts collapsed, with its item texts hidden, and expanding it shows them.
			assertFalse(shown(nav).contains("Two"));
			nav.setCollapsed(false);
			assertTrue(shown(nav).containsAll(List.of("One", "Two")));

			// items added and removed later keep their places among the others
			nav.getItems().add(three);
			nav.getItems().remove(one);
			List<Node> column = item(nav, "Two").getParent().getChildrenUnmodifiable();
			// Three, added at the end, sits directly after two once one is gone.
			assertEquals(column.indexOf(item(nav, "Two"))+1, column.indexOf(item(nav, "Three")));
			// The removed item leaves no entry behind.
			assertTrue(nav.lookupAll(".navigation-item").stream().noneMatch(node -> ((Button)node).getText().equals("One")));

			// a replaced list, and a removal in two steps
			nav.getItems().setAll(one, two, three);
			assertEquals(List.of("One", "Two", "Three"), itemTexts(nav));
			nav.getItems().removeAll(one, three);
			assertEquals(List.of("Two"), itemTexts(nav));
			// at the bottom the items are not blurred
			nav.orientationProperty().set(NavigationPane.Orientation.BOTTOM);
			assertNull(item(nav, "Two").getParent().getEffect());
		});
	}

	//-------------------------------------------------------------------
	private static List<String> itemTexts(NavigationPane nav) {
		// Applies CSS and layout first, so the entries exist for the lookup.
		shown(nav);
		// Only the three item texts are kept, so other navigation-item buttons do not disturb the
		// checks.
		return nav.lookupAll(".navigation-item").stream().map(node -> ((Button)node).getText())
				.filter(text -> List.of("One", "Two", "Three").contains(text)).toList();
	}

	//-------------------------------------------------------------------
	@Test
	void navigationPaneLiesOverAFrostedSnapshotOfWhatIsBehindIt() throws Exception {
		NavigationPane nav = new NavigationPane();
		Fx.run(() -> {
			Region behind = new Region();
			behind.setStyle("-fx-background-color: red");
			// Keeps the pane from stretching over the whole stack.
			nav.setMaxWidth(Region.USE_PREF_SIZE);
			new Scene(new StackPane(behind, nav), 400, 300);
			shown(nav);
		});
		Fx.run(() -> {
			// This second job runs after the work queued by the first, so the frosted snapshot
			// exists by now.
			Image frost = (Image)shown(nav).stream().filter(Image.class::isInstance).findFirst().orElseThrow();
			// The snapshot matches the pane's width and the full scene height of 300.
			assertEquals(List.of(nav.getWidth(), 300.0), List.of(frost.getWidth(), frost.getHeight()));
			// The region behind is red, and the snapshot pixel at 5, 150 must be exactly that
			// colour.
			assertEquals(Color.RED, frost.getPixelReader().getColor(5, 150));
		});
		// as the root of its scene the pane has no parent to take a snapshot of
		Fx.run(() -> {
			NavigationPane root = new NavigationPane();
			root.getItems().add(new MenuItem("One"));
			new Scene(root, 400, 300);
			// Without a parent no snapshot is taken, yet the items must still show.
			assertTrue(itemTexts(root).contains("One"));
		});
	}

	//-------------------------------------------------------------------
	@Test
	void attentionFlagShowsOnItsItem() throws Exception {
		Fx.run(() -> {
			AttentionMenuItem gear = new AttentionMenuItem("Gear");
			gear.setAttentionToolTip(List.of("Too heavy"));
			NavigationPane nav = new NavigationPane();
			nav.getItems().add(gear);
			assertFalse(shown(nav).contains("!"));
			gear.setAttentionFlag(true);
			// Once the flag is set the marker shows an exclamation mark, and its tooltip carries
			// the text from the list.
			assertTrue(shown(nav).contains("!"));
			assertEquals("Too heavy", ((Label)nav.lookup(".attention-marker")).getTooltip().getText());
		});
	}

	//-------------------------------------------------------------------
	@Test
	void backActionOfAScreenRunsItsHandler() throws Exception {
		Fx.run(() -> {
			ApplicationScreen screen = new ApplicationScreen(new Page().setContent(new Label("Content")));
			screen.extraButtonsTopProperty().add(new Button("Save"));
			screen.extraButtonsBottomProperty().add(new Button("Done"));
			assertEquals(List.of("Save", "Content", "Done"), shown(screen));

			AtomicInteger backs = new AtomicInteger();
			screen.setOnBackAction(event -> backs.incrementAndGet());
			// Setting a back handler adds the arrow back button ahead of the top buttons.
			assertEquals(List.of("\u2190", "Save", "Content", "Done"), shown(screen));
			((Button)screen.lookup(".back-button")).fire();
			assertEquals(1, backs.get());
		});
	}

	//-------------------------------------------------------------------
	@Test
	void sectionOpensAndClosesOnlyInBackdropMode() throws Exception {
		Fx.run(() -> {
			Section section = new Section("Gear", new Label("Front")).setMode(Mode.BACKDROP).setSecondaryContent(new Label("Back"));
			section.getButtons().add(new Button("Add"));
			// In backdrop mode the header gains a glyph button after the added buttons.
			assertEquals(List.of("Gear", "Add", "\u2699", "Front"), shown(section));
			section.setOpen(true);
			assertEquals(List.of("Gear", "Add", "\u2699", "Back", "Front"), shown(section));
			// The second section button closes the open section.
			List<Node> buttons = List.copyOf(section.lookupAll(".section-button"));
			((Button)buttons.get(1)).fire();
			assertFalse(section.isOpen());
			assertFalse(shown(section).contains("Back"));

			Section regular = new Section("Notes", new Label("Front")).setSecondaryContent(new Label("Back"));
			regular.setOpen(true);
			// Outside backdrop mode setOpen has no visible effect, so the secondary content stays
			// hidden.
			assertEquals(List.of("Notes", "Front"), shown(regular));
			// content that is not a region, in a scene whose root is a group
			regular.contentProperty().set(new Text("Plain"));
			assertEquals(List.of("Notes", "Plain"), shown(regular));
			Section grouped = new Section("Gear", new Text("Plain"));
			new Scene(new Group(grouped));
			assertEquals(List.of("Gear", "Plain"), shown(grouped));
		});
	}

	//-------------------------------------------------------------------
	@Test
	void pageShowsItsPartsInEachMode() throws Exception {
		Fx.run(() -> {
			NavigationPane nav = new NavigationPane();
			AtomicInteger menus = new AtomicInteger();
			nav.setOnMenuAction(event -> menus.incrementAndGet());
			Page page = new Page().setHeader(new Label("Head")).setContent(new Label("Body")).setSecondaryHeader(new Label("Filter"))
					.setSecondaryContent(new Label("Options")).setMenuVisible(true).setAppLayout(nav);
			assertEquals(List.of("\u2630", "Head", "Body"), shown(page));
			// Outside backdrop mode this property changes nothing that is shown.
			page.getProperties().put(Properties.ACTION_PRIMARY, true);
			assertEquals(List.of("\u2630", "Head", "Body"), shown(page));

			page.setMode(Mode.BACKDROP);
			assertEquals(List.of("\u2630", "Filter", "Head", "Body"), shown(page));
			// In backdrop mode each put of the property toggles the secondary content, so the next
			// put hides it again.
			page.getProperties().put(Properties.ACTION_PRIMARY, true);
			assertEquals(List.of("\u2630", "Filter", "Options", "Head", "Body"), shown(page));
			page.getProperties().put(Properties.ACTION_PRIMARY, true);
			assertFalse(shown(page).contains("Options"));

			((Button)page.lookup(".navigation-icon")).fire();
			// The page's menu button runs the action set on the navigation pane that was passed as
			// its app layout.
			assertEquals(1, menus.get());
			page.setMenuVisible(false);
			assertFalse(shown(page).contains("\u2630"));
		});
	}

}
