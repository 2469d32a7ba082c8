package com.crazybird.activity;

import org.andengine.engine.camera.Camera;

/**
 * Camera that can jitter its centre for a set time and then puts it back where the first shake
 * started.
 */
public class ShakeCamera extends Camera {

	private float mDuration;
	private float mCurrentDuration;
	private float mIntensity;
	private boolean mShaking = false;
	private float mStartX;
	private float mStartY;

	public ShakeCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	/**
	 * pDuration is in seconds. A shake during a shake keeps the centre saved by the first one, so the
	 * camera always comes back to it.
	 */
	public void shake(final float pDuration, final float pIntensity) {
		if (!mShaking) {
			mStartX = getCenterX();
			mStartY = getCenterY();
		}
		mShaking = true;
		mDuration = pDuration;
		mIntensity = pIntensity;
		mCurrentDuration = 0.0f;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);

		if (mShaking) {
			mCurrentDuration += pSecondsElapsed;
			if (mCurrentDuration > mDuration) {
				mShaking = false;
				mCurrentDuration = 0.0f;
				setCenter(mStartX, mStartY);
			} else {
				// Each frame the centre lands 0 to intensity px from the saved centre on each axis.
				setCenter((float) (mStartX + (Math.random() * 2 - 1) * mIntensity),
						(float) (mStartY + (Math.random() * 2 - 1) * mIntensity));
			}
		}
	}
}
