/*
 * Taps the menu, info and game over buttons through GameHarness and counts the exact messages that
 * StandInAdsShareController logs into harness.events. Preferences are cleared before each test, so
 * the best score and the retry count start at zero.
 */
package com.pelrobex.dtk;

import static com.pelrobex.dtk.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import com.pelrobex.dtk.gameworld.GameWorld;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.Collections;

/** Share, Google Play Games and ads, reached through the stand-in that DesktopLauncher hands in. */
class AdsShareTest {

	private GameHarness harness;
	private GameWorld world;

	@BeforeEach
	void launch() {
		GameHarness.clearPreferences();
		harness = new GameHarness();
		world = harness.world;
	}

	/**
	 * Only whole messages match, so a message that carries a score must be built with that score.
	 */
	private int count(String event) {
		return Collections.frequency(harness.events, event);
	}

	/** Plays a run that blocks the given number of arrows, then lets one through. */
	private void playToGameOver(int blocks) {
		// Taps "Ready?", so the caller must already have pressed Play. The harness blocks arrows
		// until the score reaches blocks, then taps away from the next arrow so that it reaches
		// the king.
		harness.tap(400, 240);
		assertTrue(harness.playUntil(true, () -> world.getScore() >= blocks, 20));
		assertTrue(harness.playUntil(false, world::isGameOver, 5));
	}

	@Test
	void shareOnTheMenuOpensTheShareSheet() {
		harness.tap(SHARE_X, BOTTOM_ROW_Y);
		assertEquals(1, count("shareButton"));
	}

	@Test
	void leaderboardAndAchievementsOpenFromTheMenuAndTheGameOverScreen() {
		harness.tap(LEADERBOARD_X, BOTTOM_ROW_Y);
		harness.tap(ACHIEVEMENTS_X, BOTTOM_ROW_Y);
		harness.tap(PLAY_X, PLAY_Y);
		playToGameOver(2);
		int score = world.getScore();
		harness.tap(LEADERBOARD_X, BOTTOM_ROW_Y);
		harness.tap(ACHIEVEMENTS_X, BOTTOM_ROW_Y);
		// The menu taps report a best of 0, since nothing has been submitted yet; the taps after
		// game over report the score of this run.
		assertEquals(1, count("getLeaderboardGPGS: best score 0"));
		assertEquals(1, count("getAchievementsGPGS: best score 0"));
		assertEquals(1, count("getLeaderboardGPGS: best score " + score));
		assertEquals(1, count("getAchievementsGPGS: best score " + score));
	}

	@Test
	void theInfoScreensGoogleButtonSignsOutAndBackIn() {
		harness.tap(INFO_X, BOTTOM_ROW_Y);
		harness.tap(400, 347);
		assertTrue(world.isSignOutGoogle());
		harness.frames(FRAME);
		harness.tap(500, 340); // "No"
		assertTrue(world.isMenu());
		assertEquals(0, count("logoutGPGS: signed out"));

		harness.tap(INFO_X, BOTTOM_ROW_Y);
		harness.tap(400, 347);
		harness.tap(285, 340); // "Yes"
		assertTrue(world.isMenu());
		assertEquals(1, count("logoutGPGS: signed out"));

		// Once signed out, the same Yes signs back in, so this third round logs a login instead of
		// a second logout.
		harness.tap(INFO_X, BOTTOM_ROW_Y);
		harness.tap(400, 347);
		assertTrue(world.isSignOutGoogle());
		harness.tap(285, 340);
		assertTrue(world.isMenu());
		assertEquals(1, count("loginGPGS: signed in"));
	}

	@Test
	void gameOverSubmitsTheScoreAndShowsTheBannerOnceUntilTheNextRun() {
		harness.tap(PLAY_X, PLAY_Y);
		assertEquals(1, count("hideBannerAd: banner hidden"));
		playToGameOver(2);
		int score = world.getScore();
		// Steps one second, which is 60 frames, before the calls are counted.
		harness.frames(1);
		assertEquals(1, count("submitScoreGPGS(" + score + ")"));
		assertEquals(1, count("unlockAchievementGPGS(" + score + ")"));
		assertEquals(1, count("showBannerAd: banner shown"));

		harness.tap(PLAY_X, PLAY_Y); // Retry
		assertEquals(2, count("hideBannerAd: banner hidden"));

		playToGameOver(0);
		harness.tap(EXIT_X, BOTTOM_ROW_Y);
		// Signs out before this run, so a signed-out game over must submit no score.
		harness.events.clear();
		harness.tap(INFO_X, BOTTOM_ROW_Y);
		harness.tap(400, 347);
		harness.tap(285, 340);
		harness.tap(PLAY_X, PLAY_Y);
		playToGameOver(1);
		assertFalse(harness.events.stream().anyMatch(event -> event.startsWith("submitScoreGPGS")));
	}

	@Test
	void everyFifthRetryShowsAnInterstitial() {
		harness.tap(PLAY_X, PLAY_Y);
		playToGameOver(0);
		for (int retry = 1; retry <= 10; retry++) {
			harness.tap(PLAY_X, PLAY_Y);
			// Integer division gives the expected count: retries 1 to 4 expect 0, retries 5 to 9
			// expect 1, and retry 10 expects 2.
			assertEquals(retry / 5, count("showInterstitialAd"));
			playToGameOver(0);
		}
	}
}
