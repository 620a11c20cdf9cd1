/*
 * Draws one frame each time render is called, reading every position and the current state from
 * the GameWorld and the objects it exposes. render clears the screen, fills the sky with the
 * ShapeRenderer, then opens the SpriteBatch for waves, ground and whichever overlays the state
 * needs, and closes it before drawTransition paints a fading full-colour rectangle on top. Both
 * renderers share one y-down camera 800 units wide, and most vertical placements are offsets up
 * from twice midPointY. prepareTransition arms the fade; it runs once from the constructor and
 * again whenever GameWorld calls it on a state change.
 */
package com.pelrobex.dtk.gameworld;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.pelrobex.defendtheking.AdsShareController;
import com.pelrobex.dtk.Helpers.AssetLoader;
import com.pelrobex.dtk.Helpers.InputHandler;
import com.pelrobex.dtk.TweenAccessors.Value;
import com.pelrobex.dtk.TweenAccessors.ValueAccessor;
import com.pelrobex.dtk.gameobjects.Arrows;
import com.pelrobex.dtk.gameobjects.GameHandler;
import com.pelrobex.dtk.gameobjects.King;
import com.pelrobex.dtk.gameobjects.ScoreBoard;
import com.pelrobex.dtk.gameobjects.Waves;
import com.pelrobex.dtk.ui.SimpleButton;

import java.util.List;

public class GameRenderer {

	private OrthographicCamera cam;
	private ShapeRenderer shapeRenderer;

	private SpriteBatch batcher;

	private int midPointY;
	
	private TweenManager manager;
	
	// Game Objects
	private King king;
	private GameHandler scroller;
	private ScoreBoard scoreBoard;
	private GameWorld myWorld;

	private Arrows arrow1, arrow3, arrow5, arrow7;
	private Waves frontWaveRight, backWaveRight, frontWaveLeft, backWaveLeft;

	// Game Assets
	private TextureRegion bg, wave, kingtr2, kingtr4, arrowLeft, arrowRight, scoreBoardtr;
	private TextureRegion handLeftUp, handRightUp, handLeftDown, handRightDown;
	private TextureRegion facebookLogotr, moreApps1, moreApps2, moreApps3, signOutGoogletr;
	private AdsShareController adsShareController;

	// Tween stuff
	private Color transitionColor;
	/**
	 * Opacity of the fade overlay, tweened from 1 to 0 by prepareTransition; drawTransition stops
	 * drawing the overlay once it reaches 0.
	 */
	private Value alpha = new Value();
	
	private List<SimpleButton> menuButtons;
	private List<SimpleButton> menuButtonsGameOver;
	/**
	 * Seconds built up since the hand images last swapped on the ready screen; reset to 0 at each
	 * swap.
	 */
	private float runTimeReady = 0;
	private int handCounter = 1;
	/**
	 * Digit counts of the current and best score, recomputed on each draw to shift the text left
	 * as numbers grow.
	 */
	private int lengthScore = 0, lengthHighScore = 0;
	
	
	private static final String textTitle = "Defend the King";
	private static final String textReady = "Ready?";
	private static final String textGameOver = "Game Over";
	private static final String textVersion = "Version 1.5";

	public GameRenderer(GameWorld world, int gameHeight, int midPointY) {
		this.myWorld = world;
		this.midPointY = midPointY;

        // The input processor must already be the InputHandler when this constructor runs, or the
        // cast fails; the renderer draws the same button objects that handler holds.
        menuButtons = ((InputHandler)Gdx.input.getInputProcessor()).getMenuButtons();
        menuButtonsGameOver = ((InputHandler)Gdx.input.getInputProcessor()).getMenuButtonsGameOver();
        adsShareController = world.getAds();
		cam = new OrthographicCamera();
		// y-down orientation, so y grows toward the bottom, which is why bottom-anchored elements
		// use midPointY * 2 minus an offset.
		cam.setToOrtho(true, 800, gameHeight);

		batcher = new SpriteBatch();
		batcher.setProjectionMatrix(cam.combined);

		shapeRenderer = new ShapeRenderer();
		shapeRenderer.setProjectionMatrix(cam.combined);

		initGameObjects();
		initAssets();
		
		transitionColor = new Color();
		
		prepareTransition(255, 255, 255, .5f);
	}

	private void initGameObjects() {
		king = myWorld.getKing();
		scroller = myWorld.getScroller();
		scoreBoard = myWorld.getScoreBoard();
		arrow1 = scroller.getArrow1();
		arrow3 = scroller.getArrow3();
		arrow5 = scroller.getArrow5();
		arrow7 = scroller.getArrow7();
		frontWaveRight = scroller.getFrontWaveRight();
		backWaveRight = scroller.getBackWaveRight();
		frontWaveLeft = scroller.getFrontWaveLeft();
		backWaveLeft = scroller.getBackWaveLeft();
	}

	private void initAssets() {
		bg = AssetLoader.bg;
		wave = AssetLoader.waves;
		
		kingtr2 = AssetLoader.king2;
		kingtr4 = AssetLoader.king4;
		
		arrowLeft = AssetLoader.arrowLeft;
		arrowRight = AssetLoader.arrowRight;
		
		handRightUp = AssetLoader.handRightUp;
		handLeftUp = AssetLoader.handLeftUp;
		handRightDown = AssetLoader.handRightDown;
		handLeftDown = AssetLoader.handLeftDown;
		

		
		scoreBoardtr = AssetLoader.scoreBoard;
		facebookLogotr = AssetLoader.facebookLogo;
		signOutGoogletr = AssetLoader.googleButton;
		
		moreApps1 = AssetLoader.moreApps1;
		moreApps2 = AssetLoader.moreApps2;
		moreApps3 = AssetLoader.moreApps3;
				
	}
	
	/**
	 * Arrows 1 and 3 use the left-pointing texture and 5 and 7 the right-pointing one; any arrow
	 * whose isVisible is false is skipped.
	 */
	private void drawArrows() {
		if (arrow1.isVisible()) {
			batcher.draw(arrowLeft, arrow1.getX(), arrow1.getY(), arrow1.getWidth(), arrow1.getHeight());
		}
		if (arrow3.isVisible()) {
			batcher.draw(arrowLeft, arrow3.getX(), arrow3.getY(), arrow3.getWidth(), arrow3.getHeight());
		}
		if (arrow5.isVisible()) {
			batcher.draw(arrowRight, arrow5.getX(), arrow5.getY(), arrow5.getWidth(), arrow5.getHeight());
		}
		if (arrow7.isVisible()) {
			batcher.draw(arrowRight, arrow7.getX(), arrow7.getY(), arrow7.getWidth(), arrow7.getHeight());
		}
		
	}
	
	private void drawWaves() {
		batcher.draw(wave, frontWaveLeft.getX(), frontWaveLeft.getY(), frontWaveLeft.getWidth(), frontWaveLeft.getHeight());
		batcher.draw(wave, backWaveLeft.getX(), backWaveLeft.getY(), backWaveLeft.getWidth(), backWaveLeft.getHeight());
		
		batcher.draw(wave, frontWaveRight.getX(), frontWaveRight.getY(), frontWaveRight.getWidth(), frontWaveRight.getHeight());
		batcher.draw(wave, backWaveRight.getX(), backWaveRight.getY(), backWaveRight.getWidth(), backWaveRight.getHeight());
		
		
	}

	private void drawKing() {
		// Only shield values 2 and 4 draw anything; the origin is the king's centre so rotation
		// turns it in place, and the shield-4 image is shifted 9 units right.
		if (king.getShield() == 2) {
			batcher.draw(kingtr2, king.getX(), king.getY(), king.getWidth() / 2.0f, king.getHeight() / 2.0f,
					king.getWidth(), king.getHeight(), 1, 1, king.getRotation());
		} else if (king.getShield() == 4){
			batcher.draw(kingtr4, king.getX() + 9, king.getY(), king.getWidth() / 2.0f, king.getHeight() / 2.0f,
					king.getWidth(), king.getHeight(), 1, 1, king.getRotation());
		}
		
		
	}
	
	private void drawMenuUI() {
		
		AssetLoader.yellowFont.draw(batcher, textTitle, 125, midPointY * 2  - 390);
		

		for (SimpleButton button : menuButtons) {
            button.draw(batcher);
        }
	}
	
	private void drawReady(float delta) {
		
		AssetLoader.whiteFont.draw(batcher, textReady, 275, midPointY * 2  - 410);
		
        // Alternate the hand images every half second
        if (Float.isNaN(runTimeReady))
        	runTimeReady = 0;
        runTimeReady += delta;
        // Once more than half a second has built up, the timer restarts and the pair flips; with
        // 0.016-second frames that happens about every 32 frames.
        if (runTimeReady > .5f) {
        	runTimeReady = 0;
        	if (handCounter == 1) {
        		batcher.draw(handRightDown, 691, midPointY * 2 - 200, 72, 47);
            	batcher.draw(handLeftDown, 37, midPointY * 2  - 200, 72, 47);
        		handCounter = 2;
        	} else {
        		// The up images are 6 units wider and start 6 units further left, so both
        		// right-hand variants end at x 763 (691 + 72 and 685 + 78).
        		batcher.draw(handRightUp, 685, midPointY * 2 - 200, 78, 47);
            	batcher.draw(handLeftUp, 37, midPointY * 2  - 200, 78, 47);
        		handCounter = 1;
        	}
        } else {
        	if (handCounter == 1) {
        		batcher.draw(handRightDown, 691, midPointY * 2 - 200, 72, 47);
            	batcher.draw(handLeftDown, 37, midPointY * 2  - 200, 72, 47);
        	} else {
        		batcher.draw(handRightUp, 685, midPointY * 2 - 200, 78, 47);
            	batcher.draw(handLeftUp, 37, midPointY * 2  - 200, 78, 47);
        	}
        }
		
	}
	
	private void drawScoreBoard() {
		
		AssetLoader.yellowFont.draw(batcher, textGameOver, 210, midPointY * 2 - 390);
		// The panel follows the ScoreBoard object's position, so it moves as GameWorld updates
		// that object during the SCOREBOARD state.
		batcher.draw(scoreBoardtr, scoreBoard.getX(),
				scoreBoard.getY(), scoreBoard.getWidth(), scoreBoard.getHeight());
	}
	
	private void drawGameOver() {
		batcher.draw(scoreBoardtr, 247, midPointY * 2 - 310, 306, 206);
		AssetLoader.yellowFont.draw(batcher, textGameOver, 210, midPointY * 2 - 390);
		
		
		AssetLoader.boardFontText.draw(batcher, "SCORE", 335, midPointY * 2 - 290);
		// Right-aligns the score by shifting 10 units left per digit: a score of 42 starts at 375,
		// 123 at 365.
		lengthScore = ("" + myWorld.getScore()).length();
		AssetLoader.boardFontScore.draw(batcher,  "" + myWorld.getScore(), 395 - lengthScore * 10, midPointY * 2 - 250);
		
		AssetLoader.boardFontText.draw(batcher, "BEST", 350, midPointY * 2 - 200);
		// Shown only when the run that just ended raised the stored best score.
		if (myWorld.isNewHighScore()) {
			AssetLoader.boardFontTextRed.draw(batcher, "NEW", 260, midPointY * 2 - 200);
		}
		lengthHighScore = ("" + AssetLoader.getHighScore()).length();
		AssetLoader.boardFontScore.draw(batcher, "" + AssetLoader.getHighScore(), 395 - lengthHighScore *10, midPointY * 2 - 160);
        
        for (SimpleButton button : menuButtonsGameOver) {
            button.draw(batcher);
        }
	}
	
	private void drawInfo() {
		batcher.draw(scoreBoardtr, 247, midPointY * 2 - 310, 306, 206);
		AssetLoader.boardFontText.draw(batcher, "Defend the King", 260, midPointY * 2 - 250);
		AssetLoader.boardFontScore.draw(batcher, textVersion, 300, midPointY * 2 - 200);
		
		// The sign-out button appears only when a controller exists and reports a Google Play
		// Games sign-in.
		if (adsShareController != null && adsShareController.getSignedInGPGS()) {
			batcher.draw(signOutGoogletr, 376, midPointY * 2 - 150, 48, 34);
		}
		
	}
	
	private void drawMoreApps() {
		if (myWorld.isMoreApps1()) {
			batcher.draw(moreApps1, 43, midPointY * 2 - 400, 706, 356);
		} else if (myWorld.isMoreApps2()){
			batcher.draw(moreApps2, 43, midPointY * 2 - 400, 706, 356);
		} else if (myWorld.isMoreApps3()){
			batcher.draw(moreApps3, 43, midPointY * 2 - 400, 706, 356);
		}
		
		
	}
	
	private void drawSignOutGoogle() {
		// When not signed in the whole dialog is skipped, leaving only the menu underneath.
		if (adsShareController != null && adsShareController.getSignedInGPGS()) {
			batcher.draw(scoreBoardtr, 247, midPointY * 2 - 310, 306, 206);
			AssetLoader.boardFontTextS.draw(batcher, "You are signed in", 280, midPointY * 2 - 280);
			AssetLoader.boardFontTextS.draw(batcher, "with Google.", 310, midPointY * 2 - 240);
			AssetLoader.boardFontTextS.draw(batcher, "Sign Out?", 335, midPointY * 2 - 190);
			AssetLoader.boardFontTextS.draw(batcher, "Yes", 255, midPointY * 2 - 150);
			AssetLoader.boardFontTextS.draw(batcher, "No", 495, midPointY * 2 - 150);
		}
	}
	
	private void drawScore() {
		lengthScore = ("" + myWorld.getScore()).length();
		// Same alignment idea as the game-over board with 13 units per digit for the larger font:
		// 7 starts at 364, 15 at 351.
		AssetLoader.whiteFont.draw(batcher, "" + myWorld.getScore(), 377 - lengthScore * 13, midPointY * 2 - 410);
	}

	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		// Draw Background color
		shapeRenderer.setColor(.6f, .8509804f, .91764706f, 1);
		// Sky fills everything above the 400-unit ground strip; with midPointY 300 it spans y 0 to
		// 200 and the ground image 200 to 600.
		shapeRenderer.rect(0, 0, 800, midPointY * 2 - 400);
		shapeRenderer.end();
		
		// Begin SpriteBatch
		batcher.begin();
		batcher.enableBlending();
		// Waves go down before the ground image so it covers any part of them that overlaps.
		drawWaves();
		batcher.draw(bg, 0, midPointY * 2 - 400, 800, 400);

		
		// Exactly one branch runs per frame; the info, more-apps and sign-out screens draw the
		// menu beneath their own panel, the ready screen omits arrows, and HIGHSCORE matches no
		// branch so only sky, waves and ground appear.
		if (myWorld.isRunning()) {
			drawArrows();
			drawKing();
			drawScore();

		} else if (myWorld.isReady()) {
			drawKing();
			drawReady(delta);
		} else if (myWorld.isMenu()) {
			drawArrows();
			drawKing();
			drawMenuUI();
		} else if (myWorld.isInfo()) {
			drawArrows();
			drawKing();
			drawMenuUI();
			drawInfo();
		} else if (myWorld.isMoreApps1() || myWorld.isMoreApps2() || myWorld.isMoreApps3()) {
			drawArrows();
			drawKing();
			drawMenuUI();
			drawMoreApps();
		}else  if (myWorld.isSignOutGoogle() ){
			drawArrows();
			drawKing();
			drawMenuUI();
			drawSignOutGoogle();
		} else if (myWorld.isScoreBoard()) {
			drawArrows();
			drawKing();
			drawScoreBoard();
		}  else if (myWorld.isGameOver()) {
			drawArrows();
			drawKing();
			drawGameOver();
		}
		

		// The batch must end before drawTransition starts the ShapeRenderer, and drawing afterward
		// puts the fade above everything else.
		batcher.end();
		
		drawTransition(delta);
	}

	/**
	 * Sets the overlay colour from 0-255 channels, resets opacity to 1 and tweens it to 0 over
	 * duration seconds with a quadratic ease-out, so the fade is fastest at the start. Each call
	 * replaces the TweenManager, dropping any fade still running.
	 */
	public void prepareTransition(int r, int g, int b, float duration) {
		transitionColor.set(r / 255.0f, g / 255.0f, b / 255.0f, 1);
		alpha.setValue(1);
		Tween.registerAccessor(Value.class, new ValueAccessor());
		manager = new TweenManager();
		Tween.to(alpha, -1, duration).target(0).ease(TweenEquations.easeOutQuad).start(manager);
	}
	
	private void drawTransition(float delta) {
		// The manager is only advanced while the overlay is visible; once alpha reaches 0 this
		// block is skipped until the next prepareTransition.
		if (alpha.getValue() > 0) {
			manager.update(delta);
			// ShapeRenderer does not blend on its own, so blending is switched on for the alpha to
			// take effect and switched off again afterward.
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
			shapeRenderer.setColor(transitionColor.r, transitionColor.g, transitionColor.b, alpha.getValue());
			shapeRenderer.rect(0, 0, 800, 1000);
			shapeRenderer.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
		}
	}

	/**
	 * Frees the batch and shape renderer; the textures come from AssetLoader and are not released
	 * here.
	 */
	public void dispose() {
		batcher.dispose();
		shapeRenderer.dispose();
	}
}
