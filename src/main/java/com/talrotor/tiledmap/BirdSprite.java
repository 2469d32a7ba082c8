/*
 * The player plane sprite, moved sideways by a PhysicsHandler whose x velocity is Speed. It does
 * not override onManagedUpdate, so its checks run only when update is called. Each call slows the
 * plane while the scene is landing and wraps it from the right edge back to the left, lower each
 * pass. It also keeps the scene's smoke emitter at its tail and checks for a crash against every
 * BoxSprite in the scene's mBoxSprites list and the two water sprites. On a hit it calls the
 * matching scene handler.
 */
package com.talrotor.tiledmap;

import com.talrotor.manager.ResourcesManager;
import com.talrotor.manager.SFXManager;
import com.talrotor.scene.GameScene;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BirdSprite extends AnimatedSprite {

	private float Speed = 3.6f;
	private boolean dead = false;
	private boolean istouched = false;
	private int type = 0 ;
	private float xSpeed = 1;
	public boolean facetoright;
	
	private PhysicsHandler physicsHandler;
	
	private long creationTime;
	private GameScene mScene;
	private BaseParticleEmitter baseEmitter;
	private int boxindex,boxsize;
	private float currX,currY;
	
	
	public BirdSprite(float px, float py, ITiledTextureRegion textureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,GameScene pScene) {
		super(px, py, textureRegion, pVertexBufferObjectManager);
		
		// Registering the handler makes the set velocity move the sprite on every engine update.
		physicsHandler = new PhysicsHandler(this);
		this.registerUpdateHandler(physicsHandler);
		creationTime = System.currentTimeMillis();
		mScene = pScene;
		facetoright = true;
		// Loops through the tiles at 220 ms per frame.
		this.animate(220,true);
		SFXManager.playsEngineSound(1f, 1f);
		
	}
	
	public float getSpeed() {
		return Speed;
	}

	public void setSpeed(float mSpeed) {
		Speed = mSpeed;
		physicsHandler.setVelocityX(mSpeed);
	}
	public void setDead(boolean d){
		dead = d;
	}
	public boolean getDead(){
		return dead;
	}
	public void setTouch(boolean d){
		istouched = d;
	}
	public boolean getTouch(){
		return istouched;
	}
	public void setType(int t){
		type = t;
	}
	public int getType(){
		return type;
	}

	
	public void update(final float pSecondsElapsed) {
		currX = this.getX();
		currY = this.getY();
		if(mScene.islanding){
			// Landing brakes at 15 units per second squared and stops at 0, so a speed of 3.6
			// reaches 0 after 0.24 s.
			Speed -= 15*pSecondsElapsed;
			if(Speed <0) Speed = 0;
			physicsHandler.setVelocityX(Speed);			
		}
		
		// wrap around to the left edge, one row higher while still flying
		if(currX > ResourcesManager.CAMERA_WIDTH + this.getWidth()*0.5f){
			if(!mScene.islanding){
				// Each wrap lowers y by 1.2 sprite heights, clamped at 180. For example, a height
				// of 50 takes y from 400 to 340.
				currY = this.getY() - this.getHeight()*1.2f;
				if(currY <= 180) currY = 180;
			}
			setPosition(-this.getWidth()*0.5f, currY);
		
			// Landing starts on the wrap that puts the plane on the y = 180 floor. currX still
			// holds the pre-wrap x here.
			if(!mScene.islanding && currY == 180 && currX >=100)
				mScene.landPlane();
			
		}
		// The emitter is fetched every call and set half a width behind the plane's centre, on the
		// side opposite its facing.
		baseEmitter = (BaseParticleEmitter) mScene.planeSmokeParticleSystem.getParticleEmitter();
		if(facetoright)
			baseEmitter.setCenter(this.getX() - this.getWidth()*0.5f, this.getY());
		else baseEmitter.setCenter(this.getX() + this.getWidth()*0.5f, this.getY());
		boxsize = mScene.mBoxSprites.size();
		for (boxindex = 0; boxindex < boxsize; boxindex++) {
			// Hiding the plane on the first hit makes isVisible() fail for the rest of the boxes,
			// so bombPlane runs once. No crash is registered after a win.
			if (this.collidesWith(mScene.mBoxSprites.get(boxindex)) && this.isVisible()&& !mScene.iswin) {
				this.setVisible(false);
				mScene.iscrashed = true;
				this.stopAnimation();
				mScene.planeSmokeParticleSystem.setParticlesSpawnEnabled(false);
				mScene.bombPlane(this.getX(),this.getY());
			}
		}
		if (mScene.mWaterSprite != null)
		if (this.collidesWith(mScene.mWaterSprite)&& this.isVisible()&&this.getX() < mScene.mWaterSprite.getX() + mScene.mWaterSprite.getWidth()*0.4f && !mScene.iswin) {
			mScene.iscrashed = true;
			this.stopAnimation();
			mScene.planeSmokeParticleSystem.setParticlesSpawnEnabled(false);
			mScene.landinwater();
		}
		
		if (mScene.mWaterSprite2 != null)
			if (this.collidesWith(mScene.mWaterSprite2)&& this.isVisible()&&this.getX() > mScene.mWaterSprite2.getX() - mScene.mWaterSprite2.getWidth()*0.5f - 10  && !mScene.iswin) {
				mScene.iscrashed = true;
				this.stopAnimation();
				mScene.planeSmokeParticleSystem.setParticlesSpawnEnabled(false);
				mScene.landinwater();
			}
	}
	
	/**
	 * Facing sets the texture flip and decides which side the smoke emitter sits on in update.
	 */
	public void changeDirectionToRight() {
		xSpeed = 1;	
		this.setFlippedHorizontal(false);
		facetoright = true;
	}

	public void changeDirectionToLeft() {
		xSpeed = -1;	
		this.setFlippedHorizontal(true);
		facetoright = false;
	}
	
	
}
