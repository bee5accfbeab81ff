/*
 * Pairs a level with a per-level amount; getValue is linear, for example level 3 with 0.5 gives
 * 1.5.
 */
package com.zalrivel.spidy.objects;

public class LevelValue {
    public int level;
    public float value;

    public LevelValue() {
    }

    public LevelValue(int lvl, float val) {
        level = lvl;
        value = val;
    }

    public float getValue() {
        return level * value;
    }
}
