// Stand-in for AndEngine's PhysicsWorld: a real gdx-box2d World, stepped by the elapsed time of each update, then every connector is updated.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Iterator;

import org.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {
	static {
		Box2D.init();
	}

	protected final World mWorld;
	protected final int mVelocityIterations;
	protected final int mPositionIterations;
	private final PhysicsConnectorManager mPhysicsConnectorManager = new PhysicsConnectorManager();
	// A native world may not be touched once disposed: a step after dispose would crash the JVM.
	protected boolean mDisposed;

	public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
		this.mWorld = new World(pGravity, pAllowSleep);
		this.mVelocityIterations = pVelocityIterations;
		this.mPositionIterations = pPositionIterations;
	}

	@Override
	public synchronized void onUpdate(final float pSecondsElapsed) {
		if (this.mDisposed) {
			return;
		}
		this.mWorld.step(pSecondsElapsed, this.mVelocityIterations, this.mPositionIterations);
		this.updatePhysicsConnectors(pSecondsElapsed);
	}

	protected void updatePhysicsConnectors(final float pSecondsElapsed) {
		for (int i = 0; i < this.mPhysicsConnectorManager.size(); i++) {
			this.mPhysicsConnectorManager.get(i).onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
		for (int i = 0; i < this.mPhysicsConnectorManager.size(); i++) {
			this.mPhysicsConnectorManager.get(i).reset();
		}
	}

	public PhysicsConnectorManager getPhysicsConnectorManager() {
		return this.mPhysicsConnectorManager;
	}

	public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		this.mPhysicsConnectorManager.add(pPhysicsConnector);
	}

	public void unregisterPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		this.mPhysicsConnectorManager.remove(pPhysicsConnector);
	}

	public void clearPhysicsConnectors() {
		this.mPhysicsConnectorManager.clear();
	}

	/**
	 * Throws IllegalStateException once disposed, a check AndEngine's PhysicsWorld does not make;
	 * it passes the call straight to the Box2D world.
	 */
	public synchronized Body createBody(final BodyDef pBodyDef) {
		this.checkNotDisposed();
		return this.mWorld.createBody(pBodyDef);
	}

	/**
	 * After dispose the call is silently dropped here, whereas AndEngine's passes it on to Box2D.
	 */
	public synchronized void destroyBody(final Body pBody) {
		if (!this.mDisposed) {
			this.mWorld.destroyBody(pBody);
		}
	}

	public synchronized Joint createJoint(final JointDef pJointDef) {
		this.checkNotDisposed();
		return this.mWorld.createJoint(pJointDef);
	}

	public synchronized void destroyJoint(final Joint pJoint) {
		if (!this.mDisposed) {
			this.mWorld.destroyJoint(pJoint);
		}
	}

	/**
	 * Iterates over a copy of the world's bodies taken now.
	 */
	public Iterator<Body> getBodies() {
		final Array<Body> bodies = new Array<Body>();
		this.mWorld.getBodies(bodies);
		final ArrayList<Body> snapshot = new ArrayList<Body>(bodies.size);
		for (final Body body : bodies) {
			snapshot.add(body);
		}
		return snapshot.iterator();
	}

	public void setContactListener(final ContactListener pContactListener) {
		this.mWorld.setContactListener(pContactListener);
	}

	private void checkNotDisposed() {
		if (this.mDisposed) {
			throw new IllegalStateException("This PhysicsWorld has been disposed.");
		}
	}

	/**
	 * A second call does nothing here, whereas AndEngine's calls the world's dispose each time.
	 */
	public synchronized void dispose() {
		if (!this.mDisposed) {
			this.mDisposed = true;
			this.mWorld.dispose();
		}
	}
}
