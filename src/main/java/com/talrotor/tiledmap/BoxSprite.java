/*
 * Invisible rectangle used as a hit box. It carries dead and touched flags that only change
 * through its setters. Car, float and house sprites attach these as children and add them to the
 * scene's mBoxSprites list, which the plane tests for crashes.
 */
package com.talrotor.tiledmap;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BoxSprite extends Rectangle {

	private boolean dead = false;
	private boolean istouched = false;
	
	public BoxSprite(float pX, float pY, float pWidth, float pHeight,
			VertexBufferObjectManager pSpriteVertexBufferObject) {
		super(pX, pY, pWidth, pHeight, pSpriteVertexBufferObject);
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

}
