package org.cymeren.javafx;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.scene.control.Skin;
import javafx.util.Callback;

import org.cymeren.javafx.skin.WizardSkin;

import de.evreza.jfx.rules.skin.SkinProperties;

/**
 * A dialog that walks through its pages with back and next, and closes with CANCEL (when the
 * cancel is confirmed) or FINISH (when it can be finished). Unless plain, the pages lie on the
 * front of a backdrop whose back header shows the progress.
 */
public class Wizard extends ManagedDialog implements ResponsiveControl {

	private ObservableList<WizardPage> pages = FXCollections.observableArrayList();
	private ObjectProperty<WizardPage> currentPage = new SimpleObjectProperty<>();
	private BooleanProperty plain = new SimpleBooleanProperty(false);
	/** Read when the skin is made and when the layout changes */
	private boolean showProgress = true;
	private Callback<Wizard, Boolean> confirmCancelCallback;
	private Callback<Wizard, Boolean> canBeFinishedCallback;

	//-------------------------------------------------------------------
	/**
	 * @param buttons Extra buttons: SAVE and RANDOMIZE
	 */
	public Wizard(String title, CloseType... buttons) {
		super(title, null, buttons);
		getStyleClass().add("wizard");
		// The first page is the current one until the walk begins, and again when the current
		// page is removed
		pages.addListener( (ListChangeListener<WizardPage>) c -> {
			if (!pages.contains(getCurrentPage()))
				setCurrentPage(pages.isEmpty() ? null : pages.get(0));
		});
		// Registering calls setResponsiveMode at once, so the window mode is in the properties
		// before the skin is made. The manager holds the wizard weakly.
		ResponsiveControlManager.register(this);
	}

	//-------------------------------------------------------------------
	/**
	 * @see javafx.scene.control.Control#createDefaultSkin()
	 */
	@Override
	protected Skin<?> createDefaultSkin() {
		// Each skin gets its own behaviour, bound to this wizard.
		return new WizardSkin(this, new WizardBehaviour(this));
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.ResponsiveControl#setResponsiveMode(org.cymeren.javafx.WindowMode)
	 */
	@Override
	public void setResponsiveMode(WindowMode value) {
		// Tells the skin to size its buttons for the mode
		getProperties().put(SkinProperties.WINDOW_MODE, value);
	}

	//-------------------------------------------------------------------
	public ObservableList<WizardPage> getPages() { return pages; }

	//-------------------------------------------------------------------
	public ObjectProperty<WizardPage> currentPageProperty() { return currentPage; }
	public WizardPage getCurrentPage() { return currentPage.get(); }
	public void setCurrentPage(WizardPage value) { currentPage.set(value); }

	//-------------------------------------------------------------------
	/** Plain wizards show title, page and buttons in a column, without a backdrop */
	public BooleanProperty plainProperty() { return plain; }
	public boolean isPlain() { return plain.get(); }
	/**
	 * Unlike showProgress, plain is a property, so it can be observed.
	 */
	public void setPlain(boolean value) { plain.set(value); }

	//-------------------------------------------------------------------
	public boolean isShowProgress() { return showProgress; }
	/**
	 * This is a plain field with no change notification; a change shows only when the skin is made
	 * or the layout changes.
	 */
	public void setShowProgress(boolean value) { showProgress = value; }

	//-------------------------------------------------------------------
	/** Asked when cancel is pressed; the wizard is only cancelled when it returns TRUE */
	public void setConfirmCancelCallback(Callback<Wizard, Boolean> callback) { confirmCancelCallback = callback; }

	//-------------------------------------------------------------------
	/** Without a callback, a cancel is confirmed */
	public boolean cancelConfirmed() {
		// A callback must return TRUE or FALSE; a null Boolean throws NullPointerException when
		// unboxed.
		return confirmCancelCallback==null || confirmCancelCallback.call(this);
	}

	//-------------------------------------------------------------------
	/** Replaces the default rule of canBeFinished() */
	public void setCanBeFinishedCallback(Callback<Wizard, Boolean> callback) { canBeFinishedCallback = callback; }

	//-------------------------------------------------------------------
	/**
	 * @return What the callback says, without one whether the last page is the current one
	 */
	public boolean canBeFinished() {
		if (canBeFinishedCallback!=null)
			return canBeFinishedCallback.call(this);
		// An empty wizard can never be finished by this rule. With three pages, only the third
		// being current gives true. The comparison is by identity, not equals().
		return !pages.isEmpty() && getCurrentPage()==pages.get(pages.size()-1);
	}

}
