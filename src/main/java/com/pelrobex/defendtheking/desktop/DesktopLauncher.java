/*
 * Starts the game in an 800 x 480 window with StandInAdsShareController, which logs each ad, share
 * and sign-in call and runs its callbacks at once.
 */
package com.pelrobex.defendtheking.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.pelrobex.defendtheking.DefendTheKingGame;

public class DesktopLauncher {
	public static void main(String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Defend the King");
		config.setWindowedMode(800, 480);
		new Lwjgl3Application(new DefendTheKingGame(new StandInAdsShareController()), config);
	}
}
