package org.cymeren.javafx;

import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;

import org.cymeren.javafx.events.VisitEvent;

/**
 * One page of a wizard: a title and its content. A plain page has no back layer; a
 * BackdropWizardPage has one, which the wizard's backdrop shows while the page is current.
 */
public class WizardPage {

	/**
	 * The back reference to the wizard is not kept in step with the wizard's page list.
	 */
	private Wizard wizard;
	private String title;
	private Node content;
	private EventHandler<VisitEvent> onEnterAction, onLeaveAction;
	private EventHandler<ActionEvent> onExtraActionHandler;
	/**
	 * This wrapper is never set, so both back-layer properties always read null and never notify.
	 */
	private ReadOnlyObjectWrapper<Node> noBackLayer = new ReadOnlyObjectWrapper<>();

	//-------------------------------------------------------------------
	public WizardPage(Wizard wizard) {
		this.wizard = wizard;
	}

	//-------------------------------------------------------------------
	public Wizard getWizard() { return wizard; }
	public void setWizard(Wizard value) { wizard = value; }

	//-------------------------------------------------------------------
	/** Read when the page is added to the wizard's skin */
	public String getTitle() { return title; }
	/**
	 * Returns the page, so the setters can be chained.
	 */
	public WizardPage setTitle(String value) { title = value; return this; }

	//-------------------------------------------------------------------
	/** Read when the page is added to the wizard's skin */
	public Node getContent() { return content; }
	/**
	 * The content is a plain field with no change notification; the skin takes it when the page is
	 * added.
	 */
	public WizardPage setContent(Node value) { content = value; return this; }

	//-------------------------------------------------------------------
	/** Called when the page becomes the current one */
	public void pageVisited() {
	}

	//-------------------------------------------------------------------
	/** Called when the page stops being the current one */
	public void pageLeft() {
	}

	//-------------------------------------------------------------------
	public EventHandler<VisitEvent> getOnEnterAction() { return onEnterAction; }
	/**
	 * The enter and leave handlers are stored here only; this class never calls them.
	 */
	public void setOnEnterAction(EventHandler<VisitEvent> value) { onEnterAction = value; }

	//-------------------------------------------------------------------
	public EventHandler<VisitEvent> getOnLeaveAction() { return onLeaveAction; }
	public void setOnLeaveAction(EventHandler<VisitEvent> value) { onLeaveAction = value; }

	//-------------------------------------------------------------------
	/** Called by the wizard's randomize button, which is enabled only while there is one */
	public EventHandler<ActionEvent> getOnExtraActionHandler() { return onExtraActionHandler; }
	/**
	 * A null handler leaves the randomize button disabled for this page.
	 */
	public void setOnExtraActionHandler(EventHandler<ActionEvent> value) { onExtraActionHandler = value; }

	//-------------------------------------------------------------------
	public Node getBackHeader() { return null; }
	/**
	 * This class always throws here; only a page type with a back layer can accept one.
	 */
	public void setBackHeader(Node value) { throw new UnsupportedOperationException("A plain wizard page has no back layer"); }
	/**
	 * This is a read-only view that stays null. It shares its wrapper with backContentProperty().
	 */
	public ReadOnlyObjectProperty<Node> backHeaderProperty() { return noBackLayer.getReadOnlyProperty(); }

	//-------------------------------------------------------------------
	public Node getBackContent() { return null; }
	/**
	 * This class always throws here, like setBackHeader.
	 */
	public void setBackContent(Node value) { throw new UnsupportedOperationException("A plain wizard page has no back layer"); }
	public ReadOnlyObjectProperty<Node> backContentProperty() { return noBackLayer.getReadOnlyProperty(); }

}
