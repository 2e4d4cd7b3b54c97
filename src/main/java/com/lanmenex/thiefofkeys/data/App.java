/*
 * Static values read across the game. The width and height fix both the window and every camera,
 * and the mutable TEST_MODE is global state, so tests reset it before each game.
 */
package com.lanmenex.thiefofkeys.data;

/**
 * Application-wide constants: the fixed world size and the test-mode switch.
 */
public class App {

    /**
     * World size of every camera and FillViewport. The layouts are made for this landscape size.
     */
    public static final int width = 800;
    public static final int height = 480;

    /**
     * Shows the TestMode and Garden buttons in the settings dialog. Only the desktop launcher sets
     * it, when started with the argument "test".
     */
    public static boolean TEST_MODE = false;
}
