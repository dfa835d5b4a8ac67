/*
 * Wizard page that keeps its own back header and back content in two object properties, overriding
 * the WizardPage accessors so each getter, setter and property method reads or writes these
 * fields.
 */
package org.cymeren.javafx;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.fxml.FXML;
import javafx.scene.Node;

public class BackdropWizardPage extends WizardPage {

	/**
	 * Starts with no node, so getBackHeader() returns null until FXML or setBackHeader supplies
	 * one.
	 */
	@FXML
	private ObjectProperty<Node> backHeader   = new SimpleObjectProperty<>();
	/**
	 * Also starts null; backContentProperty() hands out this same instance, so listeners see every
	 * later set.
	 */
	@FXML
	private ObjectProperty<Node> backContent = new SimpleObjectProperty<>();


	//-------------------------------------------------------------------
	public BackdropWizardPage(Wizard wizard) {
		// The wizard is passed on to WizardPage unchanged; this class adds no set-up of its own.
		super(wizard);
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.WizardPage#getBackContent()
	 */
	@Override
	public Node getBackContent() {
		return backContent.get();
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.WizardPage#setBackContent(javafx.scene.Node)
	 */
	@Override
	public void setBackContent(Node value) {
		backContent.set(value);
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.WizardPage#backContentProperty()
	 */
	@Override
	public ObjectProperty<Node> backContentProperty() {
		return backContent;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.WizardPage#getBackHeader()
	 */
	@Override
	public Node getBackHeader() {
		return backHeader.get();
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.WizardPage#setBackHeader(javafx.scene.Node)
	 */
	@Override
	public void setBackHeader(Node value) {
		this.backHeader.set(value);
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.WizardPage#backHeaderProperty()
	 */
	@Override
	public ObjectProperty<Node> backHeaderProperty() {
		return backHeader;
	}

}
