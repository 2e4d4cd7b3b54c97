/*
 * Switches the game from the screen that owns one stage to another screen, either by fading the
 * current stage out or by sliding the next screen's stage into place. Each transition is queued as
 * actions. The switch itself runs inside an action on the current stage, so it happens on that
 * stage's next act call rather than at once. After the switch the current stage is disposed,
 * unless the boolean overload was called with false.
 */
package com.lanmenex.thiefofkeys.transitions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Disposable;
import com.lanmenex.thiefofkeys.MyGame;
import com.lanmenex.thiefofkeys.screens.util.MyScreen;

public class TransitionManager implements Disposable
{
    /**
     * Read by the queued switch action when it runs, so the value in force at that moment decides
     * whether the old stage is disposed.
     */
    boolean disposeStage = true;
    MyGame game;
    Stage stage;

    public TransitionManager( MyGame game, Stage stage )
    {
        this.game = game;
        this.stage = stage;
    }

    public void fadeScreens( TransitionType type, MyScreen nextScreen, boolean disposeStage )
    {
        this.disposeStage = disposeStage;
        float transitionTime = 0.15f;
        fadeScreens( type, nextScreen, transitionTime );
    }

    /**
     * Leaves disposeStage unchanged, so on a fresh manager the old stage is disposed after the
     * switch.
     */
    public void fadeScreens( TransitionType type, MyScreen nextScreen )
    {
        float transitionTime = 0.15f;
        fadeScreens( type, nextScreen, transitionTime );
    }

    public void fadeScreens( TransitionType type, MyScreen nextScreen, float transitionTime )
    {
        switch ( type )
        {
            case SLIDE_LEFT_RIGHT:
            {
                // Slides place the new screen's root one full stage width or height off-screen and
                // move it to 0,0 with exp10Out over transitionTime. This requires nextScreen.stage
                // to be set already.
                nextScreen.stage.getRoot().setPosition( -nextScreen.stage.getWidth(), 0 );
                nextScreen.stage.addAction( Actions.sequence( Actions.moveTo( 0, 0, transitionTime, Interpolation.exp10Out ) ) );
                // The switch does not wait for the slide; the slide plays on the new screen's
                // stage once that screen is current.
                stage.addAction( Actions.run( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        game.setScreen( nextScreen );
                        if ( disposeStage ) dispose();
                    }
                } ) );
                break;
            }
            case SLIDE_RIGHT_LEFT:
            {
                nextScreen.stage.getRoot().setPosition( nextScreen.stage.getWidth(), 0 );
                nextScreen.stage.addAction( Actions.sequence( Actions.moveTo( 0, 0, transitionTime, Interpolation.exp10Out ) ) );
                stage.addAction( Actions.run( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        game.setScreen( nextScreen );
                        if ( disposeStage ) dispose();
                    }
                } ) );
                break;
            }
            case SLIDE_UP_DOWN:
            {
                nextScreen.stage.getRoot().setPosition( 0, -nextScreen.stage.getHeight() );
                nextScreen.stage.addAction( Actions.sequence( Actions.moveTo( 0, 0, transitionTime, Interpolation.exp10Out ) ) );
                stage.addAction( Actions.run( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        game.setScreen( nextScreen );
                        if ( disposeStage ) dispose();
                    }
                } ) );
                break;
            }
            case SLIDE_DOWN_UP:
            {
                nextScreen.stage.getRoot().setPosition( 0, nextScreen.stage.getHeight() );
                nextScreen.stage.addAction( Actions.sequence( Actions.moveTo( 0, 0, transitionTime, Interpolation.exp10Out ) ) );
                stage.addAction( Actions.run( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        game.setScreen( nextScreen );
                        if ( disposeStage ) dispose();
                    }
                } ) );
                break;
            }
            case FADE:
            {
                // Fade waits for the current stage to fade out over transitionTime, then switches
                // screens. Last, it snaps the root colour back to white so the stage is not left
                // transparent if shown again.
                stage.addAction( Actions.sequence( Actions.fadeOut( transitionTime ), Actions.run( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        game.setScreen( nextScreen );
                        if ( disposeStage ) dispose();
                    }
                } ), Actions.color( Color.WHITE ) ) );
                break;
            }
            // No action is queued, so the screen never changes.
            default:
                break;
        }
    }

    /**
     * Only the stage is disposed; the game and the next screen are left alone.
     */
    @Override
    public void dispose()
    {
        this.stage.dispose();
    }

}
