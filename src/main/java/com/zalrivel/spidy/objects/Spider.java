/*
 * Creates and animates the player's spider, a dynamic Box2D circle of radius 1 drawn with a sprite
 * and a translucent black shadow. update picks the crawling or flying animation frame, rotates the
 * sprite and copies it into the shadow, and drawThis then places both at the body. setFly switches
 * between the two states and rescales gravity using the fly count recorded by setEat, which also
 * grows the sprite.
 */
package com.zalrivel.spidy.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.zalrivel.spidy.logik.SpidyGame;
import com.zalrivel.spidy.res.Assets;

public class Spider {

	public float GRAVITYSCALE = 2f;
	private SpidyGame mGame;
	public boolean isFly;

	public Animation<TextureRegion> conAnimate;
	public Animation<TextureRegion> flyAnimate;

	private float mTimeWorld;
	private float mStartFlyTime;
	private float mFlyTime;
	private float mHeroAngle;
	private TextureRegion mCurentFrame;
	private Sprite mSprite;
	private Sprite mSpriteShadow;
	public Body body;
	private int mFlyes;

	private static final int BASE_SIZE = 4;

	public float SIZE = BASE_SIZE;

	public Spider(SpidyGame game, World world, float posX, float posY) {

		mGame = game;

		CircleShape dynamicCircle = new CircleShape();

		BodyDef bodyDef = new BodyDef();

		bodyDef.position.x = posX;
		bodyDef.position.y = posY;
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		// This replaces the field initialiser, so the body uses a gravity scale of 3.
		GRAVITYSCALE = 3f;

		// Each animation has four frames of 0.25 s looping 1-2-3-2, which gives a one-second
		// back-and-forth cycle.
		conAnimate = new Animation(0.25f,
				Assets.SPIDER_ATLAS.findRegion("spider_1con"),
				Assets.SPIDER_ATLAS.findRegion("spider_2con"),
				Assets.SPIDER_ATLAS.findRegion("spider_3con"),
				Assets.SPIDER_ATLAS.findRegion("spider_2con"));
		flyAnimate = new Animation(0.25f,
				Assets.SPIDER_ATLAS.findRegion("spider_1fly"),
				Assets.SPIDER_ATLAS.findRegion("spider_2fly"),
				Assets.SPIDER_ATLAS.findRegion("spider_3fly"),
				Assets.SPIDER_ATLAS.findRegion("spider_2fly"));
		conAnimate.setPlayMode(Animation.PlayMode.LOOP);
		flyAnimate.setPlayMode(Animation.PlayMode.LOOP);

		mSprite = new Sprite(Assets.SPIDER_ATLAS.findRegion("spider_1con"));
		mSpriteShadow = new Sprite();
		dynamicCircle.setRadius(1.0f);

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = 1.0f;
		fixtureDef.restitution = 0.0f;
		fixtureDef.friction = 0.0f;

		mSpriteShadow.setSize(SIZE, SIZE);
		mSpriteShadow.setOrigin(mSpriteShadow.getWidth() / 2,
				mSpriteShadow.getHeight() / 2);

		mSprite.setSize(SIZE, SIZE);
		mSprite.setOrigin(mSprite.getWidth() / 2, mSprite.getHeight() / 2);

		fixtureDef.shape = dynamicCircle;
		body = world.createBody(bodyDef);
		body.createFixture(fixtureDef);
		body.setUserData(Barrier.BarType.Spider);
		body.setGravityScale(GRAVITYSCALE);
		dynamicCircle.dispose();

	}

	public float getX() {
		return body.getPosition().x;
	}

	public float getY() {
		return body.getPosition().y;
	}

	public TextureRegion getCurrentFrame() {
		return this.mCurentFrame;
	}

	public void update(float time, float angle) {
		this.mTimeWorld = time;
		// The stored hero angle is the passed angle turned by 180 degrees.
		this.mHeroAngle = angle - 180f;
		// Fly time is measured from the world time recorded when setFly(true) last changed the
		// state.
		if (isFly)
			this.mFlyTime = this.mTimeWorld - this.mStartFlyTime;
		if (isFly) {
			// While flying, the sprite keeps spinning by 5 degrees per update in a direction
			// chosen from the hero angle; otherwise it is set straight to that angle.
			this.mSprite.rotate(this.mHeroAngle > Math.PI ? 5f : -5f);
			this.mCurentFrame = this.flyAnimate.getKeyFrame(this.mTimeWorld);
		} else {
			this.mSprite.setRotation(this.mHeroAngle);
			this.mCurentFrame = this.conAnimate.getKeyFrame(this.mTimeWorld);
		}
		this.mSprite.setRegion(mCurentFrame);
		// Rotation is wrapped back into 0 to 360 by one step, e.g. 362 becomes 2 and -4 becomes
		// 356.
		if (this.mSprite.getRotation() > 360f)
			this.mSprite.setRotation(this.mSprite.getRotation() - 360f);
		if (this.mSprite.getRotation() < 0f)
			this.mSprite.setRotation(this.mSprite.getRotation() + 360f);

		// The shadow copies the sprite's frame, size and rotation and is then tinted black at 30%
		// alpha.
		this.mSpriteShadow.set(this.mSprite);

		this.mSpriteShadow.setColor(0f, 0f, 0f, 0.3f);

	}

	public float getAngle() {
		return this.mSprite.getRotation();
	}

	public float getFlyTime() {
		return this.mFlyTime;
	}

	public void drawThis(SpriteBatch batch) {

		// The shadow is offset by +0.5 in x and -0.5 in y from the sprite, which is centred on the
		// body through its origin.
		this.mSpriteShadow.setPosition(body.getPosition().x
				- mSpriteShadow.getOriginX() + 0.5f, body.getPosition().y
				- mSpriteShadow.getOriginY() - 0.5f);
		this.mSpriteShadow.draw(batch);

		this.mSprite.setPosition(body.getPosition().x - mSprite.getOriginX(),
				body.getPosition().y - mSprite.getOriginY());

		this.mSprite.draw(batch);
	}

	public void setFly(boolean fly) {

		// It only acts on a change of state, so repeated calls keep the original fly start time.
		if (isFly != fly) {
			isFly = fly;
			// Gravity grows with flies eaten and is capped at 5. With base 3 and 50 flies it is
			// 3.5 in flight and 4.5 on landing, and in flight it is further divided by 2 plus the
			// gravity power's value, so 3.5 with a value of 1.5 becomes 1.0.
			float gravi_scale = GRAVITYSCALE
					+ (fly ? 0.01f * mFlyes : 0.03f * mFlyes);
			if (gravi_scale > 5)
				gravi_scale = 5;
			if (fly) {
				mStartFlyTime = mTimeWorld;
				this.body
						.setGravityScale(gravi_scale / (2f + mGame.mSysPowers.gravity.getValue()));
			} else {
				// Landing resets the timer, so getFlyTime returns 0 until the next flight begins.
				mFlyTime = 0;
				mStartFlyTime = 0;
				this.body.setGravityScale(gravi_scale);
			}
		}

	}

	public void setEat(int fly) {
		// Size grows by 0.05 per fly from the base of 4, e.g. 20 flies give 5. Once SIZE is 6 or
		// more, later calls no longer resize the sprite, and the shadow picks up the new size on
		// the next update.
		if(mFlyes != fly)
		{
		mFlyes = fly;
		if (SIZE < 6) {
			SIZE = 4f + 0.05f * fly;
			mSprite.setSize(SIZE, SIZE);
			mSprite.setOrigin(mSprite.getWidth() / 2, mSprite.getHeight() / 2);
		}
		}
		}
}
