/*
 * Shows a title card for the chosen act, with a heading, the act's icon and its name fading in and
 * then out, then hands over to the screen that plays that act. Acts 6 and 7 get an empty heading
 * and lead to HellModeScreen and GardenScreen. Every other number is treated as a dungeon and
 * opens DungeonScreen with that act. The card's timing is a scene2d action sequence on the table,
 * and its last step performs the screen change.
 */
package com.lanmenex.thiefofkeys.transitions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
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
import com.lanmenex.thiefofkeys.data.Acts;
import com.lanmenex.thiefofkeys.data.App;
import com.lanmenex.thiefofkeys.data.Assets;
import com.lanmenex.thiefofkeys.screens.DungeonScreen;
import com.lanmenex.thiefofkeys.screens.GardenScreen;
import com.lanmenex.thiefofkeys.screens.HellModeScreen;
import com.lanmenex.thiefofkeys.screens.util.MyScreen;

public class LoadingAct extends MyScreen
{
    Image image;
    float fadeIn = 1.2f;
    float fadeOut = 0.2f;
    MyGame game;
    int act;
    Assets assets;
    Label title;
    Label title2;
    Table layout;

    public LoadingAct( MyGame game, int act )
    {
        this.game = game;
        this.act = act;
        this.assets = game.assets;
        assets.stopMusic();
        this.stage = new Stage( new FillViewport( App.width, App.height ) );
        Gdx.input.setInputProcessor( stage );
        title = new Label( getTitle1( act ), assets.skin );
        title.setAlignment( Align.center );
        title2 = new Label( Acts.getName( act ), assets.skin );
        title2.setAlignment( Align.center );
        // Must run before the table is filled, because image is null until this call sets it.
        selectIconAct();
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
        // Timeline: 1.2 s from 20% to full alpha, then 0.2 s down to transparent, then the screen
        // change, so about 1.4 s of stage time in all.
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
        // The step is capped at 1/30 s so a long frame cannot jump through the fade.
        stage.act( Math.min( Gdx.graphics.getDeltaTime(), 1 / 30f ) );
        stage.draw();
    }

    private void selectIconAct()
    {
        image = new Image( Acts.getActIcon( assets, act ) );
    }

    /**
     * Acts 6 and 7 return an empty string; any other act, for example 3, gives "Dungeon 3".
     */
    private String getTitle1( int act )
    {
        String result;
        switch ( act )
        {
            case 6:
                result = "";
                break;
            case 7:
                result = "";
                break;
            default:
                result = "Dungeon " + act;
        }
        return result;
    }


    public class CallbackMainMenu extends Action
    {
        public CallbackMainMenu() { }

        @Override
        public boolean act( float delta )
        {
            TransitionManager tm = new TransitionManager( game, stage );
            // Reads the enclosing screen's act. HellModeScreen is always started with argument 1
            // here, and false keeps this stage from being disposed.
            switch ( act )
            {
                case 6:
                    tm.fadeScreens( TransitionType.FADE, new HellModeScreen( game, 1 ), false );
                    break;
                case 7:
                    tm.fadeScreens( TransitionType.FADE, new GardenScreen( game ), false );
                    break;
                default:
                    tm.fadeScreens( TransitionType.FADE, new DungeonScreen( game, act ), false );
            }
            return true;
        }
    }


}
