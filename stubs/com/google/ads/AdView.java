/*
 * Stand-in for AdMob's AdView (ad service, not rebuilt): a plain banner view that loads nothing;
 * its text and colours come from the layout.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
