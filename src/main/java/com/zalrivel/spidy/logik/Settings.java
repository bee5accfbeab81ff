/*
 * Static settings shared across screens. Music and Sounds start at zero until assigned.
 */
package com.zalrivel.spidy.logik;

/**
 * Global game settings.
 */
public class Settings {

    public static float Music;
    public static float Sounds;
    public static float NetHelpOpacity = 0.5f;
    public static boolean Intro = true;
}
