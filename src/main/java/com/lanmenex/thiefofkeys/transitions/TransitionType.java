/*
 * Ways TransitionManager.fadeScreens can change screens: one fade or four slides.
 */
package com.lanmenex.thiefofkeys.transitions;

public enum TransitionType
{
    FADE,
    SLIDE_LEFT_RIGHT,
    SLIDE_RIGHT_LEFT,
    SLIDE_UP_DOWN,
    SLIDE_DOWN_UP
}
