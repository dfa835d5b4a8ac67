package org.cymeren.javafx;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

/**
 * What the buttons of a wizard do: walk through its pages, and close it through its screen
 * manager.
 */
public class WizardBehaviour {

	private Wizard wizard;

	//-------------------------------------------------------------------
	public WizardBehaviour(Wizard wizard) {
		this.wizard = wizard;
	}

	//-------------------------------------------------------------------
	private int currentIndex() {
		// Gives -1 when there is no current page, or when the current page is not in the list.
		return wizard.getPages().indexOf(wizard.getCurrentPage());
	}

	//-------------------------------------------------------------------
	public boolean hasNextPage() {
		return currentIndex()<wizard.getPages().size()-1;
	}

	//-------------------------------------------------------------------
	public boolean hasPriorPage() {
		// This is false on the first page and while no page is current.
		return currentIndex()>0;
	}

	//-------------------------------------------------------------------
	public void nextPage() {
		if (hasNextPage())
			wizard.setCurrentPage(wizard.getPages().get(currentIndex()+1));
	}

	//-------------------------------------------------------------------
	public void priorPage() {
		if (hasPriorPage())
			wizard.setCurrentPage(wizard.getPages().get(currentIndex()-1));
	}

	//-------------------------------------------------------------------
	public void cancel() {
		// The close goes through the screen manager that is showing the wizard, so this only works
		// while the wizard is shown.
		wizard.getScreenManager().close(wizard, CloseType.CANCEL);
	}

	//-------------------------------------------------------------------
	/** Closes the wizard with FINISH, if it can be finished */
	public void finish() {
		// Without a callback, finish does nothing unless the last page is current.
		if (wizard.canBeFinished())
			wizard.getScreenManager().close(wizard, CloseType.FINISH);
	}

	//-------------------------------------------------------------------
	/**
	 * RANDOMIZE goes to the current page's extra action, other types to the wizard's handler
	 */
	public void otherButton(CloseType type, ActionEvent event) {
		// RANDOMIZE needs a current page; with none, this line throws NullPointerException.
		EventHandler<ActionEvent> handler = (type==CloseType.RANDOMIZE)
				? wizard.getCurrentPage().getOnExtraActionHandler() : wizard.getOnAction(type);
		// A type without a handler does nothing.
		if (handler!=null)
			handler.handle(event);
	}

}
