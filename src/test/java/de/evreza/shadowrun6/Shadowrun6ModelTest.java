/*
 * Decodes the sample character file before each test and checks the rules helpers against it. The
 * checks cover a byte-for-byte encode round trip, modified and derived attribute values, skill and
 * weapon dice pools, item lookups, and the splitting of rows into a category table. The expected
 * numbers follow from the sample's values.
 */
package de.evreza.shadowrun6;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun6.items.ItemTemplate;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class Shadowrun6ModelTest {

	static final Path SAMPLE = Path.of("examples/sample-character.xml");
	/**
	 * Decoded afresh for each test, so a test that changes the character cannot affect another.
	 */
	private Shadowrun6Character charac;

	@BeforeEach
	void decode() throws Exception {
		charac = Shadowrun6Core.decode(Files.readAllBytes(SAMPLE));
	}

	private int attr(ShadowrunAttribute key) {
		// Uses the modified value, so modifications count and not just the distributed points.
		return charac.getAttribute(key).getModifiedValue();
	}

	private CarriedItem<ItemTemplate> item(String id) {
		// Matches on the carried item's key and throws NoSuchElementException when the sample has
		// no such item.
		return charac.getCarriedItems().stream().filter(item -> item.getKey().equals(id)).findFirst().get();
	}

	@Test
	void decodeThenEncodeKeepsTheCharacter() throws Exception {
		byte[] encoded = Shadowrun6Core.encode(charac);
		// Encoding before and after a decode must give identical bytes, so decoding loses nothing
		// that encoding writes.
		assertArrayEquals(encoded, Shadowrun6Core.encode(Shadowrun6Core.decode(encoded)));
		assertEquals("Nightshade", Shadowrun6Core.decode(encoded).getName());
	}

	@Test
	void attributesAddModificationsAndDerivedValues() {
		assertEquals(6, attr(ShadowrunAttribute.AGILITY));            // 5 + muscle toner
		assertEquals(5500, attr(ShadowrunAttribute.ESSENCE));         // 6000 - 300 - 200
		assertEquals(10, attr(ShadowrunAttribute.INITIATIVE_PHYSICAL)); // REA 4+1, INT 5
		assertEquals(2, attr(ShadowrunAttribute.INITIATIVE_DICE_PHYSICAL));
		// Body 4+1 plus jacket 4 and helmet 1; the lined coat is flagged to be ignored
		assertEquals(10, attr(ShadowrunAttribute.DEFENSE_RATING_PHYSICAL));
		assertEquals(List.of("Muscle Toner"), Shadowrun6Tools.getInfluences(charac.getAttribute(ShadowrunAttribute.AGILITY)).stream().map(i -> i.getName()).toList());
		// A new character has no magic attribute at all, so the lookup yields null.
		assertNull(new Shadowrun6Character().getAttribute(ShadowrunAttribute.MAGIC));
	}

	@Test
	void skillPools() {
		SR6Skill firearms = Shadowrun6Core.getSkill("firearms");
		SR6Skill closeCombat = Shadowrun6Core.getSkill("close_combat");
		// Agility 6 plus firearms 5 gives 11, and a specialization the character lacks, such as
		// rifles, leaves it unchanged.
		assertEquals(11, Shadowrun6Tools.getSkillPool(charac, firearms));
		assertEquals(13, Shadowrun6Tools.getSkillPool(charac, firearms, "pistols"));       // specialization +2
		assertEquals(12, Shadowrun6Tools.getSkillPool(charac, closeCombat, "blades"));     // expertise +3
		assertEquals(11, Shadowrun6Tools.getSkillPool(charac, firearms, "rifles"));
		// Naming another attribute replaces agility in the pool: 8 minus firearms 5 leaves 3 for
		// logic.
		assertEquals(8, Shadowrun6Tools.getSkillPool(charac, firearms, ShadowrunAttribute.LOGIC));
		assertEquals(2, Shadowrun6Tools.getSkillPool(charac, Shadowrun6Core.getSkill("con")));    // untrained: CHA - 1
		assertEquals(0, Shadowrun6Tools.getSkillPool(charac, Shadowrun6Core.getSkill("biotech"))); // not without training
	}

	@Test
	void allSkillValuesIncludeUntrainedOnes() {
		List<SR6SkillValue> all = Shadowrun6Tools.getAllSkillValues(charac);
		// There is one value for each known skill, so skills the character never learned appear
		// with 0 distributed points.
		assertEquals(Shadowrun6Core.getItemList(SR6Skill.class).size(), all.size());
		SR6SkillValue con = all.stream().filter(val -> val.getModifyable().getId().equals("con")).findFirst().get();
		assertEquals(0, con.getDistributed());
		assertEquals(5, all.stream().filter(val -> val.getModifyable().getId().equals("firearms")).findFirst().get().getDistributed());
	}

	@Test
	void weaponsAndDevices() {
		CarriedItem<ItemTemplate> predator = item("ares_predator_vi");
		// 13 is the same value as the firearms pool with the pistols specialization above.
		assertEquals(13, Shadowrun6Tools.getWeaponPool(charac, predator));
		assertEquals("3P", Shadowrun6Tools.getWeaponDamage(charac, predator));
		// Zero entries print as a dash and the rest as numbers, joined by slashes.
		assertEquals("10/10/8/-/-", Shadowrun6Tools.getAttackRatingString(new int[] {10,10,8,0,0}));
		// Sorted in reverse so the check does not depend on the order in which the helper returns
		// its strings.
		assertEquals(List.of("The attack rating rises by 2.", "Change the fire mode as a free action."),
				Shadowrun6Tools.getWiFiAdvantageStrings(predator, null).stream().sorted(Comparator.reverseOrder()).toList());
		assertEquals(predator, Shadowrun6Tools.getPrimaryRangedWeapon(charac));
		assertEquals("scratch_rcc", Shadowrun6Tools.getBestRCC(charac).getKey());
		assertEquals(4, Shadowrun6Tools.getMatrixItems(charac).size());
		// A character without items has no best RCC, which gives null.
		assertNull(Shadowrun6Tools.getBestRCC(new Shadowrun6Character()));
	}

	@Test
	void balancedCategoryTable() {
		List<String> rows = List.of("b1", "a1", "b2", "a2", "a3");
		// Rows are grouped by their first letter and sorted, and with these sizes each category
		// starts its own column headed by its category.
		List<Object>[] table = Shadowrun6Tools.getAsBalancedCategoryTable(rows, 2, 2, (String row) -> row.substring(0, 1), Comparator.<String>naturalOrder());
		// Categories in order, each headed by its category, separated by null; columns of 4
		assertEquals(Arrays.asList("a", "a1", "a2", "a3"), table[0]);
		assertEquals(Arrays.asList("b", "b1", "b2"), table[1]);
		// With 8 allowed, both categories fit in the first column: 4 entries for a, a null
		// separator and 3 for b make 8, which leaves the second column empty.
		List<Object>[] tall = Shadowrun6Tools.getAsBalancedCategoryTable(rows, 2, 8, (String row) -> row.substring(0, 1), Comparator.<String>naturalOrder());
		assertEquals(Arrays.asList("a", "a1", "a2", "a3", null, "b", "b1", "b2"), tall[0]);
		assertTrue(tall[1].isEmpty());
	}

}
