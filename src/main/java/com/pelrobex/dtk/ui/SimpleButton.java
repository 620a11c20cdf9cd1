package com.pelrobex.dtk.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

/**
 * A button that shows its down region while a touch holds it, or while setPressed keeps it down
 * (the sound button's muted look).
 */
public class SimpleButton {

	private float x, y, width, height;
	private TextureRegion buttonUp;
	private TextureRegion buttonDown;
	private Rectangle bounds;
	private boolean isPressed = false;
	private boolean staysPressed = false;

	public SimpleButton(float x, float y, float width, float height, TextureRegion buttonUp,
			TextureRegion buttonDown) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.buttonUp = buttonUp;
		this.buttonDown = buttonDown;
		bounds = new Rectangle(x, y, width, height);
	}

	public void draw(SpriteBatch batcher) {
		if (isPressed || staysPressed) {
			batcher.draw(buttonDown, x, y, width, height);
		} else {
			batcher.draw(buttonUp, x, y, width, height);
		}
	}

	public boolean isTouchDown(int screenX, int screenY) {
		if (bounds.contains(screenX, screenY)) {
			isPressed = true;
			return true;
		}
		return false;
	}

	/**
	 * True only when a press that began on this button is released inside it. Any release ends the
	 * press.
	 */
	public boolean isTouchUp(int screenX, int screenY) {
		boolean released = isPressed && bounds.contains(screenX, screenY);
		isPressed = false;
		return released;
	}

	/**
	 * The same release for a button that keeps its look between touches; the caller sets that look
	 * with setPressed or setNotPressed.
	 */
	public boolean isTouchUpTwoStates(int screenX, int screenY) {
		return isTouchUp(screenX, screenY);
	}

	public void setPressed() {
		staysPressed = true;
	}

	public void setNotPressed() {
		staysPressed = false;
	}
}
