/*
 * Base screen giving subclasses a public stage and an empty updateGameUI hook.
 */
package com.lanmenex.thiefofkeys.screens.util;

import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class MyScreen extends ScreenAdapter {

    public Stage stage;

    public void updateGameUI() {

    }

}
