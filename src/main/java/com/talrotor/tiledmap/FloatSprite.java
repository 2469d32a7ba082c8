/*
 * Floating block driven by a Box2D body that starts kinematic and is kept in sync with the sprite
 * through a PhysicsConnector. It carries a hidden effect overlay and a hidden hit box in the
 * scene's box list. Each visible bomb touching it costs 100 life, shows the effect and turns the
 * body dynamic. Once life falls below 0 it is marked dead, its body is made static and moved away,
 * and the enemy total drops by one.
 */
package com.talrotor.tiledmap;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.talrotor.base.GameData;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.scene.GameScene;

import java.util.HashMap;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class FloatSprite extends Sprite {

	private boolean dead = false;
	private boolean istouched = false;
	private int type = 0 ;
	/**
	 * With 150 life, two hits are needed: 150 goes to 50, then to -50, which is below 0.
	 */
	private float life = 150f;
	
	
	private BoxSprite mcollidesRectangle;
	private Sprite effect;
	
	/**
	 * Static, so every constructor replaces it. Each body still keeps the map it was given in
	 * setUserData.
	 */
	private static HashMap<String, String> userData;
	private Body mbody;
	private GameScene mScene;
	private int bombindex,bombsize;
	public FloatSprite(float px, float py, ITextureRegion textureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,GameScene pScene) {
		super(px, py, textureRegion, pVertexBufferObjectManager);
		
		mScene = pScene;
		
		userData = new HashMap<String, String>();
	
		// Overlay centred on the block, shown from the first bomb hit onward.
		effect = new Sprite(this.getWidth() * 0.5f, this.getHeight() * 0.5f,ResourcesManager.getInstance().mEffectRegion, pVertexBufferObjectManager);
		effect.setVisible(false);
		this.attachChild(effect);
		
		// The box body is sized from the sprite. As a kinematic body it moves only by its set
		// velocity until a hit makes it dynamic.
		mbody = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, this, BodyDef.BodyType.KinematicBody,
				GameScene.OBJECT_FLOAT_FIXTURE_DEF);

		mbody.setLinearDamping(10);
		mbody.setAngularDamping(1.0f);
		
		userData.put("type", "objectfloat");
		mbody.setUserData(userData);
		
		// Both position and rotation are copied from the body to the sprite, so any movement must
		// go through the body.
		pScene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this, mbody, true, true));
		
		
		mcollidesRectangle = new BoxSprite(this.getWidth() * 0.5f, this.getHeight() * 0.5f, this.getWidth(), this.getHeight(), pVertexBufferObjectManager);
		mcollidesRectangle.setVisible(false);
		this.attachChild(mcollidesRectangle);
		mScene.mBoxSprites.add(mcollidesRectangle);
	}

	
	/**
	 * Velocity is in Box2D body units, not pixels.
	 */
	public void setSpeed(float velocityX,float velocityY){
		mbody.setLinearVelocity(velocityX,velocityY);
	}
	public float getLife() {
		return life;
	}

	public void setLife(float l) {
		life = l;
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
		
		

		
		bombsize = mScene.bombs.size();
		// The loop stops once the block is destroyed, so a second bomb in the same frame does not
		// destroy it again.
		for (bombindex = 0; bombindex < bombsize && !dead; bombindex++) {
			if (mScene.bombs.get(bombindex).collidesWith(this)&& mScene.bombs.get(bombindex).isVisible()) {
					this.clearEntityModifiers();
					life -= 100;
					// After a hit the body becomes dynamic and responds to the world, with linear
					// damping 10 slowing it quickly.
					mbody.setType(BodyDef.BodyType.DynamicBody);
					mScene.bombBlank(this.getX(),this.getY());
					mScene.bombs.get(bombindex).setVisible(false);
					mScene.bombs.get(bombindex).setDead();
					effect.setVisible(true);
					if(life < 0){
						dead = true;
						mScene.bombStone(this.getX(),this.getY());
						GameData.getInstance().enemytotal--;
						// Static and moved to fixed body coordinates (312.5, 312.5). Through the
						// connector, the sprite and its attached hit box go there too.
						mbody.setType(BodyDef.BodyType.StaticBody);
						mbody.setTransform(312.5f, 312.5f, 0);

					}
				
			}
		}
	
		
		
		
		super.onManagedUpdate(pSecondsElapsed);
	}
	

}
