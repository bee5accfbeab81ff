/*
 * Builds and animates the main menu screen. onShow creates the background, a start button inside a
 * transformable wrapper, four buttons in a fading container, and the two dialogs; onRender sweeps
 * those four buttons along a circle until the orbit angle reaches 360 and pulses the wrapper every
 * ten seconds. Start fades the container out and then launches the comics or the game, while Back
 * or Escape toggles the dialogs.
 */
package com.zalrivel.spidy.menu;

import static com.badlogic.gdx.math.Interpolation.linear;
import static com.badlogic.gdx.math.Interpolation.swingIn;
import static com.badlogic.gdx.math.Interpolation.swingOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zalrivel.spidy.dialog.ConfirmDialog;
import com.zalrivel.spidy.dialog.SettingsDialog;
import com.zalrivel.spidy.logik.Settings;
import com.zalrivel.spidy.logik.SpidyGame;
import com.zalrivel.spidy.res.Assets;
import com.zalrivel.spidy.view.OffsetButton;

public class MainMenu extends BaseMenuSceen implements ConfirmDialog.ConfirmInterface{
    private SpidyGame mGame;
    private Table mContainer;
    /**
     * Seconds since the last start-button pulse; starting at 10 makes the first rendered frame
     * exceed the threshold, so the pulse plays right away.
     */
    private float mCurrentTime = 10f;

    private OffsetButton mStartBtn;
    private OffsetButton mInfoBtn;
    private OffsetButton mSettingsBtn;
    private OffsetButton mPowersBtn;
    private OffsetButton mFBBtn;
    
    public MainMenu(SpidyGame game) {
	mGame=game;
    }

    protected void onRender(float delta) {
	// Advances the orbit angle 5 degrees per frame, so a full sweep takes 72 frames; the last step
	// lands on 360, which places the buttons exactly where angle 0 did.
	if(time<360){
	    time+=5;
	    updateButtonsPos((int)time);
	}
	
	// every 10 seconds the start button wiggles and pulses
	mCurrentTime+=delta;
	if(mCurrentTime>10){
	    mCurrentTime=0;
	    // Both sequences start on the same frame and last 1 second each; wrapper is only assigned
	    // in onShow, so this relies on onShow running before rendering.
	    wrapper.addAction(sequence(rotateTo(20f, 0.2f,linear),
		    rotateTo(-20f, 0.2f,linear),rotateTo(20f, 0.2f,linear),rotateTo(-20f, 0.2f,linear),
		    rotateTo(0f, 0.2f,linear)));
	    wrapper.addAction(sequence(scaleTo(1.2f, 1.2f, 0.5f, swingIn),
		    scaleTo(1f, 1f, 0.5f, swingOut)));
	}
    }
   
    private Table wrapper;
    
    protected void onShow() {
	mGame.showAdMob(true, false);
	
	Image image=new Image(Assets.MAINSKIN.getRegion("main_bg"));
	// Oversized by 10 and shifted by -5 so the background overhangs every screen edge by 5 units.
	image.setSize(UI_WIDTH+10, UI_HEIGHT+10);
	image.setPosition(-5, -5);
	stage.addActor(image);
	
	mContainer = new Table();
	mContainer.setSize(UI_WIDTH, UI_HEIGHT);
	mStartBtn = new OffsetButton("start", 200, 100);
	mStartBtn.setPosition(UI_WIDTH-200, 0);
	mStartBtn.addListener(new ClickListener() {
	    @Override
	    public void clicked(InputEvent event, float x, float y) {
		// Runs only after the 0.5 s fade-out in the sequence below; the comics are chosen only
		// when Settings.Intro is on and this is the first game, and every other case starts the
		// game.
		Action act=new Action() {
		    
		    @Override
		    public boolean act(float delta) {
			if(Settings.Intro){
			    if(mGame.isFirstGame()){
				mGame.startComics();
			    }
			    else
				mGame.startGame();
			}
			else
			    mGame.startGame();
			return false;
		    }
		    
		};
		mContainer.addAction(Actions.sequence(Actions.fadeOut(0.5f, Interpolation.fade),act));
	    }
	});
	
	wrapper=new Table();
	wrapper.add(mStartBtn).width(200).height(100);
	wrapper.setSize(200, 100);
	// Transform must be on for the rotation and scale in onRender to show; the origin at the
	// centre of the 200x100 size makes it spin and grow about its middle.
	wrapper.setTransform(true);
	wrapper.setPosition(UI_WIDTH-200-50, 0);
	wrapper.setOrigin(wrapper.getPrefWidth()/ 2f, wrapper.getPrefHeight()/2f);
	stage.addActor(wrapper);
	
	mFBBtn = new OffsetButton("fb", 100,100);
	mFBBtn.addListener(new ClickListener() {
	    @Override
	    public void clicked(InputEvent event, float x, float y) {
		mGame.sendToFBrun(mGame.getStatistic().getRecords());
	    }
	});
	mContainer.addActor(mFBBtn);
	
	mPowersBtn=new OffsetButton("skill", 100,100);
	mPowersBtn.addListener(new ClickListener() {
	    @Override
	    public void clicked(InputEvent event, float x, float y) {
		mGame.startPowersMenu();
	    }
	});
	mContainer.addActor(mPowersBtn);
	
	mSettingsBtn= new OffsetButton("settings", 100,100);
	mSettingsBtn.addListener(new ClickListener() {
	    @Override
	    public void clicked(InputEvent event, float x, float y) {
		if(!mSettingsDialog.isShow)
		    mSettingsDialog.show(stage);
	    }
	});
	mContainer.addActor(mSettingsBtn);

	mInfoBtn = new OffsetButton("info", 100,100);
	mInfoBtn.addListener(new ClickListener() {
	    @Override
	    public void clicked(InputEvent event, float x, float y) {
		mGame.startInfo();
	    }
	});
	mContainer.addActor(mInfoBtn);

	updateButtonsPos(0);
	
	stage.addActor(mContainer);

	mContainer.addAction(Actions.sequence(alpha(0f),
		Actions.fadeIn(1f, Interpolation.fade)));

	mConfirmDialog = new ConfirmDialog(this);
	
	mSettingsDialog=new SettingsDialog(mGame);
    }
    
    
    private void updateButtonsPos(int degres){
	// The four buttons trail each other by 30 degrees: at angle 0 the FB button sits at 0, powers
	// at 30, settings at 60 and info at 90.
	float[] pos = getPositionFromDegres(degres);
	mFBBtn.setPosition(pos[0], pos[1]);

	pos = getPositionFromDegres(degres+30);
	mPowersBtn.setPosition(pos[0], pos[1]);

	pos = getPositionFromDegres(degres+60);
	mSettingsBtn.setPosition(pos[0], pos[1]);

	pos = getPositionFromDegres(degres+90);
	mInfoBtn.setPosition(pos[0], pos[1]);
    }
    
    // point on a circle of radius 200 around the left part of the screen
    private float[] getPositionFromDegres(int degres) {
	float[] value = new float[] { 0f, 0f };
	// At 90 degrees cos is 0 and sin is 1, giving (UI_WIDTH/4, UI_HEIGHT/2.3 - 200), the lowest
	// point of the circle; at 0 degrees the point lies 200 left of that centre.
	value[0] = (float) (UI_WIDTH/4 - 200 * Math.cos(Math.toRadians(degres)));
	value[1] = (float) (UI_HEIGHT/2.3 - 200 * Math.sin(Math.toRadians(degres)));
	return value;
    }
    
    protected void onDispose() { }

    protected void onKeyDown(int keyCode) {
	// Back closes the settings dialog if open, else the confirm dialog, else opens the confirm
	// dialog; closing either replays the orbit. Relies on the dialogs built in onShow.
	if (keyCode == Keys.ESCAPE || Keys.BACK == keyCode) {
	    if(mSettingsDialog.isShow)
	    {
		mSettingsDialog.hide();
		time=0f;
	    }
	    else
	    if (mConfirmDialog.isShow) {
		time=0f;
		mConfirmDialog.hide();
	    }
	    else{
		mConfirmDialog.show(stage);
	    }
	}
    }
    
    private ConfirmDialog mConfirmDialog;
    
    protected SettingsDialog mSettingsDialog;
    /**
     * Orbit angle in degrees; its default of 0 starts the sweep on the first show, and resetting
     * it to 0 replays it.
     */
    private float time;
    
    /**
     * Exit callback of the confirm dialog: exits the game.
     */
    public void onMainMenu() {
	mGame.exit();
    }

    /**
     * Dialog callback: closes the confirm dialog and replays the orbit.
     */
    public void onResume() {
	time=0f;
	mConfirmDialog.hide();
    }
}
