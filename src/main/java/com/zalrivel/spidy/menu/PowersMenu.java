/*
 * Shows the powers screen: a scrolling table with one PowerView per power type, a score panel, and
 * stat, records, back and start buttons. onShow loads the skills atlas into the shared skin and
 * builds these views and both dialogs; onRender renders each view, refreshes the score and
 * advances toasts. Back or Escape closes any open dialog and restores the ad, or returns to the
 * main menu.
 */
package com.zalrivel.spidy.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zalrivel.spidy.dialog.RecordsDialog;
import com.zalrivel.spidy.dialog.StatisticDialog;
import com.zalrivel.spidy.logik.SpidyGame;
import com.zalrivel.spidy.objects.PowerType;
import com.zalrivel.spidy.res.Assets;
import com.zalrivel.spidy.view.OffsetButton;
import com.zalrivel.spidy.view.PowerView;
import com.zalrivel.spidy.view.ScoreNumber;
import com.zalrivel.spidy.view.ToastTopManager;

import java.util.ArrayList;
import java.util.List;

public class PowersMenu extends BaseMenuSceen{
    private Skin mSkin;
    private Table mTableMain;
    private List<PowerType> mPowersList;
    private ArrayList<PowerView> mPowerViewList;
    private TextureAtlas mSkillsAtlas;
    
    private SpidyGame mGame;
    private Table tablePowers;
    
    private ScoreNumber mPoints;
    private int BUTTONSIZE=80;
    
    
    public PowersMenu(SpidyGame game) {
	mGame=game;
    }

    protected void onRender(float delta) {
	
	for (PowerView pw : mPowerViewList) {
	    pw.render();
	}
	// Read every frame, so any change to the available score shows on the next frame without an
	// explicit refresh.
	mPoints.setValue(mGame.getStatistic().AviableScore);
	ToastTopManager.updateToasts(delta);
    }

    protected void onShow() {
	mGame.showAdMob(true, true);
	mPowersList=mGame.mSysPowers.powers;
	// The atlas regions are added to the shared main skin so the skill drawables can be looked up
	// by name; the atlas itself is disposed in onDispose.
	mSkillsAtlas = new TextureAtlas(Gdx.files.internal("ui/skills.atlas"));
	mPowerViewList=new ArrayList<PowerView>();
	mSkin = Assets.MAINSKIN;
	mSkin.addRegions(mSkillsAtlas);
	
	mTableMain = new Table(mSkin);
	mTableMain.setBackground(mSkin.getDrawable("main_bg"));
	mTableMain.setColor(Color.GRAY);
	mTableMain.setFillParent(true);
	
	tablePowers = new Table(mSkin);
	for (PowerType type:mPowersList) {
	    PowerView pw=new PowerView(mSkin, type, mGame,this);
	    pw.addToTable(tablePowers);
	    mPowerViewList.add(pw);
	}
	
	ToastTopManager.init(stage);
	
	ScrollPane scroller=new ScrollPane(tablePowers);
	scroller.setScrollX(500);
	mTableMain.add(scroller).fill().expand();
	mTableMain.row();
	

	mStatDialog = new StatisticDialog(mGame.getStatistic(),mGame);
	OffsetButton stat = new OffsetButton("stat", BUTTONSIZE, BUTTONSIZE);
	stat.addListener(new ClickListener() {
	    @Override
	    public void clicked(InputEvent event, float x, float y) {
		// The isShow guard prevents a second show, and the ad is hidden while the dialog is open;
		// onKeyDown shows it again with the same arguments as onShow.
		if(!mStatDialog.isShow){
		    mGame.showAdMob(false, false);
		    mStatDialog.show(stage);
		}
	    }
	});

	mRecordsDialog = new RecordsDialog(mGame.getStatistic(),mGame);
	
	OffsetButton records = new OffsetButton("records", BUTTONSIZE, BUTTONSIZE);
	records.addListener(new ClickListener() {
	    @Override
	    public void clicked(InputEvent event, float x, float y) {
		if(!mRecordsDialog.isShow)
		{
		    mGame.showAdMob(false, false);
		    mRecordsDialog.show(stage);
		}
	    }
	});
	
	OffsetButton back = new OffsetButton("back", BUTTONSIZE, BUTTONSIZE);
	back.addListener(new ClickListener() {
	    @Override
	    public void clicked(InputEvent event, float x, float y) {
		mGame.startMainMenu();
	    }
	});
		
	stage.addActor(mTableMain);
	
	Image header=new Image(mSkin.getDrawable("spider_powers"));
	header.setSize(300, 80);
	// Centres the 300x80 header horizontally, x = UI_WIDTH/2 - 150, and pins its top edge to the
	// top of the screen.
	header.setPosition(UI_WIDTH/2-header.getWidth()/2, UI_HEIGHT-header.getHeight());
	stage.addActor(header);
	    
	Table panel=new Table(mSkin);
	mPoints=new ScoreNumber(20);
	Image im=new Image(mSkin.getDrawable("fly"));
	panel.add(im)
		.height(50)
		.width(50);
	panel.add(mPoints)
		.height(50)
		.width(150);
	// Starts 300 units right of centre, the header's width, and 50 below the top to fit the
	// 50-high row.
	panel.setPosition(UI_WIDTH/2+header.getWidth(), UI_HEIGHT-50);
	stage.addActor(panel);
	
	// Layout with BUTTONSIZE 80: back at the top left, stat at (0,0), records at (80,0) beside it,
	// and start, 200 wide, at the bottom right.
	back.setPosition(0, UI_HEIGHT-BUTTONSIZE);
	stage.addActor(back);
	
	stat.setPosition(0, 0);
	stage.addActor(stat);
	
	records.setPosition(BUTTONSIZE, 0);
	stage.addActor(records);
	
	OffsetButton startgame = new OffsetButton("start", 200, BUTTONSIZE);
	startgame.addListener(new ClickListener() {
	    @Override
	    public void clicked(InputEvent event, float x, float y) {
		mGame.startGame();
	    }
	});
	startgame.setPosition(UI_WIDTH-200, 0);
	stage.addActor(startgame);
	
    }

    protected void onDispose() {
	mSkillsAtlas.dispose();
    }

    protected void onKeyDown(int keyCode) {
	if (keyCode == Keys.BACK || keyCode==Keys.ESCAPE){
	    // With no dialog open Back leaves for the main menu; otherwise it only hides the open
	    // dialogs, both if both are open, and restores the ad hidden when they were shown.
	    if(!mStatDialog.isShow && !mRecordsDialog.isShow)
		mGame.startMainMenu();
	    else{
		if(mStatDialog.isShow)
		    mStatDialog.hide();
		if(mRecordsDialog.isShow)
		    mRecordsDialog.hide();
		mGame.showAdMob(true, true);
	    }
	}
    }
    
    protected StatisticDialog mStatDialog;
    private RecordsDialog mRecordsDialog;

    public void showToast(String string) {
	ToastTopManager.showToast(string);
    }
}
