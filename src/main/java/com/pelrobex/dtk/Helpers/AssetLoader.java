/*
 * Loads every texture region, font and sound the game uses into public static fields, and keeps a
 * few integer settings in persistent preferences. load() must run before any field is read or any
 * preference accessor is called, since prefs stays null until then. dispose() releases the
 * textures, fonts and sounds that load() created. Every region except the logo is flipped
 * vertically and every font gets a negative Y scale, so all of them are drawn under the same
 * Y-down orientation. Each setter flushes at once, so every change is written to storage
 * immediately.
 */
package com.pelrobex.dtk.Helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AssetLoader {
	//Procedimiento de cargar sprites y assets pesados (proyecto)
	public static Texture texture, texture2, logoTexture;
	public static Texture moreApps1Texture, moreApps2Texture, moreApps3Texture;
	public static TextureRegion logo, moreApps1, moreApps2, moreApps3;
	public static TextureRegion playButtonUp, playButtonDown;
	public static TextureRegion rateButtonUp, rateButtonDown;
	public static TextureRegion moreAppsButtonUp, moreAppsButtonDown;
	public static TextureRegion shareButtonUp, shareButtonDown;
	public static TextureRegion leaderboardButtonUp, leaderboardButtonDown;
	public static TextureRegion achievementsButtonUp, achievementsButtonDown;
	public static TextureRegion exitButtonUp, exitButtonDown;
	public static TextureRegion soundButtonOn, soundButtonOff;
	public static TextureRegion retryButtonUp, retryButtonDown;
	public static TextureRegion infoButtonUp, infoButtonDown;
	public static TextureRegion bg, handRightUp, handRightDown, handLeftUp, handLeftDown;
	public static TextureRegion king2, king4;
	public static TextureRegion arrowRight, arrowLeft, waves;
	public static TextureRegion scoreBoard, facebookLogo, googleButton;
	public static BitmapFont boardFontText, boardFontTextS, boardFontTextRed;
	public static BitmapFont boardFontScore;
	public static BitmapFont whiteFont, yellowFont, followUsText;
	public static Sound soundArrow, soundShield, soundDead, soundKing;
	/**
	 * Null until load() runs; every getter and setter below dereferences it, so calling them
	 * earlier throws a NullPointerException.
	 */
	private static Preferences prefs;
	
	public static void load () {
		//This loads logo
		logoTexture = new Texture(Gdx.files.internal("data/logo.png"));
		logoTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// The logo is the only region left unflipped, taking the top-left 512x200 area of its own
		// texture.
		logo = new TextureRegion(logoTexture, 0, 0, 512, 200);
		
		//MoreApps textures
		moreApps1Texture = new Texture (Gdx.files.internal("data/moreapps1.png"));
		moreApps1Texture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		// All three more-apps images use the same rectangle (offset 47,22, size 706x356), so each
		// image file must place its picture at that offset.
		moreApps1 = new TextureRegion(moreApps1Texture, 47, 22, 706, 356);
		moreApps1.flip(false, true);
		
		moreApps2Texture = new Texture (Gdx.files.internal("data/moreapps2.png"));
		moreApps2Texture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		moreApps2 = new TextureRegion(moreApps2Texture, 47, 22, 706, 356);
		moreApps2.flip(false, true);
		
		moreApps3Texture = new Texture (Gdx.files.internal("data/moreapps3.png"));
		moreApps3Texture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		moreApps3 = new TextureRegion(moreApps3Texture, 47, 22, 706, 356);
		moreApps3.flip(false, true);
		
		//This loads the entire texture
		texture = new Texture (Gdx.files.internal("data/defendtheking.png"));
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		//This loads background from texture
		texture2 = new Texture (Gdx.files.internal("data/defendtheking.png"));
		// The same sheet is loaded a second time so the background can use Nearest filtering while
		// the buttons and sprites cut from texture keep Linear. The two filters cannot be set on
		// one texture at once.
		texture2.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		bg = new TextureRegion(texture2, 0, 0, 800, 400);
		bg.flip(false, true);
		
		//Play button from texture
		playButtonUp = new TextureRegion(texture, 916, 238, 84, 84);
		playButtonDown = new TextureRegion(texture, 1009, 238, 84, 84);
		playButtonUp.flip(false, true);
		playButtonDown.flip(false, true);
		
		//Exit button from texture
		exitButtonUp = new TextureRegion(texture, 804, 328, 64, 64);
		exitButtonDown = new TextureRegion(texture, 877, 328, 64, 64);
		exitButtonUp.flip(false, true);
		exitButtonDown.flip(false, true);
		
		//Sound button from texture
		soundButtonOn = new TextureRegion(texture, 951, 328, 64, 64);
		soundButtonOff = new TextureRegion(texture, 1024, 328, 64, 64);
		soundButtonOn.flip(false, true);
		soundButtonOff.flip(false, true);
		
		//Rate button from texture
		rateButtonUp = new TextureRegion(texture, 1095, 328, 64, 64);
		rateButtonDown = new TextureRegion(texture, 1168, 328, 64, 64);
		rateButtonUp.flip(false, true);
		rateButtonDown.flip(false, true);
		
		//Share button from texture
		shareButtonUp = new TextureRegion(texture, 1103, 258, 64, 64);
		shareButtonDown = new TextureRegion(texture, 1176, 258, 64, 64);
		shareButtonUp.flip(false, true);
		shareButtonDown.flip(false, true);
		
		//Google button from texture
		googleButton = new TextureRegion(texture, 1250, 219, 48, 34);
		googleButton.flip(false, true);
		
		//Info button from texture
		infoButtonUp = new TextureRegion(texture, 1103, 185, 64, 64);
		infoButtonDown = new TextureRegion(texture, 1176, 185, 64, 64);
		infoButtonUp.flip(false, true);
		infoButtonDown.flip(false, true);

		//Retry button from texture
		retryButtonUp = new TextureRegion(texture, 1103, 93, 84, 84);
		retryButtonDown = new TextureRegion(texture, 1196, 93, 84, 84);
		retryButtonUp.flip(false, true);
		retryButtonDown.flip(false, true);
		
		//Leaderboard button from texture
		leaderboardButtonUp = new TextureRegion(texture, 1525, 328, 64, 64);
		leaderboardButtonDown = new TextureRegion(texture, 1595, 328, 64, 64);
		leaderboardButtonUp.flip(false, true);
		leaderboardButtonDown.flip(false, true);
		
		//Achievements button from texture
		achievementsButtonUp = new TextureRegion(texture, 1380, 328, 64, 64);
		achievementsButtonDown = new TextureRegion(texture, 1453, 328, 64, 64);
		achievementsButtonUp.flip(false, true);
		achievementsButtonDown.flip(false, true);
		
		//More apps button from texture
		moreAppsButtonUp = new TextureRegion(texture, 1394, 258, 64, 64);
		moreAppsButtonDown = new TextureRegion(texture, 1465, 258, 64, 64);
		moreAppsButtonUp.flip(false, true);
		moreAppsButtonDown.flip(false, true);
		
		//Loading RIGHT hand from texture
		handRightUp = new TextureRegion(texture, 1104, 30, 78, 47);
		handRightUp.flip(false, true);

		//Loading LEFT hand from texture
		handLeftUp = new TextureRegion(handRightUp);
		// The copy keeps the vertical flip already applied to handRightUp, so only a horizontal
		// flip is added to mirror it into a left hand on the same texture area.
		handLeftUp.flip(true, false);
		
		//Loading RIGHT hand "touching" from texture
		handRightDown = new TextureRegion(texture, 1192, 30, 72, 47);
		handRightDown.flip(false, true);

		//Loading LEFT hand "touching" from texture
		handLeftDown = new TextureRegion(handRightDown);
		// Same mirroring as the idle hand: a vertically flipped copy of the pressed right hand,
		// flipped horizontally.
		handLeftDown.flip(true, false);
		
		//King 2 sprite from texture (RIGHT)
		king2 = new TextureRegion(texture, 952, 1, 119, 229);
		king2.flip(false, true);
		
		//King 4 sprite (LEFT)
		king4 = new TextureRegion(king2);
		// Left-facing king is the right-facing region mirrored; changing king2's rectangle moves
		// both.
		king4.flip(true, false);
		
		//Arrow sprite
		arrowRight = new TextureRegion(texture, 827, 268, 62, 20);
		arrowRight.flip(false, true);

		//Arrow sprite
		arrowLeft = new TextureRegion(arrowRight);
		// arrowLeft mirrors arrowRight the same way, so both arrows share one 62x20 area of the
		// sheet.
		arrowLeft.flip(true, false);
		
		//Waves sprite
		waves = new TextureRegion(texture, 805, 309, 90, 8);
		waves.flip(false, true);
		
		//ScoreBoard sprite
		scoreBoard = new TextureRegion(texture, 1291, 5, 306, 206);
		scoreBoard.flip(false, true);
			
		//Facebook logo sprite
		facebookLogo = new TextureRegion(texture, 1250, 186, 29, 29);
		facebookLogo.flip(false, true);
				
		//Fonts assets
		//Font for menu elements
		boardFontText = new BitmapFont(Gdx.files.internal("data/ggg3.fnt"));
		// The negative Y scale turns glyphs upright under the same Y-down setup as the flipped
		// regions; 0.5 draws them at half the size defined in the .fnt file.
		boardFontText.getData().setScale(0.5f, -0.5f);
		// The same RGBA values as yellowFont, so menu text and large yellow text share a colour at
		// different sizes.
		boardFontText.setColor(0.9098039f, 0.93333334f, 0.3019608f, 1.0f);
		
		//Red font
		boardFontTextRed = new BitmapFont(Gdx.files.internal("data/ggg3.fnt"));
		boardFontTextRed.getData().setScale(0.5f, -0.5f);
		boardFontTextRed.setColor(1.0f, 0.0f, 0.0f, 1.0f);
		
		//White font for scores
		boardFontScore = new BitmapFont(Gdx.files.internal("data/ggg3.fnt"));
		boardFontScore.getData().setScale(0.5f, -0.5f);
		boardFontScore.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		
		//Follow us :)
		followUsText = new BitmapFont(Gdx.files.internal("data/ggg3.fnt"));
		// At 0.28 this is the smallest of the seven fonts, which all load the same .fnt file and
		// differ only in scale and colour.
		followUsText.getData().setScale(0.28f, -0.28f);
		followUsText.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		
		//Smaller white font
		boardFontTextS = new BitmapFont(Gdx.files.internal("data/ggg3.fnt"));
		boardFontTextS.getData().setScale(0.4f, -0.4f);
		boardFontTextS.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		
		//A white font for other purpoises
		whiteFont = new BitmapFont(Gdx.files.internal("data/ggg3.fnt"));
		whiteFont.getData().setScale(1.0f, -1.0f);
		whiteFont.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		
		//A yellow font
		yellowFont = new BitmapFont(Gdx.files.internal("data/ggg3.fnt"));
		yellowFont.getData().setScale(1.0f, -1.0f);
		yellowFont.setColor(0.9098039f, 0.93333334f, 0.3019608f, 1.0f);
		
		//Sound assets
		//Sound ARROW
		soundArrow = Gdx.audio.newSound(Gdx.files.internal("data/arrow.wav"));
		//Sound SHIELD
		soundShield = Gdx.audio.newSound(Gdx.files.internal("data/shield.wav"));
		//Sound DEAD
		soundDead = Gdx.audio.newSound(Gdx.files.internal("data/dead.wav"));
		//Sound KING
		soundKing = Gdx.audio.newSound(Gdx.files.internal("data/king.wav"));
		
		//Persistent preferences
		prefs = Gdx.app.getPreferences("com.pelrobex.DefendTheKing");
		// Defaults are written only when a key is absent, so values saved in earlier runs survive
		// a new load().
		if (!prefs.contains("highScore")) //first time
			prefs.putInteger("highScore", 0);

		if (!prefs.contains("soundOnOff")) //first time
			prefs.putInteger("soundOnOff", 1); //ON by default
		
		// This default is overwritten just after, because the retry count is reset on every load
		// anyway.
		if (!prefs.contains("retryValues")) //first time
			prefs.putInteger("retryValues", 1);
		// Besides resetting the retry count to 1, this call's flush also writes the first-run
		// defaults put above, which are not flushed on their own.
		setRetryValues(1); //reset to 1 retry on every load
	}
	
	/**
	 * Stores val without comparing it to the current best, so the caller must check that the new
	 * score is higher.
	 */
	public static void setHighScore(int val) {
		prefs.putInteger("highScore", val);
		prefs.flush();
	}
	
	public static int getHighScore() {
		// load() makes sure the key exists; libGDX returns 0 for a missing integer key.
		return prefs.getInteger("highScore");
	}
	
	/**
	 * Stores the number of retries left; load() puts it back to 1 each time the game starts.
	 */
	public static void setRetryValues(int val) {
		prefs.putInteger("retryValues", val);
		prefs.flush();
	}
	
	public static int getRetryValues() {
		return prefs.getInteger("retryValues");
	}
	
	/**
	 * Sound state is stored as an integer, 1 for on and 0 for off, not as a boolean.
	 */
	public static void setSoundOn() {
		prefs.putInteger("soundOnOff", 1);
		prefs.flush();
	}
	
	public static void setSoundOff() {
		prefs.putInteger("soundOnOff", 0);
		prefs.flush();
	}
	
	/**
	 * Returns the raw 1 or 0 stored by the two setters above, so callers compare against those
	 * integers.
	 */
	public static int getSoundOnOff() {
		return prefs.getInteger("soundOnOff");
	}

	//Procedimiento de limpieza de recursos (free the memory)
	public static void dispose() {
		// TextureRegions own no native resources, so disposing the textures they point to is
		// enough; any region used after this draws from a freed texture. The preferences are not
		// released here, and calling this before load() throws a NullPointerException on the first
		// null field.
		texture.dispose();
		texture2.dispose();
		logoTexture.dispose();
		moreApps1Texture.dispose();
		moreApps2Texture.dispose();
		moreApps3Texture.dispose();
		boardFontText.dispose();
		boardFontTextRed.dispose();
		boardFontTextS.dispose();
		boardFontScore.dispose();
		whiteFont.dispose();
		yellowFont.dispose();
		followUsText.dispose();
		soundArrow.dispose();
		soundShield.dispose();
		soundDead.dispose();
		soundKing.dispose();
	}
}
