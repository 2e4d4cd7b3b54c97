/*
 * Shared base for tests that drive the whole game without a window. The static block builds the
 * headless application and graphics stubs once per JVM. Before each test the base clears saved
 * preferences, resets static state, installs a mocked Input and creates a new MyGame. Helpers
 * advance frames, wait for screen changes, fire scene2d events and search the stage tree.
 */
package com.lanmenex.thiefofkeys;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.lanmenex.thiefofkeys.data.App;
import com.lanmenex.thiefofkeys.data.Data;
import com.lanmenex.thiefofkeys.screens.util.MyScreen;
import com.lanmenex.thiefofkeys.sprites.Hero;
import com.lanmenex.thiefofkeys.sprites.Item;
import com.lanmenex.thiefofkeys.sprites.Key;
import java.io.File;
import java.nio.IntBuffer;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.BeforeEach;

/**
 * Runs the real game headless: a HeadlessApplication gives files and preferences, a mocked GL20
 * lets batches and shaders build, and frames advance by a fixed 1/30 s through game.render().
 */
public abstract class GameTestBase {

    protected MyGame game;
    /**
     * A Mockito mock set as Gdx.input. It answers false and 0 except during the one frame that
     * touchAt stubs.
     */
    protected Input input;

    static {
        // Headless preferences live under user.home; keep them in the build folder.
        System.setProperty("user.home", new File("target/test-home").getAbsolutePath());
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // A negative rate turns off the headless app's own rendering, so only explicit game.render
        // calls advance frames.
        config.updatesPerSecond = -1;
        // The empty adapter only sets up Gdx.app, files and preferences; the game under test is
        // driven by hand.
        new HeadlessApplication(new ApplicationAdapter() { }, config);
        GL20 gl = mock(GL20.class, withSettings().stubOnly());
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        // Shader compile and program link status queries report success through the IntBuffer, so
        // the ShaderProgram behind SpriteBatch builds.
        doAnswer(i -> statusParam(i.getArgument(1), i.getArgument(2)))
                .when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
        doAnswer(i -> statusParam(i.getArgument(1), i.getArgument(2)))
                .when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        // A fixed 1/30 s delta makes timers advance the same amount every frame, so 30 frames is
        // one second of game time. The sizes equal the world size, so viewports scale 1:1.
        Gdx.graphics = new MockGraphics() {
            @Override
            public float getDeltaTime() {
                return 1 / 30f;
            }

            @Override
            public int getWidth() {
                return App.width;
            }

            @Override
            public int getHeight() {
                return App.height;
            }

            @Override
            public int getBackBufferWidth() {
                return App.width;
            }

            @Override
            public int getBackBufferHeight() {
                return App.height;
            }
        };
    }

    /**
     * Writes 1 only for compile and link status and 0 for every other parameter. It returns null
     * because the stubbed GL methods are void.
     */
    private static Object statusParam(int pname, IntBuffer params) {
        params.put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
        return null;
    }

    @BeforeEach
    void startGame() {
        // Clearing and then flushing gives each test an empty save.
        Gdx.app.getPreferences("saved_data").clear();
        Gdx.app.getPreferences("saved_data").flush();
        // Statics survive between tests in the same JVM, so the hero mode, the test switch and the
        // key collision time are reset before the new game reads them.
        Data.HERO_MODE = 0;
        App.TEST_MODE = false;
        Key.lastCollision = 0;
        input = mock(Input.class);
        Gdx.input = input;
        game = new MyGame();
        game.create();
    }

    protected void render(int frames) {
        for (int i = 0; i < frames; i++) game.render();
    }

    /** Renders until the current screen is of the given class, at most 300 frames. */
    @SuppressWarnings("unchecked")
    protected <T> T renderUntil(Class<T> screen) {
        // Stops on the first frame where the screen matches. After 300 frames, ten seconds at 1/30
        // s, it fails and names the screen it found.
        for (int i = 0; i < 300 && !screen.isInstance(game.getScreen()); i++) game.render();
        if (!screen.isInstance(game.getScreen())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " but was " + game.getScreen());
        }
        return (T) game.getScreen();
    }

    protected Group root() {
        return ((MyScreen) game.getScreen()).stage.getRoot();
    }

    /** A ChangeEvent, as a button sends when it is pressed. */
    protected static void press(Actor actor) {
        // Fired on the actor itself with no stage touch, so the actor's position and visibility do
        // not matter.
        actor.fire(new ChangeEvent());
    }

    /** A touch down and up at the middle of the actor, as a ClickListener needs. */
    protected static void click(Actor actor) {
        // The event carries stage coordinates of the actor's centre, so a ClickListener finds the
        // touch inside the actor.
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        for (InputEvent.Type type : new InputEvent.Type[] { InputEvent.Type.touchDown, InputEvent.Type.touchUp }) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStageX(p.x);
            event.setStageY(p.y);
            actor.fire(event);
        }
    }

    /** One frame in which the screen is touched at world coordinates. */
    protected void touchAt(float x, float y) {
        when(input.justTouched()).thenReturn(true);
        when(input.getX()).thenReturn((int) x);
        // Input y counts from the top, so world y is flipped against the height: y = 5 reports
        // 475. This relies on the mocked screen size matching the world size.
        when(input.getY()).thenReturn((int) (App.height - y));
        game.render();
        when(input.justTouched()).thenReturn(false);
    }

    /** Puts the middle of the hero's hit box on the middle of r and stops it there. */
    protected static void standOn(Hero hero, Rectangle r) {
        hero.setSpeedXY(0, 0);
        // The point a third of the way up the hero, not its middle, lands on the centre of r.
        hero.setPositionXY(r.x + r.width / 2 - hero.getWidth() / 2, r.y + r.height / 2 - hero.getHeight() / 3);
    }

    /** Walks the hero onto each key in turn, one frame a key. */
    protected void takeKeys(Hero hero, Array<Item> keys) {
        // Relies on the game removing each taken key from keys. The 100-pass cap ends a stuck
        // loop, and the assert then fails.
        for (int i = 0; i < 100 && keys.size > 0; i++) {
            standOn(hero, keys.first().bounds);
            game.render();
        }
        assertEquals(0, keys.size);
    }

    /** Lets a boss key spawn and walks the unhurt hero onto it, until the boss is dead. */
    protected void killBoss(Hero hero, Array<Item> items, BooleanSupplier bossDead) {
        for (int i = 0; i < 200 && !bossDead.getAsBoolean(); i++) {
            // Both values are set again every pass because the frame may change them.
            // Long.MAX_VALUE / 2 leaves room for additions without overflow.
            hero.lastCrash = Long.MAX_VALUE / 2;
            Key.lastCollision = 0;
            game.render();
            if (items.size > 0) {
                standOn(hero, items.first().bounds);
                game.render();
            }
        }
        assertTrue(bossDead.getAsBoolean());
    }

    protected static Array<Actor> all(Group group) {
        Array<Actor> result = new Array<Actor>();
        for (Actor a : group.getChildren()) {
            result.add(a);
            if (a instanceof Group) result.addAll(all((Group) a));
        }
        return result;
    }

    protected static TextButton button(Group group, String text) {
        for (Actor a : all(group)) {
            if (a instanceof TextButton && ((TextButton) a).getText().toString().equals(text)) return (TextButton) a;
        }
        return null;
    }

    /** The button holding an image of the region, or null. */
    protected static Actor buttonWith(Group group, TextureRegion region) {
        for (Actor a : all(group)) {
            if (a instanceof Image && ((Image) a).getDrawable() instanceof TextureRegionDrawable
                    && ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion() == region) return a.getParent();
        }
        return null;
    }

    protected static String texts(Group group) {
        StringBuilder sb = new StringBuilder();
        for (Actor a : all(group)) {
            // Each label text is followed by '|', so a search ending in '|' matches a whole label.
            if (a instanceof Label) sb.append(((Label) a).getText()).append('|');
        }
        return sb.toString();
    }
}
