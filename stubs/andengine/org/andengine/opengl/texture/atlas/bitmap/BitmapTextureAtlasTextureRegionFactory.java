// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: a region gets its size from the PNG header of its asset.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Sizes each region only from the asset's PNG header and ignores the atlas and position arguments,
 * unlike AndEngine, which adds the image to the atlas; a non-PNG asset throws here, though
 * AndEngine also reads other bitmap formats.
 */
public class BitmapTextureAtlasTextureRegionFactory {
	private static final int[] PNG_SIGNATURE = { 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A };

	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final Context pContext, final String pAssetPath) {
		final int[] size = readPngSize(pContext, pAssetPath);
		return new TextureRegion(size[0], size[1]);
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY) {
		final int[] size = readPngSize(pContext, pAssetPath);
		return new TextureRegion(size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTileColumns, final int pTileRows) {
		final int[] size = readPngSize(pContext, pAssetPath);
		return new TiledTextureRegion((float) size[0] / pTileColumns, (float) size[1] / pTileRows, pTileColumns * pTileRows);
	}

	/**
	 * Width and height are the big-endian ints at bytes 16 to 23 of a PNG (inside its IHDR chunk).
	 */
	private static int[] readPngSize(final Context pContext, final String pAssetPath) {
		final String path = sAssetBasePath + pAssetPath;
		try (InputStream in = pContext.getAssets().open(path)) {
			final DataInputStream data = new DataInputStream(in);
			for (final int b : PNG_SIGNATURE) {
				if (data.readUnsignedByte() != b) {
					throw new IOException("Not a PNG file: " + path);
				}
			}
			data.readInt(); // IHDR chunk length
			final byte[] type = new byte[4];
			data.readFully(type);
			if (type[0] != 'I' || type[1] != 'H' || type[2] != 'D' || type[3] != 'R') {
				throw new IOException("No IHDR chunk in PNG file: " + path);
			}
			return new int[] { data.readInt(), data.readInt() };
		} catch (final IOException e) {
			throw new UncheckedIOException("Could not read the size of asset: " + path, e);
		}
	}
}
