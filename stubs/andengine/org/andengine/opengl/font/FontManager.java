// Stand-in for AndEngine's FontManager: fonts have no glyphs here, so it holds nothing.
package org.andengine.opengl.font;

public class FontManager {
}
