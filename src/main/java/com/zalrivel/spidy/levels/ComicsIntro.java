/*
 * Plays an intro comic of seven full-screen panels stacked on one stage, then starts the game.
 * onShow loads the music, the kick sound and seven textures, and stacks the panels with the first
 * on top. The first onRender starts the music and schedules timed fades that uncover each panel in
 * turn, a kick sound at 15 seconds and a handover to SpidyGame.startGame at 18 seconds. The start
 * button, Escape or Back skip ahead by clearing the pending actions and starting the game at once.
 * onDispose releases every loaded asset.
 */
package com.zalrivel.spidy.levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zalrivel.spidy.logik.Settings;
import com.zalrivel.spidy.logik.SpidyGame;
import com.zalrivel.spidy.menu.BaseMenuSceen;
import com.zalrivel.spidy.view.OffsetButton;

public class ComicsIntro extends BaseMenuSceen {
    
    private Image image2;
    private Image image3;
    private Image image4;
    private Image image5;
    private Image image6;
    private Image image7;
    private Texture mCom1;
    private Texture mCom2;

    private Texture mCom5;
    private Texture mCom6;
    private Texture mCom7;
    private Music mMusik;
    private OffsetButton mStartBtn;
    private Sound mTriKick;
    private Texture mCom3;
    private Texture mCom4;
    private Image image1;
    /**
     * True until the first frame. The timeline is scheduled once, from onRender, so its delays
     * count from the first rendered frame rather than from onShow.
     */
    private boolean mStart = true;
    private SpidyGame mGame;

    public ComicsIntro(SpidyGame spidyGame) {
        mGame = spidyGame;
    }

    @Override
    protected void onRender(float delta) {

        if (mStart) {
            mStart = false;
            // With a music volume of zero or less, the music is never played, but the later stop
            // calls still run on it.
            if (Settings.Music > 0) {
                mMusik.setVolume(Settings.Music);
                mMusik.play();
            }

            // Each panel fades over 2 seconds, starting 3 seconds after the panel above it: image1
            // at 0, image2 at 3, and so on up to image6 at 15, which finishes at 17 and leaves
            // image7 showing. A panel only becomes visible once every panel stacked above it has
            // faded.
            image1.addAction(Actions.delay(0, Actions.fadeOut(2f, Interpolation.fade)));
            image2.addAction(Actions.delay(3, Actions.fadeOut(2f, Interpolation.fade)));
            image3.addAction(Actions.delay(6, Actions.fadeOut(2f, Interpolation.fade)));
            image4.addAction(Actions.delay(9, Actions.fadeOut(2f, Interpolation.fade)));
            image5.addAction(Actions.delay(12, Actions.fadeOut(2f, Interpolation.fade)));
            image6.addAction(Actions.delay(15, Actions.fadeOut(2f, Interpolation.fade)));
            // This is only a delay attached to image5, so the kick fires at 15 seconds together
            // with image6's fade, at the Sounds volume. Returning true ends the action after one
            // call.
            image5.addAction(Actions.delay(15, new Action() {
                @Override
                public boolean act(float delta) {
                    mTriKick.play(Settings.Sounds);
                    return true;
                }
            }));
            // image7 never fades. At 18 seconds it stops both sounds and hands over to the game.
            // The comic is released at the start of the next frame, once this stage has drawn.
            image7.addAction(Actions.delay(18, new Action() {
                @Override
                public boolean act(float delta) {
                    mMusik.stop();
                    mTriKick.stop();
                    mGame.startGame();
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            dispose();
                        }
                    });
                    // Returning true completes the action, so the handover runs only once.
                    return true;
                }


            }));
        }
    }

    /**
     * Removes the pending delays from every panel, including the kick and the 18-second handover,
     * so a skip cannot start the game a second time.
     */
    private void clearActions() {
        image1.clearActions();
        image2.clearActions();
        image3.clearActions();
        image4.clearActions();
        image5.clearActions();
        image6.clearActions();
        image7.clearActions();
    }

    @Override
    protected void onShow() {

        mMusik = Gdx.audio.newMusic(Gdx.files.internal("com/intro_music.mp3"));
        mTriKick = Gdx.audio.newSound(Gdx.files.internal("com/tri_kick.mp3"));
        mCom1 = new Texture(Gdx.files.internal("com/com_1.png"));
        mCom2 = new Texture(Gdx.files.internal("com/com_2.png"));
        mCom3 = new Texture(Gdx.files.internal("com/com_3.png"));
        mCom4 = new Texture(Gdx.files.internal("com/com_4.png"));
        mCom5 = new Texture(Gdx.files.internal("com/com_5.png"));
        mCom6 = new Texture(Gdx.files.internal("com/com_6.png"));
        mCom7 = new Texture(Gdx.files.internal("com/com_7.png"));

        // Panels are added from last to first, so image7 is drawn at the bottom and image1 on top,
        // covering the rest until it fades.
        image7 = new Image(mCom7);
        image7.setSize(UI_WIDTH, UI_HEIGHT);
        image7.setPosition(0, 0);
        stage.addActor(image7);

        image6 = new Image(mCom6);
        image6.setSize(UI_WIDTH, UI_HEIGHT);
        image6.setPosition(0, 0);
        stage.addActor(image6);

        image5 = new Image(mCom5);
        image5.setSize(UI_WIDTH, UI_HEIGHT);
        image5.setPosition(0, 0);
        stage.addActor(image5);

        image4 = new Image(mCom4);
        image4.setSize(UI_WIDTH, UI_HEIGHT);
        image4.setPosition(0, 0);
        stage.addActor(image4);

        image3 = new Image(mCom3);
        image3.setSize(UI_WIDTH, UI_HEIGHT);
        image3.setPosition(0, 0);
        stage.addActor(image3);

        image2 = new Image(mCom2);
        image2.setSize(UI_WIDTH, UI_HEIGHT);
        image2.setPosition(0, 0);
        stage.addActor(image2);

        image1 = new Image(mCom1);
        image1.setSize(UI_WIDTH, UI_HEIGHT);
        image1.setPosition(0, 0);
        stage.addActor(image1);

        // The button is added after all the panels, so it is drawn above them. It is 200 wide at x
        // = UI_WIDTH - 200, so it sits flush in the bottom-right corner.
        mStartBtn = new OffsetButton("start", 200, 100);
        mStartBtn.setPosition(UI_WIDTH - 200, 0);
        mStartBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Clearing first keeps the scheduled handover from firing. This path disposes the
                // screen immediately, not on the next frame.
                clearActions();
                mGame.startGame();
                mMusik.stop();
                dispose();
            }

        });
        stage.addActor(mStartBtn);

    }

    @Override
    protected void onDispose() {

        // The music is stopped before its resources are released.
        mMusik.stop();
        mMusik.dispose();
        mTriKick.dispose();
        mCom1.dispose();
        mCom2.dispose();
        mCom3.dispose();
        mCom4.dispose();
        mCom5.dispose();
        mCom6.dispose();
        mCom7.dispose();

    }

    /**
     * Back and Escape skip the comic the same way as the button.
     */
    @Override
    protected void onKeyDown(int keyCode) {

        if (keyCode == Keys.ESCAPE || Keys.BACK == keyCode) {
            clearActions();
            mGame.startGame();
            mMusik.stop();
            dispose();
        }
    }
}
