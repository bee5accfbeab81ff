/*
 * Checks the menus of a headless SpidyGame: start-up, the main menu buttons, exiting, the end,
 * info and settings screens, and what the local files carry into the next start. Most tests begin
 * with startFresh, so no saved file changes the result. A mocked AndroidListener records the share
 * calls the menus make.
 */
package com.zalrivel.spidy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.contains;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.zalrivel.spidy.dialog.ConfirmDialog;
import com.zalrivel.spidy.dialog.SettingsDialog;
import com.zalrivel.spidy.levels.ComicsIntro;
import com.zalrivel.spidy.levels.DeathLevel;
import com.zalrivel.spidy.logik.Settings;
import com.zalrivel.spidy.logik.SpidyGame;
import com.zalrivel.spidy.menu.EndGameMenu;
import com.zalrivel.spidy.menu.InfoMenu;
import com.zalrivel.spidy.menu.MainMenu;
import com.zalrivel.spidy.menu.PowersMenu;
import com.zalrivel.spidy.view.InfoView;
import com.zalrivel.spidy.view.OffsetButton;
import com.zalrivel.spidy.view.PowerView;

import org.junit.Test;

import java.io.File;
import java.util.List;

public class MenusTest extends HeadlessGame {

    /**
     * A Mockito mock, so share calls do nothing and can be verified.
     */
    private final SpidyGame.AndroidListener listener = mock(SpidyGame.AndroidListener.class);

    @Test
    public void startLoadsFilesAndShowsTheMainMenuWithButtonsOrbitingIn() {
        startFresh(new SpidyGame());
        assertTrue(game.getScreen() instanceof MainMenu);
        assertEquals(0.5f, Settings.Music, 0f);
        // A start with no local files still yields seven powers and nineteen info entries.
        assertEquals(7, game.mSysPowers.powers.size());
        assertEquals(19, game.getInfoAll().getInfoList().size());

        OffsetButton share = button("fb");
        float x = share.getX();
        frames(10);
        // Ten frames in, the button is still more than a pixel from where it began; by frame 90 it
        // is back within one pixel.
        assertNotEquals(x, share.getX(), 1f);
        frames(80);
        assertEquals(x, share.getX(), 1f);
    }

    @Test
    public void mainMenuStartsTheComicOnTheFirstGameWithIntroOn() {
        startFresh(new SpidyGame());
        tap("start");
        // With no save file the intro setting is on, so start opens the comic.
        seconds(1);
        assertTrue(game.getScreen() instanceof ComicsIntro);
    }

    @Test
    public void mainMenuStartsTheLevelWithIntroOff() {
        startFresh(new SpidyGame());
        tap("settings");
        seconds(0.5f);
        // The first check box in the settings dialog is the intro switch.
        tap(actors(CheckBox.class).get(0));
        assertFalse(Settings.Intro);
        // BACK closes the settings dialog before the start button is tapped.
        key(Keys.BACK);
        tap("start");
        seconds(1);
        assertTrue(game.getScreen() instanceof DeathLevel);
    }

    @Test
    public void mainMenuButtonsShareAndOpenTheirScreens() {
        startFresh(new SpidyGame(listener));
        tap("fb");
        // The share button sends the statistic's records text unchanged.
        verify(listener).sendRecordToFB(game.getStatistic().getRecords());
        tap("skill");
        assertTrue(game.getScreen() instanceof PowersMenu);
        tap("back");
        assertTrue(game.getScreen() instanceof MainMenu);
        tap("settings");
        assertTrue(actors(SettingsDialog.class).get(0).isShow);
        key(Keys.ESCAPE);
        tap("info");
        assertTrue(game.getScreen() instanceof InfoMenu);
    }

    @Test
    public void backAsksToExitAndResumesOrExitsSavingSettingsAndStatistics() {
        startFresh(new SpidyGame());
        key(Keys.BACK);
        ConfirmDialog confirm = actors(ConfirmDialog.class).get(0);
        assertTrue(confirm.isShow);
        // In the exit dialog, "back" closes it and the game goes on, while "off" exits and writes
        // both files.
        tap("back");
        assertFalse(confirm.isShow);
        key(Keys.BACK);
        tap("off");
        assertTrue(new File("save.json").exists());
        assertTrue(new File("stat.json").exists());
    }

    @Test
    public void endMenuShowsTheResultAndRestartsSharesOrGoesBack() {
        startFresh(new SpidyGame(listener));
        game.startGame();
        frames(1);
        loseHearts(3);
        assertTrue(game.getScreen() instanceof EndGameMenu);
        EndGameMenu end = (EndGameMenu) game.getScreen();
        // The end screen's first image is its background, and its texture is kept so that the
        // check after dispose() can see it was freed.
        Texture background = ((TextureRegionDrawable) actors(Image.class).get(0).getDrawable()).getRegion().getTexture();
        assertTrue(shows("Ran 0 rooms!"));
        assertTrue(shows("Your total score: 0"));
        tap("fb");
        verify(listener).sendRecordToFB(contains("Your total score: 0"));
        // "r" goes from the end screen straight into a new level, and losing three hearts there
        // brings the end screen back.
        tap("r");
        assertTrue(game.getScreen() instanceof DeathLevel);
        frames(1);
        loseHearts(3);
        tap("back");
        assertTrue(game.getScreen() instanceof MainMenu);
        end.dispose();
        // A freed texture reports handle 0.
        assertEquals(0, background.getTextureObjectHandle());
    }

    @Test
    public void infoMenuShowsOneCardPerEntryAndGoesBack() {
        startFresh(new SpidyGame());
        tap("info");
        frames(1);
        assertEquals(game.getInfoAll().getInfoList().size(), actors(InfoView.class).size());
        assertTrue(shows("Garry, the death line, follows you."));
        tap("back");
        assertTrue(game.getScreen() instanceof MainMenu);
    }

    @Test
    public void settingsDialogSetsVolumesHelpIntroAndResetsTheTutorial() {
        startFresh(new SpidyGame());
        assertNotNull(game.getInfoAll().getInfo("web"));
        tap("settings");
        seconds(0.5f);
        List<Slider> sliders = actors(Slider.class);
        // A tap one pixel in from a slider's right end sets its top value, and one pixel in from
        // the left end sets its bottom value. In tree order the sliders are help opacity, sounds
        // and music.
        tap(sliders.get(0), sliders.get(0).getWidth() - 1);
        tap(sliders.get(1), 1);
        tap(sliders.get(2), 1);
        assertEquals(1f, Settings.NetHelpOpacity, 0.01f);
        assertEquals(0f, Settings.Sounds, 0.01f);
        assertEquals(0f, Settings.Music, 0.01f);
        tap(actors(CheckBox.class).get(0));
        assertFalse(Settings.Intro);
        tap("r");
        // The "web" tutorial entry is still there after the reset.
        assertNotNull(game.getInfoAll().getInfo("web"));
    }

    @Test
    public void settingsPowersStatisticsAndShownTutorialsAreReadBackOnTheNextStart() {
        startFresh(new SpidyGame());
        // 100 points to spend; the first power's "plus" then costs 40, leaving 60 and burst at
        // level 1 on the next start.
        game.getStatistic().AviableScore = 100;
        assertNotNull(game.getInfoAll().getInfo("web"));
        tap("settings");
        seconds(0.5f);
        Slider music = actors(Slider.class).get(2);
        tap(music, 1);
        key(Keys.BACK);
        tap("skill");
        frames(1);
        tap(button(actors(PowerView.class).get(0), "plus"));
        key(Keys.BACK);
        // The first BACK leaves the powers screen and the second opens the exit dialog.
        key(Keys.BACK);
        tap("off");

        // Settings fields are static and outlive the game, so Music is set back to 0.5; that way
        // the 0 below must have been read from the saved files.
        Settings.Music = 0.5f;
        start(new SpidyGame());
        assertEquals(0f, Settings.Music, 0.01f);
        assertEquals(1, game.mSysPowers.burst.level);
        assertEquals(60, game.getStatistic().AviableScore);
        // After the restart the "web" entry is gone while "room" remains, so the state of the
        // shown tutorials survives too.
        assertNull(game.getInfoAll().getInfo("web"));
        assertNotNull(game.getInfoAll().getInfo("room"));
    }
}
