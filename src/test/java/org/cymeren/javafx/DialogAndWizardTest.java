/*
 * Drives a managed dialog and wizards through a ScreenManager and checks what they show, which
 * buttons are enabled and how they close. Since showAndWait does not return until the screen
 * closes, the clicks are posted with Platform.runLater beforehand and run while the screen is
 * showing. Their observations go into a list that is checked afterwards.
 */
package org.cymeren.javafx;

import static org.cymeren.javafx.Fx.shown;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.WritableImage;

import org.junit.jupiter.api.Test;

class DialogAndWizardTest {

	//-------------------------------------------------------------------
	private static Button button(Node parent, String text) {
		// Finds the first button under the node whose text matches exactly, and throws if there is
		// none.
		return (Button)parent.lookupAll(".button").stream()
				.filter(node -> text.equals(((Button)node).getText())).findFirst().orElseThrow();
	}

	//-------------------------------------------------------------------
	@Test
	void dialogShowsItsPartsAndClosesWithThePressedButtonsType() throws Exception {
		List<Object> seen = new ArrayList<>();
		Fx.run(() -> {
			Image image = new WritableImage(8, 8);
			ManagedDialog dialog = new ManagedDialog("Delete?", new Label("Delete the character?"), CloseType.YES, CloseType.NO);
			// Posted now, this runs while showAndWait below is waiting, and firing No here is what
			// closes the dialog and lets showAndWait return.
			Platform.runLater(() -> {
				// an image set once the dialog shows, and a button enabled again by removing its entry
				dialog.buttonDisabledProperty().put(CloseType.NO, true);
				dialog.setImage(image);
				seen.addAll(shown(dialog));
				// Removing the entry enables the button again, and Button.fire does nothing on a
				// disabled button, so this removal must come before the fire.
				dialog.buttonDisabledProperty().remove(CloseType.NO);
				button(dialog, "No").fire();
			});
			// Returns the close type of the button that closed the dialog.
			assertEquals(CloseType.NO, new ScreenManager(null).showAndWait(dialog));
			assertTrue(seen.containsAll(List.of("Delete?", "Delete the character?", "Yes", "No", image)));
		});
	}

	//-------------------------------------------------------------------
	@Test
	void wizardWalksItsPagesAndFinishesOrCancelsOnlyWhenAllowed() throws Exception {
		List<Object> seen = new ArrayList<>();
		Fx.run(() -> {
			Wizard wizard = new Wizard("New character");
			BackdropWizardPage last = new BackdropWizardPage(wizard);
			last.setTitle("Attributes").setContent(new Label("Raise them"));
			last.setBackHeader(new Label("Karma left: 12"));
			wizard.getPages().addAll(new WizardPage(wizard).setTitle("Concept").setContent(new Label("Pick one")),
					new WizardPage(wizard).setTitle("Skills").setContent(new Label("Learn some")), last);
			AtomicBoolean confirm = new AtomicBoolean(false);
			// Cancel closes the wizard only when this callback returns true, which the flag
			// switches later.
			wizard.setConfirmCancelCallback(w -> confirm.get());
			ScreenManager manager = new ScreenManager(null);
			Platform.runLater(() -> {
				// A counter of the current page over the total number of pages appears with the
				// first page.
				seen.add(shown(wizard).containsAll(List.of("Concept", "Pick one", "1 / 3")));
				seen.add(button(wizard, "Back").isDisabled() && button(wizard, "Finish").isDisabled());
				// Finish is disabled on the first page, so this fire is ignored, and the two Next
				// presses then reach the last page.
				button(wizard, "Finish").fire();
				button(wizard, "Next").fire();
				button(wizard, "Next").fire();
				seen.add(wizard.getCurrentPage()==last && button(wizard, "Next").isDisabled());
				seen.add(shown(wizard).containsAll(List.of("Karma left: 12", "Attributes", "Raise them", "3 / 3")));
				// Expected false, because the titles of the other pages are not both shown on the
				// last page.
				seen.add(shown(wizard).containsAll(List.of("Concept", "Skills")));
				button(wizard, "Back").fire();
				seen.add(shown(wizard).contains("Learn some") && button(wizard, "Finish").isDisabled());
				// The callback refuses this Cancel, so the wizard keeps its screen manager, and
				// after the flag is set the second Cancel closes it.
				button(wizard, "Cancel").fire();
				seen.add(wizard.getScreenManager()!=null);
				confirm.set(true);
				button(wizard, "Cancel").fire();
			});
			assertEquals(CloseType.CANCEL, manager.showAndWait(wizard));
			// Seven entries, one for each seen.add above, in order.
			assertEquals(List.of(true, true, true, true, false, true, true), seen);

			wizard.setCurrentPage(last);
			// A Finish refused by this callback keeps the wizard open, and clearing the callback
			// lets the next Finish close it.
			wizard.setCanBeFinishedCallback(w -> false);
			Platform.runLater(() -> {
				seen.add(wizard.getCurrentPage()==last);
				button(wizard, "Finish").fire();
				seen.add(wizard.getScreenManager()!=null);
				wizard.setCanBeFinishedCallback(null);
				button(wizard, "Finish").fire();
			});
			assertEquals(CloseType.FINISH, manager.showAndWait(wizard));
			// Entries 7 and 8 come from this second showing, after the seven entries of the first.
			assertEquals(List.of(true, true), seen.subList(7, 9));
		});
	}

	//-------------------------------------------------------------------
	@Test
	void wizardGoesOnWhenALeaveHandlerDropsThePlannedPageAndWhenAllPagesGo() throws Exception {
		Fx.run(() -> {
			Wizard wizard = new Wizard("New character");
			WizardPage concept = new WizardPage(wizard).setTitle("Concept").setContent(new Label("Pick one"));
			WizardPage skills = new WizardPage(wizard).setTitle("Skills").setContent(new Label("Learn some"));
			WizardPage gear = new WizardPage(wizard).setTitle("Gear").setContent(new Label("Buy some"));
			WizardPage contacts = new WizardPage(wizard).setTitle("Contacts").setContent(new Label("Meet some"));
			wizard.getPages().addAll(concept, skills, gear, contacts);
			shown(wizard);
			wizard.setCurrentPage(contacts);
			// Leaving the last page removes gear, the page that Back would otherwise reach.
			contacts.setOnLeaveAction(event -> wizard.getPages().remove(gear));
			List<WizardPage> entered = new ArrayList<>();
			skills.setOnEnterAction(event -> entered.add(skills));
			concept.setOnEnterAction(event -> entered.add(concept));
			// back from the last page goes to the page now before it
			button(wizard, "Back").fire();
			List<Object> shown = shown(wizard);
			assertTrue(shown.containsAll(List.of("Skills", "Learn some")));
			assertFalse(shown.contains("Pick one") || shown.contains("Buy some") || shown.contains("Meet some"));
			assertSame(skills, wizard.getCurrentPage());
			// Only skills was entered, so Back went straight to the page now before contacts
			// without passing through another.
			assertEquals(List.of(skills), entered);

			wizard.getPages().clear();
			// With no pages left there is no current page, and the content of the last one
			// disappears.
			assertNull(wizard.getCurrentPage());
			assertFalse(shown(wizard).contains("Learn some"));
		});
	}

}
