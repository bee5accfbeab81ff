/*
 * Runs one play session of a rope-swinging game on libGDX and Box2D. Each frame render() clears
 * the screen, destroys queued bodies, steps the physics world unless paused, draws the world and
 * spider through a camera that follows the spider, draws the web lines and UI, and then applies
 * the game rules in gamePerfomance(). A touch fires a hook, and drawWorld() turns a hook that
 * reaches a platform or fly into a new Rope tied to a single anchor body. Eating a fly applies a
 * timed effect whose end time is kept on the mCurentTime clock. A chaser position in range
 * advances over time, and the game ends when the spider falls behind it or hit points drop below
 * one; endGame() then hands a ScoreValue to the game object.
 */
package com.zalrivel.spidy.levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.zalrivel.spidy.dialog.InfoDialog;
import com.zalrivel.spidy.dialog.PauseDialog;
import com.zalrivel.spidy.dialog.SettingsDialog;
import com.zalrivel.spidy.logik.Settings;
import com.zalrivel.spidy.logik.SpidyGame;
import com.zalrivel.spidy.logik.Utils;
import com.zalrivel.spidy.objects.Barrier;
import com.zalrivel.spidy.objects.Decore;
import com.zalrivel.spidy.objects.Fly;
import com.zalrivel.spidy.objects.Hook;
import com.zalrivel.spidy.objects.Map;
import com.zalrivel.spidy.objects.Platform;
import com.zalrivel.spidy.objects.Rope;
import com.zalrivel.spidy.objects.ScoreValue;
import com.zalrivel.spidy.objects.Spider;
import com.zalrivel.spidy.res.Assets;
import com.zalrivel.spidy.res.MusicResource;
import com.zalrivel.spidy.res.ParticleEffectContainer;
import com.zalrivel.spidy.res.StrRes;
import com.zalrivel.spidy.view.ScoreNumber;
import com.zalrivel.spidy.view.ScorePanel;
import com.zalrivel.spidy.view.ToastBottomManager;
import com.zalrivel.spidy.view.ToastTopManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the contact listener of its own world and as the pause dialog's callback, so
 * contact events and pause-menu buttons both arrive at this instance.
 */
public abstract class GameBaseScreen extends BaseScreen implements PauseDialog.PauseInterface, ContactListener {

	// ///////////////////////////////
	// GAME_CONSTANTS
	// ///////////////////////////////

	public static final float TICKS_PER_SECOND = 30;
	/**
	 * Physics tick length of 1/30 s; render() divides the frame time by it and multiplies back, so
	 * each world step equals the frame delta.
	 */
	public static final float STEP = 1.0f / TICKS_PER_SECOND;

	/**
	 * Static queue of bodies to destroy; the constructor replaces it with a new list, and render()
	 * empties it before stepping, since Box2D does not allow destroying bodies during a step or a
	 * contact callback.
	 */
	public static List<Body> DEADBODY;

	/**
	 * Velocity limits applied in gamePerfomance() while the spider flies without a rope and no
	 * rocket is active: x is clamped to ±40, y to between -20 and 30.
	 */
	protected static final float MAX_FLY_SPEED_X = 40;
	protected static final float MAX_FLY_SPEED_Y = 20;
	/**
	 * Rocket speed while dragging during a burn: the spider's velocity gets this length along the
	 * drag angle.
	 */
	protected static final int BURN_POWER = 30;

	// ///////////////////////////

	private Vector3 testPoint = new Vector3();

	/**
	 * Multiplier on how fast the chaser position range advances; see the movement step in
	 * gamePerfomance().
	 */
	public int deathSpeed = 2;
	/**
	 * World x of the chaser; the gap mSpider.getX() minus range drives the death bar and the
	 * shadow overlay, and the game ends when the gap drops below zero.
	 */
	protected double range = -200; // start race

	/**
	 * Divisor in the chaser step: dist = deathSpeed * delta * (stage + 1) * 100 / this value.
	 */
	private float mAccelerateKoef = 70;
	/**
	 * Camera scale factor: view and culling widths are multiplied by it and the line width is 3 /
	 * ZOOM; keys A and Q change it by 0.2.
	 */
	private float ZOOM = 1;

	private ScorePanel mScorePanel = new ScorePanel();

	protected ShapeRenderer shapeRenderer;

	protected SpidyGame mGame;

	protected Matrix4 mUiMatrix;

	protected boolean mEndGame;

	// ///////////////////////////

	private Vector3 touchPoint;

	private Stage stage;
	// ================ FLAGS =
	protected boolean mPause;

	/**
	 * True while a blue fly's freeze is active; the chaser does not advance until mFreezEnd.
	 */
	protected boolean mFreez = false;

	private OrthographicCamera uiCamera;

	// /////////////////////////// OBJECTS
	private ParticleEffectContainer mParticleEffects;

	/**
	 * Pause button hit box in UI coordinates with the origin at bottom-left, 80 by 80 near the
	 * top-left corner.
	 */
	private Rectangle mPauseRect;

	private Sprite mPauseBtnSprite;

	private Image mArrowImage;

	/**
	 * Five small blinking arrows that updateJumpArrow() places in a diagonal column below the
	 * right room edge.
	 */
	private List<Sprite> mJumpArrow;

	/**
	 * Rocket velocity forced on the spider each frame while burning; a red fly sets it and
	 * touchDragged() steers it.
	 */
	private Vector2 mRocketVector;
	
	

	// /////////////////////
	// ///////////////////// Map
	// /////////////////////

	private Sprite mPlatform;
	private MusicResource mSoundsRecource;

	private Texture mNoEatTexture;

	private InputMultiplexer plex;

	// DESING Support

	private int mCounterLenght = 1;
	/**
	 * Hit points for the session, copied from the map in show(); purple flies add, black flies and
	 * falls subtract, and below one the game ends.
	 */
	private int mHP = 1;

	private Sprite mDoorSprite;

	// MAGNETO
	private List<Fly> mMagnetedSet;
	/**
	 * Scratch list for magnetized copies that died during one pass of updateMagnetoFlyes(); it is
	 * created on demand and set back to null after removal.
	 */
	private List<Fly> mDieMagneList;
	/**
	 * Rocket duration in whole seconds, 2 plus the burst power with the fraction dropped; a power
	 * of 1.7 gives 3.
	 */
	private float mBurnTime;

	/**
	 * Current hook reach. It starts at the map's basic length and is recomputed every frame as
	 * basic length + mNetFly * (net length power + 0.05), so 2 white flies with a power of 0.5 add
	 * 1.1.
	 */
	private float NET_LENGHT;
	/**
	 * Extra radius beyond the spider's size within which magnet mode grabs flies; also the
	 * starting radius of the pulsing magnet circle.
	 */
	protected static final float MAGNET_ZONE = 10;


	/**
	 * Builds the renderers, cameras, UI stage and its actors, the Box2D world, sprites and
	 * dialogs; the map and bodies are made later, in show(). mGame.mSysPowers must be non-null
	 * here because the burst power is read from it.
	 */
	public GameBaseScreen(SpidyGame game) {
		mScorePanel.setPosition(0, 0);

		mSpriteBatch = new SpriteBatch();
		shapeRenderer = new ShapeRenderer();
		mGame = game;
		// Projection Fixed
		mUiMatrix = new Matrix4();
		// Fixed projection for UI drawing in a UI_WIDTH by UI_HEIGHT space, independent of the
		// camera that follows the spider.
		mUiMatrix.setToOrtho2D(0, 0, UI_WIDTH, UI_HEIGHT);

		DEADBODY = new ArrayList<Body>();

		// //////
		mEndGame = false;

		touchPoint = new Vector3();

		// Camera for UI

		stage = new Stage(new StretchViewport(UI_WIDTH, UI_HEIGHT));

		// World camera sized to one level view; render() rescales it by ZOOM and centres it on the
		// spider every frame.
		camera = new OrthographicCamera(LEVEL_WIDTH, LEVEL_HEIGHT);
		camera.setToOrtho(false, LEVEL_WIDTH, LEVEL_HEIGHT);

		uiCamera = new OrthographicCamera(UI_WIDTH, UI_HEIGHT);
		uiCamera.position.set(UI_WIDTH / 2, UI_HEIGHT / 2, 0);

		// The stage shares uiCamera, so its actors and the batch-drawn UI use the same
		// coordinates.
		stage.getViewport().setCamera(uiCamera);
		ToastTopManager.init(stage);
		ToastBottomManager.init(stage);
		stage.addActor(mScorePanel);
		// UI
		mParticleEffects = new ParticleEffectContainer(UI_WIDTH, UI_HEIGHT);
		// pauseBtn
		mPauseRect = new Rectangle(10, UI_HEIGHT - 90, 80, 80);
		// Fake UI

		mPauseBtnSprite = Assets.MAINSKIN.getSprite("pause");
		mPauseBtnSprite.setSize(80, 80);
		mPauseBtnSprite.setPosition(mPauseRect.x, mPauseRect.y);

		// /////////////////////
		mArrowImage = new Image(Assets.MAINSKIN.getDrawable("arrow"));

		mArrowImage.setSize(UI_WIDTH / 3, UI_HEIGHT / 4);
		// The hint arrow covers the middle third of the width in the top quarter of the screen.
		mArrowImage.setPosition(UI_WIDTH / 3, UI_HEIGHT - UI_HEIGHT / 4);
		stage.addActor(mArrowImage);

		mJumpArrow = new ArrayList<Sprite>();
		for (int i = 0; i < 5; i++) {
			Sprite arrow = new Sprite(Assets.MAINSKIN.getRegion("arrow"));
			arrow.setSize(10, 5);
			arrow.setOrigin(5, 2.5f);
			// Each jump arrow is 10 by 5 and turned 330 degrees about its centre.
			arrow.rotate(330f);

			mJumpArrow.add(arrow);
		}
		mRocketVector = new Vector2();

		// World
		mWorld = new World(new Vector2(0, -10), true); // Box2d world with downward gravity
		// beginContact() below receives this world's contacts.
		mWorld.setContactListener(this);

		mPlatform = new Sprite(Assets.DOT_NET);
		mPlatform.setSize(5, 5);
		mPlatform.setOrigin(2.5f, 2.5f);

		mSoundsRecource = new MusicResource();
		mNoEatTexture = new Texture(Gdx.files.internal("noeat.png"));
		plex = new InputMultiplexer();
		// The screen gets each event first, and the multiplexer passes it to the stage only when
		// the screen's handler returns false.
		plex.addProcessor(this);
		plex.addProcessor(stage);

		mDoorSprite = new Sprite(Assets.DOOR);
		mDoorSprite.setSize(LEVEL_WIDTH * 3, 300);

		mMagnetedSet = new ArrayList<Fly>();

		mBurnTime = (int) (2 + mGame.mSysPowers.burst.getValue());

		// Debug renderer with every drawing option turned on; it is disposed with the screen.
		debugRenderer = new Box2DDebugRenderer(true, // draw bodies
				true, // draw joints
				true, // draw AABBs
				true, // draw inactive bodies
				true, // draw velocities
				true // draw contacts
				);
		// Borders

		borderTop = new Texture(Gdx.files.internal("bord_top.png"));
		// Repeat wrap lets drawBorders() scroll the texture by moving U beyond the 0 to 1 range.
		borderTop.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

		borderBottom = new Texture(Gdx.files.internal("bord_bottom.png"));
		borderBottom.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

		// The names cross over: mTopSprite holds the bord_bottom image and drawBorders() places it
		// below the room, while mBottomSprite holds bord_top and sits above it.
		mTopSprite = new Sprite(borderBottom);
		mBottomSprite = new Sprite(borderTop);
		mTopSprite.setSize(LEVEL_WIDTH * 2, LEVEL_HEIGHT);
		mBottomSprite.setSize(LEVEL_WIDTH * 2, LEVEL_HEIGHT);

		mDeathSprite = new Sprite(Assets.DEATH);
		mDeathSprite.setSize(60, 60);

		mKoefPanel = new ScoreNumber(60);
		mKoefPanel.setPosition(0, mScorePanel.getHeight());

		stage.addActor(mKoefPanel);

		mPauseDialog = new PauseDialog(this);

		mSettingsDialog = new SettingsDialog(mGame);

		mHook = new Hook();
		// The hook starts inactive, so nothing is caught until the first touch fires it.
		mHook.isDie = true;
		// show() and onEndRoom() place this platform 60 past MAXX at height 0, where the exit web
		// drawn in drawNet() ends.
		mLastPlatform = new Platform();

		mInfoDialog = new InfoDialog(mGame);

	}
	
	private Box2DDebugRenderer debugRenderer;

	private Texture borderTop;
	private Texture borderBottom;

	private Sprite mTopSprite;

	private Sprite mBottomSprite;

	private Sprite mDeathSprite;

	private ScoreNumber mKoefPanel;

	protected PauseDialog mPauseDialog;

	private SettingsDialog mSettingsDialog;

	protected Hook mHook;

	private Platform mLastPlatform;

	private InfoDialog mInfoDialog;

	/**
	 * Arrow i goes to (MAXX - 5i, -30i); the fifth arrow sits at (MAXX - 20, -120).
	 */
	private void updateJumpArrow() {

		for (int i = 0; i < mJumpArrow.size(); i++) {
			mJumpArrow.get(i).setPosition(mMap.MAXX - i * 5, i * -30);
		}
	}

	/**
	 * Toggles pause and closes dialogs in layers: while paused with a settings or info dialog
	 * open, only those close, and the next call resumes. Music pauses and resumes with the state,
	 * and the last call passes the new pause state to the game object.
	 */
	private void pauseGame() {
		if (mPause) {
			// resume
			if (!mSettingsDialog.isShow && !mInfoDialog.isShow) {

				mPause = false;
				mSoundsRecource.playMusic();
				mPauseDialog.hide();

			} else {

				mInfoDialog.hide();
				mSettingsDialog.hide();

			}

		} else {
			// pause
			mPause = true;
			mSoundsRecource.pauseMusic();
			mPauseDialog.show(stage);
		}
		mGame.showAdMob(mPause, true);
	}

	@Override
	public void onMainMenu() {
		endGame();
	}

	@Override
	public void onPauseResume() {
		pauseGame();
	}

	protected Map mMap;

	// /////////////////////////////////////////////////////////
	// //// BASE CLASS ABSTRACT
	// ///////////////////////////////////////////////////////////

	protected abstract Map createMap(World world);

	protected abstract void onGamePerfomance(float delta);

	protected abstract void onDrawUI();

	/**
	 * Called from the private onEndRoom() with the stage number read before the map moves to its
	 * next room.
	 */
	protected abstract void onEndRoom(int stage);

	/**
	 * Called from onEatingFly() after the fly's built-in effect is applied and before its score is
	 * added.
	 */
	protected abstract void onEatFly(Fly fly);

	/**
	 * createMap() must run before createBodyes(), because the rope needs the anchor and the spider
	 * in the same world; NET_LENGHT and mHP also come from the map.
	 */
	@Override
	public void show() {

		mMap = createMap(mWorld);
		NET_LENGHT = mMap.NET_LENGHT_BASIC;
		createBodyes();

		mHP = mMap.HP;

		// Moves the anchor, which createBodyes() left at the origin with the rope already
		// attached, to the map start.
		mConectedBody.setTransform(mMap.getStart().position, 0);

		// The spider starts at (-5, 10), so with range at -200 the gap to the chaser is 195.
		mSpider.body.setTransform(-5, 10, 0);

		// Create

		showArrow();
		// play Sound
		mSoundsRecource.playMusic();

		mLastPlatform.position.set(mMap.MAXX + 60, 0); // push away

		updateJumpArrow();
		showInfo("web");

	}

	@Override
	public void dispose() {
		mWorld.dispose();
		stage.dispose();
		mSoundsRecource.dispose();
		shapeRenderer.dispose();
		mSpriteBatch.dispose();
		mNoEatTexture.dispose();

		mMap.dispose();
		mParticleEffects.dispose();

		borderTop.dispose();
		borderBottom.dispose();
		debugRenderer.dispose();
	}

	/**
	 * Destroys every queued body and clears the queue; render() calls it before the world step.
	 */
	private void clearDeadBodyes() {
		if (!DEADBODY.isEmpty()) {

			for (Body b : DEADBODY) {
				mWorld.destroyBody(b);
			}

			DEADBODY.clear();
		}
	}

	/**
	 * Removes the input processor; render() installs the multiplexer again every frame, so input
	 * comes back once the screen renders again.
	 */
	@Override
	public void hide() {
		mSoundsRecource.stopMusic();
		Gdx.input.setInputProcessor(null);
		super.hide();
	}

	/**
	 * The order within a frame matters: physics and toasts step before anything is drawn, the
	 * background, world and spider share one world-space batch, the web lines and UI follow, and
	 * the game rules in gamePerfomance() run last on the frame just drawn.
	 */
	@Override
	public void render(float delta) {

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Dividing by ZOOM keeps lines at about the same on-screen width as the camera zooms.
		Gdx.gl.glLineWidth(3 / ZOOM);

		clearDeadBodyes();

		Gdx.input.setInputProcessor(plex);

		// Check Box2d
		float grav = Gdx.input.getAccelerometerY();
		// The accelerometer's Y reading becomes sideways gravity clamped to ±5, while vertical
		// gravity stays -10; a reading of 7.3 gives (5, -10).
		if (grav > 5) {
			grav = 5;
		}
		if (grav < -5) {
			grav = -5;
		}

		mWorld.setGravity(new Vector2(grav, -10));

		camera.viewportHeight = LEVEL_HEIGHT * ZOOM;
		camera.viewportWidth = LEVEL_WIDTH * ZOOM;
		camera.position.set(mSpider.getX(), mSpider.getY(), 0);
		camera.update();


		// Box2D step
		float pefomance = delta / STEP;
		if (!mPause) {
			// STEP * (delta / STEP) equals delta, so the world advances by the real frame time,
			// with 150 velocity and 15 position iterations.
			mWorld.step(STEP * pefomance, 150, 15);
			ToastTopManager.updateToasts(delta);

			ToastBottomManager.updateToasts(delta);

		}

		drawBackGround();
		mSpriteBatch.setProjectionMatrix(camera.combined);
		mSpriteBatch.begin();

		// Once the game has ended, world objects, flies and the hook are no longer drawn or
		// updated, but the spider still is.
		if (!mEndGame) {
			drawWorld(delta);
			updateHook(delta);
		}
		drawSpider();
		mSpriteBatch.end();

		// drawNet() runs its own ShapeRenderer passes, so it has to come after the sprite batch
		// ends.
		drawNet();

		drawUI(delta);

		gamePerfomance(delta);

	}

	/**
	 * True from a room change until the spider passes the new room's first point; while it is
	 * true, drawNet() hides the exit web.
	 */
	private boolean mEndStageRope;
	/**
	 * Index into the map's platform list of the platform caught last; respawns and spin checks
	 * read it, so it must stay inside that list.
	 */
	private int mLastConected;

	/**
	 * Clears burn, acid and panic, sets the last platform back to index 0 and lets the subclass
	 * react, all before updateRoom(); the new room's first point and MAXX are read after it, to
	 * place the rope and the end platform.
	 */
	private void onEndRoom() {
		mBurn = false;
		mAcid = false;
		mPanic = false;

		mEndStageRope = true;
		mLastConected = 0;
		onEndRoom(mMap.getStageNumber());
		mMap.updateRoom();

		// REfesh Logics
		mLastPlatform.position.set(mMap.MAXX + 60, 0); // push away

		createRope(mMap.getFirstPoint());
		updateJumpArrow();

		// Info Stage
		if (StrRes.STAGE_NEWS.containsKey(mMap.getStageNumber())) {
			// A toast appears, for 4 seconds, only for stage numbers that have an entry in
			// STAGE_NEWS.
			ToastBottomManager.showToast(StrRes.STAGE_NEWS.get(mMap.getStageNumber()), 4);
		}
		showInfo("room");

	}

	/**
	 * Nine alternating half-second fades, 4.5 s in all, ending faded out.
	 */
	private void showArrow() {
		mArrowImage.addAction(Actions.sequence(Actions.fadeOut(0.5f, Interpolation.fade), Actions.fadeIn(0.5f, Interpolation.fade), Actions.fadeOut(0.5f, Interpolation.fade),
				Actions.fadeIn(0.5f, Interpolation.fade), Actions.fadeOut(0.5f, Interpolation.fade), Actions.fadeIn(0.5f, Interpolation.fade), Actions.fadeOut(0.5f, Interpolation.fade),
				Actions.fadeIn(0.5f, Interpolation.fade), Actions.fadeOut(0.5f, Interpolation.fade)));
	}

	private float mDelta;
	private boolean mAcid;
	private float mAcidEnd;

	/**
	 * Game clock in seconds that advances only while not paused; each timed effect stores its end
	 * time on this clock.
	 */
	private float mCurentTime;

	private float mLastArrowShow;

	private float mLastFlyClose;

	private Fly mConnectedFly;

	/**
	 * Farthest x reached, as a whole number; used for the hint arrow, the distance toasts and the
	 * final score.
	 */
	protected int mDistance;

	private boolean mEndLelev;

	private Platform mPlatformItem;

	/**
	 * End of the short panic after a respawn; while it lasts, touches do not fire the hook.
	 */
	private double mPanicEnd;
	private float mFreezEnd;
	private float mLastWow;
	private float mEndBurn;
	private float mMaxLenght;
	private int mSpin;
	private int mFly;
	private float mFlyRecord;
	protected Rope mRope;
	/**
	 * Single sensor anchor body; each new rope is attached to it after it is moved to the caught
	 * point.
	 */
	protected Body mConectedBody;
	private boolean mNoEat;
	private float mNoEatEnd;
	private int mFlyScore;
	private int mMaxScoreKoef;
	private boolean mMagneto;
	private float mMagnetoEnd;
	/**
	 * Count of white flies eaten, with a super fly counting twice; each one lengthens the hook
	 * reach.
	 */
	private int mNetFly;

	/**
	 * Chaser closeness from 0 to 1, computed in drawUI(); drawNet() runs before drawUI(), so the
	 * danger bar uses the previous frame's value.
	 */
	private float mKoefDeath;
	private boolean mBurn;

	private double mRocketAngle;

	/**
	 * Spins since the last eat or hit; it is added to each fly's score and reset by eating, cats,
	 * cactuses and respawns.
	 */
	private int mSpinBonus;

	private boolean mPanic;

	private float mDoubleScoreEnd;

	private boolean mDoubleScore;

	/**
	 * Pause is recomputed here from the info and pause dialogs, and nothing runs while paused.
	 * While playing, this updates the score multiplier, room change, timed effects, speed limits,
	 * falls and the chaser; once mEndGame is set it cuts the rope and calls endGame() instead.
	 */
	private void gamePerfomance(float delta) {

		mPause = (mInfoDialog.isShow || mPauseDialog.isShow);

		if (!mPause) {
			mCurentTime += delta;

			if (!mEndGame) {

				// New Systems
				if (mCurentTime > 5f) {
					showInfo("garry");
				}
				// The multiplier shown in mKoefPanel is 1 + stage + whole seconds of flight + spin
				// bonus, doubled under double score; stage 2, 3.7 s of flight and 1 spin give 7,
				// or 14 when doubled.
				int flyscore = 1 * (1 + mMap.getStageNumber() + (int) mSpider.getFlyTime());
				// BONUS
				flyscore += 1 * mSpinBonus;

				if (mDoubleScore) {
					flyscore *= 2;
				}
				if (flyscore > 1) {
					showInfo("bonus");
				}
				if (mMaxScoreKoef < flyscore) {
					mMaxScoreKoef = flyscore;
				}
				mKoefPanel.setValue(flyscore);

				// / End ghame Check
				if (mHP < 1) {
					mEndGame = true;
				}

				// / next ROOM
				if (mEndStageRope)
					if (mMap.getFirstPoint().x < mSpider.body.getPosition().x) {
						mEndStageRope = false;
					}
				// The exit margin shrinks with distance from the line y = 30: margin = 60 * (1 -
				// |y - 30| / 210), which gives 60 at y = 30, 30 at y = 135 and 0 at y = 240.
				// Farther out it turns negative, so the room ends before MAXX.
				int margin = (int) (60 * (1 - Math.abs((mSpider.getY() - 30) / 210)));

				if (mSpider.getX() > mMap.MAXX + margin) { // every stage its more and more
					onEndRoom();
				}

				// Spring magnino

				if (mCurentTime > mMagnetoEnd && mMagneto) {
					mMagneto = false;

				}

				// Show every 10 arrray meters helper
				if (mSpider.getX() > mDistance) {
					// Only grows, because it is set only when the spider is ahead of it.
					mDistance = (int) mSpider.body.getPosition().x;
				}

				// When the spider is more than 20 units behind its best x, the hint arrow blinks
				// again, at most once every 10 seconds.
				if ((mDistance - mSpider.getX()) > 20 && mCurentTime - mLastArrowShow > 10) {
					mLastArrowShow = mCurentTime;
					showArrow();

				}

				// One toast for each 500-unit mark crossed: 500, 1000 and so on.
				if (mDistance > (500 * mCounterLenght)) {
					ToastTopManager.showToast("You Run " + (500 * mCounterLenght));
					mCounterLenght++;
				}

				// ////////////////////////////////////////////////////////////////////////////////
				mSpider.setEat(mFly);
				// The spider counts as flying whenever there is no rope.
				mSpider.setFly(mRope == null);

				// ///////////////////////////////////////////

				// General

				if (mSpider.isFly && !mBurn) {
					// The limits apply only in free flight without a rocket, so a burn can exceed
					// them.
					if (mSpider.body.getLinearVelocity().y < -MAX_FLY_SPEED_Y) {
						mSpider.body.setLinearVelocity(mSpider.body.getLinearVelocity().x, -MAX_FLY_SPEED_Y);
					}

					if (mSpider.body.getLinearVelocity().y > MAX_FLY_SPEED_Y + 10) {
						mSpider.body.setLinearVelocity(mSpider.body.getLinearVelocity().x, MAX_FLY_SPEED_Y + 10);
					}
					if (mSpider.body.getLinearVelocity().x < -MAX_FLY_SPEED_X) {
						mSpider.body.setLinearVelocity(-MAX_FLY_SPEED_X, mSpider.body.getLinearVelocity().y);
					}
					if (mSpider.body.getLinearVelocity().x > MAX_FLY_SPEED_X) {
						mSpider.body.setLinearVelocity(MAX_FLY_SPEED_X, mSpider.body.getLinearVelocity().y);
					}
				}

				// The laugh sound plays after more than 3 s of flight, at most once every 5 s.
				if (mSpider.isFly && mSpider.getFlyTime() > 3 && mCurentTime - mLastWow > 5) {
					mLastWow = mCurentTime;
					mSoundsRecource.playLaugh();
				}

				// Fell below the room
				if (mSpider.getY() <= mMap.MINY - 25) {
					// smal Damage
					if (mMap.HP != 0 && (!mEndLelev)) {

						// Falling below MINY - 25 costs a hit point when the map's HP is non-zero.
						// With hit points left, the spider is put 5 below the last caught
						// platform, re-roped, stripped of timed effects and spin bonus, and given
						// 0.5 s of panic; at zero no respawn happens and the next frame ends the
						// game.
						showInfo("hp");
						mHP--;
						if (mHP > 0) {
							Vector2 connectTarget = mMap.getPlatforms().get(mLastConected).position;
							mSpider.body.setTransform(connectTarget.x, connectTarget.y - 5, mSpider.body.getAngle());
							createRope(connectTarget);
							mNoEat = false;
							mAcid = false;
							mBurn = false;
							mDoubleScore = false;

							mSpinBonus = 0;
							mPanic = true;
							mPanicEnd = mCurentTime + 0.5;
						}
					} else {
						// on last conect
						createRope(mMap.getPlatforms().get(mLastConected).position);
						if (mConnectedFly != null) {
							mConnectedFly = null;
						}
					}
				}

				// A rope to a fly that has since died is removed, which leaves the spider in free
				// flight.
				if (mConnectedFly != null) {
					if (mConnectedFly.isDie) {
						if (mRope != null) {
							mConnectedFly = null;
							mRope.dispose();
							mRope = null;

						}
					}
				}

				if (mPanic) {
					if (mCurentTime > mPanicEnd) {
						mPanic = false;
					}
				}

				if (mFreez && mCurentTime > mFreezEnd) {
					mFreez = false;
					mDeathSprite.setTexture(Assets.DEATH);
				} else if (!mPause && !mFreez) {
					// Movement
					float dist = 1 * deathSpeed * delta * (mMap.getStageNumber() + 1) * 100 / mAccelerateKoef;
					mDelta += delta;
					if (mDelta > 1) {
						mDelta = 0;
					}
					// normalize
					if (dist > 1) {
						dist = 1;
					}
					range += dist;
				}
				if (mBurn) {
					if (mCurentTime > mEndBurn) {
						mBurn = false;
					}

					// While burning, the rope is cut and the rocket velocity is forced every
					// frame, overriding physics.
					cutNet();
					mSpider.body.setLinearVelocity(mRocketVector);

					mParticleEffects.rotateBurnEffect(mRocketAngle, mBurnTime);
				}

				if (mRope != null) {
					// Check if move up
					if (mSpider.getY() > mMap.getPlatforms().get(mLastConected).position.y) {

						// A spin counts when the roped spider is above its last caught platform
						// and within 0.1 of it in x, that is, passing straight over it; each such
						// frame adds one.
						if (Math.abs(mSpider.getX() - mMap.getPlatforms().get(mLastConected).position.x) < 0.1f) {
							showInfo("spin");
							mParticleEffects.startSpin();
							mSpin++;
							mSpinBonus++;
						}
					}
				}
				if (mAcid) {
					if (mCurentTime > mAcidEnd) {
						mAcid = false;
					} else {
						// Acid cuts the rope with a chance of 0.3 on each frame until it ends.
						if (Math.random() > 0.7) {
							cutNet();
						}
					}
				}

				if (mDoubleScoreEnd < mCurentTime) {
					if (mDoubleScore) {
						mDoubleScore = false;
					}
				}

				if (mNoEatEnd < mCurentTime) {
					if (mNoEat) {
						mNoEat = false;
					}
				}

				// Net Extend
				NET_LENGHT = mMap.NET_LENGHT_BASIC + (mNetFly) * (mGame.mSysPowers.net_lenght.getValue() + 0.05f);

			} else {
				// Game-over path, taken on each unpaused frame while mEndGame is true.
				cutNet();
				endGame();
			}
		}
	}

	private void showInfo(String info) {
		mInfoDialog.showInfo(info, stage);
	}

	/**
	 * Stops the music, then puts the session totals into a ScoreValue and hands them to the game
	 * object.
	 */
	private void endGame() {

		mSoundsRecource.stopMusic();
		ScoreValue value = new ScoreValue();
		value.fly = mFly;
		value.maxbonus = mMaxScoreKoef;
		value.score = mFlyScore;

		value.distance = mDistance;
		value.flyRecord = mFlyRecord;
		value.spins = mSpin;
		value.stage = mMap.getStageNumber();

		mGame.onEndLevel(value);

	}

	// /////////////////////////////////////////////////////////
	//BODYES
	// /////////////////////////////////////////////////////////

	private void createBodyes() {

		// A default BodyDef gives a static body, and its radius-2 sensor circle lets it anchor
		// ropes without colliding.
		BodyDef bodyDef = new BodyDef();
		mConectedBody = mWorld.createBody(bodyDef);

		FixtureDef fd = new FixtureDef();
		CircleShape cs = new CircleShape();
		cs.setRadius(2);
		fd.shape = cs;
		fd.isSensor = true;

		mConectedBody.createFixture(fd);

		// The spider is created with half the level width and half the level height.
		int sizeW = LEVEL_WIDTH / 2;
		int sizeH = LEVEL_HEIGHT / 2;
		// SPIDER
		mSpider = new Spider(mGame, mWorld, sizeW, sizeH);

		// The shape can be disposed once the fixture exists, because Box2D copies it into the
		// fixture.
		cs.dispose();

		// Create Rope With Catbody

		createRope(mConectedBody.getPosition());

	}

	/**
	 * Fires the hook from the spider's position at the given angle in radians and cuts the current
	 * rope, so the spider swings free until the hook catches.
	 */
	private void createHook(double angle) {
		mHook.pushHook(angle, mSpider.body.getPosition());
		mSoundsRecource.playShot();
		cutNet();
	}

	// Create net

	protected void createRope(float x, float y) {

		createRope(new Vector2(x, y));

	}

	/**
	 * The old rope is disposed first, then the single anchor body is moved and a new Rope joins it
	 * to the spider.
	 */
	protected void createRope(Vector2 position) {
		cutNet();
		mConectedBody.setTransform(position, 0);

		mRope = new Rope(mConectedBody, mSpider.body, mWorld);
	}

	/**
	 * A tap on the pause box toggles pause; any other tap fires the hook toward it unless the game
	 * is paused, burning or panicking. It always returns false, so the stage also receives the
	 * tap.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {

		// testPoint holds the tap in world coordinates for aiming, while touchPoint holds it in UI
		// coordinates with y flipped, for the pause box.
		camera.unproject(testPoint.set(screenX, screenY, 0));

		// Get touch mapping in stage cordinators
		float touchx = Gdx.input.getX() / (float) Gdx.graphics.getWidth();
		float touchy = Gdx.input.getY() / (float) Gdx.graphics.getHeight();

		touchPoint.set(touchx * UI_WIDTH, (1 - touchy) * UI_HEIGHT, 0);

		if (Utils.pointInRectangle(mPauseRect, touchPoint.x, touchPoint.y)) {
			pauseGame();
		} else {
			if (mPause || mBurn || mPanic) {
				return false;
			}
			// Aim angle from the spider toward the tap: atan gives the slope, PI is added, and
			// another PI when the tap is to the right. For a spider at (0,0), a tap at (10,10)
			// gives PI + PI/4 + PI, direction (0.71, 0.71); a tap at (0,10) makes dy/dx -Infinity,
			// atan gives -PI/2 and the angle is PI/2, straight up.
			double angle = Math.PI + Math.atan((mSpider.getY() - testPoint.y) / (mSpider.getX() - testPoint.x));

			if (mSpider.getX() < testPoint.x) {
				angle = angle + Math.PI;
			}
			createHook(angle);

		}
		return false;
	}

	/**
	 * Acts only during a burn: it steers the rocket toward the drag point at speed BURN_POWER with
	 * the angle formula of touchDown(), so a drag straight right gives a velocity of (30, 0).
	 * Returning true keeps the drag from the stage.
	 */
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (mBurn) {
			camera.unproject(testPoint.set(screenX, screenY, 0));
			// Get touch mapping in stage cordinators
			float touchx = Gdx.input.getX() / (float) Gdx.graphics.getWidth();
			float touchy = Gdx.input.getY() / (float) Gdx.graphics.getHeight();
			touchPoint.set(touchx * UI_WIDTH, (1 - touchy) * UI_HEIGHT, 0);

			double angle = Math.PI + Math.atan((mSpider.getY() - testPoint.y) / (mSpider.getX() - testPoint.x));

			if (mSpider.getX() < testPoint.x) {
				angle = angle + Math.PI;

			}
			mRocketAngle = angle;
			mRocketVector.x = (float) (Math.cos(angle) * BURN_POWER);
			mRocketVector.y = (float) (Math.sin(angle) * BURN_POWER);
			mSpider.body.setLinearVelocity(mRocketVector);
			return true;
		}
		return false;
	}

	// ///////////////////////////////////////////
	// /////////////////// Contacts
	// ///////////////////////////////////////////

	@Override
	public void beginContact(Contact contact) {

		// Both bodies must carry a Barrier.BarType as user data for any reaction, and any other
		// non-null user data would fail the cast.
		Body bodyA = contact.getFixtureA().getBody();
		Body bodyB = contact.getFixtureB().getBody();

		if (bodyA.getUserData() != null && bodyB.getUserData() != null) {

			Barrier.BarType typeA = (Barrier.BarType) bodyA.getUserData();
			Barrier.BarType typeB = (Barrier.BarType) bodyB.getUserData();

			// A cat hit, in either fixture order, resets spin bonus, rocket and double score and
			// cuts the rope; a cactus hit resets only spin bonus and double score and keeps the
			// rope.
			if (typeA == Barrier.BarType.Cat && typeB == Barrier.BarType.Spider) {
				mSpinBonus = 0;
				mBurn = false;
				mDoubleScore = false;

				cutNet();
				showInfo("cat");

			} else if (typeB == Barrier.BarType.Cat && typeA == Barrier.BarType.Spider) {
				mSpinBonus = 0;
				mBurn = false;
				mDoubleScore = false;
				cutNet();
				showInfo("cat");
			} else if (typeB == Barrier.BarType.Cactus && typeA == Barrier.BarType.Spider) {
				mSpinBonus = 0;
				mDoubleScore = false;
				showInfo("cactus");

			} else if (typeA == Barrier.BarType.Cactus && typeB == Barrier.BarType.Spider) {
				mSpinBonus = 0;
				mDoubleScore = false;
				showInfo("cactus");
			}
		}

	}

	@Override
	public void endContact(Contact contact) {

	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {

	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {

	}

	// ///////////////////////////////////////////
	// /////////////////// DRAW
	// ///////////////////////////////////////////

	private Platform mNetItem;
	private Platform mNetItem2;

	/**
	 * Checks isKeyPressed for each key instead of the keycode argument, so every listed key that
	 * is held down also acts. Space resets the screen, A and Q zoom, D, W and S set the spider's
	 * velocity, M starts 5 s of magnet mode, L removes a hit point, C shows an info panel, and
	 * Back or Escape toggles pause. Returns false so the stage also sees the key.
	 */
	@Override
	public boolean keyDown(int keycode) {

		if (Gdx.input.isKeyPressed(Keys.SPACE)) {

			mGame.resetScreen();
		}
		if (Gdx.input.isKeyPressed(Keys.A)) {

			ZOOM -= 0.2f;

		}

		if (Gdx.input.isKeyPressed(Keys.Q)) {
			ZOOM += 0.2f;

		}

		if (Gdx.input.isKeyPressed(Keys.D)) {

			mSpider.body.setLinearVelocity(30, 0);
		}

		if (Gdx.input.isKeyPressed(Keys.W)) {

			mSpider.body.setLinearVelocity(0, 30);
		}

		if (Gdx.input.isKeyPressed(Keys.S)) {

			mSpider.body.setLinearVelocity(0, -10);
		}

		if (Gdx.input.isKeyPressed(Keys.M)) {
			mMagneto = true;
			mMagnetoEnd = mCurentTime + 5;
		}

		if (Gdx.input.isKeyPressed(Keys.L)) {
			mHP--;
		}

		if (Gdx.input.isKeyPressed(Keys.C)) {
			showInfo("garry");
		}
		if (Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyPressed(Keys.ESCAPE)) {

			pauseGame();
		}

		return false;
	}

	// ///////////////////////////////////////////
	// /////////////////// DRAW WORLD
	// ///////////////////////////////////////////

	private void drawWorld(float delta) {
		// draw door
		if (mMap.MAXX - mSpider.getX() < mSpider.getX() - mMap.MINX) {
			// The door is drawn at whichever room end the spider is nearer to.
			mDoorSprite.setPosition(mMap.MAXX - LEVEL_WIDTH, -mDoorSprite.getHeight() + 100);
		} else {
			mDoorSprite.setPosition(mMap.MINX - LEVEL_WIDTH - 60, -mDoorSprite.getHeight() + 100);
		}
		mDoorSprite.draw(mSpriteBatch);
		// Base Looks
		// Hide Back
		for (Decore dec : mMap.getDecores()) {
			dec.drawThis(mSpriteBatch);
		}

		// Barriers
		for (Barrier bar : mMap.getBarriers()) {
			bar.drawThis(mSpriteBatch, mCurentTime);
		}

		// For each platform: a catch check for a flying hook, then drawing if the platform is
		// within LEVEL_WIDTH * ZOOM of the spider.
		for (int i = 0; i < mMap.getPlatforms().size(); i++) {
			mPlatformItem = mMap.getPlatforms().get(i);

			// bounce
			if (!mHook.isDie) {
				// A flying hook catches a platform when the platform is within the hook's catch
				// size and more than 5 from the spider; setting isDie makes the rest of this pass
				// skip the hook, so the first match in list order wins.
				if (((mSpider.body.getPosition().dst(mPlatformItem.position) > 5) && (mHook.position.dst(mPlatformItem.position) < mHook.getHookSize(NET_LENGHT)))) {
					mConnectedFly = null;
					mHook.isDie = true;
					createRope(mPlatformItem.position);
					// Stores this index for respawns and spin checks; a flight longer than the
					// record updates it, with a toast above 2 s and another above the saved
					// maximum.
					mLastConected = i;
					if (mSpider.getFlyTime() > mFlyRecord) {
						mFlyRecord = mSpider.getFlyTime();
						if (mFlyRecord > 2) {
							ToastTopManager.showToast("Fly record  " + String.format("%.2f", mFlyRecord));
							if (mFlyRecord > mGame.getStatistic().MaxFlyTime) {
								ToastTopManager.showToast("New fly record  " + String.format("%.2f", mFlyRecord));
							}
						}

					}
				}

			}
			if (Math.abs(mPlatformItem.position.x - mSpider.getX()) < LEVEL_WIDTH * ZOOM) {
				mPlatformItem.drawThis(mSpriteBatch, mPlatform);
			}
			mLastPlatform.drawThis(mSpriteBatch, mPlatform);
		}

		if (!mEndGame) {
			// Skips dead and magnetized flies and stops at the first fly past the right view edge,
			// which assumes the list is ordered by x. Only flies within half a view width plus 5
			// of the spider are handled and drawn.
			for (Fly fly : mMap.getFlyes()) {
				if (fly.isDie) {
					continue;
				}
				if (fly.isMagneto) {
					continue;
				}

				if (fly.position.x > mSpider.getX() + LEVEL_WIDTH * ZOOM) {
					break;
				}

				if (fly.position.x < mSpider.getX() - LEVEL_WIDTH * ZOOM) {
					continue;
				}

				if (fly.position.dst(mSpider.body.getPosition()) < LEVEL_WIDTH * ZOOM / 2 + 5) {

					// The hook can catch flies only when the lightspider power is above zero; a
					// caught fly becomes mConnectedFly, and the rope is dropped once that fly
					// dies.
					if ((mGame.mSysPowers.lightspider.getValue() > 0)) {
						if (!mHook.isDie) {
							if (((mSpider.body.getPosition().dst(fly.position) > 5) && (mHook.position.dst(fly.position) < mHook.getHookSize(NET_LENGHT)))) {
								mConnectedFly = fly;
								mHook.isDie = true;
								createRope(fly.position);

								// Stats
								if (mSpider.getFlyTime() > mFlyRecord) {
									mFlyRecord = mSpider.getFlyTime();

								}

							}

						}
					}

					// Magneto

					if (mMagneto && fly.position.dst(mSpider.body.getPosition()) < mSpider.SIZE + MAGNET_ZONE) {
						fly.isMagneto = true;
						// The original fly is flagged so the main loop skips it, while a copy is
						// pulled in by updateMagnetoFlyes(). A net on the original now follows the
						// copy, so eating the copy cuts it.
						Fly magnetedFly = new Fly(fly);
						mMagnetedSet.add(magnetedFly);
						if (mConnectedFly == fly) {
							mConnectedFly = magnetedFly;
						}
					}

					// The fly-close sound plays within SIZE + 5, at most once every 3 s.
					if (fly.position.dst(mSpider.body.getPosition()) < (mSpider.SIZE + 5)) {
						if (mCurentTime - mLastFlyClose > 3) {
							mLastFlyClose = mCurentTime;
							mSoundsRecource.playFlyClose();
						}
					}

					// Within SIZE the fly is eaten, unless an orange fly's no-eat effect is
					// active.
					if (fly.position.dst(mSpider.body.getPosition()) < mSpider.SIZE || (fly.isSF &&( fly.position.dst(mSpider.body.getPosition()) < (mSpider.SIZE/2)))) {
						if (!mNoEat) {
							onEatingFly(fly);
						}
					}
					if (!mPause) {
						fly.update(delta);
					}
					fly.drawThis(mSpriteBatch);
				}
			}
			updateMagnetoFlyes(delta);

		}

		// Jump arrows pulse with an alpha of |cos(5t)|.
		for (Sprite arrow : mJumpArrow) {
			arrow.draw(mSpriteBatch, (float) Math.abs(Math.cos(5 * mCurentTime)));

		}

		if (mRope != null && !mRope.isDestroed) {
			mRope.drawThis(mSpriteBatch);
		}

		// Borders are drawn last in the world batch, above everything else.
		drawBorders();

	}

	/**
	 * Safe to call repeatedly: it disposes the rope only when one exists and then clears the
	 * reference.
	 */
	private void cutNet() {
		if (mRope != null) {
			mRope.dispose();
			mRope = null;
		}
	}

	// MAgnetto

	private void updateMagnetoFlyes(float delta) {
		// Each live copy moves a tenth of the way to the spider every frame, so 20 units away
		// becomes 18, then 16.2. Within SIZE it is eaten, and the rope is cut first if it holds
		// that copy.
		if (!mMagnetedSet.isEmpty()) {
			for (Fly fly : mMagnetedSet) {
				if (!fly.isDie) {

					float x = fly.position.x + (mSpider.getX() - fly.position.x) / 10f;
					float y = fly.position.y + (mSpider.getY() - fly.position.y) / 10f;
					fly.position.x = x;
					fly.position.y = y;
					if (fly.position.dst(mSpider.body.getPosition()) < (mSpider.SIZE)) {
						if (!mNoEat) {
							if (mConnectedFly == fly) {
								cutNet();
							}
							onEatingFly(fly);

						}
					}

				} else {

					// Dead copies are gathered and removed after the loop, because removing them
					// while iterating the list with for-each would throw
					// ConcurrentModificationException; they are still updated and drawn this
					// frame.
					if (mDieMagneList == null) {
						mDieMagneList = new ArrayList<Fly>();
					}
					mDieMagneList.add(fly);

				}
				if (!mPause) {
					fly.update(delta);
				}
				fly.drawThis(mSpriteBatch);
			}

			if (mDieMagneList != null) {
				mMagnetedSet.removeAll(mDieMagneList);
				mDieMagneList = null;
			}

		}
	}

	// ///////////////////////////////////////////
	// /////////////////// EATFLY
	// ///////////////////////////////////////////

	private void onEatingFly(Fly fly) {
		// A super fly (isSF) uses koef 2, which doubles its counts and most effect durations.
		if(fly.isSF){
			showInfo("bigfly");
		}else{
			showInfo(fly.type.getInfo());
		}
		
		int koef = fly.isSF ? 2 : 1;
		
		
		

		// The base score is koef * (spin bonus + 1 + stage + whole seconds of flight); a plain fly
		// at stage 1 after 2.5 s with no spins gives 4.
		int flyscore = koef * (mSpinBonus + 1 + mMap.getStageNumber() + (int) mSpider.getFlyTime());
		mFly += koef;
		mSoundsRecource.playEat();
		fly.isDie = true;

		// LOGICK bonus
		if (fly.type == Fly.FlyType.PURPLE) {
			mHP += koef;
		}

		if (fly.type == Fly.FlyType.MAGNETO) {
			mMagneto = true;

			// Magnet mode lasts (3 + magneto power) * koef seconds.
			mMagnetoEnd = mCurentTime + (3 + mGame.mSysPowers.magneto.getValue()) * koef;
		}

		if (fly.type == Fly.FlyType.WHITE) {
			mNetFly+=fly.isSF ? 2 : 1;
		}

		if (fly.type == Fly.FlyType.YELLOW) {
			mDoubleScore = true;
			// Double score lasts koef * (2 + gold power) seconds.
			mDoubleScoreEnd = mCurentTime + koef * (2 + mGame.mSysPowers.gold.getValue());
		}

		if (fly.type == Fly.FlyType.GREEN) {
			mAcid = true;
			// Acid lasts 2 s, or 4 s for a super fly.
			mAcidEnd = mCurentTime + 2 * koef;
			mParticleEffects.startAcid();
		}

		if (fly.type == Fly.FlyType.BLUE) {

			mFreez = true;
			// Freeze stops the chaser for koef * (2 + freeze power) seconds and swaps the death
			// icon until it ends.
			mFreezEnd = mCurentTime + koef * (2 + mGame.mSysPowers.freez.getValue());
			mDeathSprite.setTexture(Assets.DEATH_FREEZ);
		}

		if (fly.type == Fly.FlyType.ORANGE) {

			// Orange multiplies the score by 2 * koef, counts the fly twice and blocks eating for
			// 3 * koef seconds; a super orange with a base of 8 gives 32.
			flyscore *= 2 * koef;
			mFly += koef;
			mNoEat = true;
			mNoEatEnd = mCurentTime + koef * 3;
		}

		if (fly.type == Fly.FlyType.BLACK) {
			mHP -= koef;

		}

		if (fly.type == Fly.FlyType.RED) {

			// Red starts a rocket with velocity (30, 30) at angle PI/4 for mBurnTime seconds, and
			// the rope is cut.
			mRocketVector.set(30, 30);
			mSpider.body.setLinearVelocity(mRocketVector);
			mRocketAngle = Math.PI / 4f;

			mBurn = true;
			mEndBurn = mCurentTime + mBurnTime;
			mParticleEffects.startBurn(mBurnTime);

			cutNet();
		}

		mParticleEffects.startBomb();

		onEatFly(fly);

		// Double score is applied after every effect, so an orange fly under double score gets
		// both factors.
		if (mDoubleScore) {
			flyscore *= 2;
		}
		if (flyscore > mMaxScoreKoef) {
			mMaxScoreKoef = flyscore;
		}
		mFlyScore += flyscore;

		// Each eat uses up the spin bonus.
		mSpinBonus = 0;
	}

	// ///////////////////////////////////////////
	// /////////////////// DRAW SPIDER
	// ///////////////////////////////////////////

	private void drawSpider() {

		// Position of the anchor body, the top end of the rope.
		float x1 = mConectedBody.getPosition().x;
		float y1 = mConectedBody.getPosition().y;

		// Same direction formula as touchDown(), here from the spider toward the anchor.
		// Subtracting 90 turns the sprite to face along the rope.
		double angle = Math.PI + Math.atan((mSpider.getY() - y1) / (mSpider.getX() - x1));

		if (mSpider.getX() < x1) {
			angle = angle + Math.PI;
		}

		if (!mPause) {
			// The sprite rotation in degrees is passed with the clock; the spider is not updated
			// while paused.
			mSpider.update(mCurentTime, (float) (MathUtils.radiansToDegrees * angle - 90));
		}

		mSpider.drawThis(mSpriteBatch);
	}

	/**
	 * Opened from the pause dialog; the next call to pauseGame() closes it before anything else.
	 */
	@Override
	public void onSettings() {
		// show Menu
		mSettingsDialog.show(stage);
	}

	// ///////////////////////////////////////////
	// /////////////////// DRAW UI& Net
	// ///////////////////////////////////////////

	private void drawNet() {
		// Three layers: web, hook line, rope and exit web in world space; then the optional reach
		// circle and the magnet circle; then the danger bar in UI space.
		shapeRenderer.setProjectionMatrix(camera.combined);
		shapeRenderer.setColor(1, 1, 1, 1);

		shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

		// Draw Web

		for (int i = 1; i < mMap.getPlatforms().size(); i += 6) {
			// Platforms are treated as rows of six starting at index 1, and each is linked to the
			// one before it in its row and to the one six places later. A row whose first platform
			// is past the right view edge ends the loop; rows more than 1.5 view widths behind are
			// skipped.
			mNetItem = mMap.getPlatforms().get(i);
			if (mNetItem.position.x > mSpider.getX() + LEVEL_WIDTH * ZOOM) {
				break;
			}
			if (mNetItem.position.x < mSpider.getX() - LEVEL_WIDTH * ZOOM * 1.5) {
				continue;
			}
			for (int u = 0; u < 6; u++) {
				if (i + u < mMap.getPlatforms().size()) {
					mNetItem2 = mMap.getPlatforms().get(i + u);
					shapeRenderer.curve(mNetItem2.position.x, mNetItem2.position.y, mNetItem2.position.x, mNetItem2.position.y - 3, mNetItem.position.x, mNetItem.position.y - 5, mNetItem.position.x,
							mNetItem.position.y, 50);

					mNetItem = mMap.getPlatforms().get(i + u);
					if (i + u + 6 < mMap.getPlatforms().size()) {
						mNetItem2 = mMap.getPlatforms().get(i + u + 6);

						shapeRenderer.curve(mNetItem2.position.x, mNetItem2.position.y, mNetItem2.position.x, mNetItem2.position.y - 3, mNetItem.position.x, mNetItem.position.y - 5,
								mNetItem.position.x, mNetItem.position.y, 50);
					}
				}
			}

		}
		if (!mHook.isDie) {

			// Bend factor 1 - distance / NET_LENGHT is 1 at launch and 0 at full reach, so the
			// hook line straightens as the hook flies out.
			float koef = 1 - mSpider.body.getPosition().dst(mHook.position) / NET_LENGHT;

			shapeRenderer.curve(mSpider.getX(), mSpider.getY(), mSpider.getX() + 5 * koef, mSpider.getY() + 5 * koef, mHook.position.x - 5 * koef, mHook.position.y - 5 * koef, mHook.position.x,
					mHook.position.y, 50);
		}
		if (mRope != null) {
			// The rope curve runs from the spider through the first two rope bodies to
			// attachBodyA, so the rope needs at least two bodies.
			shapeRenderer.curve(mSpider.getX(), mSpider.getY(), mRope.bodies.get(0).getPosition().x, mRope.bodies.get(0).getPosition().y, mRope.bodies.get(1).getPosition().x, mRope.bodies.get(1)
					.getPosition().y, mRope.attachBodyA.getPosition().x, mRope.attachBodyA.getPosition().y, 50);
		}

		// Exit web from below the room to the end platform at (MAXX + 60, 0), swaying by ±5 with
		// cos(2t).
		if (!mEndStageRope) {
			float netmove = (float) (Math.cos(2 * mCurentTime) * 5);
			shapeRenderer.curve(mMap.MAXX - 20, mMap.MINY - 60, mMap.MAXX + 20, (mMap.MINY - 30) + netmove, mMap.MAXX + 40, -20 + netmove, mMap.MAXX + 60, 0, 50);
		}

		// ///////// END Net
		shapeRenderer.end();
		// END NET

		if (Settings.NetHelpOpacity > 0) {
			// Blending is turned on only for this translucent reach circle of radius NET_LENGHT +
			// 4.
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
			shapeRenderer.setColor(0, 1, 0, Settings.NetHelpOpacity);
			shapeRenderer.circle(mSpider.getX(), mSpider.getY(), NET_LENGHT + 4, 30);
			shapeRenderer.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
		}
		if (mMagneto) {
			shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
			shapeRenderer.setColor(Math.random() > 0.5 ? Color.RED : Color.BLUE);
			// The magnet circle shrinks from MAGNET_ZONE to 0 within each second of the clock and
			// flickers between red and blue.
			shapeRenderer.circle(mSpider.getX(), mSpider.getY(), (1 - (mCurentTime - (int) mCurentTime)) * MAGNET_ZONE, 30);
			shapeRenderer.end();
		}
		shapeRenderer.setProjectionMatrix(mUiMatrix);
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		shapeRenderer.setColor(mKoefDeath, 1 - mKoefDeath, 0, 1);
		// The danger bar runs from the death icon's right edge to the spider icon at UI_WIDTH - 60
		// and shifts from green to red with mKoefDeath, so it shortens as the chaser closes in.
		float start = mScorePanel.getWidth() + (UI_WIDTH - mScorePanel.getWidth() - 60) * mKoefDeath + 60;
		shapeRenderer.rect(start, 0, UI_WIDTH - 60 - start, 5);
		shapeRenderer.end();

	}

	/**
	 * Syncs the score panel, draws the batch UI, and judges the chaser gap, which sets mEndGame,
	 * the shadow overlay and mKoefDeath; the stage acts and draws last.
	 */
	private void drawUI(float delta) {

		mScorePanel.update(mFlyScore, mHP, mMap.getStageNumber());

		mSpriteBatch.setProjectionMatrix(mUiMatrix);
		mSpriteBatch.begin();

		mPauseBtnSprite.draw(mSpriteBatch);

		// ////////////////////////////////
		// /// Death Maneger !!!!!
		// ////////////////////////////////

		if (mNoEat) {
			// The no-eat icon shrinks with the time left: 100 pixels at 3 s left and 50 at 1.5 s;
			// a super orange fly starts it at 200.
			float koef = (mNoEatEnd - mCurentTime) / 3;
			mSpriteBatch.draw(mNoEatTexture, UI_WIDTH / 2 - 50 * koef, UI_HEIGHT / 2 - 50 * koef, 100 * koef, 100 * koef);
		}
		// DrawParticles

		mParticleEffects.drawParticle(mSpriteBatch, delta);

		mParticleEffects.drawBurn(mSpriteBatch, delta, mBurn);

		// Gap to the chaser; mMaxLenght keeps the largest gap seen so far.
		float lenght = (float) (mSpider.getX() - range);
		if (mMaxLenght < lenght) {
			mMaxLenght = lenght;
		}

		// A negative gap ends the game; a gap under one level width draws a shadow scaled by 1 -
		// gap / LEVEL_WIDTH, so a gap of a quarter width covers 0.75 of the screen.
		if (lenght < 0) {

			mEndGame = true;
			mSpriteBatch.draw(Assets.DEATH, 200, 0, 200, LEVEL_HEIGHT - 50);
		} else if (lenght < LEVEL_WIDTH) {
			float koefs = 1 - (lenght / LEVEL_WIDTH);
			mSpriteBatch.draw(Assets.DEATH_SHADOW, 0, 0, koefs * UI_WIDTH, koefs * UI_HEIGHT);
		}
		// koefs
		mKoefDeath = 1 - (lenght / mMaxLenght);
		// mKoefDeath = 1 - gap / largest gap, clamped to 0..1; a gap of 150 after a best of 300
		// gives 0.5.
		if (mKoefDeath > 1) {
			mKoefDeath = 1;
		}
		if (mKoefDeath < 0) {
			mKoefDeath = 0;
		}

		mSpriteBatch.draw(mSpider.getCurrentFrame(), UI_WIDTH - 60, 0, 60, 60);

		// The death icon slides from the score panel toward the spider icon as mKoefDeath grows,
		// and the distance number follows it.
		mDeathSprite.setPosition(mScorePanel.getWidth() + ((UI_WIDTH - mScorePanel.getWidth() - 60) * mKoefDeath), 0);
		mDeathSprite.draw(mSpriteBatch);
		Assets.FONT_SMALL.draw(mSpriteBatch, "" + (int) lenght, mScorePanel.getWidth() + (UI_WIDTH - mScorePanel.getWidth()) * mKoefDeath, 80);

		mSpriteBatch.end();

		// Stage actors, toasts and dialogs are drawn last, above the batch.
		stage.act(delta);
		stage.draw();

	}

	/**
	 * The hook dies once it is farther than NET_LENGHT from the spider; otherwise it moves and is
	 * drawn inside the open world batch.
	 */
	private void updateHook(float delta) {
		if (!mHook.isDie) {
			if (mSpider.body.getPosition().dst(mHook.position) > NET_LENGHT) {
				mHook.isDie = true;
			} else {
				mHook.updatePosition(delta);
				mHook.drawThis(mSpriteBatch);
			}
		}

	}

	/**
	 * Both border strips are two level widths wide and start one level width left of the spider,
	 * so they span the view. U runs from x/100 to x/100 + 2, which tiles the texture twice and
	 * scrolls it one tile per 100 units.
	 */
	private void drawBorders() {
		// Top

		mTopSprite.setPosition(mSpider.getX() - LEVEL_WIDTH, mMap.MINY - 30 - mBottomSprite.getHeight());

		mBottomSprite.setPosition(mSpider.getX() - LEVEL_WIDTH, mMap.MAXY + 30);

		mBottomSprite.setU(mSpider.getX() * 0.01f);
		mBottomSprite.setU2(mSpider.getX() * 0.01f + 2);

		mTopSprite.setU(mSpider.getX() * 0.01f);
		mTopSprite.setU2(mSpider.getX() * 0.01f + 2);
		mBottomSprite.draw(mSpriteBatch);

		mTopSprite.draw(mSpriteBatch);

	}

	/**
	 * Parallax background in UI space: the texture region starts at U = x/100 and V = y/100 of the
	 * spider's position and spans 1 by 0.75 of the texture.
	 */
	private void drawBackGround() {
		// Draw Background
		mSpriteBatch.setProjectionMatrix(mUiMatrix);
		mSpriteBatch.begin();
		mSpriteBatch.draw(mMap.getBg(), 0, 0, UI_WIDTH, UI_HEIGHT, mSpider.getX() * 0.01f, mSpider.getY() * 0.01f, 1 + mSpider.getX() * 0.01f, 0.75f + mSpider.getY() * 0.01f);
		mSpriteBatch.end();

	}

	

}
