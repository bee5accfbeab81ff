/*
 * Checks game rules without menus: how generated rooms lay out platforms, flies and barriers,
 * which fly types each stage draws, how Statistic and Save persist, that InfoAll gives each entry
 * once, and how ScoreNumber shows digits. clean deletes the local files before each test, so the
 * second objects a test builds read only what that test wrote.
 */
package com.zalrivel.spidy.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zalrivel.spidy.HeadlessGame;
import com.zalrivel.spidy.levels.GameBaseScreen;
import com.zalrivel.spidy.logik.Settings;
import com.zalrivel.spidy.res.Assets;
import com.zalrivel.spidy.res.InfoAll;
import com.zalrivel.spidy.res.StrRes;
import com.zalrivel.spidy.view.ScoreNumber;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class RulesTest extends HeadlessGame {

    @Before
    public void clean() {
        for (String name : new String[] { "save.json", "stat.json", "info.json" }) {
            Gdx.files.local(name).delete();
        }
        Assets.loadTextures();
        // The static list is swapped for an empty one so that nothing from an earlier test stays
        // in it.
        GameBaseScreen.DEADBODY = new ArrayList<Body>();
    }

    /**
     * Counts the barriers whose body user data is the given type, compared by identity.
     */
    private static int barriers(Map map, Barrier.BarType type) {
        int count = 0;
        for (Barrier barrier : map.getBarriers()) {
            count += barrier.body.getUserData() == type ? 1 : 0;
        }
        return count;
    }

    @Test
    public void mapChainsFiveDescendingPlatformsBelowEachBranchWithinItsBounds() {
        Map map = new Map(new World(new Vector2(0, -10), true));
        List<Platform> platforms = map.getPlatforms();
        assertEquals(new Vector2(0, 0), map.getFirstPoint());
        // One first platform plus 20 branches of six makes 121. An index with (i - 1) % 6 == 0,
        // such as 1, 7 or 13, heads a branch and is skipped. Each of the five platforms after it
        // must lie lower than the one above, or at MINY + 4, and within 10 of it in x.
        assertEquals(1 + 20 * 6, platforms.size());
        for (int i = 1; i < platforms.size(); i++) {
            Platform p = platforms.get(i);
            assertEquals(i, p.number);
            assertTrue(p.position.y >= map.MINY && p.position.y <= map.MAXY);
            if ((i - 1) % 6 != 0) {
                assertTrue(p.position.x <= map.MAXX);
                Vector2 above = platforms.get(i - 1).position;
                assertTrue(p.position.y < above.y || p.position.y == map.MINY + 4);
                assertTrue(Math.abs(p.position.x - above.x) <= 10);
            }
        }
        // These are the multiples of 5 up to 120, less the branch heads 25, 55, 85 and 115: 24 - 4
        // = 20, the fewest flies the map may hold.
        int everyFifth = 0;
        for (int n = 5; n <= 120; n += 5) {
            everyFifth += (n - 1) % 6 != 0 ? 1 : 0;
        }
        assertTrue(map.getFlyes().size() >= everyFifth);
        assertEquals(0, map.getBarriers().size());
    }

    @Test
    public void mapRoomsMoveRightAndBringCactiFromStage4AndCatsFromStage8() {
        Map map = new Map(new World(new Vector2(0, -10), true));
        // Each updateRoom moves one stage on, starts the room 60 past the old MAXX and adds a
        // branch, so stage 1 holds 1 + 21 * 6 = 127 platforms.
        for (int stage = 1; stage <= 9; stage++) {
            float maxx = map.MAXX;
            map.updateRoom();
            assertEquals(stage, map.getStageNumber());
            assertEquals(maxx + 60, map.MINX, 0);
            assertEquals(1 + (20 + stage) * 6, map.getPlatforms().size());
            int cacti = barriers(map, Barrier.BarType.Cactus);
            // Cacti must appear at stages 4, 5, 7 and 8 but not at 6 or 9, which are multiples of
            // 3; there are no cats before stage 8 and some at stage 9.
            assertEquals(stage >= 4 && stage % 3 != 0, cacti > 0);
            int cats = barriers(map, Barrier.BarType.Cat);
            assertTrue(stage >= 8 || cats == 0);
            assertTrue(stage != 9 || cats > 0);
        }
    }

    @Test
    public void eachRoomBringsTheFlyThatItsNewsNames() {
        Set<Fly.FlyType> first = EnumSet.noneOf(Fly.FlyType.class);
        Set<Fly.FlyType> second = EnumSet.noneOf(Fly.FlyType.class);
        // Six fresh maps lessen the chance that randomness hides a type. The first room must not
        // bring YELLOW and the second must, which is the fly that STAGE_NEWS entry 1 announces.
        for (int i = 0; i < 6; i++) {
            Map map = new Map(new World(new Vector2(0, -10), true));
            for (Fly fly : map.getFlyes()) {
                first.add(fly.type);
            }
            map.updateRoom();
            for (Fly fly : map.getFlyes()) {
                second.add(fly.type);
            }
        }
        assertFalse(first.contains(Fly.FlyType.YELLOW));
        assertEquals("New item - Gold fly", StrRes.STAGE_NEWS.get(1));
        assertTrue(second.contains(Fly.FlyType.YELLOW));
        assertFalse(second.contains(Fly.FlyType.BLUE));
    }

    @Test
    public void flyTypesOpenBandByBandWithTheStage() {
        Set<Fly.FlyType> early = EnumSet.noneOf(Fly.FlyType.class);
        Set<Fly.FlyType> late = EnumSet.noneOf(Fly.FlyType.class);
        // The sets must match exactly, so 5000 draws must show every allowed type: three types at
        // stage 1 and all of them at stage 8.
        for (int i = 0; i < 5000; i++) {
            early.add(Fly.getRandomFlyType(1));
            late.add(Fly.getRandomFlyType(8));
        }
        assertEquals(EnumSet.of(Fly.FlyType.NORMAL, Fly.FlyType.PURPLE, Fly.FlyType.WHITE), early);
        assertEquals(EnumSet.allOf(Fly.FlyType.class), late);
        for (int i = 0; i < 2000; i++) {
            assertTrue(Fly.getRandomFlyType(7) != Fly.FlyType.BLACK);
        }
    }

    @Test
    public void statisticAddsTotalsKeepsRecordsAndWritesItsFile() {
        // A fresh Statistic must read back what setScore wrote. Runs of 12.7 and then 5 give
        // AllDistance 17 and MaxDistance 12, so fractions are dropped, not rounded. Stage stays 2
        // in both runs, so AllStages is 4, and 40 + 10 = 50 goes to both AviableScore and
        // AllScore.
        Statistic statistic = new Statistic();
        ScoreValue run = new ScoreValue();
        run.distance = 12.7f;
        run.fly = 3;
        run.flyRecord = 2.5f;
        run.score = 40;
        run.stage = 2;
        statistic.setScore(run);
        run.distance = 5;
        run.fly = 1;
        run.flyRecord = 1;
        run.score = 10;
        statistic.setScore(run);

        Statistic read = new Statistic();
        assertEquals(17, read.AllDistance);
        assertEquals(12, read.MaxDistance);
        assertEquals(4, read.AllFly);
        assertEquals(3, read.MaxFly);
        assertEquals(2.5f, read.MaxFlyTime, 0);
        assertEquals(4, read.AllStages);
        assertEquals(2, read.MaxStages);
        assertEquals(50, read.AviableScore);
        assertEquals(50, read.AllScore);
        assertEquals(40, read.MaxScore);
    }

    @Test
    public void saveReadsItsOwnVersionAndDeletesAnyOther() {
        // Loading a Save also sets the static Settings, so Music goes back from 0.9 to the saved
        // 0.3.
        Save save = new Save();
        save.SysPowers.magneto.level = 2;
        Settings.Music = 0.3f;
        save.saveSettings();
        Settings.Music = 0.9f;
        assertEquals(2, new Save().SysPowers.magneto.level);
        assertEquals(0.3f, Settings.Music, 0.001f);

        // Only the version text changes, so the defaults and the deleted file can come only from
        // the version check; this relies on the file holding the exact text "version":0.1.
        Gdx.files.local("save.json").writeString(
                Gdx.files.local("save.json").readString().replace("\"version\":0.1", "\"version\":0.2"), false);
        Save other = new Save();
        assertEquals(0, other.SysPowers.magneto.level);
        assertFalse(Gdx.files.local("save.json").exists());
    }

    @Test
    public void infoIsGivenOnceThenRemembered() {
        // Each name is given once, and the record outlives the object, since new InfoAll objects
        // get null too. reset clears the record for every name: "room", already given to a new
        // InfoAll before the reset, comes back after it.
        InfoAll info = new InfoAll();
        InfoDao web = info.getInfo("web");
        assertEquals("Web", web.name);
        assertNull(info.getInfo("web"));
        assertNull(info.getInfo("no such thing"));
        assertNull(new InfoAll().getInfo("web"));
        assertNotNull(new InfoAll().getInfo("room"));
        info.reset();
        assertNotNull(info.getInfo("web"));
        assertNotNull(new InfoAll().getInfo("room"));
    }

    @Test
    public void scoreNumberShowsTheDigitsHighestFirst() {
        // 305 must give three Image children drawn as 3, 0 and 5 in that order; 0 still gives one
        // digit, not none.
        ScoreNumber number = new ScoreNumber(20, false);
        number.setValue(305);
        List<Object> shown = new ArrayList<Object>();
        for (Actor digit : number.getChildren()) {
            shown.add(((Image) digit).getDrawable());
        }
        assertEquals(List.of(Assets.IMAGE_NUMBERS[3], Assets.IMAGE_NUMBERS[0], Assets.IMAGE_NUMBERS[5]), shown);
        number.setValue(0);
        assertEquals(1, number.getChildren().size);
        assertEquals(Assets.IMAGE_NUMBERS[0], ((Image) number.getChildren().get(0)).getDrawable());
    }
}
