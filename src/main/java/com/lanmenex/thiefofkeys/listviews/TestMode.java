/*
 * Builds a debug screen that lists eight save-data shortcuts as buttons in a scrolling table.
 * Above it sits a header, and below it a footer showing the hero level and the key count next to a
 * back button. Pressing a row calls doTest with that row's id, which writes through game.data.
 * reload then refreshes the two footer labels by looking them up by actor name. The back button
 * and the Back key both set a new MainMenuScreen and dispose this screen's stage.
 */
package com.lanmenex.thiefofkeys.listviews;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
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
import com.lanmenex.thiefofkeys.screens.MainMenuScreen;
import com.lanmenex.thiefofkeys.screens.util.MyScreen;

public class TestMode extends MyScreen {
    int padTop = 3;
    final int TEST_1_ID = 1;
    final String TEST_1_NAME = "Set hero level 2";
    final int TEST_2_ID = 2;
    final String TEST_2_NAME = "Set hero level 10";
    final int TEST_3_ID = 3;
    final String TEST_3_NAME = "Set keys 0";
    final int TEST_4_ID = 4;
    final String TEST_4_NAME = "Win 300 keys";
    final int TEST_5_ID = 5;
    final String TEST_5_NAME = "Set Acts 0";
    final int TEST_6_ID = 6;
    final String TEST_6_NAME = "Set Acts 5";
    final int TEST_7_ID = 7;
    final String TEST_7_NAME = "Set Potions 0";
    final int TEST_8_ID = 8;
    final String TEST_8_NAME = "Set Gold Medals";

    /**
     * Slot 0 is an empty filler, so each TEST_n_ID indexes its own name directly. Instance
     * initializers run in textual order, so this array must stay above TEST_MAX_ID, which reads
     * its length.
     */
    String[] itemNames = { "",
            this.TEST_1_NAME,
            this.TEST_2_NAME,
            this.TEST_3_NAME,
            this.TEST_4_NAME,
            this.TEST_5_NAME,
            this.TEST_6_NAME,
            this.TEST_7_NAME,
            this.TEST_8_NAME
    };

    /**
     * With nine entries including the filler this is 8, the last id createList builds a row for.
     */
    final int TEST_MAX_ID = itemNames.length-1;
    MyGame game;
    Assets assets;

    Table scrollTable;
    ScrollPane scroller;

    Label header;
    Table footer;
    Table layout;

    public TestMode(final MyGame game) {
        this.game = game;
        this.assets = game.assets;

        // Create menu container
        stage = new Stage(new FillViewport(App.width, App.height)){
            @Override
            public boolean keyDown(int keyCode) {
                if(keyCode == Input.Keys.BACK) {
                    goToBackMenu();
                }
                return super.keyDown(keyCode);
            }
        };
        Gdx.input.setInputProcessor(stage);
        // Asks libGDX to deliver the Android Back key to the app instead of closing it, so the
        // keyDown override above can react to it.
        Gdx.input.setCatchBackKey(true);

        // Create menu scroller area
        scrollTable = new Table();
        // Rows are added before the table is wrapped in the ScrollPane, and each row's listener
        // keeps its own id.
        createList();
        scroller = new ScrollPane(scrollTable);

        // Create list header
        header = new Label("TEST MODE", assets.skin);
        header.setName("header");
        header.setAlignment(Align.center);
        header.setWrap(true);

        // Create list footer
        footer = new Table(this.assets.skin);
        footer.setName("footer");
        // The names "heroLevel" and "nKeys" are how reload finds these labels; renaming one makes
        // its cast in reload receive null.
        Label heroLevel = new Label("", this.assets.skin);
        heroLevel.setName("heroLevel");
        heroLevel.setWrap(true);
        Label nKeys = new Label("", this.assets.skin);
        nKeys.setName("nKeys");
        nKeys.setWrap(true);
        Button mainMenuBtn = new TextButton("back", assets.skin_alpha25);
        mainMenuBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                goToBackMenu();
            }
        });
        footer.add(new Image(assets.heart)).align(Align.left).size(46);
        footer.add(heroLevel).size(64).expand().align(Align.left);
        footer.add(new Image(assets.key)).align(Align.center).size(46);
        footer.add(nKeys).align(Align.center).size(64);
        footer.add(mainMenuBtn).size(64).expand().align(Align.right);

        // Create list  area
        layout = new Table();
        layout.setFillParent(true);
        layout.pad(10);
        // Three stacked rows: the header, the scroller that takes the remaining height through
        // expand, and the footer.
        layout.add(header).pad(5).fill().align(Align.center).row();
        layout.add(scroller).pad(5).fill().expand().align(Align.center).row();
        layout.add(footer).pad(5).fill().align(Align.center).row();
        layout.setName("list_items");

        // Set layout content
        stage.addActor(layout);
        // Fills the footer labels once at start, which works only because the footer was built
        // above.
        reload();
    }

    /**
     * Maps an item id to one save-data change. An id outside 1 to 8 matches no branch and changes
     * nothing, but the footer is still refreshed. Example: id 4 with 120 keys saved stores 420.
     */
    private void doTest(int idItem){
        //Sets
        if(idItem == TEST_1_ID)
            game.data.saveArmorLevel(2);
        else if(idItem == TEST_2_ID)
            game.data.saveArmorLevel(10);
        else if(idItem == TEST_3_ID)
            game.data.saveKeys(0);
        //Wins
        else if(idItem == TEST_4_ID)
            game.data.saveKeys(game.data.getKeys() + 300);
        else if(idItem == TEST_5_ID) {
            // Acts are treated as numbered 1 to 5, matching the loop bound i < 6. Only this reset
            // also clears act times; the id 6 branch leaves them as they are.
            game.data.saveActsCompleted(0);
            game.data.resetTimeActs();
            for (int i = 1; i < 6; i++) {
                game.data.setActCompleted(i, false);
            }
        } else if(idItem == TEST_6_ID) {
            game.data.saveActsCompleted(5);
            for (int i = 1; i < 6; i++) {
                game.data.setActCompleted(i, true);
            }
        }

        else if(idItem == TEST_7_ID)
            game.data.resetPotionsLevel();
        else if(idItem == TEST_8_ID)
            game.data.setMedalsToGold();

        // Refreshes the footer so a level or key change shows at once.
        reload();
    }


    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(0.8f, 0.8f, 0.8f, 1);

        // Batch Main Render
        game.batch.begin();

        game.batch.end();

        // Draw Scene2D stage
        stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
        stage.draw();

    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    public void createList(){
        // Starts at 1 to skip the filler name at index 0 and runs up to TEST_MAX_ID inclusive.
        // This gives one 100-high row per test, separated by padTop.
        for (int i = 1 ; i <= TEST_MAX_ID; i++) {
            scrollTable.add(new ItemList(i)).size(scrollTable.getWidth(), 100).fill().expand().align(Align.center).padTop(padTop).row();
        }
    }

    private void reload(){

        ((Label)footer.findActor("nKeys")).setText("" +game.data.getKeys());
        ((Label)footer.findActor("heroLevel")).setText("" +game.data.getArmorLevel());
    }

    /**
     * A skinned button holding an icon and the test's label; its id ties it back to itemNames and
     * doTest.
     */
    private class ItemList extends Button{
        int id;
        Image icon;
        Label name;

        public ItemList(int idItem){
            super(assets.skin);
            this.id = idItem;

            this.setName("item"+idItem);

            this.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    // Uses the constructor argument, so a click runs the test for this row's own
                    // id.
                    doTest(idItem);
                }
            });

            //Add inner elements
            this.icon = new Image(assets.icon_game_test );
            this.name = new Label(itemNames[idItem], assets.skin);

            this.add(this.icon).align(Align.left).size(64);
            this.add(this.name).align(Align.left).expand();
        }

        public int getId(){
            return this.id;
        }
    }

    /**
     * Sets the new screen first, then releases this screen's stage.
     */
    private void goToBackMenu(){
        game.setScreen(new MainMenuScreen(game));
        dispose();
    }

    @Override
    public void resize(int width, int height){
        // Passing true recentres the camera, so the fixed App.width by App.height world stays
        // aligned after a resize.
        stage.getViewport().update(width, height, true);
    }
}
