/*
 * Draws the label twice from one font cache: first in translucent black, moved by SHADOW_OFFSET,
 * then in its own colour at its real position, so the text lies over its shadow.
 */
package com.zalrivel.spidy.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zalrivel.spidy.res.Assets;

/**
 * A label whose text casts a dark shadow down and to the right, over its background.
 */
public class LabelWithShadow extends Label {

    private static final float SHADOW_OFFSET = 2;
    /**
     * Reused for both tints on every frame, so drawing allocates no colours.
     */
    private final Color mTint = new Color();

    public LabelWithShadow(CharSequence text) {
        super(text, Assets.MAINSKIN);
    }

    public LabelWithShadow(CharSequence text, LabelStyle style) {
        super(text, style);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Lays the text out first, so the font cache holds the current text before it is tinted
        // and moved.
        validate();
        Color color = getColor();
        float alpha = color.a * parentAlpha;
        if (getStyle().background != null) {
            batch.setColor(color.r, color.g, color.b, alpha);
            getStyle().background.draw(batch, getX(), getY(), getWidth(), getHeight());
        }
        BitmapFontCache cache = getBitmapFontCache();
        // The shadow gets 60% of the label's effective alpha: a half-faded label in an opaque
        // parent has alpha 0.5, which gives the shadow an alpha of 0.3.
        cache.tint(mTint.set(0, 0, 0, 0.6f * alpha));
        cache.setPosition(getX() + SHADOW_OFFSET, getY() - SHADOW_OFFSET);
        cache.draw(batch);
        // The text's tint is the label colour at the combined alpha, times the style's font colour
        // when one is set.
        mTint.set(color).a = alpha;
        if (getStyle().fontColor != null) {
            mTint.mul(getStyle().fontColor);
        }
        cache.tint(mTint);
        cache.setPosition(getX(), getY());
        cache.draw(batch);
    }
}
