/*
 * Pools plain sprites for either the game scene or the main menu scene. A sprite is created at (0,
 * 480), attached directly to the scene with z-index 1, and reused. obtainSprite takes a sprite
 * from the pool, resets it, turns updates and visibility on and places it. recyclePoolItem hides
 * the sprite, stops its updates and parks it at (0, 700), leaving it attached.
 */
package com.talrotor.tiledmap;

import com.crazybird.activity.GameActivity;
import com.talrotor.base.BaseScene;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.scene.GameScene;
import com.talrotor.scene.MainMenuScene;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class SpritePool extends GenericPool<Sprite>
{

	private ITextureRegion mTextureRegion;
	protected final GameActivity mParent;
	/**
	 * Held as BaseScene so that both constructors, one for GameScene and one for MainMenuScene,
	 * can share the same field.
	 */
	private BaseScene mScene;

	public SpritePool(final ITextureRegion pTextureRegion,GameActivity pParent,GameScene pScene) 
	{
		this.mTextureRegion = pTextureRegion;
		this.mParent = pParent;	
		mScene=pScene;
	}
	public SpritePool(final ITextureRegion pTextureRegion,GameActivity pParent,MainMenuScene pScene) 
	{
		this.mTextureRegion = pTextureRegion;
		this.mParent = pParent;	
		mScene=pScene;
	}


	// ===========================================================
	// The Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	public synchronized Sprite obtainPoolItem()
	{
		// Reset clears state from the previous use. obtainSprite then turns update and visibility
		// back on.
		final Sprite sprite = super.obtainPoolItem();
		sprite.reset();
		return sprite;	
	}

	@Override
	public synchronized void recyclePoolItem(final Sprite sprite)
	{

		sprite.setVisible(false);
		// Park position while the sprite is pooled. obtainSprite overwrites it.
		sprite.setPosition(0, 700);
		sprite.setIgnoreUpdate(true);
		super.recyclePoolItem(sprite);

	}

	@Override
	protected Sprite onAllocatePoolItem()
	{
		final Sprite sprite = new   Sprite(0, 480, this.mTextureRegion, ResourcesManager.getInstance().vbom);
		// Attached to the scene itself, not to a layer child, and never detached on recycle.
		mScene.attachChild(sprite);
		// A z-index only changes draw order once the parent sorts its children.
		sprite.setZIndex(1);
		sprite.setVisible(true);
		return sprite;		
	}

	public Sprite obtainSprite(final float px, final float py)
	{   
		Sprite sprite = this.obtainPoolItem();
		sprite.setIgnoreUpdate(false);	
		sprite.setVisible(true);
		// The final position comes last, after reset in obtainPoolItem, so reset cannot overwrite
		// it.
		sprite.setPosition(px,py);
		return sprite;  
	}
}
