/*
 * Holds the game state machine and the objects it drives: the king, the GameHandler that moves
 * arrows and waves, and the ScoreBoard. update advances only the READY, RUNNING, MENU and
 * SCOREBOARD states; a collision while RUNNING stops play, records score and high score, reports
 * to Google Play Games when signed in and moves to SCOREBOARD, which becomes GAMEOVER once the
 * board has scrolled to the top. setRenderer must be called before ready, restart or
 * setCurrentStateMenu, because they start the renderer's fade.
 */
package com.pelrobex.dtk.gameworld;

import com.pelrobex.defendtheking.AdsShareController;
import com.pelrobex.defendtheking.DefendTheKingGame;
import com.pelrobex.dtk.Helpers.AssetLoader;
import com.pelrobex.dtk.gameobjects.GameHandler;
import com.pelrobex.dtk.gameobjects.King;
import com.pelrobex.dtk.gameobjects.ScoreBoard;

public class GameWorld {

	private int midPointY;

	private King king;
	private GameHandler scroller;
	private ScoreBoard scoreBoard;
	private GameRenderer renderer;
	private int score = 0;
	/**
	 * Set to 1 on each death and cleared once the banner ad is shown, so the banner is requested
	 * at most once per game over.
	 */
	private int showAdsBannerReady = 0;
	
	private boolean isSoundOn = true;
	private boolean newHighScore = false;

	private AdsShareController adsShareController;

	public enum GameState {
		MENU, READY, RUNNING, GAMEOVER, SCOREBOARD, INFO, SIGNOUTGOOGLE, MOREAPPS1, MOREAPPS2, MOREAPPS3, HIGHSCORE
	}

	private GameState currentState = GameState.MENU;

	public GameWorld(int midPointY, DefendTheKingGame game) {
		this.midPointY = midPointY;
		adsShareController = game.getAds();
		// King starts at x 340, 325 units above twice midPointY; restart and restartMenu return it
		// to that same height.
		king = new King(340, midPointY * 2 - 325, 119, 229);

		scroller = new GameHandler(this, midPointY);
		scoreBoard = new ScoreBoard(247, midPointY * 2 + 10, 306, 206, -1000, midPointY);

		// The stored sound setting counts as on only when it equals 1.
		if (AssetLoader.getSoundOnOff() == 1) {
			isSoundOn = true;
		} else {
			isSoundOn = false;
		}

	}

	public void update(float delta) {
		switch (currentState) {
		case READY:
			updateReady(delta);
			break;
		case RUNNING:
			updateRunning(delta);
			break;
		case MENU:
			updateMenu(delta);
			break;
		case SCOREBOARD:
			// With Wi-Fi off the flag stays set and this check repeats every frame while in
			// SCOREBOARD.
			if (adsShareController != null && adsShareController.isWifiConnected() && showAdsBannerReady == 1) {
				adsShareController.showBannerAd();
				showAdsBannerReady = 0;
			}
			updateScoreBoard(delta);
			break;
		// GAMEOVER, INFO, the more-apps and sign-out screens and HIGHSCORE freeze the world; only
		// the renderer keeps drawing.
		default:
			break;
		}
	}
	
	private void updateReady(float delta) {
		scroller.updateReady(delta);
	}

	private void updateScoreBoard(float delta) {
		scoreBoard.update(delta);
		// GAMEOVER is reached only through this check, after the board has finished scrolling.
		if (scoreBoard.isScrolledTop()) {
			scoreBoard.stop();
			currentState = GameState.GAMEOVER;
		}
	}

	private void updateMenu(float delta) {

		scroller.updateMenu(delta);
		
	}

	public void updateRunning(float delta) {
		
		// Caps the step at 0.15 seconds, so a stalled 0.5-second frame moves objects only 0.15
		// seconds' worth.
		if (delta > .15f) {
			delta = .15f;
		}
	
		king.update(delta);
		scroller.update(delta);
		if (scroller.collides(king)) {
			scroller.stop();
			king.die();

			if (isSoundOn) {
				AssetLoader.soundDead.play();
			}

			currentState = GameState.SCOREBOARD;
			// Puts the board back at the same starting y used in the constructor, so each game
			// over begins its scroll from one place.
			scoreBoard.reset(midPointY * 2 + 10);
			scoreBoard.onRestart(midPointY * 2 + 10, -1000);

			// Strictly greater, so tying the best score does not count as a new high score.
			if (score > AssetLoader.getHighScore()) {
				AssetLoader.setHighScore(score);
				newHighScore = true;
			}
			
			if (adsShareController != null && adsShareController.getSignedInGPGS()) {
				adsShareController.submitScoreGPGS(score);
				adsShareController.unlockAchievementGPGS(score);
			}
			showAdsBannerReady = 1;

		}
	}

	public King getKing() {
		return king;
	}

	public int getMidPointY() {
		return midPointY;
	}

	public GameHandler getScroller() {
		return scroller;
	}

	public ScoreBoard getScoreBoard() {
		return scoreBoard;
	}

	public int getScore() {
		return score;
	}

	public void addScore(int increment) {
		score += increment;
	}

	public void start() {
		
		currentState = GameState.RUNNING;
		
	}

	/**
	 * Also fades in from black over one second, which needs setRenderer to have run.
	 */
	public void ready() {
		currentState = GameState.READY;
		renderer.prepareTransition(0, 0, 0, 1f);
	}

	public void restart() {
		// Only restart clears the score and new-best flag; restartMenu resets positions but keeps
		// the last score.
		score = 0;
		newHighScore = false;
		king.onRestart(midPointY * 2 - 325);
		scroller.onRestart();
		ready();
	}

	public void restartMenu() {
		king.onRestart(midPointY * 2 - 325);
		scroller.onRestart();
		
	}

	public void setCurrentStateMenu() {
		currentState = GameState.MENU;
		renderer.prepareTransition(0, 0, 0, 1f);
	}
	
	/**
	 * Same state change as setCurrentStateMenu but without the fade, so it does not touch the
	 * renderer.
	 */
	public void setCurrentStateMenuNoTransition() {
		
		currentState = GameState.MENU;
	}

	public void setCurrentStateInfo() {
		currentState = GameState.INFO;
	}

	public void setCurrentStateSignOutGoogle() {
		currentState = GameState.SIGNOUTGOOGLE;
	}
	
	public boolean isReady() {
		return currentState == GameState.READY;
	}
	
	public void setCurrentStateMoreApps1() {
		currentState = GameState.MOREAPPS1;
	}

	public void setCurrentStateMoreApps2() {
		currentState = GameState.MOREAPPS2;
	}
	
	public void setCurrentStateMoreApps3() {
		currentState = GameState.MOREAPPS3;
	}
	

	public boolean isGameOver() {
		return currentState == GameState.GAMEOVER;
	}

	public boolean isScoreBoard() {
		return currentState == GameState.SCOREBOARD;
	}

	public boolean isInfo() {
		return currentState == GameState.INFO;
	}

	public boolean isMoreApps1() {
		return currentState == GameState.MOREAPPS1;
	}

	public boolean isMoreApps2() {
		return currentState == GameState.MOREAPPS2;
	}
	
	public boolean isMoreApps3() {
		return currentState == GameState.MOREAPPS3;
	}

	
	public boolean isSignOutGoogle() {
		return currentState == GameState.SIGNOUTGOOGLE;
	}

	public boolean isHighScore() {
		return currentState == GameState.HIGHSCORE;
	}
	
	public boolean isMenu() {
		return currentState == GameState.MENU;
	}

	public boolean isRunning() {
		return currentState == GameState.RUNNING;
	}

	public void setRenderer(GameRenderer renderer) {
		this.renderer = renderer;
	}

	public AdsShareController getAds() {
		return adsShareController;
	}

	/**
	 * Updates both the in-memory flag checked before playing sounds and the stored setting read by
	 * the constructor.
	 */
	public void setSoundOn() {
		isSoundOn = true;
		AssetLoader.setSoundOn();
	}

	public void setSoundOff() {
		isSoundOn = false;
		AssetLoader.setSoundOff();
	}

	public boolean isSoundOn() {
		return isSoundOn;
	}

	public boolean isNewHighScore() {
		return newHighScore;
	}
}
