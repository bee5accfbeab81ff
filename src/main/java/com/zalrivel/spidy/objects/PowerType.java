/*
 * Holds one upgradeable power: its description and per-level numbers read from a JSON object, plus
 * the player's current level, which is set separately and multiplied by the per-level value to
 * give the power's effect.
 */
package com.zalrivel.spidy.objects;

import com.google.gson.JsonObject;

public class PowerType {

    public String name;
    public String disc;
    public float levelValue;
    public int levelCost;
    public String valueName;
    public String img;
    public int levels;
    public String type;
    public int level;

    public PowerType(){}

    /**
     * Reads seven keys, and a missing key makes json.get return null so the getter call fails;
     * level and type are not read here, so level starts at zero.
     */
    public PowerType(JsonObject json){
        name = json.get("name").getAsString();
        disc = json.get("disc").getAsString();
        levelValue = json.get("levelValue").getAsFloat();
        levelCost = json.get("levelCost").getAsInt();
        valueName = json.get("valueName").getAsString();
        img = json.get("img").getAsString();
        levels = json.get("levels").getAsInt();
    }

    /**
     * The effect grows linearly with level, e.g. level 3 with levelValue 0.5 gives 1.5, and level
     * 0 gives 0.
     */
    public float getValue() {
        return level * levelValue;
    }
}
