/*
 * An animated enemy that walks left and right between two x bounds, moving one step at most every
 * 50 ms of wall-clock time. Each frame, onManagedUpdate first runs update() for movement. It then
 * acts on the type: type 1 calls the scene's killzombie while it overlaps the scene's mBird and is
 * not dead. Type 2 shows a help sprite every five seconds and checks each scene bomb; a hit hides
 * both, calls killgoodguy and moves the zombie far away. The moving, running, eating and dead
 * flags are changed through setters that also swap animation frame ranges.
 */
package com.talrotor.tiledmap;

import com.talrotor.manager.ResourcesManager;
import com.talrotor.scene.GameScene;

import java.util.Random;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class Zombie extends AnimatedSprite {
	private int bombindex;
	private int bombsize;
	private boolean isdead = false;
	private boolean running = false;
	private boolean moving = true;
	private boolean eating = false;
	private boolean wasScared = true;
	/**
	 * Pixels per movement step. Zero means the zombie stands still, and initDefaultAnimate then
	 * picks the idle frames.
	 */
	private float Speed = 0;
	/**
	 * Direction sign, either -1 for left or 1 for right, multiplied by Speed.
	 */
	private float xSpeed = 1;
	private long pauseTime = 0;
	/**
	 * Twenty seconds. getLifeTime divides by 1000 in long arithmetic, giving 20.
	 */
	private final long lifeTime = 20000;
	private float life = 100;
	private boolean facetoleft = true;
	/**
	 * Bounds set by setRange. A value of 0 means no bound, so a real bound at exactly x = 0 is
	 * ignored.
	 */
	private float minx = 0;
	private float maxx = 0;
	private int type = 1;
	public boolean headshot = false;
	private GameScene mScene;
	/**
	 * Set at construction, then reset by update at every movement step, so it holds the time of
	 * the last step.
	 */
	private long creationTime;
	private long thinkTime;
	private Random mRandom;
	private Sprite helpSprite;

	public Zombie(final float px, final float py, final ITiledTextureRegion textureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager, final GameScene pScene) {
		super(px, py, textureRegion, pVertexBufferObjectManager);
		mScene = pScene;
		creationTime = System.currentTimeMillis();
		thinkTime = System.currentTimeMillis();
		mRandom = new Random();

		// The help sprite is a child of the zombie, kept at (-1000, -1000) until think moves it
		// into view.
		helpSprite = new Sprite(-1000, -1000, ResourcesManager.getInstance().mGoodguyhelpRegion,
				pVertexBufferObjectManager);
		attachChild(helpSprite);

		// facetoleft starts true, so a new zombie heads left with xSpeed -1 and an unflipped
		// texture.
		if (facetoleft) {
			xSpeed = -1;
		} else {
			xSpeed = 1;
			setFlippedHorizontal(true);
		}
		long[] pFrameDurations = new long[] { 50, 50, 50, 50, 50, 50 };
		animate(pFrameDurations, 0, 5, true);
	}

	public void initDefaultAnimate() {
		if (Speed == 0) {
			// Idle animation uses frames 0 to 5, at a random 100 to 249 ms each. Otherwise frames
			// 8 to 11 play at 250 / Speed ms each; for example, Speed 5 gives 50 ms.
			long ztime = 100 + mRandom.nextInt(150);
			long[] pFrameDurations = new long[] { ztime, ztime, ztime, ztime, ztime, ztime };
			animate(pFrameDurations, 0, 5, true);
		} else {
			long ztime = (int) (250 / Speed);
			long[] pFrameDurations = new long[] { ztime, ztime, ztime, ztime };
			animate(pFrameDurations, 8, 11, true);
		}
	}

	public float getLife() {
		return life;
	}

	public void setLife(float mlife) {
		life = mlife;
	}

	public float getSpeed() {
		return Speed;
	}

	public void setSpeed(float speed) {
		Speed = speed;
	}

	public void setRange(float range) {
		// The range is centred on the current x, so set the position first. For example, x 300
		// with range 100 gives bounds 200 to 400.
		minx = getX() - range;
		maxx = getX() + range;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		update();

		switch (type) {
		case 1:
			// This repeats every frame of overlap until the zombie is marked dead.
			if (this.collidesWith(mScene.mBird) && !isdead) {
				mScene.killzombie(this);
			}
			break;
		case 2:
			// think runs at most once every 5000 ms of wall-clock time.
			if (System.currentTimeMillis() - thinkTime > 5000) {
				thinkTime = System.currentTimeMillis();
				think();
			}

			bombsize = mScene.bombs.size();
			for (bombindex = 0; bombindex < bombsize; bombindex++) {
				// Both visibility checks skip hidden bombs. Hiding the zombie first means later
				// bombs in the same loop cannot hit it again.
				if ((mScene.bombs.get(bombindex).collidesWith(this)) && mScene.bombs.get(bombindex).isVisible()
						&& isVisible()) {
					setVisible(false);

					clearEntityModifiers();

					mScene.killgoodguy(this);
					mScene.bombs.get(bombindex).setVisible(false);
					mScene.bombs.get(bombindex).setDead();

					// Moving the zombie far off keeps it out of later collision checks.
					setPosition(10000, 10000);
				}
			}

			break;

		default:
			break;
		}

	}

	public void update() {
		float currX = getX();
		float currY = getY();
		// Bounds are checked every frame, but movement only happens on timed steps.
		if ((currX <= minx) && (minx != 0)) {
			changeDirectionToRight();
		}
		if (currX >= maxx && maxx != 0) {
			changeDirectionToLeft();
		}

		// Stepping on wall-clock time caps speed at one step per 50 ms, whatever the frame rate.
		// For example, Speed 2 gives about 40 px per second.
		if (System.currentTimeMillis() - creationTime >= 50) {
			creationTime = System.currentTimeMillis();

			if (moving)

			{
				// moving takes precedence over running, and running moves twice as far per step.
				currX += xSpeed * Speed;
				this.setPosition(currX, currY);
			} else if (running) {
				currX += 2 * xSpeed * Speed;
				this.setPosition(currX, currY);
			}

		}
	}

	public boolean isRunning() {
		return running;
	}

	public void setRunning(boolean running) {
		this.running = running;
		// Only true switches the animation (frames 0 to 4 at 100 ms) and clears eating and moving.
		// False just clears the flag.
		if (running) {
			long[] pFrameDurations = new long[] { 100, 100, 100, 100, 100 };
			this.animate(pFrameDurations, 0, 4, true);
			this.eating = false;
			this.moving = false;
		}
	}

	public boolean isDead() {
		return isdead;
	}

	public void setDead(boolean dead) {
		this.isdead = dead;
		// Dead stops the animation on frame 0 and hides the zombie. Passing false only clears the
		// flag.
		if (dead) {
			this.eating = false;
			this.moving = false;
			this.running = false;
			this.stopAnimation(0);
			this.setVisible(false);
		}
	}

	public boolean isMoving() {
		return moving;
	}

	public boolean isEating() {
		return eating;
	}

	public void setMoving(boolean moving) {
		this.moving = moving;
		// The animation changes only when switching from eating to moving.
		if (moving && isEating()) {
			long[] pFrameDurations = new long[] { 50, 50, 50, 50, 50 };
			this.animate(pFrameDurations, 0, 4, true);
			this.eating = false;
			this.running = false;
		}
	}

	public void setEating(boolean eating) {
		this.eating = eating;
		// The eating animation (frames 5 to 7) starts only if the zombie was moving.
		if (eating && isMoving()) {
			long[] pFrameDurations = new long[] { 50, 50, 50 };
			this.animate(pFrameDurations, 5, 7, true);
			this.moving = false;
			this.running = false;
		}
	}

	public boolean isWasScared() {
		return wasScared;
	}

	public void setWasScared(boolean wasScared) {
		this.wasScared = wasScared;
	}

	/**
	 * Returns seconds since creationTime, minus the paused milliseconds. For example, 1500 ms
	 * elapsed with 500 ms paused returns 1.0.
	 */
	public float timeLeft() {
		return (System.currentTimeMillis() - creationTime - pauseTime) / 1000.0f;
	}

	public float getLifeTime() {
		return lifeTime / 1000;
	}

	public long getPauseTime() {
		return pauseTime;
	}

	public void setPauseTime(long pauseTime) {
		this.pauseTime = pauseTime;
	}

	public void addPauseTime(long pauseTime) {
		this.pauseTime += pauseTime;
	}

	public void startAction(ZombieActionType type, AnimatedSprite.IAnimationListener listener) {
		if (type == ZombieActionType.RUNNING) {
			long[] pFrameDurations = new long[] { 50, 50, 50, 50, 50 };
			this.animate(pFrameDurations, 0, 4, true);
		} else if (type == ZombieActionType.EATING) {

			long[] pFrameDurations = new long[] { 100, 100, 100 };
			// Plays frames 5 to 7 with a loop count of 3, after which the listener is notified.
			this.animate(pFrameDurations, 5, 7, 3, listener);

		} else {
			// MOVING, and any other value, share the 100 ms walk on frames 0 to 4.
			long[] pFrameDurations = new long[] { 100, 100, 100, 100, 100 };
			this.animate(pFrameDurations, 0, 4, true);
		}
	}

	public boolean getDirection() {

		return facetoleft;

	}

	public void setDirection(boolean dir) {
		this.facetoleft = dir;
	}

	public void changeDirectionToRight() {
		xSpeed = 1;

		// Flips only if it was facing left, so repeated calls each frame do not toggle the flip.
		if (facetoleft) {
			setFlippedHorizontal(true);
		}

		facetoleft = false;
	}

	public void changeDirectionToLeft() {
		xSpeed = -1;
		if (!facetoleft) {
			setFlippedHorizontal(false);
		}
		facetoleft = true;
	}

	public void setType(int t) {
		type = t;
	}

	public int getType() {
		return type;
	}

	public enum ZombieActionType {
		RUNNING, EATING, MOVING

	}

	// Shows the help sprite above the zombie for three seconds, then hides it again.
	private void think() {
		// These are coordinates local to the zombie: centred across its width, 10 px beyond its
		// height.
		helpSprite.setPosition(getWidth() * 0.5f, getHeight() + 10);
		// Clearing the old modifier stops an earlier three-second timer from hiding the sprite
		// during a newer showing.
		helpSprite.clearEntityModifiers();

		helpSprite
				.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierFinished(IModifier<IEntity> pEntityModifier, IEntity pEntity) {
						helpSprite.setPosition(-1000, -1000);
					}

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}
				}, new DelayModifier(3f)));
	}

}
