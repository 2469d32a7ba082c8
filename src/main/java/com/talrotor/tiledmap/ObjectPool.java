/*
 * Pools Shell objects, which all share one texture region and are attached under the scene's first
 * child. Recycling clears modifiers, hides the shell, parks it at (0, −700), stops its updates and
 * calls restDead. obtainSprite reverses this, places the shell and calls renewTime. The
 * constructor throws IllegalArgumentException when the texture region is null.
 */
package com.talrotor.tiledmap;

import com.crazybird.activity.GameActivity;
import com.talrotor.base.BaseScene;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.scene.GameScene;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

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
		// reset() runs on every obtain, before obtainSprite applies its own settings.
		Shell shell = super.obtainPoolItem();
		shell.reset();
		return shell;
	}

	@Override
	public synchronized void recyclePoolItem(final Shell shell) {
	
		// Without clearing, a modifier from the shell's last use would keep moving it after reuse.
		shell.clearEntityModifiers();
		shell.setVisible(false);
		shell.setPosition(0, -700f);
		shell.setIgnoreUpdate(true);
		shell.restDead();
		super.recyclePoolItem(shell);
	}

	@Override
	protected Shell onAllocatePoolItem() {
		// New shells start at y=-1180 until obtainSprite places them.
		final Shell shell = new Shell(0, -1180f, this.mTextureRegion, ResourcesManager.getInstance().vbom);
		shell.setCullingEnabled(true);
		// Requires the scene to already have at least one child when the pool first grows.
		mScene.getFirstChild().attachChild(shell);
		return shell;
	}
  /**
   * Use this rather than obtainPoolItem to get a shell that is visible, updating, placed at (pX,
   * pY) and has renewTime called.
   */
  public Shell obtainSprite(final float pX, final float pY) {
		final Shell shell = obtainPoolItem();
		shell.setIgnoreUpdate(false);
		shell.setVisible(true);
		shell.setPosition(pX, pY);
		shell.renewTime();
		
		return shell;
	}
	

}
