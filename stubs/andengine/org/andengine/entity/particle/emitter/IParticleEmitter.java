// Stand-in for AndEngine's IParticleEmitter: where particles would spawn; none are simulated.
package org.andengine.entity.particle.emitter;

public interface IParticleEmitter {
}
