package org.cymeren.javafx;

import java.util.List;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.control.MenuItem;

/**
 * Simply adding the IAttentionSeeker interface to a MenuItem does not 
 * work on every menu item type. If MenuItem is subclassed and the interface
 * added, the skin may also need updates.
 * This "hull" class can be used to delegate the actual changes to.
 */
public class AttentionMenuItem extends MenuItem implements IAttentionSeeker {

	/**
	 * Every constructor must create both fields, as the accessors never check for null.
	 */
	private BooleanProperty attentionFlag;
	private ObservableList<String> tooltip;

	//-------------------------------------------------------------------
	public AttentionMenuItem() {
		attentionFlag = new SimpleBooleanProperty();
		tooltip = FXCollections.observableArrayList();
	}

	//-------------------------------------------------------------------
	public AttentionMenuItem(String text) {
		super(text);
		attentionFlag = new SimpleBooleanProperty();
		tooltip = FXCollections.observableArrayList();
	}

	//-------------------------------------------------------------------
	public AttentionMenuItem(String text, Node graphic) {
		super(text, graphic);
		attentionFlag = new SimpleBooleanProperty();
		tooltip = FXCollections.observableArrayList();
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.IAttentionSeeker#attentionFlagProperty()
	 */
	@Override
	public BooleanProperty attentionFlagProperty() {
		return attentionFlag;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.IAttentionSeeker#setAttentionFlag(boolean)
	 */
	@Override
	public void setAttentionFlag(boolean requireAttention) {
		attentionFlag.set(requireAttention);
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.IAttentionSeeker#setAttentionToolTip(java.util.List)
	 */
	@Override
	public void setAttentionToolTip(List<String> list) {
		// Replaces the whole tooltip list; a null list throws after clear has already emptied it.
		tooltip.clear();
		tooltip.addAll(list);
	}

	//-------------------------------------------------------------------
	@Override
	public ObservableList<String> attentionToolTipProperty() {
		// The live list is returned, so listeners see each clear and add separately.
		return tooltip;
	}

}
