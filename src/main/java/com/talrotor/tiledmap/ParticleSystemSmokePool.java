package com.talrotor.tiledmap;

import com.crazybird.activity.GameActivity;
import com.talrotor.base.BaseScene;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.scene.GameScene;

import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

/**
 * Pool of smoke particle systems. Each one is attached to the scene's last child when it is
 * created and stays attached; recycling only hides it and parks it.
 */
public class ParticleSystemSmokePool extends GenericPool<SpriteParticleSystem>
{

	

	private ITextureRegion mTextureRegion;
	protected final GameActivity mParent;

	private BaseScene mScene;
	public ParticleSystemSmokePool(final ITextureRegion pTextureRegion,GameActivity pParent,GameScene gamescene) 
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
		final SpriteParticleSystem bullet = super.obtainPoolItem();
		// Reset clears state from the previous use before the item is handed out again.
		bullet.reset();
		return bullet;	
	}
	
	@Override
	public synchronized void recyclePoolItem(final SpriteParticleSystem bullet)
	{
		// Spawning stops first, so no new particles appear while the system is parked at -200,-200
		// with updates ignored.
		bullet.setParticlesSpawnEnabled(false);
		bullet.clearUpdateHandlers();
		bullet.setVisible(false);
		bullet.setPosition(-200, -200);
		bullet.setIgnoreUpdate(true);
		super.recyclePoolItem(bullet);
	}
	
	@Override
	protected SpriteParticleSystem onAllocatePoolItem()
	{			

		// Spawns 10 to 20 particles per second, with at most 100 alive at once.
		final SpriteParticleSystem bullet = new SpriteParticleSystem(new CircleParticleEmitter(0,0, 1),10, 20, 100,  this.mTextureRegion,  ResourcesManager.getInstance().vbom);	
		mScene.getLastChild().attachChild(bullet);		
		return bullet;		
	}
	public  SpriteParticleSystem obtainNinjaSprite(final float pX, final float pY)
	{  		 
	
		final  SpriteParticleSystem bs = this.obtainPoolItem();	
		bs.setIgnoreUpdate(false);
		bs.setVisible(true);
		// Back from where recycling parked it, so the particles spawn at the emitter's centre.
		bs.setPosition(0, 0);
		// The cast holds because each system's emitter is a CircleParticleEmitter.
		final BaseParticleEmitter baseEmitter = (BaseParticleEmitter) bs.getParticleEmitter();					
		baseEmitter.setCenter(pX, pY);
		bs.setParticlesSpawnEnabled(true);

		return bs;  
	}

}
