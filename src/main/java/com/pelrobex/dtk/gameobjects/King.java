/*
 * Holds the king's position, his vertical motion and the side his shield covers, 2 or 4, which
 * Arrows compares with its bow value. The shield changes through shield2 and shield4 while he is
 * alive, or through updateReady. updateReady flips the side based on its own remembered side, not
 * the current one. die freezes the shield and the vertical speed until onRestart revives him.
 */
package com.pelrobex.dtk.gameobjects;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.pelrobex.dtk.Helpers.AssetLoader;

public class King {

	private Vector2 position;
	private Vector2 velocity;
	private Vector2 acceleration;
	private float rotation; // For handling Sprite rotation
	private int width;
	private float height;
	private Circle boundingCircle;
	private Rectangle rectKing;
	private Rectangle rectShield;
	private boolean isAlive;
	/**
	 * Shield side, 2 or 4; starts at 2.
	 */
	private int shield;
	/**
	 * Last side chosen by updateReady, untouched by shield2 and shield4. If updateReady sets 4 and
	 * an arrow then swings the shield to 2, the next updateReady still picks 2.
	 */
	private int oldShield;

	public King(float x, float y, int width, int height) {
		this.width = width;
		this.height = height;
		shield = 2;
		oldShield = shield;
		position = new Vector2(x, y);
		velocity = new Vector2(0, 0);
		// Starting acceleration, which onRestart also restores.
		acceleration = new Vector2(0, 460);
		rectKing = new Rectangle();
		rectShield = new Rectangle();
		isAlive = true;
	}

	/**
	 * Moves by velocity alone; acceleration is not added to velocity here.
	 */
	public void update(float delta) {
		// position = position + velocity * delta

		position.add(velocity.cpy().scl(delta));

	}

	/**
	 * runTime is not read; each call flips the side.
	 */
	public void updateReady(float runTime) {

		// Switch the shield to the other side

		if (oldShield == 2) {
			shield = 4;
			oldShield = 4;
		} else {
			shield = 2;
			oldShield = 2;
		}
	}

	public void shield2(boolean soundOn) {
		if (isAlive) {
			// Sound plays only on a real side change with sound on; the menu arrows pass false.
			if (shield != 2 && soundOn) {
				AssetLoader.soundKing.play();
			}
			shield = 2;
		}
	}

	public void shield4(boolean soundOn) {
		if (isAlive) {
			if (shield != 4 && soundOn) {
				AssetLoader.soundKing.play();
			}
			shield = 4;
		}
	}

	/**
	 * After this, shield2 and shield4 do nothing, so the shield stays on its last side.
	 */
	public void die() {
		isAlive = false;
		velocity.y = 0;

	}

	public void decelerate() {
		acceleration.y = 0;
	}

	/**
	 * x and shield are kept; only vertical state, rotation and the alive flag are restored.
	 */
	public void onRestart(int y) {
		rotation = 0;
		position.y = y;
		velocity.x = 0;
		velocity.y = 0;
		acceleration.x = 0;
		acceleration.y = 460;
		isAlive = true;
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

	public float getRotation() {
		return rotation;
	}

	public int getShield() {
		return shield;
	}

	public Circle getBoundingCircle() {
		return boundingCircle;
	}

	/**
	 * Returns the held instances, so a caller that changes them changes the king's rectangles.
	 */
	public Rectangle getRectKing() {
		return rectKing;
	}

	public Rectangle getRectShield() {
		return rectShield;
	}

	public boolean isAlive() {
		return isAlive;
	}
}
