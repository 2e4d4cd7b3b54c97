/*
 * Shows a test layout: a centred header, an empty scrollable table filling the middle, and a
 * footer with a button that fades back to the main menu. The constructor builds the stage and
 * takes input, render clears to light grey and draws the stage, and resize updates the viewport.
 */
package com.lanmenex.thiefofkeys.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.lanmenex.thiefofkeys.MyGame;
import com.lanmenex.thiefofkeys.data.App;
import com.lanmenex.thiefofkeys.data.Assets;
import com.lanmenex.thiefofkeys.screens.util.MyScreen;
import com.lanmenex.thiefofkeys.transitions.TransitionManager;
import com.lanmenex.thiefofkeys.transitions.TransitionType;

public class TestScreen extends MyScreen {
    MyGame game;
    Assets assets;

    Table scrollTable;
    ScrollPane scroller;
    Label header;
    Table footer;
    Table layout;

    public TestScreen(MyGame game){
        this.game = game;
        this.assets = game.assets;

        stage = new Stage(new FillViewport(App.width, App.height));
        Gdx.input.setInputProcessor(stage);

        // The table starts empty; any rows added to it would scroll inside scroller.
        scrollTable = new Table();
        scroller = new ScrollPane(scrollTable);

        header = new Label("TEST SCREEN", assets.skin);
        header.setName("header");
        header.setAlignment(Align.center);
        header.setWrap(true);

        footer = new Table(assets.skin);
        footer.setName("footer");

        Button mainMenuBtn = new TextButton("main", assets.skin);
        mainMenuBtn.addListener(new ChangeListener(){
            @Override
            public void changed (ChangeEvent event, Actor actor) {
                goToMainMenu();
            }
        });
        // A 64-unit square button; expand plus right alignment pushes it to the footer's right
        // edge.
        footer.add(mainMenuBtn).size(64).expand().align(Align.right);

        layout = new Table();
        layout.setFillParent(true);
        layout.pad(10);
        layout.add(header).pad(5).fill().align(Align.center).row();
        // Only this row expands, so the scroller takes all the height left between the header and
        // the footer.
        layout.add(scroller).pad(5).fill().expand().align(Align.center).row();
        layout.add(footer).pad(5).fill().align(Align.center).row();
        layout.setName("list_items");

        stage.addActor(layout);

    }

    @Override
    public void render(float delta) {
        GL20 gl = Gdx.gl;
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        gl.glClearColor(0.8f, 0.8f, 0.8f, 1);
        // Caps the step at 1/30 s so a long frame does not make stage actions jump.
        stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
        stage.draw();
    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    private void goToMainMenu() {
        TransitionManager tm = new TransitionManager(game, stage);
        // A new MainMenuScreen is built here, and its constructor reloads the hero mode and takes
        // over input.
        tm.fadeScreens(TransitionType.FADE, new MainMenuScreen(game));
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }
}
