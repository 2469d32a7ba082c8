// Stand-in for AndEngine's TMXObjectProperty: one name and value from an object's <properties>.
package org.andengine.extension.tmx;

public class TMXObjectProperty extends TMXProperty {

	TMXObjectProperty(final String pName, final String pValue) {
		super(pName, pValue);
	}
}
