/*
 * Picks the texture set for the hero or the final boss from game state. The hero's set depends on
 * the global Data.HERO_MODE together with a health value from 1 to 10. The boss's set and speed
 * depend on the act number and the boss's own health. The hero can either get new textures in
 * place or be built fresh with the matching set, and both hero methods use the same mode and
 * health table. All methods are static and hold no state; the only shared input is Data.HERO_MODE,
 * which is read on every call.
 */
package com.lanmenex.thiefofkeys.sprites.util;

import com.badlogic.gdx.math.MathUtils;
import com.lanmenex.thiefofkeys.data.Assets;
import com.lanmenex.thiefofkeys.data.Data;
import com.lanmenex.thiefofkeys.sprites.Evil;
import com.lanmenex.thiefofkeys.sprites.Hero;

public class ChangeArmor
{


    /**
     * Values compared against Data.HERO_MODE to choose which of the three hero texture families is
     * used; any other value matches none of the mode cases.
     */
    public static final int HERO_NORMAL_MODE = 0;
    public static final int HERO_PRINCESS_MODE = 1;
    public static final int HERO_SKELETON_MODE = 2;


    /**
     * Swaps the textures of an existing hero to the set indexed by heroHealth in the current mode,
     * for example mode 1 with health 4 gives hero_princess04. Nothing changes if Data.HERO_MODE is
     * not one of the three constants, because this outer switch has no default.
     */
    public static void changeArmorHero( int heroHealth, Hero hero, Assets assets )
    {
        // The mode is read from the shared Data class on each call, so changing it takes effect on
        // the next armour change without touching the hero.
        switch ( Data.HERO_MODE )
        {
            case HERO_NORMAL_MODE:
                // Health outside 1 to 10, including zero or negative values, falls to the default
                // and uses the health-10 set.
                switch ( heroHealth )
                {
                    case 1:
                        hero.setTextureAnimations( assets.hero01 );
                        break;
                    case 2:
                        hero.setTextureAnimations( assets.hero02 );
                        break;
                    case 3:
                        hero.setTextureAnimations( assets.hero03 );
                        break;
                    case 4:
                        hero.setTextureAnimations( assets.hero04 );
                        break;
                    case 5:
                        hero.setTextureAnimations( assets.hero05 );
                        break;
                    case 6:
                        hero.setTextureAnimations( assets.hero06 );
                        break;
                    case 7:
                        hero.setTextureAnimations( assets.hero07 );
                        break;
                    case 8:
                        hero.setTextureAnimations( assets.hero08 );
                        break;
                    case 9:
                        hero.setTextureAnimations( assets.hero09 );
                        break;
                    case 10:
                        hero.setTextureAnimations( assets.hero10 );
                        break;
                    default:
                        hero.setTextureAnimations( assets.hero10 );
                }
                break;
            case HERO_PRINCESS_MODE:
                switch ( heroHealth )
                {
                    case 1:
                        hero.setTextureAnimations( assets.hero_princess01 );
                        break;
                    case 2:
                        hero.setTextureAnimations( assets.hero_princess02 );
                        break;
                    case 3:
                        hero.setTextureAnimations( assets.hero_princess03 );
                        break;
                    case 4:
                        hero.setTextureAnimations( assets.hero_princess04 );
                        break;
                    case 5:
                        hero.setTextureAnimations( assets.hero_princess05 );
                        break;
                    case 6:
                        hero.setTextureAnimations( assets.hero_princess06 );
                        break;
                    case 7:
                        hero.setTextureAnimations( assets.hero_princess07 );
                        break;
                    case 8:
                        hero.setTextureAnimations( assets.hero_princess08 );
                        break;
                    case 9:
                        hero.setTextureAnimations( assets.hero_princess09 );
                        break;
                    case 10:
                        hero.setTextureAnimations( assets.hero_princess10 );
                        break;
                    default:
                        hero.setTextureAnimations( assets.hero_princess10 );
                }
                break;
            case HERO_SKELETON_MODE:
                // Unlike the other two modes this switch has no default, so a health outside 1 to
                // 10 leaves the hero's current textures unchanged.
                switch ( heroHealth )
                {
                    case 1:
                        hero.setTextureAnimations( assets.hero_skeleton01 );
                        break;
                    case 2:
                        hero.setTextureAnimations( assets.hero_skeleton02 );
                        break;
                    case 3:
                        hero.setTextureAnimations( assets.hero_skeleton03 );
                        break;
                    case 4:
                        hero.setTextureAnimations( assets.hero_skeleton04 );
                        break;
                    case 5:
                        hero.setTextureAnimations( assets.hero_skeleton05 );
                        break;
                    case 6:
                        hero.setTextureAnimations( assets.hero_skeleton06 );
                        break;
                    case 7:
                        hero.setTextureAnimations( assets.hero_skeleton07 );
                        break;
                    case 8:
                        hero.setTextureAnimations( assets.hero_skeleton08 );
                        break;
                    case 9:
                        hero.setTextureAnimations( assets.hero_skeleton09 );
                        break;
                    case 10:
                        hero.setTextureAnimations( assets.hero_skeleton10 );
                        break;
                }
                break;
        }
    }


    /**
     * Updates the final boss for the given act from its current health. In acts 1 to 4 each act
     * has one threshold where the boss gets a new random speed and switches between two texture
     * sets. Act 5 changes texture at four specific health values. Any act outside 1 to 5 only sets
     * the moving flag.
     */
    public static void changeArmorFBoss( int act, Evil finalBoss, Assets assets )
    {
        // Set before the switch so the boss is marked as moving even when no case matches.
        finalBoss.isMoving = true;
        switch ( act )
        {
            case 1:
                // The threshold is act plus one. Speed is re-rolled only when health equals it
                // exactly, each axis independently between 0.5 and 2.0. For example, in act 1
                // health 2 gives a new speed and fboss12, while health 1 keeps the speed and gives
                // fboss11.
                if ( finalBoss.health == 2 ) finalBoss.setSpeedXY( MathUtils.random( 0.5f, 2.0f ), MathUtils.random( 0.5f, 2.0f ) );
                if ( finalBoss.health < 2 )
                {
                    finalBoss.setTextureAnimations( assets.fboss11 );
                } else
                {
                    finalBoss.setTextureAnimations( assets.fboss12 );
                }
                break;
            case 2:
                if ( finalBoss.health == 3 ) finalBoss.setSpeedXY( MathUtils.random( 0.5f, 2.0f ), MathUtils.random( 0.5f, 2.0f ) );
                if ( finalBoss.health < 3 )
                {
                    finalBoss.setTextureAnimations( assets.fboss21 );
                } else
                {
                    finalBoss.setTextureAnimations( assets.fboss22 );
                }
                break;
            case 3:
                if ( finalBoss.health == 4 ) finalBoss.setSpeedXY( MathUtils.random( 0.5f, 2.0f ), MathUtils.random( 0.5f, 2.0f ) );
                if ( finalBoss.health < 4 )
                {
                    finalBoss.setTextureAnimations( assets.fboss31 );
                } else
                {
                    finalBoss.setTextureAnimations( assets.fboss32 );
                }
                break;
            case 4:
                if ( finalBoss.health == 5 ) finalBoss.setSpeedXY( MathUtils.random( 0.5f, 2.0f ), MathUtils.random( 0.5f, 2.0f ) );
                // This act compares with <= where acts 1 to 3 use <, so at health 5 the boss gets
                // the new speed together with fboss41 rather than fboss42.
                if ( finalBoss.health <= 5 )
                {
                    finalBoss.setTextureAnimations( assets.fboss41 );
                } else
                {
                    finalBoss.setTextureAnimations( assets.fboss42 );
                }
                break;
            case 5:
                // Health is cast to int and only 9, 7, 4 and 2 match; any other value keeps the
                // previous textures and speed. Reaching 4 also sets a fixed speed of 2.5 on both
                // axes.
                switch ( (int) finalBoss.health )
                {
                    case 9:
                        finalBoss.setTextureAnimations( assets.fboss54 );
                        break;
                    case 7:
                        finalBoss.setTextureAnimations( assets.fboss53 );
                        break;
                    case 4:
                        finalBoss.setTextureAnimations( assets.fboss52 );
                        finalBoss.setSpeedXY( 2.5f, 2.5f );
                        break;
                    case 2:
                        finalBoss.setTextureAnimations( assets.fboss51 );
                        break;
                }
                break;
        }
    }



    /**
     * Builds a new Hero with the same mode and health table as changeArmorHero, for use when no
     * hero object exists yet.
     */
    public static Hero createHero( int heroHealth, Assets assets )
    {
        // Every branch below assigns hero, including all defaults, so the result is always a newly
        // constructed Hero.
        Hero hero;
        switch ( Data.HERO_MODE )
        {
            case HERO_NORMAL_MODE:
                switch ( heroHealth )
                {
                    case 1:
                        hero = new Hero( assets.hero01 );
                        break;
                    case 2:
                        hero = new Hero( assets.hero02 );
                        break;
                    case 3:
                        hero = new Hero( assets.hero03 );
                        break;
                    case 4:
                        hero = new Hero( assets.hero04 );
                        break;
                    case 5:
                        hero = new Hero( assets.hero05 );
                        break;
                    case 6:
                        hero = new Hero( assets.hero06 );
                        break;
                    case 7:
                        hero = new Hero( assets.hero07 );
                        break;
                    case 8:
                        hero = new Hero( assets.hero08 );
                        break;
                    case 9:
                        hero = new Hero( assets.hero09 );
                        break;
                    case 10:
                        hero = new Hero( assets.hero10 );
                        break;
                    default:
                        hero = new Hero( assets.hero10 );
                }
                break;
            case HERO_PRINCESS_MODE:
                switch ( heroHealth )
                {
                    case 1:
                        hero = new Hero( assets.hero_princess01 );
                        break;
                    case 2:
                        hero = new Hero( assets.hero_princess02 );
                        break;
                    case 3:
                        hero = new Hero( assets.hero_princess03 );
                        break;
                    case 4:
                        hero = new Hero( assets.hero_princess04 );
                        break;
                    case 5:
                        hero = new Hero( assets.hero_princess05 );
                        break;
                    case 6:
                        hero = new Hero( assets.hero_princess06 );
                        break;
                    case 7:
                        hero = new Hero( assets.hero_princess07 );
                        break;
                    case 8:
                        hero = new Hero( assets.hero_princess08 );
                        break;
                    case 9:
                        hero = new Hero( assets.hero_princess09 );
                        break;
                    case 10:
                        hero = new Hero( assets.hero_princess10 );
                        break;
                    default:
                        hero = new Hero( assets.hero_princess10 );
                }
                break;
            case HERO_SKELETON_MODE:
                switch ( heroHealth )
                {
                    case 1:
                        hero = new Hero( assets.hero_skeleton01 );
                        break;
                    case 2:
                        hero = new Hero( assets.hero_skeleton02 );
                        break;
                    case 3:
                        hero = new Hero( assets.hero_skeleton03 );
                        break;
                    case 4:
                        hero = new Hero( assets.hero_skeleton04 );
                        break;
                    case 5:
                        hero = new Hero( assets.hero_skeleton05 );
                        break;
                    case 6:
                        hero = new Hero( assets.hero_skeleton06 );
                        break;
                    case 7:
                        hero = new Hero( assets.hero_skeleton07 );
                        break;
                    case 8:
                        hero = new Hero( assets.hero_skeleton08 );
                        break;
                    case 9:
                        hero = new Hero( assets.hero_skeleton09 );
                        break;
                    case 10:
                        hero = new Hero( assets.hero_skeleton10 );
                        break;
                    // Here skeleton mode does have a default, so health outside 1 to 10 gives the
                    // health-10 skeleton set.
                    default:
                        hero = new Hero( assets.hero_skeleton10 );
                }
                break;
            // An unknown Data.HERO_MODE falls back to the normal health-10 set instead of leaving
            // hero unassigned.
            default:
                hero = new Hero( assets.hero10 );
                break;
        }

        return hero;
    }

}
