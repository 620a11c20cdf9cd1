/*
 * Checks the arrow speed for a score tier, that a lower score leaves the stored best unchanged,
 * that muting silences every counted sound, and that a press released outside its button does
 * nothing. Preferences are cleared before each test.
 */
package com.pelrobex.dtk;

import static com.pelrobex.dtk.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import com.pelrobex.dtk.Helpers.AssetLoader;
import com.pelrobex.dtk.Helpers.InputHandler;
import com.pelrobex.dtk.gameobjects.Arrows;
import com.pelrobex.dtk.gameobjects.GameHandler;
import com.pelrobex.dtk.gameworld.GameWorld;
import com.pelrobex.dtk.ui.SimpleButton;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.HashSet;
import java.util.Set;

/** The rules that the game rests on: speed tiers, the best score, sound and button releases. */
class GameRulesTest {

	private GameHarness harness;
	private GameWorld world;

	@BeforeEach
	void launch() {
		GameHarness.clearPreferences();
		harness = new GameHarness();
		world = harness.world;
	}

	@Test
	void arrowsRelaunchAtTheSpeedOfTheScoreTier() {
		harness.startRun();
		// Adding 61 after the start puts the score in the tier from 61 to 100, whose arrows
		// relaunch at 280.
		world.addScore(61);
		GameHandler scroller = world.getScroller();
		Arrows[] arrows = {scroller.getArrow1(), scroller.getArrow3(), scroller.getArrow5(), scroller.getArrow7()};
		Set<Integer> speeds = new HashSet<Integer>();
		for (int frame = 0; frame < 8 * 60; frame++) {
			float[] before = new float[4];
			for (int i = 0; i < 4; i++) before[i] = arrows[i].getX();
			// the handler alone: arrows fly past the king and are relaunched at the line x 400
			scroller.update(FRAME);
			for (int i = 0; i < 4; i++) {
				if (arrows[i].isVisible() && !arrows[i].needsReset()) {
					// The speed is the move in one frame divided by FRAME; a move of about 4.67
					// units rounds to 280. Arrows that need a reset are skipped so that the jump
					// back to the launch line is not counted.
					speeds.add(Math.round(Math.abs(arrows[i].getX() - before[i]) / FRAME));
				}
			}
		}
		// 250 only for the arrows launched at the start of the run, 280 from a score of 61 to 100
		assertEquals(Set.of(250, 280), speeds);
	}

	@Test
	void aLowerScoreLeavesTheBestAsItWas() {
		// With a best of 5 stored, the run taps away from each arrow, so it ends below that best.
		AssetLoader.setHighScore(5);
		harness.startRun();
		assertTrue(harness.playUntil(false, world::isGameOver, 5));
		assertEquals(5, AssetLoader.getHighScore());
		assertFalse(world.isNewHighScore());
	}

	@Test
	void whileMutedTheGamePlaysNoSound() {
		int[] plays = new int[1];
		harness.tap(SOUND_X, BOTTOM_ROW_Y);
		// The sounds are replaced after muting, so any play during the run would be counted.
		AssetLoader.soundShield = AssetLoader.soundDead = AssetLoader.soundKing = countingSound(plays);
		harness.startRun();
		assertTrue(harness.playUntil(true, () -> world.getScore() >= 2, 20));
		assertTrue(harness.playUntil(false, world::isGameOver, 5));
		assertEquals(0, plays[0]);
	}

	@Test
	void aPressReleasedOutsideItsButtonDoesNothing() {
		// Index 7 of the menu buttons is the sound button.
		SimpleButton soundButton = ((InputHandler) harness.input()).getMenuButtons().get(7);
		harness.input().touchDown(PLAY_X, PLAY_Y, 0, 0);
		harness.input().touchUp(200, 200, 0, 0);
		assertTrue(world.isMenu());

		harness.input().touchDown(SOUND_X, BOTTOM_ROW_Y, 0, 0);
		// While it is held, the sound button draws its down region, which is the muted look; a
		// release outside restores the on look without muting.
		assertSame(AssetLoader.soundButtonOff, drawnRegion(soundButton));
		harness.input().touchUp(200, 200, 0, 0);
		assertTrue(world.isSoundOn());
		assertSame(AssetLoader.soundButtonOn, drawnRegion(soundButton));

		harness.tap(SOUND_X, BOTTOM_ROW_Y);
		// Once muted, a press released outside keeps the muted look, because setPressed holds the
		// button down.
		harness.input().touchDown(SOUND_X, BOTTOM_ROW_Y, 0, 0);
		harness.input().touchUp(200, 200, 0, 0);
		assertFalse(world.isSoundOn());
		assertSame(AssetLoader.soundButtonOff, drawnRegion(soundButton));
	}
}
