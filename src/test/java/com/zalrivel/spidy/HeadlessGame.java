/*
 * Gives game tests a real SpidyGame that runs frame by frame with no window or GPU. The static
 * block sets the libGDX globals once per JVM. start() creates the game and runs one frame, and
 * frames() moves it on. The other helpers find actors on the current screen's stage and feed it
 * touches and keys as a player would. Events reach the game only through these helpers, sent to
 * whatever processor the game last set.
 */
package com.zalrivel.spidy;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.zalrivel.spidy.dialog.InfoDialog;
import com.zalrivel.spidy.logik.SpidyGame;
import com.zalrivel.spidy.res.Assets;
import com.zalrivel.spidy.view.OffsetButton;

import org.mockito.stubbing.Answer;

import java.io.File;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Runs SpidyGame headless on the test thread: an 800x480 screen, a GL20 mock that compiles and
 * links every shader and names every texture 1 (0 once it is disposed), and an input that hands touches and keys to the game's processor as a
 * backend would. The local files live in the tests' working folder.
 */
public abstract class HeadlessGame {

    /**
     * One fixed step of 1/30 s, which every frame reports as its delta whatever time really
     * passed.
     */
    public static final float FRAME = 1f / 30f;
    private static final Input INPUT = new Input();

    static {
        // The application must be made first, because its constructor sets Gdx.graphics and
        // Gdx.input, which are replaced below. The empty mainLoop keeps the backend from running
        // frames on its own thread, so only frames() renders.
        new HeadlessApplication(new ApplicationAdapter() { }) {
            @Override
            protected void mainLoop() {
            }
        };
        GL20 gl = mock(GL20.class);
        // A mock returns 0 for calls it was not told about, so these non-zero names let shaders,
        // programs and textures seem to be created.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        when(gl.glGenTexture()).thenReturn(1);
        Answer<Void> compiled = invocation -> {
            int name = invocation.getArgument(1);
            // Only the compile and link status queries read 1. Every other query, such as a count
            // of active uniforms or a log length, reads 0.
            boolean ok = name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS;
            ((IntBuffer) invocation.getArgument(2)).put(0, ok ? 1 : 0);
            return null;
        };
        doAnswer(compiled).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
        doAnswer(compiled).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
        Gdx.gl = Gdx.gl20 = gl;
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                return 800;
            }

            @Override
            public int getHeight() {
                return 480;
            }

            @Override
            public float getDeltaTime() {
                return FRAME;
            }
        };
        Gdx.input = INPUT;
    }

    protected SpidyGame game;

    /** A first start: no local files yet. */
    protected SpidyGame startFresh(SpidyGame spidyGame) {
        for (String name : new String[] { "save.json", "stat.json", "info.json" }) {
            // The names are relative, so these are files in the working folder; delete() just
            // returns false when a file is absent.
            new File(name).delete();
        }
        return start(spidyGame);
    }

    /** A start that reads the local files left by an earlier one. */
    protected SpidyGame start(SpidyGame spidyGame) {
        game = spidyGame;
        game.create();
        // The one frame runs whatever create() posted and draws the first screen once.
        frames(1);
        return game;
    }

    /** Each frame runs what was posted to the app first, as a backend's loop does. */
    protected void frames(int count) {
        for (int i = 0; i < count; i++) {
            ((HeadlessApplication) Gdx.app).executeRunnables();
            game.render();
        }
    }

    protected void seconds(float seconds) {
        // Rounds up to whole frames, at 30 a second, so 0.5 s is about 15 frames.
        frames((int) Math.ceil(seconds / FRAME));
    }

    /** The stage of the screen shown: menus hand touches to it, levels after themselves. */
    protected Stage stage() {
        InputProcessor processor = Gdx.input.getInputProcessor();
        // Expects the screen to have set an InputMultiplexer; a lone processor fails the cast.
        for (InputProcessor p : ((InputMultiplexer) processor).getProcessors()) {
            if (p instanceof Stage) {
                return (Stage) p;
            }
        }
        throw new AssertionError("no stage takes the touches");
    }

    protected <T extends Actor> List<T> actors(Class<T> type) {
        return actors(stage().getRoot(), type);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Actor> List<T> actors(Actor root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        // Visibility is checked only for each actor itself, so the children of a hidden group are
        // still searched and may be returned. The walk is depth first, with parents before their
        // children.
        if (type.isInstance(root) && root.isVisible()) {
            found.add((T) root);
        }
        if (root instanceof Group) {
            for (Actor child : ((Group) root).getChildren()) {
                found.addAll(actors(child, type));
            }
        }
        return found;
    }

    /** The last added button that shows the MAINSKIN picture of that name. */
    protected OffsetButton button(String name) {
        return button(stage().getRoot(), name);
    }

    protected static OffsetButton button(Actor root, String name) {
        Drawable picture = Assets.MAINSKIN.getDrawable(name);
        OffsetButton last = null;
        for (OffsetButton button : actors(root, OffsetButton.class)) {
            // Compares by identity with the Drawable the skin returns for the name, which is what
            // OffsetButton put into imageUp. When several buttons match, the one found later in
            // the walk wins.
            if (button.getStyle().imageUp == picture) {
                last = button;
            }
        }
        if (last == null) {
            throw new AssertionError("no button " + name);
        }
        return last;
    }

    protected boolean shows(String text) {
        for (Label label : actors(Label.class)) {
            if (label.getText().toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Waits for the screen to settle (dialogs fade in and out for 0.4 s), then taps the button. */
    protected void tap(String buttonName) {
        seconds(0.5f);
        tap(button(buttonName));
    }

    /** Taps the actor at a point of its own, by default its middle, as a player's finger would. */
    protected void tap(Actor actor) {
        tap(actor, actor.getWidth() / 2);
    }

    protected void tap(Actor actor, float x) {
        // Half the actor's height is its vertical middle. stageToScreenCoordinates then turns the
        // point into pixels with y counted from the top, as touches use.
        Vector2 point = actor.localToStageCoordinates(new Vector2(x, actor.getHeight() / 2));
        stage().stageToScreenCoordinates(point);
        tap(Math.round(point.x), Math.round(point.y));
    }

    /** A touch at screen pixels, y from the top. */
    protected void tap(int x, int y) {
        INPUT.x = x;
        INPUT.y = y;
        InputProcessor processor = Gdx.input.getInputProcessor();
        processor.touchDown(x, y, 0, 0);
        // The processor is read again because touchDown can switch screens, and then the new
        // screen's processor gets the touchUp. If no processor is set, the release is dropped.
        processor = Gdx.input.getInputProcessor();
        if (processor != null) {
            processor.touchUp(x, y, 0, 0);
        }
    }

    protected void drag(int x, int y) {
        INPUT.x = x;
        INPUT.y = y;
        // Sent at the new position with no touchDown before it.
        Gdx.input.getInputProcessor().touchDragged(x, y, 0);
    }

    protected void key(int keycode) {
        // The key counts as held only while keyDown runs, so code that polls isKeyPressed inside
        // the handler sees it. No keyUp is ever sent.
        INPUT.pressed.add(keycode);
        Gdx.input.getInputProcessor().keyDown(keycode);
        INPUT.pressed.remove(keycode);
    }

    /** A level's tutorial dialog shows, pausing the game. */
    protected boolean infoShown() {
        return actors(InfoDialog.class).size() > 0 && actors(InfoDialog.class).get(0).isShow;
    }

    protected void tapInfoAway() {
        if (infoShown()) {
            // The middle of the 800x480 screen.
            tap(400, 240);
        }
    }

    /** In a level: taps a tutorial away, then loses hearts with the L key. */
    protected void loseHearts(int count) {
        tapInfoAway();
        for (int i = 0; i < count; i++) {
            key(Keys.L);
        }
        // Two frames give the game time to act on the last heart, for example by moving to the end
        // menu.
        frames(2);
    }

    /**
     * Keeps the processor the game sets, so it can be read back, and reports the last touch and
     * the held keys to code that polls them.
     */
    private static class Input extends MockInput {
        int x;
        int y;
        final Set<Integer> pressed = new HashSet<Integer>();
        InputProcessor processor;

        @Override
        public void setInputProcessor(InputProcessor processor) {
            this.processor = processor;
        }

        @Override
        public InputProcessor getInputProcessor() {
            return processor;
        }

        @Override
        public int getX() {
            return x;
        }

        @Override
        public int getY() {
            return y;
        }

        @Override
        public boolean isKeyPressed(int key) {
            return pressed.contains(key);
        }
    }
}
