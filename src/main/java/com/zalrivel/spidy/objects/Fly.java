/*
 * Models one collectible fly: a position, a type that picks its looping animation, and state
 * flags. Constructors either take a type or roll one from a difficulty through getRandomFlyType,
 * then build a sprite whose size depends on isSF. update advances the animation clock, and
 * drawThis shows the current frame centred on position unless isDie is set.
 */
package com.zalrivel.spidy.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.zalrivel.spidy.res.Assets;

public class Fly {
    public enum FlyType {
        /**
         * Each type carries a short info key and a sprite name string, read through getInfo and
         * getFirst.
         */
        NORMAL("basic", "fly_1w"), PURPLE("heath", "fly_1p"), RED("burn", "fly_1r"), BLUE("ice", "fly_1b"), YELLOW(
                "gold", "fly_1y"), GREEN("acid", "fly_1g"), BLACK("dark", "fly_1bl"), ORANGE("ymmy", "fly_1o"), WHITE(
                "net", "fly_1wh"), MAGNETO("mag", "fly_1mag");

        private String mInfo;
        private String mFirst;

        FlyType(String info, String first) {
            mInfo = info;
            mFirst = first;
        }

        public String getInfo() {
            return mInfo;
        }

        public String getFirst() {
            return mFirst;
        }
    }

    public Vector2 position;
    public int number;
    public FlyType type;
    public boolean isDie;
    /**
     * When true, createSprite makes the sprite 8 units square instead of 4.
     */
    public boolean isSF;
    public boolean isMagneto;
    private Animation<TextureRegion> mAnimation;
    protected Sprite mSprite;
    protected boolean mFlip;
    protected float mTime;

    /**
     * Leaves position, type and sprite null, so drawThis can't be used until they are set.
     */
    public Fly() {
    }

    public Fly(float x, float y, int n, FlyType flytype, boolean sf) {
        // isSF has to be set before createSprite runs, because it chooses the size.
        isSF = sf;
        position = new Vector2(x, y);
        number = n;
        type = flytype;
        createSprite(flytype);
    }

    /**
     * Only position, number and type are copied; isSF keeps its default false, so the copy is
     * built at size 4, and its clock starts at 0.
     */
    public Fly(Fly fly) {
        position = new Vector2(fly.position.x, fly.position.y);
        number = fly.number;
        type = fly.type;
        createSprite(type);
    }

    public Fly(float x, float y, int n, int diff, boolean sf) {
        this(x, y, n, getRandomFlyType(diff), sf);
    }

    /**
     * Each band of the roll unlocks its type only once diff passes the band's threshold; below that
     * it falls back to NORMAL. PURPLE (0.40-0.45] and WHITE (0.35-0.40] need no diff, and roll ≤
     * 0.35 is always NORMAL. So with diff 0 about 10% of flies are special, and with diff ≥ 8 every
     * band is open.
     */
    protected static FlyType getRandomFlyType(int diff) {
        double roll = Math.random();
        FlyType ty = FlyType.NORMAL;
        // For example, a roll of 0.9 gives NORMAL at diff 5 but BLACK at diff 8.
        if (roll > 0.85) {
            if (diff > 7) {
                ty = FlyType.BLACK;
            } else {
                ty = FlyType.NORMAL;
            }
        } else if (roll > 0.7) {
            if (diff > 6) {
                ty = FlyType.GREEN;
            } else {
                ty = FlyType.NORMAL;
            }
        } else if (roll > 0.65) {
            if (diff > 5) {
                ty = FlyType.ORANGE;
            } else {
                ty = FlyType.NORMAL;
            }
        } else if (roll > 0.6) {
            if (diff > 4) {
                ty = FlyType.RED;
            } else {
                ty = FlyType.NORMAL;
            }
        } else if (roll > 0.55) {
            if (diff > 3) {
                ty = FlyType.MAGNETO;
            } else {
                ty = FlyType.NORMAL;
            }
        } else if (roll > 0.5) {
            if (diff > 2) {
                ty = FlyType.BLUE;
            } else {
                ty = FlyType.NORMAL;
            }
        } else if (roll > 0.45) {
            if (diff > 1) {
                ty = FlyType.YELLOW;
            } else {
                ty = FlyType.NORMAL;
            }
        } else if (roll > 0.4) {
            ty = FlyType.PURPLE;
        } else if (roll > 0.35) {
            ty = FlyType.WHITE;
        }
        return ty;
    }

    protected void createSprite(FlyType type) {
        int size;
        if (isSF) {
            size = 8;
        } else {
            size = 4;
        }
        // The animation comes from the shared per-type map in Assets, so setting its play mode
        // affects every fly of that type.
        mAnimation = Assets.FLY_ANIMATION_LIST.get(type);
        // looping play mode
        mAnimation.setPlayMode(Animation.PlayMode.LOOP);
        mSprite = new Sprite();
        mSprite.setSize(size, size);
        // Each fly gets its own fixed tilt in (-45, 45] degrees.
        mSprite.setRotation((float) (45 - 90 * Math.random()));
        // size is 4 or 8, so the integer halving is exact.
        mSprite.setOrigin(size / 2, size / 2);
    }

    public void update(float delta) {
        // mTime is the running state time that drawThis passes to getKeyFrame.
        mTime += delta;
    }

    public void drawThis(SpriteBatch spriteBatch) {
        if (!isDie) {
            // setRegion resets the texture coordinates each frame, so the flip below mirrors the
            // image once instead of toggling it every frame.
            mSprite.setRegion(mAnimation.getKeyFrame(mTime));
            // Subtracting half the size centres the sprite on position.
            mSprite.setPosition(position.x - mSprite.getWidth() / 2, position.y - mSprite.getHeight() / 2);
            mSprite.flip(mFlip, false);
            mSprite.draw(spriteBatch);
        }
    }
}
