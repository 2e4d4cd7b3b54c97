/*
 * Plays the opening title card, with the game name, a hero icon and a subtitle fading in and out,
 * then moves on to MainMenuScreen. The card is a scene2d table whose action sequence ends with the
 * screen change, so no input handling or timer code is needed.
 */
package com.lanmenex.thiefofkeys.transitions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.lanmenex.thiefofkeys.MyGame;
import com.lanmenex.thiefofkeys.data.App;
import com.lanmenex.thiefofkeys.data.Assets;
import com.lanmenex.thiefofkeys.screens.MainMenuScreen;
import com.lanmenex.thiefofkeys.screens.util.MyScreen;

public class Presentation extends MyScreen
{
    float fadeIn = 1.2f;
    float fadeOut = 0.2f;
    MyGame game;
    Assets assets;
    Label title;
    Label title2;
    Image image;
    Table layout;

    public Presentation( MyGame game )
    {
        this.game = game;
        this.assets = game.assets;
        assets.stopMusic();
        this.stage = new Stage( new FillViewport( App.width, App.height ) );
        Gdx.input.setInputProcessor( stage );
        title = new Label( "Thief of keys", assets.skin );
        title.setAlignment( Align.center );
        title2 = new Label( "The adventure begins", assets.skin );
        title2.setAlignment( Align.center );
        // Wrapped in a TextureRegion so the Image shows the whole texture.
        image = new Image( new TextureRegion( assets.icon_hero_level03 ) );
        layout = new Table();
        layout.setColor( new Color( 1.0f, 1.0f, 1.0f, 0.2f ) );
        layout.setFillParent( true );
        layout.add( title ).row();
        layout.add( image ).size( 128 ).row();
        layout.add( title2 ).row();
        // Callback
        Action actionFadeIn = Actions.color( new Color( 1.0f, 1.0f, 1.0f, 1.00f ), fadeIn );
        Action actionFadeOut = Actions.color( new Color( 1.0f, 1.0f, 1.0f, 0.0f ), fadeOut );
        Action actionMainMenu = new CallbackMainMenu();
        // Fades in over 1.2 s from 20% alpha, fades out over 0.2 s, then switches to the main
        // menu.
        SequenceAction sequence = new SequenceAction( actionFadeIn, actionFadeOut, actionMainMenu );
        layout.addAction( sequence );
        this.stage.addActor( layout );
    }

    @Override
    public void render( float delta )
    {
        GL20 gl = Gdx.gl;
        gl.glClear( GL20.GL_COLOR_BUFFER_BIT );
        gl.glClearColor( 1f, 1f, 1f, 1 );
        layout.setTransform( true );
        // Stage time per frame is capped at 1/30 s so a slow first frame cannot skip the fade.
        stage.act( Math.min( Gdx.graphics.getDeltaTime(), 1 / 30f ) );
        stage.draw();
    }

    public class CallbackMainMenu extends Action
    {
        public CallbackMainMenu() { }

        @Override
        public boolean act( float delta )
        {
            TransitionManager tm = new TransitionManager( game, stage );
            // This overload leaves disposeStage at its default of true. Unlike the act screens,
            // this stage is therefore disposed after the switch.
            tm.fadeScreens( TransitionType.FADE, new MainMenuScreen( game ) );
            return true;
        }
    }


}
