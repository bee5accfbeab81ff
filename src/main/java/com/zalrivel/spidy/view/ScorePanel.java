/*
 * Stacks three rows, each an icon beside a ScoreNumber with 20-pixel cells, for the fly count,
 * health and room number. update passes the three values through. Each ScoreNumber ignores a value
 * equal to its current one, so calling update every frame only rebuilds or animates digits when a
 * value changes.
 */
package com.zalrivel.spidy.view;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.zalrivel.spidy.res.Assets;

public class ScorePanel extends Table
{
	private static final int  size = 40;
	private ScoreNumber mLabelFlyes;
	private ScoreNumber mLabelHeath;
	private ScoreNumber mLabelRoom;
	
	public ScorePanel()
	{
		super();
		Skin skin = Assets.MAINSKIN;
		
		Table tab = new Table(skin);
		Image image = new Image(Assets.FLY_NORMAL_IMG);
		tab.add(image).width(size).height(size);
		mLabelFlyes = new ScoreNumber(20);
		tab.add(mLabelFlyes).height(size);
		add(tab);
		row();
		
		Table tab2 = new Table(skin);
        Image image_heart = new Image(Assets.HEART);
        tab2.add(image_heart).width(size).height(size);
        mLabelHeath = new ScoreNumber(20);
        tab2.add(mLabelHeath).height(size);
        add(tab2);
        row();
    
        Table tab3    = new Table(skin);
        Image image_door = new Image(Assets.DOOR_MINI);
        tab3.add(image_door).width(size).height(size);
        mLabelRoom = new ScoreNumber(20);
        tab3.add(mLabelRoom).height(size);
        add(tab3);
        
        row();
        
		// Width is 3*40+20 = 140 and height is 3*40 = 120.
		setSize(size*3+20, size*3);
	}
	
	public void update( int iFlies,int iHeath ,int iRoom )
	{	
        mLabelFlyes.setValue(iFlies);
        mLabelHeath.setValue(iHeath);
        mLabelRoom.setValue(iRoom);
	}
}
