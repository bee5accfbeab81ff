/*
 * Top-level libGDX Game that owns the shared state and switches between screens. create scales the
 * UI and level heights to the display's aspect ratio, loads textures, builds the save, statistics
 * and info data, and opens the main menu. The start methods and onEndLevel then replace the
 * current screen with a fresh instance each time. Calls to the platform for ads, loading state,
 * record sharing and screen size go through an optional AndroidListener, and each is skipped when
 * none was given.
 */
package com.zalrivel.spidy.logik;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.zalrivel.spidy.levels.ComicsIntro;
import com.zalrivel.spidy.levels.DeathLevel;
import com.zalrivel.spidy.menu.EndGameMenu;
import com.zalrivel.spidy.menu.InfoMenu;
import com.zalrivel.spidy.menu.MainMenu;
import com.zalrivel.spidy.menu.PowersMenu;
import com.zalrivel.spidy.objects.Save;
import com.zalrivel.spidy.objects.ScoreValue;
import com.zalrivel.spidy.objects.Statistic;
import com.zalrivel.spidy.objects.SystemPowers;
import com.zalrivel.spidy.res.Assets;
import com.zalrivel.spidy.res.InfoAll;

import java.util.HashMap;

/**
 * This class is major class in my game. This class managed special functionality of any platform.
 */
public class SpidyGame extends Game {

    public static final int UI_WIDTH = 800;
    /**
     * Not final, because create rewrites it from the display's aspect ratio.
     */
    public static int UI_HEIGHT = 480;

    /**
     * Height of the level, scaled to the screen aspect ratio on create.
     */
    public static int LEVEL_HEIGHT = 36;

    public static final boolean TEST_MODE = false;
    public static final float VERSION = 0.1f;
    public static final boolean DEVELOPER_MODE = false;
    public int CONNECT_STATUS = 0;
    /**
     * Reference aspect ratio, close to 800/480. Displays wider than this get a smaller UI_HEIGHT
     * and LEVEL_HEIGHT.
     */
    private static final float SCREEN_STANDART = 1.67f;
    /**
     * Filled from UI_WIDTH and UI_HEIGHT when the class loads, before create adjusts UI_HEIGHT, so
     * it holds 800 and 480 unless the listener supplies its own values.
     */
    public static double[] sDisplay = new double[] { UI_WIDTH, UI_HEIGHT };
    /**
     * Cleared by startGame; resetScreen leaves it unchanged.
     */
    private boolean mFirstGame = true;
    private Save mSave;
    private Statistic mStatistic;
    private InfoAll mInfo;

    /**
     * our main class which be managed I/O request to Android.
     * 
     * @see AndroidListener
     */
    private AndroidListener mListener;

    public SystemPowers mSysPowers;

    /**
     * Without a listener, every platform call below becomes a no-op.
     */
    public SpidyGame() {

    }

    public SpidyGame(AndroidListener face) {
        this.mListener = face;
    }

    public void setLoading(boolean load) {
        if (mListener != null) {
            mListener.setLoading(load);
        }
    }

    @Override
    public void create() {
        Gdx.input.setCatchBackKey(true);
        // Example: on 1920x1080, koef = (1920/1080)/1.67 ≈ 1.0645, so UI_HEIGHT =
        // (int)(480/1.0645) = 450 and LEVEL_HEIGHT = (int)(36/1.0645) = 33. On 800x480, koef ≈
        // 0.998, which keeps 480 and 36.
        float koef = ((float) Gdx.graphics.getWidth() / (float) Gdx.graphics.getHeight()) / SCREEN_STANDART;
        UI_HEIGHT = (int) (480f / koef);
        LEVEL_HEIGHT = (int) (36f / koef);

        if (!DEVELOPER_MODE) {
            Assets.loadTextures();
        }

        mSave = new Save();
        mStatistic = new Statistic();
        // The powers object comes from the loaded save, not from a new instance.
        mSysPowers = mSave.SysPowers;
        mInfo = new InfoAll();

        if (mListener != null) {
            sDisplay = mListener.getScreen();
        }

        setScreen(new MainMenu(this));
        showAdMob(true, false);

    }

    public InfoAll getInfoAll() {
        return mInfo;
    }

    public void startComics() {
        setScreen(new ComicsIntro(this));
    }

    public void showAdMob(boolean show, boolean bottom) {
        if (mListener != null) {
            mListener.showAdMob(show, bottom);
        }
    }

    public void sendToFBrun(String record) {
        if (mListener != null) {
            mListener.sendRecordToFB(record);
        }
    }

    /**
     * Forwards to the same listener method as sendToFBrun.
     */
    public void sendToFBrecords(String str) {
        if (mListener != null) {
            mListener.sendRecordToFB(str);
        }
    }

    public boolean isFirstGame() {
        return mFirstGame;
    }

    public void startGame() {
        mFirstGame = false;
        // A new level instance is created on each start, and the banner ad is hidden during play.
        setScreen(new DeathLevel(this));
        showAdMob(false, false);
    }

    public void exit() {
        // Textures are released and settings and statistics are saved before the application is
        // asked to quit.
        Assets.dispose();
        mSave.saveSettings();
        mStatistic.saveData();
        Gdx.app.exit();
    }

    public void resetScreen() {
        // Restarts the level without clearing the first-game flag or changing the ad.
        setScreen(new DeathLevel(this));
    }

    public void startMainMenu() {
        setScreen(new MainMenu(this));
    }

    /**
     * If game is complete, we must be show menu where demonstate result us. Go to the final menu.
     */
    public void onEndLevel(ScoreValue score) {
        // The score is stored in the statistics before the end menu shows it, and the banner ad is
        // shown again.
        mStatistic.setScore(score);
        setScreen(new EndGameMenu(this, score));
        showAdMob(true, false);
    }

    public void startPowersMenu() {
        setScreen(new PowersMenu(this));

    }

    public Statistic getStatistic() {
        return mStatistic;
    }

    /**
     * This interface for communication our code with Android code. Android side must have implementation this interface.
     *
     */
    public interface AndroidListener {
        public void sendRecordToFB(String record);

        public void showAdMob(boolean show, boolean bottom);

        public void setLoading(boolean loading);

        public double[] getScreen();

        public HashMap<String, String> getStringValues();

    }

    public void startInfo() {
        setScreen(new InfoMenu(this));

    }

}
