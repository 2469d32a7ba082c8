// Stand-in for AndEngine's Sound: it keeps its volume and rate and makes no sound.
package org.andengine.audio.sound;

public class Sound {
	private float mVolume = 1.0f;
	private float mRate = 1.0f;

	Sound() {
	}

	public void play() {
		// Nothing is played.
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}

	public void setRate(final float pRate) {
		this.mRate = pRate;
	}
}
