/*
 * Runs one act of the dungeon game as a libGDX screen, made of eight levels played in order:
 * levels 1 to 5 are key hunts with monsters, level 6 is a bonus room, level 7 is a final boss
 * fight and level 8 is the princess room. Each render call caps the frame delta. Unless the game
 * is paused it then runs update and four collision passes, then handles taps for control types 0
 * and 2, then draws. Swipes for control type 1 come through the gesture listener. The lists bads,
 * friends, items, keys, platforms and temps are filled by createLevel, changed by update and the
 * collision passes, and read by draw. A level ends when the door's opening animation finishes:
 * update then raises level and calls createScreen again, or calls endAct after level 8. The HUD
 * and the three menus live on stage and are found again by actor name, so the names set here must
 * match the findActor lookups.
 */
package com.lanmenex.thiefofkeys.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.lanmenex.thiefofkeys.MyGame;
import com.lanmenex.thiefofkeys.data.Acts;
import com.lanmenex.thiefofkeys.data.App;
import com.lanmenex.thiefofkeys.data.Assets;
import com.lanmenex.thiefofkeys.data.Data;
import com.lanmenex.thiefofkeys.data.Medal;
import com.lanmenex.thiefofkeys.listviews.ArmorsScreen;
import com.lanmenex.thiefofkeys.listviews.PotionsScreen;
import com.lanmenex.thiefofkeys.screens.util.DialogMessage;
import com.lanmenex.thiefofkeys.screens.util.MyScreen;
import com.lanmenex.thiefofkeys.sprites.Animated;
import com.lanmenex.thiefofkeys.sprites.BackgroundItem;
import com.lanmenex.thiefofkeys.sprites.Door;
import com.lanmenex.thiefofkeys.sprites.Evil;
import com.lanmenex.thiefofkeys.sprites.EvilLongWeapon;
import com.lanmenex.thiefofkeys.sprites.Hero;
import com.lanmenex.thiefofkeys.sprites.Item;
import com.lanmenex.thiefofkeys.sprites.Key;
import com.lanmenex.thiefofkeys.sprites.Monster;
import com.lanmenex.thiefofkeys.sprites.Platform;
import com.lanmenex.thiefofkeys.sprites.Potion;
import com.lanmenex.thiefofkeys.sprites.Princess;
import com.lanmenex.thiefofkeys.sprites.Spider;
import com.lanmenex.thiefofkeys.sprites.TempSprite;
import com.lanmenex.thiefofkeys.sprites.util.ChangeArmor;
import com.lanmenex.thiefofkeys.transitions.BackActsScreen;
import com.lanmenex.thiefofkeys.transitions.LoadingAct;
import com.lanmenex.thiefofkeys.transitions.TransitionManager;
import com.lanmenex.thiefofkeys.transitions.TransitionType;
import com.lanmenex.thiefofkeys.util.Util;

/**
 * Uses the inherited stage field for the HUD and menus and a second Stage, stage_items, only for
 * items that play a shake animation; both are built in createStage before the first level exists.
 */
public class DungeonScreen extends MyScreen {

    /**
     * Rebuilt on every showToast call and named "toast", so the next call can find the old label
     * and remove it.
     */
    public Label toast;
    /**
     * Rebuilt on every showBubble call and named "bubble" for the same find-and-remove step as the
     * toast.
     */
    public Window bubble;
    Dialog dialog;

    /**
     * Replaced on every level by createDoor; update watches its isOpen and isOpenFinished flags to
     * decide when the level ends.
     */
    Door door;

    /**
     * Rebuilt for every level by createHero from heroHealth, so damage taken carries over from one
     * level to the next.
     */
    Hero hero;
    /**
     * Set only by createFinalBoss on level 7. The level-7 key spawning, the boss health bar and
     * the key hits in collisionsItems read it.
     */
    Evil finalBoss;
    /**
     * Rebuilt on every frame of the completion screen from the frozen time, then scaled and placed
     * before it is drawn.
     */
    Sprite medal;
    /**
     * Stays null until collisionsFriends first runs with a friend in the list; update reads it on
     * level 8 to move the key to where she vanished.
     */
    Princess princess;

    public MyGame game;
    public Assets assets;
    public Data data;
    /**
     * Draws only the final boss health bar on level 7, using the same camera projection as the
     * batch.
     */
    public ShapeRenderer healthBar;
    public OrthographicCamera camera;
    /**
     * Both hold world coordinates after camera.unproject. touchPoint is the tap point for control
     * types 0 and 2 and the swipe start for type 1; panStopPoint is the swipe end.
     */
    public Vector3 touchPoint, panStopPoint;

    public Button pauseBtn;

    /**
     * Pause timing: pausedTimeAux holds the moment of the last pause. On resume pausedTime gains
     * pausedTimeAux minus the current time, which is negative. For example, pausing at 10000 ms
     * and resuming at 13000 ms adds -3000, so the shown time leaves out those three seconds.
     */
    public boolean isPaused = false;
    public long timeStart = 0;
    public long timeEnd = 0;
    public long pausedTime = 0;
    public long pausedTimeAux = 0;
    /**
     * timeDelta is the whole number of seconds of play, minus pauses. timeDeltaStopped is the copy
     * that is shown and saved, and it stops changing while the game is paused or stopTime is set.
     */
    int timeDelta, timeDeltaStopped;
    boolean isFinalBossDead = false;

    /**
     * heroHealth counts the hits the hero can still take; it starts at data.getArmorLevel() and
     * red potions never raise it above that. keysCollected is the running key total, written back
     * to data by createScreen.
     */
    int heroHealth, keysCollected;

    /**
     * bads holds every sprite that hurts the hero on contact, including the final boss on level 7.
     * friends holds only Princess sprites, because collisionsFriends casts each entry to Princess.
     */
    Array<Animated> bads = new Array<Animated>();
    Array<Animated> friends = new Array<Animated>();

    /**
     * Short-lived effects such as blood splashes. Each TempSprite is handed this list when it is
     * created, and update walks the list from the end.
     */
    Array<TempSprite> temps = new Array<TempSprite>();

    /**
     * items holds potions and the level-7 boss keys. backgroundItems holds scenery, and resetItems
     * never clears it. keys holds the keys that must all be taken before the door opens. platforms
     * holds the moving platforms the hero bounces off.
     */
    Array<Item> items = new Array<Item>(),
                backgroundItems = new Array<Item>(),
                keys = new Array<Item>(),
                platforms = new Array<Item>();

    /**
     * Set once the last key of a level alerts a monster, and never cleared by this screen. While
     * it is true, a yellow potion slows the alerted monsters.
     */
    boolean isAlert = false;

    /**
     * Name of the track that pauseGame resumes. It is set to "" by stopMusic, and in that case no
     * track resumes.
     */
    public String music_playing;

    /**
     * Set when the last key of the screen is picked up, and reset by createScreen at the start of
     * each level.
     */
    boolean heroGetKeys = false;
    /**
     * Lets the princess bubble show only once per DungeonScreen instance, even though she stays in
     * contact with the hero over several frames.
     */
    boolean isToast = true;
    /**
     * Last corner, from 1 to 6, used for a level-7 key, so the next key never appears in the same
     * corner twice in a row.
     */
    int randomCorner = 1;

    // delta time control
    float max_delta = 0.008f;

    /**
     * Fade levels that start at 0.1. alpha fades in the death text and death menu, or the
     * completion text. alpha2 fades in the medal.
     */
    float alpha = 0.1f, alpha2 = 0.1f;

    // dungeon act
    int level = 1;
    /**
     * Act number from 1 to 5; the switches on act in createEvils and createFinalBoss only handle
     * these values.
     */
    int act = 1;
    /**
     * Set by endAct. Once true, bads, friends and platforms stop updating and the hero takes no
     * more hits.
     */
    boolean
            isActFinished = false;

    /**
     * Items added here run their stage actions (the shake of a red potion or boss key) and are
     * drawn between the two batch passes in draw. cleanStage empties it on every level.
     */
    public Stage stage_items;

    /**
     * Monster kind picked by the coin flip in createEvils; it selects the creation branch in the
     * switch that follows.
     */
    int typeMonster = 0;

    /**
     * Set in draw once level 8 has no keys left; from then on timeDeltaStopped keeps its value, so
     * the saved act time ends there.
     */
    boolean stopTime = false;

    /**
     * True while waiting for a new swipe. pan clears it after recording the start point, and
     * panStop sets it again.
     */
    boolean isPanStart = true;

    int
            w = 160, h = 70, s = 4;


    /**
     * The order matters: assets and data must be set before createStage, which builds buttons from
     * them. startGame must come after createStage, because createScreen calls updateGameUI, which
     * looks up the "keysLbl" and "actLbl" labels on stage.
     */
    public DungeonScreen(MyGame game, int act) {
        this.game = game;
        this.act = act;

        healthBar = new ShapeRenderer();

        camera = new OrthographicCamera(App.width, App.height);
        camera.position.set(App.width/2, App.height/2, 0);
        // setToOrtho with false gives a y-up camera whose view covers App.width by App.height with
        // its origin at the bottom left.
        camera.setToOrtho(false, App.width, App.height);

        touchPoint = new Vector3();
        panStopPoint = new Vector3();

        assets = game.assets;
        data = game.data;

        createStage();
        startGame();
    }


    /**
     * Builds both stages, sends input to them through a multiplexer, and creates the HUD and the
     * three hidden menus that later code finds by name.
     */
    public void createStage() {
        // The anonymous Stage subclass turns the Android back key into a pause toggle.
        stage = new Stage(new FillViewport(App.width, App.height)) {
            @Override
            public boolean keyDown(int keyCode) {
                if (keyCode == Keys.BACK) {
                    pauseGame();
                }
                // Calling super still lets the stage pass the key on to its own actors.
                return super.keyDown(keyCode);
            }
        };
        stage_items = new Stage(new FillViewport(App.width, App.height));

        // The gesture detector goes first, but every one of its callbacks returns false, so each
        // touch also reaches stage and then stage_items.
        InputMultiplexer im = new InputMultiplexer(new GestureDetector(new MyGestureListener()),
                stage, stage_items);
        Gdx.input.setInputProcessor(im);
        // Without catching the back key, Android would leave the app instead of calling the
        // keyDown override above.
        Gdx.input.setCatchBackKey(true);

        createGameUI();
        createMenuPause();
        createMenuEndAct();
        createMenuDead();
    }


    /**
     * Only pan and panStop act, and only for control type 1. Every callback returns false, so
     * buttons on the stages still get their touches.
     */
    public class MyGestureListener implements GestureListener{
        @Override
        public boolean touchDown(float x, float y, int pointer, int button) {
            return false;
        }

        @Override
        public boolean tap(float x, float y, int count, int button) {
            return false;
        }

        @Override
        public boolean longPress(float x, float y) {
            return false;
        }

        @Override
        public boolean fling(float velocityX, float velocityY, int button) {
            return false;
        }

        @Override
        public boolean pan(float x, float y, float deltaX, float deltaY) {

            Gdx.app.log("delta X, Y", Math.abs(deltaX) + ", " + Math.abs(deltaY));

            // pan fires many times during one drag; the isPanStart flag keeps only the first point
            // as the swipe start.
            if (data.isControlType(1) && isPanStart) {
                isPanStart = false;
                touchPoint.x = x; touchPoint.y = y; touchPoint.z = 0;
                // Converts screen coordinates, with y pointing down, into the camera's world
                // coordinates, so hero positions can be compared with it directly.
                camera.unproject(touchPoint);
                Gdx.app.log("pan", touchPoint.x +", "+ touchPoint.y);
            }
            return false;
        }

        @Override
        public boolean panStop(float x, float y, int pointer, int button) {

            panStopPoint.x = x; panStopPoint.y = y; panStopPoint.z = 0;
            camera.unproject(panStopPoint);
            Gdx.app.log("panStop", panStopPoint.x +", "+ panStopPoint.y);

            // The swipe is applied only when both x and y differ from the start point. Every
            // swipe end lets the next pan record a new start point.
            if (data.isControlType(1) && !isPanStart) {
                // Setting the flag here, before the guard, means a swipe that is ignored still
                // lets the next drag record a new start point.
                isPanStart = true;
                if (!pauseBtn.isPressed() && !isPaused && !door.isOpen && !hero.isDead &&
                        panStopPoint.x != touchPoint.x && panStopPoint.y != touchPoint.y) {

                    // The hero gets a new direction from the start and end points, in world units.
                    hero.updateDirectionTouchFling(touchPoint.x, touchPoint.y, panStopPoint.x, panStopPoint.y);
                }
            }

            return false;
        }

        @Override
        public boolean zoom(float initialDistance, float distance) {
            return false;
        }

        @Override
        public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
            return false;
        }

        @Override
        public void pinchStop() {
        }

    }


    /**
     * Shows one toast at a time. The label is 250 by 50, centred horizontally and starting at y
     * 50. The action sequence slides it to App.height/8 in 0.1 s, holds it there for duration
     * seconds (a move to the same spot), slides it to y 0 and fades it out. It is not removed at
     * the end: it stays at alpha 0 until the next call removes it by name.
     */
    public void showToast(String text, float duration, Skin skin) {
        if (stage.getRoot().findActor("toast") != null) {
            stage.getRoot().findActor("toast").remove();
        }

        toast = new Label(text, skin);
        toast.setSize(250,50);

        toast.setWrap(true);
        toast.setAlignment(Align.center);
        toast.setColor(Color.WHITE);
        toast.setName("toast");
        toast.setPosition(App.width/2 - toast.getWidth()/2,50);
        stage.addActor(toast);
        toast.addAction(Actions.sequence(
                    Actions.moveTo(toast.getX(), App.height/8, 0.1f),
                    Actions.moveTo(toast.getX(), App.height/8, duration),
                    Actions.moveTo(toast.getX(), 0f, 0.1f),
                    Actions.alpha(0f, 0.1f)));
    }


    /**
     * Uses the 25% alpha skin.
     */
    public void showToast(String text, float duration) {
        showToast(text, duration, assets.skin_alpha25);
    }


    /**
     * Uses a duration of 1.5 seconds.
     */
    public void showToast(String text) {
        showToast(text, 1.5f);
    }


    /**
     * Shows the text as the title of a small 130 by 26 window at (x, y). It stays still for 1.5 s
     * (a move to its own position) and then fades out over 0.2 s. A new bubble replaces the old
     * one by name.
     */
    public void showBubble(String text, float x, float y) {
        if (stage.getRoot().findActor("bubble") != null) {
            stage.getRoot().findActor("bubble").remove();
        }

        bubble = new Window(" " + text + " ", assets.skin_smallFont);
        bubble.setName("bubble");
        bubble.setSize(130, 26);
        bubble.setPosition(x, y);
        stage.addActor(bubble);
        bubble.addAction(Actions.sequence(
                Actions.moveTo(bubble.getX(), bubble.getY(), 1.5f),
                Actions.alpha(0f, 0.2f))
        );
    }


    /**
     * Places four HUD buttons in a row along the top edge. The labels and the heart image are
     * named so that updateGameUI and updateHealthUI can find them again.
     */
    private void createGameUI() {

        pauseBtn = new Button(assets.skin_alpha25);
        Image imgButton = new Image(assets.icon_pause);
        pauseBtn.add(imgButton);
        pauseBtn.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                pauseGame();
            }
        });

        Button healthBtn = new Button(assets.skin_alpha25);
        Image healthImg = new Image(assets.heart);
        healthImg.setName("healthImg");
        healthBtn.add(healthImg).size(46).expand();
        // The health label starts at the full armor level, matching the heroHealth value that
        // startGame sets.
        Label healthLbl = new Label("" + data.getArmorLevel(), assets.skin);
        healthLbl.setName("healthLbl");
        healthBtn.add(healthLbl);

        Button actBtn = new Button(assets.skin_alpha25);
        Label actLbl = new Label("act " + act + "-" + level, assets.skin);
        actLbl.setName("actLbl");
        actBtn.add(actLbl).expand();

        Button keysBtn = new Button(assets.skin_alpha25);
        Image keyImg = new Image(assets.key);
        keysBtn.add(keyImg).size(42).expand();
        Label keysLbl = new Label("" + data.getKeys(), assets.skin);
        keysLbl.setName("keysLbl");
        keysBtn.add(keysLbl);


        // These locals hide the w and h fields; the HUD uses 70 by 40 boxes and a 40 by 40 pause
        // button.
        int w = 70, h = 40;
        pauseBtn.setSize(40, 40);
        healthBtn.setSize(w, h);
        actBtn.setSize(w, h);
        keysBtn.setSize(w, h);

        int top = 2;

        // Act box 15 px from the left edge, health centred on the first third of the width, keys
        // on the second third, and pause 15 px from the right edge, all 2 px below the top.
        actBtn.setPosition(15, App.height - actBtn.getHeight() - top);
        healthBtn.setPosition(App.width/3 - healthBtn.getWidth()/2,
                                App.height - healthBtn.getHeight() - top);
        keysBtn.setPosition(App.width*2/3 - keysBtn.getWidth()/2,
                                App.height - keysBtn.getHeight() - top);
        pauseBtn.setPosition(App.width - pauseBtn.getWidth() - 15,
                                App.height - pauseBtn.getHeight() - top);

        stage.addActor(pauseBtn);
        stage.addActor(healthBtn);
        stage.addActor(actBtn);
        stage.addActor(keysBtn);
    }


    /**
     * Builds the hidden pause menu named "menuPause", which pauseGame shows and hides. The
     * continue button calls pauseGame again, which resumes play and hides the menu.
     */
    private void createMenuPause() {
        Table table = new Table();
        table.setFillParent(true);
        table.setPosition(0, 0);
        stage.addActor(table);

        Label title = new Label("Game paused", assets.skin);
        title.setAlignment(Align.center);

        // A 2 by 2 grid: quit and replay on the first row, then settings and continue, split by
        // the row() call below.
        Table menuPause = new Table();
        menuPause.setPosition(App.width/2, App.height/2);
        menuPause.setName("menuPause");
        menuPause.setVisible(false);
        stage.addActor(menuPause);

        Button selectAct = new Button(assets.skin);
        selectAct.add(new Image(assets.icon_door)).size(64);
        selectAct.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                DialogMessage.showQuitDialog(game, stage);
            }
        });

        Button continueGame = new Button(assets.skin);
        continueGame.add(new Image(assets.icon_play)).size(64);
        continueGame.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                // pauseGame is a toggle, so pressing this while paused resumes the game.
                pauseGame();
            }
        });

        Button settings = new Button(assets.skin); // menuPause
        settings.add(new Image(assets.icon_settings)).size(64);
        settings.addListener(new ChangeListener() {
            @Override
            public void changed (ChangeEvent event, Actor actor) {
                dialog = new Dialog("", assets.skin, "dialog");
                DialogMessage.showSettingsPauseDialog(dialog, game, stage);
            }
        });

        Button replayAct = new Button(assets.skin);
        replayAct.add(new Image(assets.icon_restart));
        replayAct.addListener(new ChangeListener() {
            @Override
            public void changed (ChangeEvent event, Actor actor) {
                dialog = new Dialog("", assets.skin, "dialog");
                DialogMessage.showReplayDialog(act, game, stage);
            }});

        float w = 82, h = 82, s = 6;
        menuPause.add(selectAct).size(w,h).space(s);
        menuPause.add(replayAct).size(w,h).space(s).row();
        menuPause.add(settings).size(w,h).space(s).align(Align.right);
        menuPause.add(continueGame).size(w,h).space(s).align(Align.left);
    }


    /**
     * Builds the hidden end-of-act menu named "menuEndAct", which endAct shows. It sits at a
     * quarter of the screen height, below the completion text and the medal that draw places
     * higher up.
     */
    private void createMenuEndAct() {
        Table table = new Table();
        table.setFillParent(true);
        table.setPosition(0, 0);
        stage.addActor(table);

        Label title = new Label("End act", assets.skin);
        title.setAlignment(Align.center);

        Table menuEndAct = new Table(); // menuEndAct
        menuEndAct.setName("menuEndAct");
        menuEndAct.setPosition(App.width/2, App.height/4);
        menuEndAct.setVisible(false);
        stage.addActor(menuEndAct);

        Button selectAct = new Button(assets.skin);
        selectAct.add(new Image(assets.icon_door)).size(64);
        selectAct.addListener(new ChangeListener() {
            public void changed (ChangeEvent event, Actor actor) {
                dialog = new Dialog("", assets.skin, "dialog");
                DialogMessage.showQuitDialog(game, stage);
            }
        });


        Button replayAct = new Button(assets.skin);
        replayAct.add(new Image(assets.icon_restart)).size(64);
        replayAct.addListener(new ChangeListener() {
            public void changed (ChangeEvent event, Actor actor) {
                dialog = new Dialog("", assets.skin, "dialog");
                DialogMessage.showReplayDialog(act, game, stage);
            }
        });

        Button armorBtn = new Button(assets.skin);
        armorBtn.add(new Image(assets.armor)).size(64);
        armorBtn.addListener(new ChangeListener() {
            public void changed (ChangeEvent event, Actor actor) {
                // Switches to the armor list with a slide transition; the current screen stays as
                // it is until the new screen takes over.
                TransitionManager tm = new TransitionManager(game, stage);
                tm.fadeScreens(TransitionType.SLIDE_DOWN_UP, new ArmorsScreen(game), false);
            }
        });

        Button potionsBtn = new Button(assets.skin);
        potionsBtn.add(new Image(assets.potion_blue)).size(64);
        potionsBtn.addListener(new ChangeListener() {
            public void changed (ChangeEvent event, Actor actor) {
                TransitionManager tm = new TransitionManager(game, stage);
                tm.fadeScreens(TransitionType.SLIDE_DOWN_UP, new PotionsScreen(game), false);
            }
        });

        float w = 82, h = 82, s = 6;
        menuEndAct.add(selectAct).size(w,h).space(s);
        menuEndAct.add(replayAct).size(w,h).space(s).row();
        menuEndAct.add(armorBtn).size(w,h).space(s).align(Align.right);
        menuEndAct.add(potionsBtn).size(w,h).space(s).align(Align.left);
    }


    /**
     * Builds the hidden death menu named "menuDead". draw makes it visible and fades it in once
     * hero.isDeadEnd is true, so it is never shown directly here.
     */
    private void createMenuDead() {
        Table table = new Table();
        table.setFillParent(true);
        table.setPosition(0, 0);
        stage.addActor(table);

        Table menuDead = new Table(); //menuDead
        menuDead.setPosition(App.width/2, App.height/2);
        menuDead.setName("menuDead");
        menuDead.setVisible(false);
        stage.addActor(menuDead);

        Button selectAct = new Button(assets.skin);
        Image image = new Image(assets.icon_door);
        selectAct.add(image).space(10).size(64);
        selectAct.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                DialogMessage.showQuitDialog(game, stage);
            }
        });

        Button replayAct = new Button(assets.skin);
        Image image1 = new Image(assets.icon_restart);
        replayAct.add(image1).space(10).size(64);
        replayAct.addListener(new ChangeListener() {
            public void changed (ChangeEvent event, Actor actor) {
                DialogMessage.showReplayDialog(act, game, stage);
            }
        });

        Button armorBtn = new Button(assets.skin);
        Image image2 = new Image(assets.armor);
        armorBtn.add(image2).space(10).size(64);
        armorBtn.addListener(new ChangeListener() {
            public void changed (ChangeEvent event, Actor actor) {
                TransitionManager tm = new TransitionManager(game, stage);
                tm.fadeScreens(TransitionType.SLIDE_DOWN_UP, new ArmorsScreen(game), false);
            }
        });

        Button potionsBtn = new Button(assets.skin);
        Image image3 = new Image(assets.potion_blue);
        potionsBtn.add(image3).space(10).size(64);
        potionsBtn.addListener(new ChangeListener() {
            public void changed (ChangeEvent event, Actor actor) {
                TransitionManager tm = new TransitionManager(game, stage);
                tm.fadeScreens(TransitionType.SLIDE_DOWN_UP, new PotionsScreen(game), false);
            }
        });

        float w = 82, h = 82, s = 6;
        menuDead.add(selectAct).size(w,h).space(s);
        menuDead.add(replayAct).size(w,h).space(s).row();
        menuDead.add(armorBtn).size(w,h).space(s).align(Align.right);
        menuDead.add(potionsBtn).size(w,h).space(s).align(Align.left);
    }


    @Override
    public void resize(int width, int height) {
        // Only the UI stage viewport follows the window size; passing true re-centres its camera.
        stage.getViewport().update(width, height, true);
    }


    /**
     * Copies the saved key total and armor level into the running counters, then starts level 1
     * with dungeon music. timeStart is the base for the act timer shown and saved by draw and
     * endAct.
     */
    private void startGame() {
        stopMusic();
        keysCollected = data.getKeys();
        heroHealth = data.getArmorLevel();
        level = 1; // Respawn al inicio

        Assets.play(assets.music_dungeon);
        music_playing = "music_dungeon";

        timeStart = System.currentTimeMillis();

        createScreen();
    }


    /**
     * Stops the hero where it is and starts the death animation from its first frame. The death
     * menu appears later, once draw sees hero.isDeadEnd.
     */
    private void heroDead() {
        stopMusic();

        Assets.play(assets.music_dead);

        hero.xSpeed = 0;
        hero.ySpeed = 0;
        hero.isDead = true;
        hero.stateTime = 0;
        hero.setAction(Hero.ACTION_DEAD);

        // Adds one to the death count in the saved data.
        data.updateHeroDeadTimes();
    }


    /**
     * Runs when the hero picks up a key while the boss has no health left. It scatters act*6 keys
     * over the whole screen (18 in act 3). It removes every enemy except the boss and clears the
     * platforms, so the hero can collect the keys and then reach the door, which level 7 opens
     * only after this runs.
     */
    private void finalBossDead() {
        finalBoss.setSpeedXY(0, 0);
        finalBoss.setAction(Evil.ACTION_DEAD);
        isFinalBossDead = true;
        stopMusic();
        Assets.play(assets.sound_final_boss_dead);
        createKeysAllScreen(act*6);

        // Walks backwards so removeIndex never moves an unvisited entry under the loop index.
        for(int i = bads.size-1; i >= 0; i--) {
            Animated  a = bads.get(i);
            if (a.typeEvil != Animated.TYPE_EVIL_FINAL_BOSS) {
                bads.removeIndex(i);
            }
        }
        platforms.clear();

        if (act == 5) {
            data.updateKillLastBoss();
        }
    }


    /**
     * Called at the start of the act and again on each level change. The key total is saved before
     * the new level is built, so keys picked up on a level are stored when the next level begins.
     */
    private void createScreen() {
        heroGetKeys = false;

        data.saveKeys(keysCollected);
        createHero();
        createLevel();
        // Runs after saveKeys, so the keys label shows the total just stored.
        updateGameUI();

        // Drops any potion or key actor left shaking on stage_items from the previous level.
        cleanStage();
    }


    private void cleanStage() {
        stage_items.clear();
    }


    @Override
    public void updateGameUI() {
        Label keysLbl = (Label)stage.getRoot().findActor("keysLbl");
        keysLbl.setText("" + data.getKeys());
        Label actLbl = (Label)stage.getRoot().findActor("actLbl");
        actLbl.setText("act " + act + "-" + level);
    }


    /**
     * Picks one of eleven heart images from the share of health left, as heroHealth*10 / armor
     * level with integer division. With armor level 7 and 3 health left, 30/7 = 4 selects heart04;
     * full health gives 10 and the full heart. A value outside 0 to 10 leaves the image unchanged.
     */
    public void updateHealthUI() {

        Label healthLbl = (Label)stage.getRoot().findActor("healthLbl");
        healthLbl.setText("" + heroHealth);

        int heartNumber = heroHealth*10 / data.getArmorLevel();
        Image healthImg = (Image)stage.getRoot().findActor("healthImg");

        switch (heartNumber) {
            case 0:
                healthImg.setDrawable(new TextureRegionDrawable(assets.heart00));
                break;
            case 1:
                healthImg.setDrawable(new TextureRegionDrawable(assets.heart01));
                break;
            case 2:
                healthImg.setDrawable(new TextureRegionDrawable(assets.heart02));
                break;
            case 3:
                healthImg.setDrawable(new TextureRegionDrawable(assets.heart03));
                break;
            case 4:
                healthImg.setDrawable(new TextureRegionDrawable(assets.heart04));
                break;
            case 5:
                healthImg.setDrawable(new TextureRegionDrawable(assets.heart05));
                break;
            case 6:
                healthImg.setDrawable(new TextureRegionDrawable(assets.heart06));
                break;
            case 7:
                healthImg.setDrawable(new TextureRegionDrawable(assets.heart07));
                break;
            case 8:
                healthImg.setDrawable(new TextureRegionDrawable(assets.heart08));
                break;
            case 9:
                healthImg.setDrawable(new TextureRegionDrawable(assets.heart09));
                break;
            case 10:
                healthImg.setDrawable(new TextureRegionDrawable(assets.heart));
                break;
        }
    }


    /**
     * Advances the world by one step. It animates the door and ends the level, updates effects,
     * the hero, enemies, friends and platforms, moves the level-8 key, spawns level-7 keys, and
     * wraps monsters back onto the screen.
     */
    public void update(float delta) {

        if (door.isOpen) {
            door.update(delta);
            // While the door opens, the hero is held almost still and frequency is set to 10.
            hero.xSpeed = 0;
            hero.ySpeed = 0.00001f;
            hero.frequency = 10;

            if (door.isOpenFinished && !hero.isDead) {
                // Levels 1 to 7 move on to the next level. After level 8 the act ends instead, and
                // since the door stays open, this branch is reached again on every later frame.
                if (level < 8) {
                    level++;
                    createScreen();
                } else {
                    endAct();
                }
            }
        }

        for(int i = temps.size-1; i >= 0; i--) {
            temps.get(i).update();
        }

        // The hero keeps updating while the door opens and after death, so its animations still
        // play.
        hero.update(delta);

        // Enemies and platforms freeze while the door opens and once the act is over, so the hero
        // cannot be reached during the level change.
        if (!isActFinished && !door.isOpen) {
            for (Animated a : bads) {
                a.update(delta);
            }
        }

        if (!isActFinished) {
            for (Animated a : friends) {
                a.update(delta);
            }
        }

        if (!isActFinished && !door.isOpen) {
            for (Item i : platforms) {
                i.update();
            }
        }


        // On level 8 the only key is parked at the top right corner by createPrincess. Once the
        // princess has vanished, this keeps the key pinned to her centre until the hero takes it,
        // and clearing friends stops any further contact checks with her.
        if (level == 8 && princess != null) {
            if (princess.isDisappearCompleted && keys.size > 0) {
                keys.get(0).setPositionXY(princess.center.x, princess.center.y);
                friends.clear();
            }
        }


        // During the boss fight, a key spawns in a random corner only when the field is empty, the
        // boss is alive, and more than 2000 ms have passed since Key.lastCollision.
        if (level == 7 && items.size == 0 && !hero.isDead) {
            // Boss-fight keys go into items rather than keys, so they hurt the boss instead of
            // counting toward the door.
            Key k = new Key(assets.key);

            if (Key.lastCollision < System.currentTimeMillis() - 2000 &&
                                !isFinalBossDead) {

                // Picks a corner from 1 to 6. If it matches the last one, (corner + 1) % 6 + 1
                // moves it on: 3 becomes 5, 5 becomes 1 and 6 becomes 2. This never returns the
                // same corner.
                int corner = MathUtils.random(1,6);
                if (corner == randomCorner) {
                    randomCorner = (corner + 1) % 6 + 1;
                } else {
                    randomCorner = corner;
                }

                k.setRandomCorner(randomCorner);
                items.add(k);

                // A moving boss heads for the new key at 1/200 of the gap per step; a key 300 px
                // to the right gives an x speed of 1.5.
                if (finalBoss.isMoving) {
                    finalBoss.setSpeedXY((k.getX() - finalBoss.getX())/200,
                            (k.getY() - finalBoss.getY())/200);
                }

                // Starts the two-second wait before the next key can spawn.
                Key.lastCollision = System.currentTimeMillis();
            }
        }


        // When the shared restartMonsters flag is on, any monster other than the boss that is past
        // both the right and the top edge is moved back by one screen width and height.
        if (Animated.restartMonsters) {
            for (Animated monster : bads) {
                if (monster.typeEvil != Animated.TYPE_EVIL_FINAL_BOSS) {
                    if (monster.getX() > App.width && monster.getY() > App.height) {
                        monster.setPositionXY(monster.getX() - App.width, monster.getY() - App.height);
                    }
                }
            }
        }
    }


    /**
     * Toggles pause. Pausing records the time and pauses whichever of the four tracks is playing,
     * remembering its name. Resuming moves the pause length into pausedTime and restarts the
     * remembered track. On both paths the pause menu then follows isPaused, unless the death or
     * end menu is already showing.
     */
    public void pauseGame() {
        if (!isPaused) {
            isPaused = true;

            pausedTimeAux = System.currentTimeMillis();

            // If sound is off at the moment of pausing, music_playing keeps whatever value it had
            // before.
            if (game.data.isSoundOn()) {
                if (assets.music_dungeon.isPlaying()) {
                    music_playing = "music_dungeon";
                    assets.music_dungeon.pause();
                } else if (assets.music_dead.isPlaying()) {
                    music_playing = "music_dead";
                    assets.music_dead.pause();
                } else if (assets.music_act_completed.isPlaying()) {
                    music_playing = "music_act_completed";
                    assets.music_act_completed.pause();
                } else if (assets.music_final_boss.isPlaying()) {
                    music_playing = "music_final_boss";
                    assets.music_final_boss.pause();
                }
            }
        } else {
            isPaused = false;
            // pausedTimeAux is earlier than the current time, so this adds a negative amount equal
            // to the length of the pause.
            pausedTime = pausedTime + pausedTimeAux - System.currentTimeMillis();
            pausedTimeAux = 0;

            // Resuming checks MyGame.isSound, while pausing checks game.data.isSoundOn().
            if (MyGame.isSound) {
                if (music_playing.equals("music_dungeon")) {
                    Assets.play(assets.music_dungeon);
                } else if (music_playing.equals("music_dead")) {
                    Assets.play(assets.music_dead);
                } else if (music_playing.equals("music_act_completed")) {
                    Assets.play(assets.music_act_completed);
                } else if (music_playing.equals("music_final_boss")) {
                    Assets.play(assets.music_final_boss);
                }
            }
        } if (!stage.getRoot().findActor("menuDead").isVisible() &&
                !stage.getRoot().findActor("menuEndAct").isVisible()) {
            // Not part of the else block: this runs after both the pause and the resume branch.
            stage.getRoot().findActor("menuPause").setVisible(isPaused);
        }
    }


    /**
     * Shows the end menu (unless the game is paused) and freezes enemy updates. It then records
     * the act in the saved progress: the highest completed act only ever goes up, and the act time
     * is stored when none is saved yet (0) or when timeDeltaStopped beats it.
     */
    public void endAct() {
        // menu end act
        stage.getRoot().findActor("menuEndAct").setVisible(!isPaused);

        isActFinished = true;

        if (data.getActsCompleted() < act) {
            data.saveActsCompleted(act);
        }

        data.setActCompleted(act);

        if (data.getTimeAct(act, Data.HERO_MODE) == 0 ||
                data.getTimeAct(act, Data.HERO_MODE) > timeDeltaStopped) {
            data.saveTimeAct(act, timeDeltaStopped);
        }

    }

    /**
     * Sets the next screen first, then frees this screen's stages and renderer.
     */
    public void quitGame() {
        stopMusic();
        game.setScreen(new BackActsScreen(game));
        dispose();
    }


    /**
     * Fades out and loads act 7 through LoadingAct.
     */
    public void startGarden() {
        stopMusic();
        TransitionManager tm = new TransitionManager(game ,stage);
        tm.fadeScreens(TransitionType.FADE, new LoadingAct(game, 7));
    }


    /**
     * Loads the given act through LoadingAct at once, without a transition, then frees this
     * screen.
     */
    public void startDungeon(int act) {
        stopMusic();

        game.setScreen(new LoadingAct(game, act));
        dispose();
    }


    /**
     * Draws in three layers. The first batch pass draws the background, effects, door, scenery,
     * friends and items. stage_items comes next, so shaking items appear above those. The second
     * batch pass draws keys, platforms, hero and enemies, the death or completion text and the
     * timer. The HUD stage and, on level 7, the boss bar are drawn last.
     */
    public void draw(float parentAlpha) {
        // clear the screen
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // update the camera
        camera.update();

        // tell the camera to update the batch
        game.batch.setProjectionMatrix(camera.combined);

        // render the game
        game.batch.begin();

        // background
        game.batch.draw(assets.background_dungeon, 0, 0, App.width, App.height);

        // temp animations
        for(TempSprite temp : temps) {
            // Effects are drawn before the door, so they sit behind everything else in the first
            // pass.
            temp.draw(game.batch);
        }

        // door
        door.draw(game.batch);

        // Scenery such as the level-8 bedroom is drawn under the princess and the items.
        for (Item item : backgroundItems) {
            item.draw(game.batch, parentAlpha);
        }

        for (Animated a : friends) {
            a.draw(game.batch, parentAlpha);
        }

        for (Item item : items) {
            item.draw(game.batch, parentAlpha);
        }

        game.batch.end();

        // The stage step is capped at 1/30 s, so a long frame cannot jump a shake animation ahead.
        stage_items.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
        stage_items.draw();

        game.batch.begin();

        // Keys are drawn after stage_items, so they stay above any shaking item.
        for (Item key : keys) {
            key.draw(game.batch, parentAlpha);
        }

        // platforms
        for (Item item : platforms) {
            item.draw(game.batch, parentAlpha);
        }

        // hero behind the enemies while the final boss lives
        if (!isFinalBossDead) {
            // The hero is drawn before the enemies until the boss is dead.
            hero.draw(game.batch, parentAlpha);
        }

        // monsters and enemies
        for (Animated a : bads) {
            // The final boss is also in bads, so it is drawn here along with the rest.
            a.draw(game.batch, parentAlpha);
        }

        // if final boss is dead, hero draw at front
        if (isFinalBossDead) {
            // After the boss dies, the hero is drawn in front of the enemies.
            hero.draw(game.batch, parentAlpha);
        }

        // message dead
        if (hero.isDeadEnd) {
            // The text fades in by 0.01 per frame from 0.1. The menu shares that alpha and ignores
            // touches until the alpha can no longer rise, so its buttons only work once it is
            // fully visible, after about 90 frames.
            assets.font64.setColor(0.5411765f, 0.02745098f, 0.02745098f, alpha);
            assets.font64.draw(game.batch, "You are dead",
                    App.width/3, App.height*4/5);

            Color c = stage.getRoot().findActor("menuDead").getColor();

            if (alpha + .01f < 1) {
                alpha += .01f;
                c.a = alpha;
                stage.getRoot().findActor("menuDead").setColor(c);
                stage.getRoot().findActor("menuDead").setTouchable(Touchable.disabled);
            } else {
                stage.getRoot().findActor("menuDead").setTouchable(Touchable.enabled);
            }

            stage.getRoot().findActor("menuDead").setVisible(true);
        }


        // message act completed
        if (level == 8 && keys.size == 0) {

            // Freezes the shown and saved time from the frame on which level 8 has no keys left,
            // before endAct runs.
            stopTime = true;

            assets.font64.setColor(1f, 1f, 1f, alpha);

            assets.font64.draw(game.batch, "Dungeon " + act +" completed!",
                    App.width/4, App.height*4/5);

            // The medal is worked out again each frame from the frozen time, but drawn only after
            // endAct has set isActFinished, fading in by 0.02 per frame.
            medal = getIconMedal(act);
            medal.setPosition(App.width/2 - 20, App.height*4/7 - 30);
            medal.setScale(2);

            if (isActFinished) {
                medal.draw(game.batch, alpha2);
                float incr = .02f;
                if (alpha2 + incr < 1) {
                    alpha2 = alpha2 + incr;
                }
            }

            if (alpha < 1) {
                alpha += .01f;
            } else {
                alpha = 1;
            }
        }


        // time label
        timeEnd = System.currentTimeMillis();
        // Whole seconds since timeStart, less the time spent paused. After 125000 ms of play with
        // 5000 ms paused, this gives (125000 - 5000) / 1000 = 120.
        timeDelta = (int) ((timeEnd - timeStart + pausedTime)/1000);

        // While paused or stopped the shown value holds still. After resuming it continues without
        // a jump, because pausedTime already subtracts the paused time.
        if (!isPaused && !stopTime) {
            timeDeltaStopped = timeDelta;
        }

        // The act timer is drawn at x 100, next to the act box, 8 px below the top edge.
        assets.font32.draw(game.batch, Util.secondsToTime(timeDeltaStopped), 100, App.height - 8);

        game.batch.end();

        stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
        // The HUD stage is drawn after the game layers, so its buttons and menus cover them.
        stage.draw();

        // Boss health bar: a red strip a third of the screen wide, then a yellow strip scaled by
        // the boss's health over Acts.getFinalBossHealth(act). With a width of 160, 3 health left
        // and a maximum of 6, the yellow strip is 80 px. At 0 health a 1% sliver stays visible.
        if (level == 7 && !isFinalBossDead) {

            int w = App.width/3;

            healthBar.setProjectionMatrix(camera.combined);
            healthBar.begin(ShapeType.Filled);
            healthBar.setColor(Color.RED);
            healthBar.rect(App.width/3, 20, w, 20);
            // Flushing between the two colours draws the red background before the yellow strip
            // that covers it.
            healthBar.flush();
            healthBar.setColor(Color.YELLOW);
            float healthWidth = (w * finalBoss.health / Acts.getFinalBossHealth(act));
            if (finalBoss.health == 0) {
                healthWidth = w *.01f;
            }
            healthBar.rect(App.width/3, 20, healthWidth, 20);
            healthBar.flush();
            healthBar.end();

            game.batch.begin();
            assets.font18.setColor(0.5411765f, 0.02745098f, 0.02745098f, 1f);
            assets.font18.draw(game.batch, Acts.getName(act), App.width/2 - 20, 38);
            game.batch.end();
        }
    }


    /**
     * The world only moves when the game is not paused, but the screen is always redrawn, so menus
     * and fades keep working during a pause.
     */
    @Override
    public void render(float delta) {

        // Caps the step at max_delta, so a long frame moves sprites no further than a short one.
        if (delta > max_delta) {
            delta = max_delta;
        }

        if (!isPaused) {

            update(delta);

            // The collision passes run after update, on the positions of this frame. The item pass
            // comes before the platform and friend passes.
            collisionsEvils();
            collisionsItems();
            collisionsPlatforms();
            collisionsFriends();
        }

        if (data.isControlType(0) || data.isControlType(2)) {
            touchManagement();
        }

        // The batch colour's alpha is passed to every item and animated sprite as their
        // parentAlpha.
        draw(game.batch.getColor().a);
    }


    /**
     * Tap steering for control types 0 and 2. A new touch is turned into world coordinates and
     * passed to the hero, unless the pause button is held, the game is paused, the door is open or
     * the hero is dead.
     */
    private void touchManagement() {
        // check if we've touched the screen or clicked the mouse
        if (!pauseBtn.isPressed() && !isPaused) {
            if (Gdx.input.justTouched()) {
                //  get the screen position of the touch or mouse click
                touchPoint.x = Gdx.input.getX();
                // Gdx.input gives y measured from the top; the unproject call that follows flips
                // it to the camera's y-up space.
                touchPoint.y = Gdx.input.getY();
                touchPoint.z = 0;

                // translate the touch or click to the camera's viewport
                camera.unproject(touchPoint);

                // ignore touches while the door is open or the hero is dead
                if (!door.isOpen && !hero.isDead) {
                    // Type 0 uses the straight steering update and type 2 the diagonal one; any
                    // other type does nothing here.
                    switch (game.data.getControlType()) {
                        case 0:
                            hero.updateDirectionTouch(touchPoint.x, touchPoint.y);
                            break;
                        case 2:
                            hero.updateDirectionTouchDiagonal(touchPoint.x, touchPoint.y);
                            break;
                    }
                }
            }
        }
    }


    /**
     * The platform pause callback does nothing; only pauseGame freezes play.
     */
    @Override
    public void pause() {
    }


    @Override
    public void dispose() {
        // Frees only what this screen created: the two stages and the health-bar renderer. Shared
        // assets are left alone.
        stage.dispose();
        stage_items.dispose();
        healthBar.dispose();
    }


    /**
     * Checks every enemy against the hero. A live hero loses one health per hit, at most once per
     * crash cooldown, and only while the act is running, the door is closed and the boss is alive.
     * A dead hero keeps being struck for show, leaving blood on both sprites.
     */
    public void collisionsEvils() {

        for (int i = bads.size-1; i >= 0; i--) {
            Animated evil = bads.get(i);

            // The hero is checked against the enemy's centre point rather than its whole bounds.
            if (hero.isCollision(evil.center) && !hero.isDead && hero.isTimeCrash() &&
                    !isActFinished && !door.isOpen && !isFinalBossDead) {

                heroHealth--;
                updateHealthUI();
                // Restarts the crash cooldown, so isTimeCrash turns false until the cooldown runs
                // out again.
                hero.lastCrash = System.currentTimeMillis();

                // Inside this branch hero.isDead is false, so the test comes down to heroHealth !=
                // 0. Any health left swaps the armor look; reaching 0 starts the death.
                if (hero.isDead || heroHealth != 0) {
                    Assets.play(assets.sound_collision);
                    ChangeArmor.changeArmorHero(heroHealth, hero, assets);
                } else {
                    heroDead();
                }

                temps.add(new TempSprite(temps, game, assets.blood, hero.bounds.x, hero.bounds.y));

            } else if (hero.isCollision(evil.center) && hero.isDead && hero.isTimeCrash()) {
                // monster attacks again
                hero.lastCrash = System.currentTimeMillis();
                // A splash goes on both the hero and the enemy each time the cooldown allows
                // another hit.
                temps.add(new TempSprite(temps, game, assets.blood, hero.bounds.x, hero.bounds.y));
                temps.add(new TempSprite(temps, game, assets.blood, evil.bounds.x, evil.bounds.y));
            }
        }
    }


    /**
     * Casts each friend to Princess and stores it in the princess field on every frame, even with
     * no contact; update relies on that field on level 8. On contact with a live hero she flies
     * off and disappears, and her bubble shows only once.
     */
    public void collisionsFriends() {

        int len = friends.size;
        for (int i = len-1; i >= 0; i--) {
            princess = (Princess) friends.get(i);

            if (hero.isCollision(princess.bounds) && !hero.isDead && hero.isTimeCrash() &&
                    !isActFinished && !door.isOpen) {

                princess.setAction(Princess.ACTION_FLY);
                // The speed is almost zero but not exactly zero; the same value is used for the
                // final boss in createFinalBoss.
                princess.setSpeedXY(0, -0.000000001f);
                princess.disappear();

                if (isToast) {
                    showBubble("My soul is free", princess.x, princess.y + princess.height + 10);
                    isToast = false;
                }
            }
        }
    }


    /**
     * Bounces the hero off platforms, and platforms off each other. A top or bottom contact flips
     * the hero's vertical speed, each platform having its own rebound timer. Otherwise a side
     * contact reverses the platform and pushes the hero the other way at its own speed.
     */
    public void collisionsPlatforms() {

        for(int i = platforms.size-1; i >= 0; i--) {

            if (platforms.get(i).isTimeReboundY() &&
                (hero.isCollisionTop(platforms.get(i).bounds) ||
                 hero.isCollisionBottom(platforms.get(i).bounds))) {

                // Only the vertical speed flips. lastReboundY then blocks a second flip while the
                // hero is still overlapping.
                hero.setSpeedXY(hero.xSpeed, -hero.ySpeed);
                platforms.get(i).lastReboundY = System.currentTimeMillis();

            } else if (platforms.get(i).isTimeReboundX()) {

                if (hero.isCollisionLeft(platforms.get(i).bounds) ||
                        hero.isCollisionRight(platforms.get(i).bounds)) {

                    platforms.get(i).lastReboundX = System.currentTimeMillis();
                    platforms.get(i).setSpeedXY(-platforms.get(i).xSpeed, 0);

                    // direction is read after the platform was reversed. A platform going 3 that
                    // becomes -3 gives direction 1, so the hero goes right at its own speed while
                    // the platform goes left.
                    int direction = -platforms.get(i).xSpeed > 0 ? 1 : -1;
                    hero.setSpeedXY(direction*Math.abs(hero.xSpeed), hero.ySpeed);

                    // A faster hero passes its speed, reversed, to the platform: a hero at x speed
                    // 5 sets the platform to -5.
                    if (Math.abs(hero.xSpeed) > Math.abs(platforms.get(i).xSpeed)) {
                        platforms.get(i).xSpeed = -hero.xSpeed;
                    }
                }
            }

            // When platform i touches platform j from the side, i reverses and j gets i's speed
            // from before the reversal, so the two head in opposite directions.
            for(int j = platforms.size-1; j >= 0; j--) {
                if (platforms.get(i).isCollisionLeft(platforms.get(j).bounds) ||
                        platforms.get(i).isCollisionRight(platforms.get(j).bounds)) {
                    platforms.get(i).setSpeedXY(-platforms.get(i).xSpeed, 0);
                    platforms.get(j).setSpeedXY(-platforms.get(i).xSpeed, 0);
                }
            }
        }
    }


    /**
     * Handles item contact: the level-7 boss keys and the potions in items, including the boss
     * eating keys, then the level keys in keys, then the door. Both item loops walk backwards,
     * because entries are removed inside them.
     */
    public void collisionsItems() {

        // start final boss collision
        for (int i = items.size-1; i >= 0; i--) {
            // Item contact only counts for a live hero; the key and door checks further down do
            // not test isDead.
            if (hero.isCollision(items.get(i).bounds) && !hero.isDead) {
                switch (items.get(i).type) {
                    // Boss keys exist only on level 7. Each key takes 1 health, clamped at 0; a
                    // key taken when health is already 0 kills the boss. With a starting health of
                    // 4, four keys bring it to 0 and the fifth kills it. The clamp matters because
                    // the boss heals in fractions: 0.3 minus 1 becomes 0.
                    case Item.KEY:
                        items.removeIndex(i);
                        Assets.play(assets.sound_key_get);

                        if (finalBoss.health > 0) {
                            finalBoss.health -= 1;

                            if (finalBoss.health < 0) {
                                finalBoss.health = 0;
                            }
                            ChangeArmor.changeArmorFBoss(act, finalBoss, assets);
                        } else {
                            temps.add(new TempSprite(temps, game, assets.blood,
                                    finalBoss.bounds.x, finalBoss.bounds.y));
                            finalBossDead();
                            data.updateMonstersKilled();
                        }

                        // Removes the shaking copy of the key, if one is on stage_items.
                        if (stage_items.getRoot().findActor("key_boss") != null) {
                            stage_items.getRoot().findActor("key_boss").remove();
                        }

                        break;
                    case Item.POTION_BLUE:
                        hero.collectPotionBlue();
                        data.updateNumPotions();
                        Assets.play(assets.sound_eating);
                        items.removeIndex(i);
                        break;
                    case Item.POTION_YELLOW:
                        hero.collectPotionYellow();
                        data.updateNumPotions();

                        // A yellow potion cuts every alerted monster to a quarter of its speed; an
                        // x speed of 4 becomes 1. Without an alert, monsters keep their speed.
                        if (isAlert) {
                            for(Animated a : bads) {
                                if (a.isAlert) {
                                    a.setSpeedXY(a.xSpeed/4, a.ySpeed/4);
                                }
                            }
                        }
                        Assets.play(assets.sound_eating);
                        items.removeIndex(i);
                        break;
                    case Item.POTION_RED:
                        // Heals by the red potion's level, up to the armor level. With armor 5,
                        // health 2 and potion level 4, the total of 6 is cut to 5. At full health
                        // the potion is not used.
                        if (heroHealth < data.getArmorLevel()) {
                            data.updateNumPotions();
                            heroHealth += data.getPotionLevel(Potion.POTION_RED);

                            if (heroHealth > data.getArmorLevel()) {
                                heroHealth = data.getArmorLevel();
                            }

                            updateHealthUI();
                            ChangeArmor.changeArmorHero(heroHealth, hero, assets);
                            Assets.play(assets.sound_eating);
                            items.removeIndex(i);

                            if (stage_items.getRoot().findActor("potion_red") != null) {
                                stage_items.getRoot().findActor("potion_red").remove();
                            }
                        } else {

                            // At full health the potion shakes 2 px left and right over 0.2 s, at
                            // most once per collision cooldown. It is put on stage_items under the
                            // name "potion_red" so that stage runs the action; drinking it later
                            // removes that actor.
                            if (items.get(i).isTimeCollision()) {
                                items.get(i).lastCollision = System.currentTimeMillis();

                                float xPos = items.get(i).getX();
                                float yPos = items.get(i).getY();

                                items.get(i).addAction(Actions.sequence(
                                        Actions.moveTo(xPos + 2, yPos, .05f),
                                        Actions.moveTo(xPos - 2, yPos, .05f),
                                        Actions.moveTo(xPos + 2, yPos, .05f),
                                        Actions.moveTo(xPos, yPos, .05f)));

                                items.get(i).setName("potion_red");
                                stage_items.addActor(items.get(i));
                            }
                        }
                        break;
                }
            }

            // The boss can pick up keys too. Each key heals it by act * 0.15 (0.3 in act 2),
            // unless that would go past its maximum health. A key it cannot use shakes like a red
            // potion and is put on stage_items under the name "key_boss".
            if (level == 7 && items.size > 0) {
                if (finalBoss.isCollision(items.get(i).bounds)) {
                    switch (items.get(i).type) {
                        case Item.KEY:
                            float life_plus = act * .15f;
                            if (finalBoss.health + life_plus <= Acts.getFinalBossHealth(act)) {
                                finalBoss.health = finalBoss.health + life_plus;
                                ChangeArmor.changeArmorFBoss(act, finalBoss, assets);
                                Assets.play(assets.sound_eating);
                                items.removeIndex(i);

                                if (stage_items.getRoot().findActor("key_boss") != null) {
                                    stage_items.getRoot().findActor("key_boss").remove();
                                }

                            } else {

                                if (items.get(i).isTimeCollision()) {
                                    items.get(i).lastCollision = System.currentTimeMillis();

                                    float xPos = items.get(i).getX();
                                    float yPos = items.get(i).getY();

                                    items.get(i).addAction(Actions.sequence(
                                            Actions.moveTo(xPos + 2, yPos, .05f),
                                            Actions.moveTo(xPos - 2, yPos, .05f),
                                            Actions.moveTo(xPos + 2, yPos, .05f),
                                            Actions.moveTo(xPos, yPos, .05f)));

                                    items.get(i).setName("key_boss");
                                    stage_items.addActor(items.get(i));
                                }
                            }
                            break;
                    }
                }
            }
        }
        // end final boss collision


        for (int i = keys.size-1; i >= 0; i--) {
            // Each level key adds to the running total and the lifetime key statistic. The toast,
            // alert and music steps below run only when the last key is taken.
            if (hero.isCollision(keys.get(i).bounds)) {

                Assets.play(assets.sound_key_get);
                keysCollected++;
                keys.removeIndex(i);
                data.updateTotalKeysCollected();

                if (keys.size == 0) {
                    heroGetKeys = true;
                    if (level <= 2) {
                        showToast("Run to the door!", 1f, assets.skin_alpha25);
                    }

                    // Outside level 7 only the first entry in bads is alerted, so at most one
                    // monster rushes the hero.
                    int count = 1;

                    // On level 7 the keys come from finalBossDead, after bads was cut down to
                    // TYPE_EVIL_FINAL_BOSS. No monster is alerted, and the last entry, the boss
                    // added last in createFinalBoss, drops its alert.
                    if (level == 7) {
                        // With count at 0 the alert loop below alerts nothing; clearing the last
                        // entry takes the alert off the boss.
                        count = 0;
                        if (bads.size > 0) {
                            bads.get(bads.size - 1).isAlert = false;
                        }
                    }

                    for (Animated a : bads) {
                        if (count > 0) {
                            count--;
                            a.isAlert = true;
                            isAlert = true;
                        }
                    }

                    // Alerted monsters move at MAX_SPEED along a random diagonal. A yellow potion
                    // already in effect stops this.
                    if (isAlert && !hero.potionYellow) {
                        for (Animated a : bads) {
                            if (a.isAlert) {
                                a.setSpeedXY(Evil.MAX_SPEED * MathUtils.randomSign(),
                                        Evil.MAX_SPEED * MathUtils.randomSign());
                            }
                        }
                    }

                    // On level 8 the last key is the one carried from the princess, and the
                    // act-complete music starts at once.
                    if (level == 8) {
                        stopMusic();
                        Assets.play(assets.music_act_completed);
                    }
                }
            }
        }

        // open door
        if (hero.isCollision(door.bounds)) {
            // The door opens once, when no keys are left; on level 7 the boss must also be dead.
            // stateTime is set to 0 so the opening animation plays from its first frame.
            if (keys.size == 0 && !door.isOpen) {

                if (level == 7) {
                    if (isFinalBossDead) {
                        door.stateTime = 0;
                        door.isOpen = true;
                        Assets.play(assets.sound_door_open);
                    }
                } else {
                    door.stateTime = 0;
                    door.isOpen = true;
                    Assets.play(assets.sound_door_open);
                }
            }
        }
    }


    /**
     * Clearing the name stops pauseGame from resuming a track that was stopped on purpose.
     */
    private void stopMusic() {
        assets.stopMusic();
        music_playing = "";
    }


    /**
     * Builds the current level after clearing the lists. Level 6 is a bonus room with a centred
     * door, one red potion, act*5 keys and one to three platforms. Level 7 is the boss fight with
     * two platforms. Level 8 is the princess room with one key. Levels 1 to 5 get a random door,
     * keys, potions, monsters and platforms. keys is not cleared here; each branch that needs keys
     * fills the list itself.
     */
    private void createLevel() {

        Gdx.app.log("createLevel", "start");

        resetItems();

        Gdx.app.log("--resetItems", "ok");

        switch (level) {
            case 6:
                createDoor(5);
                door.setPositionXY(App.width/2 - door.width/2, App.height/2 - door.height/2);
                createBonus();
                createPlatform(MathUtils.random(1,3));
                break;
            case 7:
                createDoor(5);
                door.setPositionXY(App.width/2 - door.width/2, App.height*2/3);
                createFinalBoss();
                createPlatform(2);
                showToast(Acts.getName(act), 3f);
                break;
            case 8:
                createDoor(5);
                // The key must exist before createPrincess, which moves keys.get(0).
                createKeys(1);
                createPrincess(act);
                break;
            default:
                createDoor(MathUtils.random(1,3));
                createItems();
                createEvils();
                createPlatform(MathUtils.random(1,3));
                break;
        }

        showToastLevel();
    }


    /**
     * Only levels 1, 2, 4 and 6 show a toast here; the boss level shows its own toast with the act
     * name.
     */
    private void showToastLevel() {
        float time = 1f;
        switch (level) {
            case 1:
                showToast("Get keys!", time, assets.skin_alpha25);
                break;
            case 2:
                showToast("Get keys!", time, assets.skin_alpha25);
                break;
            case 4:
                showToast("Good!", time, assets.skin_alpha25);
                break;
            case 6:
                showToast("Ready?", time, assets.skin_alpha25);
                break;
        }
    }


    /**
     * Picks the monster kind by coin flip for levels 1 to 5 and the count from act and level. The
     * count follows 3*(act-1) plus 1, 1, 2, 2, 3 for levels 1 to 5, so act 2 level 3 gets 5 and
     * act 5 level 5 gets 15. The kind then sets how many of the count are made.
     */
    private void createEvils() {

        switch (level) {
            case 1: typeMonster = MathUtils.randomBoolean() ? Monster.BAT : Monster.BEE; break;
            case 2: typeMonster = MathUtils.randomBoolean() ? Monster.EYEBALL : Monster.GHOST;break;
            case 3: typeMonster = MathUtils.randomBoolean() ? Monster.SNAKE : Monster.SLIME; break;
            case 4: typeMonster = MathUtils.randomBoolean() ? Monster.EVIL_LONG_WEAPON_1 : Monster.EVIL_LONG_WEAPON_2; break;
            case 5: typeMonster = MathUtils.randomBoolean() ? Monster.SPIDER : Monster.HARLEQUIN; break;
        }

        int nMonsters = 0;
                switch (act) {
            case 1:
                switch (level) {
                    case 1:
                        nMonsters = 1;
                        break;
                    case 2:
                        nMonsters = 1;
                        break;
                    case 3:
                        nMonsters = 2;
                        break;
                    case 4:
                        nMonsters = 2;
                        break;
                    case 5:
                        nMonsters = 3;
                        break;
                }
                break;
            case 2:
                switch (level) {
                    case 1:
                        nMonsters = 4;
                        break;
                    case 2:
                        nMonsters = 4;
                        break;
                    case 3:
                        nMonsters = 5;
                        break;
                    case 4:
                        nMonsters = 5;
                        break;
                    case 5:
                        nMonsters = 6;
                        break;
                }
                break;
            case 3:
                switch (level) {
                    case 1:
                        nMonsters = 7;
                        break;
                    case 2:
                        nMonsters = 7;
                        break;
                    case 3:
                        nMonsters = 8;
                        break;
                    case 4:
                        nMonsters = 8;
                        break;
                    case 5:
                        nMonsters = 9;
                        break;
                }
                break;
            case 4:
                switch (level) {
                    case 1:
                        nMonsters = 10;
                        break;
                    case 2:
                        nMonsters = 10;
                        break;
                    case 3:
                        nMonsters = 11;
                        break;
                    case 4:
                        nMonsters = 11;
                        break;
                    case 5:
                        nMonsters = 12;
                        break;
                }
                break;
            case 5:
                switch (level) {
                    case 1:
                        nMonsters = 13;
                        break;
                    case 2:
                        nMonsters = 13;
                        break;
                    case 3:
                        nMonsters = 14;
                        break;
                    case 4:
                        nMonsters = 14;
                        break;
                    case 5:
                        nMonsters = 15;
                        break;
                }
                break;
        }

        switch (typeMonster) {
            // Bats and bees spawn twice the count, all sharing one diagonal at speed 1.5. bads was
            // just cleared, so the loop touches only these.
            case Monster.BAT: case Monster.BEE:
                // Bats and bees come in twice the count: two for act 1 level 1.
                createMonsters(assets.monsters, typeMonster, nMonsters * 2);
                int directionX = MathUtils.randomSign();
                int directionY = MathUtils.randomSign();
                for (Animated bee : bads) {
                    bee.setSpeedXY(directionX*1.5f, directionY*1.5f);
                }
                break;
            case Monster.EYEBALL: case Monster.GHOST: case Monster.SNAKE: case Monster.SLIME:
                createMonsters(assets.monsters, typeMonster, nMonsters);
                break;
            case Monster.EVIL_LONG_WEAPON_1:
                // Long-weapon enemies use half the count, rounded down: act 1 level 4 gives 2/2 =
                // 1, and act 4 level 3 gives 11/2 = 5.
                createEvilsLongWeapon(assets.evilLongWeapon_01, EvilLongWeapon.TYPE_01, nMonsters/2);
                break;
            case Monster.EVIL_LONG_WEAPON_2:
                createEvilsLongWeapon(assets.evilLongWeapon_02, EvilLongWeapon.TYPE_02, nMonsters/2);
                break;
            case Monster.HARLEQUIN:
                createMonsters(assets.monsters, typeMonster, nMonsters);
                break;
            case Monster.SPIDER:
                createSpiders(assets.spider, nMonsters);
                break;
            default:
                createMonsters(assets.monsters, typeMonster, nMonsters);
                break;
        }
    }


    private void createHero() {
        // The hero's sprite is chosen from the current health, so a hurt hero starts the next
        // level looking hurt.
        hero = ChangeArmor.createHero(heroHealth, assets);
    }


    /**
     * Clears enemies, effects, items and platforms, but not keys, friends or backgroundItems;
     * those are handled by the key creators, update on level 8, and nowhere in this screen,
     * respectively.
     */
    private void resetItems() {
        if (bads != null) {
            bads.clear();
        }

        if (temps != null) {
            temps.clear();
        }

        if (items != null) {
            items.clear();
        }

        if (platforms != null) {
            platforms.clear();
        }
    }


    private void createDoor(int idDoor) {
        door = new Door(assets.doors, idDoor);
    }


    /**
     * Replaces the level keys with nKeys new ones placed away from the door, so the door must be
     * created first.
     */
    private void createKeys(int nKeys) {
        if (keys != null) {
            keys.clear();
        }

        for(int i = 0; i < nKeys; i++) {
            Item key = new Key(assets.key);
            Gdx.app.log("new Key", i + " ok");
            key.setRandomPositionExcluding(door.bounds);
            Gdx.app.log("setRandomPositionExcluding", i + " ok");
            keys.add(key);
            Gdx.app.log("add(key)", i + " ok");
        }
    }


    /**
     * Replaces the keys with nKeys new ones placed anywhere on screen; used by the bonus room and
     * after the boss dies.
     */
    private void createKeysAllScreen(int nKeys) {
        if (keys != null) {
            keys.clear();
        }

        for(int i = 0; i < nKeys; i++) {
            Item key = new Key(assets.key);
            key.setRandomPositionAllScreen();
            keys.add(key);
        }
    }


    private void createKeysBottom(int nKeys) {
        if (keys != null) {
            keys.clear();
        }

        for(int i = 0; i < nKeys; i++) {
            Item key = new Key(assets.key);
            key.setBottomPosition();
            keys.add(key);
        }
    }


    /**
     * Tries to add quantity platforms and drops any that overlap one already placed, so fewer may
     * appear. Both 12 and 14 use platform12, so it is chosen two times in three. x runs from one
     * platform width up to about three quarters of the screen width, less one platform width. y
     * picks a row spaced two heights apart, starting at a quarter of the height: with height 800
     * and platforms 20 high, 400/40 = 10 gives rows 200, 240, and so on up to 600.
     */
    private void createPlatform(int quantity) {
        for(int i = 1; i <= quantity; i++) {
            Item platform;

            switch (MathUtils.random(12,14)) {
                case 12:
                    platform = new Platform(assets.platform12);
                    break;
                case 13:
                    platform = new Platform(assets.platform13);
                    break;
                case 14:
                    platform = new Platform(assets.platform12);
                    break;
                default:
                    platform = new Platform(assets.platform12);
                    break;
            }

            float x = MathUtils.random(App.width*3/4 - platform.getWidth()*2) + platform.getWidth();
            float y = MathUtils.random((int) (App.height/2
                    / (platform.getHeight()*2))) * 2* platform.getHeight()
                    + App.height/4;

            platform.setPositionXY(x, y);
            // Each platform starts moving sideways at a whole speed from 2 to 5.
            platform.setSpeedXY(MathUtils.random(2,5), 0);

            boolean isCollision = false;
            for(Item p : platforms) {
                if (p.bounds.overlaps(platform.bounds)) {
                    isCollision = true;
                }
            }

            if (!isCollision) {
                platforms.add(platform);
            }
        }
    }


    /**
     * Each potion appears when its level minus 1 is at least a random 1 to 5. Level 1 never spawns
     * one, level 3 spawns one with a chance of 2 in 5, and level 6 or more always does.
     */
    private void createPotions() {

        if (data.getPotionLevel(Potion.POTION_BLUE) - 1 >= MathUtils.random(1, 5)) {
            Potion p = new Potion(Potion.POTION_BLUE, assets.potion_blue);
            items.add(p);
        }

        if (data.getPotionLevel(Potion.POTION_YELLOW) - 1 >= MathUtils.random(1, 5)) {
            Potion p = new Potion(Potion.POTION_YELLOW, assets.potion_yellow);
            items.add(p);
        }

        if (data.getPotionLevel(Potion.POTION_RED) - 1 >= MathUtils.random(1, 5)) {
            Potion p = new Potion(Potion.POTION_RED, assets.potion_red);
            items.add(p);
        }
    }


    /**
     * Fills a normal level with act keys (three in act 3) and the potion rolls.
     */
    private void createItems() {
        resetItems();

        Gdx.app.log("resetItems", "ok");

        createKeys(act);

        Gdx.app.log("createKeys", "ok");

        createPotions();

        Gdx.app.log("createPotions", "ok");
    }


    /**
     * Bonus room: one red potion that always appears, plus act*5 keys over the whole screen (15 in
     * act 3).
     */
    private void createBonus() {
        resetItems();
        items.add(new Potion(Potion.POTION_RED, assets.potion_red));
        createKeysAllScreen(act*5);
    }


    /**
     * All spiders start walking; they are added to bads like every other enemy.
     */
    private void createSpiders(TextureAtlas textureAtlas, int quantity) {
        for(int i = 0; i < quantity; i++) {
            Animated sprite = new Spider(textureAtlas);
            sprite.setAction(Spider.ACTION_WALK);
            bads.add(sprite);
        }
    }


    private void createSpidersSmall(TextureAtlas textureAtlas, int quantity) {
        for(int i = 0; i < quantity; i++) {
            Animated sprite = new Spider(textureAtlas);
            sprite.setAction(Spider.ACTION_WALK);
            ((Spider) sprite).isSmall = true;
            bads.add(sprite);
        }
    }


    /**
     * Every long-weapon enemy of the chosen type starts in the fly action.
     */
    private void createEvilsLongWeapon(TextureAtlas textureAtlas, int type, int quantity) {
        for(int i = 0; i < quantity; i++) {
            Animated sprite = new EvilLongWeapon(textureAtlas, type);
            sprite.setAction(EvilLongWeapon.ACTION_FLY);
            bads.add(sprite);
        }
    }


    /**
     * Adds the act's princess and the bedroom scenery. The one key is parked at the top right
     * corner, where update later moves it once she has vanished.
     */
    private void createPrincess(int idPrincess) {
        stopMusic();

        Animated sprite = new Princess(Princess.selectPrincess(assets, idPrincess), idPrincess);
        sprite.setAction(Princess.ACTION_WALK);
        friends.add(sprite);

        // Requires keys to hold at least one entry, which createLevel ensures by calling
        // createKeys(1) first.
        keys.get(0).setPositionXY(App.width, App.height);

        Item bedroom = new BackgroundItem(assets.bedroom);
        bedroom.setPositionXY(App.width/2, App.height/5);
        backgroundItems.add(bedroom);
    }


    /**
     * Monsters are made with their type and added to bads; their start position and motion come
     * from Monster itself.
     */
    private void createMonsters(TextureAtlas textureAtlas, int typeMonster, int quantity) {
        for(int i = 0; i < quantity; i++) {
            Animated sprite = new Monster(textureAtlas, typeMonster);
            bads.add(sprite);
        }
    }


    /**
     * Starts the boss music, then adds the ring of minions before the boss, so the boss is the
     * last entry in bads. The level-7 key code relies on that to clear the boss's alert. Starting
     * health is 4, 6, 8, 10 or 12 for acts 1 to 5.
     */
    private void createFinalBoss() {
        stopMusic();
        Assets.play(assets.music_final_boss);
        music_playing = "music_final_boss";

        createMonsterFinalBoss();

        switch (act) {
            case 1:
                finalBoss = new Evil(assets.fboss12);
                finalBoss.setHealth(4);
                finalBoss.setTypeEvil(Animated.TYPE_EVIL_FINAL_BOSS);
                finalBoss.setSpeedXY(0, -0.000000001f);
                finalBoss.setAction(Evil.ACTION_FLY);
                finalBoss.setPositionXY(App.width/2 - finalBoss.getWidth()/2, App.height/3);
                bads.add(finalBoss);
                break;
            case 2:
                finalBoss = new Evil(assets.fboss22);
                finalBoss.setHealth(6);
                finalBoss.setTypeEvil(Animated.TYPE_EVIL_FINAL_BOSS);
                finalBoss.setSpeedXY(0, -0.000000001f);
                finalBoss.setAction(Evil.ACTION_FLY);
                finalBoss.setPositionXY(App.width/2 - finalBoss.getWidth()/2, App.height/3);
                bads.add(finalBoss);
                break;
            case 3:
                finalBoss = new Evil(assets.fboss32);
                finalBoss.setHealth(8);
                finalBoss.setTypeEvil(Animated.TYPE_EVIL_FINAL_BOSS);
                finalBoss.setSpeedXY(0, -0.000000001f);
                finalBoss.setAction(Evil.ACTION_FLY);
                finalBoss.setPositionXY(App.width/2 - finalBoss.getWidth()/2, App.height/3);
                bads.add(finalBoss);
                break;
            case 4:
                finalBoss = new Evil(assets.fboss42);
                finalBoss.setHealth(10);
                finalBoss.setTypeEvil(Animated.TYPE_EVIL_FINAL_BOSS);
                finalBoss.setSpeedXY(0, -0.000000001f);
                finalBoss.setAction(Evil.ACTION_FLY);
                finalBoss.setPositionXY(App.width/2 - finalBoss.getWidth()/2, App.height/3);
                bads.add(finalBoss);
                break;
            case 5:
                finalBoss = new Evil(assets.fboss55);
                finalBoss.setHealth(12);
                finalBoss.setTypeEvil(Animated.TYPE_EVIL_FINAL_BOSS);
                finalBoss.setSpeedXY(0, -0.000000001f);
                finalBoss.setAction(Evil.ACTION_FLY);
                finalBoss.setPositionXY(App.width/2 - finalBoss.getWidth()/2, App.height/3);
                bads.add(finalBoss);
                break;
        }
    }


    /**
     * Spawns minions at the boss's start point, each given a direction index from 1 to 8 to move
     * out and back along. Act 1 has 3 snakes, act 2 has 4 eyeballs, act 3 has 5 slimes, act 4 has
     * 6 ghosts, and act 5 has 8 bats, one for each direction.
     */
    private void createMonsterFinalBoss() {
        switch (act) {
            case 1:
                for(int i = 1; i <= 8; i++) {
                    if (i == 8 || i == 3 || i == 5) {
                        Animated sprite = new Monster(assets.monsters, Monster.SNAKE);
                        sprite.setPositionXY(App.width / 2 - sprite.getWidth() / 2, App.height / 3);
                        sprite.directionExpand(i);
                        sprite.setTypeUpdate(Animated.UPDATE_EXPAND_CONTRACT);
                        bads.add(sprite);
                    }
                }
                break;
            case 2:
                for(int i = 1; i <= 8; i++) {
                    if (i == 1 || i == 3 || i == 5 || i == 7) {
                        Animated sprite = new Monster(assets.monsters, Monster.EYEBALL);
                        sprite.setPositionXY(App.width / 2 - sprite.getWidth() / 2, App.height / 3);
                        sprite.directionExpand(i);
                        sprite.setTypeUpdate(Animated.UPDATE_EXPAND_CONTRACT);
                        bads.add(sprite);
                    }
                }
                break;
            case 3:
                for(int i = 1; i <= 8; i++) {
                    if (i == 8 || i == 2 || i == 3 || i == 5 || i == 6) {
                        Animated sprite = new Monster(assets.monsters, Monster.SLIME);
                        sprite.setPositionXY(App.width/2 - sprite.getWidth()/2, App.height/3);
                        sprite.directionExpand(i);
                        sprite.setTypeUpdate(Animated.UPDATE_EXPAND_CONTRACT);
                        bads.add(sprite);
                    }
                }
                break;
            case 4:
                for(int i = 1; i <= 8; i++) {
                    if (i == 1 || i == 2 || i == 3 || i == 5 || i == 6 || i == 7) {
                        Animated sprite = new Monster(assets.monsters, Monster.GHOST);
                        sprite.setPositionXY(App.width/2 - sprite.getWidth()/2, App.height/3);
                        sprite.directionExpand(i);
                        sprite.setTypeUpdate(Animated.UPDATE_EXPAND_CONTRACT);
                        bads.add(sprite);
                    }
                }
                break;
            case 5:
                for(int i = 1; i <= 8; i++) {
                    Animated sprite = new Monster(assets.monsters, Monster.BAT);
                    sprite.setPositionXY(App.width / 2 - sprite.getWidth() / 2, App.height / 3);
                    sprite.directionExpand(i);
                    sprite.setTypeUpdate(Animated.UPDATE_EXPAND_CONTRACT);
                    bads.add(sprite);
                }
                break;
        }
    }


    /**
     * Chooses the medal from the frozen act time. A time of 0 seconds gives platinum. Otherwise
     * the time is compared with the act's gold and silver record times in turn: with a gold time
     * of 90 and a silver time of 120, a time of 95 gives silver and 130 gives bronze.
     */
    private Sprite getIconMedal(int act) {
        Sprite image;

        if (timeDeltaStopped == 0) {
            image = new Sprite(assets.platinum_medal);
        } else if (timeDeltaStopped <= Acts.getRecordTime(act, Medal.GOLD)) {
            image = new Sprite(assets.gold_medal);
        } else if (timeDeltaStopped <= Acts.getRecordTime(act, Medal.SILVER)) {
            image = new Sprite(assets.silver_medal);
        } else {
            image = new Sprite(assets.bronze_medal);
        }

        return image;
    }
}
