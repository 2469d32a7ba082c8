// Stand-in for AndEngine's EaseStrongOut: ends very slowly, the mirror of t to the fifth.
package org.andengine.util.modifier.ease;

public class EaseStrongOut implements IEaseFunction {
	private static final EaseStrongOut INSTANCE = new EaseStrongOut();

	private EaseStrongOut() {
	}

	public static EaseStrongOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float t = pSecondsElapsed / pDuration;
		return 1 - (1 - t) * (1 - t) * (1 - t) * (1 - t) * (1 - t);
	}
}
