/*
 * Models one arrow that moves only while visible, advancing by velocity times delta each frame.
 * Bows 1 and 2 get the checks for arrows coming from the left: they are retired once the tail
 * passes x 400. Bows 3 and 4 get the checks for arrows from the right: they are retired once x
 * drops below 400. A spawner calls setVisibleTrue, then each frame calls update or updateMenu and
 * collides. It reads needsReset and isScored before calling reset, which hides the arrow and
 * clears both flags.
 */
package com.pelrobex.dtk.gameobjects;

import com.badlogic.gdx.math.Vector2;

public class Arrows {

	private Vector2 position;
	private Vector2 velocity;

	private int width;
	private int height;
	private boolean needsReset;
	private boolean isVisible;
	/**
	 * Set only when collides sees the arrow blocked; the spawner reads it before reset clears it.
	 */
	private boolean isScored = false;
	/**
	 * Side code: 1 or 2 take the left-side checks, 3 or 4 the right-side ones; any other value
	 * never sets needsReset.
	 */
	private int bow;

	public Arrows(float x, float y, int width, int height, float scrollSpeedX, float scrollSpeedY, int bow) {
		position = new Vector2(x, y);
		velocity = new Vector2(scrollSpeedX, scrollSpeedY);

		this.width = width;
		this.height = height;
		this.bow = bow;
		needsReset = false;
		// Starts hidden, so the arrow does not move until setVisibleTrue is called.
		isVisible = false;
	}

	/**
	 * On the menu an arrow that reaches the king's shield zone only moves his shield to
	 * that side (silently) and resets. It is never a hit and never scores.
	 */
	public void updateMenu(float delta, float yPos, King king) {

		if (isVisible) {
			// cpy keeps the stored velocity unscaled; scaling it in place would shrink the speed
			// on every frame.
			position.add(velocity.cpy().scl(delta));

			if (bow == 1 || bow == 2) {
				// Left shield zone: the tail lies between king x + 1 and king x + 8 inclusive.
				if (position.x + width >= king.getX() + 1 && position.x + width <= king.getX() + 8) {
					king.shield2(false);
					needsReset = true;
				}
			} else if (bow == 3 || bow == 4) {
				// Mirror zone: the head lies within 8 units past the king's right edge.
				if (position.x >= king.getX() + king.getWidth() && position.x <= king.getX() + king.getWidth() + 8) {
					king.shield4(false);
					needsReset = true;
				}
			}

			// Example with width 62 starting at x 100 at 250 per second: the tail passes 400 once
			// x exceeds 338, about 0.95 s after launch.
			if (bow == 1 || bow == 2) {
				if (position.x + width > 400)
					needsReset = true;
			} else if (bow == 3 || bow == 4) {
				// Starting at x 640 at -250 per second, x drops below 400 after 0.96 s.
				if (position.x < 400)
					needsReset = true;
			}
		}
	}

	/**
	 * Same movement and retirement as updateMenu, minus the shield zone; blocking is decided
	 * separately in collides.
	 */
	public void update(float delta, float yPos) {

		if (isVisible) {
			position.add(velocity.cpy().scl(delta));

			if (bow == 1 || bow == 2) {
				if (position.x + width > 400)
					needsReset = true;
			} else if (bow == 3 || bow == 4) {
				if (position.x < 400)
					needsReset = true;
			}
		}
	}

	/**
	 * Puts the arrow back at a spawn point with a new speed, hidden, with both flags cleared;
	 * setVisibleTrue is needed before it moves again.
	 */
	public void reset(float newX, float newY, float scrollSpeedX, float scrollSpeedY) {
		velocity.x = scrollSpeedX;
		velocity.y = scrollSpeedY;
		position.x = newX;
		position.y = newY;
		needsReset = false;
		isVisible = false;
		isScored = false;

	}

	/**
	 * Zeroes velocity only; visibility and flags are kept, so a stopped arrow stays where it is.
	 */
	public void stop() {
		velocity.x = 0;
		velocity.y = 0;
	}

	// A blocked arrow is scored and does not count as a hit
	public boolean collides(King king) {
		// Only bows 2 and 4 are tested. A hit is reported when the shield is on the other side and
		// the tail reaches king x + 9, or the head reaches one unit inside the king's right edge.
		if (bow == 2) {
			if (king.getShield() == 2) {
				if (position.x + width >= king.getX() + 1 && position.x + width <= king.getX() + 8) {
					needsReset = true;
					isVisible = false;
					isScored = true;
				}
			} else if (position.x + width >= king.getX() + 9) {
				return true;
			}
		} else if (bow == 4) {
			if (king.getShield() == 4) {
				if (position.x >= king.getX() + king.getWidth() && position.x <= king.getX() + king.getWidth() + 8) {
					needsReset = true;
					isVisible = false;
					isScored = true;
				}
			} else if (position.x <= king.getX() + king.getWidth() - 1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Delegates to reset for position, hidden state and flag clearing.
	 */
	public void onRestart(float x, float y, float scrollSpeedX, float scrollSpeedY) {
		velocity.x = scrollSpeedX;
		velocity.y = scrollSpeedY;
		reset(x, y, scrollSpeedX, scrollSpeedY);
	}

	public float getX() {
		return position.x;
	}

	public float getY() {
		return position.y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public boolean needsReset() {
		return needsReset;
	}

	/**
	 * Right end of the arrow, used by the left-side zone tests.
	 */
	public float getTailX() {
		return position.x + width;
	}

	public boolean isScored() {
		return isScored;
	}

	public void setScored(boolean isScored) {
		this.isScored = isScored;
	}

	public boolean isVisible() {
		return isVisible;
	}

	/**
	 * Only reset and a block in collides set visibility back to false.
	 */
	public void setVisibleTrue() {
		isVisible = true;
	}

}
