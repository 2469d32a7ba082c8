/*
 * A sprite with a wall-clock lifetime. update() sets the dead flag once lifeTime milliseconds have
 * passed since creation or since the last renewTime. The flag stays set until restDead clears it,
 * so reuse needs both renewTime and restDead.
 */
package com.talrotor.tiledmap;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Shell extends Sprite
{
	private Random random;

	private boolean dead;
	/**
	 * Milliseconds, compared against System.currentTimeMillis differences. The constructor sets
	 * 5000, which is five seconds.
	 */
	private float lifeTime;
	private long creationTime;

	public Shell(final float px, final float py, final ITextureRegion textureRegion, final VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(px, py, textureRegion, pVertexBufferObjectManager);


		random = new Random();

		dead = false;
		setLifeTime(5000.0f);
		creationTime = System.currentTimeMillis();
	}

	public void update()
	{
		// Checked only when a caller invokes update. Nothing here triggers it on its own.
		if(System.currentTimeMillis() - creationTime >= lifeTime) {
			setDead();
		}
	
	}

	public void setDead()
	{
		this.dead=true;
	}

	public boolean isDead()
	{
		return dead;
	}

	public void restDead()
	{
		this.dead = false;
	}
	
	public void renewTime()
	{
		// Restarts the lifetime count. It does not clear the dead flag.
		creationTime = System.currentTimeMillis();
	}
	public void setLifeTime(float time)
	{
		lifeTime=time;
	}
}
