// Stand-in for AndEngine's PhysicsConnectorManager: the list of a world's connectors.
package org.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.andengine.entity.IEntity;

/**
 * AndEngine's manager also has findBodyByShape, which this stub lacks.
 */
public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {
	private static final long serialVersionUID = 1L;

	public PhysicsConnector findPhysicsConnectorByShape(final IEntity pEntity) {
		for (int i = this.size() - 1; i >= 0; i--) {
			final PhysicsConnector physicsConnector = this.get(i);
			if (physicsConnector.getEntity() == pEntity) {
				return physicsConnector;
			}
		}
		return null;
	}
}
