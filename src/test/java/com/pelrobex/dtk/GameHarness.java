package com.pelrobex.dtk;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessNet;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.pelrobex.defendtheking.DefendTheKingGame;
import com.pelrobex.defendtheking.desktop.StandInAdsShareController;
import com.pelrobex.dtk.gameobjects.Arrows;
import com.pelrobex.dtk.gameobjects.GameHandler;
import com.pelrobex.dtk.gameobjects.King;
import com.pelrobex.dtk.TweenAccessors.Value;
import com.pelrobex.dtk.gameworld.GameWorld;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Launches DefendTheKingGame on libGDX's headless backend, an 800 x 480 screen, and steps its
 * frames at 60 per second. Logs and the exit request are kept in events.
 */
class GameHarness {

	static final float FRAME = 1 / 60f;
	// Centres of the buttons that InputHandler lays out on an 800 x 480 screen
	static final int BOTTOM_ROW_Y = 445, PLAY_X = 404, PLAY_Y = 434, EXIT_X = 40, MORE_APPS_X = 114,
			SHARE_X = 246, RATE_X = 320, LEADERBOARD_X = 488, ACHIEVEMENTS_X = 562, SOUND_X = 686, INFO_X = 760;

	final List<String> events = new ArrayList<String>();
	final List<String> openedAddresses = new ArrayList<String>();
	final DefendTheKingGame game;
	final GameWorld world;
	private InputProcessor processor;

	/** The game as DesktopLauncher joins it, with the stand-in for ads, sharing and Google Play Games. */
	GameHarness() {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.renderInterval = -1; // the test steps the frames
		new HeadlessApplication(new ApplicationAdapter() {}, config) {
			@Override
			public void exit() {
				events.add("exit");
			}

			@Override
			public void log(String tag, String message) {
				events.add(message);
			}
		};
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return 800;
			}

			@Override
			public int getHeight() {
				return 480;
			}

			@Override
			public float getDeltaTime() {
				return FRAME;
			}
		};
		// MockInput drops the processor, which GameRenderer reads back
		Gdx.input = new MockInput() {
			@Override
			public void setInputProcessor(InputProcessor inputProcessor) {
				processor = inputProcessor;
			}

			@Override
			public InputProcessor getInputProcessor() {
				return processor;
			}
		};
		Gdx.net = new HeadlessNet(config) {
			@Override
			public boolean openURI(String uri) {
				openedAddresses.add(uri);
				return true;
			}
		};
		// A GL that does nothing, but for shaders that compile and link
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
				(proxy, method, args) -> {
					String name = method.getName();
					if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
							&& ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS)) {
						((IntBuffer) args[2]).put(0, 1);
					}
					Class<?> type = method.getReturnType();
					if (type == int.class) return name.startsWith("glCreate") ? 1 : 0;
					if (type == boolean.class) return false;
					return type == String.class ? "" : null;
				});
		game = new DefendTheKingGame(new StandInAdsShareController());
		game.create();
		world = (GameWorld) field(game.getScreen(), "world");
	}

	/** Forgets the stored best score, sound setting and retry count. */
	static void clearPreferences() {
		new File(HeadlessFiles.externalPath, ".prefs/com.pelrobex.DefendTheKing").delete();
	}

	/** The alpha of the renderer's full-screen overlay: 1 at the start of a fade, 0 once faded. */
	float overlayAlpha() {
		return ((Value) field(field(game.getScreen(), "renderer"), "alpha")).getValue();
	}

	private static Object field(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	InputProcessor input() {
		return processor;
	}

	void tap(int x, int y) {
		processor.touchDown(x, y, 0, 0);
		processor.touchUp(x, y, 0, 0);
	}

	void frames(float seconds) {
		for (int i = 0; i < Math.round(seconds / FRAME); i++) {
			game.render();
		}
	}

	/** Steps frames until done answers true, for at most the given seconds; answers whether it did. */
	boolean framesUntil(BooleanSupplier done, float seconds) {
		for (int i = 0; i < Math.round(seconds / FRAME) && !done.getAsBoolean(); i++) {
			game.render();
		}
		return done.getAsBoolean();
	}

	/**
	 * Plays the running game: before each frame it taps the side of the visible arrow nearest to the
	 * king, or the other side when block is false.
	 */
	boolean playUntil(boolean block, BooleanSupplier done, float seconds) {
		for (int i = 0; i < Math.round(seconds / FRAME) && !done.getAsBoolean(); i++) {
			int side = nearestArrowSide();
			if (side != 0) {
				tap((side == 2) == block ? 200 : 600, 240);
			}
			game.render();
		}
		return done.getAsBoolean();
	}

	/** 2 when the nearest visible arrow comes from the left, 4 from the right, 0 with none. */
	private int nearestArrowSide() {
		GameHandler scroller = world.getScroller();
		King king = world.getKing();
		float nearest = Float.MAX_VALUE;
		int side = 0;
		for (Arrows arrow : new Arrows[] {scroller.getArrow1(), scroller.getArrow3()}) {
			if (arrow.isVisible() && king.getX() - arrow.getTailX() < nearest) {
				nearest = king.getX() - arrow.getTailX();
				side = 2;
			}
		}
		for (Arrows arrow : new Arrows[] {scroller.getArrow5(), scroller.getArrow7()}) {
			if (arrow.isVisible() && arrow.getX() - king.getX() - king.getWidth() < nearest) {
				nearest = arrow.getX() - king.getX() - king.getWidth();
				side = 4;
			}
		}
		return side;
	}

	/** Menu, Play, a tap on "Ready?": the run has begun. */
	void startRun() {
		tap(PLAY_X, PLAY_Y);
		tap(400, 240);
	}

	/** A Sound that counts its plays. */
	static Sound countingSound(int[] plays) {
		return (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class},
				(proxy, method, args) -> {
					if (method.getName().equals("play")) plays[0]++;
					return method.getReturnType() == long.class ? 1L : null;
				});
	}

	/** The region that a button draws, as a SpriteBatch records it. */
	static TextureRegion drawnRegion(com.pelrobex.dtk.ui.SimpleButton button) {
		TextureRegion[] drawn = new TextureRegion[1];
		button.draw(new SpriteBatch() {
			@Override
			public void draw(TextureRegion region, float x, float y, float width, float height) {
				drawn[0] = region;
			}
		});
		return drawn[0];
	}
}
