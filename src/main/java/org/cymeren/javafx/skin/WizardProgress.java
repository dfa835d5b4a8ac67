/*
 * Shows the wizard's position as text and a bar. Nothing here listens to the wizard, so whoever
 * owns it must call refresh after the pages or the current page change.
 */
package org.cymeren.javafx.skin;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.layout.HBox;

import org.cymeren.javafx.Wizard;

/**
 * How far a wizard has come: the number of the current page of all, and a bar.
 */
public class WizardProgress extends HBox {

	private Wizard wizard;
	private Label text = new Label();
	private ProgressBar bar = new ProgressBar(0);

	//-------------------------------------------------------------------
	public WizardProgress(Wizard wizard) {
		super(10);
		this.wizard = wizard;
		getStyleClass().add("wizard-progress");
		setAlignment(Pos.CENTER_LEFT);
		getChildren().addAll(text, bar);
		refresh();
	}

	//-------------------------------------------------------------------
	public void refresh() {
		int count = wizard.getPages().size();
		// indexOf gives -1 when the current page is not in the list, so the number then shows as
		// 0. Example: page 2 of 4 gives "2 / 4" and progress 0.5; with no pages the guard sets 0
		// instead of dividing by zero.
		int number = wizard.getPages().indexOf(wizard.getCurrentPage())+1;
		text.setText(number+" / "+count);
		bar.setProgress( (count==0) ? 0 : (double)number/count);
	}

}
