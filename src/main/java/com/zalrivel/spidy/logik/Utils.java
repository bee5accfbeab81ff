/*
 * Holds static geometry helpers for the screens, with no state.
 */
package com.zalrivel.spidy.logik;

import com.badlogic.gdx.math.Rectangle;

/**
 * Small helpers for the screens.
 */
public class Utils {

    /**
     * True when the point lies inside the rectangle or on its edge.
     */
    public static boolean pointInRectangle(Rectangle r, float x, float y) {
        // All four bounds are inclusive, so a point exactly on the right or top edge counts.
        return r.x <= x && x <= r.x + r.width && r.y <= y && y <= r.y + r.height;
    }
}
