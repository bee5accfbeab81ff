/*
 * Lists info entries in a scrolling table over a grey-tinted background, with a header image and a
 * back button. onShow shows a bottom banner ad, adds the flies atlas to the shared skin, and
 * builds one InfoView per entry from SpidyGame's InfoAll into a table inside a ScrollPane. The
 * button, Back and Escape all return to the main menu, and onDispose frees the atlas.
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
import com.zalrivel.spidy.logik.SpidyGame;
import com.zalrivel.spidy.objects.InfoDao;
import com.zalrivel.spidy.res.Assets;
import com.zalrivel.spidy.view.InfoView;
import com.zalrivel.spidy.view.OffsetButton;

public class InfoMenu extends BaseMenuSceen {

	private SpidyGame mGame;
	private TextureAtlas mAtlasFlyes;
	private Skin mSkin;

	public InfoMenu(SpidyGame spidyGame) {
		mGame = spidyGame;
	}

	@Override
	protected void onRender(float delta) {

	}

	@Override
	protected void onShow() {

		// The second argument asks for the banner at the bottom.
		mGame.showAdMob(true, true);

		mAtlasFlyes = new TextureAtlas(Gdx.files.internal("ui/flyes.atlas"));
		// mSkin is the shared skin itself, so the flies atlas regions are added to
		// Assets.MAINSKIN.
		mSkin = Assets.MAINSKIN;
		// This runs before the drawable lookups and the InfoView construction below, so the atlas
		// regions can be found through the skin they use.
		mSkin.addRegions(mAtlasFlyes);

		Table main = new Table(mSkin);
		main.setFillParent(true);
		main.setBackground(mSkin.getDrawable("main_bg"));
		main.setColor(Color.GRAY);

		Table tableStats = new Table(Assets.MAINSKIN);
		ScrollPane scroller = new ScrollPane(tableStats);

		InfoView iv;

		// Each InfoView appends its own rows to tableStats; an empty list leaves the scroller
		// empty.
		for (InfoDao i : mGame.getInfoAll().getInfoList()) {
			iv = new InfoView(mSkin, i);
			iv.addToTable(tableStats);
		}

		main.add(scroller);
		stage.addActor(main);

		Image header = new Image(mSkin.getDrawable("spider_info"));
		header.setSize(300, 80);
		// Centred on the top edge: with a 300 px width and UI_WIDTH of 800, x = 400 - 150 = 250.
		header.setPosition(UI_WIDTH / 2 - header.getWidth() / 2, UI_HEIGHT - header.getHeight());
		stage.addActor(header);

		OffsetButton back = new OffsetButton("back", 80, 80);
		back.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				mGame.startMainMenu();

			}

		});
		back.setPosition(0, UI_HEIGHT - 80);
		stage.addActor(back);

	}

	@Override
	protected void onDispose() {
		// Only the atlas is owned by this screen, so it is the only thing released.
		mAtlasFlyes.dispose();
	}

	@Override
	protected void onKeyDown(int keyCode) {
		if (keyCode == Keys.BACK || keyCode == Keys.ESCAPE) {
			mGame.startMainMenu();
		}

	}

}
