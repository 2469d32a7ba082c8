/*
 * Pools AnimatedSprite objects for reuse. Each new sprite gets its own deep copy of the texture
 * region and is attached under the scene's last child. Recycled sprites stay attached but are
 * hidden, parked and skipped by updates, and obtainSprite brings them back at a given spot. The
 * constructor throws IllegalArgumentException when the texture region is null.
 */
package com.talrotor.tiledmap;

import com.crazybird.activity.GameActivity;
import com.talrotor.base.BaseScene;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.scene.GameScene;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class AnimatedSpritePool extends GenericPool<AnimatedSprite> {
	private ITiledTextureRegion mTextureRegion;
	protected final GameActivity mParent;
	private BaseScene mScene ;
	
	public AnimatedSpritePool(final ITiledTextureRegion pTextureRegion, final GameActivity pParent,GameScene pScene) {

		if(pTextureRegion == null)
			throw new IllegalArgumentException("The texture region must not be NULL");
		
		this.mTextureRegion = pTextureRegion;
		this.mParent = pParent;
		this.mScene = pScene;
	}
	
	

	@Override
	public synchronized AnimatedSprite obtainPoolItem() {
		// reset() runs on every obtain, so state left over from the sprite's previous use is
		// cleared before obtainSprite places it.
		AnimatedSprite sprite = super.obtainPoolItem();
		sprite.reset();
		return sprite;
	}

	@Override
	public synchronized void recyclePoolItem(final AnimatedSprite sprite) {
	
		
		sprite.setVisible(false);
		// Parked at (-200, -200), hidden and not updated; obtainSprite turns all three back
		// on.
		sprite.setPosition(-200,-200);
		sprite.setIgnoreUpdate(true);
		super.recyclePoolItem(sprite);
	}

	@Override
	protected AnimatedSprite onAllocatePoolItem() {
		// deepCopy gives each pooled sprite its own tile index, so animating one sprite does not
		// change the frame shown by the others.
		final AnimatedSprite sprite = new AnimatedSprite(0, 0, this.mTextureRegion.deepCopy(), ResourcesManager.getInstance().vbom);
		sprite.setCullingEnabled(true);
		// Requires the scene to already have at least one child when the pool first grows.
		mScene.getLastChild().attachChild(sprite);
		return sprite;
	}
  /**
   * Use this rather than obtainPoolItem to get a sprite that is updated, visible and placed at
   * (pX, pY).
   */
  public AnimatedSprite obtainSprite(final float pX, final float pY) {
		final AnimatedSprite sprite = obtainPoolItem();
		sprite.setIgnoreUpdate(false);
		sprite.setVisible(true);
		sprite.setPosition(pX, pY);
		return sprite;
	}
	

}
