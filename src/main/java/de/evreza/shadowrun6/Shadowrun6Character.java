/*
 * Holds a sixth-edition character: descriptive fields, money and karma, and lists of everything
 * learned, carried or owned. Attribute and skill lookups do more than return stored entries. Each
 * call sums the value modifications of the character's qualities, adept powers and carried items,
 * walking into accessories and embedded items, and writes that sum and its sources onto the value.
 * Derived attributes are rebuilt on every call from the attributes they come from, so only their
 * extra distributed points are stored. Decisions are kept by the UUID of their choice, and the
 * rule configurations and the recommender are marked transient.
 */
package de.evreza.shadowrun6;

import de.evreza.character.RuleSpecificCharacterObject;
import de.evreza.classification.Gender;
import de.evreza.core.RoleplayingSystem;
import de.evreza.genericrpg.HistoryElement;
import de.evreza.genericrpg.chargen.Rule;
import de.evreza.genericrpg.chargen.RuleConfiguration;
import de.evreza.genericrpg.chargen.ai.Recommender;
import de.evreza.genericrpg.data.AttributeValue;
import de.evreza.genericrpg.data.DataItem;
import de.evreza.genericrpg.data.Decision;
import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.genericrpg.modification.ValueModification;
import de.evreza.shadowrun.AdeptPowerValue;
import de.evreza.shadowrun.ComplexFormValue;
import de.evreza.shadowrun.Contact;
import de.evreza.shadowrun.LicenseValue;
import de.evreza.shadowrun.MagicOrResonanceType;
import de.evreza.shadowrun.MetamagicOrEchoValue;
import de.evreza.shadowrun.QualityValue;
import de.evreza.shadowrun.RitualValue;
import de.evreza.shadowrun.SIN;
import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun.SkillType;
import de.evreza.shadowrun.SpellValue;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.ItemType;
import de.evreza.shadowrun6.items.SR6ItemAttribute;
import de.evreza.shadowrun6.items.SR6ItemFlag;
import de.evreza.shadowrun6.modifications.ShadowrunReference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A character of the sixth edition. Lists are handed out as copies; attribute and skill values
 * come with what the character's qualities, powers and items add to them.
 */
public class Shadowrun6Character implements RuleSpecificCharacterObject<ShadowrunAttribute, SR6Skill, SR6SkillValue, ItemTemplate> {

	private String name;
	private String concept;
	/**
	 * The array is kept and returned as the same object, not a copy, so changing the array passed
	 * to setImage or returned by getImage changes the character's image.
	 */
	private byte[] image;
	private boolean career;
	private Gender gender;
	private String hairColor, eyeColor, skinColor, age;
	private int weight, size;
	private int nuyen;
	private int karma;
	/**
	 * Starts as MUNDANE, so a character for whom nothing else is set uses neither magic nor
	 * resonance.
	 */
	private MagicOrResonanceType magicOrResonanceType = MagicOrResonanceType.MUNDANE;
	/**
	 * Holds only the entries the character has; getAttribute also builds values for derived
	 * attributes that have no entry here.
	 */
	private List<AttributeValue<ShadowrunAttribute>> attributes = new ArrayList<>();
	private List<SR6SkillValue> skills = new ArrayList<>();
	private List<QualityValue> qualities = new ArrayList<>();
	/**
	 * Holds the items added by addCarriedItem. getCarriedItems and getCarriedItem search only this
	 * list, while getModificationSources also walks into accessories and slot contents.
	 */
	private List<CarriedItem<ItemTemplate>> items = new ArrayList<>();
	private List<SpellValue<SR6Spell>> spells = new ArrayList<>();
	private List<RitualValue> rituals = new ArrayList<>();
	private List<AdeptPowerValue> adeptPowers = new ArrayList<>();
	private List<ComplexFormValue> complexForms = new ArrayList<>();
	private List<MetamagicOrEchoValue> metamagicOrEchoes = new ArrayList<>();
	private List<MartialArtsValue> martialArts = new ArrayList<>();
	private List<TechniqueValue> techniques = new ArrayList<>();
	private List<Contact> contacts = new ArrayList<>();
	private List<SIN> sins = new ArrayList<>();
	private List<LicenseValue> licenses = new ArrayList<>();
	private List<SR6Lifestyle> lifestyles = new ArrayList<>();
	private List<HistoryElement> history = new ArrayList<>();
	/**
	 * Decisions are matched by their choice UUID. addDecision does not replace an earlier decision
	 * for the same choice, so getDecision then returns the first one added, and removeDecision
	 * removes all of them.
	 */
	private List<Decision> decisions = new ArrayList<>();
	/**
	 * Marked transient, like the recommender. Every new instance starts with an empty map, and
	 * setRuleValue keeps one configuration per rule, replacing any earlier one.
	 */
	private transient Map<Rule,RuleConfiguration> ruleValues = new HashMap<>();
	private transient Recommender recommender;

	//-------------------------------------------------------------------
	@Override
	public RoleplayingSystem getRules() {
		return RoleplayingSystem.SHADOWRUN6;
	}

	//-------------------------------------------------------------------
	@Override
	public String getName() {
		return name;
	}

	//-------------------------------------------------------------------
	@Override
	public void setName(String name) {
		this.name = name;
	}

	//-------------------------------------------------------------------
	@Override
	public byte[] getImage() {
		return image;
	}

	//-------------------------------------------------------------------
	@Override
	public void setImage(byte[] data) {
		this.image = data;
	}

	//-------------------------------------------------------------------
	@Override
	public String getShortDescription() {
		// The character's concept serves as its short description.
		return concept;
	}

	//-------------------------------------------------------------------
	@Override
	public boolean isInCareerMode() {
		return career;
	}

	//-------------------------------------------------------------------
	/**
	 * Items, qualities and powers whose modifications change the character's values
	 */
	private List<DataItem> getModificationSources() {
		List<DataItem> sources = new ArrayList<>();
		// Qualities and adept powers contribute their DataItems first; their children are not
		// searched here.
		qualities.forEach(val -> sources.add(val.getModifyable()));
		adeptPowers.forEach(val -> sources.add(val.getModifyable()));
		List<CarriedItem<ItemTemplate>> todo = new ArrayList<>(items);
		while (!todo.isEmpty()) {
			CarriedItem<ItemTemplate> item = todo.remove(0);
			sources.add(item.getModifyable());
			todo.addAll(item.getAccessories());
			item.getSlots().forEach(slot -> todo.addAll(slot.getAllEmbeddedItems()));
		}
		// A DataItem appears once for each value or item that uses it, so two copies of the same
		// item both count.
		return sources;
	}

	//-------------------------------------------------------------------
	/**
	 * @return The sum of the modifications of the reference type and key; the sources that
	 * have such a modification are added to influences
	 */
	private int getModifier(ShadowrunReference type, String key, List<DataItem> influences) {
		// Every matching modification of every source is added. For example, two qualities giving
		// +1 and +2 to the ATTRIBUTE key "BODY" yield 3, and both qualities end up in influences.
		int sum = 0;
		// The sources are collected anew on each call, so the result follows the current
		// qualities, powers and items.
		for (DataItem source : getModificationSources()) {
			for (ValueModification mod : source.getModifications()) {
				if (mod.getReferenceType()==type && mod.getKey().equals(key)) {
					sum += mod.getValue();
					// A source is listed once, even if several of its modifications match or it
					// appears more than once among the sources; the sum still counts each match.
					if (!influences.contains(source))
						influences.add(source);
				}
			}
		}
		return sum;
	}

	//-------------------------------------------------------------------
	/**
	 * Derived attributes are computed from the attributes they are derived from; the physical
	 * defense rating adds the armor ratings of all armor not flagged to be ignored.
	 * @return Null, if the character does not have the attribute
	 */
	@Override
	public AttributeValue<ShadowrunAttribute> getAttribute(ShadowrunAttribute key) {
		// Finds the stored entry by its enum constant. Derived attributes go on even without an
		// entry, so for them the result is never null.
		AttributeValue<ShadowrunAttribute> val = attributes.stream().filter(tmp -> tmp.getModifyable()==key).findFirst().orElse(null);
		if (key.isDerived()) {
			// Starts from the fixed base, such as 6000 for ESSENCE in thousandths, and adds the
			// modified value of each source attribute, modifiers included. COMPOSURE with
			// WILLPOWER 3 and CHARISMA 4 gets 7; INITIATIVE_ASTRAL counts INTUITION twice, so
			// INTUITION 4 gives 8.
			int base = key.getDerivedBase();
			for (ShadowrunAttribute from : key.getDerivedFrom()) {
				// The recursion stays one level deep, since every attribute that getDerivedFrom
				// names is itself not derived; a missing source attribute counts as 0.
				AttributeValue<ShadowrunAttribute> fromVal = getAttribute(from);
				base += (fromVal!=null) ? fromVal.getModifiedValue() : 0;
			}
			if (key==ShadowrunAttribute.DEFENSE_RATING_PHYSICAL) {
				// Only top-level carried items of type ARMOR that have an ARMOR attribute count,
				// and those auto-flagged IGNORE_FOR_CALCULATIONS are skipped. For example, BODY 5
				// plus one armor rated 3 gives 8.
				for (CarriedItem<ItemTemplate> armor : getCarriedItems(ItemType.ARMOR)) {
					if (armor.hasAttribute(SR6ItemAttribute.ARMOR) && !armor.hasAutoFlag(SR6ItemFlag.IGNORE_FOR_CALCULATIONS))
						base += armor.getAsValue(SR6ItemAttribute.ARMOR).getModifiedValue();
				}
			}
			// A new value object is built on each call from the computed base plus the stored
			// entry's distributed points, so changes made to the returned object do not reach the
			// stored entry.
			val = new AttributeValue<>(key, base + ((val!=null) ? val.getDistributed() : 0));
		}
		// The modifier is recomputed on every call and written onto the value; for a non-derived
		// attribute, that value is the stored entry itself.
		if (val!=null) {
			List<DataItem> influences = new ArrayList<>();
			val.setModifier(getModifier(ShadowrunReference.ATTRIBUTE, key.name(), influences), influences);
		}
		return val;
	}

	//-------------------------------------------------------------------
	private SR6SkillValue withModifier(SR6SkillValue val) {
		// Writes the current modifier for the skill's catalogue id onto the given value, which is
		// the stored entry, and returns the same value for use in streams.
		List<DataItem> influences = new ArrayList<>();
		val.setModifier(getModifier(ShadowrunReference.SKILL, val.getModifyable().getId(), influences), influences);
		return val;
	}

	//-------------------------------------------------------------------
	/** Null, if the character has not learned the skill */
	@Override
	public SR6SkillValue getSkillValue(SR6Skill key) {
		// Compares catalogue objects by identity. getModifyable fetches the skill from the cached
		// catalogue by id, so key must be the catalogue's own SR6Skill, not a separately built one
		// with the same id.
		return skills.stream().filter(val -> val.getModifyable()==key).findFirst().map(this::withModifier).orElse(null);
	}

	//-------------------------------------------------------------------
	public List<SR6SkillValue> getSkillValues() {
		// The list is new, but its elements are the stored skill values, each with its modifier
		// freshly set.
		return new ArrayList<>(skills.stream().map(this::withModifier).toList());
	}

	//-------------------------------------------------------------------
	public List<SR6SkillValue> getSkillValues(SkillType type) {
		// Filters by the catalogue skill's type, such as KNOWLEDGE, after modifiers have been
		// applied to all skills.
		return new ArrayList<>(getSkillValues().stream().filter(val -> val.getModifyable().getType()==type).toList());
	}

	//-------------------------------------------------------------------
	@Override
	public boolean hasDecisionBeenMade(UUID key) {
		return getDecision(key)!=null;
	}

	//-------------------------------------------------------------------
	@Override
	public Decision getDecision(UUID key) {
		return decisions.stream().filter(dec -> dec.getChoice().equals(key)).findFirst().orElse(null);
	}

	//-------------------------------------------------------------------
	@Override
	public void removeDecision(UUID key) {
		decisions.removeIf(dec -> dec.getChoice().equals(key));
	}

	//-------------------------------------------------------------------
	@Override
	public void addDecision(Decision decision) {
		decisions.add(decision);
	}

	//-------------------------------------------------------------------
	@Override
	public Gender getGender() {
		return gender;
	}

	//-------------------------------------------------------------------
	@Override
	public void setGender(Gender gender) {
		this.gender = gender;
	}

	//-------------------------------------------------------------------
	@Override
	public String getHairColor() {
		return hairColor;
	}

	//-------------------------------------------------------------------
	@Override
	public void setHairColor(String value) {
		this.hairColor = value;
	}

	//-------------------------------------------------------------------
	@Override
	public String getEyeColor() {
		return eyeColor;
	}

	//-------------------------------------------------------------------
	@Override
	public void setEyeColor(String value) {
		this.eyeColor = value;
	}

	//-------------------------------------------------------------------
	@Override
	public String getSkinColor() {
		return skinColor;
	}

	//-------------------------------------------------------------------
	@Override
	public void setSkinColor(String value) {
		this.skinColor = value;
	}

	//-------------------------------------------------------------------
	@Override
	public int getWeight() {
		return weight;
	}

	//-------------------------------------------------------------------
	@Override
	public void setWeight(int value) {
		this.weight = value;
	}

	//-------------------------------------------------------------------
	@Override
	public int getSize() {
		return size;
	}

	//-------------------------------------------------------------------
	@Override
	public void setSize(int value) {
		this.size = value;
	}

	//-------------------------------------------------------------------
	@Override
	public String getAge() {
		return age;
	}

	//-------------------------------------------------------------------
	@Override
	public void setAge(String value) {
		this.age = value;
	}

	//-------------------------------------------------------------------
	@Override
	public void addCarriedItem(CarriedItem<ItemTemplate> item) {
		items.add(item);
	}

	//-------------------------------------------------------------------
	@Override
	public void removeCarriedItem(CarriedItem<ItemTemplate> item) {
		items.remove(item);
	}

	//-------------------------------------------------------------------
	@Override
	public List<CarriedItem<ItemTemplate>> getCarriedItems() {
		return new ArrayList<>(items);
	}

	//-------------------------------------------------------------------
	/** The carried items of these item types */
	public List<CarriedItem<ItemTemplate>> getCarriedItems(ItemType... types) {
		// The type is read from each item's ITEMTYPE attribute. With no types given, the list of
		// valid types is empty and so is the result.
		List<ItemType> valid = Arrays.asList(types);
		return new ArrayList<>(items.stream().filter(item -> valid.contains(item.getAsObject(SR6ItemAttribute.ITEMTYPE).getValue())).toList());
	}

	//-------------------------------------------------------------------
	@Override
	public CarriedItem<ItemTemplate> getCarriedItem(String uuid) {
		// Compares each top-level item's UUID as text from UUID.toString, which uses lowercase hex
		// digits with hyphens, so an uppercase uuid finds nothing; returns null when nothing
		// matches.
		return items.stream().filter(item -> item.getUuid().toString().equals(uuid)).findFirst().orElse(null);
	}

	//-------------------------------------------------------------------
	@Override
	public RuleConfiguration getRuleValue(Rule type) {
		// Null for a rule that was never set.
		return ruleValues.get(type);
	}

	//-------------------------------------------------------------------
	@Override
	public void setRuleValue(Rule type, String key) {
		ruleValues.put(type, new RuleConfiguration(type, key));
	}

	//-------------------------------------------------------------------
	@Override
	public Recommender getRecommender() {
		return recommender;
	}

	//-------------------------------------------------------------------
	@Override
	public void setRecommender(Recommender recom) {
		this.recommender = recom;
	}

	//-------------------------------------------------------------------
	public int getNuyen() {
		return nuyen;
	}

	//-------------------------------------------------------------------
	/** Karma not spent yet */
	public int getKarma() {
		return karma;
	}

	//-------------------------------------------------------------------
	public MagicOrResonanceType getMagicOrResonanceType() {
		return magicOrResonanceType;
	}

	//-------------------------------------------------------------------
	public List<QualityValue> getQualities() {
		return new ArrayList<>(qualities);
	}

	//-------------------------------------------------------------------
	public List<SpellValue<SR6Spell>> getSpells() {
		return new ArrayList<>(spells);
	}

	//-------------------------------------------------------------------
	public List<RitualValue> getRituals() {
		return new ArrayList<>(rituals);
	}

	//-------------------------------------------------------------------
	public List<AdeptPowerValue> getAdeptPowers() {
		return new ArrayList<>(adeptPowers);
	}

	//-------------------------------------------------------------------
	public List<ComplexFormValue> getComplexForms() {
		return new ArrayList<>(complexForms);
	}

	//-------------------------------------------------------------------
	public List<MetamagicOrEchoValue> getMetamagicOrEchoes() {
		return new ArrayList<>(metamagicOrEchoes);
	}

	//-------------------------------------------------------------------
	public List<MartialArtsValue> getMartialArts() {
		return new ArrayList<>(martialArts);
	}

	//-------------------------------------------------------------------
	/** The techniques learned in one style */
	public List<TechniqueValue> getTechniques(MartialArts style) {
		// Keeps the techniques whose martial-art entry equals the style's id.
		return new ArrayList<>(techniques.stream().filter(tech -> tech.getMartialArt().equals(style.getId())).toList());
	}

	//-------------------------------------------------------------------
	public List<TechniqueValue> getTechniquesAll() {
		return new ArrayList<>(techniques);
	}

	//-------------------------------------------------------------------
	public List<Contact> getContacts() {
		return new ArrayList<>(contacts);
	}

	//-------------------------------------------------------------------
	public List<SIN> getSINs() {
		return new ArrayList<>(sins);
	}

	//-------------------------------------------------------------------
	/** The licences issued to a SIN */
	public List<LicenseValue> getLicenses(SIN sin) {
		// Matches licences by the SIN's unique id; a licence whose SIN field is null matches no
		// SIN.
		return new ArrayList<>(licenses.stream().filter(lic -> sin.getUniqueId().equals(lic.getSIN())).toList());
	}

	//-------------------------------------------------------------------
	public List<SR6Lifestyle> getLifestyles() {
		return new ArrayList<>(lifestyles);
	}

	//-------------------------------------------------------------------
	public List<HistoryElement> getHistory() {
		return new ArrayList<>(history);
	}

}
