package com.crazybird.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;

import com.talrotor.base.GameData;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.manager.SFXManager;
import com.talrotor.manager.SceneManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * The game's only activity: a 1000x600 landscape camera, the splash, then the menu.
 */
public class GameActivity extends BaseGameActivity {

	/**
	 * True attaches a physics debug renderer to the game scene.
	 */
	public static final boolean DEBUG = false;

	/**
	 * Seconds the splash stays before the menu is loaded.
	 */
	private static final float SPLASH_SECONDS = 2f;

	private ShakeCamera camera;

	/**
	 * Runs on the main thread. Message 1, sent after a won round, saves the progress.
	 */
	public final Handler data = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(final Message pMessage) {
			if (pMessage.what == 1) {
				savePreferences();
			}
		}
	};

	/**
	 * Stores the furthest level and the stars.
	 */
	public void savePreferences() {
		GameData.getInstance().save();
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		camera = new ShakeCamera(0, 0, ResourcesManager.CAMERA_WIDTH, ResourcesManager.CAMERA_HEIGHT);
		return new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
				new RatioResolutionPolicy(ResourcesManager.CAMERA_WIDTH, ResourcesManager.CAMERA_HEIGHT), camera);
	}

	@Override
	public void onCreateResources(final OnCreateResourcesCallback pOnCreateResourcesCallback) {
		ResourcesManager.prepareManager(mEngine, this, camera, this, getVertexBufferObjectManager());
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(final OnCreateSceneCallback pOnCreateSceneCallback) {
		SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
	}

	@Override
	public void onPopulateScene(final Scene pScene, final OnPopulateSceneCallback pOnPopulateSceneCallback) {
		mEngine.registerUpdateHandler(new TimerHandler(SPLASH_SECONDS, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				mEngine.unregisterUpdateHandler(pTimerHandler);
				SceneManager.getInstance().createMenuScene();
				if (!SFXManager.isMusicMuted()) {
					SFXManager.playMusic();
				}
			}
		}));
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	/**
	 * The back key goes to the current scene, on the update thread like every other input.
	 */
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		if (pKeyCode == KeyEvent.KEYCODE_BACK) {
			runOnUpdateThread(new Runnable() {
				public void run() {
					SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
				}
			});
			return true;
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		SFXManager.pauseMusic();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SFXManager.resumeMusic();
	}
}
