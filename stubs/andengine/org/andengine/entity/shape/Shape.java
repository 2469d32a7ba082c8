// Stand-in for AndEngine's Shape: an entity whose box, taken in scene coordinates through every
// parent and scale, is used for collisions and touches (rotation is left out).
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements IShape {

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	/**
	 * The box as { minX, minY, maxX, maxY } in scene coordinates.
	 */
	public float[] getSceneBounds() {
		final float[] a = convertLocalCoordinatesToSceneCoordinates(0, 0);
		final float[] b = convertLocalCoordinatesToSceneCoordinates(getWidth(), getHeight());
		return new float[] { Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[0], b[0]), Math.max(a[1], b[1]) };
	}

	public boolean collidesWith(final IShape pOtherShape) {
		final float[] a = getSceneBounds();
		final float[] b = pOtherShape.getSceneBounds();
		return a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3];
	}

	public boolean contains(final float pX, final float pY) {
		final float[] a = getSceneBounds();
		return pX >= a[0] && pX <= a[2] && pY >= a[1] && pY <= a[3];
	}

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
