/*
 * A pause menu with three buttons in one row: off, settings and back. Each button forwards its
 * click to onMainMenu, onSettings or onPauseResume on the PauseInterface given to the constructor.
 * The buttons never hide the dialog themselves, so the owner decides when it closes. isShow
 * follows whichever of show or hide ran last, and only those two methods change it.
 */
package com.zalrivel.spidy.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zalrivel.spidy.res.Assets;
import com.zalrivel.spidy.view.OffsetButton;

public class PauseDialog extends Dialog {

    /**
     * Implemented by the owner; each method runs from a button's click listener while the dialog
     * is still showing.
     */
    public interface PauseInterface
    {
        public void onPauseResume();
        public void onSettings();
        public void onMainMenu();
    }

    protected Object mSettingsDialog;
    public boolean isShow = false;

    @Override
    public void hide() {
        isShow = false;
        super.hide();
    }

    @Override
    public Dialog show(Stage stage) {
        isShow = true;
        return super.show(stage);
    }

    public PauseDialog(final PauseInterface inter)
    {
        super("", Assets.MAINSKIN);
        setBackground(Assets.MAINSKIN.getDrawable("ramka"));

        Table tab2 = new Table(Assets.MAINSKIN);

        OffsetButton power = new OffsetButton("off");
        power.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y) {
                inter.onMainMenu();
            }
        });

        OffsetButton settings = new OffsetButton("settings");
        settings.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y) {
                inter.onSettings();
            }
        });

        OffsetButton back = new OffsetButton("back");
        back.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y) {
                inter.onPauseResume();
            }
        });

        // Each button gets a 100 by 100 cell with 20 pixels of padding on every side, so the row
        // is 3 × 140 = 420 pixels wide.
        tab2.add(power).width(100).height(100).pad(20);
        tab2.add(settings).width(100).height(100).pad(20);
        tab2.add(back).width(100).height(100).pad(20);
        tab2.row();
        add(tab2);
    }

}
