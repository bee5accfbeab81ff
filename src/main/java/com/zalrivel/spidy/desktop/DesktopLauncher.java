/*
 * Builds an LWJGL3 window configuration and hands a SpidyGame, made with no arguments, to the
 * LWJGL3 backend.
 */
package com.zalrivel.spidy.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.zalrivel.spidy.logik.SpidyGame;

/**
 * Starts the game on the desktop, without the Android listener, in an 800x480 window.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Spidy");
        config.setWindowedMode(800, 480);
        // The constructor runs the game loop and returns only when the window closes.
        new Lwjgl3Application(new SpidyGame(), config);
    }
}
