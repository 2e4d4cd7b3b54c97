/*
 * Builds the shared batch, asset holder, saved data and dialog once in create, which must run
 * before any screen is shown, then starts at the presentation screen; dispose releases them again.
 */
package com.lanmenex.thiefofkeys;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lanmenex.thiefofkeys.data.App;
import com.lanmenex.thiefofkeys.data.Assets;
import com.lanmenex.thiefofkeys.data.Data;
import com.lanmenex.thiefofkeys.screens.util.DialogMessage;
import com.lanmenex.thiefofkeys.transitions.Presentation;

/**
 * The game: owns the batch, assets, saved data and dialogs that every screen shares, and opens the
 * presentation screen.
 */
public class MyGame extends Game {

    /**
     * Sound switch read by Assets.play and written by Data.setSound.
     */
    public static boolean isSound = true;

    public SpriteBatch batch;
    public Assets assets;
    public Data data;
    public DialogMessage dialog;

    public int width = App.width;
    public int height = App.height;

    @Override
    public void create() {
        batch = new SpriteBatch();
        assets = new Assets();
        data = new Data();
        dialog = new DialogMessage();
        // Read after Data exists, so the static flag starts from the stored choice and not from
        // its default.
        isSound = data.isSoundOn();
        setScreen(new Presentation(this));
    }

    /**
     * The fonts live outside the asset manager, so they are released one by one.
     */
    @Override
    public void dispose() {
        // The base dispose hides the current screen first, before the batch and assets it draws
        // with are released.
        super.dispose();
        batch.dispose();
        assets.manager.dispose();
        assets.font18.dispose();
        assets.font32.dispose();
        assets.font64.dispose();
        assets.fontDefault.dispose();
    }
}
