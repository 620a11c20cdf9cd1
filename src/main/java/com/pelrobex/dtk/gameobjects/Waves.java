package com.pelrobex.dtk.gameobjects;

import com.badlogic.gdx.math.Vector2;

/**
 * One wave of a scrolling pair. Side 1 is the left pair, whose strip begins at x 121, and side 2
 * the right pair, whose strip begins at 480 + 135.
 */
public class Waves {

	static final float LEFT_STRIP_X = 121;
	static final float RIGHT_STRIP_X = 480 + 135;

	private Vector2 position;
	private Vector2 velocity;
	private int width;
	private int height;
	private boolean isScrolledLeft;

	public Waves(float x, float y, int width, int height, float scrollSpeed) {
		position = new Vector2(x, y);
		velocity = new Vector2(scrollSpeed, 0);
		this.width = width;
		this.height = height;
		isScrolledLeft = false;
	}

	public void update(float delta, int side) {
		position.add(velocity.cpy().scl(delta));

		// The wave has scrolled left once its tail passes its strip's left edge
		if (getTailX() < (side == 1 ? LEFT_STRIP_X : RIGHT_STRIP_X)) {
			isScrolledLeft = true;
		}
	}

	public void reset(float newX) {
		position.x = newX;
		isScrolledLeft = false;
	}

	public void stop() {
		velocity.x = 0;
	}

	public void onRestart(float x, float scrollSpeed) {
		velocity.x = scrollSpeed;
		reset(x);
	}

	public boolean isScrolledLeft() {
		return isScrolledLeft;
	}

	public float getTailX() {
		return position.x + width;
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

}
