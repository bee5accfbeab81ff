/*
 * A reusable info popup. showInfo looks up an entry by name in the game's info collection, copies
 * the entry's name, image and text into the title, image and body labels built once in the
 * constructor, and then shows the dialog. A click anywhere on the dialog hides it, which matches
 * the tap prompt. isShow follows whichever of show or hide ran last.
 */
package com.zalrivel.spidy.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zalrivel.spidy.logik.SpidyGame;
import com.zalrivel.spidy.objects.InfoDao;
import com.zalrivel.spidy.res.Assets;
import com.zalrivel.spidy.view.LabelWithShadow;

public class InfoDialog extends Dialog {


    public boolean isShow = false;

    private SpidyGame mGame;
    private Image mImage;
    private LabelWithShadow mTitle;
    private LabelWithShadow mInfo;

    public InfoDialog(SpidyGame game)
    {
        super("", Assets.MAINSKIN);
        setSize(400,300);
        mGame = game;
        setBackground(Assets.MAINSKIN.getDrawable("ramka"));

        Table tableStats = new Table(Assets.MAINSKIN);
        mImage = new Image();
        mTitle = new LabelWithShadow("");
        mInfo = new LabelWithShadow("");
        // Wrapping, together with the 300-pixel cell width below, breaks long text into centered
        // lines instead of widening the dialog.
        mInfo.setWrap(true);
        mInfo.setAlignment(Align.center);
        LabelWithShadow tap = new LabelWithShadow("Tap to continue!");

        tableStats.add(mTitle).center();
        tableStats.row();
        tableStats.add(mImage).height(80).width(80).center();
        tableStats.row();
        tableStats.add(mInfo).center().width(300).fill();
        tableStats.row();
        tableStats.add(tap).center();
        tableStats.row();
        ScrollPane scroller = new ScrollPane(tableStats);
        add(scroller).pad(10).minWidth(300);
        row();


        Table tab = new Table();

        // The listener is on the dialog itself, so a click on the text, the image or the prompt
        // hides it; the dialog has no buttons.
        addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y) {
                hide();
            }
        });

        add(tab).expandX().pad(10).colspan(2);
    }

    /**
     * Returns false and leaves the dialog hidden when no entry matches name. Otherwise it refills
     * every widget from the entry and returns true, so one instance can serve any number of
     * entries. info.img names a drawable in the main skin.
     */
    public boolean showInfo(String name, Stage stage)
    {
        boolean res = false;
        InfoDao info = mGame.getInfoAll().getInfo(name);
        if (info != null)
        {
            res = true;
            mTitle.setText(info.name);
            mImage.setDrawable(Assets.MAINSKIN.getDrawable(info.img));
            mInfo.setText(info.text);
            show(stage);
        }
        return res;
    }


    @Override
    public Dialog show(Stage stage) {
        isShow = true;
        return super.show(stage);
    }

    @Override
    public void hide() {
        isShow = false;
        super.hide();
    }

}
