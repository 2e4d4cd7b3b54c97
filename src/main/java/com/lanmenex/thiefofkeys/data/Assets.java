/*
 * Loads the game's music, sounds, background textures, texture atlases, UI skins and fonts in one
 * blocking pass, and exposes each one as a public field. The constructor queues the files on a
 * libGDX AssetManager and waits in finishLoading. It then reads each asset back by the same path
 * and type, and copies named regions out of the items and icons atlases. Once construction
 * returns, the fields are filled and nothing more loads lazily. The static helpers only play audio
 * while MyGame.isSound is set, stopping is never gated by that flag, and stopMusic halts the six
 * music tracks together.
 */
package com.lanmenex.thiefofkeys.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.lanmenex.thiefofkeys.MyGame;

/**
 * Holds references to the loaded assets; the constructor runs load() before it returns, so every
 * field is filled by the time an instance exists.
 */
public class Assets {

	/**
	 * Owns everything fetched from it in load(): textures, atlases, music, sounds and skins stay
	 * valid only while the manager keeps them, so unloading or disposing through it invalidates
	 * those fields. The four fonts built at the end of load() are never registered with it.
	 */
	public AssetManager manager;

	// Music
	public Music music_dungeon;
	/**
	 * Every music field is a libGDX Music, which streams its file rather than holding it all in
	 * memory; load() sets each one to loop at volume 1, the top of the 0 to 1 range.
	 */
	public Music music_dead;
	public Music music_mainMenu;
	public Music music_garden;
	public Music music_final_boss;
	public Music music_act_completed;

	// Sounds
	public Sound sound_collision;
	/**
	 * Sounds are decoded fully into memory and can overlap when played again before finishing;
	 * unlike the music fields they get no looping or volume setup in load().
	 */
	public Sound sound_eating;
	public Sound sound_key_get;
	public Sound sound_door_open;
	public Sound sound_tack;
	public Sound sound_buy;
	public Sound sound_final_boss_dead;

	// Background images
	public Texture background_dungeon;
	public Texture background_garden;
	public Texture background_hell;

	/**
	 * The atlas is kept so the region fields below it can be copied out of it by name in load();
	 * each region field is a separate copy, not the atlas's own region object.
	 */
	public TextureAtlas items;
	public AtlasRegion blood;
	public AtlasRegion potion_blue;
	public AtlasRegion potion_yellow;
	public AtlasRegion potion_red;
	public AtlasRegion key;
	public AtlasRegion heart;
	/**
	 * heart00 to heart09 are ten independently named regions; load() fills them in descending
	 * order, which changes nothing because each lookup stands alone.
	 */
	public AtlasRegion heart00;
	public AtlasRegion heart01;
	public AtlasRegion heart02;
	public AtlasRegion heart03;
	public AtlasRegion heart04;
	public AtlasRegion heart05;
	public AtlasRegion heart06;
	public AtlasRegion heart07;
	public AtlasRegion heart08;
	public AtlasRegion heart09;
	public AtlasRegion stopwatch;
	public AtlasRegion padlock;
	public AtlasRegion platform12;
	public AtlasRegion platform13;
	public AtlasRegion platform14;
	public AtlasRegion barrels;
	public AtlasRegion buckets;
	public AtlasRegion bedroom;
	public AtlasRegion armor;
	public AtlasRegion speech_bubble;

	/**
	 * Character atlases are stored whole rather than split into regions here, so frame lookups by
	 * name are left to the code that uses them.
	 */
	public TextureAtlas hero01;
	public TextureAtlas hero02;
	public TextureAtlas hero03;
	public TextureAtlas hero04;
	public TextureAtlas hero05;
	public TextureAtlas hero06;
	public TextureAtlas hero07;
	public TextureAtlas hero08;
	public TextureAtlas hero09;
	public TextureAtlas hero10;

	/**
	 * Ten skeleton atlases, numbered 01 to 10, each read from its own hero_skeleton file.
	 */
	public TextureAtlas hero_skeleton01;
	public TextureAtlas hero_skeleton02;
	public TextureAtlas hero_skeleton03;
	public TextureAtlas hero_skeleton04;
	public TextureAtlas hero_skeleton05;
	public TextureAtlas hero_skeleton06;
	public TextureAtlas hero_skeleton07;
	public TextureAtlas hero_skeleton08;
	public TextureAtlas hero_skeleton09;
	public TextureAtlas hero_skeleton10;

	/**
	 * Ten atlases numbered 01 to 10, each read from its own hero_princess file.
	 */
	public TextureAtlas hero_princess01;
	public TextureAtlas hero_princess02;
	public TextureAtlas hero_princess03;
	public TextureAtlas hero_princess04;
	public TextureAtlas hero_princess05;
	public TextureAtlas hero_princess06;
	public TextureAtlas hero_princess07;
	public TextureAtlas hero_princess08;
	public TextureAtlas hero_princess09;
	public TextureAtlas hero_princess10;

	/**
	 * Only five princess atlases exist, numbered 01 to 05, next to the single princess_hero atlas
	 * below.
	 */
	public TextureAtlas princess01;
	public TextureAtlas princess02;
	public TextureAtlas princess03;
	public TextureAtlas princess04;
	public TextureAtlas princess05;

	public TextureAtlas princess_hero;

	/**
	 * The field names are lower case while load() reads them from paths spelled fBoss; the link is
	 * the explicit path string, so the names need not match, but that string must match the asset
	 * file exactly.
	 */
	public TextureAtlas fboss11;
	public TextureAtlas fboss12;
	public TextureAtlas fboss21;
	public TextureAtlas fboss22;
	public TextureAtlas fboss31;
	public TextureAtlas fboss32;
	public TextureAtlas fboss41;
	public TextureAtlas fboss42;
	public TextureAtlas fboss51;
	public TextureAtlas fboss52;
	public TextureAtlas fboss53;
	public TextureAtlas fboss54;
	public TextureAtlas fboss55;

	public TextureAtlas spider;
	/**
	 * Both atlases are stored whole like the character atlases; no regions are copied out of them
	 * here.
	 */
	public TextureAtlas monsters;

	/**
	 * The _01 field is loaded from the spear atlas file and _02 from the sword atlas file.
	 */
	public TextureAtlas evilLongWeapon_01;
	public TextureAtlas evilLongWeapon_02;

	public TextureAtlas doors;
	public TextureAtlas fire;

	// Skin
	public Skin skin;
	/**
	 * Each of the three skins comes from its own JSON file under data/, so they are independent
	 * Skin instances managed by the same AssetManager.
	 */
	public Skin skin_alpha25;
	public Skin skin_smallFont;

	// Icons
	public TextureAtlas icons;

	/**
	 * Like the item regions, every icon field is a copy of a named region of the icons atlas,
	 * created in load() after that atlas is fetched.
	 */
	public AtlasRegion title;

	/**
	 * Ten per character set, numbered 01 to 10, each copied from the icons region whose name
	 * matches the field name.
	 */
	public AtlasRegion icon_hero_level01;
	public AtlasRegion icon_hero_level02;
	public AtlasRegion icon_hero_level03;
	public AtlasRegion icon_hero_level04;
	public AtlasRegion icon_hero_level05;
	public AtlasRegion icon_hero_level06;
	public AtlasRegion icon_hero_level07;
	public AtlasRegion icon_hero_level08;
	public AtlasRegion icon_hero_level09;
	public AtlasRegion icon_hero_level10;

	public AtlasRegion icon_skeleton_level01;
	public AtlasRegion icon_skeleton_level02;
	public AtlasRegion icon_skeleton_level03;
	public AtlasRegion icon_skeleton_level04;
	public AtlasRegion icon_skeleton_level05;
	public AtlasRegion icon_skeleton_level06;
	public AtlasRegion icon_skeleton_level07;
	public AtlasRegion icon_skeleton_level08;
	public AtlasRegion icon_skeleton_level09;
	public AtlasRegion icon_skeleton_level10;

	public AtlasRegion icon_princess_level01;
	public AtlasRegion icon_princess_level02;
	public AtlasRegion icon_princess_level03;
	public AtlasRegion icon_princess_level04;
	public AtlasRegion icon_princess_level05;
	public AtlasRegion icon_princess_level06;
	public AtlasRegion icon_princess_level07;
	public AtlasRegion icon_princess_level08;
	public AtlasRegion icon_princess_level09;
	public AtlasRegion icon_princess_level10;

	/**
	 * These two fields take regions whose names differ from the field names; load() shows the
	 * mapping.
	 */
	public AtlasRegion icon_garden;
	public AtlasRegion icon_hell;

	public AtlasRegion icon_game_test;

	/**
	 * Four medal regions copied from the icons atlas under names equal to the field names.
	 */
	public AtlasRegion silver_medal;
	public AtlasRegion gold_medal;
	public AtlasRegion bronze_medal;
	public AtlasRegion platinum_medal;

	public AtlasRegion icon_left;
	public AtlasRegion icon_right;

	public AtlasRegion icon_settings;
	public AtlasRegion icon_settings_main;
	public AtlasRegion icon_back;

	public AtlasRegion icon_pause;
	public AtlasRegion icon_restart;
	public AtlasRegion icon_play;
	public AtlasRegion icon_door;

	/**
	 * Five icons numbered 01 to 05, again copied by matching region name.
	 */
	public AtlasRegion icon_finalboss01;
	public AtlasRegion icon_finalboss02;
	public AtlasRegion icon_finalboss03;
	public AtlasRegion icon_finalboss04;
	public AtlasRegion icon_finalboss05;

	// Font types
	public BitmapFont font18;
	/**
	 * Fonts are built directly from .fnt and .png files instead of going through the manager.
	 * Releasing the manager's assets therefore leaves these four fonts untouched.
	 */
	public BitmapFont font32;
	public BitmapFont font64;
	public BitmapFont fontDefault;

	/**
	 * Creates the manager and loads synchronously. Because load() uses Gdx.files and creates GPU
	 * textures, this needs a running libGDX application, and it blocks the calling thread until
	 * every file is in memory.
	 */
	public Assets() {
		manager = new AssetManager();
		load();
	}

	/**
	 * Works in two phases: it queues each file with manager.load and blocks in finishLoading, then
	 * it fetches each file by the same path and class. A get whose path or class differs from what
	 * was queued throws instead of returning null. The constructor already calls this once;
	 * calling it again re-fetches the same manager-held assets and replaces the four font fields
	 * with new instances.
	 */
	public void load() {
		// Music
		manager.load("music/dungeon.mp3", Music.class);
		// These load calls only record requests; nothing is read from disk until finishLoading
		// further down.
		manager.load("music/garden.mp3", Music.class);
		manager.load("music/dead.mp3", Music.class);
		manager.load("music/final_boss.mp3", Music.class);
		manager.load("music/magical_theme.mp3", Music.class);
		manager.load("music/act_completed.mp3", Music.class);

		// Sounds
		manager.load("sounds/collision.mp3", Sound.class);
		manager.load("sounds/door_open.mp3", Sound.class);
		manager.load("sounds/key_get.mp3", Sound.class);
		manager.load("sounds/eating.mp3", Sound.class);
		manager.load("sounds/eating.mp3", Sound.class);
		manager.load("sounds/buy.wav", Sound.class);
		manager.load("sounds/tack.wav", Sound.class);
		manager.load("sounds/final_boss_dead.mp3", Sound.class);

		// Image background
		manager.load("textures/background_dungeon.jpg", Texture.class);
		// The backgrounds mix jpg and png; each get below repeats the exact path string, extension
		// included.
		manager.load("textures/background_garden.png", Texture.class);
		manager.load("textures/background_hell.jpg", Texture.class);

		// Each path names an .atlas descriptor; the manager's atlas loader also loads the page
		// images that descriptor lists, so those textures are ready after finishLoading too.
		manager.load("textures/items.atlas", TextureAtlas.class);
		manager.load("textures/hero01.atlas", TextureAtlas.class);
		manager.load("textures/hero02.atlas", TextureAtlas.class);
		manager.load("textures/hero03.atlas", TextureAtlas.class);
		manager.load("textures/hero04.atlas", TextureAtlas.class);
		manager.load("textures/hero05.atlas", TextureAtlas.class);
		manager.load("textures/hero06.atlas", TextureAtlas.class);
		manager.load("textures/hero07.atlas", TextureAtlas.class);
		manager.load("textures/hero08.atlas", TextureAtlas.class);
		manager.load("textures/hero09.atlas", TextureAtlas.class);
		manager.load("textures/hero10.atlas", TextureAtlas.class);
		manager.load("textures/hero_skeleton01.atlas", TextureAtlas.class);
		manager.load("textures/hero_skeleton02.atlas", TextureAtlas.class);
		manager.load("textures/hero_skeleton03.atlas", TextureAtlas.class);
		manager.load("textures/hero_skeleton04.atlas", TextureAtlas.class);
		manager.load("textures/hero_skeleton05.atlas", TextureAtlas.class);
		manager.load("textures/hero_skeleton06.atlas", TextureAtlas.class);
		manager.load("textures/hero_skeleton07.atlas", TextureAtlas.class);
		manager.load("textures/hero_skeleton08.atlas", TextureAtlas.class);
		manager.load("textures/hero_skeleton09.atlas", TextureAtlas.class);
		manager.load("textures/hero_skeleton10.atlas", TextureAtlas.class);
		manager.load("textures/hero_princess01.atlas", TextureAtlas.class);
		manager.load("textures/hero_princess02.atlas", TextureAtlas.class);
		manager.load("textures/hero_princess03.atlas", TextureAtlas.class);
		manager.load("textures/hero_princess04.atlas", TextureAtlas.class);
		manager.load("textures/hero_princess05.atlas", TextureAtlas.class);
		manager.load("textures/hero_princess06.atlas", TextureAtlas.class);
		manager.load("textures/hero_princess07.atlas", TextureAtlas.class);
		manager.load("textures/hero_princess08.atlas", TextureAtlas.class);
		manager.load("textures/hero_princess09.atlas", TextureAtlas.class);
		manager.load("textures/hero_princess10.atlas", TextureAtlas.class);
		manager.load("textures/princess01.atlas", TextureAtlas.class);
		manager.load("textures/princess02.atlas", TextureAtlas.class);
		manager.load("textures/princess03.atlas", TextureAtlas.class);
		manager.load("textures/princess04.atlas", TextureAtlas.class);
		manager.load("textures/princess05.atlas", TextureAtlas.class);
		manager.load("textures/princess_hero.atlas", TextureAtlas.class);
		manager.load("textures/fBoss11.atlas", TextureAtlas.class);
		manager.load("textures/fBoss12.atlas", TextureAtlas.class);
		manager.load("textures/fBoss21.atlas", TextureAtlas.class);
		manager.load("textures/fBoss22.atlas", TextureAtlas.class);
		manager.load("textures/fBoss31.atlas", TextureAtlas.class);
		manager.load("textures/fBoss32.atlas", TextureAtlas.class);
		manager.load("textures/fBoss41.atlas", TextureAtlas.class);
		manager.load("textures/fBoss42.atlas", TextureAtlas.class);
		manager.load("textures/fBoss51.atlas", TextureAtlas.class);
		manager.load("textures/fBoss52.atlas", TextureAtlas.class);
		manager.load("textures/fBoss53.atlas", TextureAtlas.class);
		manager.load("textures/fBoss54.atlas", TextureAtlas.class);
		manager.load("textures/fBoss55.atlas", TextureAtlas.class);
		manager.load("textures/spider.atlas", TextureAtlas.class);
		manager.load("textures/doors.atlas", TextureAtlas.class);
		manager.load("textures/icons.atlas", TextureAtlas.class);
		manager.load("textures/monsters.atlas", TextureAtlas.class);
		manager.load("textures/fire.atlas", TextureAtlas.class);
		manager.load("textures/evil_long_weapon_spear.atlas", TextureAtlas.class);
		manager.load("textures/evil_long_weapon_sword.atlas", TextureAtlas.class);

		// skin
		manager.load("data/uiskin.json", Skin.class);
		// Skins are queued last, with the same manager, so they are loaded in the same
		// finishLoading wait.
		manager.load("data/uiskin_alpha25.json", Skin.class);
		manager.load("data/uiskin_smallFont.json", Skin.class);

		// Blocks until every queued asset and its dependencies are loaded. Every get below relies
		// on this, because AssetManager.get on an asset that has not finished loading throws.
		manager.finishLoading();

		// music
		music_dungeon = manager.get("music/dungeon.mp3", Music.class);
		// Looping and volume are set once here, so any later play of this track loops without
		// further setup.
		music_dungeon.setLooping(true);
		music_dungeon.setVolume(1);

		music_dead = manager.get("music/dead.mp3", Music.class);
		music_dead.setLooping(true);
		music_dead.setVolume(1);

		music_act_completed = manager.get("music/act_completed.mp3", Music.class);
		music_act_completed.setLooping(true);
		music_act_completed.setVolume(1);

		music_final_boss = manager.get("music/final_boss.mp3", Music.class);
		music_final_boss.setLooping(true);
		music_final_boss.setVolume(1);

		// The menu track is read from magical_theme.mp3, so its field name and file name differ.
		music_mainMenu = manager.get("music/magical_theme.mp3", Music.class);
		music_mainMenu.setLooping(true);
		music_mainMenu.setVolume(1);

		music_garden = manager.get("music/garden.mp3", Music.class);
		music_garden.setLooping(true);
		music_garden.setVolume(1);

		// sounds
		sound_collision = manager.get("sounds/collision.mp3", Sound.class);
		// Each sound is fetched with the same path string it was queued with.
		sound_door_open = manager.get("sounds/door_open.mp3", Sound.class);
		sound_key_get = manager.get("sounds/key_get.mp3", Sound.class);

		// The path sounds/eating.mp3 appears in two load calls; the manager keeps one asset per
		// path, so this single get returns that one Sound.
		sound_eating = manager.get("sounds/eating.mp3", Sound.class);
		sound_buy = manager.get("sounds/buy.wav", Sound.class);
		sound_tack = manager.get("sounds/tack.wav", Sound.class);
		sound_final_boss_dead = manager.get("sounds/final_boss_dead.mp3", Sound.class);

		// image background
		background_dungeon = manager.get("textures/background_dungeon.jpg", Texture.class);
		background_garden = manager.get("textures/background_garden.png", Texture.class);
		background_hell = manager.get("textures/background_hell.jpg", Texture.class);

		// The items atlas must be fetched before the region copies that follow, since each copy
		// reads from it.
		items = manager.get("textures/items.atlas", TextureAtlas.class);
		// new AtlasRegion copies the region's name, offsets and texture coordinates but shares the
		// atlas page texture. Flipping or resizing a field therefore changes only the copy.
		// findRegion returns null for a name the atlas lacks, and copying from null fails here
		// during load.
		blood = new AtlasRegion(items.findRegion("blood"));
		potion_blue = new AtlasRegion(items.findRegion("potion_blue"));
		potion_yellow = new AtlasRegion(items.findRegion("potion_yellow"));
		potion_red = new AtlasRegion(items.findRegion("potion_red"));
		key = new AtlasRegion(items.findRegion("key"));
		heart = new AtlasRegion(items.findRegion("heart"));
		heart09 = new AtlasRegion(items.findRegion("heart09"));
		heart08 = new AtlasRegion(items.findRegion("heart08"));
		heart07 = new AtlasRegion(items.findRegion("heart07"));
		heart06 = new AtlasRegion(items.findRegion("heart06"));
		heart05 = new AtlasRegion(items.findRegion("heart05"));
		heart04 = new AtlasRegion(items.findRegion("heart04"));
		heart03 = new AtlasRegion(items.findRegion("heart03"));
		heart02 = new AtlasRegion(items.findRegion("heart02"));
		heart01 = new AtlasRegion(items.findRegion("heart01"));
		heart00 = new AtlasRegion(items.findRegion("heart00"));
		stopwatch = new AtlasRegion(items.findRegion("stopwatch"));
		padlock = new AtlasRegion(items.findRegion("padlock"));
		platform12 = new AtlasRegion(items.findRegion("platform12"));
		platform13 = new AtlasRegion(items.findRegion("platform13"));
		platform14 = new AtlasRegion(items.findRegion("platform14"));
		barrels = new AtlasRegion(items.findRegion("barrels"));
		buckets = new AtlasRegion(items.findRegion("buckets"));
		bedroom = new AtlasRegion(items.findRegion("bedroom"));
		armor = new AtlasRegion(items.findRegion("armor"));
		// The speech_bubble field is filled from the region named speech_bubble_right.
		speech_bubble = new AtlasRegion(items.findRegion("speech_bubble_right"));

		// Character atlases are fetched as whole TextureAtlas objects, and no region copies are
		// made from them.
		hero01 = manager.get("textures/hero01.atlas", TextureAtlas.class);
		hero02 = manager.get("textures/hero02.atlas", TextureAtlas.class);
		hero03 = manager.get("textures/hero03.atlas", TextureAtlas.class);
		hero04 = manager.get("textures/hero04.atlas", TextureAtlas.class);
		hero05 = manager.get("textures/hero05.atlas", TextureAtlas.class);
		hero06 = manager.get("textures/hero06.atlas", TextureAtlas.class);
		hero07 = manager.get("textures/hero07.atlas", TextureAtlas.class);
		hero08 = manager.get("textures/hero08.atlas", TextureAtlas.class);
		hero09 = manager.get("textures/hero09.atlas", TextureAtlas.class);
		hero10 = manager.get("textures/hero10.atlas", TextureAtlas.class);

		hero_skeleton01 = manager.get("textures/hero_skeleton01.atlas", TextureAtlas.class);
		hero_skeleton02 = manager.get("textures/hero_skeleton02.atlas", TextureAtlas.class);
		hero_skeleton03 = manager.get("textures/hero_skeleton03.atlas", TextureAtlas.class);
		hero_skeleton04 = manager.get("textures/hero_skeleton04.atlas", TextureAtlas.class);
		hero_skeleton05 = manager.get("textures/hero_skeleton05.atlas", TextureAtlas.class);
		hero_skeleton06 = manager.get("textures/hero_skeleton06.atlas", TextureAtlas.class);
		hero_skeleton07 = manager.get("textures/hero_skeleton07.atlas", TextureAtlas.class);
		hero_skeleton08 = manager.get("textures/hero_skeleton08.atlas", TextureAtlas.class);
		hero_skeleton09 = manager.get("textures/hero_skeleton09.atlas", TextureAtlas.class);
		hero_skeleton10 = manager.get("textures/hero_skeleton10.atlas", TextureAtlas.class);

		hero_princess01 = manager.get("textures/hero_princess01.atlas", TextureAtlas.class);
		hero_princess02 = manager.get("textures/hero_princess02.atlas", TextureAtlas.class);
		hero_princess03 = manager.get("textures/hero_princess03.atlas", TextureAtlas.class);
		hero_princess04 = manager.get("textures/hero_princess04.atlas", TextureAtlas.class);
		hero_princess05 = manager.get("textures/hero_princess05.atlas", TextureAtlas.class);
		hero_princess06 = manager.get("textures/hero_princess06.atlas", TextureAtlas.class);
		hero_princess07 = manager.get("textures/hero_princess07.atlas", TextureAtlas.class);
		hero_princess08 = manager.get("textures/hero_princess08.atlas", TextureAtlas.class);
		hero_princess09 = manager.get("textures/hero_princess09.atlas", TextureAtlas.class);
		hero_princess10 = manager.get("textures/hero_princess10.atlas", TextureAtlas.class);

		princess01 = manager.get("textures/princess01.atlas", TextureAtlas.class);
		princess02 = manager.get("textures/princess02.atlas", TextureAtlas.class);
		princess03 = manager.get("textures/princess03.atlas", TextureAtlas.class);
		princess04 = manager.get("textures/princess04.atlas", TextureAtlas.class);
		princess05 = manager.get("textures/princess05.atlas", TextureAtlas.class);

		princess_hero = manager.get("textures/princess_hero.atlas", TextureAtlas.class);

		// Paths keep the fBoss spelling used when they were queued, since get must receive the
		// same string as load.
		fboss11 = manager.get("textures/fBoss11.atlas", TextureAtlas.class);
		fboss12 = manager.get("textures/fBoss12.atlas", TextureAtlas.class);
		fboss21 = manager.get("textures/fBoss21.atlas", TextureAtlas.class);
		fboss22 = manager.get("textures/fBoss22.atlas", TextureAtlas.class);
		fboss31 = manager.get("textures/fBoss31.atlas", TextureAtlas.class);
		fboss32 = manager.get("textures/fBoss32.atlas", TextureAtlas.class);
		fboss41 = manager.get("textures/fBoss41.atlas", TextureAtlas.class);
		fboss42 = manager.get("textures/fBoss42.atlas", TextureAtlas.class);
		fboss51 = manager.get("textures/fBoss51.atlas", TextureAtlas.class);
		fboss52 = manager.get("textures/fBoss52.atlas", TextureAtlas.class);
		fboss53 = manager.get("textures/fBoss53.atlas", TextureAtlas.class);
		fboss54 = manager.get("textures/fBoss54.atlas", TextureAtlas.class);
		fboss55 = manager.get("textures/fBoss55.atlas", TextureAtlas.class);

		spider = manager.get("textures/spider.atlas", TextureAtlas.class);
		monsters = manager.get("textures/monsters.atlas", TextureAtlas.class);
		// The spear atlas goes to evilLongWeapon_01 and the sword atlas to evilLongWeapon_02,
		// matching the load order above.
		evilLongWeapon_01 = manager.get("textures/evil_long_weapon_spear.atlas", TextureAtlas.class);
		evilLongWeapon_02 = manager.get("textures/evil_long_weapon_sword.atlas", TextureAtlas.class);
		doors = manager.get("textures/doors.atlas", TextureAtlas.class);

		fire = manager.get("textures/fire.atlas", TextureAtlas.class);

		icons = manager.get("textures/icons.atlas", TextureAtlas.class);

		// Every icon field below is a copy of an icons region, so this fetch must come first.
		title = new AtlasRegion(icons.findRegion("title"));

		icon_hero_level01 = new AtlasRegion(icons.findRegion("icon_hero_level01"));
		icon_hero_level02 = new AtlasRegion(icons.findRegion("icon_hero_level02"));
		icon_hero_level03 = new AtlasRegion(icons.findRegion("icon_hero_level03"));
		icon_hero_level04 = new AtlasRegion(icons.findRegion("icon_hero_level04"));
		icon_hero_level05 = new AtlasRegion(icons.findRegion("icon_hero_level05"));
		icon_hero_level06 = new AtlasRegion(icons.findRegion("icon_hero_level06"));
		icon_hero_level07 = new AtlasRegion(icons.findRegion("icon_hero_level07"));
		icon_hero_level08 = new AtlasRegion(icons.findRegion("icon_hero_level08"));
		icon_hero_level09 = new AtlasRegion(icons.findRegion("icon_hero_level09"));
		icon_hero_level10 = new AtlasRegion(icons.findRegion("icon_hero_level10"));

		icon_skeleton_level01 = new AtlasRegion(icons.findRegion("icon_skeleton_level01"));
		icon_skeleton_level02 = new AtlasRegion(icons.findRegion("icon_skeleton_level02"));
		icon_skeleton_level03 = new AtlasRegion(icons.findRegion("icon_skeleton_level03"));
		icon_skeleton_level04 = new AtlasRegion(icons.findRegion("icon_skeleton_level04"));
		icon_skeleton_level05 = new AtlasRegion(icons.findRegion("icon_skeleton_level05"));
		icon_skeleton_level06 = new AtlasRegion(icons.findRegion("icon_skeleton_level06"));
		icon_skeleton_level07 = new AtlasRegion(icons.findRegion("icon_skeleton_level07"));
		icon_skeleton_level08 = new AtlasRegion(icons.findRegion("icon_skeleton_level08"));
		icon_skeleton_level09 = new AtlasRegion(icons.findRegion("icon_skeleton_level09"));
		icon_skeleton_level10 = new AtlasRegion(icons.findRegion("icon_skeleton_level10"));

		icon_princess_level01 = new AtlasRegion(icons.findRegion("icon_princess_level01"));
		icon_princess_level02 = new AtlasRegion(icons.findRegion("icon_princess_level02"));
		icon_princess_level03 = new AtlasRegion(icons.findRegion("icon_princess_level03"));
		icon_princess_level04 = new AtlasRegion(icons.findRegion("icon_princess_level04"));
		icon_princess_level05 = new AtlasRegion(icons.findRegion("icon_princess_level05"));
		icon_princess_level06 = new AtlasRegion(icons.findRegion("icon_princess_level06"));
		icon_princess_level07 = new AtlasRegion(icons.findRegion("icon_princess_level07"));
		icon_princess_level08 = new AtlasRegion(icons.findRegion("icon_princess_level08"));
		icon_princess_level09 = new AtlasRegion(icons.findRegion("icon_princess_level09"));
		icon_princess_level10 = new AtlasRegion(icons.findRegion("icon_princess_level10"));

		// Region names differ here: icon_garden reads the rose region and icon_hell reads the hell
		// region.
		icon_garden = new AtlasRegion(icons.findRegion("rose"));
		icon_hell = new AtlasRegion(icons.findRegion("hell"));
		icon_game_test = new AtlasRegion(icons.findRegion("game_test"));

		silver_medal = new AtlasRegion(icons.findRegion("silver_medal"));
		gold_medal = new AtlasRegion(icons.findRegion("gold_medal"));
		bronze_medal = new AtlasRegion(icons.findRegion("bronze_medal"));
		platinum_medal = new AtlasRegion(icons.findRegion("platinum_medal"));

		icon_left = new AtlasRegion(icons.findRegion("icon_left"));
		icon_right = new AtlasRegion(icons.findRegion("icon_right"));

		icon_settings = new AtlasRegion(icons.findRegion("icon_settings"));
		icon_settings_main = new AtlasRegion(icons.findRegion("icon_settings_main"));
		icon_back = new AtlasRegion(icons.findRegion("icon_back"));

		icon_pause = new AtlasRegion(icons.findRegion("icon_pause"));
		icon_restart = new AtlasRegion(icons.findRegion("icon_restart"));
		icon_play = new AtlasRegion(icons.findRegion("icon_play"));
		icon_door = new AtlasRegion(icons.findRegion("icon_door"));

		icon_finalboss01 = new AtlasRegion(icons.findRegion("icon_finalboss01"));
		icon_finalboss02 = new AtlasRegion(icons.findRegion("icon_finalboss02"));
		icon_finalboss03 = new AtlasRegion(icons.findRegion("icon_finalboss03"));
		icon_finalboss04 = new AtlasRegion(icons.findRegion("icon_finalboss04"));
		icon_finalboss05 = new AtlasRegion(icons.findRegion("icon_finalboss05"));

		// Skins are fetched by the JSON path they were queued with; all three share the manager's
		// lifetime.
		skin = manager.get("data/uiskin.json", Skin.class);
		skin_alpha25 = manager.get("data/uiskin_alpha25.json", Skin.class);
		skin_smallFont = manager.get("data/uiskin_smallFont.json", Skin.class);
		
		// Each of the three Bradley sizes has its own .fnt metrics but names the same bradley.png
		// page, and each BitmapFont loads that image into its own texture. The false argument
		// leaves glyphs unflipped, which suits y-up drawing.
		font18 = new BitmapFont(Gdx.files.internal("data/bradley-18.fnt"), Gdx.files.internal("data/bradley.png"), false);
		font32 = new BitmapFont(Gdx.files.internal("data/bradley-32.fnt"), Gdx.files.internal("data/bradley.png"), false);
		font64 = new BitmapFont(Gdx.files.internal("data/bradley-64.fnt"), Gdx.files.internal("data/bradley.png"), false);
		// The default font pairs default.fnt with its own default.png page image.
		fontDefault = new BitmapFont(Gdx.files.internal("data/default.fnt"), Gdx.files.internal("data/default.png"), false);
	}

	/**
	 * Stops all six tracks whether or not they are playing. stop rewinds a track, so its next play
	 * starts from the beginning, and MyGame.isSound is not checked, so music is silenced even
	 * after sound has been turned off.
	 */
	public void stopMusic() {
		music_dungeon.stop();
		music_dead.stop();
		music_act_completed.stop();
		music_final_boss.stop();
		music_mainMenu.stop();
		music_garden.stop();
	}

	/**
	 * MyGame.isSound is read on each call, so toggling it affects only later calls; sounds already
	 * started keep playing. With sound on, each call starts a new instance, so rapid calls
	 * overlap.
	 */
	public static void play(Sound s) {
		if (MyGame.isSound) s.play();
	}

	/**
	 * Same gate for music. Playing a track that is already running leaves it running, while a
	 * stopped track starts again from the beginning.
	 */
	public static void play(Music s) {
		if (MyGame.isSound) s.play();
	}

	/**
	 * Not gated by MyGame.isSound, so a track can always be stopped; a null argument throws
	 * NullPointerException.
	 */
	public static void stop(Music s) {
		s.stop();
	}
}
