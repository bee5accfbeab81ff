/*
 * Builds an ImageButton style from one skin region, with the plain picture when up and a
 * light-grey tinted copy when pressed.
 */
package com.zalrivel.spidy.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.zalrivel.spidy.res.Assets;

/**
 * A picture button drawn from the MAINSKIN region of its name. While pressed the picture is
 * shifted and darkened.
 */
public class OffsetButton extends ImageButton {

    private static final float OFFSET = 3;

    public OffsetButton(String name) {
        super(style(name));
        // Growing the image cell stretches the picture over the whole button once its size is set.
        getImageCell().grow();
    }

    public OffsetButton(String name, float width, float height) {
        this(name);
        setSize(width, height);
    }

    private static ImageButtonStyle style(String name) {
        ImageButtonStyle style = new ImageButtonStyle();
        style.imageUp = Assets.MAINSKIN.getDrawable(name);
        style.imageDown = Assets.MAINSKIN.newDrawable(name, Color.LIGHT_GRAY);
        style.pressedOffsetX = OFFSET;
        // Y grows upward, so the negative offset moves the pressed picture 3 units down while X
        // moves it 3 units right.
        style.pressedOffsetY = -OFFSET;
        return style;
    }
}
