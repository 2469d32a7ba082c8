// Stand-in for AndEngine's BaseGameActivity: builds the engine, goes through the game's start steps,
// feeds the content view's touches to the engine and runs the engine from resume to pause.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

/**
 * Runs the start steps back to back in onCreate without waiting for the finished callbacks as
 * AndEngine does, and the content view is a plain View, not a render surface.
 */
public abstract class BaseGameActivity extends Activity implements IGameInterface {
	protected Engine mEngine;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mEngine = new Engine(onCreateEngineOptions());
		final View view = new View(this);
		view.setOnTouchListener((pView, pMotionEvent) -> {
			mEngine.onTouch(pView, pMotionEvent);
			return true;
		});
		setContentView(view);
		try {
			onCreateResources(() -> {
			});
			final Scene[] scene = new Scene[1];
			onCreateScene(pScene -> scene[0] = pScene);
			mEngine.setScene(scene[0]);
			onPopulateScene(scene[0], () -> {
			});
		} catch (final Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mEngine.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mEngine.stop();
	}

	public Engine getEngine() {
		return mEngine;
	}

	public TextureManager getTextureManager() {
		return mEngine.getTextureManager();
	}

	public FontManager getFontManager() {
		return mEngine.getFontManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mEngine.getVertexBufferObjectManager();
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		mEngine.runOnUpdateThread(pRunnable);
	}
}
