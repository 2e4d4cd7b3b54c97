/*
 * Stores game progress and settings in a libGDX Preferences store named "saved_data". Most
 * progress keys are prefixed with the static HERO_MODE, so each hero type keeps its own armor
 * level, act flags, keys, act times, potion levels and counters, while sound, control type and the
 * hero mode itself use unprefixed keys. Every write is flushed at once. The update methods read
 * the current value through the matching getter and write back the changed value.
 */
package com.lanmenex.thiefofkeys.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.lanmenex.thiefofkeys.MyGame;

/**
 * Control the game data on shared preferences
 */
public class Data {

    /**
     * Prefix for per-hero keys, so mode 1 stores keys under "1keys". It is static, so
     * setCharacterHeroMode changes it for every Data instance.
     */
    public static int HERO_MODE = 0;
    Preferences prefs;

    public Data() {
        prefs = Gdx.app.getPreferences("saved_data");
    }

    public int getArmorLevel() {
        // Defaults to 2 when this hero has never saved a level.
        return prefs.getInteger(HERO_MODE + "armory_level", 2);
    }

    /**
     * Reads another hero's level without changing HERO_MODE.
     */
    public int getArmorLevel(int heroMode) {
        return prefs.getInteger(heroMode + "armory_level", 2);
    }

    public void saveArmorLevel(int armoryLevel) {
        prefs.putInteger(HERO_MODE + "armory_level", armoryLevel);
        prefs.flush();
    }

    public boolean getActCompleted(int act) {
        return prefs.getBoolean(HERO_MODE + "act_completed_" + act, false);
    }

    /**
     * True only when acts 1 through 5 are all flagged complete for the current hero.
     */
    public boolean isHellUnblocked() {
        return getActCompleted(1)
                && getActCompleted(2)
                && getActCompleted(3)
                && getActCompleted(4)
                && getActCompleted(5);
    }

    public void setActCompleted(int act) {
        prefs.putBoolean(HERO_MODE + "act_completed_" + act, true);
        prefs.flush();
    }

    public void setActCompleted(int act, boolean value) {
        prefs.putBoolean(HERO_MODE + "act_completed_" + act, value);
        prefs.flush();
    }

    /**
     * A separate stored count, not derived from the per-act flags above.
     */
    public int getActsCompleted() {
        return prefs.getInteger(HERO_MODE + "acts_completed", 0);
    }

    public int getActsCompleted(int heroMode) {
        return prefs.getInteger(heroMode + "acts_completed", 0);
    }

    public void saveActsCompleted(int act) {
        prefs.putInteger(HERO_MODE + "acts_completed", act);
        prefs.flush();
    }

    /**
     * With nothing saved, the getter's default of 2 makes the first call store 3.
     */
    public void updateArmoryLevel() {
        int currentArmoryLevel = this.getArmorLevel();
        prefs.putInteger(HERO_MODE + "armory_level", ++currentArmoryLevel);
        prefs.flush();
    }

    public int getKeys() {
        return prefs.getInteger(HERO_MODE + "keys", 0);
    }

    public void saveKeys(int keys) {
        prefs.putInteger(HERO_MODE + "keys", keys);
        prefs.flush();
    }

    /**
     * Adds numKeys to the stored count, so a negative argument lowers it.
     */
    public void updateKeys(int numKeys) {
        int currentKeys = this.getKeys();
        prefs.putInteger(HERO_MODE + "keys", currentKeys + numKeys);
        prefs.flush();
    }

    /**
     * Keyed by the heroType argument rather than HERO_MODE; 0 means no time has been saved.
     */
    public int getTimeAct(int act, int heroType) {
        String data = heroType + "time_act_" + act;
        return prefs.getInteger(data, 0);
    }

    public void saveTimeAct(int act, int time) {
        String data = HERO_MODE + "time_act_" + act;
        prefs.putInteger(data, time);
        prefs.flush();
    }

    public void resetTimeActs() {
        // Writes 0 as the time for acts 1 to 6 of the current hero.
        for(int i = 1; i <= 6; i++) this.saveTimeAct(i,0);
    }

    public int getPotionLevel(int idPotion) {
        String dataKey = HERO_MODE + "level_potion_" +  idPotion;
        // Defaults to 1, so the first updatePotionLevel call stores 2.
        return prefs.getInteger(dataKey, 1);
    }

    public void updatePotionLevel(int idPotion) {
        String dataKey = HERO_MODE + "level_potion_" +  idPotion;
        prefs.putInteger(dataKey, this.getPotionLevel(idPotion) + 1);
        prefs.flush();
    }

    public void resetPotionsLevel() {
        // Puts potions 1 to 3 back to level 1, flushing after each write.
        for (int i = 1; i <= 3; i++) {
            String dataKey = HERO_MODE + "level_potion_" +  i;
            prefs.putInteger(dataKey, 1);
            prefs.flush();
        }
    }

    public void setMedalsToGold() {
        // Saves the gold record time from Acts as the time for each of acts 1 to 6.
        for(int i = 1; i <= 6; i++) this.saveTimeAct(i,Acts.getRecordTime(i, Medal.GOLD));
    }

    public int getKillLastBoss() {
        String dataKey = HERO_MODE + "kill_final_boss";
        return prefs.getInteger(dataKey, 0);
    }

    public void updateKillLastBoss() {
        String dataKey = HERO_MODE + "kill_final_boss";
        prefs.putInteger(dataKey, this.getKillLastBoss() + 1);
        prefs.flush();
    }

    public int getNumPotions() {
        String dataKey = HERO_MODE + "num_potions";
        return prefs.getInteger(dataKey, 0);
    }

    public void updateNumPotions() {
        String dataKey = HERO_MODE + "num_potions";
        prefs.putInteger(dataKey, this.getNumPotions() + 1);
        prefs.flush();
    }

    public int getMonstersKilled() {
        String dataKey = HERO_MODE + "monsters_killed";
        return prefs.getInteger(dataKey, 0);
    }

    public void updateMonstersKilled() {
        String dataKey = HERO_MODE + "monsters_killed";
        prefs.putInteger(dataKey, this.getMonstersKilled() + 1);
        prefs.flush();
    }

    public int getHeroDeadTimes() {
        String dataKey = HERO_MODE + "hero_dead_times";
        return prefs.getInteger(dataKey, 0);
    }

    public void updateHeroDeadTimes() {
        String dataKey = HERO_MODE + "hero_dead_times";
        prefs.putInteger(dataKey, this.getHeroDeadTimes() + 1);
        prefs.flush();
    }

    public int getTotalKeysCollected() {
        String dataKey = HERO_MODE + "total_keys_collected";
        return prefs.getInteger(dataKey, 0);
    }

    public void updateTotalKeysCollected() {
        String dataKey = HERO_MODE + "total_keys_collected";
        prefs.putInteger(dataKey, this.getTotalKeysCollected() + 1);
        prefs.flush();
    }

    public void setCharacterHeroMode(int heroTypeId) {
        // Sets the in-memory prefix and persists it; getCharacterHeroMode reads only the stored
        // value.
        HERO_MODE = heroTypeId;
        prefs.putInteger("hero_mode", heroTypeId);
        prefs.flush();
    }

    public int getCharacterHeroMode(){
        return prefs.getInteger("hero_mode", 0);
    }

    public void setSound(boolean isSoundOn) {
        prefs.putBoolean("isSoundOn",isSoundOn);
        prefs.flush();
        // Mirrors the stored setting into MyGame.isSound after the flush.
        MyGame.isSound = this.isSoundOn();
    }

    public boolean isSoundOn() {
        // Sound is on by default when nothing has been saved.
        return prefs.getBoolean("isSoundOn", true);
    }

    public void setControlType(int typeControl) {
        prefs.putInteger("typeControl",typeControl);
        prefs.flush();
    }

    public int getControlType() {
        // Defaults to control type 0 when nothing has been saved.
        return prefs.getInteger("typeControl", 0);
    }

    public boolean isControlType(int typeControl){
        return typeControl == this.getControlType();
    }

}
