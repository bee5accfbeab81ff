/*
 * Generates each stage of the level and owns what is on it: platforms the web can attach to,
 * flies, obstacle bodies, decorations, three static boundary walls and the room background.
 * createMap lays out a row of branches, each a main point moving right, followed by a chain of
 * points moving downward, and seeds flies, barriers and decorations along each chain. updateRoom
 * queues the stage's physics bodies on GameBaseScreen.DEADBODY, advances the stage and builds the
 * next map to the right. The list getters return the live lists.
 */
package com.zalrivel.spidy.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.zalrivel.spidy.levels.GameBaseScreen;

import java.util.ArrayList;
import java.util.List;

public class Map {

    public static final int LEVELS = 6;

    private World mWorld;
    public int MINY = -150;
    public int MAXY = 0;
    public int NET_LENGHT_BASIC = 10;
    public int HP = 3;
    private double BASE_FLY_KOEF = 0.5;
    private Platform start;
    public int number = 0;
    private int PLATFORMS = 20;
    private Vector2 mLastBarrierPosition;
    private TextureAtlas mAtlas;
    private Texture mBg;
    private List<Fly> mFlyes;
    private List<Platform> mPlatforms;
    private Decore.DecoreRoom mCurrentRoom = Decore.DecoreRoom.GUEST;
    public float MINX = 0;
    private List<Barrier> mBarriers;
    private List<Decore> mDecores;
    private int mDecorCounter;
    private int mStageNumber = 0;
    private ArrayList<Texture> mBackGrounds;
    private Body mWallBottom;
    private Body mWallLeft;
    private Body mWallTop;
    public float MAXX;

    public Map(World world) {
        // BASE_FLY_KOEF ends up at about 0.6, and the net length becomes 20; both must be set
        // before createMap reads them.
        BASE_FLY_KOEF += .1f;
        NET_LENGHT_BASIC = 20;
        mWorld = world;
        mAtlas = new TextureAtlas(Gdx.files.internal("ui/decore.atlas"));
        createMap(PLATFORMS);

        mBackGrounds = new ArrayList<Texture>();
        mBackGrounds.add(new Texture(Gdx.files.internal("ui/" + Decore.DecoreRoom.GUEST.getBGName() + ".png")));
        mBackGrounds.add(new Texture(Gdx.files.internal("ui/" + Decore.DecoreRoom.KITCHEN.getBGName() + ".png")));
        mBackGrounds.add(new Texture(Gdx.files.internal("ui/" + Decore.DecoreRoom.BATH.getBGName() + ".png")));
        mBackGrounds.add(new Texture(Gdx.files.internal("ui/" + Decore.DecoreRoom.BED.getBGName() + ".png")));

        // The background list follows DecoreRoom's order, so index stage % 4 matches the room
        // chosen in updateRoom.
        mBg = mBackGrounds.get(mStageNumber);
        mBg.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
    }

    public void dispose() {
        mAtlas.dispose();
        mBg.dispose();
        for (Texture bg : mBackGrounds) {
            bg.dispose();
        }
        for (Barrier bar : mBarriers) {
            // Barrier bodies are handed to the shared DEADBODY queue rather than destroyed here.
            GameBaseScreen.DEADBODY.add(bar.body);
        }
    }

    public Vector2 getFirstPoint() {
        // Index 0 is always the start platform at (MINX, 0).
        return getPlatforms().get(0).position;
    }

    private void createMap(int platforms) {
        int lenght = NET_LENGHT_BASIC;
        mPlatforms = new ArrayList<Platform>();
        mFlyes = new ArrayList<Fly>();
        mBarriers = new ArrayList<Barrier>();
        mDecores = new ArrayList<Decore>();
        // Platform numbers restart at 0 for each stage: the start gets 0 and every later point
        // takes the next number.
        number = 0;
        start = new Platform(new Vector2(MINX, 0), number);
        mLastBarrierPosition = new Vector2();
        mPlatforms.add(start);

        Vector2 point = start.position;

        int fly = 0;
        double koef = BASE_FLY_KOEF;

        // Each branch adds one main platform and 5 chain platforms, so 20 branches give 1 + 20 * 6
        // = 121 platforms.
        int levels = 5;
        int sfcounter = 0;
        for (int i = 0; i < platforms; i++) {
            boolean sf = false;
            // The angle is 330 up to 390 degrees, folded into (0, 30) or [330, 360], so each main
            // step turns at most 30 degrees up or down from rightward.
            double angle = 330 + (Math.random() * 60);
            if (angle > 360) {
                angle -= 360;
            }
            int posxf = 0;
            int posyf = 0;

            int posy = (int) (point.y + lenght * Math.sin(Math.toRadians(angle)));
            // The y value is clamped to just inside the band, for example -2 + 20 * sin 30° = 8 is
            // above MAXY 0 and becomes -4.
            if (posy < MINY) posy = MINY + 4;
            if (posy > MAXY) posy = MAXY - 4;

            // The horizontal reach grows with the stage, and a later stage's first branch starts
            // 20 further right; stage 2 at angle 0 moves 20 + 22 = 42 from MINX.
            int posx = (int) ((i == 0 && mStageNumber > 0 ? 20 : 0) + point.x
                              + (NET_LENGHT_BASIC + mStageNumber) * Math.cos(Math.toRadians(angle)));
            // main point of this branch; the next branch starts from it
            Vector2 branchStart = new Vector2(posx, posy);
            point = branchStart;
            number++;
            mPlatforms.add(new Platform(point, number));
            for (int l = 0; l < levels; l++) {
                // Angles from 240 to 300 degrees have a sine of at most -0.866, so each chain step
                // drops at least about 17 of its 20 units and drifts at most 10 sideways.
                angle = 240 + (Math.random() * 60);
                posy = (int) (point.y + lenght * Math.sin(Math.toRadians(angle)));
                if (posy < MINY) posy = MINY + 4;
                if (posy > MAXY) posy = MAXY - 4;
                posx = (int) (point.x + lenght * Math.cos(Math.toRadians(angle)));
                point = new Vector2(posx, posy);
                addDecoration(point);
                addBarrier(point);
                number++;
                mPlatforms.add(new Platform(point, number));

                // MAXX follows the rightmost chain point; it sizes the bottom wall and sets the
                // next stage's MINX.
                if (point.x > MAXX) MAXX = point.x;

                // A fly appears when the roll beats koef, or always on platform numbers divisible
                // by 5; each miss raises koef by 0.05 (0.6, 0.65, 0.7, …) until a fly resets it.
                if (Math.random() < koef || number % 5 == 0) {
                    koef = BASE_FLY_KOEF;
                    double anglef = (Math.random() * Math.PI * 2);
                    // The offset lies on an ellipse 10 wide and 6 high (integer 20 / 3) around the
                    // platform.
                    posxf = (int) (point.x + (lenght / 2) * Math.cos(anglef));
                    posyf = (int) (point.y + (lenght / 3) * Math.sin(anglef));
                    // A fly is never above its platform; an upward offset is replaced by 5 below
                    // it.
                    if (posyf > point.y) {
                        posyf = (int) (point.y - 5);
                    }

                    // A large fly needs more than 20 normal flies since the last large one, then
                    // has a 10% chance; spawning one resets the count.
                    if (Math.random() < .1 && sfcounter > 20) {
                        sf = true;
                    } else {
                        sf = false;
                    }
                    if (sf) {
                        sfcounter = 0;
                    } else {
                        sfcounter++;
                    }

                    // Fly numbers restart at 0 for each stage. Stage n opens the fly band that
                    // Fly gives to diff n + 1, the fly that the stage's news names.
                    mFlyes.add(new Fly(posxf, posyf, fly++, mStageNumber + 1, sf));
                } else {
                    koef += .05;
                }
            }
            // The next branch grows from this branch's main point, not from the end of its chain.
            point = branchStart;
        }

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = 1f;
        fixtureDef.restitution = 0f;
        fixtureDef.friction = 0f;

        PolygonShape wall1 = new PolygonShape();
        // setAsBox takes half-extents, so the left wall is 2 wide and 420 tall, placed 80 left of
        // MINX.
        wall1.setAsBox(1f, 210f);
        fixtureDef.shape = wall1;
        mWallLeft = mWorld.createBody(bodyDef);
        mWallLeft.createFixture(fixtureDef);
        mWallLeft.setTransform(MINX - 80, 0, 0);

        PolygonShape wallbottom = new PolygonShape();
        wallbottom.setAsBox(MAXX - MINX / 2, 0.1f);
        fixtureDef.shape = wallbottom;
        mWallBottom = mWorld.createBody(bodyDef);
        mWallBottom.createFixture(fixtureDef);
        // The bottom wall sits 30 below MINY and the top wall 30 above MAXY; the top wall reuses
        // fixtureDef, which still holds the bottom wall's shape.
        mWallBottom.setTransform(MINX, MINY - 30, 0);
        
        mWallTop = mWorld.createBody(bodyDef);
        mWallTop.createFixture(fixtureDef);
        mWallTop.setTransform(MINX, MAXY + 30, 0);

        // Both shapes are freed only after every fixture that uses them has been created.
        wallbottom.dispose();
        wall1.dispose();
    }

    private void addBarrier(Vector2 point) {
        // Each stage adds 0.01 to the roll, so obstacles grow slowly more frequent.
        double rand = Math.random() + (mStageNumber) / 100.0;

        // Cacti appear from stage 4, but not on stages divisible by 3; at stage 4 the odds are
        // P(random > 0.56) = 0.44.
        if (mStageNumber >= 4 && rand > 0.6 && mStageNumber % 3 != 0) {
            Vector2 position = new Vector2((float) (point.x + Math.random() * 10),
                                           (float) (point.y + Math.random() * 10));
            // A new barrier must be more than 20 from the last one placed, and jitter of up to 10
            // is added on each axis.
            if (position.dst(mLastBarrierPosition) > 20) {
                mLastBarrierPosition = position;
                mBarriers.add(new Barrier(mWorld, position, Barrier.BarType.Cactus));
            }
        }

        // The cat check uses the same roll after the cactus check, so a cat on the same point
        // appears only if it is more than 20 from any cactus just placed.
        if (mStageNumber >= 8 && rand > 0.7) {
            Vector2 position = new Vector2((float) (point.x + Math.random() * 10),
                                           (float) (point.y + Math.random() * 10));
            if (position.dst(mLastBarrierPosition) > 20) {
                mLastBarrierPosition = position;
                mBarriers.add(new Barrier(mWorld, position, Barrier.BarType.Cat));
            }
        }

    }

    private void addDecoration(Vector2 startpos) {
        // The counter is not reset between stages; because it resets to 0 after passing 10, every
        // 11th chain point gets a decoration.
        mDecorCounter++;
        if (mDecorCounter > 10) {
            mDecorCounter = 0;
            double angle = Math.random() * Math.PI * 2;

            // A decoration lands in a random direction up to 20 from the point, using items from
            // the current room.
            double lenght = Math.random() * NET_LENGHT_BASIC;
            mDecores.add(new Decore(mAtlas, (int) (startpos.x + Math.cos(angle) * lenght), (int) (startpos.y + Math
                    .sin(angle) * lenght), mCurrentRoom));
        }
    }

    /**
     * Order matters: old barrier and wall bodies are queued first, then the stage advances. Room
     * and background cycle every 4 stages, and the new map starts 60 right of the old MAXX with
     * PLATFORMS + stage branches.
     */
    public void updateRoom() {
        for (Barrier bar : mBarriers) {
            GameBaseScreen.DEADBODY.add(bar.body);
        }
        GameBaseScreen.DEADBODY.add(mWallLeft);
        GameBaseScreen.DEADBODY.add(mWallBottom);
        GameBaseScreen.DEADBODY.add(mWallTop);
        mStageNumber++;
        // For example, stage 5 gives index 1, KITCHEN.
        mCurrentRoom = Decore.DecoreRoom.values()[mStageNumber % 4];
        mBg = mBackGrounds.get(mStageNumber % 4);
        mBg.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        // The new start, its walls and its barriers all take their x from MINX, which is now 60
        // past the old MAXX.
        MINX = MAXX + 60;
        createMap(PLATFORMS + mStageNumber);
    }

    public Texture getBg() {
        return mBg;
    }

    public void refresh() {
        // This revives every fly of the current stage; Fly.drawThis skips only flies whose isDie
        // is set.
        for (Fly fly : mFlyes) {
            fly.isDie = false;
        }
    }

    public Platform getStart() {
        return start;
    }

    public List<Decore> getDecores() {
        return mDecores;
    }

    public List<Barrier> getBarriers() {
        return mBarriers;
    }

    public List<Platform> getPlatforms() {
        return mPlatforms;
    }

    public List<Fly> getFlyes() {
        return mFlyes;
    }

    public int getStageNumber() {
        return mStageNumber;
    }

}
