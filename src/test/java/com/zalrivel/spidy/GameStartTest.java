package com.zalrivel.spidy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.zalrivel.spidy.logik.Settings;
import com.zalrivel.spidy.logik.SpidyGame;
import com.zalrivel.spidy.menu.MainMenu;
import com.zalrivel.spidy.view.OffsetButton;

import org.junit.Test;

public class GameStartTest extends HeadlessGame {

    @Test
    public void startLoadsFilesAndShowsTheMainMenuWithButtonsOrbitingIn() {
        startFresh(new SpidyGame());
        assertTrue(game.getScreen() instanceof MainMenu);
        assertEquals(0.5f, Settings.Music, 0f);
        assertEquals(7, game.mSysPowers.powers.size());
        assertEquals(0, game.getStatistic().AviableScore);

        OffsetButton share = button("fb");
        float x = share.getX();
        frames(10);
        assertNotEquals(x, share.getX(), 1f);
        frames(80);
        assertEquals(x, share.getX(), 1f);
    }
}
