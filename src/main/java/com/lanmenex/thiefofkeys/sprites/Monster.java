/*
 * Animated enemy sprite. Every instance builds all 28 looping animations (seven kinds, four
 * facings each) from a shared texture atlas, whatever its type, and gets a random velocity and
 * start position chosen by type. The facing is worked out from the velocity angle, so anything
 * that changes xSpeed or ySpeed also changes which animation plays. Each update advances one
 * clock, picks the key frame for the type and facing, and runs the inherited direction step chosen
 * by typeUpdate. It then resizes the actor to that frame and rebuilds a reduced hit box, which is
 * the only thing the collision tests look at.
 */
package com.lanmenex.thiefofkeys.sprites;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lanmenex.thiefofkeys.data.App;

import java.util.HashMap;

public class Monster extends Animated {

    /**
     * Type codes passed to the constructor; updateAction picks a frame only for BAT, EYEBALL,
     * GHOST, BEE, SNAKE, SLIME and HARLEQUIN, and no animations are built for codes 7, 8 and 9.
     */
    public static final int BAT = 1;
    public static final int EYEBALL = 2;
    public static final int GHOST = 3;
    public static final int BEE = 4;
    public static final int SNAKE = 5;
    public static final int SLIME = 6;
    public static final int EVIL_LONG_WEAPON_1 = 7;
    public static final int EVIL_LONG_WEAPON_2 = 8;
    public static final int SPIDER = 9;
    public static final int HARLEQUIN = 10;

    static int MAX_SPEED = 5;
    Sprite frame;
    /**
     * Seconds each animation frame stays on screen; updateFrequency sets it, and every Animation
     * and every setFrameDuration call reads it.
     */
    float frequency;
    /**
     * Number of facings; getDirection folds its rounded quarter-turn count into 0..3 with it.
     */
    int bmp_module = 4;
    float t = 20.0f;
    /**
     * Facing codes in quarter-turn order starting from the negative x axis, matching getDirection:
     * a leftward velocity maps to 0, downward to 1, rightward to 2 and upward to 3.
     */
    final int LEFT = 0, RIGHT = 2, UP = 3, DOWN = 1;

    /**
     * Each string is both the atlas region name the frames are cut from and the key of the
     * matching animation in the animations map.
     */
    String aBat_up = "aBat_up", aBat_left = "aBat_left", aBat_down = "aBat_down", aBat_right = "aBat_right";
    String aEyeball_up = "aEyeball_up", aEyeball_left = "aEyeball_left", aEyeball_down = "aEyeball_down", aEyeball_right = "aEyeball_right";
    String aGhost_up = "aGhost_up", aGhost_left = "aGhost_left", aGhost_down = "aGhost_down", aGhost_right = "aGhost_right";
    String aBee_up = "aBee_up", aBee_left = "aBee_left", aBee_down = "aBee_down", aBee_right = "aBee_right";
    String aSnake_up = "aSnake_up", aSnake_left = "aSnake_left", aSnake_down = "aSnake_down", aSnake_right = "aSnake_right";
    String aSlime_up = "aSlime_up", aSlime_left = "aSlime_left", aSlime_down = "aSlime_down", aSlime_right = "aSlime_right";
    String aHarlequin_up = "aHarlequin_up", aHarlequin_left = "aHarlequin_left", aHarlequin_down = "aHarlequin_down", aHarlequin_right = "aHarlequin_right";

    TextureAtlas spriteSheet;
    int typeMonster;
    HashMap<String, Animation> animations;
    /**
     * Scratch holder, reassigned by every createSprites call before the next animation is built.
     */
    Array<Sprite> sprites;
    /**
     * Seconds added up from update deltas; every facing shares this one clock, so turning does not
     * restart the loop.
     */
    float stateTime;
    long lastCrash;

    /**
     * The steps run in a fixed order because each one reads what an earlier one set: speeds feed
     * the facing, the facing feeds the frame, the frame feeds the size, and the size and position
     * feed the bounds.
     */
    public Monster(TextureAtlas texture, int typeMonster) {
        // Sprite
        spriteSheet = texture;
        this.typeMonster = typeMonster;

        // Set Speed
        setSpeedRandom(typeMonster);

        // Frequency & Loop for Animation
        animations = new HashMap<String, Animation>();
        // Must come before the Animation constructors, which take frequency as their frame
        // duration.
        updateFrequency();

        // ----------- FRAMES ------------

        // Bat
        sprites = spriteSheet.createSprites(aBat_down);
        // LOOP makes the frame index wrap around rather than stay on the last frame.
        animations.put(aBat_down, new Animation(frequency, sprites, Animation.PlayMode.LOOP));
        sprites = spriteSheet.createSprites(aBat_up);
        animations.put(aBat_up, new Animation(frequency, sprites, Animation.PlayMode.LOOP));
        sprites = spriteSheet.createSprites(aBat_left);
        animations.put(aBat_left, new Animation(frequency, sprites, Animation.PlayMode.LOOP));
        sprites = spriteSheet.createSprites(aBat_right);
        animations.put(aBat_right, new Animation(frequency, sprites, Animation.PlayMode.LOOP));

        // EyeBall
        sprites = spriteSheet.createSprites(aEyeball_down);
        animations.put(aEyeball_down, new Animation(frequency, sprites, Animation.PlayMode.LOOP));
        sprites = spriteSheet.createSprites(aEyeball_up);
        animations.put(aEyeball_up, new Animation(frequency, sprites, Animation.PlayMode.LOOP));
        sprites = spriteSheet.createSprites(aEyeball_left);
        animations.put(aEyeball_left, new Animation(frequency, sprites, Animation.PlayMode.LOOP));
        sprites = spriteSheet.createSprites(aEyeball_right);
        animations.put(aEyeball_right, new Animation(frequency, sprites, Animation.PlayMode.LOOP));

        // Ghost
        sprites = spriteSheet.createSprites(aGhost_down);
        animations.put(aGhost_down, new Animation(frequency, sprites, Animation.PlayMode.LOOP));
        sprites = spriteSheet.createSprites(aGhost_up);
        animations.put(aGhost_up, new Animation(frequency, sprites, Animation.PlayMode.LOOP));
        sprites = spriteSheet.createSprites(aGhost_left);
        animations.put(aGhost_left, new Animation(frequency, sprites, Animation.PlayMode.LOOP));
        sprites = spriteSheet.createSprites(aGhost_right);
        animations.put(aGhost_right, new Animation(frequency, sprites, Animation.PlayMode.LOOP));

        // Bee
        sprites = spriteSheet.createSprites(aBee_down);
        animations.put(aBee_down, new Animation(frequency, sprites, Animation.PlayMode.LOOP));
        sprites = spriteSheet.createSprites(aBee_up);
        animations.put(aBee_up, new Animation(frequency, sprites, Animation.PlayMode.LOOP));
        sprites = spriteSheet.createSprites(aBee_left);
        animations.put(aBee_left, new Animation(frequency, sprites, Animation.PlayMode.LOOP));
        sprites = spriteSheet.createSprites(aBee_right);
        animations.put(aBee_right, new Animation(frequency, sprites, Animation.PlayMode.LOOP));

        // Harlequin
        sprites = spriteSheet.createSprites(aHarlequin_down);
        animations.put(aHarlequin_down, new Animation(frequency, sprites, Animation.PlayMode.LOOP));
        sprites = spriteSheet.createSprites(aHarlequin_up);
        animations.put(aHarlequin_up, new Animation(frequency, sprites, Animation.PlayMode.LOOP));
        sprites = spriteSheet.createSprites(aHarlequin_left);
        animations.put(aHarlequin_left, new Animation(frequency, sprites, Animation.PlayMode.LOOP));
        sprites = spriteSheet.createSprites(aHarlequin_right);
        animations.put(aHarlequin_right, new Animation(frequency, sprites, Animation.PlayMode.LOOP));

        // Slime
        sprites = spriteSheet.createSprites(aSlime_down);
        animations.put(aSlime_down, new Animation(frequency, sprites, Animation.PlayMode.LOOP));
        sprites = spriteSheet.createSprites(aSlime_up);
        animations.put(aSlime_up, new Animation(frequency, sprites, Animation.PlayMode.LOOP));
        sprites = spriteSheet.createSprites(aSlime_left);
        animations.put(aSlime_left, new Animation(frequency, sprites, Animation.PlayMode.LOOP));
        sprites = spriteSheet.createSprites(aSlime_right);
        animations.put(aSlime_right, new Animation(frequency, sprites, Animation.PlayMode.LOOP));

        // Snake
        sprites = spriteSheet.createSprites(aSnake_down);
        animations.put(aSnake_down, new Animation(frequency, sprites, Animation.PlayMode.LOOP));
        sprites = spriteSheet.createSprites(aSnake_up);
        animations.put(aSnake_up, new Animation(frequency, sprites, Animation.PlayMode.LOOP));
        sprites = spriteSheet.createSprites(aSnake_left);
        animations.put(aSnake_left, new Animation(frequency, sprites, Animation.PlayMode.LOOP));
        sprites = spriteSheet.createSprites(aSnake_right);
        animations.put(aSnake_right, new Animation(frequency, sprites, Animation.PlayMode.LOOP));

        // ------------------------------
        updateAction();
        // frame stays null until updateAction has run, and that call needs the speeds from
        // setSpeedRandom through getDirection, so none of these calls can move earlier.
        setWidth(frame.getRegionWidth());
        setHeight(frame.getRegionHeight());
        // Comes after the size is set because the random ranges use getWidth and getHeight.
        setRandomPosition();
        // Uses the final position, so it must follow setRandomPosition.
        updateFrameBounds();  // Calc frameBounds
        updateDirection();
        stateTime = 0;
        lastCrash = 0;
    }

    /**
     * randomSign returns 1 or -1, so each signed axis starts out going one way or the other, on
     * its own.
     */
    private void setSpeedRandom(int typeMonster) {
        switch (typeMonster) {
            case BAT:
                this.xSpeed = MathUtils.randomSign() * 0.6f;
                this.ySpeed = MathUtils.randomSign() * 0.6f;
                break;

            case EYEBALL:
                this.xSpeed = MathUtils.randomSign() * 2f;
                this.ySpeed = MathUtils.randomSign() * 2f;
                break;

            case GHOST:
                // One magnitude r in [0.1, 2.0) feeds both axes, so a ghost starts on a 45°
                // diagonal, e.g. r = 1.2 with signs (-1, +1) gives (-1.2, 1.2).
                float r = MathUtils.random(0.1f, 2.0f);
                this.xSpeed = MathUtils.randomSign() * r;
                this.ySpeed = MathUtils.randomSign() * r;
                break;

            case BEE:
                // No random sign here: every bee starts moving toward +x and +y, which
                // getDirection reads as UP (2.5 rounds to 3).
                this.xSpeed = 1.5f;
                this.ySpeed = 1.5f;
                break;

            case SNAKE:
                // The int form of random(1, 2) includes both ends, so the horizontal speed is -2,
                // -1, 1 or 2 and there is no vertical motion.
                this.xSpeed = MathUtils.random(1, 2) * MathUtils.randomSign();
                this.ySpeed = 0;
                break;

            case SLIME:
                this.xSpeed = MathUtils.random(1, 2) * MathUtils.randomSign();
                this.ySpeed = 0;
                break;

            case HARLEQUIN:
                this.xSpeed = 0;
                // Vertical only, at speed 1 up or down.
                this.ySpeed = MathUtils.randomSign();
                break;

            default:
                // Codes without their own case, including 7, 8 and 9, move at 2 on each axis with
                // random signs.
                this.xSpeed = MathUtils.randomSign() * 2;
                this.ySpeed = MathUtils.randomSign() * 2;
                break;
        }
    }

    /**
     * Its size follows the current frame because update resizes the actor on every tick.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        // draw a sprite sheet in position x, y with size width, height
        // rotate center, size
        batch.draw(frame, getX(), getY(), getWidth() / 2, getHeight() / 2, getWidth(), getHeight(), 1, 1, 0);
    }

    /**
     * The frame is chosen before the direction step, so if that step changes the speed, the new
     * facing shows on the next update. Bounds come last so collision tests see this tick's frame
     * and position.
     */
    @Override
    public void update(float delta) {
        stateTime = stateTime + delta;
        updateAction();

        // Values other than UPDATE_BOUNCING and UPDATE_EXPAND_CONTRACT skip the direction step.
        switch (typeUpdate) {
            case UPDATE_BOUNCING:
                updateDirection();
                break;
            case UPDATE_EXPAND_CONTRACT:
                updateDirectionCount();
                break;
        }
        updateFrameBounds();
    }

    @Override
    public void setAction(int action) {
    }

    /**
     * This also changes the facing, since getDirection reads these values on every update.
     */
    @Override
    public void setSpeedXY(float xSpeed, float ySpeed) {
        this.xSpeed = xSpeed;
        this.ySpeed = ySpeed;
    }

    /**
     * bounds and center stay at the old place until the next update calls updateFrameBounds.
     */
    @Override
    public void setPositionXY(float xPosition, float yPosition) {
        this.setX(xPosition);
        this.setY(yPosition);
    }

    public void setRandomPosition() {
        switch (typeMonster) {

            case BEE:
                // The random value between getWidth() and App.width / 4 is doubled, e.g. width 32
                // and App.width 800 give random(32, 200) * 2, so x lies between 64 and 400; y
                // works the same way with the height.
                setX(MathUtils.random(getWidth(), (App.width / 4)) * 2);
                setY(MathUtils.random(getHeight(), (App.height / 4)) * 2);
                break;

            default:
                // x runs from 0 to App.width minus the width, which keeps the sprite's right edge
                // inside App.width; y stays in the lower half of App.height.
                setX(MathUtils.random(App.width - (int) getWidth()));
                setY(MathUtils.random(App.height / 2));
                break;
        }
    }

    /**
     * The switch has no default, so for a code with no case frame keeps whatever value it had
     * before.
     */
    public void updateAction() {
        switch (typeMonster) {
            case BAT:
                updateBat();
                break;

            case EYEBALL:
                updateEyeball();
                break;

            case GHOST:
                updateGhost();
                break;

            case BEE:
                updateBee();
                break;

            case SNAKE:
                updateSnake();
                break;

            case SLIME:
                updateSlime();
                break;

            case HARLEQUIN:
                updateHarlequin();
                break;
        }
    }

    /**
     * Every update method of this kind works the same way: the facing picks one of four
     * animations, and the key frame at stateTime becomes frame. With LOOP and 0.05 s per frame,
     * stateTime 0.23 gives index 4, which wraps to 0 when the animation has 4 frames.
     */
    public void updateBat() {
        switch (getDirection()) {
            case LEFT:
                // The raw Animation returns Object, so the cast relies on every stored frame being
                // a Sprite from createSprites.
                this.frame = (Sprite) animations.get(aBat_left).getKeyFrame(stateTime);
                // The duration is set after the frame is read, so a changed frequency only counts
                // from the next getKeyFrame.
                animations.get(aBat_left).setFrameDuration(frequency);
                break;

            case RIGHT:
                this.frame = (Sprite) animations.get(aBat_right).getKeyFrame(stateTime);
                animations.get(aBat_right).setFrameDuration(frequency);
                break;

            case DOWN:
                this.frame = (Sprite) animations.get(aBat_down).getKeyFrame(stateTime);
                animations.get(aBat_down).setFrameDuration(frequency);
                break;

            case UP:
                this.frame = (Sprite) animations.get(aBat_up).getKeyFrame(stateTime);
                animations.get(aBat_up).setFrameDuration(frequency);
                break;
        }
    }

    /**
     * On a diagonal the rounding in getDirection decides the facing: (2, -2) gives RIGHT and (-2,
     * 2) gives LEFT.
     */
    public void updateEyeball() {
        switch (getDirection()) {
            case LEFT:
                this.frame = (Sprite) animations.get(aEyeball_left).getKeyFrame(stateTime);
                animations.get(aEyeball_left).setFrameDuration(frequency);
                break;

            case RIGHT:
                this.frame = (Sprite) animations.get(aEyeball_right).getKeyFrame(stateTime);
                animations.get(aEyeball_right).setFrameDuration(frequency);
                break;

            case DOWN:
                this.frame = (Sprite) animations.get(aEyeball_down).getKeyFrame(stateTime);
                animations.get(aEyeball_down).setFrameDuration(frequency);
                break;

            case UP:
                this.frame = (Sprite) animations.get(aEyeball_up).getKeyFrame(stateTime);
                animations.get(aEyeball_up).setFrameDuration(frequency);
                break;
        }
    }

    /**
     * Ghosts start on a diagonal, so (1.2, 1.2) faces UP and (-1.2, -1.2) faces DOWN.
     */
    public void updateGhost() {
        switch (getDirection()) {
            case LEFT:
                this.frame = (Sprite) animations.get(aGhost_left).getKeyFrame(stateTime);
                animations.get(aGhost_left).setFrameDuration(frequency);
                break;

            case RIGHT:
                this.frame = (Sprite) animations.get(aGhost_right).getKeyFrame(stateTime);
                animations.get(aGhost_right).setFrameDuration(frequency);
                break;

            case DOWN:
                this.frame = (Sprite) animations.get(aGhost_down).getKeyFrame(stateTime);
                animations.get(aGhost_down).setFrameDuration(frequency);
                break;

            case UP:
                this.frame = (Sprite) animations.get(aGhost_up).getKeyFrame(stateTime);
                animations.get(aGhost_up).setFrameDuration(frequency);
                break;
        }
    }

    /**
     * A bee starts at (1.5, 1.5) and so shows the up animation first.
     */
    public void updateBee() {
        switch (getDirection()) {
            case LEFT:
                this.frame = (Sprite) animations.get(aBee_left).getKeyFrame(stateTime);
                animations.get(aBee_left).setFrameDuration(frequency);
                break;

            case RIGHT:
                this.frame = (Sprite) animations.get(aBee_right).getKeyFrame(stateTime);
                animations.get(aBee_right).setFrameDuration(frequency);
                break;

            case DOWN:
                this.frame = (Sprite) animations.get(aBee_down).getKeyFrame(stateTime);
                animations.get(aBee_down).setFrameDuration(frequency);
                break;

            case UP:
                this.frame = (Sprite) animations.get(aBee_up).getKeyFrame(stateTime);
                animations.get(aBee_up).setFrameDuration(frequency);
                break;
        }
    }

    /**
     * With no horizontal speed at the start, only up or down plays until something sets xSpeed.
     */
    public void updateHarlequin() {
        switch (getDirection()) {
            case LEFT:
                this.frame = (Sprite) animations.get(aHarlequin_left).getKeyFrame(stateTime);
                animations.get(aHarlequin_left).setFrameDuration(frequency);
                break;

            case RIGHT:
                this.frame = (Sprite) animations.get(aHarlequin_right).getKeyFrame(stateTime);
                animations.get(aHarlequin_right).setFrameDuration(frequency);
                break;

            case DOWN:
                this.frame = (Sprite) animations.get(aHarlequin_down).getKeyFrame(stateTime);
                animations.get(aHarlequin_down).setFrameDuration(frequency);
                break;

            case UP:
                this.frame = (Sprite) animations.get(aHarlequin_up).getKeyFrame(stateTime);
                animations.get(aHarlequin_up).setFrameDuration(frequency);
                break;
        }
    }

    /**
     * Slimes start with no vertical speed, so they begin on the left or right animation.
     */
    public void updateSlime() {
        switch (getDirection()) {
            case LEFT:
                this.frame = (Sprite) animations.get(aSlime_left).getKeyFrame(stateTime);
                animations.get(aSlime_left).setFrameDuration(frequency);
                break;

            case RIGHT:
                this.frame = (Sprite) animations.get(aSlime_right).getKeyFrame(stateTime);
                animations.get(aSlime_right).setFrameDuration(frequency);
                break;

            case DOWN:
                this.frame = (Sprite) animations.get(aSlime_down).getKeyFrame(stateTime);
                animations.get(aSlime_down).setFrameDuration(frequency);
                break;

            case UP:
                this.frame = (Sprite) animations.get(aSlime_up).getKeyFrame(stateTime);
                animations.get(aSlime_up).setFrameDuration(frequency);
                break;
        }
    }

    /**
     * Snakes start with no vertical speed, so they begin on the left or right animation.
     */
    public void updateSnake() {
        switch (getDirection()) {
            case LEFT:
                this.frame = (Sprite) animations.get(aSnake_left).getKeyFrame(stateTime);
                animations.get(aSnake_left).setFrameDuration(frequency);
                break;

            case RIGHT:
                this.frame = (Sprite) animations.get(aSnake_right).getKeyFrame(stateTime);
                animations.get(aSnake_right).setFrameDuration(frequency);
                break;

            case DOWN:
                this.frame = (Sprite) animations.get(aSnake_down).getKeyFrame(stateTime);
                animations.get(aSnake_down).setFrameDuration(frequency);
                break;

            case UP:
                this.frame = (Sprite) animations.get(aSnake_up).getKeyFrame(stateTime);
                animations.get(aSnake_up).setFrameDuration(frequency);
                break;
        }
    }

    /**
     * 0.05 seconds per frame, i.e. 20 frames per second.
     */
    private void updateFrequency() {
        this.frequency = 0.05f;
    }

    /**
     * Frames may differ in region size, so the actor is resized on every update, not only once.
     */
    private void updateFrameSize() {
        setWidth(frame.getRegionWidth());
        setHeight(frame.getRegionHeight());
    }

    /**
     * The hit box is the middle three fifths of the width and the bottom third of the height. For
     * example, a 40×30 frame at (100, 50) gives x 108, y 50, width 24, height 10 and centre (120,
     * 55). New objects replace the old ones on each call, so a reference a caller kept does not
     * follow the monster.
     */
    private void updateFrameBounds() {
        updateFrameSize();
        bounds = new Rectangle(getX() + getWidth() * 1 / 5, getY(),
                getWidth() * 3 / 5,
                getHeight() * 1 / 3);
        center = new Vector2(bounds.x + bounds.width / 2, bounds.y + bounds.height /2);
    }

    /**
     * Only the reduced hit box counts, so touching the top two thirds or the side fifths of the
     * frame is not a collision.
     */
    @Override
    public boolean isCollision(Rectangle rectangle) {
        return (bounds.overlaps(rectangle));
    }

    /**
     * Uses the same hit box; a point lying on its edges counts as inside.
     */
    @Override
    public boolean isCollision(Vector2 point) {
        return bounds.contains(point);
    }

    /**
     * The larger axis magnitude, e.g. (0.6, -0.6) gives 0.6 and (-2, 0) gives 2; a stopped monster
     * reports 1, not 0.
     */
    public float getSpeedRate() {
        return (xSpeed==0 && ySpeed==0) ? 1 :
                (Math.abs(xSpeed) > Math.abs(ySpeed) ? Math.abs(xSpeed) : Math.abs(ySpeed));
    }

    /**
     * Rounding snaps the angle to the nearest quarter turn. Examples: (-1, 0) gives 4, which folds
     * to 0 (LEFT); (0, -1) gives 1 (DOWN); (1, 0) gives 2 (RIGHT); (0, 1) gives 3 (UP). Diagonals
     * land on .5 and Math.round rounds up, e.g. (1, 1) gives 2.5, which becomes 3 (UP). A stopped
     * monster gets atan2(0, 0) = 0 and so faces RIGHT.
     */
    private int getDirection() {
        double dirDouble = Math.atan2(ySpeed, xSpeed) / (Math.PI / 2) + 2; // atan2 (n) -> [-PI, PI] -> bmp[0..3]
        return (int) Math.round(dirDouble) % bmp_module; // [0..3]
    }
}
