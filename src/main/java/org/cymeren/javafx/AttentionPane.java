/*
 * Stacks a node under a "!" label that is visible only while a boolean attention property is true.
 * The label's tooltip shows the lines of an observable list joined by newlines. Both the flag and
 * the list are exposed through IAttentionSeeker, so callers set the flag or replace the lines and
 * the bindings update the marker. A "compact" pseudo-class can be switched for styling.
 */
package org.cymeren.javafx;

import java.util.List;

import javafx.beans.binding.Bindings;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.css.PseudoClass;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.StackPane;

/**
 * Wraps a node and, while the attention flag is set, shows a marker at the given position over
 * it whose tooltip tells why attention is needed.
 */
public class AttentionPane extends StackPane implements IAttentionSeeker {

	private final static PseudoClass COMPACT = PseudoClass.getPseudoClass("compact");

	private Node child;
	private Label marker;
	private BooleanProperty attentionFlag = new SimpleBooleanProperty();
	private ObservableList<String> toolTip = FXCollections.observableArrayList();

	//-------------------------------------------------------------------
	public AttentionPane(Node child, Pos position) {
		this.child = child;
		getStyleClass().add("attention-pane");
		marker = new Label("!");
		marker.getStyleClass().add("attention-marker");
		// The marker's visibility is bound here, so calling setVisible on the marker would throw.
		// It changes only through attentionFlag.
		marker.visibleProperty().bind(attentionFlag);
		Tooltip tip = new Tooltip();
		// The binding depends on the list itself, so any add, remove or setAll joins the lines
		// again. An empty list gives empty tooltip text.
		tip.textProperty().bind(Bindings.createStringBinding(() -> String.join("\n", toolTip), toolTip));
		marker.setTooltip(tip);
		StackPane.setAlignment(marker, position);
		// The child is added first so the marker is drawn on top of it. StackPane places the
		// marker at the given position.
		getChildren().addAll(child, marker);
	}

	//-------------------------------------------------------------------
	public Node getChild() { return child; }

	//-------------------------------------------------------------------
	/**
	 * Marks the pane with the "compact" pseudo-class while its child shows only its icon
	 */
	public void setCompact(boolean value) {
		pseudoClassStateChanged(COMPACT, value);
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.IAttentionSeeker#attentionFlagProperty()
	 */
	@Override
	public BooleanProperty attentionFlagProperty() { return attentionFlag; }

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.IAttentionSeeker#setAttentionFlag(boolean)
	 */
	@Override
	public void setAttentionFlag(boolean requireAttention) { attentionFlag.set(requireAttention); }

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.IAttentionSeeker#setAttentionToolTip(java.util.List)
	 */
	@Override
	public void setAttentionToolTip(List<String> list) { toolTip.setAll(list); }

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.IAttentionSeeker#attentionToolTipProperty()
	 */
	@Override
	public ObservableList<String> attentionToolTipProperty() { return toolTip; }

}
