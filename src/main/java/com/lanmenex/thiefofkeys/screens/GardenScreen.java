/*
 * Runs the final garden scene: a libGDX screen that draws a fixed background, the hero, the
 * rescued princesses and a fading "Thank you!" / "The end" text, with a scene2d stage on top for
 * the pause button and pause menu. The constructor builds the stage first and then calls
 * startGame, which loads the key and armor counts from Data, starts the garden music and creates
 * the hero, a random door and one princess per completed act. Each render call clamps the delta,
 * updates sprites, checks hero-princess contact for speech bubbles, reads taps for control types 0
 * and 2, then draws the world and the stage. Swipe control (type 1) instead runs through the
 * gesture listener, which shares touchPoint and isPanStart with the tap code. The BACK key or the
 * pause button toggles isPaused together with the "menuPause" table.
 */
package com.lanmenex.thiefofkeys.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.lanmenex.thiefofkeys.MyGame;
import com.lanmenex.thiefofkeys.data.App;
import com.lanmenex.thiefofkeys.data.Assets;
import com.lanmenex.thiefofkeys.data.Data;
import com.lanmenex.thiefofkeys.screens.util.MyScreen;
import com.lanmenex.thiefofkeys.sprites.Animated;
import com.lanmenex.thiefofkeys.sprites.Door;
import com.lanmenex.thiefofkeys.sprites.Hero;
import com.lanmenex.thiefofkeys.sprites.Item;
import com.lanmenex.thiefofkeys.sprites.Princess;
import com.lanmenex.thiefofkeys.sprites.TempSprite;
import com.lanmenex.thiefofkeys.sprites.util.ChangeArmor;

public class GardenScreen extends MyScreen {
	public MyGame game;

	public OrthographicCamera camera;
	/**
	 * World-space point of the latest tap, or of where a swipe began. Both touchManagement and the
	 * gesture listener's pan write it.
	 */
	public Vector3 touchPoint;
	public Vector3 panStopPoint;

	/**
	 * True while the next pan event is the first of a gesture. Pan clears it after recording the
	 * start point and panStop sets it back, so later pan deltas never overwrite touchPoint
	 * mid-swipe.
	 */
	public boolean isPanStart = true;

	public Assets assets;
	public Data data;

	public Window bubble;
	public Label toast;
	Label lbl;

	public Button pauseBtn;

	Table scrollTable;
	ScrollPane scroller;

	Hero hero;
	Door door;
	Princess princess;

	public boolean isPaused = false;

	/**
	 * resetItems empties bads, temps, items and platforms. It leaves keys and friends as they are,
	 * so createPrincesses appends to whatever friends already holds.
	 */
	Array<Animated> bads = new Array<Animated>();
	Array<Animated> friends = new Array<Animated>();
	Array<TempSprite> temps = new Array<TempSprite>();
	Array<Item> items = new Array<Item>();
	Array<Item> keys = new Array<Item>();
	Array<Item> platforms = new Array<Item>();

	// hero statistics
	int heroHealth;
	int keysCollected;

	boolean heroGetKeys = false;

	/**
	 * Upper limit on the delta passed to update. At 60 fps the real delta of about 0.0167 s is cut
	 * to 0.008 s, so sprites advance at most this much game time per frame.
	 */
	float max_delta = 0.008f;
	/**
	 * Opacity of the ending text. draw raises it by 0.005 per frame until it reaches 1, so from
	 * 0.1 the fade-in takes 180 frames, about 3 s at 60 fps.
	 */
	float alpha = 0.1f;


	public String music_playing;

	int level = 1;
	int act = 1;
	boolean isActFinished = false;

	/**
	 * Width, height and spacing of the pause-menu buttons. createGameUI declares its own local w
	 * and h, which hide these two.
	 */
	int w = 160;
	int h = 70;
	int s = 4;

	/**
	 * createStage builds pauseBtn, scroller and menuPause, and startGame creates the hero and
	 * door. render and the input handlers dereference all of these, so both calls must finish
	 * before the first frame. The camera gets a y-up orthographic view of App.width by App.height,
	 * which unproject uses to map touches into world coordinates.
	 */
	public GardenScreen( MyGame game) {
		this.game = game;
		camera = new OrthographicCamera(App.width, App.height);
		camera.position.set(App.width / 2, App.height / 2, 0);
		camera.setToOrtho(false, App.width, App.height);
		touchPoint = new Vector3();
		panStopPoint = new Vector3();

		this.assets = game.assets;
		this.data = game.data;

		createStage();

		startGame();
 	}

	public void createStage () {

	    // keyDown is overridden so the Android BACK key toggles pause before normal stage key
	    // handling runs. The stage draws through its own FillViewport camera, separate from the
	    // camera field that draws the world.
	    stage  = new Stage(new FillViewport(App.width, App.height)) {
			@Override
			public boolean keyDown(int keyCode) {
				if (keyCode==Input.Keys.BACK) {
					pauseGame();
				}
				return super.keyDown(keyCode);
			}
		};

		// PROCESAMIENTO DE GESTOS ------------------------------------------------
		// GestureDetector(GestureListener) -gestureListener- controla los eventos de gestos
		// InputMultiplexer combina gestureDetector(toques) y stage (eventos en menús) en el GdxInput
		InputMultiplexer im = new InputMultiplexer(new GestureDetector(new MyGestureListener()), stage);
		// The gesture detector comes first in the multiplexer, but every gesture callback returns
		// false, so each touch still reaches the stage and its buttons.
		Gdx.input.setInputProcessor(im);

		// Catching BACK stops the system from closing the app, so the stage's keyDown can handle
		// that key instead.
		Gdx.input.setCatchBackKey(true);

		createGameUI();
		createMenuPause();
		createMenuEndAct();
	}

	/**
	 * Only pan and panStop do any work. They implement swipe control (control type 1), where the
	 * line from a swipe's first point to its release point sets the hero's direction.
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

		/**
		 * Logs the absolute deltas on every pan event. Under control type 1, only the first event
		 * of a gesture stores its screen point, converted to world coordinates, in touchPoint.
		 */
		@Override
		public boolean pan(float x, float y, float deltaX, float deltaY) {
			Gdx.app.log("delta X, Y" , Math.abs(deltaX) +", "+ Math.abs(deltaY));
            // solo el primer toque en el panel
			// para no resetear touchPoint con los deltas del desplazamiento
			// control tipo 1: FLING
			if (data.isControlType(1) && isPanStart) {
				isPanStart = false;
				touchPoint.x = x;
				touchPoint.y = y;
				touchPoint.z = 0;
				camera.unproject(touchPoint);
				Gdx.app.log("pan", touchPoint.x + ", " + touchPoint.y);
			}
			return false;
		}

		/**
		 * Stores the release point in world coordinates, then steers the hero only if every
		 * condition holds: control type 1, a start point recorded, pause button not held, game not
		 * paused, door closed, hero alive, and release and start differing on both x and y. For
		 * example, a start of (100,200) and an end of (100,260) change nothing, because x is
		 * equal. isPanStart is reset whatever the outcome.
		 */
		@Override
		public boolean panStop(float x, float y, int pointer, int button) {
            // guardar la posicion donde se retira el dedo despues de hacer un pan
			panStopPoint.x = x;
			panStopPoint.y = y;
			panStopPoint.z = 0;
			camera.unproject(panStopPoint);
			Gdx.app.log("panStop", panStopPoint.x+ ", " +panStopPoint.y);

			// efectuar el movimiento, solo con FLING, y si se ha movido
			if (data.isControlType(1) &&
                    !isPanStart &&
                    !pauseBtn.isPressed() &&
                    !isPaused &&
                    !door.isOpen &&
					!hero.isDead &&
                    panStopPoint.x != touchPoint.x &&
                    panStopPoint.y != touchPoint.y) {
				hero.updateDirectionTouchFling(touchPoint.x, touchPoint.y, panStopPoint.x, panStopPoint.y);
            }
			// al siguiente toque, permitir de nuevo el primer toque
			isPanStart = true;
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
	 * Creates a new label on each call, centred horizontally at y 50. The sequence slides it to a
	 * quarter of the screen height in 0.3 s, then holds it there for 6 s by moving it to its
	 * current spot. Finally it drops it to y 0 in 0.3 s and fades it out in 0.2 s.
	 */
	public void showToast(String text){
		toast = new Label(text, assets.skin_alpha25);
		toast.setText(text);

		toast.setPosition(App.width / 2 - toast.getWidth() / 2, 50);
		stage.addActor(toast);
		toast.addAction(Actions.sequence(
				Actions.moveTo(toast.getX(), App.height / 4, 0.3f),
				Actions.moveTo(toast.getX(), App.height / 4, 6.0f),
				Actions.moveTo(toast.getX(), 0.0f, 0.3f),
				Actions.alpha(0.0f, 0.2f)
		));
	}


	/**
	 * Adds a full-screen table, plus an empty, visible table named "menuEndAct" at the screen
	 * centre.
	 */
	private void createMenuEndAct() {
		Table table = new Table();
		table.setFillParent(true);
		table.setPosition(0,0);
		stage.addActor(table);

		Label title = new Label("End act", assets.skin);
		title.setAlignment(Align.center);


		Table menuEndAct = new Table();
		menuEndAct.setPosition(App.width / 2, App.height / 2);
		menuEndAct.setName("menuEndAct");
		menuEndAct.setVisible(true);
		stage.addActor(menuEndAct);
	}

	/**
	 * Any earlier actor named "bubble" is removed first, so at most one bubble shows and the
	 * bubble field points to the newest. The window is 100 by 25 with the text as its title.
	 * Moving it to its own position for 1.8 s acts as a pause before a 0.2 s fade.
	 */
	public void showBubble(String text, float x, float y) {
		if (stage.getRoot().findActor("bubble") != null) {
			stage.getRoot().findActor("bubble").remove();
		}

		bubble = new Window(text, assets.skin_smallFont);
		bubble.setName("bubble");
		bubble.setSize(100, 25);
		bubble.setPosition(x,y);
		stage.addActor(bubble);

		bubble.addAction(Actions.sequence(
				Actions.moveTo(bubble.getX(), bubble.getY(), 1.8f),
				Actions.alpha(0.0f, 0.2f)
		));
	}

	/**
	 * Only pauseBtn, placed 100 by 40 in the top-right corner, and the scroll pane centred on
	 * screen are added to the stage. The health, act and keys buttons get named labels filled from
	 * Data and from act and level.
	 */
	private void createGameUI() {
		// boton pausa
		pauseBtn = new Button(assets.skin_alpha25);
		// etiqueta del boton pausa
		Label pauseLBL = new Label("Credits", assets.skin);
		pauseBtn.add(pauseLBL);
		// al pulsar el pauseBtn, llama a pauseGame()
		pauseBtn.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				pauseGame();
			}
		});
		// boton vidas
		Button healthBtn = new Button(assets.skin_alpha25);
		Image healthImg = new Image(assets.heart);
		healthImg.setName("healthImg");
		healthBtn.add(healthImg).size(46);
		Label healthLbl = new Label(""+data.getArmorLevel(), assets.skin);
		healthLbl.setName("healthLbl");
		healthBtn.add(healthLbl).size(24);

		// boton act
		Button actBtn = new Button(assets.skin_alpha25);
		Label actLbl = new Label("act "+ act +"-"+ level, assets.skin);
		actLbl.setName("actLbl");
		actBtn.add(actLbl);

		// boton keys
		Button keysBtn = new Button(assets.skin_alpha25);
		keysBtn.add(new Image(assets.key));
		Label keysLbl = new Label(""+data.getKeys(), assets.skin);
		keysLbl.setName("keysLbl");
		keysBtn.add(keysLbl);


		int w = 100;
		int h = 40;

		pauseBtn.setSize(w, h);
		pauseBtn.setPosition( App.width - pauseBtn.getWidth() , App.height - pauseBtn.getHeight());

		scrollTable = new Table();
		scroller = new ScrollPane(scrollTable);
		scroller.setPosition(App.width/2, App.height/2);

		stage.addActor(pauseBtn);

		stage.addActor(scroller);
	}


	/**
	 * The pause menu starts hidden and is named "menuPause" because pauseGame looks it up by that
	 * name; pauseGame needs it to exist. Its "Credits" button leaves through quitGame, and
	 * "Continue" calls pauseGame, which toggles the pause off again.
	 */
	private void createMenuPause() {
		Table table = new Table();
		table.setFillParent(true);
		table.setPosition(0,0);
		stage.addActor(table);

		Label title = new Label("Game paused", assets.skin);
		title.setAlignment(Align.center);


		Table menuPause = new Table();
		menuPause.setPosition(App.width/2, App.height/2);
		menuPause.setName("menuPause");
		menuPause.setVisible(false);
		stage.addActor(menuPause);

		TextButton selectAct = new TextButton("Credits", assets.skin);
		selectAct.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				quitGame();
			}
		});
		TextButton continueGame = new TextButton("Continue", assets.skin);
		continueGame.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				pauseGame();
			}
		});
		menuPause.add(selectAct).size(w, h).space(s);
		menuPause.add(continueGame).size(w, h).space(s).row();
	}

	@Override
	public void resize(int width, int height) {
		// Updates only the stage viewport, centring its camera. The world camera keeps its fixed
		// App.width by App.height view.
		stage.getViewport().update(width, height, true);
	}


	/**
	 * Copies the saved key count and armor level into this screen before building the scene. Any
	 * running music is stopped before the garden track starts, and the track's name is kept in
	 * music_playing.
	 */
	private void startGame() {
		stopMusic();

		// hero stats
		keysCollected = data.getKeys();
		heroHealth = data.getArmorLevel();

		level = 1;

		Assets.play(assets.music_garden);
		music_playing = "music_garden";

		createScreen();
	}

	/**
	 * Writes keysCollected back to Data and builds the hero from the stored armor level through
	 * ChangeArmor. It then creates the door and princesses.
	 */
	private void createScreen() {
		heroGetKeys = false;
		data.saveKeys(keysCollected);

		hero = ChangeArmor.createHero(data.getArmorLevel(), assets);

		createLevel();
	}

	/**
	 * While the door is open, the door is updated and the hero gets zero x speed, a near-zero y
	 * speed and frequency 10. Princesses update only until isActFinished is set. On level 8, once
	 * the princess has finished disappearing, the first key is placed at her centre and the bubble
	 * is shown.
	 */
	public void update(float delta) {
		if (door.isOpen) {
			door.update(delta);
			hero.xSpeed = 0f;
			hero.ySpeed = 0.00001f;
			hero.frequency = 10f;
		}
		hero.update(delta);

		if(!isActFinished) {
			// actualiza las princesas
			for (Animated a : friends) {
				a.update(delta);
			}
		}

		if (level == 8) {
			if (princess != null && princess.isDisappearCompleted) {
				if(keys.size > 0) {
					keys.get(0).setPositionXY(princess.center.x, princess.center.y);
					bubble.setVisible(true);
				}
			}
		}

	}

	/**
	 * Toggles isPaused and shows or hides the "menuPause" table to match. The BACK key, the pause
	 * button and the Continue button all call it.
	 */
	public void pauseGame() {
		if (!isPaused) {
			isPaused = true;
		} else {
			isPaused = false;
		}
		stage.getRoot().findActor("menuPause").setVisible(isPaused);
	}


	/**
	 * Switches to the end-game credits screen, then disposes this screen's stage.
	 */
	public void quitGame() {
        game.setScreen(new CreditsScreen(game, CreditsScreen.SCREEN_END_GAME));
		dispose();
	}

	/**
	 * Draw order sets layering: background, temporary sprites, items, keys, platforms and
	 * princesses, then the hero last so he appears on top. The font colour is set once with the
	 * current alpha and applies to both lines of text. The stage acts with its delta capped at
	 * 1/30 s and is drawn after the batch ends, so the HUD and menus cover the world.
	 */
	public void draw(float parentAlpha) {
		// Clear screen
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Set the camera
		camera.update();

		// Set the spriteBatch to draw what the camera sees
		game.batch.setProjectionMatrix(camera.combined);

		game.batch.begin();

		game.batch.draw(assets.background_garden, 0, 0, App.width, App.height);

		for (TempSprite temp : temps) {
			temp.draw(game.batch);
		}

		for (Item item : items) {
			item.draw(game.batch, parentAlpha);
		}

		for (Item  key: keys) {
			key.draw(game.batch, parentAlpha);
		}

		for (Item item : platforms) {
			item.draw(game.batch, parentAlpha);
		}

		for (Animated a : friends) {
			a.draw(game.batch, parentAlpha);
		}

		// hero is drawn in front of the other objects
		hero.draw(game.batch, parentAlpha);

		// fade in the ending messages
		assets.font64.setColor(1.0f, 1.0f, 1.0f, alpha);
		assets.font64.draw(game.batch, "Thank you!", App.width  / 3, App.height - App.height / 10);
		game.batch.flush();

		assets.font64.draw(game.batch, "The end", (App.width * 2 / 5)-10, App.height / 5);

		if(alpha<1.0f)alpha+=0.005f;

		game.batch.end();

		stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
		stage.draw();
	}

	/**
	 * update receives the smaller of delta and max_delta, and collisions are checked on the new
	 * positions. Tap handling runs only for control types 0 and 2, because type 1 goes through the
	 * gesture listener. After drawing, the scroll pane advances 0.6 px down its content each
	 * frame.
	 */
	@Override
	public void render(float delta) {
		update(delta > max_delta ? max_delta : delta );
		collisionsFriends();
		// control tipo 0: FREE, tipo 2: DIAGONAL
		if (data.isControlType(0) || data.isControlType(2))
			touchManagement();
		draw(game.batch.getColor().a);
		scroller.setScrollY(scroller.getScrollY()+0.6f);
	}

    /**
     * Acts only on the frame a touch begins, since justTouched is true only then. Screen y points
     * down, so unproject converts the point to world coordinates before steering. Type 0 uses the
     * free-direction method and type 2 the diagonal one.
     */
    private void touchManagement() {
        if (!pauseBtn.isPressed() && !isPaused) {
            if (Gdx.input.justTouched()) {
                // Obtiene el punto donde se toca y lo transforma a coordenadas de mundo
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

	@Override
	public void pause() {
	}

	/**
	 * Frees only the stage. quitGame calls this after switching screens.
	 */
	@Override
	public void dispose() {
		stage.dispose();
	}

	/**
	 * Walks friends from the end and casts each entry to Princess, so the list must hold only
	 * Princess objects. After a non-empty pass, the princess field holds the entry at index 0.
	 * When the hero touches a princess and isTimeTalk allows it, a bubble appears above her,
	 * shifted left by half her width and raised by 2.5 times her height, and lastTalk is set to
	 * now.
	 */
	public void collisionsFriends() {
		int len = friends.size;

		for (int i = len - 1; i >= 0; --i) {
			princess = (Princess) friends.get(i);

			// mostrar un mensaje momentaneo
			if (hero.isCollision(princess.bounds) && princess.isTimeTalk()) {
				showBubble("Thank you !", princess.bounds.x - princess.bounds.width /2, princess.bounds.y + princess.bounds.height * 2.5f);
				princess.lastTalk = System.currentTimeMillis();
			}
		}
	}

	/**
	 * Returns one of two lines for each princess id from 1 to 5, or the default.
	 * MathUtils.random(2) yields 0, 1 or 2, so a roll of 2 keeps "Thank you very much!". Any other
	 * id always gets the default.
	 */
	private String getRandomMessage(int idPrincess) {
		String message = "Thank you very much!";

		switch (idPrincess) {
			case 1:
				switch (MathUtils.random(2)) {
					case 0:
						message = "Thank you boy!";
						break;
					case 1:
						message = "You are my hero ...";
						break;
				}
				break;
			case 2:
				switch (MathUtils.random(2)) {
					case 0:
						message = "The prophecy is true";
						break;
					case 1:
						message = "A hero from distant lands";
						break;
				}
				break;
			case 3:
				switch (MathUtils.random(2)) {
					case 0:
						message = "Dungeons are dangerous";
						break;
					case 1:
						message = "You are a brave man!";
						break;
				}
				break;
			case 4:
				switch (MathUtils.random(2)) {
					case 0:
						message = "You have save us";
						break;
					case 1:
						message = "I love you !";
						break;
				}
				break;
			case 5:
				switch (MathUtils.random(2)) {
					case 0:
						message = "The keys are powerful!";
						break;
					case 1:
						message = "Lucifer is finally dead";
						break;
				}
				break;
		}
		return message;
	}



	private void stopMusic() {
		assets.stopMusic();
	}

	/**
	 * Clears the lists, creates a door with a random id from 1 to 3 inclusive, and adds the
	 * princesses.
	 */
	private void createLevel() {
		resetItems();

		createDoor(MathUtils.random(1,3));

		createPrincesses();
	}

	private void resetItems()
    {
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
	 * Princess n is added when more than n - 1 acts are completed; for example, 3 completed acts
	 * give princesses 1, 2 and 3. The first four sit a fifth of the screen in from the edges, at
	 * top-right, bottom-left, bottom-right and top-left, and the fifth sits at the centre. The
	 * tiny downward speed leaves them almost still.
	 */
	private void createPrincesses() {
        if (data.getActsCompleted()>0) {
            Animated sprite = new Princess(assets.princess01, 1);
            sprite.setAction(Princess.ACTION_FLY);
            sprite.setPositionXY(App.width - App.width / 5, App.height - App.height / 5);
            sprite.setSpeedXY(0, -0.000001f);
            friends.add(sprite);
        }

        if (data.getActsCompleted()>1) {
            Animated sprite = new Princess(assets.princess02, 2);
            sprite.setAction(Princess.ACTION_FLY);
            sprite.setPositionXY(App.width - App.width * 4 / 5, App.height - App.height * 4 / 5);
            sprite.setSpeedXY(0, -0.000001f);
            friends.add(sprite);
        }

        if (data.getActsCompleted()>2) {
            Animated sprite = new Princess(assets.princess03, 3);
            sprite.setAction(Princess.ACTION_FLY);
            sprite.setPositionXY(App.width - App.width / 5, App.height - App.height * 4 / 5);
            sprite.setSpeedXY(0, -0.000001f);
            friends.add(sprite);
        }

        if (data.getActsCompleted()>3) {
            Animated sprite = new Princess(assets.princess04, 4);
            sprite.setAction(Princess.ACTION_FLY);
            sprite.setPositionXY(App.width - App.width * 4 / 5, App.height - App.height / 5);
            sprite.setSpeedXY(0, -0.000001f);
            friends.add(sprite);
        }

        if (data.getActsCompleted()>4) {
			Animated sprite;
            // en HERO_MODE la ultima princesa es el heroe
			if (Data.HERO_MODE==ChangeArmor.HERO_PRINCESS_MODE) {
				sprite = new Princess(assets.princess_hero, 5);
			} else {
				sprite = new Princess(assets.princess05, 5);
			}
			sprite.setAction(Princess.ACTION_FLY);
			sprite.setPositionXY(App.width / 2, App.height / 2);
			sprite.setSpeedXY(0, -0.000001f);
			friends.add(sprite);
        }
	}
}
