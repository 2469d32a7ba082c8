// Stand-in for AndEngine's IParticleInitializer: sets up a new particle; no particles exist here.
package org.andengine.entity.particle.initializer;

public interface IParticleInitializer<T> {
}
