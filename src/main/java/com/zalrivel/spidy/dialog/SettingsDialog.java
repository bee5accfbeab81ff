/*
 * A settings panel whose widgets write straight into static fields of Settings. It has three
 * sliders for help opacity, sounds and music, a check box for Intro, and a button that calls reset
 * on the game's info collection. Each widget takes its starting value from Settings when the
 * dialog is built, so a change made elsewhere afterwards is not shown. The back button only hides
 * the dialog.
 */
package com.zalrivel.spidy.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.zalrivel.spidy.logik.Settings;
import com.zalrivel.spidy.logik.SpidyGame;
import com.zalrivel.spidy.res.Assets;
import com.zalrivel.spidy.view.LabelWithShadow;
import com.zalrivel.spidy.view.OffsetButton;

public class SettingsDialog extends Dialog {

    /**
     * Cell size for each label and slider; each of them takes two of the table's four columns.
     */
    private int MENU_ITEM_WIDTH = 170;
    private int MENU_ITEM_HEIGHT = 60;

    public boolean isShow = false;
    private Skin mSkin;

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

    public SettingsDialog(final SpidyGame game)
    {
        super("", Assets.MAINSKIN);
        mSkin = Assets.MAINSKIN;
        setBackground(mSkin.getDrawable("ramka"));
        // One style is shared by all three sliders, with slider_bar as the track and slider_but as
        // the knob.
        Slider.SliderStyle style = new Slider.SliderStyle(mSkin.getDrawable("slider_bar"),mSkin.getDrawable("slider_but"));

        Table tab = new Table(mSkin);

        OffsetButton back = new OffsetButton("back");
        back.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y) {
                hide();
            }
        });
        // The header row is back (one column), the header (two columns) and an empty 50-pixel
        // cell. It therefore spans the same four columns as the rows below, and the header sits
        // between two equal 50-pixel cells.
        tab.add(back).height(50).width(50).center();

        Image header = new Image(mSkin.getDrawable("spider_settings"));
        tab.add(header).center().width(200).height(60).colspan(2).top();
        tab.add("").height(50).width(50).center();//Last dummy cell
        tab.row();

        LabelWithShadow helplabel = new LabelWithShadow("Help");
        helplabel.setWrap(true);
        tab.add(helplabel).width(MENU_ITEM_WIDTH).height(MENU_ITEM_HEIGHT).colspan(2);
        // The range is 0 to 1 in steps of 0.1, so the slider only yields one of eleven stepped
        // values.
        final Slider opacitySlider = new Slider(0f,1f,0.1f,false, mSkin);
        opacitySlider.setStyle(style);
        opacitySlider.setValue(Settings.NetHelpOpacity);
        // The slider's own input listener is added in its constructor and runs first, so getValue
        // here already holds the position just touched or dragged to. Writing in all three
        // callbacks keeps Settings current for the whole gesture.
        opacitySlider.addListener(new DragListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Settings.NetHelpOpacity = opacitySlider.getValue();
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
                // DragListener calls drag() only after the pointer leaves its tap square. A
                // smaller move reaches Settings on release, in touchUp().
                Settings.NetHelpOpacity = opacitySlider.getValue();
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Stores the final value after the last drag event, including moves too small to
                // start a drag.
                Settings.NetHelpOpacity = opacitySlider.getValue();
                super.touchUp(event, x, y, pointer, button);
            }
        });
        tab.add(opacitySlider).colspan(2).height(MENU_ITEM_HEIGHT).width(MENU_ITEM_WIDTH);
        tab.row();

        LabelWithShadow soundlabel = new LabelWithShadow("Sounds");
        soundlabel.setWrap(true);
        tab.add(soundlabel).width(MENU_ITEM_WIDTH).height(MENU_ITEM_HEIGHT).colspan(2);
        final Slider soundSlider = new Slider(0f,1f,0.1f,false, mSkin);
        soundSlider.setStyle(style);
        soundSlider.setValue(Settings.Sounds);
        // Same pattern as the opacity slider, feeding Settings.Sounds.
        soundSlider.addListener(new DragListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Settings.Sounds = soundSlider.getValue();
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
                Settings.Sounds = soundSlider.getValue();
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                Settings.Sounds = soundSlider.getValue();
                super.touchUp(event, x, y, pointer, button);
            }
        });
        tab.add(soundSlider).height(MENU_ITEM_HEIGHT).width(MENU_ITEM_WIDTH).colspan(2);
        tab.row();

        LabelWithShadow musiclabel = new LabelWithShadow("Music");
        musiclabel.setWrap(true);
        tab.add(musiclabel).width(MENU_ITEM_WIDTH).height(MENU_ITEM_HEIGHT).colspan(2);
        final Slider musicSlider = new Slider(0f,1f,0.1f,false, mSkin);
        musicSlider.setStyle(style);
        musicSlider.setValue(Settings.Music);
        // Same pattern for Settings.Music: a tap without a drag is stored by touchDown and again
        // by touchUp.
        musicSlider.addListener(new DragListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Settings.Music = musicSlider.getValue();                        
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
                Settings.Music = musicSlider.getValue();                        
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                Settings.Music = musicSlider.getValue();
                super.touchUp(event, x, y, pointer, button);
            }
        });
        tab.add(musicSlider).height(MENU_ITEM_HEIGHT).width(MENU_ITEM_WIDTH).colspan(2);
        tab.row();

        // Calls reset on the same info collection that InfoDialog reads from; the click does not
        // close this dialog.
        OffsetButton tutorial = new OffsetButton("r");
        tutorial.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y) {
                game.getInfoAll().reset();
            }
        });
        tab.add(tutorial).height(50).width(50).colspan(2);
        LabelWithShadow resetTutorial = new LabelWithShadow("Reset tutorial");
        tab.add(resetTutorial).colspan(2);
        tab.row();

        // Custom style: chbox is drawn when unchecked and chbox_p when checked, with the label in
        // Assets.FONT and white.
        CheckBox.CheckBoxStyle bs = new CheckBox.CheckBoxStyle(mSkin.getDrawable("chbox"),mSkin.getDrawable("chbox_p"), Assets.FONT, Color.WHITE);

        final CheckBox chIntro = new CheckBox("",Assets.MAINSKIN);
        chIntro.setStyle(bs);
        chIntro.setChecked(Settings.Intro);
        // Cell 0 of a CheckBox holds its box image, so this enlarges the box to 50 by 50. With an
        // empty label, only the box is visible.
        chIntro.getCells().get(0).size(50,50);
        // Button's own click listener toggles the checked state before this listener runs, so
        // isChecked already gives the new state.
        chIntro.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y) {
                Settings.Intro = chIntro.isChecked();
            }
        });
        tab.add(chIntro).pad(10).center().colspan(2);
        LabelWithShadow introl = new LabelWithShadow("Intro");
        tab.add(introl).colspan(2);
        tab.row();

        // The whole table is forced to 400 by 400 inside the dialog, with 5 pixels of padding
        // around it.
        add(tab).pad(5).fillX().width(400).height(400);
    }

}
