// Stand-in for AndEngine's ITexture: no OpenGL, it only keeps state.
package org.andengine.opengl.texture;

public interface ITexture {
	void load();

	void unload();
}
