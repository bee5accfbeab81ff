/*
 * Shows the end-of-level screen for one ScoreValue. It draws a guest-room background under a
 * full-screen level-end overlay, the score text, and three buttons to replay, return to the main
 * menu or share the score through SpidyGame. The share text is taken once from the score in onShow
 * and reused for both the label and the share button. The two textures it loads are released in
 * onDispose.
 */
package com.zalrivel.spidy.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zalrivel.spidy.logik.SpidyGame;
import com.zalrivel.spidy.objects.Decore;
import com.zalrivel.spidy.objects.ScoreValue;
import com.zalrivel.spidy.res.Assets;
import com.zalrivel.spidy.view.OffsetButton;

public class EndGameMenu extends BaseMenuSceen {

	private static final int BUTTON_SIZE = 125;

	private SpidyGame mGame;
	private Skin mSkin;
	private Texture mBackTexture;
	private Texture mLevelEndTexture;
	private ScoreValue mScore;
	private String mLevelscore;
	

	public EndGameMenu(SpidyGame spidyGame, ScoreValue score) {
		mGame = spidyGame;
		mScore = score;
	}

	@Override
	protected void onRender(float delta) {

	}

	@Override
	protected void onShow() {

		mSkin = Assets.MAINSKIN;

		// Drawn first, so the level-end overlay added next covers it.
		mBackTexture = new Texture(Gdx.files.internal("ui/" + Decore.DecoreRoom.GUEST.getBGName() + ".png"));
		Image bg_back = new Image(mBackTexture);
		bg_back.setPosition(0, 0);
		bg_back.setSize(UI_WIDTH, UI_HEIGHT);
		stage.addActor(bg_back);
		
		mLevelEndTexture = new Texture(Gdx.files.internal("level_end.png"));
		Image bg = new Image(mLevelEndTexture);
		bg.setPosition(0, 0);
		bg.setSize(UI_WIDTH, UI_HEIGHT);
		stage.addActor(bg);

		// Buttons are 125 px squares: restart sits bottom-right, back bottom-left and share
		// top-right. Each far corner is found by subtracting BUTTON_SIZE from the UI width or
		// height.
		OffsetButton restart = new OffsetButton("r", BUTTON_SIZE, BUTTON_SIZE);
		restart.setPosition(UI_WIDTH - BUTTON_SIZE, 0);
		restart.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				mGame.startGame();
			}
		});

		OffsetButton mainmenu = new OffsetButton("back", BUTTON_SIZE, BUTTON_SIZE);
		mainmenu.setPosition(0, 0);
		mainmenu.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				mGame.startMainMenu();
			}
		});

		// Computed once here and captured by the share listener, so sharing sends the same text
		// the label shows.
		mLevelscore = mScore.getForSharing();
		OffsetButton fbshare = new OffsetButton("fb", BUTTON_SIZE, BUTTON_SIZE);
		fbshare.setPosition(UI_WIDTH - BUTTON_SIZE, UI_HEIGHT-BUTTON_SIZE);
		fbshare.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				mGame.sendToFBrun(mLevelscore);
			}
		});
		stage.addActor(fbshare);
		
		stage.addActor(restart);
		stage.addActor(mainmenu);

		Table table = new Table(mSkin);
		table.setFillParent(true);

		// Small font in a near-black hex colour. The label is placed at x 320 on the bottom edge.
		Label.LabelStyle styleSmall = new Label.LabelStyle(Assets.FONT_SMALL, Color.valueOf("191919"));
		Label score = new Label(mLevelscore, styleSmall);
		score.setPosition(320, 0);
		stage.addActor(score);
	}

	@Override
	protected void onDispose() {
		// Only the two background textures are released here. The skin is the shared
		// Assets.MAINSKIN.
		mBackTexture.dispose();
		mLevelEndTexture.dispose();
	}

	@Override
	protected void onKeyDown(int keyCode) {
		// Escape and Back go to the main menu, the same as the back button.
		if (keyCode == Keys.ESCAPE || Keys.BACK == keyCode) {
			mGame.startMainMenu();
		}
	}

}
