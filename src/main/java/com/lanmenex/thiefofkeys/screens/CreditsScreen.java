/*
 * Shows a credits page made of a header, a ScrollPane with two centred text labels that scrolls
 * itself a fixed amount every frame, and a footer with a single quit button. The caller passes
 * fromScreen as SCREEN_MAIN_SCREEN or SCREEN_END_GAME. That value picks the background drawn
 * behind the stage and the screen the quit button opens. Only the main-menu variant also animates
 * two fire sprites. The constructor must build the header before createScroll, because
 * createContent rewrites the header text. It must also call createFire before the first render,
 * which iterates fireList.
 */
package com.lanmenex.thiefofkeys.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.lanmenex.thiefofkeys.MyGame;
import com.lanmenex.thiefofkeys.data.App;
import com.lanmenex.thiefofkeys.data.Assets;
import com.lanmenex.thiefofkeys.screens.util.MyScreen;
import com.lanmenex.thiefofkeys.sprites.Fire;
import com.lanmenex.thiefofkeys.transitions.BackActsScreen;

public class CreditsScreen extends MyScreen {
    /**
     * Values for fromScreen. Both render and goToMainMenu switch on them, so a new origin needs a
     * case in each.
     */
    public static final int SCREEN_MAIN_SCREEN = 0;
    public static final int SCREEN_END_GAME = 1;

    /**
     * Filled once by createFire; each frame it is updated and drawn by drawFire, only when the
     * screen came from the main menu.
     */
    Array<Fire> fireList;

    /**
     * Holds the credit labels as stacked rows; it is created and filled before the ScrollPane
     * wraps it.
     */
    Table scrollTable;
    ScrollPane scroller;
    /**
     * Set once by the constructor argument and read on every frame and on quit.
     */
    private int fromScreen = 0;

    MyGame game;
    Assets assets;

    Label header;
    Table footer;
    Button mainBtn;
    Table layout;

    public CreditsScreen(final MyGame game, int fromScreen) {
        this.game = game;
        this.assets = game.assets;
        this.fromScreen = fromScreen;

        // Create menu container
        stage = new Stage(new FillViewport(App.width, App.height));

        // Routes input to this stage so the footer button and the scroll pane receive events.
        // Unlike the test screen, no Back key handling is installed here.
        Gdx.input.setInputProcessor(stage);

        //Create list header
        header = new Label("About", assets.skin);
        // The label starts as "About", but createContent, reached through createScroll below,
        // replaces its text with the credits title.
        header.setName("header");
        header.setAlignment(Align.center);
        header.setWrap(true);

        footer = new Table(assets.skin);
        footer.setName("footer");

        // Labelled Quit, but it calls goToMainMenu, which opens the screen matching fromScreen
        // rather than ending the app.
        mainBtn = new TextButton("Quit", assets.skin);
        mainBtn.setName("next");

        mainBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                goToMainMenu();
            }
        });

        // With expand and right alignment, the single button is pushed to the footer's right edge.
        footer.add(mainBtn).size(64).expand().align(Align.right);

        // Must run after the header is created, because createContent sets the header text. It
        // must also run before the layout adds scroller, which it creates.
        createScroll();

        //Create menu content
        layout = new Table();
        layout.setFillParent(true);
        layout.pad(10);
        // Unlike the scroller and footer cells, the header cell has no fill, so the label keeps
        // its preferred size inside the cell.
        layout.add(header).pad(5).align(Align.center).row();
        // expand gives the scroller all height the header and footer leave, which is the window
        // the credits scroll through.
        layout.add(scroller).pad(5).fill().expand().align(Align.center).row();
        layout.add(footer).pad(5).fill().align(Align.center).row();
        layout.setName("list_items");

        //Fill menu
        stage.addActor(layout);
        // Must run before render, because drawFire iterates fireList without a null check.
        createFire();
    }

    /**
     * The labels are added to scrollTable before the ScrollPane wraps it, so the pane measures the
     * full text height from the start.
     */
    private void createScroll(){
        this.scrollTable = new Table();
        createContent();
        scroller = new ScrollPane(scrollTable);
    }

    private void createFire(){
        // A fresh list on each call, so calling this twice would replace the fires rather than add
        // to them.
        fireList = new Array<Fire>();

        Fire fire = new Fire(assets.fire);
        // Both fires sit at half the screen height, one at a quarter of the width and one at two
        // thirds.
        fire.setPositionXY(App.width/4, App.height/2);
        fireList.add(fire);

        Fire fire1 = new Fire(assets.fire);
        fire1.setPositionXY(App.width*2/3, App.height/2);
        fireList.add(fire1);
    }

    /**
     * Advances each fire by delta, then draws it into game.batch. It draws without calling begin,
     * so the caller must already be between begin and end, as render is.
     */
    private void drawFire(float delta){
        for (Fire f : fireList){
            f.update(delta);
            f.draw(game.batch);
        }
    }


     /**
      * Builds the scrolling text as two white labels in the default font. Each is added as its own
      * table row, so the author note appears below the long attribution list.
      */
     private void createContent(){
        //Set content
        header.setText("Credits and attributions");

        // The run of leading blank lines puts empty space above the first heading, so the
        // automatic scroll starts on blank space before the text moves up into view.
        Label lbl = new Label(
                "\n\n\n\n\n\n\n\n\n\n\n" +

                        "GAME DESIGNER\n" +
                        "Jordan Vale Moreno\n\n" +

                        "\n" +

                        "PROGRAMMER - CODE AUTHOR\n" +
                        "Jordan Vale Moreno\n\n" +

                        "\n" +

                        "ASSETS\n" +
                        "\n" +
                        "Title:Character Generator Based on Universal LPC Sprite Sheet\n" +
                        "URL:http://lpc-generator.example/Universal-LPC-Spritesheet-Character-Generator\n" +
                        "Licence(s):\n" +
                        "GPL3: http://www.gnu.org/licenses/gpl-3.0.en.html\n" +
                        "CC-BY-SA3: https://creativecommons.org/licenses/by-sa/3.0/\n" +
                        "\n" +
                        "Autors/Files: \n" +
                        "\n" +
                        "Leo Marsh\n" +
                        "	\n" +
                        "	Most of the female assets\n" +
                        "	All layers in the tiaras group\n" +
                        "	All layers in the necklaces group\n" +
                        "	All layers in the buckles group\n" +
                        "	silver belt\n" +
                        "	iron belt\n" +
                        "	gold belt\n" +
                        "	brown belt\n" +
                        "	bronze belt\n" +
                        "	black belt\n" +
                        "	All layers in the robes group\n" +
                        "	All layers in the slippers group\n" +
                        "\n" +
                        "	Hannes Lindqvist\n" +
                        "	\n" +
                        "	shield (cutout metal hat)\n" +
                        "	shield (cutout body)\n" +
                        "	spear\n" +
                        "	dagger (m)\n" +
                        "	arrow\n" +
                        "	arrow (skeleton)\n" +
                        "	bow\n" +
                        "	bow (skeleton)\n" +
                        "	gloves metal (m)\n" +
                        "	helmet metal (plate)\n" +
                        "	hat (chain)\n" +
                        "	hat (leather)\n" +
                        "	hood (chain)\n" +
                        "	hood (robe)\n" +
                        "	page (color removed by Martin Keller)\n" +
                        "	page2 (adapted from page by Sam Brooks)\n" +
                        "	Casting Eyeglow\n" +
                        "	belt leather (m)\n" +
                        "	belt rope (m)\n" +
                        "	arms shoulders (m)\n" +
                        "	plate (m)\n" +
                        "	bracers (m)\n" +
                        "	leather shoulders (m)\n" +
                        "	torso (m)\n" +
                        "	jacket purple (chain)\n" +
                        "	torso (chain)\n" +
                        "	shirt brown (robes)\n" +
                        "	shirt white (leather)\n" +
                        "	pants metal (m)\n" +
                        "	skirt brown (robes)\n" +
                        "	pants greenish (leather, chain)\n" +
                        "	boots metal (m)\n" +
                        "	shoes black\n" +
                        "	shoes brown (leather, chain)\n" +
                        "	quiver\n" +
                        "	The following base animations:\n" +
                        "		Thrust (male)\n" +
                        "		Shoot (male)\n" +
                        "		Walkcycle (skeleton)\n" +
                        "		Hurt (skeleton)\n" +
                        "		Slash (skeleton)\n" +
                        "		Spellcast (skeleton)\n" +
                        "	Oversized spear\n" +
                        "	Oversized male longsword\n" +
                        "	Oversized male rapier\n" +
                        "\n" +
                        "	Pieter de Vries\n" +
                        "	\n" +
                        "	bracelet\n" +
                        "	orceyepatch\n" +
                        "	bandana\n" +
                        "	pirateshirtlady\n" +
                        "	Tanned and dark skinned color tones\n" +
                        "	orc\n" +
                        "\n" +
                        "	Tobias Weber\n" +
                        "	\n" +
                        "	ponytail\n" +
                        "	loose\n" +
                        "	swoop\n" +
                        "	pixie\n" +
                        "	bangsshort\n" +
                        "	bangslong\n" +
                        "	unkempt\n" +
                        "	messy1\n" +
                        "	longhawk\n" +
                        "	messy2\n" +
                        "	bedhead\n" +
                        "	shorthawk\n" +
                        "	bangs\n" +
                        "	mohawk\n" +
                        "	long\n" +
                        "\n" +
                        "	Grant Holloway\n" +
                        "	\n" +
                        "	dress with sash\n" +
                        "	ghillies\n" +
                        "	All layers in the Formal Male Attire group\n" +
                        "	All layers in the Accessories group (except necklaces)\n" +
                        "\n" +
                        "	Martin Keller\n" +
                        "	\n" +
                        "	Adapted the following\n" +
                        "	dagger (f)\n" +
                        "	metal gloves (f)\n" +
                        "	leather belt (f)\n" +
                        "	rope belt (f)\n" +
                        "	plate shoulders (f)\n" +
                        "	plate chest (f)\n" +
                        "	bracers (f)\n" +
                        "	leather shoulders (f)\n" +
                        "	leather torso (f)\n" +
                        "	robe skirt (f)\n" +
                        "	metal pants (f)\n" +
                        "	metal boots (f)\n" +
                        "	golden armor layers (f)\n" +
                        "	The following base animations:\n" +
                        "		Thrust (female)\n" +
                        "		Shoot (female)\n" +
                        "	Oversized female longsword\n" +
                        "	Oversized female rapier\n" +
                        "	Oversized female saber\n" +
                        "	Oversized female mace\n" +
                        "\n" +
                        "	Nora Ellen Fischer\n" +
                        "	\n" +
                        "	wings\n" +
                        "	robe\n" +
                        "\n" +
                        "	Ivy Carter (AKA Quill)\n" +
                        "	\n" +
                        "	overskirt\n" +
                        "	blue vest\n" +
                        "	underdress\n" +
                        "	princess (color removed by Martin Keller)\n" +
                        "\n" +
                        "	Owen Prescott (AKA Bluefinch)\n" +
                        "	\n" +
                        "	The following base animations:\n" +
                        "		Walkcycle (male and female)\n" +
                        "		Hurt (male and female)\n" +
                        "		Slash (male and female)\n" +
                        "		Spellcast (male and female)\n" +
                        "	Orc heads adapted by Pieter de Vries from Owen Prescott's original material\n" +
                        "\n" +
                        "	Erik Sandberg\n" +
                        "	\n" +
                        "	greatbow\n" +
                        "	recurve bow\n" +
                        "	Oversized male mace\n" +
                        "	Oversized male saber\n" +
                        "	Oversized trident\n" +
                        "	Oversized dragonspear\n" +
                        "\n" +
                        "	Neil Foster\n" +
                        "	\n" +
                        "	Golden Armor (male) layers (separated by Martin Keller)\n" +
                        "\n" +
                        "	Sam Brooks\n" +
                        "	\n" +
                        "	brown shoes (f)\n" +
                        "	black shoes (f)\n" +
                        "	thrust and shoot animations for slippers layers\n" +
                        "	green pants (f)\n" +
                        "	ponytail2 hairstyle (f)\n" +
                        "	plain hairstyle (m)\n" +
                        "\n" +
                        "	Paul Richter\n" +
                        "	\n" +
                        "	dark2 (male and female)\n" +
                        "	grey eyes (male and female)\n" +
                        "\n" +
                        "	Lucia Romero\n" +
                        "	\n" +
                        "	bangslong2 (based on bangsshort)\n" +
                        "	bunches (based on unkempt)\n" +
                        "\n" +
                        "	RowanPixel\n" +
                        "	\n" +
                        "	Shoulder Hair [based on princess/unkempt] (f)\n" +
                        "	Cloth bracers (f)\n" +
                        "	Sleveless shirt (f)\n" +
                        "	Tunic (f)\n" +
                        "	Cape [back] (f)\n" +
                        "	Trimmed cape [back] (f)\n" +
                        "	Tattered cape [back] (f)\n" +
                        "	Cape [behind body] (f)\n" +
                        "	Trimmed cape [behind body] (f)\n" +
                        "	Tattered cape [behind body] (f)\n" +
                        "	Cape clip [accessories/neck] (f)\n" +
                        "	Cape strap [accessories/neck] (f)\n" +
                        "\n" +
                        "	Mira808\n" +
                        "	\n" +
                        "	darkelf (male and female)\n" +
                        "	darkelf2 (male and female)\n" +
                        "\n" +
                        "Title: Harlequin Epicycle Mod\n" +
                        "Author:Owen \"Bluefinch\" Prescott\n" +
                        "URL:	http://opengameart.org/content/harlequin-epicycle-mod\n" +
                        "Licence(s):\n" +
                        "	CC-BY 3.0: https://creativecommons.org/licenses/by/3.0/\n" +
                        "	GPL 2.0: http://www.gnu.org/licenses/old-licenses/gpl-2.0.en.html\n" +
                        "	GPL 3.0: http://www.gnu.org/licenses/gpl-3.0.en.html\n" +
                        "\n" +
                        "Title: 	Potion Bottles\n" +
                        "Author: Bottlesmith\n" +
                        "URL: http://opengameart.org/content/potion-bottles\n" +
                        "Licence(s):\n" +
                        "	CC0 Public Domain\n" +
                        "\n" +
                        "Title: 	Liberated Pixel Cup (LPC) Base Assets\n" +
                        "URL: http://opengameart.org/content/liberated-pixel-cup-lpc-base-assets-sprites-map-tiles\n" +
                        "Authors:\n" +
                        "	Ivy Carter (AKA Quill)\n" +
                        "	Owen Prescott (AKA Bluefinch)\n" +
                        "	Tobias Weber (AKA TobyW)\n" +
                        "	Hector Diaz (AKA HectorArt)\n" +
                        "	Victor Hale (AKA PrismHue)\n" +
                        "License(s):\n" +
                        "	GPL 3.0 \n" +
                        "	CC-BY-SA 3.0 http://creativecommons.org/licenses/by/3.0/\n" +
                        "\n" +
                        "Hector Diaz (AKA HectorArt)\n" +
                        "\n" +
                        "Monsters\n" +
                        " - bat.png\n" +
                        " - bee.png\n" +
                        " - eyeball.png\n" +
                        " - ghost.png\n" +
                        " - slime.png\n" +
                        " - snake.png\n" +
                        "\n" +
                        "Title: !$dungeon Of Sorrow Gate\n" +
                        "Author: Gatekeeper77\n" +
                        "URL: http://gatekeeper77.art.example/art/dungeon-Of-Sorrow-Gate-407553705\n" +
                        "License(s): \n" +
                        "ACE\n" +
                        "\n" +
                        "Title: 	Infados\n" +
                        "URL: http://music-library.example/music/royalty-free/index.html?isrc=USUAN1100449\n" +
                        "Author: Ken Marlow\n" +
                        "License(s):\n" +
                        "	CC-BY-SA 3.0 http://creativecommons.org/licenses/by/3.0/\n" +
                        "\n" +
                        "Title: No more magic\n" +
                        "URL: http://opengameart.org/content/no-more-magic\n" +
                        "Author: Rooksong\n" +
                        "License(s):\n" +
                        "	CC-BY-SA 3.0 http://creativecommons.org/licenses/by/3.0/\n" +
                        "\n" +
                        "Title: Un repos bien merite\n" +
                        "URL: http://opengameart.org/content/un-repos-bien-merite\n" +
                        "Author: Rooksong\n" +
                        "License(s):\n" +
                        "	CC-BY-SA 3.0 http://creativecommons.org/licenses/by/3.0/\n" +
                        "\n" +
                        "Title: 	Heroic Demise [Updated Version]\n" +
                        "URL: \n" +
                        "	http://opengameart.org/content/heroic-demise-updated-version\n" +
                        "Author: \n" +
                        "Felix.tomas\n" +
                        "License(s):\n" +
                        "	CC-BY-SA 3.0 http://creativecommons.org/licenses/by/3.0/\n" +
                        "\n" +
                        "Title: Great mission\n" +
                        "URL: http://opengameart.org/content/free-music-pack\n" +
                        "Author: Anton Brandt\n" +
                        "License(s):\n" +
                        "	CC0 Public Domain https://creativecommons.org/publicdomain/zero/1.0/\n" +
                        "\n" +
                        "Title: Waking the devil\n" +
                        "URL: http://opengameart.org/content/free-music-pack\n" +
                        "Authors: Anton Brandt\n" +
                        "License(s):CC0 Public Domain https://creativecommons.org/publicdomain/zero/1.0/\n" +
                        "\n" +
                        "Title: Flags\n" +
                        "URL: http://opengameart.org/content/free-music-pack\n" +
                        "Author: Anton Brandt\n" +
                        "License(s):CC0 Public Domain https://creativecommons.org/publicdomain/zero/1.0/\n" +
                        "\n" +
                        "Special thanks:\n" +
                        "Ruben Alves\n" +
                        "Hugo Navarro\n" +
                        "Elena Soler\n" +
                        "\n" +
                        "\n" +
                        "\n" +
                        "\n" +
                        "Thank you!\n" +
                        "\n" ,

                new LabelStyle(assets.fontDefault, Color.WHITE)
        );

        lbl.setAlignment(1);

        // row closes this table row, so the next label is placed beneath rather than beside it.
        scrollTable.add(lbl).row();

        // A second, shorter label with its own style object; it ends in blank lines and a closing
        // greeting.
        Label lbl1 = new Label(
                "\n" +
                        "\n" +
                        "I'm Jordan Vale, a Software Engineer from Spain.\n" +
                        "Thief of keys is my first video game\n" +
                        " and it was developed on Java-LibGdx. \n" +
                        "You can contact me at email \n" +
                        "jordan.vale@mail.example. \n" +
                        "\n" +
                        "Enjoy! \n" ,
                new LabelStyle(assets.fontDefault, Color.WHITE)
        );


        // Centres each line of this note within the label.
        lbl1.setAlignment(Align.center);

        // Added last, so it is the final content the automatic scroll reaches.
        scrollTable.add(lbl1).row();

    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(1, 1, 1, 1);

        // Batch Main Render
        Color cBkp = new Color(game.batch.getColor());

        // The tint was copied into cBkp before begin, because the main-menu case below changes the
        // batch color's alpha; the copy is restored after the switch.
        game.batch.begin();
        // Picks the background by origin: the dungeon image at 0.8 alpha for the main menu, or the
        // garden image at the current tint for the end of the game. Any other value draws no
        // background but still renders the stage.
        switch (fromScreen) {
            case SCREEN_MAIN_SCREEN:
                Color c = game.batch.getColor();
                // Lowering alpha to 0.8 lets the clear color show faintly through the full-screen
                // dungeon image.
                c.a = 0.8f;
                game.batch.setColor(c);
                game.batch.draw(assets.background_dungeon, 0, 0, App.width, App.height);
                break;

            case SCREEN_END_GAME:
                // Draws at the unchanged tint, so no restore is needed for this case, though the
                // restore below runs anyway.
                game.batch.draw(assets.background_garden, 0, 0, App.width, App.height);
                break;
        }
        // Restores the saved tint. Without it the 0.8 alpha set by setColor would stay on the
        // batch, affecting the fires and every later frame.
        game.batch.setColor(cBkp);

        // Fires appear only in the main-menu variant and are drawn after the background inside the
        // same begin and end pair, so they show on top of it.
        if(fromScreen == SCREEN_MAIN_SCREEN)
            drawFire(delta);

        game.batch.end();

        // Auto-scroll the credits, then draw Scene2D stage
        scroller.setScrollY(scroller.getScrollY() + .6f);

        // The scroll above advances 0.6 units per rendered frame, not per second, so its speed
        // follows the frame rate: at 60 frames per second the text moves 36 units a second. The
        // stage step is then capped at 1/30 s so a long frame does not jump actions forward.
        stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
        // Drawn after batch.end, so the header, scrolling text and button appear over the
        // background and fires.
        stage.draw();
    }

    @Override
    public void dispose() {
        // Only the stage is released here; textures and fonts come from the shared assets, which
        // this screen does not dispose.
        stage.dispose();
    }

    /**
     * Sends the player to the screen matching fromScreen: a new MainMenuScreen for the main menu,
     * or a BackActsScreen after the end of the game.
     */
    private void goToMainMenu(){
        switch (fromScreen){
            case SCREEN_MAIN_SCREEN:
                game.setScreen(new MainMenuScreen(game));
                break;

            // Used when the credits were opened at the end of the game, so leaving them continues
            // to the act transition screen.
            case SCREEN_END_GAME:
                game.setScreen(new BackActsScreen(game));
                break;
        }


        // Runs after setScreen, so the next screen is already in place when this stage is
        // released.
        dispose();
    }

    @Override
    public void resize(int width, int height){
        // Passing true recentres the camera on the fixed App.width by App.height world, so the
        // FillViewport keeps the layout centred after a resize.
        stage.getViewport().update(width, height, true);
    }
}
