/*
 * Pickup whose effect depends on type. Type 1 moves the plane up and type 2 down. Type 3 halves
 * the plane's speed and type 4 doubles it. Type 5 adds tag bombs, and type 6 plays the star sound,
 * decrements attempts and adds a star. The effect fires when the plane touches the item while not
 * landing, or when a visible bomb touches it. The bomb path also spawns a blank explosion and
 * consumes the bomb. After firing, the item is parked at (3000, 5000) with its modifiers cleared,
 * so it cannot trigger again.
 */
package com.talrotor.tiledmap;

import com.talrotor.manager.SFXManager;
import com.talrotor.scene.GameScene;

import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.ease.EaseStrongOut;

public class ItemSprite extends AnimatedSprite {

	private boolean dead = false;
	private boolean istouched = false;
	private int type = 0 ;
	private GameScene mScene;
	/**
	 * tag is the bomb count passed to addBombcount for type 5 items.
	 */
	private int bombindex,bombsize,tag;

	
	public ItemSprite(float px, float py, ITiledTextureRegion textureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, GameScene pScene) {
		super(px, py, textureRegion, pVertexBufferObjectManager);
		mScene = pScene;
		tag = 0;
		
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
	public void setTags(int t){
		tag = t;
	}
	public int getTags(){
		return tag;
	}
	
	public void flyaway(){
		// Over 1 s with a strong ease-out, the item moves to x = −50 while y rises by 80. The
		// parallel wrapper holds this single move.
		registerEntityModifier(new ParallelEntityModifier(new MoveModifier(1.0f, this.getX(), this.getY(), -50f, this.getY() + 80,EaseStrongOut.getInstance())));
	}
	
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if(mScene.mBird.collidesWith(this) && !mScene.islanding){
			// Clearing modifiers first stops a running flyaway from pulling the item back after it
			// is parked.
			this.clearEntityModifiers();
			this.setPosition(3000, 5000);
			switch(type){
				case 1:
					mScene.flyupPlane();
					break;
				case 2:
					mScene.flydownPlane();
					break;
				case 3:
					// Goes through setSpeed, so the physics velocity changes as well. For example,
					// 3.6 becomes 1.8.
					mScene.mBird.setSpeed(mScene.mBird.getSpeed()/2);
					break;
				case 4:
					mScene.mBird.setSpeed(mScene.mBird.getSpeed()*2);
					break;
				
				case 5:
					mScene.addBombcount(this.getTags());
					break;
				case 6:
					SFXManager.playsStarSound(1f, 1f);
					mScene.mAttempts --;
					mScene.addStar();
					break;
				default:
					break;
			}
		}
		
		bombsize = mScene.bombs.size();
		for (bombindex = 0; bombindex < bombsize; bombindex++) {
			// Every visible touching bomb in the list triggers the effect, and each one is
			// consumed.
			if (mScene.bombs.get(bombindex).collidesWith(this) && mScene.bombs.get(bombindex).isVisible()) {
				switch(type){
				case 1:
					mScene.flyupPlane();
						break;
					case 2:
						mScene.flydownPlane();
						break;
					case 3:
						mScene.mBird.setSpeed(mScene.mBird.getSpeed()/2);
						break;
					case 4:
						mScene.mBird.setSpeed(mScene.mBird.getSpeed()*2);
						break;
					case 5:
						mScene.addBombcount(this.getTags());
						break;
					case 6:
						SFXManager.playsStarSound(1f, 1f);
						mScene.mAttempts --;
						mScene.addStar();
						break;
					default:
						break;
					}
				mScene.bombBlank(this.getX(),this.getY());
				mScene.bombs.get(bombindex).setVisible(false);
				mScene.bombs.get(bombindex).setDead();
				this.clearEntityModifiers();
				this.setPosition(3000, 5000);
			
			}
		}
	
		
		
		
		super.onManagedUpdate(pSecondsElapsed);
	}
	

}
