/*
 * Gives the world a width of 800 units and a height that follows the window's aspect ratio. It
 * builds the world, the input handler and the renderer in that order, and links the renderer back
 * to the world. Each frame updates the world and then draws it.
 */
package com.pelrobex.dtk.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.pelrobex.defendtheking.DefendTheKingGame;
import com.pelrobex.dtk.Helpers.InputHandler;
import com.pelrobex.dtk.gameworld.GameRenderer;
import com.pelrobex.dtk.gameworld.GameWorld;

/**
 * The game is 800 units wide, with the window's aspect ratio.
 */
public class GameScreen extends ScreenAdapter {

	private GameWorld world;
	private GameRenderer renderer;

	public GameScreen(DefendTheKingGame game) {
		float screenWidth = Gdx.graphics.getWidth();
		float screenHeight = Gdx.graphics.getHeight();
		float gameWidth = 800;
		// On an 800 x 480 window the scale is 1, so gameHeight is 480 and midPointY is 240; on a
		// 1600 x 900 window gameHeight is 450 and midPointY is 225.
		float gameHeight = screenHeight / (screenWidth / gameWidth);
		int midPointY = (int) (gameHeight / 2);

		world = new GameWorld(midPointY, game);
		// GameRenderer reads the input processor back, so it must be set first.
		Gdx.input.setInputProcessor(new InputHandler(world, screenWidth / gameWidth, screenHeight / gameHeight));
		renderer = new GameRenderer(world, (int) gameHeight, midPointY);
		world.setRenderer(renderer);
	}

	@Override
	public void render(float delta) {
		world.update(delta);
		renderer.render(delta);
	}

	@Override
	public void dispose() {
		renderer.dispose();
	}
}
