/*
 * Builds a static circular Box2D body for an obstacle at a given point and draws a sprite centred
 * on that body. The constructor takes the body's radius and the sprite's size and look from the
 * type, and stores the type as the body's user data. drawThis swaps a cat's animation frame or
 * pulses a cactus's scale, then moves the sprite onto the body's position.
 */
package com.zalrivel.spidy.objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.zalrivel.spidy.res.Assets;

public class Barrier {

    private Sprite mSprite;
    private double mSizeScale;
    private BarType mType;

    public enum BarType {
        Cactus, Cat, Spider, Rope, Wind;
    }

    public Body body;

    public Barrier(World world, Vector2 pos, BarType type) {
        mType = type;

        CircleShape circle = new CircleShape();
        BodyDef bodyDef = new BodyDef();
        bodyDef.position.x = pos.x;
        bodyDef.position.y = pos.y;
        bodyDef.type = BodyDef.BodyType.StaticBody;

        // The radius is half the sprite's side: Cat uses 5 for a 10-unit sprite and Cactus uses 3
        // for a 6-unit sprite, so the circle matches the drawn picture.
        int size = 0;

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = 1f;
        fixtureDef.restitution = 0f;
        fixtureDef.friction = 0f;

        switch (type) {
            case Cat:
                size = 5;
                mSprite = new Sprite(Assets.CAT_ANIMATION.getKeyFrame(0f));
                mSprite.setSize(10, 10);
                break;
            case Cactus:
                size = 3;
                mSprite = new Sprite(Assets.BARRIER);
                mSprite.setSize(6, 6);
                // 30 - 120 * [0,1) gives a tilt in (-90, 30] degrees, fixed for the cactus's life.
                mSprite.setRotation((float) (30 - 120 * Math.random()));
                break;
            default:
                break;
        }
        circle.setRadius(size);
        // The origin is the centre, so rotation and scale pivot there, and drawThis subtracts it
        // to centre the sprite on the body.
        mSprite.setOrigin(mSprite.getWidth() / 2, mSprite.getHeight() / 2);
        fixtureDef.shape = circle;
        // This overrides the 0 set above, so the body bounces things back at full speed.
        fixtureDef.restitution = 1f;
        body = world.createBody(bodyDef);
        body.setUserData(type);
        body.createFixture(fixtureDef);
        // The fixture keeps its own copy of the shape, so the shape can be freed once the fixture
        // exists.
        circle.dispose();
    }

    public void drawThis(SpriteBatch batch, float delta) {
        if (mType == BarType.Cat) {
            // The argument is used as the animation's state time, not as a frame step.
            mSprite.setRegion(Assets.CAT_ANIMATION.getKeyFrame(delta));
        }
        if (mType == BarType.Cactus) {
            // The scale swings between 0.9 and 1.1; for example 0.157 gives sin(1.57) ≈ 1, so the
            // scale is 1.1.
            mSizeScale = (1 + Math.sin(delta * 10) * 0.1);
            mSprite.setScale((float) mSizeScale);
        }
        mSprite.setPosition(body.getPosition().x - mSprite.getOriginX(),
                            body.getPosition().y - mSprite.getOriginY());
        mSprite.draw(batch);
    }

}
