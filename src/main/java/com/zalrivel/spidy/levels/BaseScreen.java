/*
 * Gathers what game screens share: a sprite batch, a camera, a Box2D world, the spider, and the
 * level and UI sizes. Resize, pause, resume and hide do nothing here, so a screen writes only
 * show, render and dispose. Any input event it does not override returns false and is left
 * unhandled.
 */
package com.zalrivel.spidy.levels;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;
import com.zalrivel.spidy.logik.SpidyGame;
import com.zalrivel.spidy.objects.Spider;

/**
 * Base of the game screens: a Screen that also takes the player's input. The level is 60 units
 * across the 800 pixel UI, as it is LEVEL_HEIGHT units up UI_HEIGHT.
 */
public abstract class BaseScreen extends InputAdapter implements Screen {

    protected final int UI_WIDTH = SpidyGame.UI_WIDTH;
    protected final int UI_HEIGHT = SpidyGame.UI_HEIGHT;
    protected final int LEVEL_WIDTH = 60;
    protected final int LEVEL_HEIGHT = SpidyGame.LEVEL_HEIGHT;

    protected SpriteBatch mSpriteBatch;
    protected OrthographicCamera camera;
    protected World mWorld;
    protected Spider mSpider;

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }
}
