/*
 * Plays each feature end to end through GameHarness: the menu animation, shields and scoring, game
 * over and the stored best, retry and exit, sound, info, the store links and the more-apps pages.
 * Preferences are cleared before each test, and a second GameHarness acts as a relaunch that reads
 * the saved preferences.
 */
package com.pelrobex.dtk;

import static com.pelrobex.dtk.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import com.pelrobex.dtk.Helpers.AssetLoader;
import com.pelrobex.dtk.Helpers.InputHandler;
import com.pelrobex.dtk.gameobjects.GameHandler;
import com.pelrobex.dtk.gameobjects.Waves;
import com.pelrobex.dtk.gameworld.GameWorld;
import com.pelrobex.dtk.ui.SimpleButton;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Each feature of the game, played through DefendTheKingGame as the desktop launcher starts it. */
class GameTest {

	private GameHarness harness;
	private GameWorld world;

	@BeforeEach
	void launch() {
		GameHarness.clearPreferences();
		harness = new GameHarness();
		world = harness.world;
	}

	@Test
	void startShowsTheMenuWhereTheKingGuardsHimselfAndTheWavesScroll() {
		GameHandler scroller = world.getScroller();
		// Front and back waves of the left and right pairs; stripX holds the left edge of each
		// pair's strip, as in Waves.
		Waves[][] pairs = {{scroller.getFrontWaveLeft(), scroller.getBackWaveLeft()},
				{scroller.getFrontWaveRight(), scroller.getBackWaveRight()}};
		float[] stripX = {121, 480 + 135};
		float firstX = pairs[0][0].getX();
		Set<Integer> shields = new HashSet<Integer>();
		boolean arrowFlew = false;
		for (int frame = 0; frame < 10 * 60; frame++) {
			harness.frames(FRAME);
			shields.add(world.getKing().getShield());
			// On the menu, arrows still fly and the king turns his shield by himself, so both
			// sides, 2 and 4, appear while the score stays 0.
			arrowFlew |= scroller.getArrow1().isVisible() || scroller.getArrow5().isVisible();
			for (int side = 0; side < 2; side++) {
				Waves front = pairs[side][0], back = pairs[side][1];
				// each pair stays joined, and a wave that leaves its strip moves behind the other
				assertTrue(Math.abs(front.getX() - back.getTailX()) < 1 || Math.abs(back.getX() - front.getTailX()) < 1);
				// No wave drifts more than its width left of its strip edge: for the left strip at
				// 121 and a width w, x stays above 120 - w.
				assertTrue(Math.min(front.getX(), back.getX()) > stripX[side] - front.getWidth() - 1);
			}
		}
		assertTrue(world.isMenu());
		// After ten seconds any fade is over, so the overlay alpha is 0.
		assertEquals(0, harness.overlayAlpha());
		assertTrue(arrowFlew);
		assertEquals(Set.of(2, 4), shields);
		assertEquals(0, world.getScore());
		assertNotEquals(firstX, pairs[0][0].getX());
	}

	@Test
	void playRaisesTheShieldOnTheTappedSideAndScoresEachBlockedArrow() {
		int[] shieldSounds = new int[1];
		AssetLoader.soundShield = countingSound(shieldSounds);
		harness.tap(PLAY_X, PLAY_Y);
		assertTrue(world.isReady());
		// The tap that leaves Ready leaves the shield at 2. The next tap at x 600 sets 4, and a
		// tap at x 400 sets 2 again.
		harness.tap(600, 240);
		assertTrue(world.isRunning());
		assertEquals(2, world.getKing().getShield());
		harness.tap(600, 240);
		assertEquals(4, world.getKing().getShield());
		harness.tap(400, 240);
		assertEquals(2, world.getKing().getShield());

		assertTrue(harness.playUntil(true, () -> world.getScore() >= 3, 20));
		assertTrue(world.isRunning());
		// Each blocked arrow plays the shield sound once, so the number of plays equals the score.
		assertEquals(world.getScore(), shieldSounds[0]);
	}

	@Test
	void gameOverStoresAHigherScoreAsTheBestAcrossLaunches() {
		int[] deadSounds = new int[1];
		AssetLoader.soundDead = countingSound(deadSounds);
		harness.startRun();
		assertTrue(harness.playUntil(true, () -> world.getScore() >= 2, 20));
		int score = world.getScore();
		// Losing shows the scoreboard first, with one death sound, and game over follows within a
		// second.
		assertTrue(harness.playUntil(false, () -> !world.isRunning(), 5));
		assertTrue(world.isScoreBoard());
		assertEquals(1, deadSounds[0]);
		assertTrue(harness.framesUntil(world::isGameOver, 1));
		float boardY = world.getScoreBoard().getY();
		// A stopped board does not move even through a full second of update.
		world.getScoreBoard().update(1);
		assertEquals(boardY, world.getScoreBoard().getY()); // the stopped board stays put
		assertEquals(score, world.getScore());
		assertEquals(score, AssetLoader.getHighScore());
		assertTrue(world.isNewHighScore());

		// A new harness reads the preferences again, and nothing clears them here, so the best
		// score carries over.
		new GameHarness();
		assertEquals(score, AssetLoader.getHighScore());
	}

	@Test
	void retryStartsANewRunAndExitReturnsToTheMenu() {
		harness.startRun();
		harness.playUntil(true, () -> world.getScore() >= 1, 20);
		harness.playUntil(false, world::isGameOver, 5);
		harness.tap(PLAY_X, PLAY_Y);
		assertTrue(world.isReady());
		assertEquals(0, world.getScore());

		harness.tap(400, 240);
		assertTrue(harness.playUntil(false, world::isGameOver, 5));
		harness.tap(EXIT_X, BOTTOM_ROW_Y);
		assertTrue(world.isMenu());
	}

	@Test
	void exitOnTheMenuShowsTheExitInterstitialThenQuits() {
		harness.tap(EXIT_X, BOTTOM_ROW_Y);
		// The order is checked: Wi-Fi, then the exit interstitial, whose callback runs at once and
		// quits.
		assertEquals(List.of("isWifiConnected: connected", "showInterstitialAdExit", "exit"), harness.events);
	}

	@Test
	void soundButtonMutesAndShowsTheMutedLookAcrossLaunches() {
		harness.tap(SOUND_X, BOTTOM_ROW_Y);
		assertFalse(world.isSoundOn());

		harness = new GameHarness();
		world = harness.world;
		SimpleButton soundButton = ((InputHandler) harness.input()).getMenuButtons().get(7);
		assertFalse(world.isSoundOn());
		assertSame(AssetLoader.soundButtonOff, drawnRegion(soundButton));

		harness.tap(SOUND_X, BOTTOM_ROW_Y);
		assertTrue(world.isSoundOn());
		assertSame(AssetLoader.soundButtonOn, drawnRegion(soundButton));
	}

	@Test
	void infoButtonShowsTheInfoUntilATap() {
		harness.tap(INFO_X, BOTTOM_ROW_Y);
		assertTrue(world.isInfo());
		harness.frames(FRAME);
		harness.tap(100, 300);
		assertTrue(world.isMenu());
	}

	@Test
	void rateAndMoreAppsOpenTheStore() {
		harness.tap(RATE_X, BOTTOM_ROW_Y);
		harness.tap(MORE_APPS_X, BOTTOM_ROW_Y);
		// Rate opens the game's store page and more apps the publisher search, in tap order.
		assertEquals(List.of("market://details?id=com.example.defendtheking.android",
				"market://search?q=pub:ExampleDev"), harness.openedAddresses);
	}

	@Test
	void moreAppsPagesGoRoundOpenTheirAppsAndClose() {
		// Enters page 1 directly. On each page, taps at x 300, y 160 and y 300 or 310 open apps; x
		// 720, y 410 goes forward; x 70, y 410 goes back; x 720, y 110 returns to the menu.
		world.setCurrentStateMoreApps1();
		harness.frames(FRAME);
		harness.tap(300, 160);
		harness.tap(300, 300);
		harness.tap(720, 410);
		assertTrue(world.isMoreApps2());
		harness.tap(300, 160);
		harness.tap(300, 310);
		harness.tap(720, 410);
		assertTrue(world.isMoreApps3());
		harness.tap(300, 160);
		harness.tap(720, 410);
		// Going forward from page 3 wraps to page 1, and going back from page 1 wraps to page 3.
		assertTrue(world.isMoreApps1());
		harness.tap(70, 410);
		assertTrue(world.isMoreApps3());
		harness.tap(70, 410);
		assertTrue(world.isMoreApps2());
		harness.tap(70, 410);
		assertTrue(world.isMoreApps1());
		harness.tap(720, 110);
		assertTrue(world.isMenu());
		// Five addresses in tap order: two from page 1, two from page 2 and one from page 3.
		assertEquals(List.of("https://play.google.com/store/apps/details?id=com.example.protecttheking.android",
				"https://play.google.com/store/apps/details?id=com.example.calculator",
				"https://play.google.com/store/apps/details?id=com.example.calculatormdgdark",
				"https://play.google.com/store/apps/details?id=com.example.calculatormdwdark",
				"https://play.google.com/store/apps/details?id=com.example.calculatormdlight"), harness.openedAddresses);
	}
}
