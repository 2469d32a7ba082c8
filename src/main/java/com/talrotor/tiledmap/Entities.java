/*
 * Turns map objects into game-scene content. addEntity compares the object's type string against
 * the LEVEL_TYPE_ constants and calls one builder per kind. Each builder creates a shape or sprite
 * and converts its map position to scene coordinates with TransferPosition. It then applies
 * optional map properties and attaches the result to a scene layer or a GameScene list. The static
 * body and userData fields carry state from a builder back to addEntity, so calls must run one at
 * a time. Several builders also raise GameData's enemytotal counter.
 */
package com.talrotor.tiledmap;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.crazybird.activity.GameActivity;
import com.talrotor.base.GameData;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.scene.GameScene;

import java.util.HashMap;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.util.modifier.ease.EaseBackOut;
import org.andengine.util.modifier.ease.EaseSineInOut;

public class Entities {
	/**
	 * Reset to null at the start of every addEntity call. Only a builder that creates a physics
	 * body assigns it (here, only addWall), and addEntity then tags that body with userData.
	 */
	private static Body body;
	/**
	 * A new map is made for each addEntity call. In the shown code, the only entry ever added is
	 * "type".
	 */
	private static HashMap<String, String> userData;

	/**
	 * The constants are typed Object but hold String values, so pType.equals(constant) compares
	 * string contents and matches.
	 */
	public static final Object LEVEL_TYPE_WALL = "wall";
	public static final Object LEVEL_TYPE_BIRD = "bird";
	public static final Object LEVEL_TYPE_HOUSE = "house";
	public static final Object LEVEL_TYPE_CAR = "car";
	public static final Object LEVEL_TYPE_GROUND = "ground";
	public static final Object LEVEL_TYPE_HOLE = "hole";
	public static final Object LEVEL_TYPE_WATER = "water";
	public static final Object LEVEL_TYPE_WATER2 = "water2";
	public static final Object LEVEL_TYPE_ZOMBIE = "zombie";
	public static final Object LEVEL_TYPE_GOODGUY = "goodguy";
	public static final Object LEVEL_TYPE_OBJECTFLOAT = "float";
	public static final Object LEVEL_TYPE_ITEMUP = "itemup";
	public static final Object LEVEL_TYPE_ITEMDOWN = "itemdown";
	public static final Object LEVEL_TYPE_ITEMSLOW = "itemslow";
	public static final Object LEVEL_TYPE_ITEMFAST = "itemfast";
	public static final Object LEVEL_TYPE_ITEMBOMB = "itembomb";
	public static final Object LEVEL_TYPE_ITEMSTAR = "itemstar";
	public static final Object LEVEL_TYPE_GOODGUYHELP = "goodguyhelp";
	public static final Object LEVEL_TYPE_FLAG = "flag";
	public static final Object LEVEL_TYPE_AD = "ad";

	public static void addEntity(GameActivity pParent, GameScene pScene, int pX, int pY, int pWidth, int pHeight,
			String pType, Float mapWidth, Float mapHeight, HashMap<String, String> pProperties) {
		// An empty type string creates nothing. A null pType would throw NullPointerException
		// here.
		if (!pType.equals("")) {
			// Both fields are cleared before dispatch so a body left over from the previous entity
			// is never tagged a second time.
			body = null;
			userData = new HashMap<String, String>();
			// If the type matches no constant, nothing is built, body stays null and the call has
			// no effect.
			if (pType.equals(LEVEL_TYPE_WALL)) {
				addWall(pScene, pX, pY, pWidth, pHeight, pProperties);
			} else if (pType.equals(LEVEL_TYPE_BIRD)) {
				addBird(pScene, pX, pY, pWidth, pHeight, pProperties);
			} else if (pType.equals(LEVEL_TYPE_HOUSE)) {
				addHouse(pScene, pX, pY, pWidth, pHeight, pProperties);
			} else if (pType.equals(LEVEL_TYPE_CAR)) {
				addCar(pScene, pX, pY, pWidth, pHeight, pProperties);
			} else if (pType.equals(LEVEL_TYPE_ZOMBIE)) {
				addZombie(pScene, pX, pY, pWidth, pHeight, pProperties);
			} else if (pType.equals(LEVEL_TYPE_GOODGUY)) {
				addGoodguy(pScene, pX, pY, pWidth, pHeight, pProperties);
			} else if (pType.equals(LEVEL_TYPE_GROUND)) {
				addGround(pScene, pX, pY, pWidth, pHeight, pProperties);
			} else if (pType.equals(LEVEL_TYPE_HOLE)) {
				addHole(pScene, pX, pY, pWidth, pHeight, pProperties);
			} else if (pType.equals(LEVEL_TYPE_WATER)) {
				addWater(pScene, pX, pY, pWidth, pHeight, pProperties);
			} else if (pType.equals(LEVEL_TYPE_WATER2)) {
				addWater2(pScene, pX, pY, pWidth, pHeight, pProperties);
			} else if (pType.equals(LEVEL_TYPE_OBJECTFLOAT)) {
				addObjectFloat(pScene, pX, pY, pWidth, pHeight, pProperties);
			} else if (pType.equals(LEVEL_TYPE_ITEMUP)) {
				addItemup(pScene, pX, pY, pWidth, pHeight, pProperties);
			} else if (pType.equals(LEVEL_TYPE_ITEMDOWN)) {
				addItemdown(pScene, pX, pY, pWidth, pHeight, pProperties);
			} else if (pType.equals(LEVEL_TYPE_ITEMSLOW)) {
				addItemslow(pScene, pX, pY, pWidth, pHeight, pProperties);
			} else if (pType.equals(LEVEL_TYPE_ITEMFAST)) {
				addItemfast(pScene, pX, pY, pWidth, pHeight, pProperties);
			} else if (pType.equals(LEVEL_TYPE_ITEMBOMB)) {
				addItembomb(pScene, pX, pY, pWidth, pHeight, pProperties);
			} else if (pType.equals(LEVEL_TYPE_ITEMSTAR)) {
				addItemstar(pScene, pX, pY, pWidth, pHeight, pProperties);
			} else if (pType.equals(LEVEL_TYPE_GOODGUYHELP)) {
				addGoodguyHelp(pScene, pX, pY, pWidth, pHeight, pProperties);
			} else if (pType.equals(LEVEL_TYPE_FLAG)) {
				addFlag(pScene, pX, pY, pWidth, pHeight, pProperties);
			} else if (pType.equals(LEVEL_TYPE_AD)) {
				addAd(pScene, pX, pY, pWidth, pHeight, pProperties);
			}

			// Only entities that ended up with a physics body get user data. For example, a wall
			// body receives the map {"type": "wall"}.
			if (body != null) {
				userData.put("type", pType);
				body.setUserData(userData);
			}
		}
	}

	// Converts a top-left, top-down map position into a centered, bottom-up scene position
	private static void TransferPosition(Entity entity) {
		// The map gives a top-left corner with y growing downward; the scene wants a center with y
		// growing upward. Example: an entity at (100, 40) sized 64x32 with CAMERA_HEIGHT 480 moves
		// to x = 100 + 32 = 132 and y = 480 - 40 - 16 = 424. The entity's own size is used here,
		// not the map's width and height.
		entity.setPosition(entity.getX() + entity.getWidth() * 0.5f, ResourcesManager.CAMERA_HEIGHT - entity.getY() - entity.getHeight() * 0.5f);
	}

	private static void addWall(GameScene pScene, int pX, int pY, int pWidth, int pHeight,
			HashMap<String, String> properties) {
		// The invisible rectangle only serves as the outline for the physics body.
		final Rectangle wall = new Rectangle(pX, pY, pWidth, pHeight, ResourcesManager.getInstance().vbom);
		TransferPosition(wall);
		wall.setVisible(false);
		// The body is created after TransferPosition so that it takes the converted scene position
		// rather than the raw map one.
		body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, wall, BodyDef.BodyType.StaticBody, GameScene.STATIC_FIXTURE_DEF);
		pScene.getFirstChild().attachChild(wall);
	}

	private static void addBird(final GameScene pScene, int pX, int pY, int pWidth, int pHeight,
			HashMap<String, String> properties) {
		// The default speed of 120 applies when the map gives no "speed" property.
		float speed = 120;
		// The bird is kept on the scene, and the update handler below and the smoke setup both
		// reach it through pScene.mBird.
		pScene.mBird = new BirdSprite(pX, pY, ResourcesManager.getInstance().mBirdRegion, ResourcesManager
				.getInstance().vbom, pScene);
		TransferPosition(pScene.mBird);
		if (properties.containsKey("speed"))
			speed = Float.parseFloat(properties.get("speed"));
		pScene.mBird.setSpeed(speed);
		pScene.getFirstChild().attachChild(pScene.mBird);
		// Each frame, the elapsed seconds are forwarded to the bird's own update. pScene.mBird is
		// read on every call, so the handler follows whatever sprite that field holds at the time.
		pScene.mBird.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				pScene.mBird.update(pSecondsElapsed);
			}
		});
		// bombcount changes only when the map supplies "bomb"; otherwise the scene keeps its
		// current value.
		if (properties.containsKey("bomb")) {
			pScene.bombcount = Integer.parseInt(properties.get("bomb"));
		}

		// The smoke emitter starts half a sprite width behind the bird's converted center, at the
		// bird's height.
		pScene.initPlaneSmoke(pScene.mBird.getX() - pScene.mBird.getWidth() * 0.5f, pScene.mBird.getY(), ResourcesManager
				.getInstance().mParticleSmokeRegion);

	}

	private static void addHouse(GameScene pScene, int pX, int pY, int pWidth, int pHeight,
			HashMap<String, String> properties) {
		final HouseSprite box = new HouseSprite(pX, pY, ResourcesManager.getInstance().mHouse1Region, ResourcesManager
				.getInstance().vbom, pScene);
		TransferPosition(box);
		// Type 1 selects the variant inside HouseSprite.
		box.setType(1);
		pScene.getFirstChild().attachChild(box);
		// Houses are tracked in mHouseSprites and also counted toward enemytotal.
		pScene.mHouseSprites.add(box);
		GameData.getInstance().enemytotal++;
	}

	private static void addCar(GameScene pScene, int pX, int pY, int pWidth, int pHeight,
			HashMap<String, String> properties) {

		final CarSprite box = new CarSprite(pX, pY, ResourcesManager.getInstance().mCar1Region, ResourcesManager
				.getInstance().vbom, pScene);

		TransferPosition(box);
		// A car moves only when "speed" is present. The value is used as the MoveModifier duration
		// in seconds, so a larger number means a slower car. Example: speed 8 carries the car from
		// its start x to CAMERA_WIDTH plus its width, just past the right edge, in 8 seconds.
		if (properties.containsKey("speed")) {
			box.animate(100, true);
			box.setSpeed(Float.parseFloat(properties.get("speed")));
			box.registerEntityModifier(new MoveModifier(box.getSpeed(), box.getX(), box.getY(), ResourcesManager.CAMERA_WIDTH + box.getWidth(),
					box.getY()));
		}

		box.setType(1);
		pScene.getFirstChild().attachChild(box);
		// Cars add to enemytotal but go into no scene list.
		GameData.getInstance().enemytotal++;
	}

	private static void addZombie(GameScene pScene, int pX, int pY, int pWidth, int pHeight,
			HashMap<String, String> properties) {
		int zombieType = 1;
		// Zombies come from the shared ZOMBIE1_POOL rather than a new instance. The pool is given
		// map coordinates, which TransferPosition then converts.
		final Zombie mZombie = GameScene.ZOMBIE1_POOL.obtainSprite(pX, pY);
		TransferPosition(mZombie);
		mZombie.setCullingEnabled(true);
		// Each property is optional. For "facetoright", the presence of the key alone turns the
		// zombie to the right, whatever its value.
		if (properties.containsKey("speed")) {
			mZombie.setSpeed(Float.parseFloat(properties.get("speed")));
		}
		if (properties.containsKey("life")) {
			mZombie.setLife(Float.parseFloat(properties.get("life")));
		}
		if (properties.containsKey("range")) {
			mZombie.setRange(Float.parseFloat(properties.get("range")));
		}
		if (properties.containsKey("facetoright")) {
			mZombie.changeDirectionToRight();
		}
		// The default animation is started only after speed, life, range and facing have been
		// applied.
		mZombie.initDefaultAnimate();
		mZombie.setType(zombieType);
		// Zombies are tracked in mZombies and counted toward enemytotal.
		pScene.mZombies.add(mZombie);
		GameData.getInstance().enemytotal++;

	}

	private static void addGoodguy(GameScene pScene, int pX, int pY, int pWidth, int pHeight,
			HashMap<String, String> properties) {
		// This builder reuses the Zombie class with the goodguy texture and type 2, and applies
		// the same optional properties.
		int zombieType = 2;
		final Zombie mZombie = new Zombie(pX, pY, ResourcesManager.getInstance().mGoodguyRegion, ResourcesManager
				.getInstance().vbom, pScene);

		TransferPosition(mZombie);
		mZombie.setCullingEnabled(true);

		if (properties.containsKey("speed")) {
			mZombie.setSpeed(Float.parseFloat(properties.get("speed")));
		}
		if (properties.containsKey("life")) {
			mZombie.setLife(Float.parseFloat(properties.get("life")));
		}
		if (properties.containsKey("range")) {
			mZombie.setRange(Float.parseFloat(properties.get("range")));
		}
		if (properties.containsKey("facetoright")) {
			mZombie.changeDirectionToRight();
		}
		mZombie.initDefaultAnimate();
		mZombie.setType(zombieType);
		// Goodguys go into mGoodguys and are not counted in enemytotal.
		pScene.mGoodguys.add(mZombie);
		pScene.getFirstChild().attachChild(mZombie);

	}

	private static void addWater(GameScene pScene, int pX, int pY, int pWidth, int pHeight,
			HashMap<String, String> properties) {
		// The overridden update checks, every frame, each visible bomb that overlaps the water. It
		// triggers waterbang at the bomb's x and a fixed height of 168. The bomb is then hidden
		// and killed, so it is not handled again on the next frame.
		pScene.mWaterSprite = new AnimatedSprite(pX, pY, ResourcesManager.getInstance().mGameWatergroundRegion,
				ResourcesManager.getInstance().vbom) {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				for (int i = 0; i < pScene.bombs.size(); i++)
					if (pScene.bombs.get(i).isVisible() && pScene.bombs.get(i).collidesWith(this)) {
						pScene.waterbang(pScene.bombs.get(i).getX(), 168);
						pScene.bombs.get(i).setVisible(false);
						pScene.bombs.get(i).setDead();
					}
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		// The water animation runs at 150 ms per frame and loops.
		pScene.mWaterSprite.animate(150, true);
		TransferPosition(pScene.mWaterSprite);
		// With the scale center at x 0, stretching grows from the sprite's left edge toward the
		// right. For example, a 200-pixel texture with pWidth 800 gets scaleX 4.
		pScene.mWaterSprite.setScaleCenterX(0.0f);
		pScene.mWaterSprite.setScaleX(pWidth / pScene.mWaterSprite.getWidth());
		// Water goes on the last child layer, unlike most entities, which use the first.
		pScene.getLastChild().attachChild(pScene.mWaterSprite);
		pScene.mWaterSprite.setCullingEnabled(true);
	}

	private static void addWater2(GameScene pScene, int pX, int pY, int pWidth, int pHeight,
			HashMap<String, String> properties) {
		// Same behavior as addWater, but stored in mWaterSprite2 so the scene holds a second water
		// strip as well.
		pScene.mWaterSprite2 = new AnimatedSprite(pX, pY, ResourcesManager.getInstance().mGameWatergroundRegion,
				ResourcesManager.getInstance().vbom) {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				for (int i = 0; i < pScene.bombs.size(); i++)
					if (pScene.bombs.get(i).isVisible() && pScene.bombs.get(i).collidesWith(this)) {
						pScene.waterbang(pScene.bombs.get(i).getX(), 168);
						pScene.bombs.get(i).setVisible(false);
						pScene.bombs.get(i).setDead();
					}
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		pScene.mWaterSprite2.animate(150, true);
		TransferPosition(pScene.mWaterSprite2);
		pScene.mWaterSprite2.setScaleCenterX(0.0f);
		pScene.mWaterSprite2.setScaleX(pWidth / pScene.mWaterSprite2.getWidth());
		pScene.getLastChild().attachChild(pScene.mWaterSprite2);
		// Culling lets the engine skip drawing the strip while it is off camera.
		pScene.mWaterSprite2.setCullingEnabled(true);
	}

	private static void addGround(GameScene pScene, int pX, int pY, int pWidth, int pHeight,
			HashMap<String, String> properties) {
		// The "id" property picks the ground artwork. 2 and 3 select their own regions, and any
		// other value, or no id, falls to the default region.
		int type = 1;
		if (properties.containsKey("id")) {
			type = Integer.parseInt(properties.get("id"));
		}
		final Sprite mfrontSprite;
		switch (type) {
		case 2:
			// Ground ignores the map position and size: it is built at x 500 and placed vertically
			// afterwards.
			mfrontSprite = new Sprite(500, 0, ResourcesManager.getInstance().mGameFrontground2Region, ResourcesManager
					.getInstance().vbom) {
				@Override
				protected void onManagedUpdate(float pSecondsElapsed) {
					// A visible bomb explodes when it touches this ground or drops below y 0.
					// bombrange fires at the bomb's x and the ground's vertical center, and
					// createhole digs at the bomb's x at a fixed y of 90.
					for (int i = 0; i < pScene.bombs.size(); i++)
						if (pScene.bombs.get(i).isVisible()
								&& (pScene.bombs.get(i).collidesWith(this) || pScene.bombs.get(i).getY() < 0)) {
							pScene.bombrange(pScene.bombs.get(i).getX(), getY() + getHeight() * 0.5f);
							pScene.createhole(pScene.bombs.get(i).getX(), 90);
							pScene.bombs.get(i).setVisible(false);
							pScene.bombs.get(i).setDead();
						}
					super.onManagedUpdate(pSecondsElapsed);
				}
			};
			break;
		case 3:
			mfrontSprite = new Sprite(500, 0, ResourcesManager.getInstance().mGameFrontground3Region, ResourcesManager
					.getInstance().vbom) {
				@Override
				protected void onManagedUpdate(float pSecondsElapsed) {
					for (int i = 0; i < pScene.bombs.size(); i++)
						if (pScene.bombs.get(i).isVisible()
								&& (pScene.bombs.get(i).collidesWith(this) || pScene.bombs.get(i).getY() < 0)) {
							pScene.bombrange(pScene.bombs.get(i).getX(), getY() + getHeight() * 0.5f);
							pScene.createhole(pScene.bombs.get(i).getX(), 90);
							pScene.bombs.get(i).setVisible(false);
							pScene.bombs.get(i).setDead();
						}
					super.onManagedUpdate(pSecondsElapsed);
				}
			};
			break;
		default:
			mfrontSprite = new Sprite(500, 0, ResourcesManager.getInstance().mGameFrontground1Region, ResourcesManager
					.getInstance().vbom) {
				@Override
				protected void onManagedUpdate(float pSecondsElapsed) {
					for (int i = 0; i < pScene.bombs.size(); i++)
						if (pScene.bombs.get(i).isVisible()
								&& (pScene.bombs.get(i).collidesWith(this) || pScene.bombs.get(i).getY() < 0)) {
							// The default ground calls only bombrange; no hole is created.
							pScene.bombrange(pScene.bombs.get(i).getX(), getY() + getHeight() * 0.5f);
							pScene.bombs.get(i).setVisible(false);
							pScene.bombs.get(i).setDead();
						}
					super.onManagedUpdate(pSecondsElapsed);
				}
			};
			break;
		}

		// x stays at 500 and y is half the sprite's height, so the ground's bottom edge sits at
		// scene y 0.
		mfrontSprite.setPosition(500, mfrontSprite.getHeight() * 0.5f);
		pScene.getFirstChild().attachChild(mfrontSprite);
	}

	private static void addObjectFloat(GameScene pScene, int pX, int pY, int pWidth, int pHeight,
			HashMap<String, String> properties) {
		float velocityX = 0, velocityY = 0;
		FloatSprite obj;
		// The position is converted inline with the same formula as TransferPosition, using the
		// region's size instead of the entity's.
		obj = new FloatSprite(pX + ResourcesManager.getInstance().mFloatRegion.getWidth() * 0.5f, ResourcesManager.CAMERA_HEIGHT - pY
				- ResourcesManager.getInstance().mFloatRegion.getHeight() * 0.5f,
				ResourcesManager.getInstance().mFloatRegion, ResourcesManager.getInstance().vbom, pScene);
		pScene.getFirstChild().attachChild(obj);
		if (properties.containsKey("speedx")) {
			velocityX = Float.parseFloat(properties.get("speedx"));
		}
		if (properties.containsKey("speedy")) {
			velocityY = Float.parseFloat(properties.get("speedy"));
		}

		// Both velocities default to 0 when the map omits "speedx" or "speedy".
		obj.setSpeed(velocityX, velocityY);
		if (properties.containsKey("life")) {
			obj.setLife(Float.parseFloat(properties.get("life")));
		}

		// A float with no velocity bobs instead: it sinks 3 pixels over 1 second, rises back over
		// 1 second, and repeats forever (count -1). The start point is read after the sprite was
		// placed.
		if (velocityX == 0 && velocityY == 0)
			obj.registerEntityModifier(new LoopEntityModifier(null, -1, null, new SequenceEntityModifier(
					new MoveModifier(1, obj.getX(), obj.getY(), obj.getX(), obj.getY() - 3, EaseSineInOut.getInstance()),
					new MoveModifier(1, obj.getX(), obj.getY() - 3, obj.getX(), obj.getY(), EaseSineInOut.getInstance()))));
		// Floats count toward enemytotal.
		GameData.getInstance().enemytotal++;

	}

	private static void addItemup(GameScene pScene, int pX, int pY, int pWidth, int pHeight,
			HashMap<String, String> properties) {
		// Item defaults are a 1-second leg and no offset. With dx and dy both 0, the loop below
		// moves the item nowhere.
		float duration = 1, dx = 0, dy = 0;
		if (properties.containsKey("duration"))
			duration = Float.parseFloat(properties.get("duration"));
		if (properties.containsKey("dx"))
			dx = Float.parseFloat(properties.get("dx"));
		if (properties.containsKey("dy"))
			dy = Float.parseFloat(properties.get("dy"));
		final ItemSprite box = new ItemSprite(pX, pY, ResourcesManager.getInstance().mItemupRegion, ResourcesManager
				.getInstance().vbom, pScene);
		TransferPosition(box);
		box.setCullingEnabled(true);
		// The number passed to setType is what distinguishes the item kinds: up 1, down 2, slow 3,
		// fast 4, bomb 5, star 6.
		box.setType(1);
		// Each leg moves dx to the right and dy downward (y minus dy, since scene y grows upward),
		// then back, and the pair repeats forever. Example: dx 0, dy 20, duration 1 drops 20
		// pixels in 1 second and rises in the next.
		box.registerEntityModifier(new LoopEntityModifier(null, -1, null, new SequenceEntityModifier(new MoveModifier(
				duration, box.getX(), box.getY(), box.getX() + dx, box.getY() - dy, EaseSineInOut.getInstance()),
				new MoveModifier(duration, box.getX() + dx, box.getY() - dy, box.getX(), box.getY(),
						EaseSineInOut.getInstance()))));
		pScene.getFirstChild().attachChild(box);

	}

	private static void addItemdown(GameScene pScene, int pX, int pY, int pWidth, int pHeight,
			HashMap<String, String> properties) {
		float duration = 1, dx = 0, dy = 0;
		if (properties.containsKey("duration"))
			duration = Float.parseFloat(properties.get("duration"));
		if (properties.containsKey("dx"))
			dx = Float.parseFloat(properties.get("dx"));
		if (properties.containsKey("dy"))
			dy = Float.parseFloat(properties.get("dy"));
		final ItemSprite box = new ItemSprite(pX, pY, ResourcesManager.getInstance().mItemdownRegion, ResourcesManager
				.getInstance().vbom, pScene);
		TransferPosition(box);
		box.setCullingEnabled(true);
		// Same motion as addItemup, but with the down-item texture and type 2.
		box.setType(2);
		box.registerEntityModifier(new LoopEntityModifier(null, -1, null, new SequenceEntityModifier(new MoveModifier(
				duration, box.getX(), box.getY(), box.getX() + dx, box.getY() - dy, EaseSineInOut.getInstance()),
				new MoveModifier(duration, box.getX() + dx, box.getY() - dy, box.getX(), box.getY(),
						EaseSineInOut.getInstance()))));
		pScene.getFirstChild().attachChild(box);

	}

	private static void addItemslow(GameScene pScene, int pX, int pY, int pWidth, int pHeight,
			HashMap<String, String> properties) {
		float duration = 1, dx = 0, dy = 0;
		if (properties.containsKey("duration"))
			duration = Float.parseFloat(properties.get("duration"));
		if (properties.containsKey("dx"))
			dx = Float.parseFloat(properties.get("dx"));
		if (properties.containsKey("dy"))
			dy = Float.parseFloat(properties.get("dy"));
		final ItemSprite box = new ItemSprite(pX, pY, ResourcesManager.getInstance().mItemslowRegion, ResourcesManager
				.getInstance().vbom, pScene);
		TransferPosition(box);
		box.setCullingEnabled(true);
		// Same motion as addItemup, with type 3 and the slow-item texture.
		box.setType(3);
		box.registerEntityModifier(new LoopEntityModifier(null, -1, null, new SequenceEntityModifier(new MoveModifier(
				duration, box.getX(), box.getY(), box.getX() + dx, box.getY() - dy, EaseSineInOut.getInstance()),
				new MoveModifier(duration, box.getX() + dx, box.getY() - dy, box.getX(), box.getY(),
						EaseSineInOut.getInstance()))));
		pScene.getFirstChild().attachChild(box);

	}

	private static void addItemfast(GameScene pScene, int pX, int pY, int pWidth, int pHeight,
			HashMap<String, String> properties) {
		float duration = 1, dx = 0, dy = 0;
		if (properties.containsKey("duration"))
			duration = Float.parseFloat(properties.get("duration"));
		if (properties.containsKey("dx"))
			dx = Float.parseFloat(properties.get("dx"));
		if (properties.containsKey("dy"))
			dy = Float.parseFloat(properties.get("dy"));
		final ItemSprite box = new ItemSprite(pX, pY, ResourcesManager.getInstance().mItemfastRegion, ResourcesManager
				.getInstance().vbom, pScene);
		TransferPosition(box);
		box.setCullingEnabled(true);
		// Same motion as addItemup, with type 4 and the fast-item texture.
		box.setType(4);
		box.registerEntityModifier(new LoopEntityModifier(null, -1, null, new SequenceEntityModifier(new MoveModifier(
				duration, box.getX(), box.getY(), box.getX() + dx, box.getY() - dy, EaseSineInOut.getInstance()),
				new MoveModifier(duration, box.getX() + dx, box.getY() - dy, box.getX(), box.getY(),
						EaseSineInOut.getInstance()))));
		pScene.getFirstChild().attachChild(box);

	}

	private static void addItembomb(GameScene pScene, int pX, int pY, int pWidth, int pHeight,
			HashMap<String, String> properties) {
		float duration = 1, dx = 0, dy = 0;
		if (properties.containsKey("duration"))
			duration = Float.parseFloat(properties.get("duration"));
		if (properties.containsKey("dx"))
			dx = Float.parseFloat(properties.get("dx"));
		if (properties.containsKey("dy"))
			dy = Float.parseFloat(properties.get("dy"));
		final ItemSprite box = new ItemSprite(pX, pY, ResourcesManager.getInstance().mItembombRegion, ResourcesManager
				.getInstance().vbom, pScene);
		TransferPosition(box);
		box.setCullingEnabled(true);
		box.setType(5);
		box.registerEntityModifier(new LoopEntityModifier(null, -1, null, new SequenceEntityModifier(new MoveModifier(
				duration, box.getX(), box.getY(), box.getX() + dx, box.getY() - dy, EaseSineInOut.getInstance()),
				new MoveModifier(duration, box.getX() + dx, box.getY() - dy, box.getX(), box.getY(),
						EaseSineInOut.getInstance()))));
		pScene.getFirstChild().attachChild(box);
		// The "bomb" property is stored as the item's tag and shown on the item by the label
		// below.
		if (properties.containsKey("bomb")) {
			box.setTags(Integer.parseInt(properties.get("bomb")));
		}

		// The label sits at the item's center in the item's own coordinates. It is created with
		// room for 3 characters, so longer counts do not fit.
		final Text bombcountText = new Text(box.getWidth() * 0.5f, box.getHeight() * 0.5f, ResourcesManager
				.getInstance().font, "0", 3, ResourcesManager.getInstance().vbom);
		bombcountText.setScale(0.6f);
		box.attachChild(bombcountText);
		// The label text is set from the tag value after construction.
		bombcountText.setText(String.valueOf(box.getTags()));
	}

	private static void addItemstar(GameScene pScene, int pX, int pY, int pWidth, int pHeight,
			HashMap<String, String> properties) {
		float duration = 1, dx = 0, dy = 0;
		if (properties.containsKey("duration"))
			duration = Float.parseFloat(properties.get("duration"));
		if (properties.containsKey("dx"))
			dx = Float.parseFloat(properties.get("dx"));
		if (properties.containsKey("dy"))
			dy = Float.parseFloat(properties.get("dy"));
		final ItemSprite box = new ItemSprite(pX, pY, ResourcesManager.getInstance().mItemstarRegion, ResourcesManager
				.getInstance().vbom, pScene);
		TransferPosition(box);
		box.setCullingEnabled(true);
		box.setType(6);

		// The star texture plays at 200 ms per frame in a loop; the star gets no movement
		// modifier.
		box.animate(200, true);
		pScene.getFirstChild().attachChild(box);

	}

	private static void addGoodguyHelp(GameScene pScene, int pX, int pY, int pWidth, int pHeight,
			HashMap<String, String> properties) {
		Sprite mhand = new Sprite(pX, pY, ResourcesManager.getInstance().mGoodhelpRegion, ResourcesManager.getInstance().vbom);
		TransferPosition(mhand);
		pScene.getFirstChild().attachChild(mhand);
		// The hand rises 80 pixels over 2 seconds, returns over 2 seconds, and repeats forever.
		mhand.registerEntityModifier(new LoopEntityModifier(null, -1, null, new SequenceEntityModifier(new MoveModifier(2,
				mhand.getX(), mhand.getY(), mhand.getX(), mhand.getY() + 80, EaseSineInOut.getInstance()),
				new MoveModifier(2, mhand.getX(), mhand.getY() + 80, mhand.getX(), mhand.getY(), EaseSineInOut
						.getInstance()))));
	}

	private static void addHole(GameScene pScene, int pX, int pY, int pWidth, int pHeight,
			HashMap<String, String> properties) {
		Sprite holeSprite = new Sprite(pX, pY, ResourcesManager.getInstance().mGameHolegroundRegion,
				ResourcesManager.getInstance().vbom);
		TransferPosition(holeSprite);
		pScene.getFirstChild().attachChild(holeSprite);

		// The invisible hit box is a child of the hole, in the hole's local coordinates: centered,
		// 20% as wide and 110% as tall. Example: a 100x50 hole gets a 20x55 box centered at (50,
		// 25).
		BoxSprite mcollidesRectangle = new BoxSprite(holeSprite.getWidth() * 0.5f, holeSprite.getHeight() * 0.5f,
				holeSprite.getWidth() * 0.2f, holeSprite.getHeight() * 1.1f, ResourcesManager.getInstance().vbom);
		mcollidesRectangle.setVisible(false);
		holeSprite.attachChild(mcollidesRectangle);

		// The hit box is registered in mBoxSprites. The hole sprite itself is in no list.
		pScene.mBoxSprites.add(mcollidesRectangle);
	}

	private static void addFlag(GameScene pScene, int pX, int pY, int pWidth, int pHeight,
			HashMap<String, String> properties) {

		Sprite box = new Sprite(pX, pY, ResourcesManager.getInstance().mFlagRegion, ResourcesManager.getInstance().vbom);
		TransferPosition(box);
		box.setCullingEnabled(true);
		// The flag goes on the last child layer, as water does.
		pScene.getLastChild().attachChild(box);

	}

	private static void addAd(GameScene pScene, int pX, int pY, int pWidth, int pHeight,
			HashMap<String, String> properties) {

		Sprite box = new Sprite(pX, pY, ResourcesManager.getInstance().mSubmarineRegion, ResourcesManager.getInstance().vbom);
		TransferPosition(box);
		box.setCullingEnabled(true);
		// In each 20-second cycle, the sprite rises 156 pixels over 5 seconds with a back-out
		// ease, waits 10 seconds, then sinks back over 5 seconds with a sine ease.
		box.registerEntityModifier(new LoopEntityModifier(null, -1, null, new SequenceEntityModifier(new MoveModifier(5,
				box.getX(), box.getY(), box.getX(), box.getY() + 156, EaseBackOut.getInstance()), new DelayModifier(10),
				new MoveModifier(5, box.getX(), box.getY() + 156, box.getX(), box.getY(), EaseSineInOut.getInstance()))));
		pScene.getFirstChild().attachChild(box);

	}
}
