/*
 * Moves the thrown web hook along a straight line from its launch point and draws it turned to
 * face its direction. pushHook sets the start, direction and a zeroed clock. updatePosition then
 * moves it each frame, getHookSize grows its size with distance travelled, and drawThis draws it
 * at that size.
 */
package com.zalrivel.spidy.objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.zalrivel.spidy.res.Assets;

public class Hook {

    public int SPEED = 10;
    private double mCos;
    private double mSin;
    private int BASE_HOOKSIZE = 3;
    public float HOOKSIZE = BASE_HOOKSIZE;
    public boolean isDie = false;
    private float time;
    public double pAngle;
    public Vector2 position = new Vector2();
    private Sprite mSprite = new Sprite(Assets.HOOK);
    private Vector2 mStartPosition = new Vector2();

    public void updatePosition(float delta) {
        time += delta;
        // The step uses the accumulated time, so the hook speeds up: with delta 1/60, one second
        // in each call moves it 10 units.
        position.x += mCos * time * SPEED;
        position.y += mSin * time * SPEED;
    }

    public float getHookSize(float net_lenght) {
        // The size scales from 0.5x at the start to 1.5x at net_lenght away, for example 3 * (0.5
        // + 10/20) = 3; net_lenght must not be 0.
        this.HOOKSIZE = BASE_HOOKSIZE * (0.5f + position.dst(mStartPosition) / net_lenght);
        return HOOKSIZE;
    }

    public void pushHook(double angle, Vector2 pos) {
        isDie = false;
        pAngle = angle;
        mCos = Math.cos(angle);
        mSin = Math.sin(angle);
        mStartPosition = pos;
        // position is a new vector, so moving the hook never changes the caller's pos.
        position = new Vector2(pos);
        time = 0f;
    }

    public void drawThis(SpriteBatch spriteBatch) {
        mSprite.setSize(HOOKSIZE, HOOKSIZE);
        mSprite.setOrigin(mSprite.getWidth() / 2, mSprite.getHeight() / 2);
        mSprite.setPosition(position.x - mSprite.getWidth() / 2, position.y - mSprite.getHeight() / 2);
        // pAngle is in radians; angle 0 (rightward) draws at -90 degrees.
        mSprite.setRotation((float) Math.toDegrees(pAngle) - 90);
        mSprite.draw(spriteBatch);
    }
}
