// Stand-in for AndEngine's TMXLayer: no tiles are drawn; an entity the size of the layer (columns x tile width by rows x tile height) with its lower-left corner at the origin.
package org.andengine.extension.tmx;

import org.andengine.entity.Entity;

public class TMXLayer extends Entity {
	TMXLayer(final float pWidth, final float pHeight) {
		super(pWidth * 0.5f, pHeight * 0.5f, pWidth, pHeight);
	}
}
