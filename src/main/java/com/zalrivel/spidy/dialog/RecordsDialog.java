/*
 * Shows the text from stat.getRecords() in a scrollable label. A back button hides the dialog, and
 * an fb button hands the records text to game.sendToFBrun. The label is filled once in the
 * constructor, so later record changes appear only in a newly built dialog. The fb button,
 * however, calls getRecords again at click time.
 */
package com.zalrivel.spidy.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zalrivel.spidy.logik.SpidyGame;
import com.zalrivel.spidy.objects.Statistic;
import com.zalrivel.spidy.res.Assets;
import com.zalrivel.spidy.view.LabelWithShadow;
import com.zalrivel.spidy.view.OffsetButton;

public class RecordsDialog extends Dialog {
    /**
     * Java's default false until show or hide changes it.
     */
    public boolean isShow;

    public RecordsDialog(final Statistic stat,final SpidyGame game)
    {
        super("", Assets.MAINSKIN);
        setSize(500,300);
        setBackground(Assets.MAINSKIN.getDrawable("ramka"));

        Table tableStats = new Table(Assets.MAINSKIN);
        LabelWithShadow score = new LabelWithShadow(stat.getRecords());
        tableStats.add(score);

        ScrollPane scroller = new ScrollPane(tableStats);
        // The scroll pane has a fixed 300-pixel height and fills the width, so a long records text
        // scrolls instead of growing the dialog.
        add(scroller).pad(0).fillX().height(300);
        row();


        Table tab = new Table();

        OffsetButton back = new OffsetButton("back");
        back.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y) {
                hide();
            }
        });

        OffsetButton FBBtn = new OffsetButton("fb");
        FBBtn.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y) {
                game.sendToFBrun(stat.getRecords());
            }
        });
        // Both buttons sit in one row as 60 by 60 cells, back first.
        tab.add(back).colspan(2).width(60).height(60);
        tab.add(FBBtn).colspan(2).width(60).height(60);

        add(tab).expandX().pad(10).colspan(2);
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
