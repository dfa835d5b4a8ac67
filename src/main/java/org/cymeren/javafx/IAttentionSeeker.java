package org.cymeren.javafx;

import java.util.List;

import javafx.beans.property.BooleanProperty;
import javafx.collections.ObservableList;

/**
 * An element that can ask for the user's attention, telling why in a list of tooltip lines.
 */
public interface IAttentionSeeker {

	//-------------------------------------------------------------------
	public BooleanProperty attentionFlagProperty();

	//-------------------------------------------------------------------
	public void setAttentionFlag(boolean requireAttention);

	//-------------------------------------------------------------------
	/**
	 * Replace the lines that tell why attention is needed
	 */
	public void setAttentionToolTip(List<String> list);

	//-------------------------------------------------------------------
	public ObservableList<String> attentionToolTipProperty();

}
