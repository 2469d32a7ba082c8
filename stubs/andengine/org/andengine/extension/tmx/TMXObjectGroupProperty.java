// Stand-in for AndEngine's TMXObjectGroupProperty: one name and value from an object group's <properties>.
package org.andengine.extension.tmx;

public class TMXObjectGroupProperty {
	private final String mName;
	private final String mValue;

	TMXObjectGroupProperty(final String pName, final String pValue) {
		this.mName = pName;
		this.mValue = pValue;
	}

	public String getName() {
		return this.mName;
	}

	public String getValue() {
		return this.mValue;
	}
}
