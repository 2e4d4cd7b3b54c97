/*
 * Builds the title menu: a dungeon background with two animated fires, a bobbing title image, a
 * hero preview that cycles through three hero modes, and a Start button that slides to ActsScreen.
 * The constructor loads the saved hero mode into the static Data.HERO_MODE, then creates the
 * fires, camera and stage, and starts the menu music. Each frame, render draws the background,
 * fires, medal icon, medal count and settings icon with game.batch through the camera, then acts
 * and draws the stage on top. incr and count drive the title bobbing and the label fade, and
 * dialog keeps the last opened dialog so a touch can hide it.
 */
package com.lanmenex.thiefofkeys.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.lanmenex.thiefofkeys.MyGame;
import com.lanmenex.thiefofkeys.data.Acts;
import com.lanmenex.thiefofkeys.data.App;
import com.lanmenex.thiefofkeys.data.Armory;
import com.lanmenex.thiefofkeys.data.Assets;
import com.lanmenex.thiefofkeys.data.Data;
import com.lanmenex.thiefofkeys.data.Medal;
import com.lanmenex.thiefofkeys.listviews.ActsScreen;
import com.lanmenex.thiefofkeys.screens.util.DialogMessage;
import com.lanmenex.thiefofkeys.screens.util.MyScreen;
import com.lanmenex.thiefofkeys.sprites.Fire;
import com.lanmenex.thiefofkeys.sprites.util.ChangeArmor;
import com.lanmenex.thiefofkeys.transitions.TransitionManager;
import com.lanmenex.thiefofkeys.transitions.TransitionType;

public class MainMenuScreen extends MyScreen {
    MyGame game;
    Assets assets;
    
    OrthographicCamera camera;
    Array<Fire> fireList;

    /**
     * Pixels the title moves per frame; render flips its sign to reverse direction, and the label
     * fade reuses it.
     */
    float incr = 0.1f;
    /**
     * Frames since the last reversal of incr.
     */
    int count = 0;

    Image imageHero;
    Image imageTitle;
    /**
     * Last dialog opened from the settings or medal icon; render hides it on a later touch.
     */
    Dialog dialog;
    /**
     * Armor level, capped at 10, used to pick the hero icon.
     */
    int armorLevel;

    public MainMenuScreen(MyGame game) {
        this.game = game;
        this.assets = game.assets;
        // Data.HERO_MODE is static, so the saved choice is loaded here; the Start listener and
        // changeCharacter read it later.
        Data.HERO_MODE = game.data.getCharacterHeroMode();
        createFire();
        createCamera();
        createStage();
        Assets.play(assets.music_mainMenu);
    }

    private void createFire() {
        fireList = new Array<Fire>();
        Fire fire = new Fire(assets.fire);
        // The two fires sit at one quarter and two thirds of the width, both at mid height.
        fire.setPositionXY(App.width / 4, App.height / 2);
        fireList.add(fire);

        fire = new Fire(assets.fire);
        fire.setPositionXY(App.width * 2 / 3, App.height / 2);
        fireList.add(fire);
    }

    private void createCamera () {
        camera = new OrthographicCamera(App.width, App.height);
        camera.position.set(App.width / 2, App.height / 2, 0);
        // setToOrtho also centres the camera at (width/2, height/2), so the world spans exactly
        // App.width by App.height.
        camera.setToOrtho(false, App.width, App.height);
    }

    @Override
    public void render (float delta) {
        GL20 gl = Gdx.gl;

        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        gl.glClearColor(1,1,1,1);

        // Bob the title up and down, reversing direction every 50 frames
        if(count <= 50){
            // Moves while count runs from 0 to 50, which is 51 frames: with incr 0.1 the title
            // drops 5.1 px. The else frame then flips incr to -0.1 and the title climbs back 5.1
            // px, so it oscillates without drifting.
            imageTitle.setY(imageTitle.getY() - incr);
            count++;
        }else{
            incr = -incr;
            count = 0;
        }

        Actor a = stage.getRoot().findActor("dungeonScreenLbl");
        Color c;
        if(a != null){
            c = a.getColor();
            // Alpha follows incr: with incr 0.1 it falls by about 0.0167 per frame, about 0.85
            // over 51 frames, then rises again once incr turns negative.
            c.a = c.a - (incr / 6);
            a.setColor(c);
        }

        camera.update();
        // Background and fires are drawn in the same world units as the stage's FillViewport.
        game.batch.setProjectionMatrix(camera.combined);

        game.batch.begin();
        game.batch.draw(assets.background_dungeon, 0, 0, App.width, App.height);

        drawFire(delta);
        // Sends the queued background and fire sprites before the actors are drawn through the
        // same batch.
        game.batch.flush();

        // Looks up actors by the names set in createStage; renaming either one makes findActor
        // return null and this line throw.
        stage.getRoot().findActor("gold_medal").draw(game.batch, 1f);
        // Draws the gold-medal count as text near the top-right corner, just right of the medal
        // icon placed at width - 128.
        assets.font32.draw(game.batch, "" + Acts.countGoldMedals(game), App.width - 70, App.height - 22);
        stage.getRoot().findActor("icon_settings").draw(game.batch, 1f);

        game.batch.end();

        // Caps the step at 1/30 s so a slow frame does not make the stage actions jump.
        stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
        stage.draw();

        if(Gdx.input.justTouched() && dialog != null){
            dialog.hide();
        }

    }

    /**
     * Must run between batch.begin and batch.end: each fire advances its animation by delta and
     * then draws into the open batch.
     */
    private void drawFire(float delta) {
        for(Fire fire: fireList){
            fire.update(delta);
            fire.draw(game.batch);
        }
    }

    public void createStage(){
        // FillViewport scales the fixed App.width by App.height world to fill the screen and may
        // crop an edge. Setting the stage as input processor sends touches to its listeners.
        stage = new Stage(new FillViewport(App.width, App.height));
        Gdx.input.setInputProcessor(stage);

        Image image_config = new Image(assets.icon_settings_main);
        image_config.setName("icon_settings");
        image_config.setSize(50, 50);
        image_config.setPosition(64, App.height - 64);
        stage.addActor(image_config);
        image_config.addListener(new ClickListener(){
            @Override
            public void clicked (InputEvent event, float x, float y) {
                // Each click builds a new Dialog and replaces the stored reference, so render only
                // ever hides the latest one.
                dialog = new Dialog("", game.assets.skin, "dialog");
                DialogMessage.showSettingsDialog(dialog, "Settings", game, stage);
            }
        });

        Image gold_medal = new Image(assets.gold_medal);
        gold_medal.setName("gold_medal");
        gold_medal.setSize(50, 50);
        gold_medal.setPosition(App.width - 128, App.height - 64);
        stage.addActor(gold_medal);
        gold_medal.addListener(new ClickListener(){
            @Override
            public void clicked (InputEvent event, float x, float y) {
                dialog = new Dialog("", game.assets.skin, "dialog");
                DialogMessage.showGroupMedals(dialog, game, stage);
            }
        });

        final TextButton dungeonScreenBtn = new TextButton(" Start ", assets.skin_alpha25);
        dungeonScreenBtn.setName("dungeonScreenBtn");

        dungeonScreenBtn.addListener(new ChangeListener(){
            public void changed (ChangeEvent event, Actor actor) {

                // Normal and princess modes go straight to ActsScreen; skeleton mode also checks
                // the gold-medal count against Medal.UNBLOCK_SKELETON. Any other HERO_MODE value
                // does nothing.
                switch(Data.HERO_MODE){
                    case ChangeArmor.HERO_NORMAL_MODE:{
                        TransitionManager tm = new TransitionManager(game, stage);
                        tm.fadeScreens(TransitionType.SLIDE_RIGHT_LEFT, new ActsScreen(game));
                        break;
                    }
                    case ChangeArmor.HERO_PRINCESS_MODE:{
                        TransitionManager tm = new TransitionManager(game, stage);
                        tm.fadeScreens(TransitionType.SLIDE_RIGHT_LEFT, new ActsScreen(game));
                        break;
                    }
                    case ChangeArmor.HERO_SKELETON_MODE:{
                        // This mode needs 12 gold medals to be unlocked
                        if(Acts.countGoldMedals(game) < Medal.UNBLOCK_SKELETON){
                            // When too few medals have been earned, a message is shown and the
                            // screen stays put.
                            game.dialog.showMedalsDialog(stage, Medal.UNBLOCK_SKELETON, assets);
                        }else{
                            TransitionManager tm = new TransitionManager(game, stage);
                            tm.fadeScreens(TransitionType.SLIDE_RIGHT_LEFT, new ActsScreen(game));
                        }
                        break;
                    }
                }
            }
        });

        Label dungeonScreenLbl = new Label("Touch screen", game.assets.skin);
        dungeonScreenLbl.setName("dungeonScreenLbl");

        armorLevel = game.data.getArmorLevel();

        // Caps the level, so a saved 14 becomes 10; values of 10 or less pass through unchanged.
        if(armorLevel >= 10){
            armorLevel = 10;
        }

        TextureRegion textureArmor = Armory.getIconArmor(assets, armorLevel);

        imageHero = new Image(textureArmor);
        imageHero.setName("imageHero");
        // Adding it to row2 later moves it from the stage root into that table; the name still
        // lets findActor find it under the root.
        stage.addActor(imageHero);

        TextureRegion textureTitle = new TextureRegion(assets.title);
        imageTitle = new Image(textureTitle);
        imageTitle.setName("imageTitle");

        Button leftBtn = new Button(assets.skin_alpha25);
        Image leftImg = new Image(assets.icon_left);
        leftImg.setSize(51,51);

        leftBtn.add(leftImg);
        leftBtn.addListener(new ChangeListener(){
            @Override
            public void changed (ChangeEvent event, Actor actor) {
                changeCharacter(LEFT);
            }
        });

        Button rightBtn = new Button(assets.skin_alpha25);
        Image rightImg = new Image(assets.icon_right);
        rightImg.setSize(51,51);
        rightBtn.add(rightImg);

        rightBtn.addListener(new ChangeListener(){
            @Override
            public void changed (ChangeEvent event, Actor actor) {
                changeCharacter(RIGHT);
            }
        });

        Table layout = new Table();
        layout.setFillParent(true);
        layout.setPosition(0, 0);
        layout.pad(10, 25, 10, 25);
        stage.addActor(layout);

        // Start button width, height and spacing in world units.
        int btnW = 150, btnH = 70, btnS = 5;

        Table row1 = new Table();

        Table row2 = new Table();
        row2.add(imageTitle).size(402, 249).row();
        row2.add(imageHero).size(128).pad(btnS, 0, btnS, 0);
        row2.align(Align.center);

        Table row3 = new Table();
        // The arrow buttons are 51 units square with 60 units of side padding, placed either side
        // of Start.
        row3.add(leftBtn).size(51).align(Align.left).pad(10, 60, 10, 60);
        row3.add(dungeonScreenBtn).size(btnW, btnH).pad(btnS);
        row3.add(rightBtn).size(51).align(Align.left).pad(10, 60, 10, 60);

        // Two rows: title and hero on top, arrows and Start below, each stretched to fill its
        // cell.
        layout.add(row2).pad(10, 5, 5, 5).fill().row();
        layout.add(row3).pad(5, 5, 10, 5).align(Align.center).fill();

    }

    /**
     * Direction codes passed to changeCharacter by the arrow listeners.
     */
    final int LEFT = 0, RIGHT = 1;

    private void changeCharacter(final int direction) {
        Assets.play(assets.sound_tack);
        int heroMode = Data.HERO_MODE;
        // Cycle through the three hero modes
        switch(direction){
            case LEFT:
                // Adding 2 mod 3 steps back one mode with wrap-around: 0 becomes 2, and 2 becomes
                // 1. RIGHT adds 1, so 2 becomes 0. This keeps results in 0–2 for non-negative
                // modes.
                heroMode = (Data.HERO_MODE + 2) % 3;
                break;
            case RIGHT:
                heroMode = (Data.HERO_MODE + 1) % 3;
                break;
        }

        game.data.setCharacterHeroMode(heroMode);

        // Armor level is read again after the new mode is saved, then capped at 10 as in
        // createStage.
        this.armorLevel = game.data.getArmorLevel();

        if(armorLevel >= 10){
            armorLevel = 10;
        }

        // Replaces only the drawable, so the image keeps its table cell size and position.
        imageHero.setDrawable(new Image(Armory.getIconArmor(assets, armorLevel)).getDrawable());

        // Logs the hero image position, found by name, under the tag "row2".
        float x = stage.getRoot().findActor("imageHero").getX();
        float y = stage.getRoot().findActor("imageHero").getY();
        Gdx.app.log("row2", x + ", " + y);

        // A 0.05 s fade out followed by a 0.05 s fade in, marking the change with a 0.1 s flicker.
        imageHero.addAction(Actions.sequence(Actions.alpha(0, 0.05f), Actions.alpha(1, 0.05f)));

    }

    @Override
    public void resize (int width, int height) {
        // Passing true recentres the stage camera on the world after the resize.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void dispose () {
        // Disposing the stage also frees the batch it created for itself.
        stage.dispose();
    }

}
