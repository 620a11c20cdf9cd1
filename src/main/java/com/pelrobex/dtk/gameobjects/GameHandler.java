/*
 * Drives the arrows and the wave strips for the menu, ready and running states, using the game
 * world for the king, the score and the sound flag. Each running frame it counts time toward a
 * randomised spawn interval and launches a random hidden arrow when one is due. It then advances
 * every arrow; for each arrow flagged for reset, it awards a point if collides marked it blocked
 * and relaunches it at a speed tier chosen from the score. The four waves scroll in left and right
 * pairs, and each wave restarts at its partner's tail when it scrolls off.
 */
package com.pelrobex.dtk.gameobjects;

import com.pelrobex.dtk.Helpers.AssetLoader;
import com.pelrobex.dtk.gameworld.GameWorld;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Spawns four arrows on random timers and scrolls two leapfrogging wave pairs. The menu uses
 * a fixed timer and base speeds.
 */
public class GameHandler {

	/**
	 * Source of the king, the score and the sound setting; blocked arrows score through it.
	 */
	private GameWorld gameWorld;

	/**
	 * Reused scratch list of free arrow slots, rebuilt on every setNextArrow call.
	 */
	private List<Integer> freeArrows;

	/**
	 * r picks which free arrow launches; rnd draws the next running-state spawn interval.
	 */
	private Random r;
	private Random rnd;
	private int nextArrow;

	private float runTimeMenu = 0.0f;
	private float runTimeRunning = 0.0f;
	/**
	 * Seconds until the next running-state spawn; starts at 0.5 and is redrawn after each spawn.
	 */
	private float rndNext = 0.5f;
	private int currentScore;
	/**
	 * Arrow heights come from this as midPoint * 2 - 97 * 2 - 1; for example, 240 gives 285.
	 */
	private float midPoint;

	//Speedcontrol for new Arrows
	private static float speedNewArrows_1 = 0.6f;
	/**
	 * These are static and non-final, so every GameHandler shares them.
	 */
	private static float speedNewArrows_2 = 0.5f;
	private static float speedNewArrows_3 = 0.4f;
	private static float speedNewArrows_4 = 0.35f;
	/**
	 * Cap on the random spawn interval for the current difficulty band; a smaller cap launches
	 * arrows more often.
	 */
	private float speedNewArrows;
	
	// SCROLL SPEED X
	public static final int SCROLL_SPEED_LEFT = 250;
	/**
	 * Running-state relaunch speeds per score tier; the menu and restarts always use the base
	 * values.
	 */
	public static final int SCROLL_SPEED_LEFT_2 = 270;
	public static final int SCROLL_SPEED_LEFT_3 = 280;
	public static final int SCROLL_SPEED_LEFT_4 = 290;
	public static final int SCROLL_SPEED_RIGHT = -250;
	public static final int SCROLL_SPEED_RIGHT_2 = -270;
	public static final int SCROLL_SPEED_RIGHT_3 = -280;
	public static final int SCROLL_SPEED_RIGHT_4 = -290;
	public static final int SCROLL_SPEED_Y = -48;
	public static final int SCROLL_SPEED_Y_2 = -50;
	public static final int SCROLL_SPEED_Y_3 = -52;
	public static final int SCROLL_SPEED_Y_4 = -52;
	

	// All arrows
	private Arrows arrow1;
	private Arrows arrow3;
	private Arrows arrow5;
	private Arrows arrow7;

	// All Waves
	private Waves frontWaveRight;
	private Waves backWaveRight;
	private Waves frontWaveLeft;
	private Waves backWaveLeft;

	public GameHandler(GameWorld gameWorld, float yPos) {
		this.gameWorld = gameWorld;
		midPoint = yPos;

		r = new Random();
		rnd = new Random();

		freeArrows = new ArrayList<Integer>();

		speedNewArrows = speedNewArrows_1;
		
		// Arrows 1 and 3 fly in from the left, 5 and 7 from the right
		arrow1 = new Arrows(100, midPoint * 2 - 97 * 2 - 1, 62, 20, SCROLL_SPEED_LEFT, 0, 2);
		arrow3 = new Arrows(100, midPoint * 2 - 97 * 2 - 1, 62, 20, SCROLL_SPEED_LEFT, 0, 2);
		// Bows 2 and 4 are the only values Arrows.collides tests, so all four arrows can be
		// blocked or can hit.
		arrow5 = new Arrows(640, midPoint * 2 - 97 * 2 - 1, 62, 20, SCROLL_SPEED_RIGHT, 0, 4);
		arrow7 = new Arrows(640, midPoint * 2 - 97 * 2 - 1, 62, 20, SCROLL_SPEED_RIGHT, 0, 4);

		frontWaveRight = new Waves(Waves.RIGHT_STRIP_X, midPoint * 2 - 97, 90, 8, -29);
		// The back wave starts at the front wave's tail, so the front one must be built first; the
		// left pair repeats this.
		backWaveRight = new Waves(frontWaveRight.getTailX(), midPoint * 2 - 97, 90, 8, -29);

		frontWaveLeft = new Waves(Waves.LEFT_STRIP_X, midPoint * 2 - 97, 90, 8, -29);
		backWaveLeft = new Waves(frontWaveLeft.getTailX(), midPoint * 2 - 97, 90, 8, -29);
	}

	public void setNextArrow() {
		// Slots 1 to 4 stand for arrow1, arrow3, arrow5 and arrow7. With no hidden arrow, nothing
		// launches. Otherwise one free slot is picked uniformly: with slots [2, 4] free,
		// nextInt(2) returning 1 launches arrow7.
		freeArrows.clear();
		if (!arrow1.isVisible()) {
			freeArrows.add(1);
		}
		if (!arrow3.isVisible()) {
			freeArrows.add(2);
		}
		if (!arrow5.isVisible()) {
			freeArrows.add(3);
		}
		if (!arrow7.isVisible()) {
			freeArrows.add(4);
		}

		if (freeArrows.size() > 0) {
			if (freeArrows.size() == 1) {
				// A single free slot needs no random draw.
				nextArrow = 0;
			} else {
				nextArrow = r.nextInt(freeArrows.size());
			}

			if (freeArrows.get(nextArrow) == 1) {
				arrow1.setVisibleTrue();
			}
			if (freeArrows.get(nextArrow) == 2) {
				arrow3.setVisibleTrue();
			}
			if (freeArrows.get(nextArrow) == 3) {
				arrow5.setVisibleTrue();
			}
			if (freeArrows.get(nextArrow) == 4) {
				arrow7.setVisibleTrue();
			}
		}
	}

	/**
	 * Only the waves move in this state; the arrows keep their positions.
	 */
	public void updateReady(float delta) {

		frontWaveLeft.update(delta, 1);
		backWaveLeft.update(delta, 1);
		frontWaveRight.update(delta, 2);
		backWaveRight.update(delta, 2);

		// else-if restarts at most one wave of each pair per frame, so each reset reads the tail
		// of a partner that was not itself moved this frame.
		if (frontWaveLeft.isScrolledLeft()) {
			frontWaveLeft.reset(backWaveLeft.getTailX());

		} else if (backWaveLeft.isScrolledLeft()) {
			backWaveLeft.reset(frontWaveLeft.getTailX());

		}

		if (frontWaveRight.isScrolledLeft()) {
			frontWaveRight.reset(backWaveRight.getTailX());

		} else if (backWaveRight.isScrolledLeft()) {
			backWaveRight.reset(frontWaveRight.getTailX());

		}

	}

	/**
	 * Reaching the king's zone only swings his shield through Arrows.updateMenu; no collisions or
	 * points are checked here.
	 */
	public void updateMenu(float delta) {

		runTimeMenu += delta;
		if (runTimeMenu > 0.5f) {

			setNextArrow();
			// Zeroing instead of subtracting 0.5 drops the overshoot, so launches come slightly
			// more than 0.5 s apart.
			runTimeMenu = 0;
		}
		arrow1.updateMenu(delta, midPoint, gameWorld.getKing());
		if (arrow1.needsReset()) {
			arrow1.reset(100, midPoint * 2 - 97 * 2 - 1, SCROLL_SPEED_LEFT, 0);
		}
		arrow3.updateMenu(delta, midPoint * 2 - 97 * 2 - 1, gameWorld.getKing());
		if (arrow3.needsReset()) {
			arrow3.reset(100, midPoint * 2 - 97 * 2 - 1, SCROLL_SPEED_LEFT, 0);
		}
		arrow5.updateMenu(delta, midPoint, gameWorld.getKing());
		if (arrow5.needsReset()) {
			arrow5.reset(640, midPoint * 2 - 97 * 2 - 1, SCROLL_SPEED_RIGHT, 0);
		}
		arrow7.updateMenu(delta, midPoint * 2 - 97 * 2 - 1, gameWorld.getKing());
		if (arrow7.needsReset()) {
			arrow7.reset(640, midPoint * 2 - 97 * 2 - 1, SCROLL_SPEED_RIGHT, 0);
		}

		frontWaveLeft.update(delta, 1);
		backWaveLeft.update(delta, 1);
		frontWaveRight.update(delta, 2);
		backWaveRight.update(delta, 2);

		if (frontWaveLeft.isScrolledLeft()) {
			frontWaveLeft.reset(backWaveLeft.getTailX());

		} else if (backWaveLeft.isScrolledLeft()) {
			backWaveLeft.reset(frontWaveLeft.getTailX());

		}

		if (frontWaveRight.isScrolledLeft()) {
			frontWaveRight.reset(backWaveRight.getTailX());

		} else if (backWaveRight.isScrolledLeft()) {
			backWaveRight.reset(frontWaveRight.getTailX());

		}
	}

	public void update(float delta) {

		runTimeRunning += delta;

		if (runTimeRunning > rndNext) {
			setNextArrow();
			runTimeRunning = 0;
			// nextFloat lies in [0, 1), so the raw interval runs from 0.1 to just under 1.1 s
			// before the cap below.
			rndNext = rnd.nextFloat() + 0.1f;
			// The band uses the score at spawn time; a negative score matches no band and keeps
			// the previous cap.
			currentScore = gameWorld.getScore();
			//Set difficulty
			if (currentScore >= 0 && currentScore <= 20) {
				// easy
				speedNewArrows = speedNewArrows_1;
			} else if (currentScore >= 21 && currentScore <= 40) {
				// medium
				speedNewArrows = speedNewArrows_2;
			} else if (currentScore >= 41 && currentScore <= 60) {
				// difficult
				speedNewArrows = speedNewArrows_3;
			} else if (currentScore >= 61) {
				// hard
				speedNewArrows = speedNewArrows_4;
			}

			// Example: score 25 gives cap 0.5; a draw of 0.83 becomes 0.93 and is cut to 0.5,
			// while a draw of 0.2 becomes 0.3 and stays.
			if (rndNext > speedNewArrows)

			{
				rndNext = speedNewArrows;
			}

		}
		// Read once before the four arrows, so a point added by an earlier arrow this frame does
		// not move later arrows into a faster tier until the next frame.
		currentScore = gameWorld.getScore();
		arrow1.update(delta, midPoint);
		if (arrow1.needsReset()) {
			// Only arrows that collides marked as blocked earn a point and the shield sound;
			// unblocked arrows that fly off just relaunch.
			if (arrow1.isScored()) {
				addScore(1);
				if (gameWorld.isSoundOn()) {
					AssetLoader.soundShield.play();
				}
			}

			// Relaunch tiers: 0 to 30 gives 250, 31 to 60 gives 270, 61 to 100 gives 280, and
			// above 100 gives 290.
			if (currentScore >= 0 && currentScore <= 30) {
				arrow1.reset(100, midPoint * 2 - 97 * 2 - 1, SCROLL_SPEED_LEFT, 0);
			} else if (currentScore > 30 && currentScore <= 60) {
				arrow1.reset(100, midPoint * 2 - 97 * 2 - 1, SCROLL_SPEED_LEFT_2, 0);
			} else if (currentScore > 60 && currentScore <= 100) {
				arrow1.reset(100, midPoint * 2 - 97 * 2 - 1, SCROLL_SPEED_LEFT_3, 0);
			} else if (currentScore > 100) {
				arrow1.reset(100, midPoint * 2 - 97 * 2 - 1, SCROLL_SPEED_LEFT_4, 0);
			}
		}
		arrow3.update(delta, midPoint * 2 - 97 * 2 - 1);
		if (arrow3.needsReset()) {
			if (arrow3.isScored()) {
				addScore(1);
				if (gameWorld.isSoundOn()) {
					AssetLoader.soundShield.play();
				}
			}

			if (currentScore >= 0 && currentScore <= 30) {
				arrow3.reset(100, midPoint * 2 - 97 * 2 - 1, SCROLL_SPEED_LEFT, 0);
			} else if (currentScore > 30 && currentScore <= 60) {
				arrow3.reset(100, midPoint * 2 - 97 * 2 - 1, SCROLL_SPEED_LEFT_2, 0);
			} else if (currentScore > 60 && currentScore <= 100) {
				arrow3.reset(100, midPoint * 2 - 97 * 2 - 1, SCROLL_SPEED_LEFT_3, 0);
			} else if (currentScore > 100) {
				arrow3.reset(100, midPoint * 2 - 97 * 2 - 1, SCROLL_SPEED_LEFT_4, 0);
			}
		}
		arrow5.update(delta, midPoint);
		if (arrow5.needsReset()) {
			if (arrow5.isScored()) {
				addScore(1);
				if (gameWorld.isSoundOn()) {
					AssetLoader.soundShield.play();
				}
			}

			// Right-side arrows use the negative speeds of the same tiers, starting from x 640.
			if (currentScore >= 0 && currentScore <= 30) {
				arrow5.reset(640, midPoint * 2 - 97 * 2 - 1, SCROLL_SPEED_RIGHT, 0);
			} else if (currentScore > 30 && currentScore <= 60) {
				arrow5.reset(640, midPoint * 2 - 97 * 2 - 1, SCROLL_SPEED_RIGHT_2, 0);
			} else if (currentScore > 60 && currentScore <= 100) {
				arrow5.reset(640, midPoint * 2 - 97 * 2 - 1, SCROLL_SPEED_RIGHT_3, 0);
			} else if (currentScore > 100) {
				arrow5.reset(640, midPoint * 2 - 97 * 2 - 1, SCROLL_SPEED_RIGHT_4, 0);
			}

		}
		arrow7.update(delta, midPoint * 2 - 97 * 2 - 1);
		if (arrow7.needsReset()) {
			if (arrow7.isScored()) {
				addScore(1);
				if (gameWorld.isSoundOn()) {
					AssetLoader.soundShield.play();
				}
			}

			if (currentScore >= 0 && currentScore <= 30) {
				arrow7.reset(640, midPoint * 2 - 97 * 2 - 1, SCROLL_SPEED_RIGHT, 0);
			} else if (currentScore > 30 && currentScore <= 60) {
				arrow7.reset(640, midPoint * 2 - 97 * 2 - 1, SCROLL_SPEED_RIGHT_2, 0);
			} else if (currentScore > 60 && currentScore <= 100) {
				arrow7.reset(640, midPoint * 2 - 97 * 2 - 1, SCROLL_SPEED_RIGHT_3, 0);
			} else if (currentScore > 100) {
				arrow7.reset(640, midPoint * 2 - 97 * 2 - 1, SCROLL_SPEED_RIGHT_4, 0);
			}
		}

		// The waves keep scrolling every running frame with the same leapfrog as the menu.
		frontWaveLeft.update(delta, 1);
		backWaveLeft.update(delta, 1);
		frontWaveRight.update(delta, 2);
		backWaveRight.update(delta, 2);

		if (frontWaveLeft.isScrolledLeft()) {
			frontWaveLeft.reset(backWaveLeft.getTailX());

		} else if (backWaveLeft.isScrolledLeft()) {
			backWaveLeft.reset(frontWaveLeft.getTailX());

		}

		if (frontWaveRight.isScrolledLeft()) {
			frontWaveRight.reset(backWaveRight.getTailX());

		} else if (backWaveRight.isScrolledLeft()) {
			backWaveRight.reset(frontWaveRight.getTailX());

		}

	}

	/**
	 * Zeroes every arrow and wave velocity; timers, visibility and flags are left as they are.
	 */
	public void stop() {
		arrow1.stop();
		arrow3.stop();
		arrow5.stop();
		arrow7.stop();

		frontWaveLeft.stop();
		backWaveLeft.stop();
		frontWaveRight.stop();
		backWaveRight.stop();

	}

	public boolean collides(King king) {
		// The OR short-circuits: once one arrow reports a hit, the later arrows are not tested in
		// this call, so their block marking waits for a later call.
		return (arrow1.collides(king) || arrow3.collides(king) || arrow5.collides(king) || arrow7.collides(king));
	}

	private void addScore(int increment) {
		gameWorld.addScore(increment);
	}

	public Arrows getArrow1() {
		return arrow1;
	}

	public Arrows getArrow3() {
		return arrow3;
	}

	public Arrows getArrow5() {
		return arrow5;
	}

	public Arrows getArrow7() {
		return arrow7;
	}

	/* Getter for all Waves */

	public Waves getFrontWaveRight() {
		return frontWaveRight;
	}

	public Waves getBackWaveRight() {
		return backWaveRight;
	}

	public Waves getFrontWaveLeft() {
		return frontWaveLeft;
	}

	public Waves getBackWaveLeft() {
		return backWaveLeft;
	}

	/**
	 * Front waves restart first, because each back wave is placed at its front wave's new tail.
	 */
	public void onRestartWaves() {
		frontWaveLeft.onRestart(Waves.LEFT_STRIP_X, -29);
		backWaveLeft.onRestart(frontWaveLeft.getTailX(), -29);
		frontWaveRight.onRestart(Waves.RIGHT_STRIP_X, -29);
		backWaveRight.onRestart(frontWaveRight.getTailX(), -29);
	}

	/**
	 * Puts every arrow back at its base-speed spawn point, hidden and unscored, then rebuilds the
	 * wave pairs; the spawn timers and the difficulty cap are not reset here.
	 */
	public void onRestart() {
		arrow1.onRestart(100, midPoint * 2 - 97 * 2 - 1, SCROLL_SPEED_LEFT, 0);
		arrow3.onRestart(100, midPoint * 2 - 97 * 2 - 1, SCROLL_SPEED_LEFT, 0);
		arrow5.onRestart(640, midPoint * 2 - 97 * 2 - 1, SCROLL_SPEED_RIGHT, 0);
		arrow7.onRestart(640, midPoint * 2 - 97 * 2 - 1, SCROLL_SPEED_RIGHT, 0);

		onRestartWaves();
	}

}
