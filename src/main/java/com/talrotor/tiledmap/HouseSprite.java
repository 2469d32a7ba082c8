/*
 * Building with four damage stages. The tile index is both the picture shown and the one of four
 * stacked hit boxes that bombs can hit. A visible bomb touching the active box spawns a stone
 * explosion at that box, consumes the bomb and sends the box far away. On stages 0–2 the hit also
 * moves on to the next tile and box. The hit on stage 3 hides the house and decrements the enemy
 * total. All four boxes stay in the scene's box list for plane crashes.
 */
package com.talrotor.tiledmap;

import com.talrotor.base.GameData;
import com.talrotor.scene.GameScene;

import java.util.ArrayList;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class HouseSprite extends ShakeSprite {
	private float Speed = 0f;
	private boolean dead = false;
	private boolean istouched = false;
	private int type = 0 ;
	/**
	 * Mirrors the current tile index and runs from 0 to 3.
	 */
	private int currentindex = 0;
	private ArrayList<BoxSprite> mcollidesRectangles;
	private VertexBufferObjectManager mVertexBufferObjectManager;
	private GameScene mScene;
	private int bombindex,bombsize;

	public HouseSprite(float px, float py, ITiledTextureRegion textureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,GameScene pScene) {
		super(px, py, textureRegion, pVertexBufferObjectManager);
		
		mScene = pScene;
		mcollidesRectangles = new ArrayList<BoxSprite>();
		mVertexBufferObjectManager = pVertexBufferObjectManager;
		this.setCurrentTileIndex(0);	
		currentindex = 0;
		// four stacked hit boxes, top to bottom, one per damage stage
		BoxSprite boxRectangle;
		for (int i = 0; i < 4; i++) {
			// Box i is centred at height × (0.875 − 0.25i). With a height of 200, the centres are
			// 175, 125, 75 and 25, each box 50 tall.
			boxRectangle = new BoxSprite(this.getWidth()*0.5f, this.getHeight()*(0.875f- i*0.25f), this.getWidth(), this.getHeight()*0.25f, mVertexBufferObjectManager);
			this.attachChild(boxRectangle);
			boxRectangle.setVisible(false);
			mcollidesRectangles.add(boxRectangle);
			mScene.mBoxSprites.add(boxRectangle);
		}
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
		
		
		bombsize = this.mScene.bombs.size();
		for (bombindex = 0; bombindex < bombsize; bombindex++) {
			for(int i = 0 ;i< mcollidesRectangles.size();i++){
				// Only the box whose index matches the current tile is tested, so hits must take
				// the boxes in order, one per stage.
				if(this.getCurrentTileIndex() == i)
					if (this.mScene.bombs.get(bombindex).collidesWith(mcollidesRectangles.get(i))&&this.mScene.bombs.get(bombindex).isVisible()) {
						if(this.isVisible()){
							if(currentindex == 3){
			    				this.setVisible(false);
			    				// Converts the box's local position to scene coordinates. For a
			    				// house at x = 400 with width 100, a box at local x 50 maps to
			    				// 400.
			    				this.mScene.bombStone(this.getX() - this.getWidth() * 0.5f + mcollidesRectangles.get(i).getX(),this.getY() - this.getHeight() * 0.5f + mcollidesRectangles.get(i).getY());
			    				this.mScene.bombs.get(bombindex).setVisible(false);
			    				this.mScene.bombs.get(bombindex).setDead();
			    				// Parking the spent box removes it from both bomb and plane
			    				// collision tests.
			    				mcollidesRectangles.get(i).setPosition(10000, 10000);
					    		GameData.getInstance().enemytotal -- ;		    		
							}
							else{
			    				currentindex ++ ;
			    				this.setCurrentTileIndex(currentindex);
			    				this.mScene.bombStone(this.getX() - this.getWidth() * 0.5f + mcollidesRectangles.get(i).getX(),this.getY() - this.getHeight() * 0.5f + mcollidesRectangles.get(i).getY());
			    				this.mScene.bombs.get(bombindex).setVisible(false);
			    				this.mScene.bombs.get(bombindex).setDead();
			    				mcollidesRectangles.get(i).setPosition(10000, 10000);
							}
						}
						
					}
			}
					
		}
		
		super.onManagedUpdate(pSecondsElapsed);
	}
	

}
