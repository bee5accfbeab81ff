/*
 * Plays DeathLevel headlessly. Each test starts a first game, taps the opening tutorial away, and
 * then works the level through its fields, placing flies and the spider directly. It checks ropes,
 * hearts, the death line, rooms and pausing. Taps on world points go through the level camera,
 * whose projection has y up, so 480 minus the projected y gives the touch row.
 */
package com.zalrivel.spidy.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.zalrivel.spidy.HeadlessGame;
import com.zalrivel.spidy.dialog.PauseDialog;
import com.zalrivel.spidy.dialog.SettingsDialog;
import com.zalrivel.spidy.logik.SpidyGame;
import com.zalrivel.spidy.menu.EndGameMenu;
import com.zalrivel.spidy.objects.Fly;
import com.zalrivel.spidy.objects.Platform;

import org.junit.Test;

import java.util.List;

public class LevelTest extends HeadlessGame {

    private GameBaseScreen level;

    /** A first game started from the menu, its first tutorial tapped away. */
    private void startLevel() {
        startFresh(new SpidyGame());
        game.startGame();
        level = (GameBaseScreen) game.getScreen();
        frames(1);
        assertTrue(infoShown());
        tap(400, 240);
        frames(1);
    }

    /** Puts a fly of that type on the spider; the next frame eats it. */
    private Fly flyOnSpider(Fly.FlyType type, boolean big) {
        for (Fly fly : level.mMap.getFlyes()) {
            // Skips dead flies and flies already caught by a magnet, so the chosen fly is free to
            // be eaten.
            if (!fly.isDie && !fly.isMagneto) {
                fly.type = type;
                fly.isSF = big;
                fly.position.set(level.mSpider.body.getPosition());
                return fly;
            }
        }
        throw new AssertionError("no fly left");
    }

    private void eat(Fly.FlyType type, boolean big) {
        Fly fly = flyOnSpider(type, big);
        frames(1);
        assertTrue(fly.isDie);
        // A fly type's first meal can open its tutorial, which has to be dismissed before the
        // level runs on.
        tapInfoAway();
    }

    @Test
    public void comicFadesItsPanelsInTurnAndStartsTheGameAt18Seconds() {
        startFresh(new SpidyGame());
        tap("start");
        seconds(0.6f);
        assertTrue(game.getScreen() instanceof ComicsIntro);
        List<Image> panels = actors(Image.class);
        // The first image in tree order; its texture is kept to check that the comic frees it when
        // the level begins.
        Texture lastPanel = ((TextureRegionDrawable) panels.get(0).getDrawable()).getRegion().getTexture();
        seconds(2.5f);
        // 3.1 s after the tap (0.6 s plus 2.5 s), the seventh image is transparent and the sixth
        // fully opaque.
        assertEquals(0f, panels.get(6).getColor().a, 0.01f);
        assertEquals(1f, panels.get(5).getColor().a, 0.01f);
        // At 17.6 s after the tap the comic is still showing; at 19.1 s the level is running.
        seconds(14.5f);
        assertTrue(game.getScreen() instanceof ComicsIntro);
        seconds(1.5f);
        assertTrue(game.getScreen() instanceof DeathLevel);
        assertEquals(0, lastPanel.getTextureObjectHandle());
    }

    @Test
    public void comicIsSkippedByItsStartButtonOrBack() {
        startFresh(new SpidyGame());
        tap("start");
        seconds(1);
        // Tapping start again while the comic shows skips straight to the level, and BACK skips it
        // too.
        tap("start");
        assertTrue(game.getScreen() instanceof DeathLevel);
        game.startComics();
        frames(1);
        key(Keys.BACK);
        assertTrue(game.getScreen() instanceof DeathLevel);
    }

    @Test
    public void touchShootsTheWebAndTheHookGrabsAPlatformToSwingOn() {
        startLevel();
        Vector2 spider = level.mSpider.body.getPosition();
        Platform target = null;
        for (Platform p : level.mMap.getPlatforms()) {
            // Picks the nearest platform more than 6 units away, so the hook has some distance to
            // fly before it grabs.
            if (p.position.dst(spider) > 6 && (target == null || p.position.dst(spider) < target.position.dst(spider))) {
                target = p;
            }
        }
        Object oldRope = level.mRope;
        Vector3 point = level.camera.project(new Vector3(target.position, 0));
        tap(Math.round(point.x), 480 - Math.round(point.y));
        assertFalse(level.mHook.isDie);
        // The touch cuts the old rope at once, and the hook flies with no rope until it hits.
        assertNull(level.mRope);
        // Allows up to 60 frames, 2 s of game time, for the hook to reach its target.
        for (int i = 0; i < 60 && !level.mHook.isDie; i++) {
            frames(1);
        }
        assertNotNull(level.mRope);
        assertNotSame(oldRope, level.mRope);
        assertEquals(target.position, level.mConectedBody.getPosition());
        float x = level.mSpider.getX();
        seconds(1);
        // More than 0.1 units of sideways movement within a second shows the spider swinging on
        // the new rope.
        assertTrue(Math.abs(level.mSpider.getX() - x) > 0.1f);
    }

    @Test
    public void purpleFlyAddsAHeartAndBlackFlyTakesOne() {
        startLevel();
        eat(Fly.FlyType.PURPLE, false);
        // Three losses after the purple fly still leave the level running, so one heart is left
        // for the black fly to take.
        loseHearts(3);
        assertTrue(game.getScreen() instanceof DeathLevel);
        eat(Fly.FlyType.BLACK, false);
        frames(2);
        assertTrue(game.getScreen() instanceof EndGameMenu);
        // Both eaten flies are counted.
        assertEquals(2, game.getStatistic().AllFly);
    }

    @Test
    public void blueFlyFreezesTheDeathLine() {
        startLevel();
        eat(Fly.FlyType.BLUE, false);
        assertTrue(level.mFreez);
        double range = level.range;
        seconds(1.5f);
        // For 1.5 s the death line stays where it was; by 2.5 s the freeze is over and the line
        // has moved on.
        assertEquals(range, level.range, 0);
        seconds(1);
        assertFalse(level.mFreez);
        assertTrue(level.range > range);
    }

    @Test
    public void orangeFlyCountsTwiceAndStopsEatingForThreeSeconds() {
        startLevel();
        eat(Fly.FlyType.ORANGE, false);
        Fly next = flyOnSpider(Fly.FlyType.NORMAL, false);
        seconds(1);
        // Within a second of the orange fly, a normal fly placed on the spider is not eaten.
        assertFalse(next.isDie);
        seconds(2.5f);
        // Placed on the spider again 3.5 s after the orange fly, the fly is now eaten.
        next.position.set(level.mSpider.body.getPosition());
        frames(1);
        assertTrue(next.isDie);
        loseHearts(3);
        // 3 is 2 for the orange fly plus 1 for the normal one.
        assertEquals(3, game.getStatistic().AllFly);
    }

    @Test
    public void bigFlyCountsTwiceAndMagnetoPullsNearFliesIn() {
        startLevel();
        eat(Fly.FlyType.MAGNETO, true);
        Fly near = flyOnSpider(Fly.FlyType.NORMAL, false);
        // The near fly sits SIZE + 3 units to the right of the spider's centre.
        near.position.add(level.mSpider.SIZE + 3, 0);
        seconds(1);
        assertTrue(near.isMagneto);
        loseHearts(3);
        // 3 is 2 for the big fly plus 1 for the near one.
        assertEquals(3, game.getStatistic().AllFly);
    }

    @Test
    public void withLightSpiderTheHookGrabsAFlyAndTheNetIsCutWhenMagnetoEatsIt() {
        startLevel();
        // Sets the power level directly, without buying it.
        game.mSysPowers.lightspider.level = 1;
        Fly anchor = level.mMap.getFlyes().get(1);
        // Eight units to the right of the spider, where the tap aims the hook.
        anchor.position.set(level.mSpider.body.getPosition()).add(8, 0);
        Vector3 point = level.camera.project(new Vector3(anchor.position, 0));
        tap(Math.round(point.x), 480 - Math.round(point.y));
        for (int i = 0; i < 60 && !level.mHook.isDie; i++) {
            frames(1);
        }
        assertEquals(anchor.position, level.mConectedBody.getPosition());
        eat(Fly.FlyType.MAGNETO, false);
        seconds(1);
        tapInfoAway();
        // The magnet pulls in the anchor fly as well, and the rope tied to it is gone.
        assertTrue(anchor.isMagneto);
        assertNull(level.mRope);
    }

    @Test
    public void redFlyCutsTheNetAndFiresARocketThatDragSteers() {
        startLevel();
        eat(Fly.FlyType.RED, false);
        assertNull(level.mRope);
        // Right after the red fly the spider has no rope and moves to the right.
        assertTrue(level.mSpider.body.getLinearVelocity().x > 0);
        Vector3 left = level.camera.project(new Vector3(level.mSpider.getX() - 10, level.mSpider.getY(), 0));
        drag(Math.round(left.x), 480 - Math.round(left.y));
        // Dragging to a point 10 units left of the spider turns its x velocity to -30.
        assertEquals(-30, level.mSpider.body.getLinearVelocity().x, 0.5f);
    }

    @Test
    public void greenFlyAcidCutsTheNet() {
        startLevel();
        // The level begins with the spider on a rope.
        assertNotNull(level.mRope);
        eat(Fly.FlyType.GREEN, false);
        seconds(1);
        assertNull(level.mRope);
    }

    @Test
    public void passingTheRoomsEndStartsTheNextRoomWithItsNews() {
        startLevel();
        // 70 units past the room's MAXX, at height 0.
        level.mSpider.body.setTransform(level.mMap.MAXX + 70, 0, 0);
        frames(1);
        assertEquals(1, level.mMap.getStageNumber());
        // The new room starts with the spider tied to its first point.
        assertEquals(level.mMap.getFirstPoint(), level.mConectedBody.getPosition());
        assertTrue(shows("New item - Gold fly"));
        assertTrue(shows("You passed the room's end."));
    }

    @Test
    public void aFallCostsAHeartAndRespawnsAtTheLastPlatform() {
        startLevel();
        Vector2 last = level.mMap.getPlatforms().get(0).position;
        level.mSpider.body.setTransform(0, level.mMap.MINY - 30, 0);
        frames(1);
        // The spider comes back about 5 units below the first platform, tied to it.
        assertEquals(last.y - 5, level.mSpider.getY(), 1f);
        assertEquals(last, level.mConectedBody.getPosition());
        assertTrue(shows("A fall below the room costs one heart."));
        // Two more losses end the game, so the fall cost one of the three hearts.
        loseHearts(2);
        assertTrue(game.getScreen() instanceof EndGameMenu);
    }

    @Test
    public void theDeathLineReachingTheSpiderEndsTheGame() {
        startLevel();
        // Half a unit behind the spider's x, so the line reaches it within a second.
        level.range = level.mSpider.getX() - 0.5;
        seconds(1);
        assertTrue(game.getScreen() instanceof EndGameMenu);
    }

    @Test
    public void tutorialsShowOncePerPlayer() {
        startLevel();
        key(Keys.SPACE);
        frames(1);
        // SPACE leaves the level for a new screen object.
        assertNotSame(level, game.getScreen());
        // The new level shows no tutorial, since this player has already seen it; C brings one up
        // on demand.
        assertFalse(infoShown());
        key(Keys.C);
        assertTrue(infoShown());
    }

    @Test
    public void pauseButtonAndBackPauseWithResumeSettingsAndMainMenu() {
        startLevel();
        // Screen pixel (50, 50), near the top left, is where the pause button is tapped.
        tap(50, 50);
        PauseDialog pause = actors(PauseDialog.class).get(0);
        assertTrue(pause.isShow);
        tap("back");
        assertFalse(pause.isShow);
        frames(1);
        // mPause is cleared one frame after the dialog closes.
        assertFalse(level.mPause);
        key(Keys.BACK);
        assertTrue(pause.isShow);
        tap("settings");
        assertTrue(actors(SettingsDialog.class).get(0).isShow);
        key(Keys.BACK);
        // BACK closes only the settings dialog and leaves the pause dialog open.
        assertFalse(actors(SettingsDialog.class).get(0).isShow);
        assertTrue(pause.isShow);
        // "off" from the pause dialog ends the game on the end screen.
        tap("off");
        frames(1);
        assertTrue(game.getScreen() instanceof EndGameMenu);
    }

    @Test
    public void keysMoveTheSpiderAndZoom() {
        startLevel();
        key(Keys.D);
        // D, W and S set the velocity outright, to (30, 0), (0, 30) and (0, -10).
        assertEquals(new Vector2(30, 0), level.mSpider.body.getLinearVelocity());
        key(Keys.W);
        assertEquals(new Vector2(0, 30), level.mSpider.body.getLinearVelocity());
        key(Keys.S);
        assertEquals(new Vector2(0, -10), level.mSpider.body.getLinearVelocity());
        key(Keys.A);
        frames(1);
        // A zooms after one frame: the view becomes 0.8 of the 60-unit LEVEL_WIDTH, which is 48
        // units.
        assertEquals(level.LEVEL_WIDTH * 0.8f, level.camera.viewportWidth, 0.01f);
    }
}
