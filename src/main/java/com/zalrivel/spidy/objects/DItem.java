/*
 * Names an atlas region and the width and height to draw it at.
 */
package com.zalrivel.spidy.objects;

public class DItem {

    public String name;
    public int height;
    public int width;

    public DItem(String n, int w, int h) {
        name = n;
        height = h;
        width = w;
    }

}
