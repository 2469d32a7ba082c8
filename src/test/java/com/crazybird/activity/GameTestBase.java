package com.crazybird.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.talrotor.base.GameData;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.manager.SFXManager;
import com.talrotor.manager.SceneManager;
import com.talrotor.scene.GameScene;
import com.talrotor.scene.MainMenuScene;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.andengine.audio.music.Music;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game as a player would and drives it through its content view and the back key. The
 * engine runs on its own thread in real time, so checks wait for what the player would see.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected static final int MAIN_PAGE = 0, WORLD_PAGE = 1, LEVEL_PAGE = 2;

	protected ActivityController<GameActivity> controller;
	protected GameActivity activity;

	/**
	 * A new activity in a new process: the singletons read what is stored, as they would at a cold start.
	 */
	protected GameActivity startGame() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		GameData.getInstance().init(activity);
		SFXManager.getInstance().mMusicMuted = !GameData.getInstance().getmMusicSwitch();
		SFXManager.getInstance().mSoundsMuted = !GameData.getInstance().getmSoundSwitch();
		waitForPage(MAIN_PAGE);
		return activity;
	}

	@After
	public void stopGame() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	protected void waitFor(final String pWhat, final BooleanSupplier pCondition) {
		waitFor(pWhat, pCondition, 15000);
	}

	protected void waitFor(final String pWhat, final BooleanSupplier pCondition, final long pTimeoutMillis) {
		final long end = System.currentTimeMillis() + pTimeoutMillis;
		while (!pCondition.getAsBoolean()) {
			assertTrue("timed out waiting for " + pWhat, System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			SystemClock.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs pTask on the engine's update thread, where the game itself changes, and waits for it.
	 */
	protected void onUpdateThread(final Runnable pTask) {
		final CountDownLatch done = new CountDownLatch(1);
		activity.runOnUpdateThread(() -> {
			pTask.run();
			done.countDown();
		});
		try {
			assertTrue("update thread stalled", done.await(10, TimeUnit.SECONDS));
		} catch (final InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Plays chapter 1 level 1 and drops its only bomb at once: it lands short of the float and the
	 * good guy, so the plane lands on a clear strip and the round is won.
	 */
	protected GameScene winFirstLevel() {
		final GameScene game = playLevel(1, 1);
		tap(500, 300);
		waitFor("the won board", () -> Integer.valueOf(1).equals(board()), 20000);
		return game;
	}

	/**
	 * Lets the engine run a while, for checks that something did not happen.
	 */
	protected void settle() {
		SystemClock.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Waits for a menu page, then for the update thread's next tick, so the page is filled in.
	 */
	protected void waitForPage(final int pPage) {
		waitFor("menu page " + pPage, () -> menuPage() == pPage);
		onUpdateThread(() -> {
		});
	}

	/**
	 * A tap at camera coordinates (x 0..1000 left to right, y 0..600 bottom to top).
	 */
	protected void tap(final float pX, final float pY) {
		final View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		final float x = pX / ResourcesManager.CAMERA_WIDTH * view.getWidth();
		final float y = (1 - pY / ResourcesManager.CAMERA_HEIGHT) * view.getHeight();
		final long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	protected void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	protected Scene scene() {
		return SceneManager.getInstance().getCurrentScene();
	}

	protected GameScene game() {
		final Scene scene = scene();
		return scene instanceof GameScene ? (GameScene) scene : null;
	}

	/**
	 * Which of the menu's pages is shown, or -1 outside the menu.
	 */
	protected int menuPage() {
		final Scene scene = scene();
		if (scene instanceof MainMenuScene) {
			for (int page = MAIN_PAGE; page <= LEVEL_PAGE; page++) {
				if (((Entity) scene).getChildByIndex(page).isVisible()) {
					return page;
				}
			}
		}
		return -1;
	}

	/**
	 * Plays pLevel of pChapter from the main menu, through the world and level pages.
	 */
	protected GameScene playLevel(final int pChapter, final int pLevel) {
		tap(500, 290);
		waitForPage(WORLD_PAGE);
		tap(250 + 250 * ((pChapter - 1) % 3), 370 - 190 * ((pChapter - 1) / 3));
		waitForPage(LEVEL_PAGE);
		tap(500 + (pLevel - 1.5f) * 240, 320);
		waitFor("the game", () -> game() != null && game().mBird != null);
		return game();
	}

	/**
	 * The first entity under pParent, at any depth, drawn with pRegion and shown.
	 */
	protected static Sprite shown(final Entity pParent, final ITextureRegion pRegion) {
		for (int i = 0; i < pParent.getChildCount(); i++) {
			final IEntity child = pParent.getChildByIndex(i);
			if (child instanceof Sprite && ((Sprite) child).getTextureRegion() == pRegion && child.isVisible()) {
				return (Sprite) child;
			}
			if (child instanceof Entity && child.isVisible()) {
				final Sprite found = shown((Entity) child, pRegion);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * The game's board as the player sees it: null while hidden, else its tile (0 failed, 1 won) or -1
	 * for the pause board.
	 */
	protected Integer board() {
		final Sprite board = shown(ResourcesManager.getInstance().camera.getHUD(), ResourcesManager.getInstance().mBoardMenu);
		if (board == null || board.getX() != 500) {
			return null;
		}
		final AnimatedSprite failed = (AnimatedSprite) shown(board, ResourcesManager.getInstance().mFailedMenu);
		return failed == null ? -1 : failed.getCurrentTileIndex();
	}

	protected static Music music() {
		try {
			final java.lang.reflect.Field field = SFXManager.class.getDeclaredField("mMusic");
			field.setAccessible(true);
			return (Music) field.get(null);
		} catch (final ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	protected String hudText() {
		final Entity hud = ResourcesManager.getInstance().camera.getHUD();
		for (int i = 0; i < hud.getChildCount(); i++) {
			if (hud.getChildByIndex(i) instanceof Text) {
				return ((Text) hud.getChildByIndex(i)).getText().toString();
			}
		}
		return null;
	}
}
