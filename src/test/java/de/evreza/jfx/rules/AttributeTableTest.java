/*
 * Builds an attribute table for body and agility over the decoded sample character, driven by a
 * stub controller. It checks the texts the table shows, which of its buttons are enabled and which
 * controller calls the buttons make. It then changes the model behind the table's back and forces
 * a rebuild, and finally checks that a show-only table has no buttons at all.
 */
package de.evreza.jfx.rules;

import static org.cymeren.javafx.Fx.shown;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.evreza.genericrpg.NumericalValueController;
import de.evreza.genericrpg.chargen.RecommendationState;
import de.evreza.genericrpg.data.AttributeValue;
import de.evreza.jfx.rules.skin.Properties;
import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.Shadowrun6Core;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javafx.scene.Node;
import javafx.scene.control.Button;

import org.cymeren.javafx.Fx;
import org.junit.jupiter.api.Test;

class AttributeTableTest {

	/** Raises values up to 5, records what it is asked to do, strongly recommends agility */
	static class Controller implements NumericalValueController<ShadowrunAttribute, AttributeValue<ShadowrunAttribute>> {
		/**
		 * Each increase or decrease appends the sign and the attribute's name, so the test can
		 * check both the order and the target of its button presses.
		 */
		List<String> calls = new ArrayList<>();
		/**
		 * A value may rise while its distributed points are below 5 and fall while they are above
		 * 1, so the sample's agility of 5 starts with its plus button disabled.
		 */
		public Supplier<Boolean> canBeIncreased(AttributeValue<ShadowrunAttribute> val) { return () -> val.getDistributed()<5; }
		public Supplier<Boolean> canBeDecreased(AttributeValue<ShadowrunAttribute> val) { return () -> val.getDistributed()>1; }
		public void increase(AttributeValue<ShadowrunAttribute> val) { calls.add("+"+val.getModifyable()); val.setDistributed(val.getDistributed()+1); }
		public void decrease(AttributeValue<ShadowrunAttribute> val) { calls.add("-"+val.getModifyable()); val.setDistributed(val.getDistributed()-1); }
		public RecommendationState getRecommendationState(ShadowrunAttribute key) {
			return (key==ShadowrunAttribute.AGILITY) ? RecommendationState.STRONGLY_RECOMMENDED : RecommendationState.NEUTRAL;
		}
	}

	//-------------------------------------------------------------------
	@Test
	void buttonsAskTheControllerAndTheTableShowsWhatItSays() throws Exception {
		Shadowrun6Character model = Shadowrun6Core.decode(Files.readAllBytes(Path.of("examples/sample-character.xml")));
		Fx.run(() -> {
			Controller controller = new Controller();
			AttributeTable<ShadowrunAttribute> table = new AttributeTable<>(ShadowrunAttribute.BODY, ShadowrunAttribute.AGILITY);
			table.setModel(model).setController(controller);
			// body and agility 4 and 5 (the limit), each 1 more through modifications; agility strongly recommended
			assertEquals(List.of("Body", "\u2212", "5", "+", "\u2605", "Agility", "\u2212", "6", "+"), shown(table));
			// Buttons come in table order, minus then plus for each row: body minus, body plus,
			// agility minus, agility plus.
			List<Node> buttons = List.copyOf(table.lookupAll(".button"));
			assertEquals(List.of(false, false, false, true), buttons.stream().map(Node::isDisabled).toList());

			((Button)buttons.get(1)).fire();
			((Button)buttons.get(2)).fire();
			// Pressing body's plus and agility's minus moves body from 4 to 5 and agility from 5
			// to 4, so body's plus becomes disabled and each shown value changes by one.
			assertEquals(List.of("+BODY", "-AGILITY"), controller.calls);
			assertEquals(List.of("Body", "\u2212", "6", "+", "\u2605", "Agility", "\u2212", "5", "+"), shown(table));
			assertEquals(List.of(false, true, false, false), buttons.stream().map(Node::isDisabled).toList());
			assertEquals(ShadowrunAttribute.AGILITY, table.getSelectedAttribute());

			// Setting the value on the model bypasses the controller, and the table shows the new
			// 3, that is 2 plus the modification's 1, only after the recreate property is put.
			model.getAttribute(ShadowrunAttribute.AGILITY).setDistributed(2);
			table.getProperties().put(Properties.RECREATE, true);
			assertEquals(List.of("Body", "\u2212", "6", "+", "\u2605", "Agility", "\u2212", "3", "+"), shown(table));

			AttributeTable<ShadowrunAttribute> showOnly = new AttributeTable<>(ShadowrunAttribute.BODY, ShadowrunAttribute.AGILITY);
			// Show-only mode renders labels, values and the recommendation star without buttons,
			// even though a controller is set.
			showOnly.setMode(AttributeTable.Mode.SHOW_ONLY).setModel(model).setController(controller);
			assertEquals(List.of("Body", "6", "\u2605", "Agility", "3"), shown(showOnly));
			assertTrue(showOnly.lookupAll(".button").isEmpty());
		});
	}

}
