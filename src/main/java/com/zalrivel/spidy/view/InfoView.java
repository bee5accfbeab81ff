/*
 * Builds a framed info card from an InfoDao: a 70x70 picture on the left and, beside it, a nested
 * table with the dao's name as a scaled, centred title above its wrapped text. addToTable then
 * places the finished card in a parent table at a fixed 500x300 size.
 */
package com.zalrivel.spidy.view;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.zalrivel.spidy.objects.InfoDao;
import com.zalrivel.spidy.res.Assets;

public class InfoView extends Table {	
		
		public InfoView(Skin skin,final InfoDao dao) {
			super(skin);
			setBackground(skin.getDrawable("ramka"));
			Image image = new Image(skin.getDrawable(dao.img));
			add(image).width(70).height(70).pad(10).left();
			Table tab = new Table(Assets.MAINSKIN);
			LabelWithShadow title = new LabelWithShadow(dao.name);
			title.setScale(1.5f);
			title.setAlignment(Align.center);
			tab.add(title).pad(5);
			tab.row();
			LabelWithShadow disc = new LabelWithShadow(dao.text);
			disc.setWrap(true);
			disc.setAlignment(Align.center);
			tab.add(disc).pad(5).left().fill().width(300).colspan(2);
			tab.row();
			add(tab).pad(20).width(300);
		}		
		
		public void addToTable(Table table) {
			table.add(this).pad(10).height(300).width(500);
		}
	}
