/*
 * Loads the game's shared graphics once and publishes them through static fields, so any screen
 * can reach them without passing references around. loadTextures reads texture atlases, standalone
 * textures and two bitmap fonts. It registers most of them in one Skin under string names, then
 * builds the cat and per-colour fly animations from atlas regions. dispose releases the same
 * resources, so it must run only after loadTextures has filled the fields; before that they are
 * null and the first dispose call throws a NullPointerException.
 */
package com.zalrivel.spidy.res;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.zalrivel.spidy.objects.Fly;

import java.util.HashMap;

public class Assets {
    private static TextureAtlas CAT_ATLAS;
    private static TextureAtlas BUTTON_ATLAS;
    public static TextureAtlas SPIDER_ATLAS;
    /**
     * Indexed by digit value: IMAGE_NUMBERS[7] holds the drawable named "seven_num", so a number
     * can be drawn by indexing with each of its decimal digits. Every slot stays null until
     * loadTextures runs.
     */
    public static Drawable[] IMAGE_NUMBERS = new Drawable[10];
    public static TextureAtlas NUMBERS_ATLAS;
    public static Texture DOT_NET;
    public static Skin MAINSKIN;
    public static Texture DOOR;
    public static Texture DOOR_MINI;
    public static Texture BARRIER;
    public static Texture HOOK;
    public static Texture HEART;
    public static BitmapFont FONT;
    public static BitmapFont FONT_SMALL;
    /**
     * Seconds each fly frame stays on screen; with four frames per fly, one wing cycle lasts 4 ×
     * 0.05 = 0.2 seconds.
     */
    private static float mAnimTime = 0.05f;
    /**
     * Lets callers pick a fly animation by type instead of by field; loadTextures puts ten
     * entries, and get returns null for any FlyType not put there.
     */
    public static HashMap<Fly.FlyType, Animation> FLY_ANIMATION_LIST;
    public static Animation FLY_NORMAL;
    public static Animation FLY_WHITE;
    public static Animation FLY_MAGNETO;
    public static Animation FLY_RED;
    public static Animation FLY_ORANGE;
    public static Animation FLY_GREEN;
    public static Animation FLY_BLACK;
    public static Animation FLY_BLUE;
    public static Animation FLY_YELLOW;
    public static Animation FLY_PURPLE;
    public static Animation<TextureRegion> CAT_ANIMATION;

    private static TextureAtlas BB_ATLAS;
    public static Texture FLY_NORMAL_IMG;
    public static Texture DEATH;
    public static Texture DEATH_FREEZ;
    public static Texture DEATH_SHADOW;
    private static TextureAtlas FLY_ATLAS;


    /**
     * The Animation and Drawable fields only point at regions of the atlases and textures released
     * here, so none of them may be drawn after this call.
     */
    public static void dispose() {
        DOT_NET.dispose();
        MAINSKIN.dispose();
        NUMBERS_ATLAS.dispose();
        DOOR.dispose();
        HOOK.dispose();
        DOOR_MINI.dispose();
        BARRIER.dispose();
        CAT_ATLAS.dispose();
        FONT.dispose();
        FONT_SMALL.dispose();
        HEART.dispose();
        DEATH.dispose();
        DEATH_FREEZ.dispose();
        DEATH_SHADOW.dispose();
        FLY_NORMAL_IMG.dispose();
        BB_ATLAS.dispose();
        BUTTON_ATLAS.dispose();
        FLY_ATLAS.dispose();
        SPIDER_ATLAS.dispose();
    }

    /**
     * Order matters: getDrawable only finds regions and textures already added to MAINSKIN, so the
     * digit lookups must stay after the atlases that supply their regions.
     */
    public static void loadTextures() {
        BB_ATLAS = new TextureAtlas(Gdx.files.internal("ui/ui_bg.atlas"));
        // The atlas regions and textures added to the skin afterwards become extra named resources
        // on top of what iskin.json defines.
        MAINSKIN = new Skin(Gdx.files.internal("iskin.json"));
        MAINSKIN.addRegions(BB_ATLAS);
        NUMBERS_ATLAS = new TextureAtlas(Gdx.files.internal("ui/numbers.atlas"));
        MAINSKIN.addRegions(NUMBERS_ATLAS);
        DOOR = new Texture(Gdx.files.internal("door_open.png"));
        MAINSKIN.add("door", DOOR);
        // Clamps across the width and mirrors along the height, so v-coordinates beyond 1 repeat
        // the door as alternating flipped copies rather than smearing its edge.
        DOOR.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.MirroredRepeat);
        DOOR_MINI = new Texture(Gdx.files.internal("door_mini.png"));
        MAINSKIN.add("door_mini", DOOR_MINI);
        BUTTON_ATLAS = new TextureAtlas(Gdx.files.internal("ui/spider_buttons.atlas"));
        BARRIER = new Texture(Gdx.files.internal("barrier.png"));
        MAINSKIN.add("barrier", BARRIER);
        CAT_ATLAS = new TextureAtlas(Gdx.files.internal("cat.atlas"));
        // Eight frames of 0.25 seconds each, so one pass of the cat lasts 2 seconds.
        CAT_ANIMATION = new Animation(0.25f, CAT_ATLAS.findRegion("1cat"), CAT_ATLAS.findRegion("2cat"),
                CAT_ATLAS.findRegion("3cat"), CAT_ATLAS.findRegion("4cat"), CAT_ATLAS.findRegion("5cat"),
                CAT_ATLAS.findRegion("6cat"), CAT_ATLAS.findRegion("7cat"), CAT_ATLAS.findRegion("8cat"));
        // Without LOOP, the last frame would be held once state time passed 2 seconds.
        CAT_ANIMATION.setPlayMode(Animation.PlayMode.LOOP);
        MAINSKIN.addRegions(CAT_ATLAS);
        MAINSKIN.addRegions(BUTTON_ATLAS);

        // The false flip flag keeps glyphs upright for the default y-up coordinates.
        FONT = new BitmapFont(Gdx.files.internal("fonts/f_comics_large.fnt"), false);
        FONT_SMALL = new BitmapFont(Gdx.files.internal("fonts/f_comics.fnt"), false);
        DOT_NET = new Texture(Gdx.files.internal("dot_net.png"));
        MAINSKIN.add("dot_net", DOT_NET);
        HOOK = new Texture(Gdx.files.internal("hook.png"));

        FLY_NORMAL_IMG = new Texture(Gdx.files.internal("fly_normal.png"));

        HEART = new Texture(Gdx.files.internal("heart.png"));
        MAINSKIN.add("heart", HEART);
        MAINSKIN.add("fly", FLY_NORMAL_IMG);

        DEATH = new Texture(Gdx.files.internal("death.png"));
        DEATH_FREEZ = new Texture(Gdx.files.internal("death_freez.png"));
        DEATH_SHADOW = new Texture(Gdx.files.internal("death_shadow.png"));
        MAINSKIN.add("death", DEATH);


        IMAGE_NUMBERS[0] = MAINSKIN.getDrawable("zero_num");
        IMAGE_NUMBERS[1] = MAINSKIN.getDrawable("one_num");
        IMAGE_NUMBERS[2] = MAINSKIN.getDrawable("two_num");
        IMAGE_NUMBERS[3] = MAINSKIN.getDrawable("three_num");
        IMAGE_NUMBERS[4] = MAINSKIN.getDrawable("four_num");
        IMAGE_NUMBERS[5] = MAINSKIN.getDrawable("five_num");
        IMAGE_NUMBERS[6] = MAINSKIN.getDrawable("six_num");
        IMAGE_NUMBERS[7] = MAINSKIN.getDrawable("seven_num");
        IMAGE_NUMBERS[8] = MAINSKIN.getDrawable("eight_num");
        IMAGE_NUMBERS[9] = MAINSKIN.getDrawable("nine_num");

        SPIDER_ATLAS = new TextureAtlas(Gdx.files.internal("spiders/new_spider.atlas"));
        MAINSKIN.addRegions(SPIDER_ATLAS);

        FLY_ATLAS = new TextureAtlas(Gdx.files.internal("ui/flyes.atlas"));
        FLY_ANIMATION_LIST = new HashMap<Fly.FlyType, Animation>();
        MAINSKIN.addRegions(FLY_ATLAS);
        // Frames play 1, 2, 3, 2, so when repeated the wing passes back through the middle pose
        // instead of jumping from frame 3 to frame 1. The play mode is left at the libGDX default,
        // so whether it repeats depends on how callers request frames. Each colour below repeats
        // this pattern with its own region suffix.
        FLY_NORMAL = new Animation(mAnimTime, FLY_ATLAS.findRegion("fly_1w"),
                FLY_ATLAS.findRegion("fly_2w"), FLY_ATLAS.findRegion("fly_3w"), FLY_ATLAS.findRegion("fly_2w"));
        FLY_ANIMATION_LIST.put(Fly.FlyType.NORMAL, FLY_NORMAL);
        FLY_WHITE = new Animation(mAnimTime, FLY_ATLAS.findRegion("fly_1wh"),
                FLY_ATLAS.findRegion("fly_2wh"), FLY_ATLAS.findRegion("fly_3wh"), FLY_ATLAS.findRegion("fly_2wh"));
        FLY_ANIMATION_LIST.put(Fly.FlyType.WHITE, FLY_WHITE);
        FLY_RED = new Animation(mAnimTime, FLY_ATLAS.findRegion("fly_1r"),
                FLY_ATLAS.findRegion("fly_2r"), FLY_ATLAS.findRegion("fly_3r"), FLY_ATLAS.findRegion("fly_2r"));
        FLY_ANIMATION_LIST.put(Fly.FlyType.RED, FLY_RED);
        FLY_MAGNETO = new Animation(mAnimTime, FLY_ATLAS.findRegion("fly_1mag"),
                FLY_ATLAS.findRegion("fly_2mag"), FLY_ATLAS.findRegion("fly_3mag"), FLY_ATLAS.findRegion("fly_2mag"));
        FLY_ANIMATION_LIST.put(Fly.FlyType.MAGNETO, FLY_MAGNETO);
        FLY_YELLOW = new Animation(mAnimTime, FLY_ATLAS.findRegion("fly_1y"),
                FLY_ATLAS.findRegion("fly_2y"), FLY_ATLAS.findRegion("fly_3y"), FLY_ATLAS.findRegion("fly_2y"));
        FLY_ANIMATION_LIST.put(Fly.FlyType.YELLOW, FLY_YELLOW);
        FLY_PURPLE = new Animation(mAnimTime, FLY_ATLAS.findRegion("fly_1p"),
                FLY_ATLAS.findRegion("fly_2p"), FLY_ATLAS.findRegion("fly_3p"), FLY_ATLAS.findRegion("fly_2p"));
        FLY_ANIMATION_LIST.put(Fly.FlyType.PURPLE, FLY_PURPLE);
        FLY_GREEN = new Animation(mAnimTime, FLY_ATLAS.findRegion("fly_1g"),
                FLY_ATLAS.findRegion("fly_2g"), FLY_ATLAS.findRegion("fly_3g"), FLY_ATLAS.findRegion("fly_2g"));
        FLY_ANIMATION_LIST.put(Fly.FlyType.GREEN, FLY_GREEN);
        FLY_BLACK = new Animation(mAnimTime, FLY_ATLAS.findRegion("fly_1bl"),
                FLY_ATLAS.findRegion("fly_2bl"), FLY_ATLAS.findRegion("fly_3bl"), FLY_ATLAS.findRegion("fly_2bl"));
        FLY_ANIMATION_LIST.put(Fly.FlyType.BLACK, FLY_BLACK);
        FLY_ORANGE = new Animation(mAnimTime, FLY_ATLAS.findRegion("fly_1o"),
                FLY_ATLAS.findRegion("fly_2o"), FLY_ATLAS.findRegion("fly_3o"), FLY_ATLAS.findRegion("fly_2o"));
        FLY_ANIMATION_LIST.put(Fly.FlyType.ORANGE, FLY_ORANGE);
        FLY_BLUE = new Animation(mAnimTime, FLY_ATLAS.findRegion("fly_1b"),
                FLY_ATLAS.findRegion("fly_2b"), FLY_ATLAS.findRegion("fly_3b"), FLY_ATLAS.findRegion("fly_2b"));
        FLY_ANIMATION_LIST.put(Fly.FlyType.BLUE, FLY_BLUE);
    }
}
