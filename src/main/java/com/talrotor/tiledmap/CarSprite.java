/*
 * Enemy car that drives back and forth across the screen using one MoveModifier per crossing. A
 * hidden hit box the size of the car is attached to it and added to the scene's box list, so the
 * plane crashes into the car. Each frame, any visible scene bomb touching the car destroys it once
 * and consumes that bomb.
 */
package com.talrotor.tiledmap;

import com.talrotor.base.GameData;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.scene.GameScene;

import org.andengine.entity.modifier.MoveModifier;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class CarSprite extends ShakeSprite {

	/**
	 * Used as the MoveModifier duration in seconds, so a larger value means a slower crossing. At
	 * 0 no new crossing is started.
	 */
	private float Speed = 0f;
	private boolean dead = false;
	private boolean istouched = false;
	private int type = 0 ;
	
	
	private BoxSprite mcollidesRectangle;
	
	private GameScene mScene;
	private int bombindex,bombsize;
	public CarSprite(float px, float py, ITiledTextureRegion textureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,GameScene pScene) {
		super(px, py, textureRegion, pVertexBufferObjectManager);
		
		mScene = pScene;
		
		// The box is placed at half the car's width and height in local coordinates and has the
		// same size, so it covers the car and follows it.
		mcollidesRectangle = new BoxSprite(this.getWidth() * 0.5f, this.getHeight() * 0.5f, this.getWidth(), this.getHeight(), pVertexBufferObjectManager);
		mcollidesRectangle.setVisible(false);
		this.attachChild(mcollidesRectangle);
		mScene.mBoxSprites.add(mcollidesRectangle);
	}

	
	public float getSpeed() {
		return Speed;
	}

	public void setSpeed(float mSpeed) {
		Speed = mSpeed;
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
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		
		// drive back and forth across the screen
		if(Speed != 0)
			if(this.isVisible()){
				// The car turns around once it is half a width past the right edge and heads to
				// -width. With a camera width of 800 and a car width of 100, it turns at x > 850
				// and heads to -100. That is past the left trigger at x < -50, which then sends it
				// to 900, so it ping-pongs.
				if (this.getX() > this.getWidth()*0.5f + ResourcesManager.CAMERA_WIDTH) {
					this.clearEntityModifiers();
					this.setFlippedHorizontal(true);
					this.registerEntityModifier(new MoveModifier(Speed, this.getX(), this.getY(), -this.getWidth(), this.getY()));					
				}
			
				
				else if (this.getX() < -this.getWidth()*0.5f) 
				{
					this.clearEntityModifiers();		
					this.setFlippedHorizontal(false);
					this.registerEntityModifier(new MoveModifier(Speed, this.getX(), this.getY(), this.getWidth() + ResourcesManager.CAMERA_WIDTH, this.getY()));					
				}	
			}
		
		bombsize = mScene.bombs.size();
		for (bombindex = 0; bombindex < bombsize; bombindex++) {
			if (mScene.bombs.get(bombindex).collidesWith(this)&& mScene.bombs.get(bombindex).isVisible()) {
				// The visibility check means the kill, explosion and enemy count decrement happen
				// only once.
				if(this.isVisible()){
					this.setVisible(false);
					this.clearEntityModifiers();
					mScene.bombCar(this.getX(),this.getY());
					mScene.bombs.get(bombindex).setVisible(false);
					mScene.bombs.get(bombindex).setDead();
					GameData.getInstance().enemytotal--;
					// Moving far off screen also carries the attached hit box away, so the plane
					// can no longer crash into the wreck.
					this.setPosition(10000, 10000);
				}
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
	

}
