/*
 * Pools zombies for the game scene. Each new zombie gets its own copy of the tiled texture region,
 * has culling enabled and is attached to the scene's first child. obtainSprite takes a zombie from
 * the pool, resets it, makes it visible and updating, places it and sets it moving.
 * recyclePoolItem clears its modifiers, hides it, parks it at (0, -700), stops its updates and
 * clears its dead flag, leaving it attached for reuse.
 */
package com.talrotor.tiledmap;

import com.crazybird.activity.GameActivity;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.scene.GameScene;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class ZombiePool extends GenericPool<Zombie> {

	private ITiledTextureRegion mTextureRegion;
	protected final GameActivity mParent;

	/**
	 * Read at allocation for the first-child layer, and passed to each zombie for its collision
	 * checks.
	 */
	private GameScene mScene;

	public ZombiePool(final ITiledTextureRegion pTextureRegion, GameActivity pParent, GameScene pScene) {
		if (pTextureRegion == null) {
			throw new IllegalArgumentException("The texture region must not be NULL");
		}
		this.mTextureRegion = pTextureRegion;

		this.mParent = pParent;
		mScene = pScene;
	}

	// ===========================================================
	// The Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	public synchronized Zombie obtainPoolItem() {
		final Zombie zombie = super.obtainPoolItem();
		// Reset clears state from the previous use. obtainSprite then turns update and
		// visibility back on.
		zombie.reset();
		return zombie;
	}

	@Override
	public synchronized void recyclePoolItem(final Zombie zombie) {
		zombie.clearEntityModifiers();
		zombie.setVisible(false);
		// Park position while pooled. obtainSprite places the zombie again.
		zombie.setPosition(0, -700);
		zombie.setIgnoreUpdate(true);
		// Clears only the flag. setDead(false) does not restart the animation or make the zombie
		// visible.
		zombie.setDead(false);
		super.recyclePoolItem(zombie);
	}


	@Override
	protected Zombie onAllocatePoolItem() {
		// A tiled region holds the current frame index, so each zombie gets its own copy and
		// animates independently.
		final Zombie zombie = new Zombie(0, -580, this.mTextureRegion.deepCopy(),
				ResourcesManager.getInstance().vbom, mScene);

		zombie.setCullingEnabled(true);
		// Zombies live under the scene's first child, which must exist before the first
		// allocation.
		mScene.getFirstChild().attachChild(zombie);

		return zombie;
	}

	public Zombie obtainSprite(final float pX, final float pY) {
		final Zombie zombie = this.obtainPoolItem();
		zombie.setIgnoreUpdate(false);
		zombie.setVisible(true);
		zombie.setPosition(pX, pY);

		// Order matters here. setEating(true) would clear moving, while setEating(false) after
		// setMoving(true) leaves the zombie moving.
		zombie.setMoving(true);
		zombie.setEating(false);
		return zombie;
	}

}
