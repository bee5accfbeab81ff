/*
 * Holds the text the player sees: settings labels, messages for stages that unlock items, and
 * format strings for the score screens.
 */
package com.zalrivel.spidy.res;

import java.util.HashMap;

public class StrRes {
    public static final String SETT_LABEL = "Settings";
    public static final String SETT_MUSIC = "Music";
    public static final String SETT_SOUND = "Sounds";
    public static final String SETT_INTRO = "Intro";
    public static final String SETT_HELP = "Help";
    public static final String SETT_TUTORIAL = "Reset tutorial";
    /**
     * Keyed by stage number 1 to 8 and filled by the static block when the class loads; get
     * returns null for any other stage.
     */
    public static final HashMap<Integer, String> STAGE_NEWS = new HashMap<Integer, String>();
    public static final String SPIDER_POWERS = "Spider powers";
    public static final String SPIDER_INFO = "Spider information";
    /**
     * Six placeholders, in order: rooms, distance, flies, flying record, bonus and total. The
     * fourth is %.2f and needs a float or double, so 3.456 prints as 3.46, while an int there
     * throws IllegalFormatConversionException.
     */
    public static final String SCORE_FINISH = "Ran %s rooms!\nDistance %s!\nYou caught %s flies!\nYour flying record %.2f seconds!\nYour max bonus: x%s!\nYour total score: %s";
    public static final String SCORE_ALL = "Travel distance: %s!\nAll score: %s!\nAll flyes: %s!\nAll spins: %s!\nTravel rooms: %s!";
    /**
     * Six placeholders; the fourth, fly time, is %.2f and needs a floating-point argument.
     */
    public static final String SCORE_MAX = "My records!\nScore: %s!\nTravel distance: %s!\nFlies caught: %s!\nFly time: %.2f!\nSpins in one game: %s!\nScore bonus: %s!";

    static {
        STAGE_NEWS.put(1,"New item - Gold fly");
        STAGE_NEWS.put(2,"New item - Ice fly!");
        STAGE_NEWS.put(3,"New item - Magneto!");
        STAGE_NEWS.put(4,"New item - Rocket fly and cactus!");
        STAGE_NEWS.put(5,"New item - Yummy fly");
        STAGE_NEWS.put(6,"New item - Acid fly");
        STAGE_NEWS.put(7,"New item - Death fly");
        STAGE_NEWS.put(8,"New item - Cat!");
    }
}
