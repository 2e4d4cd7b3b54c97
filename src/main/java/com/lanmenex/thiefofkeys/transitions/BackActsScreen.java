/*
 * Shows a short dungeon interlude before returning to the acts list. A door plays its opening
 * animation over a dimmed dungeon background while a title table fades in. Once the fade
 * completes, a nested action switches to ActsScreen. The fade is driven by scene2d actions on the
 * stage, while the door is updated and drawn by hand with the game's shared batch.
 */
package com.lanmenex.thiefofkeys.transitions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.lanmenex.thiefofkeys.MyGame;
import com.lanmenex.thiefofkeys.data.App;
import com.lanmenex.thiefofkeys.data.Assets;
import com.lanmenex.thiefofkeys.listviews.ActsScreen;
import com.lanmenex.thiefofkeys.screens.util.MyScreen;
import com.lanmenex.thiefofkeys.sprites.Door;

public class BackActsScreen extends MyScreen
{
    float fadeIn = 0.9f;
    MyGame game;
    Assets assets;
    Door door;
    Label title;
    Table layout;

    public BackActsScreen( MyGame game )
    {
        this.game = game;
        this.assets = game.assets;
        assets.stopMusic();
        door = new Door( assets.doors, 5 );
        door.setPositionXY( App.width / 2 - 45, App.height / 3.5f );
        this.stage = new Stage( new FillViewport( App.width, App.height ) );
        Gdx.input.setInputProcessor( stage );
        title = new Label( "Dungeons", assets.skin );
        title.setPosition( App.width / 2, App.height * 2 / 3 );
        // Table
        layout = new Table();
        // The table starts at 20% alpha and the action below tints it to opaque over fadeIn
        // seconds; only then does the sequence reach the screen change.
        layout.setColor( new Color( 1.0f, 1.0f, 1.0f, 0.2f ) );
        layout.setFillParent( true );
        layout.add( title );
        // Callback
        Action actionFadeIn = Actions.color( new Color( 1.0f, 1.0f, 1.0f, 1.00f ), fadeIn );
        Action actionMainMenu = new CallbackMainMenu();
        SequenceAction sequence = new SequenceAction( actionFadeIn, actionMainMenu );
        layout.addAction( sequence );
        stage.addActor( layout );
    }

    private void update( float delta )
    {
        // isOpen guards the sound so it plays once. The first update also resets stateTime so the
        // door animation starts from its first frame.
        if ( door.isOpen == false )
        {
            door.stateTime = 0;
            Assets.play( assets.sound_door_open );
            door.isOpen = true;
        }
        door.update( delta );
    }

    @Override
    public void render( float delta )
    {
        // Door time steps are capped at 0.8 seconds, so a long stall cannot jump the animation far
        // ahead.
        update( delta > 0.8f ? 0.8f : delta );
        GL20 gl = Gdx.gl;
        gl.glClear( GL20.GL_COLOR_BUFFER_BIT );
        gl.glClearColor( 1f, 1f, 1f, 1 );
        Color c = game.batch.getColor();
        // getColor returns the batch's own colour, so changing c.a dims the background. The copy
        // is needed to restore full alpha before the door is drawn.
        Color cBkp = new Color( c );
        c.a = 0.45f;
        game.batch.setColor( c );
        game.batch.begin();
        game.batch.draw( assets.background_dungeon, 0, 0, App.width, App.height );
        game.batch.setColor( cBkp );
        door.draw( game.batch );
        game.batch.end();
        layout.setTransform( true );
        // Capping the stage step at 1/30 s keeps a slow frame from skipping most of the fade.
        stage.act( Math.min( Gdx.graphics.getDeltaTime(), 1 / 30f ) );
        stage.draw();
    }

    public class CallbackMainMenu extends Action
    {
        public CallbackMainMenu() { }

        @Override
        public boolean act( float delta )
        {
            // Passing false keeps this stage undisposed after the switch. Returning true ends the
            // action after a single call.
            TransitionManager tm = new TransitionManager( game, stage );
            tm.fadeScreens( TransitionType.FADE, new ActsScreen( game ), false );
            return true;
        }
    }
}
