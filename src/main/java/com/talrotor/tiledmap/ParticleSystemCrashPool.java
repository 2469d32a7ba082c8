/*
 * Keeps a reusable supply of particle systems that spray from a 30 by 40 rectangle, so bursts do
 * not create new systems each time. A caller takes one with obtainParticleSystem(x, y), which goes
 * through obtainPoolItem and, when the pool is empty, onAllocatePoolItem, then re-enables the
 * system and sets the emitter's centre. Giving the system back with recyclePoolItem stops
 * spawning, hides it and parks it off screen. Every system stays attached to the scene's last
 * child from the moment it is allocated.
 */
package com.talrotor.tiledmap;

import com.crazybird.activity.GameActivity;
import com.talrotor.base.BaseScene;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.scene.GameScene;

import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class ParticleSystemCrashPool extends GenericPool<SpriteParticleSystem>
{

	

	private ITextureRegion mTextureRegion;
	protected final GameActivity mParent;

	/**
	 * Read only in onAllocatePoolItem, which needs the scene to have at least one child.
	 */
	private BaseScene mScene;
	public ParticleSystemCrashPool(final ITextureRegion pTextureRegion,GameActivity pParent,GameScene gamescene) 
	{
		if(pTextureRegion == null) {
			throw new IllegalArgumentException("The texture region must not be NULL");
		}
		this.mTextureRegion = pTextureRegion;
		
		this.mParent = pParent;	
		mScene=gamescene;
	}

	// ===========================================================
	// The Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	public synchronized SpriteParticleSystem obtainPoolItem()
	{
		final SpriteParticleSystem particleSystem = super.obtainPoolItem();
		// Clears entity state left from the previous use before obtainParticleSystem turns the
		// system back on.
		particleSystem.reset();
		return particleSystem;	
	}
	
	@Override
	public synchronized void recyclePoolItem(final SpriteParticleSystem particleSystem)
	{
		particleSystem.setParticlesSpawnEnabled(false);
		// Drops handlers that callers registered during the last use, so a parked system does not
		// keep running them.
		particleSystem.clearUpdateHandlers();
		particleSystem.setVisible(false);
		// Parks the system off screen at (-200, -200). obtainParticleSystem moves it back to (0,
		// 0).
		particleSystem.setPosition(-200, -200);
		particleSystem.setIgnoreUpdate(true);
		super.recyclePoolItem(particleSystem);
	}
	
	@Override
	protected SpriteParticleSystem onAllocatePoolItem()
	{			

		// Emitter rectangle is 30 by 40, spawn rate is 220 to 280 particles per second, and at
		// most 800 particles live at once. No initializers or modifiers are added here.
		final SpriteParticleSystem particleSystem = new SpriteParticleSystem(new RectangleParticleEmitter(0,0, 30,40),220, 280, 800,  this.mTextureRegion,  ResourcesManager.getInstance().vbom);	
		// Attached once, when first allocated. Recycling does not detach it, so a pooled system
		// remains in the scene graph.
		mScene.getLastChild().attachChild(particleSystem);		
		return particleSystem;		
	}
	public  SpriteParticleSystem obtainParticleSystem(final float pX, final float pY)
	{  		 
	
		final  SpriteParticleSystem particleSystem = this.obtainPoolItem();	
		particleSystem.setIgnoreUpdate(false);
		particleSystem.setVisible(true);
		// Back from where recycling parked it, so the particles spawn at the emitter's centre.
		particleSystem.setPosition(0, 0);
		// The cast holds because each system's emitter is a RectangleParticleEmitter.
		final BaseParticleEmitter baseEmitter = (BaseParticleEmitter) particleSystem.getParticleEmitter();					
		// The system sits at (0, 0), so the emitter centre is effectively (pX, pY) in the parent's
		// coordinates.
		baseEmitter.setCenter(pX, pY);
		particleSystem.setParticlesSpawnEnabled(true);

		return particleSystem;  
	}

}
