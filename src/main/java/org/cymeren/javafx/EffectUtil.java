/*
 * Applies raised or lowered shadow effects to a node tree according to the "raised" and "lowered"
 * style classes. The two-argument factories build a layered effect in which a light shadow offset
 * up-left feeds into a dark shadow offset down-right, and they record it in lastRaised or
 * lastLowered for the one-argument applyNeumorphism. The walk visits the node, its children and,
 * for controls, the skin's nodes, waiting for the skin when it does not exist yet.
 */
package org.cymeren.javafx;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Control;
import javafx.scene.control.Skin;
import javafx.scene.effect.DropShadow;
import javafx.scene.effect.Effect;
import javafx.scene.effect.InnerShadow;
import javafx.scene.paint.Color;

public class EffectUtil {

	protected final static System.Logger logger = JavaFXConstants.logger;

	public final static String RAISED  = "raised";
	public final static String LOWERED = "lowered";

	/**
	 * Hold the effects last built by the private factories. applyNeumorphism(Node) throws until
	 * both are non-null.
	 */
	public static Effect lastRaised;
	public static Effect lastLowered;

	//-------------------------------------------------------------------
	private static Effect getRaisedEffect(Color light, Color dark) {
		// Light shadow offset by (-4, -4) and dark shadow offset by (4, 4), both with radius 7;
		// chaining them through setInput draws both, which gives the raised look.
		DropShadow input  = new DropShadow(7, -4, -4, light);
		DropShadow effect = new DropShadow(7, 4, 4, dark);
		effect.setInput(input);
		lastRaised = effect;
		return effect;
	}

	//-------------------------------------------------------------------
	private static Effect getLoweredEffect(Color light, Color dark) {
		// Inner shadows with radius 5 and offsets of 2 in each direction give the pressed-in
		// counterpart of the raised effect.
		InnerShadow input  = new InnerShadow(5, -2, -2, light);
		InnerShadow effect = new InnerShadow(5, 2, 2, dark);
		effect.setInput(input);
		lastLowered = effect;
		return effect;
	}

	//-------------------------------------------------------------------
	public static void applyNeumorphism(Node node) {

		if (lastLowered==null)
			throw new IllegalStateException("Lowered Effect not set");
		if (lastRaised==null)
			throw new IllegalStateException("Raised Effect not set");

		applyNeumorphism(lastRaised, lastLowered, node, "");
	}

	//-------------------------------------------------------------------
	public static void applyNeumorphism(Effect raised, Effect lowered, Node node, String prefix) {
		// Depth limit: each level adds two spaces to the prefix, so nodes down to depth 10 (prefix
		// length 20) are handled and depth 11 (length 22) returns at once.
		if (prefix.length()>20)
			return;

		System.out.println(prefix+"EffectUtil "+node.getClass()+" = "+node.getStyleClass());
		// RAISED takes priority: a node carrying both classes gets only the raised effect, and a
		// node with neither keeps its current effect.
		if (node.getStyleClass().contains(RAISED)) {
			logger.log(System.Logger.Level.WARNING, "Apply RAISED to "+node);
			node.setEffect(raised);
		} else if (node.getStyleClass().contains(LOWERED)) {
			logger.log(System.Logger.Level.WARNING, "Apply LOWERED to "+node);
			node.setEffect(lowered);
		}

		// The check is instanceof, so a Control, being a Parent, has its current children walked
		// here and then its skin walked below.
		if (node instanceof Parent parent) {
			for (Node child : parent.getChildrenUnmodifiable()) {
				applyNeumorphism(raised, lowered, child, prefix+"  ");
			}
		}
		if (node instanceof Control ctrl) {
			// Without a skin the control's nodes do not exist yet, so the walk is put off until a
			// skin is assigned.
			if (ctrl.getSkin()==null) {
				// Skin not yet created: apply once it is set, then stop listening
				ctrl.skinProperty().addListener(new ChangeListener<Skin<?>>() {
					public void changed(ObservableValue<? extends Skin<?>> observable, Skin<?> old, Skin<?> newVal) {
						if (newVal!=null) {
							// The listener is removed when the first non-null skin arrives, so
							// later skin changes do not trigger the walk again.
							observable.removeListener(this);
							Node skinNode = newVal.getNode();
							if (skinNode instanceof Parent skinParent) {
								for (Node skinChild : skinParent.getChildrenUnmodifiable()) {
									applyNeumorphism(raised, lowered, skinChild, prefix+"  ");
								}
							}
						}
					}
				});
			} else
				applyNeumorphism(raised, lowered, ctrl.getSkin().getNode(), prefix+"  ");
		}
	}

}
