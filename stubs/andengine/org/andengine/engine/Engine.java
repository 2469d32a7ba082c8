// Stand-in for AndEngine's Engine: no drawing; an update thread that, with real elapsed time, runs
// the queued tasks, the touches, the engine's update handlers, the scene and the camera with its HUD.
package org.andengine.engine;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.andengine.audio.music.MusicManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {
	private static final long FRAME_MILLISECONDS = 16;

	private final Camera mCamera;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ConcurrentLinkedQueue<Runnable> mRunnables = new ConcurrentLinkedQueue<Runnable>();
	private final ConcurrentLinkedQueue<TouchEvent> mTouchEvents = new ConcurrentLinkedQueue<TouchEvent>();
	private volatile Scene mScene;
	private volatile boolean mRunning;
	private Thread mUpdateThread;

	public Engine(final EngineOptions pEngineOptions) {
		mCamera = pEngineOptions.getCamera();
	}

	public Camera getCamera() {
		return mCamera;
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(final Scene pScene) {
		mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public MusicManager getMusicManager() {
		return mMusicManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		synchronized (mUpdateHandlers) {
			mUpdateHandlers.add(pUpdateHandler);
		}
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		synchronized (mUpdateHandlers) {
			mUpdateHandlers.remove(pUpdateHandler);
		}
	}

	/**
	 * Drops the handlers registered on the engine only; the scene, the camera and queued tasks go on.
	 */
	public void clearUpdateHandlers() {
		synchronized (mUpdateHandlers) {
			mUpdateHandlers.clear();
		}
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		mRunnables.add(pRunnable);
	}

	/**
	 * A touch on the view, mapped by proportion onto the camera (y grows upward), for the update thread.
	 */
	public void onTouch(final View pView, final MotionEvent pMotionEvent) {
		final float x = mCamera.getXMin() + pMotionEvent.getX() * mCamera.getWidth() / pView.getWidth();
		final float y = mCamera.getYMin() + (1 - pMotionEvent.getY() / pView.getHeight()) * mCamera.getHeight();
		mTouchEvents.add(new TouchEvent(x, y, pMotionEvent.getActionMasked()));
	}

	public synchronized void start() {
		if (mUpdateThread == null) {
			mRunning = true;
			mUpdateThread = new Thread(this::runUpdateThread, "UpdateThread");
			mUpdateThread.setDaemon(true);
			mUpdateThread.start();
		}
	}

	/**
	 * Here stop ends the update thread and waits for it, unless called from that thread, while
	 * AndEngine's stop only pauses updates and keeps its thread alive.
	 */
	public synchronized void stop() {
		mRunning = false;
		final Thread updateThread = mUpdateThread;
		mUpdateThread = null;
		if (updateThread != null && updateThread != Thread.currentThread()) {
			try {
				updateThread.join();
			} catch (final InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private void runUpdateThread() {
		long last = System.nanoTime();
		while (mRunning) {
			final long now = System.nanoTime();
			onTickUpdate((now - last) / 1e9f);
			last = now;
			try {
				// Each tick is paced by a fixed sleep of about 16 ms because nothing is drawn
				// here, unlike AndEngine, where the update thread waits for each drawn frame; the
				// step passed on is measured time, so a late wake-up gives a larger step.
				Thread.sleep(FRAME_MILLISECONDS);
			} catch (final InterruptedException e) {
				return;
			}
		}
	}

	private void onTickUpdate(final float pSecondsElapsed) {
		Runnable runnable;
		while ((runnable = mRunnables.poll()) != null) {
			runnable.run();
		}
		TouchEvent touchEvent;
		while ((touchEvent = mTouchEvents.poll()) != null) {
			final HUD hud = mCamera.getHUD();
			if ((hud == null || !hud.onSceneTouchEvent(touchEvent)) && mScene != null) {
				mScene.onSceneTouchEvent(touchEvent);
			}
		}
		final IUpdateHandler[] handlers;
		synchronized (mUpdateHandlers) {
			handlers = mUpdateHandlers.toArray(new IUpdateHandler[0]);
		}
		for (final IUpdateHandler handler : handlers) {
			handler.onUpdate(pSecondsElapsed);
		}
		if (mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
		}
		mCamera.onUpdate(pSecondsElapsed);
	}
}
