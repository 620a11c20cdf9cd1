package com.pelrobex.dtk.gameobjects;

import com.badlogic.gdx.math.Vector2;

public class ScoreBoard {

	private boolean isScrolledTop;
	private Vector2 position;
	private Vector2 velocity;
	private float midPoint;
	private int width;
	private int height;

	public ScoreBoard(float x, float y, int width, int height, float scrollSpeed, float yPos) {
		position = new Vector2(x, y);
		velocity = new Vector2(0, scrollSpeed);
		this.width = width;
		this.height = height;
		midPoint = yPos;
		isScrolledTop = false;
	}

	/**
	 * Does not clear isScrolledTop; only reset does.
	 */
	public void onRestart(float y, float scrollSpeed) {
		position.y = y;
		velocity.y = scrollSpeed;
	}

	public void update(float delta) {
		position.add(velocity.cpy().scl(delta));

		// Mark the board as scrolled once it reaches the top position
		if (position.y <= 2 * midPoint - 155 * 2) {
			isScrolledTop = true;
		}

	}

	public void reset(float newY) {
		position.y = newY;
		// Set the isScrolledTop flag to false, so it can be used again only
		// after it crosses the screen once more
		isScrolledTop = false;
	}

	public void stop() {
		velocity.y = 0;

	}

	/* Getters for isScrolledTop, x, y, width, and height */

	public boolean isScrolledTop() {
		return isScrolledTop;
	}

	public float getX() {
		return position.x;
	}

	public float getY() {
		return position.y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

}
