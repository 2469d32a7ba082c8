// Stand-in for AndEngine's IEntity: a node of the scene graph.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;

public interface IEntity extends IUpdateHandler {
	float getX();

	float getY();

	void setPosition(float pX, float pY);

	float getWidth();

	float getHeight();

	float getRotation();

	void setRotation(float pRotation);

	float getScaleX();

	float getScaleY();

	void setScale(float pScale);

	boolean isVisible();

	void setVisible(boolean pVisible);

	IEntity getParent();

	void setParent(IEntity pParent);

	void attachChild(IEntity pEntity);

	boolean detachSelf();

	boolean detachChild(IEntity pEntity);

	int getZIndex();

	void setZIndex(int pZIndex);

	void registerEntityModifier(IEntityModifier pEntityModifier);

	float[] convertLocalCoordinatesToSceneCoordinates(float pX, float pY);

	float[] getSceneCenterCoordinates();
}
