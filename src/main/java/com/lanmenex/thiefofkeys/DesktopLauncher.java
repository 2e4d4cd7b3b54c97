/*
 * Opens a desktop window at the fixed world size, capped at 60 foreground frames per second, and
 * hands control to MyGame.
 */
package com.lanmenex.thiefofkeys;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.lanmenex.thiefofkeys.data.App;

/**
 * Desktop start. The argument "test" turns on App.TEST_MODE.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        // Only the first argument is checked, so any other argument or none leaves test mode off.
        App.TEST_MODE = args.length > 0 && args[0].equals("test");

        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Dungeons");
        config.setWindowedMode(App.width, App.height);
        config.setForegroundFPS(60);
        new Lwjgl3Application(new MyGame(), config);
    }
}
