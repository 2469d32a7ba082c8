// Stand-in for AndEngine's TMXObjectGroupProperty: one name and value from an object group's <properties>.
package org.andengine.extension.tmx;

public class TMXObjectGroupProperty extends TMXProperty {

	TMXObjectGroupProperty(final String pName, final String pValue) {
		super(pName, pValue);
	}
}
