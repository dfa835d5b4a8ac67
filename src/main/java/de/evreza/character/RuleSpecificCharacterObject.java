/*
 * Interface for a character object parsed under one roleplaying system, which a CharacterHandle
 * holds and consults for its short description. It exposes appearance fields, attribute and skill
 * values, decisions keyed by UUID, carried gear, per-rule settings and a Recommender. The four
 * type parameters let an implementation for one system return its own attribute, skill,
 * skill-value and gear types without casts. Weight and size are ints, while age is a String.
 */
package de.evreza.character;

import de.evreza.classification.Gender;
import de.evreza.core.RoleplayingSystem;
import de.evreza.genericrpg.chargen.Rule;
import de.evreza.genericrpg.chargen.RuleConfiguration;
import de.evreza.genericrpg.chargen.ai.Recommender;
import de.evreza.genericrpg.data.ASkillValue;
import de.evreza.genericrpg.data.AttributeValue;
import de.evreza.genericrpg.data.Decision;
import de.evreza.genericrpg.data.IAttribute;
import de.evreza.genericrpg.data.ISkill;
import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.genericrpg.items.PieceOfGear;

import java.util.List;
import java.util.UUID;

/**
 * A is the attribute key, and getAttribute returns AttributeValue<A>. S is the skill key, and V
 * must be an ASkillValue<S>, so getSkillValue(S) yields a value tied to the same skill type. T is
 * the gear type wrapped as CarriedItem<T> when adding, removing, listing and looking up carried
 * items. Carried items are looked up by a String uuid, while decisions use java.util.UUID.
 * getRuleValue returns a RuleConfiguration for a Rule, while setRuleValue takes the Rule with a
 * String key.
 */
public interface RuleSpecificCharacterObject<A extends IAttribute, S extends ISkill, V extends ASkillValue<S>, T extends PieceOfGear> {

    /**
     * CharacterHandle keeps its own RoleplayingSystem in a separate field, set by its constructor
     * or setRuleIdentifier, and does not read it from here.
     */
    public RoleplayingSystem getRules();

    //-------------------------------------------------------------------
    public String getName();

    //-------------------------------------------------------------------
    public void setName(String name);

    //-------------------------------------------------------------------
    public byte[] getImage();

    //-------------------------------------------------------------------
    public void setImage(byte[] data);

    //-------------------------------------------------------------------
    public String getShortDescription();

    /** Return TRUE, when character creator is in career mode */
    public boolean isInCareerMode();

    //-------------------------------------------------------------------
    public AttributeValue<A> getAttribute(A key);

    //-------------------------------------------------------------------
    public V getSkillValue(S key);

    //-------------------------------------------------------------------
    public boolean hasDecisionBeenMade(UUID key);

    //-------------------------------------------------------------------
    public Decision getDecision(UUID key);

    //-------------------------------------------------------------------
    public void removeDecision(UUID key);

    //-------------------------------------------------------------------
    public void addDecision(Decision decision);

    //-------------------------------------------------------------------
    public Gender getGender();

    //-------------------------------------------------------------------
    public void setGender(Gender gender);

    //-------------------------------------------------------------------
    public String getHairColor();

    //-------------------------------------------------------------------
    public void setHairColor(String value);

    //-------------------------------------------------------------------
    public String getEyeColor();

    //-------------------------------------------------------------------
    public void setEyeColor(String value);

    //-------------------------------------------------------------------
    public String getSkinColor();

    //-------------------------------------------------------------------
    public void setSkinColor(String value);

    //-------------------------------------------------------------------
    public int getWeight();

    //-------------------------------------------------------------------
    public void setWeight(int value);

    //-------------------------------------------------------------------
    public int getSize();

    //-------------------------------------------------------------------
    public void setSize(int value);

    //-------------------------------------------------------------------
    public String getAge();

    //-------------------------------------------------------------------
    public void setAge(String value);

    //-------------------------------------------------------------------
    public void addCarriedItem(CarriedItem<T> item);
    
    //-------------------------------------------------------------------
    public void removeCarriedItem(CarriedItem<T> item);
    
    //-------------------------------------------------------------------
    public List<CarriedItem<T>> getCarriedItems();
    
    //-------------------------------------------------------------------
    public CarriedItem<T> getCarriedItem(String uuid);

    //-------------------------------------------------------------------
    public RuleConfiguration getRuleValue(Rule type);

    //-------------------------------------------------------------------
    public void setRuleValue(Rule type, String key);

    //-------------------------------------------------------------------
    public Recommender getRecommender();

    //-------------------------------------------------------------------
    public void setRecommender(Recommender recom);

}
