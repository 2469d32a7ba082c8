package com.talrotor.base;

/**
 * Shared rate limiter: checkValidity answers true at most once per delay.
 */
public class CoolDown {

	private static final CoolDown INSTANCE = new CoolDown();

	/**
	 * Milliseconds that must pass after a true answer before the next one.
	 */
	private long mDelay = 0;
	private long mLastValid = 0;

	public static CoolDown sharedCoolDown() {
		return INSTANCE;
	}

	public void setCooldownDelay(final long pDelay) {
		mDelay = pDelay;
	}

	public synchronized boolean checkValidity() {
		final long now = System.currentTimeMillis();
		if (now - mLastValid >= mDelay) {
			mLastValid = now;
			return true;
		}
		return false;
	}
}
