/*
 * A two-button modal for a scene2d Stage: the off button calls onMainMenu and the back button
 * calls onResume on the ConfirmInterface given to the constructor. Neither button closes the
 * dialog, so whoever implements the callbacks must call hide. isShow follows whichever of show or
 * hide ran last.
 */
package com.zalrivel.spidy.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zalrivel.spidy.res.Assets;
import com.zalrivel.spidy.view.OffsetButton;

public class ConfirmDialog extends Dialog {

    /**
     * Callbacks from the owner; each runs from a click listener while the dialog is still on the
     * stage.
     */
    public interface ConfirmInterface
    {
        public void onResume();
        public void onMainMenu();
    }

    /**
     * Only show and hide below change this flag, so removing the dialog from the stage any other
     * way leaves it true.
     */
    public boolean isShow = false;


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

    public ConfirmDialog(final ConfirmInterface inter)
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

        OffsetButton back = new OffsetButton("back");
        back.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y) {
                inter.onResume();
            }
        });

        tab2.add(power).width(100).height(100).pad(20);
        tab2.add(back).width(100).height(100).pad(20);
        tab2.row();
        add(tab2);
        setSize(240,140);
    }

}
