// Stand-in for AndEngine's entity modifier base: tells its listeners when it starts and finishes.
package org.andengine.entity.modifier;

import java.util.ArrayList;

import org.andengine.entity.IEntity;

public abstract class EntityModifier implements IEntityModifier {
	private final ArrayList<IModifierListener<IEntity>> mModifierListeners = new ArrayList<IModifierListener<IEntity>>();
	private boolean mStarted;
	private boolean mFinished;

	protected EntityModifier(final IEntityModifierListener pEntityModifierListener) {
		if (pEntityModifierListener != null) {
			mModifierListeners.add(pEntityModifierListener);
		}
	}

	public boolean isFinished() {
		return mFinished;
	}

	public final float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		if (mFinished) {
			return 0;
		}
		if (!mStarted) {
			mStarted = true;
			for (final IModifierListener<IEntity> listener : mModifierListeners) {
				listener.onModifierStarted(this, pEntity);
			}
		}
		final float used = onManagedUpdate(pSecondsElapsed, pEntity);
		if (isElapsed()) {
			mFinished = true;
			for (final IModifierListener<IEntity> listener : mModifierListeners) {
				listener.onModifierFinished(this, pEntity);
			}
		}
		return used;
	}

	public void reset() {
		mStarted = false;
		mFinished = false;
		onReset();
	}

	protected abstract float onManagedUpdate(float pSecondsElapsed, IEntity pEntity);

	protected abstract boolean isElapsed();

	protected abstract void onReset();
}
