/*
 * Shows one upgradable power as a framed card with its name, picture, description, a read-only
 * level slider, a plus button that buys the next level, and labels for the bonus and the next
 * level's cost. The click handler changes the shared PowerType and the game's score but updates no
 * widget itself. render must be called afterwards, for example each frame, to move the slider and
 * refresh the labels.
 */
package com.zalrivel.spidy.view;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zalrivel.spidy.logik.SpidyGame;
import com.zalrivel.spidy.menu.PowersMenu;
import com.zalrivel.spidy.objects.PowerType;
import com.zalrivel.spidy.res.Assets;

public class PowerView extends Table {

	public PowerType mPowerType;
	private Slider slider;

	private LabelWithShadow lvlCost, mLabelBonus;

	public PowerView(Skin skin, PowerType powertype, final SpidyGame game, final PowersMenu powersMenu) {
		super(skin);
		mPowerType = powertype;
		setBackground(skin.getDrawable("ramka"));
		Table tab = new Table(Assets.MAINSKIN);
		Image image = new Image(skin.getDrawable(mPowerType.img));
		LabelWithShadow title = new LabelWithShadow(mPowerType.name);
		tab.add(title).colspan(4).center().pad(5);
		tab.row();
		tab.add(image).width(90).height(80);
		LabelWithShadow disc = new LabelWithShadow(mPowerType.disc);
		disc.setAlignment(Align.center);
		disc.setWrap(true);
		disc.setFontScale(0.75f);
		tab.add(disc).colspan(3).pad(5).left().fill().width(300);
		tab.row();
		slider = new Slider(0, mPowerType.levels, 1, false, skin);
		Slider.SliderStyle style = new Slider.SliderStyle(skin.getDrawable("slider_bar"),skin.getDrawable("slider_but"));
		slider.setStyle(style);
		// With touch disabled the slider only displays the level, and render sets its value.
		slider.setTouchable(Touchable.disabled);
		tab.add(slider).width(250).height(60).colspan(3).right();
		OffsetButton ip = new OffsetButton("plus", 50, 50);
		ip.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The next level costs levelCost times the new level. With levelCost 10 and level
				// 2 this needs 30, and after the increment it deducts 10*3 = 30. At the top level
				// the score check can pass while the inner check blocks the purchase, so nothing
				// happens and no toast shows.
				if (game.getStatistic().AviableScore >= (mPowerType.level + 1) * mPowerType.levelCost) {
					if (mPowerType.level < mPowerType.levels) {
						mPowerType.level++;
						game.getStatistic().AviableScore -= mPowerType.levelCost * mPowerType.level;
					}
				} else
					powersMenu.showToast("Need more flyes");
			}
		});
		tab.add(ip).width(50).height(50).pad(5);
		tab.row();
		mLabelBonus = new LabelWithShadow(""); //$NON-NLS-1$
		mLabelBonus.setFontScale(0.5f);
		lvlCost = new LabelWithShadow("" + mPowerType.levelCost * mPowerType.level);
		tab.add(mLabelBonus).colspan(3).center();
		tab.add(lvlCost).center();
		tab.row();
		add(tab).pad(5);
	}

	public void addToTable(Table table) {
		table.add(this).pad(20).height(300).width(500);
	}
	
	

	public void render() {
		slider.setValue(mPowerType.level);
		if (!mPowerType.valueName.equals("")){ //$NON-NLS-1$
			// valueName serves as a format pattern whose %s receives level*levelValue written with
			// two decimals.
			mLabelBonus.setText(String.format(mPowerType.valueName, String.format("%.2f", mPowerType.level*mPowerType.levelValue))); //$NON-NLS-1$
		}
		if (mPowerType.level+1>mPowerType.levels)
			lvlCost.setText("Max"); //$NON-NLS-1$
		else 
			lvlCost.setText(""+mPowerType.levelCost*(mPowerType.level+1)); //$NON-NLS-1$
	}
}
