// Stand-in for AndEngine's LoopEntityModifier: repeats a modifier a number of times, or forever with -1.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier extends EntityModifier {
	public static final int LOOP_CONTINUOUS = -1;

	private final IEntityModifier mModifier;
	private final int mLoopCount;
	private final ILoopEntityModifierListener mLoopModifierListener;
	private int mLoop;

	public LoopEntityModifier(final IEntityModifierListener pEntityModifierListener, final int pLoopCount, final ILoopEntityModifierListener pLoopModifierListener, final IEntityModifier pEntityModifier) {
		super(pEntityModifierListener);
		mModifier = pEntityModifier;
		mLoopCount = pLoopCount;
		mLoopModifierListener = pLoopModifierListener;
	}

	@Override
	protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		float remaining = pSecondsElapsed;
		while (!isElapsed()) {
			final float used = mModifier.onUpdate(remaining, pEntity);
			remaining -= used;
			if (!mModifier.isFinished()) {
				break;
			}
			mLoop++;
			if (mLoopModifierListener != null) {
				mLoopModifierListener.onLoopFinished(this, mLoop, mLoopCount);
			}
			if (isElapsed() || used <= 0 || remaining <= 0) {
				if (!isElapsed()) {
					mModifier.reset();
				}
				break;
			}
			mModifier.reset();
		}
		return pSecondsElapsed - remaining;
	}

	@Override
	protected boolean isElapsed() {
		return mLoopCount != LOOP_CONTINUOUS && mLoop >= mLoopCount;
	}

	@Override
	protected void onReset() {
		mLoop = 0;
		mModifier.reset();
	}

	/**
	 * This listener has only onLoopFinished, while AndEngine's also has onLoopStarted, so nothing
	 * is called when a loop begins.
	 */
	public interface ILoopEntityModifierListener {
		void onLoopFinished(LoopEntityModifier pLoopEntityModifier, int pLoop, int pLoopCount);
	}
}
