package com.talrotor.scene;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.crazybird.activity.GameActivity;

/**
 * Contact listener of the game's physics world. No rule of the game rests on Box2D contacts: hits
 * are found by the sprites' own collidesWith checks, so every callback is left empty.
 */
public class WorldContact implements ContactListener {

	public WorldContact(final GameActivity pActivity, final GameScene pScene) {
	}

	@Override
	public void beginContact(final Contact pContact) {
	}

	@Override
	public void endContact(final Contact pContact) {
	}

	@Override
	public void preSolve(final Contact pContact, final Manifold pOldManifold) {
	}

	@Override
	public void postSolve(final Contact pContact, final ContactImpulse pImpulse) {
	}
}
