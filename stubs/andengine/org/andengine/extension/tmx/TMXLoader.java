// Stand-in for AndEngine's TMXLoader: reads a Tiled TMX map (its size, layers, object groups, objects and properties) from the assets; tilesets and tiles are not loaded.
package org.andengine.extension.tmx;

import android.content.res.AssetManager;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

public class TMXLoader {
	private final AssetManager mAssetManager;

	/**
	 * This stub ignores the texture and buffer managers because it loads no tilesets or tiles;
	 * AndEngine's TMXLoader uses them to load tileset textures and build the layers it draws.
	 */
	public TMXLoader(final AssetManager pAssetManager, final TextureManager pTextureManager, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this.mAssetManager = pAssetManager;
	}

	public TMXTiledMap loadFromAsset(final String pAssetPath) throws TMXLoadException {
		final Element map;
		try (InputStream in = this.mAssetManager.open(pAssetPath)) {
			final DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			// Parse errors are thrown, not printed.
			documentBuilder.setErrorHandler(new DefaultHandler());
			map = documentBuilder.parse(in).getDocumentElement();
		} catch (final Exception e) {
			throw new TMXLoadException("Could not load TMX map: " + pAssetPath, e);
		}
		if (!"map".equals(map.getTagName())) {
			throw new TMXLoadException("Not a TMX map: " + pAssetPath);
		}
		try {
			final TMXTiledMap tmxTiledMap = new TMXTiledMap(readInt(map, "tilewidth"), readInt(map, "tileheight"));
			for (final Element child : children(map)) {
				if ("layer".equals(child.getTagName())) {
					tmxTiledMap.getTMXLayers().add(new TMXLayer(readInt(child, "width") * tmxTiledMap.getTileWidth(), readInt(child, "height") * tmxTiledMap.getTileHeight()));
				} else if ("objectgroup".equals(child.getTagName())) {
					tmxTiledMap.getTMXObjectGroups().add(readObjectGroup(child));
				}
			}
			return tmxTiledMap;
		} catch (final NumberFormatException e) {
			throw new TMXLoadException("Bad number in TMX map: " + pAssetPath, e);
		}
	}

	private static TMXObjectGroup readObjectGroup(final Element pObjectGroup) {
		final TMXObjectGroup tmxObjectGroup = new TMXObjectGroup();
		for (final Element child : children(pObjectGroup)) {
			if ("properties".equals(child.getTagName())) {
				for (final Element property : properties(child)) {
					tmxObjectGroup.getTMXObjectGroupProperties().add(new TMXObjectGroupProperty(property.getAttribute("name"), propertyValue(property)));
				}
			} else if ("object".equals(child.getTagName())) {
				final TMXObject tmxObject = new TMXObject(readInt(child, "x"), readInt(child, "y"), readInt(child, "width"), readInt(child, "height"));
				for (final Element objectChild : children(child)) {
					if ("properties".equals(objectChild.getTagName())) {
						for (final Element property : properties(objectChild)) {
							tmxObject.getTMXObjectProperties().add(new TMXObjectProperty(property.getAttribute("name"), propertyValue(property)));
						}
					}
				}
				tmxObjectGroup.getTMXObjects().add(tmxObject);
			}
		}
		return tmxObjectGroup;
	}

	/**
	 * A missing attribute reads as 0; Tiled may write whole numbers with a decimal part, which are rounded.
	 */
	private static int readInt(final Element pElement, final String pAttribute) {
		final String value = pElement.getAttribute(pAttribute);
		if (value.isEmpty()) {
			return 0;
		}
		return Math.round(Float.parseFloat(value));
	}

	/**
	 * Tiled writes a multi-line value as the text of the <property> instead of its value attribute.
	 */
	private static String propertyValue(final Element pProperty) {
		if (pProperty.hasAttribute("value")) {
			return pProperty.getAttribute("value");
		}
		return pProperty.getTextContent();
	}

	private static ArrayList<Element> properties(final Element pProperties) {
		final ArrayList<Element> properties = new ArrayList<Element>();
		for (final Element child : children(pProperties)) {
			if ("property".equals(child.getTagName())) {
				properties.add(child);
			}
		}
		return properties;
	}

	private static ArrayList<Element> children(final Element pElement) {
		final ArrayList<Element> children = new ArrayList<Element>();
		for (Node node = pElement.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				children.add((Element) node);
			}
		}
		return children;
	}
}
