// Stand-in for AndEngine's AnimatedSprite: a sprite of one tile of a tiled region that steps through
// its tiles frame by frame with the given durations and loop counts.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Unlike AndEngine, where AnimatedSprite extends TiledSprite and draws the current tile, this stub
 * extends Sprite and only stores the tile index, so nothing visible changes as frames advance.
 */
public class AnimatedSprite extends Sprite {
	public static final int LOOP_CONTINUOUS = -1;

	private final int mTileCount;
	private int mCurrentTileIndex;

	private boolean mAnimationRunning;
	private long[] mFrameDurations;
	private int mFirstTileIndex;
	private int mFrameCount;
	private int mFrame;
	private float mFrameElapsed;
	private int mLoopCount;
	private int mRemainingLoopCount;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		mTileCount = pTiledTextureRegion.getTileCount();
	}

	public int getCurrentTileIndex() {
		return mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		mCurrentTileIndex = pCurrentTileIndex;
	}

	public void animate(final long pFrameDurationEach, final boolean pLoop) {
		animate(pFrameDurationEach, pLoop, null);
	}

	public void animate(final long pFrameDurationEach, final boolean pLoop, final IAnimationListener pAnimationListener) {
		final long[] durations = new long[mTileCount];
		java.util.Arrays.fill(durations, pFrameDurationEach);
		animate(durations, 0, mTileCount - 1, pLoop ? LOOP_CONTINUOUS : 0, pAnimationListener);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop ? LOOP_CONTINUOUS : 0, null);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop, final IAnimationListener pAnimationListener) {
		animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop ? LOOP_CONTINUOUS : 0, pAnimationListener);
	}

	/**
	 * A loop count of LOOP_CONTINUOUS repeats forever, 0 or 1 plays the frames once, n plays them n
	 * times; the listener hears of the start, each frame change, each finished loop and the end.
	 */
	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final int pLoopCount, final IAnimationListener pAnimationListener) {
		mFrameDurations = pFrameDurations;
		mFirstTileIndex = pFirstTileIndex;
		mFrameCount = pLastTileIndex - pFirstTileIndex + 1;
		mFrame = 0;
		mFrameElapsed = 0;
		mLoopCount = pLoopCount;
		mRemainingLoopCount = pLoopCount == LOOP_CONTINUOUS ? LOOP_CONTINUOUS : Math.max(pLoopCount, 1) - 1;
		mAnimationListener = pAnimationListener;
		mCurrentTileIndex = pFirstTileIndex;
		mAnimationRunning = true;
		if (mAnimationListener != null) {
			mAnimationListener.onAnimationStarted(this, mLoopCount);
		}
	}

	public void stopAnimation() {
		mAnimationRunning = false;
	}

	public void stopAnimation(final int pTileIndex) {
		mAnimationRunning = false;
		mCurrentTileIndex = pTileIndex;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!mAnimationRunning) {
			return;
		}
		mFrameElapsed += pSecondsElapsed * 1000;
		while (mAnimationRunning && mFrameElapsed >= mFrameDurations[mFrame]) {
			mFrameElapsed -= mFrameDurations[mFrame];
			final int oldFrame = mFrame;
			if (mFrame + 1 < mFrameCount) {
				mFrame++;
			} else if (mRemainingLoopCount == 0) {
				mAnimationRunning = false;
				if (mAnimationListener != null) {
					mAnimationListener.onAnimationLoopFinished(this, 0, mLoopCount);
					mAnimationListener.onAnimationFinished(this);
				}
				return;
			} else {
				if (mRemainingLoopCount > 0) {
					mRemainingLoopCount--;
				}
				mFrame = 0;
				if (mAnimationListener != null) {
					mAnimationListener.onAnimationLoopFinished(this, mRemainingLoopCount, mLoopCount);
				}
			}
			mCurrentTileIndex = mFirstTileIndex + mFrame;
			if (mAnimationListener != null) {
				mAnimationListener.onAnimationFrameChanged(this, oldFrame, mFrame);
			}
			if (mFrameDurations[mFrame] <= 0) {
				break;
			}
		}
	}

	public interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}
