// Stand-in for AndEngine's IParticleModifier: changes a particle over its life; no particles exist here.
package org.andengine.entity.particle.modifier;

public interface IParticleModifier<T> {
}
