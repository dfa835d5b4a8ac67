package org.cymeren.javafx;

import java.util.HashMap;
import java.util.Map;

import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * Shows managed dialogs in modal windows of their own over a window, and closes them.
 */
public class ScreenManager {

	private Window owner;
	private Map<ManagedDialog, Stage> stages = new HashMap<>();
	private Map<ManagedDialog, CloseType> closedWith = new HashMap<>();

	//-------------------------------------------------------------------
	/**
	 * @param owner Window the dialogs lie over and take their style sheets from, or null
	 */
	public ScreenManager(Window owner) {
		this.owner = owner;
	}

	//-------------------------------------------------------------------
	/**
	 * Show the dialog and wait until it is closed
	 * @return The type it was closed with, null when its window was closed
	 */
	public CloseType showAndWait(ManagedDialog dialog) {
		Stage stage = new Stage();
		// The modal window blocks input to every other window of the application until it closes.
		stage.initModality(Modality.APPLICATION_MODAL);
		stage.setTitle(dialog.getTitle());
		Scene scene = new Scene(dialog, 800, 600);
		if (owner!=null) {
			stage.initOwner(owner);
			// The owner must already have a scene; the dialog then looks like the window it lies
			// over.
			scene.getStylesheets().setAll(owner.getScene().getStylesheets());
		}
		stage.setScene(scene);
		// This lets the dialog close itself through close() while it is shown.
		dialog.screenManager = this;
		stages.put(dialog, stage);
		// Drops a type left by an earlier show, or by a close() called while the dialog was not
		// shown.
		closedWith.remove(dialog);
		// Blocks until close() hides the stage or the user closes the window.
		stage.showAndWait();
		stages.remove(dialog);
		dialog.screenManager = null;
		// Frees the dialog, so it can be shown again
		scene.setRoot(new Group());
		// Removing the entry also leaves the map holding nothing for this dialog once it is
		// closed.
		return closedWith.remove(dialog);
	}

	//-------------------------------------------------------------------
	/**
	 * Close the dialog's window; its showAndWait returns the given type
	 */
	public void close(ManagedDialog dialog, CloseType type) {
		closedWith.put(dialog, type);
		Stage stage = stages.get(dialog);
		if (stage!=null)
			stage.hide();
	}

}
