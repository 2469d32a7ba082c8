// Stand-in for AndEngine's IEaseFunction: maps elapsed time to a share (0 to 1) of a change.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	float getPercentage(float pSecondsElapsed, float pDuration);
}
