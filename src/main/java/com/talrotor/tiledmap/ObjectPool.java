package com.talrotor.tiledmap;

import com.crazybird.activity.GameActivity;
import com.talrotor.base.BaseScene;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.scene.GameScene;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

/**
 * Pool of shells. Each new shell is attached under the scene's first child when allocated and
 * stays attached.
 */
public class ObjectPool extends GenericPool<Shell> {
	private ITextureRegion mTextureRegion;
	protected final GameActivity mParent;
	private BaseScene mScene ;
	
	public ObjectPool(final ITextureRegion pTextureRegion, final GameActivity pParent,GameScene pScene) {

		if(pTextureRegion == null)
			throw new IllegalArgumentException("The texture region must not be NULL");
		
		this.mTextureRegion = pTextureRegion;
		this.mParent = pParent;
		this.mScene = pScene;
	}
	
	

	@Override
	public synchronized Shell obtainPoolItem() {
		Shell bullet = super.obtainPoolItem();
		bullet.reset();
		return bullet;
	}

	@Override
	public synchronized void recyclePoolItem(final Shell bullet) {
	
		bullet.clearEntityModifiers();
		bullet.setVisible(false);
		// Parked at (0, -700), hidden, not updated, with modifiers cleared and restDead called, so
		// a reused shell starts fresh.
		bullet.setPosition(0, -700f);
		bullet.setIgnoreUpdate(true);
		bullet.restDead();
		super.recyclePoolItem(bullet);
	}

	@Override
	protected Shell onAllocatePoolItem() {
		// New shells start at y=-1180 until obtainNinjaSprite places them.
		final Shell bullet = new Shell(0, -1180f, this.mTextureRegion, ResourcesManager.getInstance().vbom);
		bullet.setCullingEnabled(true);
		mScene.getFirstChild().attachChild(bullet);
		return bullet;
	}
  public Shell obtainNinjaSprite(final float pX, final float pY) {
		final Shell bs = obtainPoolItem();
		bs.setIgnoreUpdate(false);
		bs.setVisible(true);
		bs.setPosition(pX, pY);
		// renewTime is called on every handout.
		bs.renewTime();
		
		return bs;
	}
	

}
