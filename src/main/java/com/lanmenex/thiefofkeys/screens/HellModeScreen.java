/*
 * Runs the hell-mode game screen: five boss fights in a row, in which the hero collects keys to
 * wear down each final boss, gathers the keys the boss scatters on death, and walks through the
 * door to the next level. Each frame, render caps the delta and, unless paused, advances the
 * sprites and resolves collisions with enemies, items and platforms. It then reads touch input and
 * draws the world, the item-shake stage, the UI stage and the boss health bar, in that order.
 * update, the collision methods and draw all share the lists bads, items, keys, platforms and
 * temps, and createLevel rebuilds them for each level. Pause, death and act completion show tables
 * on the UI stage that are looked up by name, and the elapsed time on screen feeds both the medal
 * and the saved best time.
 */
package com.lanmenex.thiefofkeys.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.input.GestureDetector;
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
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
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
import com.lanmenex.thiefofkeys.sprites.Door;
import com.lanmenex.thiefofkeys.sprites.Evil;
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

import java.util.Iterator;

/**
 * Screen state lives in public or package-visible fields so that the update, collision and draw
 * passes can read and write it directly. Construction builds both stages and starts level 1 at
 * once.
 */
public class HellModeScreen extends MyScreen {
    /**
     * isPanStart is true between swipes: pan clears it when it records a start point, and panStop
     * sets it again. Only pauseGame toggles isPaused.
     */
    public boolean isPanStart = true,
            isPaused = false;
    /**
     * Times are in milliseconds. pausedTimeAux holds the moment the current pause began.
     * pausedTime collects the negative sum of all pause lengths, so adding it to timeEnd -
     * timeStart removes the paused spans. Example: pausedTime 0, paused at 10000 and resumed at
     * 13000, gives 0 + 10000 - 13000 = -3000.
     */
    public long timeStart = 0L,
            timeEnd = 0L,
            pausedTime = 0L,
            pausedTimeAux = 0L;

    /**
     * A second stage used only to run the shake actions of a refused boss key or a full-health red
     * potion. createScreen clears it at each level, and draw renders it between the two sprite
     * batches.
     */
    public Stage stage_items;

    public MyGame game;
    public OrthographicCamera camera;
    public Vector3 touchPoint, 
            panStopPoint;
    public Button pauseBtn;
    
    /**
     * Filled-rectangle renderer for the final boss health bar, released in dispose.
     */
    public ShapeRenderer healthBar;
    public Assets assets;
    public Data data;
    
    /**
     * Set when the current boss dies. It replaces the keys with the collectible scatter, lets the
     * door open, stops boss-key respawns, blocks further damage to the hero and swaps the hero's
     * draw order with the enemies.
     */
    boolean isFinalBossDead = false;

    Hero hero;
    Evil finalBoss;
    Princess princess;
    Door door;

    /**
     * bads holds every hostile sprite, including the final boss, which is always added last.
     * collisionsEvils tests each entry against the hero, and finalBossDead strips all entries
     * except the boss.
     */
    Array<Animated> bads = new Array<Animated>(), 
                    friends = new Array<Animated>();
    /**
     * Short-lived effects such as blood splashes. Each TempSprite receives this list. update walks
     * it from the end, which keeps the walk valid if an entry leaves the list while it updates.
     */
    Array<TempSprite> temps = new Array<TempSprite>();
    /**
     * items holds pickups that the hero or the boss can touch: boss keys and potions. keys holds
     * the keys that must all be gathered before the door opens. platforms are moving bars the hero
     * rebounds from.
     */
    Array<Item> items = new Array<Item>(), 
            backgroundItems = new Array<Item>(),
            keys = new Array<Item>(), 
            platforms = new Array<Item>();
    public Label toast;
    
    /**
     * keysCollected is the running key total, saved to Data at each level start and before the
     * move to act 7. heroHealth is the current hit count. It is capped at the armor level and set
     * from it only in startGame, so it carries over from level to level.
     */
    int keysCollected, heroHealth;
    /**
     * max_delta caps the simulation step at 0.008 s. alpha fades in the death text and menu, and
     * also the completion text. alpha2 fades in the medal. Both start at 0.1, and nothing in this
     * class resets them.
     */
    float max_delta = 0.008f,
            alpha = 0.1f,
            alpha2 = 0.1f;
    /**
     * Current hell level, from 1 to 5. It picks the boss set, the boss health maximum through
     * Acts, the act label and the boss name.
     */
    int level = 1;
    /**
     * isAlert records that some enemies were sped up, so a yellow potion can slow them again.
     * isActFinished freezes enemy and friend updates once endAct has run.
     */
    boolean isAlert = false,
            isActFinished = false,
            heroGetKeys = false, isToast = true;

    /**
     * Name of the track to resume after a pause. pauseGame records it when pausing, and stopMusic
     * clears it.
     */
    public String music_playing;
    /**
     * w, h and s size and space the single button of the end-act menu. createGameUI,
     * createMenuPause, createMenuDead and draw declare locals with the same names that hide these
     * fields.
     */
    int typeMonster = 0,
            w = 160, h = 70, s = 4;
    Dialog dialog;
    Sprite medal;
    public Window bubble;
    /**
     * timeDelta is the whole seconds elapsed since the start, minus pauses. timeDeltaStopped is
     * the copy shown on screen, saved as the act time and used to choose the medal.
     */
    int timeDelta = 0,
            timeDeltaStopped = 0;
    boolean stopTime = false;

    /**
     * createStage must run before startGame, because createScreen inside startGame looks up the
     * keys and act labels on the stage and adds the level toast to it.
     */
    public HellModeScreen(final MyGame game, int act) {
        this.game = game;
        healthBar = new ShapeRenderer();
        camera = new OrthographicCamera(App.width, App.height);
        camera.position.set(App.width / 2, App.height / 2, 0);
        camera.setToOrtho(false, App.width, App.height);
        touchPoint = new Vector3();
        panStopPoint = new Vector3();
        
        assets = game.assets;
        data = game.data;

        createStage();
        startGame();
    }

    public void createStage() {
        // Overriding keyDown makes the device back key toggle the pause menu. setCatchBackKey
        // below keeps that key from leaving the app.
        stage = new Stage(new FillViewport(App.width, App.height)) {
            @Override
            public boolean keyDown(int keyCode) {
                if (keyCode == Input.Keys.BACK) {
                    pauseGame();
                }
                return super.keyDown(keyCode);
            }
        };

        stage_items = new Stage(new FillViewport(App.width, App.height));

        // The gesture detector comes first. Its listener returns false from every callback, so
        // each touch still reaches the UI stage and then the item stage.
        InputMultiplexer im = new InputMultiplexer(new GestureDetector(new MyGestureListener()), stage, stage_items);
        Gdx.input.setInputProcessor(im);
        Gdx.input.setCatchBackKey(true);

        createGameUI();
        createMenuPause();
        createMenuEndAct();
        createMenuDead();
    }

    /**
     * Only one toast exists at a time, because any earlier actor named toast is removed first. The
     * label starts at y 50, slides to an eighth of the screen height in 0.1 s and holds for
     * duration seconds (a move to the same spot). It then slides to y 0 in 0.1 s and fades out in
     * 0.1 s.
     */
    public void showToast(String text, float duration, Skin skin) {
        if (stage.getRoot().findActor("toast") != null) {
            stage.getRoot().findActor("toast").remove();
        }
        toast = new Label(text, skin);
        toast.setSize(250, 50);
        toast.setWrap(true);
        toast.setAlignment(Align.center);
        toast.setColor(Color.WHITE);
        toast.setName("toast");
        toast.setPosition(App.width / 2 - toast.getWidth() / 2, 50);
        stage.addActor(toast);

        toast.addAction(
                Actions.sequence(
                        Actions.moveTo(toast.getX(), App.height / 8, 0.1f),
                        Actions.moveTo(toast.getX(), App.height / 8, duration),
                        Actions.moveTo(toast.getX(), 0, 0.1f),
                        Actions.alpha(0, 0.1f)));
    }
    public void showToast(String text, float duration){
        showToast(text,duration, assets.skin_alpha25);
    }

    /**
     * Builds the top bar: the act label near the left, health a third of the way across, keys two
     * thirds across and pause at the right edge, each 2 units below the top. The labels and the
     * heart image get names so that updateGameUI and updateHealthUI can find them later.
     */
    private void createGameUI() {
        pauseBtn = new Button(assets.skin_alpha25);
        Image imgButton = new Image(assets.icon_pause);
        pauseBtn.add(imgButton);
        pauseBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                pauseGame();
            }
        });

        final Button healthBtn = new Button(assets.skin_alpha25);
        Image healthImg = new Image(assets.heart);
        healthImg.setName("healthImg");
        healthBtn.add(healthImg).size(46).expand();
        // Starts at the armor level, which is also the health startGame sets, so the label opens
        // showing full health.
        Label healthLbl = new Label("" + data.getArmorLevel(), assets.skin);
        healthLbl.setName("healthLbl");
        healthBtn.add(healthLbl);

        Button actBtn = new Button(assets.skin_alpha25);
        Label actLbl = new Label("hell " + level, assets.skin);
        actLbl.setName("actLbl");
        actBtn.add(actLbl).expand();

        Button keysBtn = new Button(assets.skin_alpha25);
        Image keyImg = new Image(assets.key);
        keysBtn.add(keyImg).size(42).expand();
        Label keysLbl = new Label("" + data.getKeys(), assets.skin);
        keysLbl.setName("keysLbl");
        keysBtn.add(keysLbl);

        int w = 70, h = 40;
        pauseBtn.setSize(40, 40);
        healthBtn.setSize(w, h);
        actBtn.setSize(w, h);
        keysBtn.setSize(w, h);

        int top = 2;
        actBtn.setPosition(15, App.height - actBtn.getHeight() - top);
        healthBtn.setPosition(App.width / 3 - healthBtn.getWidth() / 2, App.height - healthBtn.getHeight() - top);
        keysBtn.setPosition(App.width * 2/3 - keysBtn.getWidth() / 2, App.height - keysBtn.getHeight() - top);
        pauseBtn.setPosition(App.width - pauseBtn.getWidth() - 15, App.height - pauseBtn.getHeight() - top);

        stage.addActor(pauseBtn);
        stage.addActor(healthBtn);
        stage.addActor(actBtn);
        stage.addActor(keysBtn);
    }

    /**
     * menuPause starts hidden, and pauseGame shows or hides it. Its two rows hold quit and replay,
     * then settings and resume, each cell 82 units square with 6 units of spacing.
     */
    private void createMenuPause() {
        final Table table = new Table();
        table.setFillParent(true);
        table.setPosition(0, 0);
        stage.addActor(table);

        final Label title = new Label("Game paused", assets.skin);
        title.setAlignment(Align.center);

        final Table menuPause = new Table();
        menuPause.setPosition(App.width / 2, App.height / 2);
        menuPause.setName("menuPause");
        menuPause.setVisible(false);
        stage.addActor(menuPause);

        Button selectAct = new Button(assets.skin);
        selectAct.add(new Image(assets.icon_door)).size(64);
        selectAct.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                DialogMessage.showQuitDialog(game, stage);
            }
        });

        Button continueGame = new Button(assets.skin);
        continueGame.add(new Image(assets.icon_play)).size(64);
        continueGame.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // Resume goes through pauseGame, which toggles, so it unpauses, restarts the music
                // and hides this menu.
                pauseGame();
            }
        });

        Button settings = new Button(assets.skin);
        settings.add(new Image(assets.icon_settings)).size(64);
        settings.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                dialog = new Dialog("", assets.skin, "dialog");
                DialogMessage.showSettingsPauseDialog(dialog, game, stage);
            }
        });

        Button replayAct = new Button(assets.skin);
        replayAct.add(new Image(assets.icon_restart));
        replayAct.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                dialog = new Dialog("", assets.skin, "dialog");
                // Replay passes 6 as the act, the same number endAct marks as completed.
                DialogMessage.showReplayDialog(6, game, stage);
            }
        });

        float w = 82, h = 82, s = 6;
        menuPause.add(selectAct).size(w,h).space(s);
        menuPause.add(replayAct).size(w,h).space(s).row();
        menuPause.add(settings).size(w,h).space(s).align(Align.right);
        menuPause.add(continueGame).size(w,h).space(s).align(Align.left);
    }

    /**
     * Hidden until endAct shows it. Its one button leads through startGarden to the loading screen
     * for act 7. The button takes the field values 160 by 70 with spacing 4, and the table sits at
     * a third of the screen height.
     */
    private void createMenuEndAct() {
        final Table table = new Table();
        table.setFillParent(true);
        table.setPosition(0, 0);
        stage.addActor(table);

        final Label title = new Label("End act", assets.skin);
        title.setAlignment(Align.center);

        final Table menuEndAct = new Table();
        menuEndAct.setName("menuEndAct");
        menuEndAct.setVisible(false);
        stage.addActor(menuEndAct);

        TextButton selectAct = new TextButton("The Heaven", assets.skin);
        selectAct.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                startGarden();
            }
        });

        menuEndAct.add(selectAct).size(w,h).space(s);
        menuEndAct.setPosition(App.width / 2, App.height / 3);
    }

    /**
     * Hidden until draw sees hero.isDeadEnd. draw then fades the menu in and makes it touchable
     * only once alpha is close to 1. Besides quit and replay, it links to the armor and potion
     * screens with a slide transition.
     */
    private void createMenuDead() {
        final Table table = new Table();
        table.setFillParent(true);
        table.setPosition(0, 0);
        stage.addActor(table);

        final Table menuDead = new Table();
        menuDead.setPosition(App.width / 2, App.height / 2);
        menuDead.setName("menuDead");
        menuDead.setVisible(false);
        stage.addActor(menuDead);

        Button selectAct = new Button(assets.skin);
        Image image = new Image(assets.icon_door);
        selectAct.add(image).space(10).size(64);
        selectAct.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                DialogMessage.showQuitDialog(game, stage);
            }
        });

        Button replayAct = new Button(assets.skin);
        Image image1 = new Image(assets.icon_restart);
        replayAct.add(image1).space(10).size(64);
        replayAct.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                DialogMessage.showReplayDialog(6, game, stage);
            }
        });

        Button armorBtn = new Button(assets.skin);
        Image image2 = new Image(assets.armor);
        armorBtn.add(image2).space(10).size(64);
        armorBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                TransitionManager tm = new TransitionManager(game, stage);
                tm.fadeScreens(TransitionType.SLIDE_DOWN_UP, new ArmorsScreen(game), false);
            }
        });

        Button potionsBtn = new Button(assets.skin);
        Image image3 = new Image(assets.potion_blue);
        potionsBtn.add(image3).space(10).size(64);
        potionsBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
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

    /**
     * Only the UI stage viewport follows the window. stage_items keeps its first viewport, and the
     * camera keeps its fixed world size.
     */
    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }

    /**
     * Loads the saved key total, sets health to the full armor level and starts level 1 with the
     * dungeon track. createFinalBoss, reached through createScreen, switches to the boss track
     * straight after.
     */
    private void startGame() {
        stopMusic();

        keysCollected = data.getKeys();
        heroHealth = data.getArmorLevel();
        level = 1;

        Assets.play(assets.music_dungeon);
        music_playing = "music_dungeon";

        timeStart = System.currentTimeMillis();

        createScreen();
    }

    /**
     * Stops the hero in place and plays the death action from frame 0. draw later watches
     * hero.isDeadEnd to show the death menu. The caller checks !hero.isDead first, so the death
     * count in Data rises once per death.
     */
    private void heroDead() {
        stopMusic();

        Assets.play(assets.music_dead);

        hero.xSpeed = 0;
        hero.ySpeed = 0;
        hero.isDead = true;
        hero.stateTime = 0;
        hero.setAction(Hero.ACTION_DEAD);

        data.updateHeroDeadTimes();
    }

    /**
     * Called from collisionsItems when a key reaches the boss at 0 health. It freezes the boss,
     * scatters level * 8 collectible keys (8 at level 1, 40 at level 5), adds a red potion to
     * items, removes every other enemy and clears all platforms.
     */
    private void finalBossDead() {
        finalBoss.setSpeedXY(0, 0);
        finalBoss.setAction(Evil.ACTION_DEAD);
        this.isFinalBossDead = true;

        stopMusic();
        Assets.play(assets.sound_final_boss_dead);

        // At level 5 the act-complete track starts here, and collisionsItems plays it again once
        // the scattered keys are all taken.
        if (level == 5) {
            Assets.play(assets.music_act_completed);
        }

        createKeysAllScreen(level * 8);

        Potion p = new Potion(Potion.POTION_RED, assets.potion_red);
        items.add(p);

        // Walk backwards because removeIndex shifts later elements down. Only the
        // TYPE_EVIL_FINAL_BOSS entry, the final boss, stays.
        for (int i = bads.size - 1; i >= 0; i--) {
            Animated animated = bads.get(i);
            if (animated.typeEvil != Animated.TYPE_EVIL_FINAL_BOSS) {
                bads.removeIndex(i);
            }
        }
        platforms.clear();
    }

    /**
     * Rebuilds the screen for the current level. It saves the key total, makes a fresh hero,
     * repopulates enemies, keys, the door and platforms, refreshes the labels and clears the shake
     * stage. startGame calls it, and so does update once the door finishes opening.
     */
    private void createScreen() {
        heroGetKeys = false;
        
        data.saveKeys(keysCollected);

        createHero();
        Gdx.app.log("createHero", "ok");
        createLevel();
        Gdx.app.log("createLevel", "ok");
        updateGameUI();
        Gdx.app.log("updateGameUI", "ok");
        cleanStage();
        Gdx.app.log("cleanStage", "ok");
        Gdx.app.log("**********", "**********");

    }

    private void cleanStage() {
        stage_items.clear();
    }

    @Override
    public void updateGameUI() {
        Label keysLbl = ((Label) stage.getRoot().findActor("keysLbl"));
        keysLbl.setText("" + data.getKeys());

        Label actLbl = ((Label) stage.getRoot().findActor("actLbl"));
        actLbl.setText("hell " + level);
    }

    /**
     * Maps current health to one of eleven heart images by tenths of the armor level, rounding
     * down. Example: health 3 of armor 5 gives 30 / 5 = 6, so heart06. Full health gives 10 and
     * the full heart. A result outside 0 to 10 matches no case and keeps the previous image.
     */
    public void updateHealthUI() {
        Label healthLbl = ((Label) stage.getRoot().findActor("healthLbl"));
        healthLbl.setText("" + heroHealth);

        int heartNumber = (heroHealth * 10) / data.getArmorLevel();
        Image healthImg = ((Image) stage.getRoot().findActor("healthImg"));
        switch (heartNumber) {
            case 0: healthImg.setDrawable(new TextureRegionDrawable(assets.heart00)); break;
            case 1: healthImg.setDrawable(new TextureRegionDrawable(assets.heart01)); break;
            case 2: healthImg.setDrawable(new TextureRegionDrawable(assets.heart02)); break;
            case 3: healthImg.setDrawable(new TextureRegionDrawable(assets.heart03)); break;
            case 4: healthImg.setDrawable(new TextureRegionDrawable(assets.heart04)); break;
            case 5: healthImg.setDrawable(new TextureRegionDrawable(assets.heart05)); break;
            case 6: healthImg.setDrawable(new TextureRegionDrawable(assets.heart06)); break;
            case 7: healthImg.setDrawable(new TextureRegionDrawable(assets.heart07)); break;
            case 8: healthImg.setDrawable(new TextureRegionDrawable(assets.heart08)); break;
            case 9: healthImg.setDrawable(new TextureRegionDrawable(assets.heart09)); break;
            case 10: healthImg.setDrawable(new TextureRegionDrawable(assets.heart)); break;
        }
    }

    /**
     * Advances one step. While the door opens, the hero is held still and enemies and platforms
     * stop. When the opening animation ends with the hero alive, the next level is built, or
     * endAct runs after level 5. The method then ticks effects, the hero, enemies and platforms,
     * respawns a boss key when items is empty, and pulls far-off enemies back.
     */
    public void update(float delta) {
        if (door.isOpen) {
            door.update(delta);
            hero.xSpeed = 0;
            hero.ySpeed = 0.00001f;
            hero.frequency = 10;
            if (door.isOpenFinished && !hero.isDead) {
                if (level < 5) {
                    level++;
                    createScreen();
                } else {
                    endAct();
                }
            }
        }
        for (int i = temps.size - 1; i >= 0; i--) {
            temps.get(i).update();
        }

        hero.update(delta);
        // Enemies freeze after the act ends and while the door opens, so they cannot reach the
        // hero in the doorway.
        if (!isActFinished && !door.isOpen) {
            for (Animated a : bads) a.update(delta);
        }
        if (!isActFinished) {
            for (Animated a : friends) a.update(delta);
        }
        if (!isActFinished && !door.isOpen)
            for (Item i : platforms) i.update();

        //move the key to the princess
        if (level == 8 && princess != null && princess.isDisappearCompleted && keys.size > 0) {
            keys.get(0).setPositionXY(princess.center.x, princess.center.y);
            princess.setPositionXY(App.width, App.height);
        }

        //add a key for the final boss fight
        if (items.size == 0 && !hero.isDead) {
            Key k = new Key(assets.key);
            if (Key.lastCollision < System.currentTimeMillis() - 2000 && !isFinalBossDead) {
                // Picks a corner from 1 to 6 that differs from the last one. On a repeat it moves
                // on with (corner + 1) % 6 + 1, which adds 2 modulo 6: 1 becomes 3, 4 becomes 6, 5
                // becomes 1 and 6 becomes 2.
                int corner = MathUtils.random(1, 6);
                if (corner == randomCorner) {
                    randomCorner = (corner + 1) % 6 + 1;
                } else {
                    randomCorner = corner;
                }
                k.setRandomCorner(randomCorner);
                items.add(k);
                // A boss that is already moving is aimed at the new key and covers the gap in 200
                // updates. Example: a key 300 units to the right and 100 units below gives speeds
                // 1.5 and -0.5.
                if (finalBoss.isMoving) {
                    finalBoss.setSpeedXY((k.getX() - finalBoss.getX()) / 200, (k.getY() - finalBoss.getY()) / 200);
                }
                // Stamping lastCollision restarts the 2000 ms wait, so keys appear at most once
                // every 2 seconds.
                Key.lastCollision = System.currentTimeMillis();
            }
        }

        //bring monsters outside the screen back inside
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
     * Last corner chosen for a boss key. It starts at 1, so a first pick of 1 moves on to 3.
     */
    int randomCorner = 1;

    /**
     * Toggles pause. Pausing records when the pause began and which of the four tracks is playing,
     * then pauses that track. Resuming adds the negated pause length to pausedTime and restarts
     * the recorded track.
     */
    public void pauseGame(){
        if(!isPaused) {
            isPaused = true;
            pausedTimeAux = System.currentTimeMillis();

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

        } else {
            isPaused = false;
            // Example: pausedTime -3000, a pause that began at 20000 and a resume at 22000 give
            // -3000 + 20000 - 22000 = -5000.
            pausedTime = (pausedTime + pausedTimeAux) - System.currentTimeMillis();
            pausedTimeAux = 0;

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

        // The pause menu follows isPaused only while both the death menu and the end-act menu are
        // hidden, so it never covers them.
        if(!stage.getRoot().findActor("menuDead").isVisible() &&
                !stage.getRoot().findActor("menuEndAct").isVisible()) {
            stage.getRoot().findActor("menuPause").setVisible(isPaused);
        }
    }

    /**
     * Shows the end-act menu unless paused, and marks act 6 completed. timeDeltaStopped is stored
     * as the act time when no time is stored yet (0) or when the new time is lower.
     */
    public void endAct() {
        stage.getRoot().findActor("menuEndAct").setVisible(!isPaused);
        isActFinished = true;
        data.setActCompleted(6);

        if(data.getTimeAct(6, Data.HERO_MODE) == 0 ||
                data.getTimeAct(6, Data.HERO_MODE) > timeDeltaStopped) {
            data.saveTimeAct(6, timeDeltaStopped);
        }
    }

    /**
     * Switches to the act list before disposing this screen's stages and renderer.
     */
    public void quitGame(){
        stopMusic();
        game.setScreen(new BackActsScreen(game));
        dispose();
    }

    /**
     * Saves the key total, stops the music and fades to the loading screen for act 7.
     */
    public void startGarden(){
        data.saveKeys(keysCollected);

        stopMusic();
        TransitionManager tm = new TransitionManager(game, stage);
        tm.fadeScreens(TransitionType.FADE, new LoadingAct(game, 7));
    }

    public void startDungeon(int act){
        stopMusic();
        game.setScreen(new LoadingAct(game, act));
        dispose();
    }

    /**
     * Draws one frame in layers. The first batch holds the background, effects, door, background
     * items, friends, items and the timer. The shake stage comes next. The second batch holds
     * keys, platforms, hero, enemies and the death or completion text. The UI stage follows, and,
     * while the boss lives, its health bar and name are drawn over the UI. parentAlpha is the
     * batch colour's alpha.
     */
    public void draw(float parentAlpha){
        Gdx.gl.glClear(GL30.GL_COLOR_BUFFER_BIT);
        camera.update();
        game.batch.setProjectionMatrix(camera.combined);

        game.batch.begin();
            game.batch.draw(assets.background_hell,0,0, App.width,App.height);
            for (TempSprite temp : temps) temp.draw(game.batch);
            door.draw(game.batch);
            for (Item item : backgroundItems) item.draw(game.batch, parentAlpha);
            for(Animated a : friends) a.draw(game.batch, parentAlpha);
            for (Item item : items) item.draw(game.batch, parentAlpha);

            timeEnd = System.currentTimeMillis();
            // Example: started at 1000, now 66000 and pausedTime -5000 give (66000 - 1000 - 5000)
            // / 1000 = 60 seconds.
            timeDelta = (int) ((timeEnd - timeStart + pausedTime) / 1000);
            // timeDeltaStopped is the value shown and saved. It freezes while paused and for good
            // once stopTime is set on completion.
            if (!isPaused && !stopTime) {
                timeDeltaStopped = timeDelta;
            }
            assets.font32.draw(game.batch, Util.secondsToTime(timeDeltaStopped),100, App.height - 8);
        game.batch.end();

        //blinking items
        stage_items.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
        stage_items.draw();

        game.batch.begin();
            for(Item key : keys) key.draw(game.batch, parentAlpha);
            for(Item item : platforms) item.draw(game.batch, parentAlpha);
            // While the boss lives, the hero is drawn under the enemies. After the boss dies, the
            // hero is drawn over them.
            if(!isFinalBossDead) hero.draw(game.batch, parentAlpha);
            for(Animated a : bads) a.draw(game.batch, parentAlpha);
            if(isFinalBossDead) hero.draw(game.batch, parentAlpha);

            //draw Label dead type
            if (hero.isDeadEnd){
                assets.font64.setColor(138f / 255f, 7f / 255f, 7f / 255f, alpha); //dark red
                assets.font64.draw(game.batch, "You are dead", App.width/3, App.height*4/5);

                Color c = stage.getRoot().findActor("menuDead").getColor();
                // alpha grows by 0.01 per frame from 0.1, so the menu stays untouchable for about
                // 90 frames, until one more step would pass 1.
                if(alpha + 0.01f < 1){
                    alpha+=0.01f;
                    c.a = alpha;
                    stage.getRoot().findActor("menuDead").setColor(c);
                    stage.getRoot().findActor("menuDead").setTouchable(Touchable.disabled);
                } else {
                    stage.getRoot().findActor("menuDead").setTouchable(Touchable.enabled);
                }
                stage.getRoot().findActor("menuDead").setVisible(true);
            }

            //end of game - final act
            if (level == 5 && keys.size == 0){
                stopTime = true;
                assets.font64.setColor(1f, 1f, 1f, alpha); //white
                assets.font64.draw(game.batch, "Hell mode completed!", App.width / 4, App.height * 4 / 5);

                medal = getIconMedal(6);
                medal.setPosition(App.width / 2 - 20, App.height * 4 / 7 - 30);
                medal.setScale(2);

                if (isActFinished) {
                    medal.draw(game.batch, alpha2);
                    float incr = 0.02f;
                    if(alpha2 + incr < 1f) {
                        alpha2 += incr;
                    }
                }
                if(alpha < 1) {
                    alpha += 0.01f;
                }
            }
        game.batch.end();

        //process UI
        stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
        stage.draw();

        // A red back bar a third of the screen wide sits under a yellow bar scaled by the boss's
        // health over the level maximum. Example: a 300-unit bar with health 3 and maximum 6 gives
        // 150. At 0 health a 1% sliver stays visible.
        if(!isFinalBossDead) {
            //Draw healthBar
            int w = App.width / 3;
            healthBar.setProjectionMatrix(camera.combined);
            healthBar.begin(ShapeRenderer.ShapeType.Filled);
            healthBar.setColor(Color.RED);
            healthBar.rect(App.width / 3, 20, w, 20);
            healthBar.flush();

            healthBar.setColor(Color.YELLOW);
            float healthWidth = (w * finalBoss.health) / Acts.getFinalBossHealth(level);
            if (finalBoss.health == 0) healthWidth = w * 0.01f;
            healthBar.rect(App.width / 3, 20, healthWidth, 20);
            healthBar.flush();

            healthBar.end();

            game.batch.begin();
            assets.font18.setColor(138f / 255f, 7f / 255f, 7f / 255f, 1); //dark red
            assets.font18.draw(game.batch, Acts.getName(level), App.width / 2 - 20, 38);
            game.batch.end();
        }
    }

    @Override
    public void render(float delta) {
        if (delta > max_delta) {
            delta = max_delta;
        }

        if (!isPaused) {
            update(delta);
            collisionsEvils();
            collisionsItems();
            collisionsPlatforms();
        }

        if(data.isControlType(0) || data.isControlType(2)) {
            touchManagement();
        }

        draw(game.batch.getColor().a);
    }

    /**
     * On a fresh touch, converts the screen point to world coordinates and steers the hero toward
     * it: a straight line for type 0, diagonally for type 2. Touches are ignored while paused,
     * while the pause button is held, while the door opens or after the hero dies.
     */
    private void touchManagement(){
        //Touch control
        if (!pauseBtn.isPressed() && !isPaused) {
            if (Gdx.input.justTouched()) {
                touchPoint.x = Gdx.input.getX();
                touchPoint.y = Gdx.input.getY();
                touchPoint.z = 0;
                camera.unproject(touchPoint);

                if (!door.isOpen && !hero.isDead) {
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
     * Only pan and panStop act, and only for control type 1. Every callback returns false, so the
     * stages still receive the events.
     */
    public class MyGestureListener implements GestureDetector.GestureListener {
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

            // Only the first pan event of a gesture records the start point. isPanStart is set
            // back to true in panStop when the gesture ends.
            if (data.isControlType(1) && isPanStart) {  //fling
                isPanStart = false;
                touchPoint.x = x;
                touchPoint.y = y;
                touchPoint.z = 0;
                camera.unproject(touchPoint);
                Gdx.app.log("pan", touchPoint.x + ", " + touchPoint.y);
            }
            return false;
        }

        @Override
        public boolean panStop(float x, float y, int pointer, int button) {
            panStopPoint.x = x;
            panStopPoint.y = y;
            panStopPoint.z = 0;
            camera.unproject(panStopPoint);
            Gdx.app.log("panStop", panStopPoint.x + ", " + panStopPoint.y);

            if (data.isControlType(1) && !isPanStart) {
                isPanStart = true;
                if (!pauseBtn.isPressed() && !isPaused) {
                    if (!door.isOpen && !hero.isDead) {
                        if (panStopPoint.x != touchPoint.x && panStopPoint.y != touchPoint.y) {
                            hero.updateDirectionTouchFling(touchPoint.x, touchPoint.y,
                                    panStopPoint.x, panStopPoint.y);
                        }
                    }
                }
            }
            return false;
        }

        @Override
        public boolean zoom(float initialDistance, float distance) {
            return false;
        }

        @Override
        public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
                             Vector2 pointer1, Vector2 pointer2) {
            return false;
        }

        @Override
        public void pinchStop() {
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void dispose() {
        stage.dispose();
        stage_items.dispose();
        healthBar.dispose();
    }

    /**
     * Walks the enemies from the end. A hit costs one health only when the hero is alive,
     * hero.isTimeCrash reports the cooldown has passed, and no door opening, act end or boss death
     * is under way. lastCrash then restarts the cooldown. Reaching 0 kills the hero; otherwise the
     * armor look follows the new health.
     */
    public void collisionsEvils() {
        for (int i = bads.size - 1; i >= 0; i--) {
            Animated evil = bads.get(i);
            if (hero.isCollision(evil.center) && !hero.isDead && hero.isTimeCrash() &&
                    !isActFinished && !door.isOpen && !isFinalBossDead) {
                heroHealth--;
                updateHealthUI();

                hero.lastCrash = System.currentTimeMillis();
                if (!hero.isDead && heroHealth == 0) {
                    heroDead();
                } else {
                    Assets.play(assets.sound_collision);
                    changeArmor();
                }
                temps.add(new TempSprite(this.temps, game, assets.blood,
                        hero.bounds.x, hero.bounds.y));

            } else if (hero.isCollision(evil.center) && hero.isDead && hero.isTimeCrash()) {  //collision again with hero dead on the floor
                hero.lastCrash = System.currentTimeMillis();
                temps.add(new TempSprite(this.temps, game, assets.blood,
                        hero.bounds.x, hero.bounds.y));       //more blood
                temps.add(new TempSprite(this.temps, game, assets.blood,
                        evil.bounds.x, evil.bounds.y));      //evil blood
            }
        }
    }

    /**
     * A top or bottom touch flips the hero's vertical speed, and a side touch reverses the
     * platform and throws the hero. Each platform has its own rebound cooldowns through
     * lastReboundY and lastReboundX, so one contact does not flip speeds on every frame.
     */
    public void collisionsPlatforms() {
        for (int i = platforms.size - 1; i >= 0; i--) {
            if (platforms.get(i).isTimeReboundY() &&
                    (hero.isCollisionTop(platforms.get(i).bounds) || hero.isCollisionBottom(platforms.get(i).bounds))) {
                hero.setSpeedXY(hero.xSpeed, -hero.ySpeed);
                platforms.get(i).lastReboundY = System.currentTimeMillis();

            } else if (platforms.get(i).isTimeReboundX() &&
                    (hero.isCollisionLeft(platforms.get(i).bounds) || hero.isCollisionRight(platforms.get(i).bounds))) {
                platforms.get(i).lastReboundX = System.currentTimeMillis();
                platforms.get(i).setSpeedXY(-platforms.get(i).xSpeed, 0);
                // direction is the sign of the platform's speed before the flip. Example: a
                // platform at 3 becomes -3 and direction is 1, so the hero moves right at its own
                // speed. If that speed is 5, the platform takes -5.
                int direction = (-platforms.get(i).xSpeed) > 0 ? 1 : -1;
                hero.setSpeedXY(direction*Math.abs(hero.xSpeed), hero.ySpeed);
                if (Math.abs(hero.xSpeed) > Math.abs(platforms.get(i).xSpeed)) {
                    platforms.get(i).xSpeed = -hero.xSpeed;
                }
            }
            // Each pair that touches side to side is pushed into opposite speeds. Example:
            // platform i at 3 flips to -3, and platform j is set to 3.
            for (int j = platforms.size - 1; j >= 0; j--) {
                if (platforms.get(i).isCollisionLeft(platforms.get(j).bounds) ||
                        platforms.get(i).isCollisionRight(platforms.get(j).bounds)) {
                    platforms.get(i).setSpeedXY(-platforms.get(i).xSpeed, 0);
                    platforms.get(j).setSpeedXY(-platforms.get(i).xSpeed, 0);
                }
            }
        }
    }

    /**
     * Makes three passes: the hero's pickups in items, the boss taking keys from items, then the
     * scattered keys and the door. items is walked from the end so that removeIndex skips no
     * entry.
     */
    public void collisionsItems() {
        for (int i = items.size - 1; i >= 0; i--) {
            if (hero.isCollision(items.get(i).bounds) && !hero.isDead) {
                switch (items.get(i).type) {
                    case Item.KEY:     //key of finalBoss
                        items.removeIndex(i);
                        Assets.play(assets.sound_key_get);

                        // Boss health is a float. Each key takes 1 away, and a key that arrives at
                        // 0 health kills the boss. Example: health 4 drops to 0 after four keys,
                        // and the fifth kills. Health raised by eaten keys can hold fractions, so
                        // 0.3 goes to -0.7 and is clamped to 0.
                        if (finalBoss.health > 0) {
                            finalBoss.health = finalBoss.health - 1;
                            if (finalBoss.health < 0) finalBoss.health = 0;
                            changeArmorFBoss(level);

                        } else { //final boss has no health left
                            temps.add(new TempSprite(this.temps, game, assets.blood,
                                    finalBoss.bounds.x, finalBoss.bounds.y));
                            finalBossDead();
                            data.updateMonstersKilled();
                        }

                        if (stage_items.getRoot().findActor("key_boss") != null) {
                            stage_items.getRoot().findActor("key_boss").remove(); //clear actor blinking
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

                        // Enemies that collectionsItems sent off at full speed drop to a quarter
                        // of their current speed.
                        if (isAlert) { //less speed of evil
                            for (Animated animated : bads) {
                                if (animated.isAlert) {
                                    animated.setSpeedXY(animated.xSpeed / 4, animated.ySpeed / 4);
                                }
                            }
                        }
                        Assets.play(assets.sound_eating);
                        items.removeIndex(i);
                        break;
                    case Item.POTION_RED:
                        // A red potion is consumed only below full health. It heals
                        // data.getPotionLevel(Potion.POTION_RED) points, capped at the armor
                        // level. At full health it stays on the board and shakes.
                        if (heroHealth < data.getArmorLevel()) {
                            data.updateNumPotions();
                            heroHealth = heroHealth + data.getPotionLevel(Potion.POTION_RED);
                            if (heroHealth > data.getArmorLevel()) heroHealth = data.getArmorLevel();
                            updateHealthUI();
                            changeArmor();
                            Assets.play(assets.sound_eating);

                            items.removeIndex(i);
                            if (stage_items.getRoot().findActor("potion_red") != null) {
                                stage_items.getRoot().findActor("potion_red").remove(); //clear actor blinking
                            }

                        } else {
                            // The shake runs only when the item's collision cooldown allows it.
                            // The potion joins stage_items under the name potion_red so its
                            // actions play, and the pickup branch above removes it from there.
                            if (items.get(i).isTimeCollision()) {
                                items.get(i).lastCollision = System.currentTimeMillis();
                                float xPos = items.get(i).getX();
                                float yPos = items.get(i).getY();
                                items.get(i).addAction(
                                        Actions.sequence(
                                                Actions.moveTo(2 + xPos, yPos, 0.05f),
                                                Actions.moveTo(xPos - 2, yPos, 0.05f),
                                                Actions.moveTo(2 + xPos, yPos, 0.05f),
                                                Actions.moveTo(xPos, yPos, 0.05f)));
                                items.get(i).setName("potion_red");
                                stage_items.addActor(items.get(i));
                            }
                        }
                        break;
                }
            }

            //final boss takes the key, or it blinks if his health is full
            if (!this.isFinalBossDead) {
                if (items.size > 0 && finalBoss.isCollision(items.get(i).bounds)) {
                    switch (items.get(i).type) {
                        case Item.KEY: //key of finalBoss
                                // The boss gains level * 0.15 health per key it eats (0.15 at
                                // level 1, 0.75 at level 5), but only while the result stays
                                // within the level maximum. Otherwise the key shakes and is left
                                // in place.
                                float life_plus = level * 0.15f;
                                if(finalBoss.health + life_plus <= Acts.getFinalBossHealth(level)) {
                                    finalBoss.health = finalBoss.health + life_plus;
                                    changeArmorFBoss(level);
                                    Assets.play(assets.sound_eating);
                                    items.removeIndex(i);
                                    if (stage_items.getRoot().findActor("key_boss") != null) {
                                        stage_items.getRoot().findActor("key_boss").remove(); //clear actor blinking
                                    }
                                } else if (items.get(i).isTimeCollision()) {    //blink
                                    items.get(i).lastCollision = System.currentTimeMillis();
                                    float xPos = items.get(i).getX();
                                    float yPos = items.get(i).getY();
                                    items.get(i).addAction(
                                            Actions.sequence(
                                                    Actions.moveTo(2 + xPos, yPos, 0.05f),
                                                    Actions.moveTo(xPos - 2, yPos, 0.05f),
                                                    Actions.moveTo(2 + xPos, yPos, 0.05f),
                                                    Actions.moveTo(xPos, yPos, 0.05f)));
                                    items.get(i).setName("key_boss");
                                    stage_items.addActor(items.get(i));
                                }
                                break;
                    }
                }
            }
        }

        // Every key touched raises the total. When the last key goes after the boss's death,
        // heroGetKeys is set and the last entry in bads loses its alert flag. Alerted enemies are
        // then sent off at Evil.MAX_SPEED in random diagonal directions, unless the yellow potion
        // is active.
        for (int i = keys.size - 1; i >= 0; i--) {
            if (hero.isCollision(keys.get(i).bounds)) {
                Assets.play(assets.sound_key_get);

                keysCollected++;
                keys.removeIndex(i);
                data.updateTotalKeysCollected();

                if (keys.size == 0 && isFinalBossDead) {   //all keys collected and final boss dead (before to open door)
                    heroGetKeys = true;
                    Iterator<Animated> iterator = bads.iterator();
                    int count = 0;
                    if (bads.size > 0) {
                        bads.get(bads.size - 1).isAlert = false;
                    }
                    while (iterator.hasNext() && count > 0) {
                        count--;
                        iterator.next().isAlert = true;
                        isAlert = true;
                    }
                    if (isAlert && !hero.potionYellow) {
                        for (Animated animated : bads) {
                            if (animated.isAlert) {
                                animated.setSpeedXY(Evil.MAX_SPEED * MathUtils.randomSign(),
                                        Evil.MAX_SPEED * MathUtils.randomSign());
                            }
                        }
                    }

                    if (level == 5) {
                        stopMusic();
                        Assets.play(assets.music_act_completed);
                    }
                }
            }
        }
        // The door opens only on contact once the boss is dead and no scattered keys remain.
        // update then runs its animation and moves on to the next level.
        if (hero.isCollision(door.bounds) && keys.size == 0 && !door.isOpen && isFinalBossDead) {
            door.stateTime = 0;
            door.isOpen = true;
            Assets.play(assets.sound_door_open);
        }
    }

    /**
     * Chooses a medal from the stopped time against the act's gold and silver record times. A time
     * of 0 gives platinum, and anything above the silver time gives bronze.
     */
    private Sprite getIconMedal(int act){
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

    private void stopMusic(){
        assets.stopMusic();
        music_playing = "";
    }

    /**
     * The hero's look follows heroHealth, so every change to health is followed by this call.
     */
    private void changeArmor(){
        ChangeArmor.changeArmorHero(heroHealth, hero, assets);
    }

    /**
     * Called on each change to the boss's health. It marks the boss as moving, which lets update
     * steer it at new keys. For levels 1 to 4 the boss takes its weaker look below a threshold (2,
     * 3 and 4, and 5 or less at level 4), and on reaching the threshold exactly it gets a random
     * speed between 0.5 and 2 on each axis. Example: a level 2 boss falling from 6 to 3 speeds up
     * but keeps fboss22 until it reaches 2.
     */
    private void changeArmorFBoss(int idFinalBoss) {
        this.finalBoss.isMoving = true;
        switch (idFinalBoss) {
            case 1:
                if (finalBoss.health == 2) {
                    finalBoss.setSpeedXY(MathUtils.random(0.5f, 2), MathUtils.random(0.5f, 2));
                }
                if (finalBoss.health < 2) {
                    finalBoss.setTextureAnimations(assets.fboss11);
                } else {
                    finalBoss.setTextureAnimations(assets.fboss12);
                }
                break;
            case 2:
                if (finalBoss.health == 3) {
                    finalBoss.setSpeedXY(MathUtils.random(0.5f, 2), MathUtils.random(0.5f, 2));
                }
                if (finalBoss.health < 3) {
                    finalBoss.setTextureAnimations(assets.fboss21);
                } else {
                    finalBoss.setTextureAnimations(assets.fboss22);
                }
                break;
            case 3:
                if (finalBoss.health == 4) {
                    finalBoss.setSpeedXY(MathUtils.random(0.5f, 2), MathUtils.random(0.5f, 2));
                }
                if (finalBoss.health < 4) {
                    finalBoss.setTextureAnimations(assets.fboss31);
                } else {
                    finalBoss.setTextureAnimations(assets.fboss32);
                }
                break;
            case 4:
                if (finalBoss.health == 5) {
                    finalBoss.setSpeedXY(MathUtils.random(0.5f, 2), MathUtils.random(0.5f, 2));
                }
                if (finalBoss.health <= 5) {
                    finalBoss.setTextureAnimations(assets.fboss41);
                } else {
                    finalBoss.setTextureAnimations(assets.fboss42);
                }
                break;
            case 5:
                // Casting health to int changes the look only at the whole values 9, 7, 4 and 2,
                // and 4 also sets speed 2.5 on both axes. Example: 4.75 casts to 4.
                switch ((int) finalBoss.health) {
                    case 2:
                        finalBoss.setTextureAnimations(assets.fboss51);
                        break;
                    case 4:
                        finalBoss.setTextureAnimations(assets.fboss52);
                        finalBoss.setSpeedXY(2.5f, 2.5f);
                        break;
                    case 7:
                        finalBoss.setTextureAnimations(assets.fboss53);
                        break;
                    case 9:
                        finalBoss.setTextureAnimations(assets.fboss54);
                        break;
                }
                break;
        }
    }

    /**
     * Rebuilds a level: it empties enemies, effects, items and platforms, then adds the door, one
     * key, the boss with its escort and up to two platforms, and toasts the level name.
     */
    private void createLevel() {
        Gdx.app.log("createLevel", "start");

        resetItems();
        Gdx.app.log("--resetItems", "ok");

        createDoor(5);

        // The second call clears the first key and adds one more, which is then moved to
        // game.width, game.height. keys therefore stays non-empty until the boss's death replaces
        // it, which keeps the level 5 completion banner in draw from showing early.
        createKeys(1);
        createKeys(1);
        keys.get(keys.size-1).setPositionXY(game.width, game.height); //hidden key

        // Centres the door horizontally at two thirds of the screen height.
        door.setPositionXY(App.width / 2 - door.width / 2f, App.height * 2 / 3);
        createFinalBoss(level);

        createPlatform(2);

        isFinalBossDead = false;
        showToast(Acts.getName(level) +"!", 3);
    }

    private void createHero() {
        hero = ChangeArmor.createHero(data.getArmorLevel(), assets);
    }

    /**
     * keys and backgroundItems are not cleared here; createKeys and createKeysAllScreen clear keys
     * themselves.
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
        this.door = new Door(assets.doors, idDoor);
    }

    /**
     * Replaces the key list with nKeys keys, each placed at random outside the door's bounds at
     * call time.
     */
    private void createKeys(int nKeys) {
        if (keys != null) {
            keys.clear();
        }

        for (int i = 0; i < nKeys; i++) {
            Item key = new Key(assets.key);
            Gdx.app.log("new Key", i + " ok");

            key.setRandomPositionExcluding(this.door.bounds);
            Gdx.app.log("setRandomPositionExcluding", i + " ok");

            keys.add(key);
            Gdx.app.log("add(key)", i + " ok");
        }
    }

    /**
     * Replaces the key list with nKeys keys, each placed anywhere on the screen.
     */
    private void createKeysAllScreen(int nKeys) {
        if (keys != null) {
            keys.clear();
        }

        for (int i = 0; i < nKeys; i++) {
            Item key = new Key(assets.key);
            key.setRandomPositionAllScreen();
            keys.add(key);
        }
    }

    /**
     * x falls between one platform width and App.width * 3/4 minus one width. y snaps to rows two
     * platform heights apart, starting at a quarter of the screen height. Example: height 480 and
     * platform height 20 give 240 / 40 = 6, so rows 0 to 6 and y from 120 to 360. A platform that
     * overlaps an earlier one is dropped, so fewer than quantity may be added.
     */
    private void createPlatform(int quantity) {
        for (int i = 1; i <= quantity; i++) {
            Item platform;

            switch (MathUtils.random(12, 14)) {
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
            }
            float x = MathUtils.random(
                    App.width * 3 / 4 - platform.getWidth() * 2) + platform.getWidth();
            float y = MathUtils.random(
                    (int) ((App.height / 2) / ((platform.getHeight() * 2))))
                    * 2 * platform.getHeight() + App.height / 4;

            platform.setPositionXY(x, y);
            // The platform moves horizontally at a whole-number speed from 2 to 5.
            platform.setSpeedXY(MathUtils.random(2, 5), 0);

            //control problem overlaping platforms
            boolean isCollision = false;
            for (Item p : platforms) {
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
     * Each potion appears when its level minus 1 reaches a roll from 1 to 5. Level 1 never passes,
     * level 6 always does, and level 3 passes on rolls 1 and 2, a 2 in 5 chance.
     */
    private void createPotions() {
        //add potions depending on their level
        if ((data.getPotionLevel(Potion.POTION_BLUE) - 1) >= MathUtils.random(1, 5)) {
            Potion p = new Potion(Potion.POTION_BLUE, assets.potion_blue);
            items.add(p);
        }
        if ((data.getPotionLevel(Potion.POTION_YELLOW) - 1) >= MathUtils.random(1, 5)) {
            Potion p = new Potion(Potion.POTION_YELLOW, assets.potion_yellow);
            items.add(p);
        }
        if ((data.getPotionLevel(Potion.POTION_RED) - 1) >= MathUtils.random(1, 5)) {
            Potion p = new Potion(Potion.POTION_RED, assets.potion_red);
            items.add(p);
        }
    }

    private void createSpidersSmall(TextureAtlas textureAtlas, int quantity) {
        for (int i = 0; i < quantity; i++) {
            Animated sprite = new Spider(textureAtlas);
            sprite.setAction(Spider.ACTION_WALK);
            ((Spider) sprite).isSmall = true;
            bads.add(sprite);
        }
    }

    private void createMonsters(TextureAtlas textureAtlas, int typeMonster, int quantity) {
        for (int i = 0; i < quantity; i++) {
            Animated sprite = new Monster(textureAtlas, typeMonster);
            bads.add(sprite);
        }
    }

    /**
     * Switches to the boss track and rings the boss's start point with enemies from
     * createMonsterFinalBoss. It then adds the level's extra enemies and finally the boss, with
     * health 4, 6, 8, 10 or 12 for levels 1 to 5. The boss starts centred at a third of the screen
     * height, flying with a near-zero downward speed. Example: level 1 builds 3 snakes, 1 eyeball
     * and the boss.
     */
    private void createFinalBoss(int idFinalBoss) {
        stopMusic();
        Assets.play(assets.music_final_boss);
        music_playing = "music_final_boss";

        createMonsterFinalBoss(level);
        switch (idFinalBoss) {
            case 1:
                createMonsters(assets.monsters, Monster.EYEBALL, 1);
                finalBoss = new Evil(assets.fboss12);
                finalBoss.setHealth(4);
                finalBoss.setTypeEvil(Animated.TYPE_EVIL_FINAL_BOSS);
                finalBoss.setSpeedXY(0, -0.000000001f);
                finalBoss.setAction(Evil.ACTION_FLY);

                finalBoss.setPositionXY(App.width / 2 - finalBoss.getWidth() / 2, App.height / 3);
                bads.add(finalBoss);
                break;
            case 2:
                createMonsters(assets.monsters, Monster.BAT, 2);
                finalBoss = new Evil(assets.fboss22);
                finalBoss.setHealth(6);
                finalBoss.setTypeEvil(Animated.TYPE_EVIL_FINAL_BOSS);
                finalBoss.setSpeedXY(0, -0.000000001f);
                finalBoss.setAction(Evil.ACTION_FLY);

                finalBoss.setPositionXY(App.width / 2 - finalBoss.getWidth() / 2, App.height / 3);
                bads.add(finalBoss);
                break;
            case 3:
                createMonsters(assets.monsters, Monster.BEE, 2);
                finalBoss = new Evil(assets.fboss32);
                finalBoss.setHealth(8);
                finalBoss.setTypeEvil(Animated.TYPE_EVIL_FINAL_BOSS);
                finalBoss.setSpeedXY(0, -0.000000001f);
                finalBoss.setAction(Evil.ACTION_FLY);

                finalBoss.setPositionXY(App.width / 2 - finalBoss.getWidth() / 2, App.height / 3);
                bads.add(finalBoss);
                break;
            case 4:
                createMonsters(assets.monsters, Monster.SNAKE, 3);
                finalBoss = new Evil(assets.fboss42);
                finalBoss.setHealth(10);
                finalBoss.setTypeEvil(Animated.TYPE_EVIL_FINAL_BOSS);
                finalBoss.setSpeedXY(0, -0.000000001f);
                finalBoss.setAction(Evil.ACTION_FLY);

                finalBoss.setPositionXY(App.width / 2 - finalBoss.getWidth() / 2, App.height / 3);
                bads.add(finalBoss);
                break;
            case 5: //small spiders
                createSpidersSmall(assets.spider, 3);
                finalBoss = new Evil(assets.fboss55);
                finalBoss.setHealth(12);
                finalBoss.setTypeEvil(Animated.TYPE_EVIL_FINAL_BOSS);
                finalBoss.setSpeedXY(0, -0.000000001f);
                finalBoss.setAction(Evil.ACTION_FLY);

                finalBoss.setPositionXY(App.width / 2 - finalBoss.getWidth() / 2, App.height / 3);
                bads.add(finalBoss);
                break;
        }
    }

    /**
     * Places a ring of enemies at the boss's start point. Each is given one of the eight direction
     * numbers and the expand-contract update mode. Level 1 uses 3 directions, level 2 uses 4,
     * level 3 uses 5, level 4 uses 6 and level 5 uses all 8.
     */
    private void createMonsterFinalBoss(int idFinalBoss) {
        switch (idFinalBoss) {
            case 1:
                for (int i = 1; i <= 8; i++) {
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
                for (int i = 1; i <= 8; i++) {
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
                for (int i = 1; i <= 8; i++) {
                    if (i == 8 || i == 2 || i == 3 || i == 5 || i == 6) {
                        Animated sprite = new Monster(assets.monsters, Monster.SLIME);
                        sprite.setPositionXY(App.width / 2 - sprite.getWidth() / 2, App.height / 3);
                        sprite.directionExpand(i);
                        sprite.setTypeUpdate(Animated.UPDATE_EXPAND_CONTRACT);
                        bads.add(sprite);
                    }
                }
                break;
            case 4:
                for (int i = 1; i <= 8; i++) {
                    if (i == 1 || i == 2 || i == 3 || i == 5 || i == 6 || i == 7) {
                        Animated sprite = new Monster(assets.monsters, Monster.GHOST);
                        sprite.setPositionXY(App.width / 2 - sprite.getWidth() / 2, App.height / 3);
                        sprite.directionExpand(i);
                        sprite.setTypeUpdate(Animated.UPDATE_EXPAND_CONTRACT);
                        bads.add(sprite);
                    }
                }
                break;
            case 5:
                for (int i = 1; i <= 8; i++) {
                    Animated sprite = new Monster(assets.monsters, Monster.BAT);
                    sprite.setPositionXY(App.width / 2 - sprite.getWidth() / 2, App.height / 3);
                    sprite.directionExpand(i);
                    sprite.setTypeUpdate(Animated.UPDATE_EXPAND_CONTRACT);
                    bads.add(sprite);
                }
                break;
        }
    }
}
