/*
 * Drives the powers menu of a headless SpidyGame: each test plants a stat.json through
 * openWithStatistics, reaches PowersMenu by tapping "skill", then taps buttons by name and checks
 * the screen, the text shown, a power's level and the score left to spend.
 */
package com.zalrivel.spidy.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.zalrivel.spidy.HeadlessGame;
import com.zalrivel.spidy.levels.DeathLevel;
import com.zalrivel.spidy.logik.SpidyGame;
import com.zalrivel.spidy.objects.PowerType;
import com.zalrivel.spidy.view.PowerView;

import org.junit.Test;

public class PowersMenuTest extends HeadlessGame {

    /**
     * The file is written between the two starts so that the second game reads it.
     */
    private void openWithStatistics(String stat) {
        startFresh(new SpidyGame());
        Gdx.files.local("stat.json").writeString(stat, false);
        start(new SpidyGame());
        tap("skill");
        frames(1);
        assertTrue(game.getScreen() instanceof PowersMenu);
    }

    /**
     * AviableScore 100 is the budget the purchase test spends, and MaxFlyTime 2.5 is expected to
     * appear as "2.50".
     */
    private static final String STAT = "{\"AllDistance\":900,\"MaxDistance\":300,\"AllFly\":40,\"MaxFly\":12,"
            + "\"MaxFlyTime\":2.5,\"AllSpins\":6,\"MaxSpins\":3,\"MaxStages\":2,\"Stages\":5,\"MaxScore\":77,"
            + "\"MaxBonus\":9,\"AviableScore\":100,\"AllScore\":345}";

    /**
     * Fails the test with an AssertionError when no view shows that power.
     */
    private PowerView view(PowerType type) {
        for (PowerView view : actors(PowerView.class)) {
            if (view.mPowerType == type) {
                return view;
            }
        }
        throw new AssertionError();
    }

    @Test
    public void statisticsAndRecordsDialogsShowWhatStatJsonHolds() {
        openWithStatistics(STAT);
        tap("stat");
        assertTrue(shows("All score: 345!"));
        assertTrue(shows("Travel rooms: 5!"));
        tap("back");
        tap("records");
        assertTrue(shows("Score: 77!"));
        assertTrue(shows("Fly time: 2.50!"));
        tap("back");
        tap("back");
        assertTrue(game.getScreen() instanceof MainMenu);
    }

    @Test
    public void plusBuysTheNextLevelAtItsCostOrToastsWhenTheScoreIsShort() {
        openWithStatistics(STAT);
        // Burst starts at level 0, so one tap takes levelCost out of 100; the second tap must be
        // refused, so the next level must cost more than what is left.
        PowerType burst = game.mSysPowers.burst;
        tap(button(view(burst), "plus"));
        assertEquals(1, burst.level);
        assertEquals(100 - burst.levelCost, game.getStatistic().AviableScore);
        tap(button(view(burst), "plus"));
        assertEquals(1, burst.level);
        assertTrue(shows("Need more flyes"));
        tap("start");
        assertTrue(game.getScreen() instanceof DeathLevel);
    }

    @Test
    public void plusAtTheLastLevelBuysNothingAndShowsMax() {
        openWithStatistics(STAT.replace("\"AviableScore\":100", "\"AviableScore\":100000"));
        PowerType gold = game.mSysPowers.gold;
        // With 100000 to spend, a refused tap can only come from the top level.
        gold.level = gold.levels;
        frames(1);
        assertTrue(shows("Max"));
        tap(button(view(gold), "plus"));
        assertEquals(gold.levels, gold.level);
        assertEquals(100000, game.getStatistic().AviableScore);
        assertFalse(shows("Need more flyes"));
    }
}
