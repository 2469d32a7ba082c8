// Stand-in for AndEngine's TextureManager: no OpenGL, nothing is managed.
package org.andengine.opengl.texture;

public class TextureManager {
}
