/*
 * An animated sprite that can be jiggled: shake(duration, intensity) records the current position
 * and sets shaking on. Each later frame, onManagedUpdate nudges the sprite by a random amount
 * until the accumulated time passes the duration, then puts it back at the recorded spot. A
 * separate boolean status flag is only stored and returned for callers; nothing inside the class
 * reads it.
 */
package com.talrotor.tiledmap;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ShakeSprite extends AnimatedSprite
{

    // ========================================================================
    // Fields
    // ========================================================================

    private float mDuration;
    /**
     * Seconds shaken so far, summed from pSecondsElapsed.
     */
    private float mCurrentDuration;
    private float mIntensity;

    private boolean mShaking = false;

    private float mStartX;
    private float mStartY;
    /**
     * Not read by this class. getStatus and setStatus exist only for callers.
     */
    private boolean ismodified=false;

    // ========================================================================
    // Constructors
    // ========================================================================

    public ShakeSprite(final float pX, final float pY, final ITiledTextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    }

    // ========================================================================
    // Getter & Setter
    // ========================================================================
    public boolean getStatus(){
    	return ismodified;
    }
    public void setStatus(boolean status){
    	ismodified=status;
    }

    // ========================================================================
    // Public methods
    // ========================================================================

    public void shake(final float pDuration, final float pIntensity)
    {
        // The start position is captured here so the end of the shake can snap back to it. Any
        // move made by other code during the shake is overwritten at the end.
        mStartX = getX();
        mStartY = getY();

        mShaking = true;
        mDuration = pDuration;
        mIntensity = pIntensity;
        mCurrentDuration = 0.0f;
    }

    // ========================================================================
    // Methods
    // ========================================================================

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);

        if(mShaking) {
            mCurrentDuration += pSecondsElapsed;
            // Shaking ends on the first frame where the total exceeds the duration. For example,
            // with duration 0.5 and 0.2 s frames the totals are 0.2, 0.4 and 0.6, so it ends on
            // the third frame.
            if(mCurrentDuration > mDuration) {
                mShaking = false;
                mCurrentDuration = 0.0f;
                setPosition(mStartX, mStartY);
            } else {
                int signX = 1;
                int signY = 1;
                if(Math.random() < 0.5) {
                    signX = -1;
                }
                if(Math.random() < 0.5) {
                    signY = -1;
                }
                // Each offset is added to the current position, not the start, so the sprite
                // wanders up to mIntensity per axis per frame. Calling shake mid-shake records
                // that displaced spot as the new start.
                setPosition((float)(getX() + Math.random()*mIntensity*signX),
                            (float)(getY() + Math.random()*mIntensity*signY));
            }
        }
    }

}
