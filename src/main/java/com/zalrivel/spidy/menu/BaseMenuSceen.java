/*
 * On each show the stage becomes the input target, behind a key listener. Each frame the screen is
 * cleared to black, the stage is updated and drawn, and then the menu draws on top. The stage is
 * built with the object, before the subclass constructor body runs, so a subclass can add actors
 * to it there.
 */
package com.zalrivel.spidy.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.zalrivel.spidy.logik.SpidyGame;

/**
 * Base of the menu screens: owns an 800 by UI_HEIGHT stage that takes the touches, and hands the
 * show, frame, key and dispose events on to the menu.
 */
public abstract class BaseMenuSceen extends ScreenAdapter {

    protected final int UI_WIDTH = SpidyGame.UI_WIDTH;
    protected final int UI_HEIGHT = SpidyGame.UI_HEIGHT;

    protected Stage stage = new Stage(new StretchViewport(UI_WIDTH, UI_HEIGHT));

    protected abstract void onShow();

    protected abstract void onRender(float delta);

    protected abstract void onKeyDown(int keyCode);

    protected abstract void onDispose();

    @Override
    public void show() {
        // The key adapter comes first and returns false, so every key reaches the menu's onKeyDown
        // and then the stage as well.
        Gdx.input.setInputProcessor(new InputMultiplexer(new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                onKeyDown(keycode);
                return false;
            }
        }, stage));
        onShow();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(delta);
        stage.draw();
        onRender(delta);
    }

    @Override
    public void resize(int width, int height) {
        // Passing true centres the camera on the stage.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void dispose() {
        // The menu's own cleanup runs before its stage is disposed.
        onDispose();
        stage.dispose();
    }
}
