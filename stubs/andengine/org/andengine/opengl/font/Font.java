// Stand-in for AndEngine's Font: it keeps its name and size and renders no glyphs.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

public class Font {
	private final ITexture mTexture;
	private final String mName;
	private final float mSize;

	Font(final ITexture pTexture, final String pName, final float pSize) {
		this.mTexture = pTexture;
		this.mName = pName;
		this.mSize = pSize;
	}

	public void load() {
		this.mTexture.load();
	}
}
