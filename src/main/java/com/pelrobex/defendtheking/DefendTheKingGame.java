/*
 * Loads the assets, then opens a GameScreen, and keeps the platform's ad and share controller so
 * that screens can reach it through getAds.
 */
package com.pelrobex.defendtheking;

import com.badlogic.gdx.Game;
import com.pelrobex.dtk.Helpers.AssetLoader;
import com.pelrobex.dtk.screens.GameScreen;

public class DefendTheKingGame extends Game {

	private AdsShareController adsShareController;

	public DefendTheKingGame(AdsShareController adsShareController) {
		this.adsShareController = adsShareController;
	}

	@Override
	public void create() {
		AssetLoader.load();
		setScreen(new GameScreen(this));
	}

	@Override
	public void dispose() {
		super.dispose();
		// Game.dispose only hides the screen, so the screen is disposed here, before the assets it
		// draws.
		getScreen().dispose();
		AssetLoader.dispose();
	}

	public AdsShareController getAds() {
		return adsShareController;
	}
}
