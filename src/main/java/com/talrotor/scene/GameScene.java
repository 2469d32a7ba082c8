/*
 * Runs one level of a bomb-dropping game built on AndEngine and Box2D. createScene loads the
 * chapter's TMX map, hands every map object to Entities.addEntity, and builds the plane pieces,
 * particle systems and HUD. It then registers an update handler that steers the round. A tap
 * releases a pooled bomb from mBird's position: new shells go into bombsBuffer and are merged into
 * bombs by updateBombs about every 100 ms, while the public bomb*, killzombie and killgoodguy
 * methods spawn debris, ragdolls and effects, each removed later by an engine timer. The round
 * ends through shared flags. GameData's enemytotal reaching zero, or bombcount reaching zero in
 * bombbang or waterbang, calls landPlane, which calls roundWon unless iscrashed is set; a set
 * iscrashed leads to GameOver after a slow-motion pause.
 */
package com.talrotor.scene;

import android.opengl.GLES20;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.talrotor.base.BaseScene;
import com.talrotor.base.CoolDown;
import com.talrotor.base.GameData;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.manager.SFXManager;
import com.talrotor.manager.SceneManager;
import com.talrotor.tiledmap.AnimatedSpritePool;
import com.talrotor.tiledmap.BirdSprite;
import com.talrotor.tiledmap.BoxSprite;
import com.talrotor.tiledmap.Entities;
import com.talrotor.tiledmap.HouseSprite;
import com.talrotor.tiledmap.ObjectPool;
import com.talrotor.tiledmap.ParticleSystemCrashPool;
import com.talrotor.tiledmap.ParticleSystemSmokePool;
import com.talrotor.tiledmap.Shell;
import com.talrotor.tiledmap.Zombie;
import com.talrotor.tiledmap.ZombiePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ColorParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.debugdraw.DebugRenderer;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsConstants;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseElasticOut;
import org.andengine.util.modifier.ease.EaseExponentialOut;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseStrongIn;

/**
 * The scene is its own scene-touch and area-touch listener; createScene registers both, so taps
 * anywhere drop bombs while the board buttons keep their own area handlers.
 */
public class GameScene extends BaseScene implements IOnSceneTouchListener, IOnAreaTouchListener {

    /**
     * True only for the length of one updateBombs pass; addBomb reads it and queues nothing while
     * it is set, so no shell is added to bombsBuffer while that pass is merging the buffer.
     */
    private boolean isupdatingbombs;
    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------
    private AnimatedSprite mFailed;
    private Sprite nextMenu;
    private Sprite restartMenu;
    private Sprite exitMenu;
    private Sprite boardMenu;
    private Sprite mP1;
    private Sprite mP3;
    private Sprite mP2;
    private Sprite bombHUD;
    private Sprite star1;
    private Sprite star2;
    private Sprite star3;
    private Entity firstlayer;
    private Entity lastlayer;
    private HUD hud;
    private Text mBoardLine1Text;
    private Text mBoardLine2Text;
    private Text bombcountHUD;
    /**
     * Counts the 0.05-second ticks of the explosion timer built in ExplosionBuild; it starts at 4
     * and is put back to 4 each time it reaches 0, so one bang spawns particles for about four
     * ticks.
     */
    private int BombTime;
    /**
     * Set to 3 in init and never changed in this class; roundWon passes it to showStarEffect,
     * which picks the large star to animate, and to the saved level stats.
     */
    public int mAttempts;
    private ContactListener mContactListener;
    public BirdSprite mBird;
    public AnimatedSprite mWaterSprite;
    public AnimatedSprite mWaterSprite2;
    /**
     * Registered as an update handler on this scene rather than on the engine, so it advances only
     * when the scene updates: showMenu pauses it through setIgnoreUpdate, and onManagedUpdate
     * slows it during slow motion.
     */
    public FixedStepPhysicsWorld mPhysicsWorld;
    public ArrayList<Zombie> mZombies;
    public ArrayList<Zombie> mGoodguys;
    /**
     * Shells currently alive and walked by updateBombs. The buffer below takes new shells from
     * addBomb's runnable, and the remove list holds shells found dead during one pass until that
     * pass ends.
     */
    public ArrayList<Shell> bombs;
    public ArrayList<Shell> bombsBuffer;
    public ArrayList<Shell> bombsToRemove;
    public ArrayList<BoxSprite> mBoxSprites;
    public ArrayList<HouseSprite> mHouseSprites;
    private ArrayList<Sprite> mStarGlows;
    /**
     * Starts at 1 in init, drops by one inside addBomb's queued runnable and rises through
     * addBombcount. bombbang and waterbang call landPlane when they see it at 0.
     */
    public int bombcount;
    public boolean islanding;
    /**
     * Set only by roundWon; together with isover it stops the back key from opening the pause
     * board once the round has been decided.
     */
    public boolean iswin;
    public Boolean iscrashed;
    private boolean isgameoverset;
    /**
     * The shared instance from CoolDown.sharedCoolDown(), given a delay of 100 in init; addBomb
     * drops a tap when checkValidity() refuses it.
     */
    private CoolDown mCoolDown;
    private TMXTiledMap mTMXTiledMap;
    private Random mRandom;
    /**
     * Index into mStarGlows of the next glow that addStar lights; addStar never lets it go past 2,
     * so the list is never read past its third entry.
     */
    private int starindex;
    public boolean iszombierunaway;
    /**
     * Boxed flags that init sets to false before any update handler unboxes them. isover becomes
     * true once enemytotal reaches zero or GameOver runs, and from then on the back key and the
     * landing check in the update handler do nothing.
     */
    private Boolean ismenushowed;
    private Boolean isover;
    /**
     * Camera centre saved at the start of createScene; exitGameScene clears the chase entity and
     * puts the camera back here before loading the level scene.
     */
    private float camcenterX;
    private float camcenterY;
    /**
     * One map instance is shared as user data by every bomb body. Each addBomb writes "type" ->
     * "bomb" into the same map, so all bombs report the same value.
     */
    private HashMap<String, String> userData;
    private ParallaxBackground2d mBackground;
    /**
     * Copied from GameData's selection in init. They build the map path, the background asset
     * name, the board captions and the global level index used by roundWon and the menus.
     */
    private int mChapter;
    private int mLevel;
    /**
     * Wall-clock milliseconds of the most recent bomb pass. The update handler resets it after
     * each pass, and roundWon hands this timestamp to saveLevel.
     */
    private long mTime;
    //---------------------------------------------
    // Final variables
    //---------------------------------------------

// Box2D constants for collision fixtures
    private static final short WALL = 0x0001;
    /**
     * Each category is one bit: WALL 0x1, OBJECT 0x2, FULLBODY 0x8, OBJECTBODY 0x10, FLOATBODY
     * 0x20. Box2D lets two fixtures touch only when each fixture's mask contains the other's
     * category bit, so both sides must agree.
     */
    private static final short FULLBODY = 0x0008;
    private static final short OBJECT = 0x0002;
    private static final short FLOATBODY = 0x0020;
    private static final short OBJECTBODY = 0x0010;
    /**
     * The float, full-body and object-body masks hold only WALL, so those pieces collide with
     * static walls but pass through each other. OBJECT fixtures list only OBJECT, so they collide
     * only with other OBJECT fixtures.
     */
    private static final short MASK_FLOATBODY = WALL;
    private static final short MASK_FULLBODY = WALL;
    private static final short MASK_OBJECT = OBJECT;
    private static final short MASK_OBJECTBODY = WALL;
    /**
     * MASK works out to 0x3B: WALL, OBJECT, FULLBODY, OBJECTBODY and FLOATBODY. Static fixtures
     * with this mask accept every category here, so whether a dynamic piece meets a wall is
     * decided by that piece's own mask.
     */
    private static final short MASK = MASK_FULLBODY | MASK_OBJECT | FULLBODY | OBJECTBODY | FLOATBODY;

    /**
     * Arguments are density, elasticity, friction, sensor flag, category bits, mask bits and group
     * index. A group index of 0 leaves collision filtering entirely to category and mask. The
     * static definition uses density 20, restitution 0.4 and friction 0.7.
     */
    public static final FixtureDef STATIC_FIXTURE_DEF = PhysicsFactory.createFixtureDef(20.0f, 0.4f, 0.7f, false, WALL, MASK, (short) 0);
    public static final FixtureDef OBJECT_FLOAT_FIXTURE_DEF = PhysicsFactory.createFixtureDef(20.0f, 0.4f, 0.8f, false, FLOATBODY, MASK_FLOATBODY, (short) 0);
    /**
     * Used for bombs in addBomb. Against a wall fixture the test fails on the bomb's side (mask
     * 0x2 & WALL 0x1 = 0), so Box2D gives no wall contact for a bomb, while two bombs do collide
     * (0x2 & 0x2 != 0).
     */
    public static final FixtureDef OBJECT_FIXTURE_DEF = PhysicsFactory.createFixtureDef(5.0f, 0.4f, 0.3f, false, OBJECT, MASK_OBJECT, (short) 0);
    /**
     * The stone debris and the first car piece use density 10. The car definition below has the
     * same category and mask and differs only in density (30); it serves the other car pieces and
     * two plane pieces.
     */
    public static final FixtureDef OBJECT_BODY_FIXTURE_DEF = PhysicsFactory.createFixtureDef(10.0f, 0.3f, 0.6f, false, OBJECTBODY, MASK_OBJECTBODY, (short) 0);
    public static final FixtureDef OBJECT_CARBODY_FIXTURE_DEF = PhysicsFactory.createFixtureDef(30.0f, 0.3f, 0.6f, false, OBJECTBODY, MASK_OBJECTBODY, (short) 0);
    /**
     * Heaviest definition, density 60 with friction 0.1, used only for the mP1 plane piece.
     * FULLBODY pieces collide with walls only.
     */
    public static final FixtureDef OBJECT_BODYPLANEOTHER_FIXTURE_DEF = PhysicsFactory.createFixtureDef(60.0f, 0.3f, 0.1f, false, FULLBODY, MASK_FULLBODY, (short) 0);

    /**
     * Ragdoll torso, head and arms use this definition; the leg definition below carries identical
     * values and is used for the two legs.
     */
    public static final FixtureDef OBJECT_BODYOTHER_FIXTURE_DEF = PhysicsFactory.createFixtureDef(30.0f, 0.3f, 0.1f, false, FULLBODY, MASK_FULLBODY, (short) 0);
    public static final FixtureDef OBJECT_BODYLEG_FIXTURE_DEF = PhysicsFactory.createFixtureDef(30.0f, 0.3f, 0.1f, false, FULLBODY, MASK_FULLBODY, (short) 0);


    /**
     * Static pools rebuilt by init each time a scene is created and built with this scene. addBomb
     * takes shells from BOMB_POOL and removeBomb returns them.
     */
    private static ObjectPool BOMB_POOL;

    /**
     * One pool per ragdoll limb, so each ragdoll takes one sprite from each. Both arm pools share
     * mArmRegion and both leg pools share mLegRegion.
     */
    private static ObjectPool RAGBODYHEAD_POOL;
    private static ObjectPool RAGBODYBODY_POOL;
    private static ObjectPool RAGBODYARMRIGHT_POOL;
    private static ObjectPool RAGBODYARMLEFT_POOL;
    private static ObjectPool RAGBODYLEGRIGHT_POOL;
    private static ObjectPool RAGBODYLEGLEFT_POOL;

    /**
     * Debris pools for addExplodeObjectStone (A1–A6) and addExplodeObjectCar (B1–B6), one pool per
     * grid cell of the explosion.
     */
    private static ObjectPool BODYA1_POOL;
    private static ObjectPool BODYA2_POOL;
    private static ObjectPool BODYA3_POOL;
    private static ObjectPool BODYA4_POOL;
    private static ObjectPool BODYA5_POOL;
    private static ObjectPool BODYA6_POOL;
    private static ObjectPool BODYB1_POOL;
    private static ObjectPool BODYB2_POOL;
    private static ObjectPool BODYB3_POOL;
    private static ObjectPool BODYB4_POOL;
    private static ObjectPool BODYB5_POOL;
    private static ObjectPool BODYB6_POOL;
    /**
     * The crash pool supplies IceExplode and the smoke pool supplies SmokeExplode; each obtained
     * system goes back to its pool from an engine timer.
     */
    private static ParticleSystemCrashPool PARTICLESYSTEMCRASH_POOL;
    private static ParticleSystemSmokePool PARTICLESYSTEMSMOKE_POOL;

    /**
     * The water pool feeds waterbang, whose animation listener recycles each splash. ZOMBIE1_POOL
     * is public and is not read elsewhere in this class.
     */
    private static AnimatedSpritePool WATERBANG_POOL;
    public static ZombiePool ZOMBIE1_POOL;
    /**
     * One explosion system is shared by every bang. bombbang and bombPlane only re-centre its
     * emitter and switch spawning on, so if two bangs overlap, the later position takes over.
     */
    private SpriteParticleSystem bombparticleSystem;
    private BaseParticleEmitter bombparticleemitter;

    /**
     * Smoke that trails the mP3 plane piece; initCrashPlaneSmoke builds it with spawning off, and
     * mP3's update turns it on.
     */
    private SpriteParticleSystem crashplaneSmokeParticleSystem;
    private BaseParticleEmitter crashplaneSmokeBaseEmitter;

    /**
     * Plane smoke state filled by initPlaneSmoke; landPlane's finished listener switches
     * planeSmokeParticleSystem off, so initPlaneSmoke must have run before a landing completes.
     */
    public IParticleEmitter planeSmokeEmitter;
    public SpriteParticleSystem planeSmokeParticleSystem;
    public AccelerationParticleInitializer<Sprite> planeSmokeInitialAcceleration;
    public VelocityParticleInitializer<Sprite> planeSmokeInitialVelocity;

    /**
     * Static, so it outlives a single scene; init clears it, the crash branch of the update
     * handler sets it, and the game-over timer clears it again.
     */
    private static boolean isSlowMotionActive;
    /*
     * Creates the game scene
     */
    public void createScene() {
        // init runs first because mChapter and mLevel, read below for the map path and by
        // createBackground, are set there, and the lists and pools are created there before any
        // map object is added.
        init();

        camcenterX = resourcesManager.camera.getCenterX();
        camcenterY = resourcesManager.camera.getCenterY();

        // firstlayer is the scene's first child, so the getFirstChild() calls for the background
        // and the plane pieces resolve to it.
        firstlayer = new Entity();
        attachChild(firstlayer);

        lastlayer = new Entity();
        attachChild(lastlayer);
        createBackground();

        // PHYSIC
        mPhysicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, -19.6133f), false, 8, 3);

        // Load the level
        try {
            final TMXLoader tmxLoader = new TMXLoader(activity.getAssets(), engine.getTextureManager(), vbom);
            // The map path comes from the selected chapter and level, e.g. chapter 2, level 5
            // gives "tmx/Chapter2/Level5.tmx".
            mTMXTiledMap = tmxLoader.loadFromAsset("tmx/Chapter" + mChapter + "/Level" + mLevel + ".tmx");
        } catch (TMXLoadException e) {

        }

        // Find layer size
        float layerWidth = 0;
        // The size of the first layer in the map is kept and passed to every Entities.addEntity
        // call below as layerWidth and layerHeight.
        float layerHeight = 0;
        // reach each specific layer

        for (final TMXLayer tmxLayer : mTMXTiledMap.getTMXLayers()) {
            if (layerWidth == 0 && layerHeight == 0) {
                layerWidth = tmxLayer.getWidth();
                layerHeight = tmxLayer.getHeight();
            }
            // Each layer is moved out of the map and onto this scene. Its z-index of 8 takes
            // effect at the next sortChildren on the scene, which initBoard performs, and that
            // puts the layers after firstlayer and lastlayer, whose z-index is 0.
            tmxLayer.detachSelf();
            attachChild(tmxLayer);
            tmxLayer.setZIndex(8);
        }

        // Bodies
        for (final TMXObjectGroup group : mTMXTiledMap.getTMXObjectGroups()) {
            for (final TMXObject object : group.getTMXObjects()) {
                // The default type is the value of the group's first property, whatever that
                // property is named; an object property named "type" overrides it. For example,
                // group value "box" with object type "house" yields "house".
                String type = "";
                if (group.getTMXObjectGroupProperties().size() > 0)
                    type = group.getTMXObjectGroupProperties().get(0).getValue();

                HashMap<String, String> properties = new HashMap<String, String>();
                // All object properties are copied into a map; if a name repeats, the later value
                // replaces the earlier one.
                final int size = object.getTMXObjectProperties().size();
                for (int i = 0; i < size; i++) {
                    properties.put(object.getTMXObjectProperties().get(i).getName(), object.getTMXObjectProperties().get(i).getValue());
                }

                if (properties.containsKey("type"))
                    type = properties.get("type");

                // Each object's position, size, resolved type, the layer size and its property map
                // are handed to Entities.addEntity together with this scene.
                Entities.addEntity(ResourcesManager.getInstance().activity, this, object.getX(), object.getY(), object.getWidth(),
                        object.getHeight(), type, layerWidth, layerHeight, properties);

            }
        }

        //----------- p1
        mP1 = new Sprite(1000, 1000, ResourcesManager.getInstance().mP1Region, vbom);
        // The three plane pieces are created once at (1000, 1000) with culling enabled; only
        // addExplodeObjectPlane moves them into place and gives them bodies.
        mP1.setCullingEnabled(true);
        getFirstChild().attachChild(mP1);

        //----------- p2
        mP2 = new Sprite(1000, 1000, ResourcesManager.getInstance().mP2Region, vbom);
        mP2.setCullingEnabled(true);
        getFirstChild().attachChild(mP2);

        //----------- p3
        mP3 = new Sprite(1000, 1000, ResourcesManager.getInstance().mP3Region, vbom) {
            // While mP3 is visible, every frame switches crash smoke on and re-centres its emitter
            // on mP3 before the normal update, so the smoke follows the falling piece.
            @Override
            protected void onManagedUpdate(final float pSecondsElapsed) {
                if (isVisible()) {
                    crashplaneSmokeParticleSystem.setParticlesSpawnEnabled(true);
                    crashplaneSmokeBaseEmitter = (BaseParticleEmitter) crashplaneSmokeParticleSystem
                            .getParticleEmitter();
                    crashplaneSmokeBaseEmitter.setCenter(getX(),
                            getY());
                }
                super.onManagedUpdate(pSecondsElapsed);
            }
        };
        // Hidden until addExplodeObjectPlane shows it, which keeps the crash smoke off until the
        // plane has been hit.
        mP3.setVisible(false);
        mP3.setCullingEnabled(true);
        getFirstChild().attachChild(mP3);

        // The crash smoke system must exist before mP3's first visible update, which reads
        // crashplaneSmokeParticleSystem.
        initCrashPlaneSmoke(1000, 1000);

        //-------particle system
        bombparticleSystem = ExplosionBuild();
        // getLastChild() is evaluated here, after the map layers were attached to this scene, so
        // the explosion system joins whichever child is last at this moment.
        getLastChild().attachChild(bombparticleSystem);
        // The emitter is kept so that bombbang and bombPlane can re-centre the explosion without
        // rebuilding the system.
        bombparticleemitter = (BaseParticleEmitter) bombparticleSystem.getParticleEmitter();

        //------------------------------------------------------
        createHUD();

        // onSceneTouchEvent handles bomb drops, while onAreaTouched returns false so each touched
        // button's own onAreaTouched handles the event.
        setOnSceneTouchListener(this);
        setOnAreaTouchListener(this);

        // The physics world built above takes 60 fixed steps per simulated second with gravity (0,
        // -19.6133), sleeping disabled, 8 velocity and 3 position iterations. Registering it on
        // the scene ties its steps to the scene's own, possibly slowed, elapsed time.
        registerUpdateHandler(mPhysicsWorld);

        // In debug builds a DebugRenderer draws the physics bodies over the scene.
        if (resourcesManager.activity.DEBUG) {
            DebugRenderer debugdraw = new DebugRenderer(mPhysicsWorld, vbom);
            attachChild(debugdraw);
        }
        // Contacts are passed to a WorldContact built with the activity and this scene.
        mContactListener = new WorldContact(resourcesManager.activity, this);
        mPhysicsWorld.setContactListener(mContactListener);

        // Starting mTime now means the first bomb pass runs on the first frame more than 100 ms
        // after creation.
        mTime = System.currentTimeMillis();
        registerUpdateHandler(new IUpdateHandler() {

            @Override
            public void reset() {
            }

            @Override
            public void onUpdate(float pSecondsElapsed) {
                // The throttle uses wall-clock time, not pSecondsElapsed, so bomb passes keep
                // their real-time pace during slow motion. At 60 fps (16.7 ms frames) the pass
                // runs on about every seventh frame, at 116.9 ms.
                if (System.currentTimeMillis() - mTime > 100) {
                    updateBombs();
                    mTime = System.currentTimeMillis();
                }

                // zombierunaway clears this flag itself, so each trigger from a bomb makes living
                // zombies flee once.
                if (iszombierunaway) {
                    zombierunaway();
                }
                // iscrashed is set by killgoodguy or a crash and stays set, so a landing that
                // ends later does not win the round. isgameoverset lets only one game-over timer
                // be registered per round.
                if (iscrashed && !isgameoverset) {
                    isgameoverset = true;
                    isSlowMotionActive = true;
                    // The timer is registered on the engine, not the scene, so it counts 2.5 real
                    // seconds while the scene runs at 0.3x, about 0.75 seconds of scene time. It
                    // then ends slow motion, calls GameOver and removes itself.
                    ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(2.5f, new ITimerCallback() {
                        @Override
                        public void onTimePassed(TimerHandler pTimerHandler) {
                            isSlowMotionActive = false;
                            GameOver();
                            ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
                        }
                    }));
                }
                // init sets enemytotal to 0 before the map loads, so if nothing raises it, the
                // first update lands the plane. The isover check lets this path call landPlane
                // once per round.
                if (GameData.getInstance().enemytotal <= 0) {
                    if (!isover) {
                        isover = true;
                        landPlane();
                    }
                }
            }
        });

    }

    /*
     * Releases the physics world and the scene's resources.
     */
    public void disposeScene() {
        // The world is unregistered from both the engine and the scene, its connectors are cleared
        // before it is disposed, and the field is nulled so a second call skips this block.
        if (mPhysicsWorld != null) {
            resourcesManager.engine.unregisterUpdateHandler(mPhysicsWorld);
            unregisterUpdateHandler(mPhysicsWorld);
            mPhysicsWorld.clearPhysicsConnectors();
            mPhysicsWorld.dispose();
            mPhysicsWorld = null;
        }

        // After the physics teardown the scene detaches its children, drops modifiers, handlers
        // and touch areas, disposes itself and asks the VM to collect garbage.
        detachChildren();
        clearEntityModifiers();
        clearUpdateHandlers();
        clearTouchAreas();
        dispose();
        System.gc();
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        // During slow motion the scene, its children and its handlers, including the physics
        // world, see 30% of real time: a 16 ms frame advances them by 4.8 ms.
        if (isSlowMotionActive)
            super.onManagedUpdate(0.3f * pSecondsElapsed);
        else
            super.onManagedUpdate(pSecondsElapsed);
    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return null;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        // Returning false leaves each touched area free to handle the event in its own
        // onAreaTouched, as the board buttons do.
        return false;
    }

    @Override
    public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
        // Any release anywhere drops a bomb while the count is positive. bombcount is read here,
        // but it is decremented only inside addBomb's queued runnable.
        if (touchEvent.isActionUp() && bombcount > 0) {
            // The bomb starts at the plane's current position; addBomb then pushes it along the
            // plane's facing.
            addBomb(mBird.getX(), mBird.getY());
        }
        // Returning true marks every scene touch as consumed.
        return true;
    }

    @Override
    public void onBackKeyPressed() {
        // The board toggles only while the round is undecided. Because isover is set as soon as
        // enemytotal reaches zero, the back key does nothing during the landing and after
        // GameOver.
        if (!isover && !iswin) {
            if (ismenushowed)
                hideMenu();
            else
                showMenu();
        }
    }

    private void init() {
        // Per-round state is reset here, because createScene runs again for each load or restart
        // of the level.
        mAttempts = 3;
        // Seeded from the clock, so bombCar offsets, ragdoll joint choices and zombie flight vary
        // between rounds.
        mRandom = new Random(System.currentTimeMillis());
        ismenushowed = false;
        isover = false;
        isupdatingbombs = false;
        userData = new HashMap<>();
        // The slow-motion flag is static and may still be set from a crash in a previous scene, so
        // it is cleared explicitly.
        isSlowMotionActive = false;

        iszombierunaway = false;
        islanding = false;
        iscrashed = false;
        isgameoverset = false;

        // The player starts with one bomb; BombTime begins at the four-tick explosion length that
        // ExplosionBuild restores.
        bombcount = 1;
        BombTime = 4;
        iswin = false;

        // Cleared before the map loads, so any count must come from the map objects of this round.
        GameData.getInstance().enemytotal = 0;

        mChapter = GameData.getInstance().SelectedChapter;
        mLevel = GameData.getInstance().SelectedLevel;
        mStarGlows = new ArrayList<>();
        starindex = 0;

        mBoxSprites = new ArrayList<BoxSprite>();
        mHouseSprites = new ArrayList<>();
        mZombies = new ArrayList<Zombie>();
        mGoodguys = new ArrayList<>();

        // The static pools are replaced on every scene creation, each built with this scene as its
        // owner.
        BODYA1_POOL = new ObjectPool(ResourcesManager.getInstance().mA1Region, ResourcesManager.getInstance().activity, this);
        BODYA2_POOL = new ObjectPool(ResourcesManager.getInstance().mA2Region, ResourcesManager.getInstance().activity, this);
        BODYA3_POOL = new ObjectPool(ResourcesManager.getInstance().mA3Region, ResourcesManager.getInstance().activity, this);
        BODYA4_POOL = new ObjectPool(ResourcesManager.getInstance().mA4Region, ResourcesManager.getInstance().activity, this);
        BODYA5_POOL = new ObjectPool(ResourcesManager.getInstance().mA5Region, ResourcesManager.getInstance().activity, this);
        BODYA6_POOL = new ObjectPool(ResourcesManager.getInstance().mA6Region, ResourcesManager.getInstance().activity, this);
        BODYB1_POOL = new ObjectPool(ResourcesManager.getInstance().mB1Region, ResourcesManager.getInstance().activity, this);
        BODYB2_POOL = new ObjectPool(ResourcesManager.getInstance().mB2Region, ResourcesManager.getInstance().activity, this);
        BODYB3_POOL = new ObjectPool(ResourcesManager.getInstance().mB3Region, ResourcesManager.getInstance().activity, this);
        BODYB4_POOL = new ObjectPool(ResourcesManager.getInstance().mB4Region, ResourcesManager.getInstance().activity, this);
        BODYB5_POOL = new ObjectPool(ResourcesManager.getInstance().mB5Region, ResourcesManager.getInstance().activity, this);
        BODYB6_POOL = new ObjectPool(ResourcesManager.getInstance().mB6Region, ResourcesManager.getInstance().activity, this);
        RAGBODYHEAD_POOL = new ObjectPool(ResourcesManager.getInstance().mHeadRegion, ResourcesManager.getInstance().activity, this);
        RAGBODYBODY_POOL = new ObjectPool(ResourcesManager.getInstance().mBodyRegion, ResourcesManager.getInstance().activity, this);
        RAGBODYARMLEFT_POOL = new ObjectPool(ResourcesManager.getInstance().mArmRegion, ResourcesManager.getInstance().activity, this);
        RAGBODYARMRIGHT_POOL = new ObjectPool(ResourcesManager.getInstance().mArmRegion, ResourcesManager.getInstance().activity, this);
        RAGBODYLEGLEFT_POOL = new ObjectPool(ResourcesManager.getInstance().mLegRegion, ResourcesManager.getInstance().activity, this);
        RAGBODYLEGRIGHT_POOL = new ObjectPool(ResourcesManager.getInstance().mLegRegion, ResourcesManager.getInstance().activity, this);

        PARTICLESYSTEMCRASH_POOL = new ParticleSystemCrashPool(ResourcesManager.getInstance().mParticleCrashRegion, ResourcesManager.getInstance().activity, this);
        PARTICLESYSTEMSMOKE_POOL = new ParticleSystemSmokePool(ResourcesManager.getInstance().mParticleSmokeRegion, ResourcesManager.getInstance().activity, this);
        WATERBANG_POOL = new AnimatedSpritePool(ResourcesManager.getInstance().mWaterbangRegion, ResourcesManager.getInstance().activity, this);

        BOMB_POOL = new ObjectPool(ResourcesManager.getInstance().mBombRegion, ResourcesManager.getInstance().activity, this);

        ZOMBIE1_POOL = new ZombiePool(ResourcesManager.getInstance().mZombie1Region, ResourcesManager.getInstance().activity, this);

        bombs = new ArrayList<>();
        bombsBuffer = new ArrayList<>();
        bombsToRemove = new ArrayList<>();

        // A fresh shared cooldown delay of 100 is set on each scene creation.
        mCoolDown = CoolDown.sharedCoolDown();
        mCoolDown.setCooldownDelay(100);
    }

    private void createBackground() {
        // The background comes from "gfx/back<chapter>.png", e.g. gfx/back3.png for chapter 3,
        // packed into its own 1024×1024 atlas.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        BuildableBitmapTextureAtlas backgroundTextureAtlas = new BuildableBitmapTextureAtlas(ResourcesManager.getInstance().activity.getTextureManager(),
                1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

        ITextureRegion backgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                backgroundTextureAtlas, ResourcesManager.getInstance().activity, "back" + mChapter + ".png"
        );

        try {
            // A failed build or load is only logged; the sprite below is still created from the
            // region.
            backgroundTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
            backgroundTextureAtlas.load();
        } catch (final Exception e) {
            Debug.e(e);
        }

        // The background sits at (500, 300) in firstlayer and is set to ignore updates because it
        // never changes.
        Sprite bk = new Sprite(500, 300, backgroundRegion, vbom);
        getFirstChild().attachChild(bk);
        bk.setIgnoreUpdate(true);
    }


    private void createHUD() {
        // initDarkStar runs before initBoard so mStarGlows already holds its three glows, which
        // GameOver and addStar index.
        hud = new HUD();
        initDarkStar();
        initBoard();

        // The bomb icon is turned 90 degrees and placed at the top left beside the counter text.
        bombHUD = new Sprite(20, 570, ResourcesManager.getInstance().mBombRegion, vbom);
        bombHUD.setRotation(90f);
        hud.attachChild(bombHUD);

        // The text's capacity is fixed by the placeholder "x 0000", six characters, so the label
        // can show "x " followed by up to four digits, e.g. "x 1234".
        bombcountHUD = new Text(40, 566, ResourcesManager.getInstance().font, "x 0000", vbom);
        hud.attachChild(bombcountHUD);
        // With the horizontal anchor at 0, the counter's left edge stays at x = 40 however many
        // digits it holds.
        bombcountHUD.setAnchorCenterX(0f);
        bombcountHUD.setText("x " + String.valueOf(bombcount));

        // attaching the HUD to the camera
        ResourcesManager.getInstance().camera.setHUD(hud);
    }

    private void initBoard() {
        // The board is parked at (1000, 1000) and hidden; showMenu, showMenuFailed and
        // showMenuWithstar move it to (500, 340) and hideMenu parks it again.
        boardMenu = new Sprite(0, 0, ResourcesManager.getInstance().mBoardMenu, vbom);
        boardMenu.setPosition(1000, 1000);
        boardMenu.setVisible(false);
        boardMenu.setCullingEnabled(true);
        hud.attachChild(boardMenu);

        // The result sprite sits at half the board's width and 76% of its height. Failure shows
        // tile 0 and a win shows tile 1.
        mFailed = new AnimatedSprite(boardMenu.getWidth() * 0.5f, boardMenu.getHeight() * 0.76f, ResourcesManager.getInstance().mFailedMenu, vbom);
        mFailed.setCurrentTileIndex(0);
        mFailed.setVisible(false);
        boardMenu.attachChild(mFailed);

        // Captions are built with a 10-character limit, which fits strings such as "Chapter 4" (9)
        // and "Level 12" (8).
        mBoardLine1Text = new Text(boardMenu.getWidth() * 0.5f, boardMenu.getHeight() * 0.75f, ResourcesManager.getInstance().font, "Chapter " + mChapter, 10, vbom);
        mBoardLine1Text.setCullingEnabled(true);
        boardMenu.attachChild(mBoardLine1Text);

        mBoardLine2Text = new Text(boardMenu.getWidth() * 0.5f, boardMenu.getHeight() * 0.6f, ResourcesManager.getInstance().font, "Level " + mLevel, 10, vbom);
        mBoardLine2Text.setCullingEnabled(true);
        boardMenu.attachChild(mBoardLine2Text);

        // Each board button grows to 1.1x on press and acts on release. Buttons are registered as
        // touch areas of this scene although they are drawn on the HUD board.
        exitMenu = new Sprite(0, 0, ResourcesManager.getInstance().mExitMenu, vbom) {

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    setScale(1.1f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    setScale(1);
                    hideMenu();
                    exitGameScene();
                }
                return true;
            }
        };
        // Buttons sit on one row 30 px below a quarter of the board's height: exit at 16%, restart
        // at 50% and next at 83% of its width.
        exitMenu.setPosition(boardMenu.getWidth() * 0.16f, boardMenu.getHeight() * 0.25f - 30);
        exitMenu.setCullingEnabled(true);
        registerTouchArea(exitMenu);
        boardMenu.attachChild(exitMenu);

        restartMenu = new Sprite(0, 0, ResourcesManager.getInstance().mRestartMenu, vbom) {

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    setScale(1.1f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    // Clearing every engine update handler drops the pending debris, ragdoll,
                    // particle and game-over timers before resetGame reloads the scene.
                    ResourcesManager.getInstance().engine.clearUpdateHandlers();
                    setScale(1);
                    resetGame();
                }
                return true;
            }
        };
        restartMenu.setPosition(boardMenu.getWidth() * 0.5f, boardMenu.getHeight() * 0.25f - 30);
        restartMenu.setCullingEnabled(true);
        registerTouchArea(restartMenu);
        boardMenu.attachChild(restartMenu);

        nextMenu = new Sprite(0, 0, ResourcesManager.getInstance().mNextMenu, vbom) {

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    setScale(1.1f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    setScale(1);
                    ResourcesManager.getInstance().engine.clearUpdateHandlers();
                    mLevel++;
                    // With N = MAXLEVELS / MAXWORLDS levels per chapter (say 20), leaving level 20
                    // makes mLevel 21, which exceeds 20 and returns to the world scene; otherwise
                    // the next level loads.
                    if (mLevel > GameData.MAXLEVELS / GameData.MAXWORLDS) {
                        SceneManager.getInstance().loadWorldScene(engine);
                    } else {
                        SceneManager.getInstance().LoadLevel(mLevel);
                    }
                }
                return true;
            }
        };
        nextMenu.setPosition(boardMenu.getWidth() * 0.83f, boardMenu.getHeight() * 0.25f - 30);
        nextMenu.setCullingEnabled(true);
        registerTouchArea(nextMenu);
        boardMenu.attachChild(nextMenu);

        // The large stars wait at (-1000, -1000) inside the board at z-index 5 until
        // showStarEffect slides one of them in.
        star1 = new Sprite(-1000, -1000, ResourcesManager.getInstance().mLargeStar1Menu, vbom);
        star1.setZIndex(5);
        boardMenu.attachChild(star1);
        sortChildren();

        star2 = new Sprite(-1000, -1000, ResourcesManager.getInstance().mLargeStar2Menu, vbom);
        star2.setZIndex(5);
        boardMenu.attachChild(star2);
        sortChildren();

        star3 = new Sprite(-1000, -1000, ResourcesManager.getInstance().mLargeStar3Menu, vbom);
        star3.setZIndex(5);
        boardMenu.attachChild(star3);
        sortChildren();


    }

    private void exitGameScene() {
        // Progress is saved first. The HUD is moved off-screen because the camera still holds it,
        // then the camera stops chasing, is re-centred, and the level scene is loaded.
        resourcesManager.activity.savePreferences();
        hud.setPosition(-1000, -1000);
        resourcesManager.camera.setChaseEntity(null);
        resourcesManager.camera.setCenter(camcenterX, camcenterY);
        SceneManager.getInstance().loadlevelScene(engine);
    }

    private void roundWon() {
        // A win lights the next HUD glow, shows the board with the next button, animates one large
        // star, saves stats, sends message 1 to the activity's data handler and may unlock the
        // next level.
        iswin = true;
        addStar();
        showMenuWithstar();
        showStarEffect(mAttempts);

        GameData.sStats.saveLevel(mLevel, mAttempts, mTime);
        ResourcesManager.getInstance().activity.data.sendEmptyMessage(1);

        // The global index is (chapter - 1) × N + level. With N = 20, chapter 2 level 3 gives 23;
        // only when that equals GameData's current level is the next one unlocked.
        if (((mChapter - 1) * (GameData.MAXLEVELS / GameData.MAXWORLDS) + mLevel) == GameData.getInstance().getCurrentLevel()) {
            GameData.getInstance().unlockNextLevel();
        }

    }

    public void GameOver() {
        // Setting isover blocks the back key and the landing check. The three glow lookups need
        // mStarGlows to hold the entries from initDarkStar.
        isover = true;

        mStarGlows.get(0).setVisible(false);
        mStarGlows.get(1).setVisible(false);
        mStarGlows.get(2).setVisible(false);

        showMenuFailed();
        resourcesManager.activity.savePreferences();

    }

    public void resetGame() {
        // Progress is saved and the per-round lists are emptied before loadGameScene builds a new
        // scene, which runs init again.
        resourcesManager.activity.savePreferences();
        mHouseSprites.clear();
        bombs.clear();
        bombsBuffer.clear();
        bombsToRemove.clear();
        mZombies.clear();
        mBoxSprites.clear();
        mGoodguys.clear();
        mStarGlows.clear();
        GameData.getInstance().enemytotal = 0;
        SceneManager.getInstance().loadGameScene(engine);
    }

    private void showStarEffect(int attempts) {
        // The star is chosen by attempts: 1 animates star3, 2 animates star2, and 3 or more
        // animates star1; zero or fewer animates nothing.
        if (attempts == 1) {
            // The sequence waits 0.2 s, then for 0.3 s moves the star from 300 px above the board
            // centre down to the centre while shrinking from scale 10 to 1. Its listener fires
            // when the whole sequence ends, adding sparkles, a camera shake and a bang sound.
            star3.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
                                                                        @Override
                                                                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                                                        }

                                                                        @Override
                                                                        public void onModifierFinished(IModifier<IEntity> pEntityModifier, IEntity pEntity) {
                                                                            addFlystar(star3.getX(), star3.getY(), star3.getWidth(), star3.getHeight(), ResourcesManager.getInstance().mParticleStarRegion,
                                                                                    SceneManager.getInstance().getCurrentScene());
                                                                            camera.shake(0.3f, 3.0f);
                                                                            SFXManager.playsBang(1.0f, 0.5f);
                                                                        }
                                                                    },
                    new DelayModifier(0.2f),
                    new ParallelEntityModifier(new MoveModifier(0.3f, boardMenu.getWidth() * 0.5f, boardMenu.getHeight() * 0.5f + 300, boardMenu.getWidth() * 0.5f, boardMenu.getHeight() * 0.5f, EaseExponentialOut.getInstance()),
                            new ScaleModifier(0.3f, 10, 1, EaseExponentialOut.getInstance()))));
        }
        if (attempts == 2) {
            star2.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
                                                                        @Override
                                                                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                                                        }

                                                                        @Override
                                                                        public void onModifierFinished(IModifier<IEntity> pEntityModifier, IEntity pEntity) {
                                                                            addFlystar(star2.getX(), star2.getY(), star2.getWidth(), star2.getHeight(), ResourcesManager.getInstance().mParticleStarRegion,
                                                                                    SceneManager.getInstance().getCurrentScene());
                                                                            camera.shake(0.3f, 3.0f);
                                                                            SFXManager.playsBang(1.0f, 0.5f);
                                                                        }
                                                                    },
                    new DelayModifier(0.2f),
                    new ParallelEntityModifier(new MoveModifier(0.3f, boardMenu.getWidth() * 0.5f, boardMenu.getHeight() * 0.5f + 300, boardMenu.getWidth() * 0.5f, boardMenu.getHeight() * 0.5f, EaseExponentialOut.getInstance()),
                            new ScaleModifier(0.3f, 10, 1, EaseExponentialOut.getInstance()))));
        }
        if (attempts >= 3) {
            // star1 uses a parallel modifier with no delay, so its listener fires when both
            // 0.3-second parts finish.
            star1.registerEntityModifier(new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener() {
                                                                        @Override
                                                                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                                                        }

                                                                        @Override
                                                                        public void onModifierFinished(IModifier<IEntity> pEntityModifier, IEntity pEntity) {
                                                                            addFlystar(star1.getX(), star1.getY(), star1.getWidth(), star1.getHeight(), ResourcesManager.getInstance().mParticleStarRegion,
                                                                                    SceneManager.getInstance().getCurrentScene());
                                                                            camera.shake(0.3f, 3.0f);
                                                                            SFXManager.playsBang(1.0f, 0.5f);
                                                                        }
                                                                    }
                    , new MoveModifier(0.3f, boardMenu.getWidth() * 0.5f, boardMenu.getHeight() * 0.5f + 300, boardMenu.getWidth() * 0.5f, boardMenu.getHeight() * 0.5f, EaseExponentialOut.getInstance()),
                    new ScaleModifier(0.3f, 10, 1, EaseExponentialOut.getInstance())));
        }
    }

    private void addFlystar(final float pX, final float pY, final float dx, final float dy, final ITextureRegion pTexture, Scene pScene) {
        // Sparkles come from a rectangle the size of the star. At 60–100 particles per second for
        // the 0.2 s before spawning stops, a burst holds about 12 to 20 additively blended
        // particles that drift, fall, spin and fade over 1.5 to 2.8 s.
        IParticleEmitter emitter = new RectangleParticleEmitter(pX, pY, dx, dy);
        final SpriteParticleSystem particleSystem = new SpriteParticleSystem(emitter, 60, 100, 200,
                pTexture, vbom);
        particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(
                GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
        particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-40, 40, 30, 60));
        particleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(0, -100));
        particleSystem.addParticleInitializer(new RotationParticleInitializer<Sprite>(0.0f,
                360.0f));
        particleSystem.addParticleInitializer(new AlphaParticleInitializer<Sprite>(0.6f));
        particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0.7f, 1.0f, 1.0f,
                0.6f));
        particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0f, 2.0f, 1.4f, 0.2f));
        particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(1.5f, 2.8f));
        particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0f, 2.0f, 0.7f, 0.0f));
        particleSystem.setZIndex(9);
        boardMenu.attachChild(particleSystem);
        sortChildren();
        // The engine timer switches spawning off after 0.2 real seconds and then unregisters
        // itself; the system stays attached to the board.
        resourcesManager.engine.registerUpdateHandler(new TimerHandler(0.2f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                particleSystem.setParticlesSpawnEnabled(false);
                resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
            }
        }));

    }

    private void showMenuWithstar() {
        // The board is shown only if it is still hidden. This path does not pause the scene, and
        // it always offers the next button because the level was just won.
        if (!boardMenu.isVisible()) {
            ismenushowed = true;
            mFailed.setVisible(true);
            mFailed.setCurrentTileIndex(1);

            mBoardLine1Text.setVisible(false);
            mBoardLine2Text.setVisible(false);
            nextMenu.setVisible(true);
            registerTouchArea(nextMenu);
            boardMenu.setPosition(500, 340);
            boardMenu.setVisible(true);
        }
    }

    private void showMenu() {
        ismenushowed = true;
        // Pausing the scene also stops the physics world and the bomb and round handlers, since
        // all of them are registered on the scene.
        setIgnoreUpdate(true);
        mFailed.setVisible(false);
        mBoardLine1Text.setVisible(true);
        mBoardLine2Text.setVisible(true);

        // The next button is offered only if the player has progressed past this level. With N =
        // 20, chapter 1, current level 5 and mLevel 3, 5 > 3, so it is shown and registered.
        if (GameData.getInstance().getCurrentLevel() - (mChapter - 1) * (GameData.MAXLEVELS / GameData.MAXWORLDS) > mLevel) {
            nextMenu.setVisible(true);
            registerTouchArea(nextMenu);
        } else {
            nextMenu.setVisible(false);
            unregisterTouchArea(nextMenu);
        }

        boardMenu.setPosition(500, 340);
        boardMenu.setVisible(true);
    }

    /**
     * Unlike showMenu, the failure board leaves the scene running behind it.
     */
    private void showMenuFailed() {
        ismenushowed = true;
        mBoardLine1Text.setVisible(false);
        mBoardLine2Text.setVisible(false);
        mFailed.setVisible(true);
        mFailed.setCurrentTileIndex(0);

        if (GameData.getInstance().getCurrentLevel() - (mChapter - 1) * (GameData.MAXLEVELS / GameData.MAXWORLDS) > mLevel) {
            nextMenu.setVisible(true);
            registerTouchArea(nextMenu);
        } else {
            nextMenu.setVisible(false);
            unregisterTouchArea(nextMenu);
        }

        boardMenu.setPosition(500, 340);
        boardMenu.setVisible(true);
    }

    private void hideMenu() {
        // Hiding resumes scene updates and parks the board back at (1000, 1000).
        ismenushowed = false;
        setIgnoreUpdate(false);
        boardMenu.setPosition(1000, 1000);
        boardMenu.setVisible(false);
    }

    private void addExplodeObjectStone(final float x, final float y) {
        // Stone debris is six pooled pieces in a 2×3 grid around the hit point: x ± 9 and y + 18,
        // y, y - 18. All pieces share one user-data map with "type" -> "bodyobject".
        float dx = 18;
        float dy = 18;
        float lifetime = 3f;
        HashMap<String, String> userData = new HashMap<>();
        userData.put("type", "bodyobject");

        final Shell face1 = BODYA1_POOL.obtainSprite(x - 0.5f * dx, y + dy);
        // The sprite is shrunk to 0.6 only while its box body is created, so the body covers 60%
        // of the sprite; the visual scale is then put back to 1.
        face1.setScale(0.6f);
        final Body body1 = PhysicsFactory.createBoxBody(mPhysicsWorld, face1, BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
        face1.setScale(1f);
        body1.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face1, body1, true, true));

        // After 3 seconds an engine timer looks the piece up by its connector. If it is still
        // registered, the connector is removed, the body destroyed, the sprite returned to its
        // pool and the timer unregistered.
        resourcesManager.engine.registerUpdateHandler(new TimerHandler(lifetime, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {
                PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face1);
                if (facePhysicsConnector != null) {
                    mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
                    mPhysicsWorld.destroyBody(body1);
                    BODYA1_POOL.recyclePoolItem(face1);
                    resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
                }
            }
        }));

        final Shell face2 = BODYA2_POOL.obtainSprite(0.5f * dx + x, y + dy);
        face2.setScale(0.6f);
        final Body body2 = PhysicsFactory.createBoxBody(mPhysicsWorld, face2, BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
        face2.setScale(1f);
        body2.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, body2, true, true));
        resourcesManager.engine.registerUpdateHandler(new TimerHandler(lifetime, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {
                PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face2);
                if (facePhysicsConnector != null) {
                    mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
                    mPhysicsWorld.destroyBody(body2);
                    BODYA2_POOL.recyclePoolItem(face2);
                    resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
                }
            }
        }));

        final Shell face3 = BODYA3_POOL.obtainSprite(x - 0.5f * dx, y);
        face3.setScale(0.6f);
        final Body body3 = PhysicsFactory.createBoxBody(mPhysicsWorld, face3, BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
        face3.setScale(1f);
        body3.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face3, body3, true, true));
        resourcesManager.engine.registerUpdateHandler(new TimerHandler(lifetime, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {
                PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face3);
                if (facePhysicsConnector != null) {
                    mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
                    mPhysicsWorld.destroyBody(body3);
                    BODYA3_POOL.recyclePoolItem(face3);
                    resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
                }
            }
        }));

        final Shell face4 = BODYA4_POOL.obtainSprite(0.5f * dx + x, y);
        face4.setScale(0.6f);
        final Body body4 = PhysicsFactory.createBoxBody(mPhysicsWorld, face4, BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
        face4.setScale(1f);
        body4.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face4, body4, true, true));
        resourcesManager.engine.registerUpdateHandler(new TimerHandler(lifetime, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {
                PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face4);
                if (facePhysicsConnector != null) {
                    mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
                    mPhysicsWorld.destroyBody(body4);
                    BODYA4_POOL.recyclePoolItem(face4);
                    resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
                }
            }
        }));

        final Shell face5 = BODYA5_POOL.obtainSprite(x - 0.5f * dx, y - dy);
        face5.setScale(0.6f);
        final Body body5 = PhysicsFactory.createBoxBody(mPhysicsWorld, face5, BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
        face5.setScale(1f);
        body5.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face5, body5, true, true));
        resourcesManager.engine.registerUpdateHandler(new TimerHandler(lifetime, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {
                PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face5);
                if (facePhysicsConnector != null) {
                    mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
                    mPhysicsWorld.destroyBody(body5);
                    BODYA5_POOL.recyclePoolItem(face5);
                    resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
                }
            }
        }));

        final Shell face6 = BODYA6_POOL.obtainSprite(0.5f * dx + x, y - dy);
        face6.setScale(0.6f);
        final Body body6 = PhysicsFactory.createBoxBody(mPhysicsWorld, face6, BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
        face6.setScale(1f);
        body6.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face6, body6, true, true));
        resourcesManager.engine.registerUpdateHandler(new TimerHandler(lifetime, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {
                PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face6);
                if (facePhysicsConnector != null) {
                    mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
                    mPhysicsWorld.destroyBody(body6);
                    BODYA6_POOL.recyclePoolItem(face6);
                    resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
                }
            }
        }));
    }

    /**
     * Car debris is a 3×2 grid 30 px apart: columns x - 45, x, x + 45 and rows y ± 30. The top row
     * uses box bodies and the bottom row circle bodies, all at full sprite size.
     */
    private void addExplodeObjectCar(final float x, final float y) {
        float dx = 30;
        float dy = 30;
        float lifetime = 3f;
        HashMap<String, String> userData = new HashMap<>();
        userData.put("type", "bodyobject");

        final Shell face1 = BODYB1_POOL.obtainSprite(x - 1.5f * dx, y + dy);
        // Only this first piece uses the lighter density-10 definition; the other five use density
        // 30.
        final Body body1 = PhysicsFactory.createBoxBody(mPhysicsWorld, face1, BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
        body1.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face1, body1, true, true));
        resourcesManager.engine.registerUpdateHandler(new TimerHandler(lifetime, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {
                PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face1);
                if (facePhysicsConnector != null) {
                    mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
                    mPhysicsWorld.destroyBody(body1);
                    BODYB1_POOL.recyclePoolItem(face1);
                    resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
                }
            }
        }));

        final Shell face2 = BODYB2_POOL.obtainSprite(x, y + dy);
        final Body body2 = PhysicsFactory.createBoxBody(mPhysicsWorld, face2, BodyType.DynamicBody, OBJECT_CARBODY_FIXTURE_DEF);
        body2.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, body2, true, true));
        resourcesManager.engine.registerUpdateHandler(new TimerHandler(lifetime, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {
                PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face2);
                if (facePhysicsConnector != null) {
                    mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
                    mPhysicsWorld.destroyBody(body2);
                    BODYB2_POOL.recyclePoolItem(face2);
                    resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
                }
            }
        }));

        final Shell face3 = BODYB3_POOL.obtainSprite(1.5f * dx + x, y + dy);
        final Body body3 = PhysicsFactory.createBoxBody(mPhysicsWorld, face3, BodyType.DynamicBody, OBJECT_CARBODY_FIXTURE_DEF);
        body3.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face3, body3, true, true));
        resourcesManager.engine.registerUpdateHandler(new TimerHandler(lifetime, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {
                PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face3);
                if (facePhysicsConnector != null) {
                    mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
                    mPhysicsWorld.destroyBody(body3);
                    BODYB3_POOL.recyclePoolItem(face3);
                    resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
                }
            }
        }));

        final Shell face4 = BODYB4_POOL.obtainSprite(x - 1.5f * dx, y - dy);
        final Body body4 = PhysicsFactory.createCircleBody(mPhysicsWorld, face4, BodyType.DynamicBody, OBJECT_CARBODY_FIXTURE_DEF);
        body4.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face4, body4, true, true));
        resourcesManager.engine.registerUpdateHandler(new TimerHandler(lifetime, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {
                PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face4);
                if (facePhysicsConnector != null) {
                    mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
                    mPhysicsWorld.destroyBody(body4);
                    BODYB4_POOL.recyclePoolItem(face4);
                    resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
                }
            }
        }));
        final Shell face5 = BODYB5_POOL.obtainSprite(x, y - dy);
        final Body body5 = PhysicsFactory.createCircleBody(mPhysicsWorld, face5, BodyType.DynamicBody, OBJECT_CARBODY_FIXTURE_DEF);
        body5.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face5, body5, true, true));
        resourcesManager.engine.registerUpdateHandler(new TimerHandler(lifetime, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {
                PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face5);
                if (facePhysicsConnector != null) {
                    mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
                    mPhysicsWorld.destroyBody(body5);
                    BODYB5_POOL.recyclePoolItem(face5);
                    resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
                }
            }
        }));

        final Shell face6 = BODYB6_POOL.obtainSprite(1.5f * dx + x, y - dy);
        final Body body6 = PhysicsFactory.createCircleBody(mPhysicsWorld, face6, BodyType.DynamicBody, OBJECT_CARBODY_FIXTURE_DEF);
        body6.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face6, body6, true, true));
        resourcesManager.engine.registerUpdateHandler(new TimerHandler(lifetime, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {
                PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face6);
                if (facePhysicsConnector != null) {
                    mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
                    mPhysicsWorld.destroyBody(body6);
                    BODYB6_POOL.recyclePoolItem(face6);
                    resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
                }
            }
        }));
    }


    private float getDistance(Vector2 src, Vector2 des) {
        // Straight-line distance, e.g. from (0, 0) to (3, 4) it returns 5.
        return (float) Math.sqrt((des.x - src.x) * (des.x - src.x) + (des.y - src.y) * (des.y - src.y));
    }

    /**
     * Every body in the world gets an impulse whose strength falls off with distance from the
     * blast. Distances are compared in meters, so maxDistance is in meters while x and y arrive in
     * pixels.
     */
    public void launchBomb(float x, float y, float maxForce, float maxDistance) {
        boolean doSuction = true;
        Iterator<Body> allMyBodies = mPhysicsWorld.getBodies();
        while (allMyBodies.hasNext()) {
            Body b = allMyBodies.next();
            // The blast point is converted from pixels to meters with the library's default ratio
            // of 32: pixel (640, 320) becomes (20, 10).
            Vector2 b2BlastPosition = new Vector2(x / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, y / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
            Vector2 b2BodyPosition = new Vector2(b.getPosition().x, b.getPosition().y);
            float distance;
            float strength;
            float force;
            float angle;

            if (doSuction) {
                distance = getDistance(b2BodyPosition, b2BlastPosition);
                // Bodies beyond maxDistance are treated as just inside it, so far bodies still get
                // a small push: with maxDistance 100 their strength is 0.01 / 100 = 0.0001.
                if (distance > maxDistance) distance = (float) (maxDistance - 0.01);
                // Strength is 1 at the blast and falls linearly to 0 at maxDistance; for a body 2
                // m away with maxDistance 100 and maxForce 68 it is 0.98, giving a force of 66.64.
                strength = (maxDistance - distance) / maxDistance;
                force = strength * maxForce;
                // The angle points from the body toward the blast. Dividing both impulse
                // components by -1 reverses it, so the body is pushed directly away from the blast
                // point.
                angle = (float) Math.atan2(b2BlastPosition.y - b2BodyPosition.y, b2BlastPosition.x - b2BodyPosition.x);
                // Each body also gets a random spin impulse from -10 to 9.
                b.applyAngularImpulse(mRandom.nextInt(20) - 10, true);
                b.applyLinearImpulse(new Vector2((float) Math.cos(angle) * force / -1, (float) Math.sin(angle) * force / -1), b.getPosition(), true);
            } else {
                distance = getDistance(b2BodyPosition, b2BlastPosition);
                if (distance > maxDistance)
                    distance = (float) (maxDistance - 0.01);
                strength = (maxDistance - distance) / maxDistance;
                force = strength * maxForce;
                angle = (float) Math.atan2(b2BodyPosition.y - b2BlastPosition.y, b2BodyPosition.x - b2BlastPosition.x);
                b.applyLinearImpulse(new Vector2((float) Math.cos(angle) * force / -1, (float) Math.sin(angle) * force), b.getPosition(), true);

            }
        }

    }

    /**
     * A stone hit spawns the stone debris, pushes all bodies away from a point 30 px below the hit
     * with force 68 over 100 m, plays the bang and sound, and sets the flag that makes zombies
     * flee.
     */
    public void bombStone(float pX, float pY) {
        addExplodeObjectStone(pX, pY);
        launchBomb(pX, pY - 30, 68, 100);
        bombbang(pX, pY);
        SFXManager.playsBombSound(1.0f, 1.0f);

        iszombierunaway = true;
    }

    public void bombCar(float pX, float pY) {
        addExplodeObjectCar(pX, pY);
        // The car blast point is shifted right by 0 to 29 px and lowered by 25 px, and its force
        // is random from 150 to 329, so each car explosion throws debris differently.
        launchBomb(mRandom.nextInt(30) + pX, pY - 25, mRandom.nextInt(180) + 150, 100);
        SFXManager.playsBombSound(1.0f, 1.0f);
        bombbang(pX, pY);

        iszombierunaway = true;
    }

    /**
     * The plane hit uses a 50 m range with force 100 and switches the explosion system on directly
     * instead of calling bombbang, so this path never checks bombcount or starts a landing.
     */
    public void bombPlane(float pX, float pY) {
        addExplodeObjectPlane(pX, pY);
        launchBomb(pX, pY - 30, 100, 50);

        bombparticleemitter.setCenter(pX, pY);
        bombparticleSystem.setParticlesSpawnEnabled(true);
        SFXManager.playsCrashSound(1.0f, 1.0f);
        ResourcesManager.getInstance().camera.shake(0.5f, 8);
    }

    public void bombrange(float pX, float pY) {
        boolean iszombiekilled = false;
        SFXManager.playsBombSound(1.0f, 1.0f);
        bombbang(pX, pY);
        SmokeExplode(pX,10+pY);

        for (Zombie z : mZombies) {
            // Every zombie within 100 px of the blast centre is killed, e.g. one at (60, 80) from
            // the blast is exactly 100 px away and still counts.
            float distance = (float) Math.sqrt((z.getX() - pX) * (z.getX() - pX) + (z.getY() - pY) * (z.getY() - pY));
            if (Math.abs(distance) <= 100) {
                // The dead check keeps a zombie from being counted twice; each kill hides it,
                // spawns a ragdoll at its spot and lowers enemytotal by one, which the update
                // handler watches to end the round.
                if (!z.isDead()) {
                    z.setDead(true);
                    z.setVisible(false);
                    addRagDollObject(z.getX(), z.getY(), z);
                    iszombiekilled = true;
                    SFXManager.playsKillmanSound(1.0f, 1.0f);
                    GameData.getInstance().enemytotal--;

                    iszombierunaway = true;
                }
            }
        }

        // A small extra push (force 19 over 8 m, from 15 px below the blast) is applied only when
        // at least one zombie died, which scatters the new ragdoll parts.
        if (iszombiekilled)
            launchBomb(pX, pY - 15, 19, 8);

    }

    public void bombBlank(float pX, float pY) {
        SFXManager.playsBombSound(1.0f, 1.0f);
        bombbang(pX, pY);
    }

    /**
     * The sprite is hidden and replaced by a ragdoll at the same spot before it is marked dead.
     * Unlike bombrange, this method leaves GameData's enemytotal unchanged.
     */
    public void killzombie(final Zombie z) {
        z.setVisible(false);
        addRagDollObject(z.getX(), z.getY(), z);
        launchBomb(z.getX(), z.getY() - 15, 18, 8);
        z.setDead(true);

        SFXManager.playsKillmanSound(1.0f, 1.0f);
    }

    private void IceExplode(final float pX, final float pY) {
        // A pooled crash system is placed at the point and given its initial velocity, gravity,
        // 0.5–1 s lifetime, scale and rotation settings.
        final SpriteParticleSystem particleSystem = PARTICLESYSTEMCRASH_POOL.obtainParticleSystem(pX, pY);
        particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-20, 20, 20, 150));
        particleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(0, -100));
        particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(0.5f, 1f));
        particleSystem.addParticleInitializer(new ScaleParticleInitializer<Sprite>(0.4f, 1.2f));
        particleSystem.addParticleInitializer(new RotationParticleInitializer<Sprite>(0.0f, 360.0f));

        // Spawning stops after 0.15 s; the system is recycled at 2 s, after even the longest-lived
        // particle (1 s) has expired.
        ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(0.15f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                particleSystem.setParticlesSpawnEnabled(false);
                ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
            }
        }));

        ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                PARTICLESYSTEMCRASH_POOL.recyclePoolItem(particleSystem);
                ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
            }
        }));
    }

    public void SmokeExplode(float pX, float pY) {
        // A pooled smoke system is placed at the point with blended, upward-drifting puffs that
        // scale down, fade, shift colour and live 0.5 to 2 s; an engine timer returns it to the
        // pool after 20 seconds.
        final SpriteParticleSystem particleSystem = PARTICLESYSTEMSMOKE_POOL.obtainParticleSystem(pX, pY);
        particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(
                GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA));
        particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-45, 45, 60, 90));
        particleSystem
                .addParticleInitializer(new AlphaParticleInitializer<Sprite>(0.7f));
        particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0f, 2f, 2.0f,
                1.7f));
        particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(1.0f, 2f, 1f,
                0.5f));
        particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(0.5f, 2f));
        particleSystem.addParticleModifier(new ColorParticleModifier<Sprite>(0f,
                0.7f, 1.0f, 0.4f, 1.0f / 255.0f, 0.4f, 7.0f / 255.0f, 0.4f));

        ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(20, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                PARTICLESYSTEMSMOKE_POOL.recyclePoolItem(particleSystem);
                ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
            }
        }));
    }

    /**
     * Each bang re-centres the shared explosion and shakes the camera. Because bombcount has
     * already dropped when the last bomb was released, that bomb's bang finds 0 and starts the
     * landing.
     */
    public void bombbang(float x, float y) {
        bombparticleemitter.setCenter(x, y);
        bombparticleSystem.setParticlesSpawnEnabled(true);
        ResourcesManager.getInstance().camera.shake(0.2f, 2);
        if (bombcount == 0) {
            landPlane();
        }
    }

    /**
     * A pooled splash plays its frames once at 80 ms each and returns to the pool when the
     * animation finishes. As in bombbang, a count of 0 starts the landing.
     */
    public void waterbang(float x, float y) {
        final AnimatedSprite splash = WATERBANG_POOL.obtainSprite(x, y);
        splash.animate(80, false, new IAnimationListener() {
            @Override
            public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {

            }

            @Override
            public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {

            }

            @Override
            public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {

            }

            @Override
            public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
                WATERBANG_POOL.recyclePoolItem(splash);
            }
        });
        SFXManager.playsWaterdropSound(1.0f, 1.0f);
        if (bombcount == 0) {
            landPlane();
        }
    }


    /**
     * Builds the plane's smoke trail at the given point and attaches it to the scene's current
     * last child. The zero-valued velocity and acceleration initializers are only stored in the
     * public fields; this method does not add them to the system.
     */
    public void initPlaneSmoke(float pX, float pY, ITextureRegion pTexture) {

        planeSmokeEmitter = new CircleParticleEmitter(pX, pY, 1);
        planeSmokeParticleSystem = new SpriteParticleSystem(planeSmokeEmitter, 10, 20, 100, pTexture,
                vbom);
        planeSmokeInitialVelocity  = new VelocityParticleInitializer<Sprite>(0, 0, 0, 0);
        planeSmokeInitialAcceleration = new AccelerationParticleInitializer<Sprite>(0, 0, 0, 0);
        planeSmokeParticleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(
                GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA));
        planeSmokeParticleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-45, 45, -20, 20));
        planeSmokeParticleSystem
                .addParticleInitializer(new AlphaParticleInitializer<Sprite>(0.7f));
        planeSmokeParticleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0f, 2f, 1.0f,
                0.6f));
        planeSmokeParticleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(1.0f, 2f, 1f,
                0.5f));
        planeSmokeParticleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(0.5f, 2f));
        getLastChild().attachChild(planeSmokeParticleSystem);
    }

    /**
     * The crash smoke is built once per scene with spawning off, so nothing shows until mP3
     * becomes visible and its update turns spawning on.
     */
    private void initCrashPlaneSmoke(float pX, float pY) {
        CircleParticleEmitter mParticleEmitter = new CircleParticleEmitter(pX, pY, 1);
        crashplaneSmokeParticleSystem = new SpriteParticleSystem(mParticleEmitter, 10, 20, 100,
                ResourcesManager.getInstance().mParticleSmokeRegion, ResourcesManager.getInstance().vbom);
        crashplaneSmokeParticleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(
                GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA));
        crashplaneSmokeParticleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-45, 45, 60, 90));
        crashplaneSmokeParticleSystem
                .addParticleInitializer(new AlphaParticleInitializer<Sprite>(0.7f));
        crashplaneSmokeParticleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0f, 2f, 1.0f,
                0.7f));
        crashplaneSmokeParticleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(1.0f, 2f, 1f,
                0.5f));
        crashplaneSmokeParticleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(0.5f, 2f));
        crashplaneSmokeParticleSystem.addParticleModifier(new ColorParticleModifier<Sprite>(0f,
                0.7f, 1.0f, 0.4f, 1.0f / 255.0f, 0.4f, 7.0f / 255.0f, 0.4f));
        crashplaneSmokeParticleSystem.setParticlesSpawnEnabled(false);
        getLastChild().attachChild(crashplaneSmokeParticleSystem);
    }

    /**
     * Bombs added while the list is being walked would disturb the iteration, so addBomb puts new
     * shells into bombsBuffer and they are merged here first. Dead shells are collected during the
     * loop and removed only after it ends. isupdatingbombs stays true for the whole pass, and addBomb
     * refuses to queue a bomb while it is set.
     */
    private void updateBombs() {
        isupdatingbombs = true;
        if (bombsBuffer.size() > 0) {
            bombs.addAll(bombsBuffer);
            bombsBuffer.clear();
        }
        if (bombs.size() > 0) {
            for (final Shell f : bombs) {
                if (f != null) {
                    // Each shell updates itself and is then asked whether it is dead; dead shells
                    // wait in bombsToRemove until the walk over bombs has finished.
                    f.update();
                    if (f.isDead()) {
                        bombsToRemove.add(f);
                    }
                }
            }
        }
        if (bombsToRemove.size() > 0) {
            for (final Shell f : bombsToRemove) {
                // A removed shell leaves the live list at once, but its body and pooled sprite are
                // released later on the update thread by removeBomb.
                bombs.remove(f);
                removeBomb(f);
            }
            bombsToRemove.clear();
        }
        isupdatingbombs = false;
    }

    private void removeBomb(final Shell shell) {

        // Teardown runs on the update thread. If the shell still has a connector, the connector is
        // unregistered, the body it links is destroyed and the shell goes back to BOMB_POOL; a
        // shell without a connector is left as is.
        ResourcesManager.getInstance().activity.runOnUpdateThread(new Runnable() {
            public void run() {
                PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(shell);
                if (facePhysicsConnector != null) {
                    mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
                    mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
                    BOMB_POOL.recyclePoolItem(shell);
                }
            }
        });
    }

    private void addBomb(final float pX, final float pY) {

        // A tap is dropped if the cooldown refuses it or a bomb pass is running; otherwise the
        // bomb is built later on the update thread.
        if (mCoolDown.checkValidity()) {
            if (!isupdatingbombs) {
                ResourcesManager.getInstance().activity.runOnUpdateThread(new Runnable() {
                    public void run() {
                        SFXManager.playsDropSound(1.0f, 1.0f);

                        Shell bomb = BOMB_POOL.obtainSprite(pX, pY);
                        // The new shell goes into bombsBuffer, not bombs, so it joins the live
                        // list at the start of the next updateBombs pass.
                        bombsBuffer.add(bomb);
                        Body body = PhysicsFactory.createBoxBody(mPhysicsWorld, bomb, BodyType.DynamicBody, OBJECT_FIXTURE_DEF);
                        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(bomb, body, true, true));
                        if (mBird.facetoright) {
                            // The bomb is thrown forward with one sixth and a half of the plane's
                            // speed, e.g. speed 13 gives a horizontal impulse of 2, and it spins
                            // against its direction of travel; the sprite is flipped when the
                            // plane faces left.
                            body.applyLinearImpulse(mBird.getSpeed() / 6.5f, 0f, body.getWorldCenter().x, body.getWorldCenter().y, true);
                            bomb.setFlippedHorizontal(false);
                            body.applyAngularImpulse(-0.8f, true);
                        } else {
                            body.applyLinearImpulse(-mBird.getSpeed() / 6.5f, 0f, body.getWorldCenter().x, body.getWorldCenter().y, true);
                            bomb.setFlippedHorizontal(true);
                            body.applyAngularImpulse(0.8f, true);
                        }

                        userData.put("type", "bomb");
                        body.setUserData(userData);

                        bombcount--;
                        bombcountHUD.setText("x " + String.valueOf(bombcount));
                    }
                });
            }
        }
    }

    public void landPlane() {
        // A hidden plane does not land. Each visible call stops the animation on frame 1, marks
        // the landing and replaces any running modifiers, so repeated calls restart the landing
        // rather than stack.
        if (mBird.isVisible()) {
            mBird.stopAnimation(1);

            islanding = true;
            SFXManager.playsLandSound(1f, 1f);
            if (mBird.facetoright) {
                mBird.setRotation(-20);
                mBird.clearEntityModifiers();
                // The plane tilts by 20 degrees and, over 2 s with a quad-in ease, moves 200 px
                // forward and down to y = 158, then waits 4 s. After those 6 s the smoke stops
                // and, if the plane is still visible and nothing crashed, the round is won.
                mBird.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
                                                                            @Override
                                                                            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                                                            }

                                                                            @Override
                                                                            public void onModifierFinished(IModifier<IEntity> pEntityModifier, IEntity pEntity) {
                                                                                planeSmokeParticleSystem.setParticlesSpawnEnabled(false);
                                                                                mBird.stopAnimation();
                                                                                if (mBird.isVisible()) {
                                                                                    if (!iscrashed) {
                                                                                        roundWon();
                                                                                    }
                                                                                }
                                                                            }
                                                                        },
                        new MoveModifier(2, mBird.getX(), mBird.getY(), mBird.getX() + 200, 158, EaseQuadIn.getInstance()),
                        new DelayModifier(4)));
            }
            if (!mBird.facetoright) {
                mBird.setRotation(20);
                mBird.clearEntityModifiers();
                mBird.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
                                                                            @Override
                                                                            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                                                            }

                                                                            @Override
                                                                            public void onModifierFinished(IModifier<IEntity> pEntityModifier, IEntity pEntity) {
                                                                                planeSmokeParticleSystem.setParticlesSpawnEnabled(false);
                                                                                mBird.stopAnimation();
                                                                                if (mBird.isVisible()) {
                                                                                    if (!iscrashed) {
                                                                                        roundWon();
                                                                                    }
                                                                                }
                                                                            }
                                                                        },
                        new MoveModifier(2, mBird.getX(), mBird.getY(), mBird.getX() - 200, 158, EaseQuadIn.getInstance()),
                        new DelayModifier(4)));
            }
        }
    }

    private void addRagDollObject(final float x, final float y, final Zombie z) {
        // A ragdoll is a torso, head, two arms and two legs, all pooled, sharing one "bodyobject"
        // user-data map and each removed by its own 8-second timer.
        float lifetime = 8f;
        RevoluteJointDef jd = new RevoluteJointDef();

        final HashMap<String, String> userData = new HashMap<>();
        // The random type from 0 to 5 decides which joint is left out: 0 head, 1 left arm, 2 right
        // arm, 3 left leg, 4 right leg. Type 5 keeps all five, so one ragdoll in six stays whole.
        int type = mRandom.nextInt(6);
        userData.put("type", "bodyobject");

        final boolean facetoleft = z.getDirection();
        final Shell mbody = RAGBODYBODY_POOL.obtainSprite(x, y);
        if (facetoleft) {
            mbody.setFlippedHorizontal(false);
        } else
            mbody.setFlippedHorizontal(true);

        // The torso is narrowed to half width only while its box body is made, giving a slimmer
        // physics box than the sprite.
        mbody.setScaleX(0.5f);
        final Body bodybody = PhysicsFactory.createBoxBody(mPhysicsWorld, mbody, BodyType.DynamicBody, OBJECT_BODYOTHER_FIXTURE_DEF);
        mbody.setScale(1f);
        bodybody.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mbody, bodybody, true, true));
        resourcesManager.engine.registerUpdateHandler(new TimerHandler(lifetime, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {
                PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(mbody);
                if (facePhysicsConnector != null) {
                    mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
                    mPhysicsWorld.destroyBody(bodybody);
                    RAGBODYBODY_POOL.recyclePoolItem(mbody);
                    resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
                }
            }
        }));

        final Shell mhead = RAGBODYHEAD_POOL.obtainSprite(-1000, -1000);
        if (facetoleft)
            mhead.setFlippedHorizontal(false);
        else
            mhead.setFlippedHorizontal(true);
        // The head is taken from the pool off-screen and then set on the torso's top edge plus 30%
        // of its own height: torso at y 100 and 40 px tall with a 20 px head gives y = 100 + 20 +
        // 6 = 126.
        mhead.setPosition(mbody.getX(), mbody.getY() + mbody.getHeight() * 0.5f + mhead.getHeight() * 0.3f);
        mhead.setScale(0.5f);
        final Body bodyhead = PhysicsFactory.createCircleBody(mPhysicsWorld, mhead, BodyType.DynamicBody, OBJECT_BODYOTHER_FIXTURE_DEF);
        mhead.setScale(1f);
        bodyhead.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mhead, bodyhead, true, true));
        resourcesManager.engine.registerUpdateHandler(new TimerHandler(lifetime, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {
                PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(mhead);
                if (facePhysicsConnector != null) {
                    mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
                    mPhysicsWorld.destroyBody(bodyhead);
                    RAGBODYHEAD_POOL.recyclePoolItem(mhead);
                    resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
                }
            }
        }));

        final Shell marmleft = RAGBODYARMLEFT_POOL.obtainSprite(-1000, -1000);
        if (facetoleft)
            marmleft.setFlippedHorizontal(false);
        else
            marmleft.setFlippedHorizontal(true);
        // Arms hang from 35% of the torso's width either side of its centre, 5 px below its
        // middle, with bodies built at half width.
        marmleft.setPosition(mbody.getX() - mbody.getWidth() * 0.35f, -5 + mbody.getY());
        marmleft.setScaleX(0.5f);
        final Body bodyarmleft = PhysicsFactory.createBoxBody(mPhysicsWorld, marmleft, BodyType.DynamicBody, OBJECT_BODYOTHER_FIXTURE_DEF);
        marmleft.setScaleX(1);
        bodyarmleft.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(marmleft, bodyarmleft, true, true));
        resourcesManager.engine.registerUpdateHandler(new TimerHandler(lifetime, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {
                PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(marmleft);
                if (facePhysicsConnector != null) {
                    mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
                    mPhysicsWorld.destroyBody(bodyarmleft);
                    RAGBODYARMLEFT_POOL.recyclePoolItem(marmleft);
                    resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
                }
            }
        }));

        final Shell marmright = RAGBODYARMRIGHT_POOL.obtainSprite(-1000, -1000);
        if (facetoleft)
            marmright.setFlippedHorizontal(false);
        else
            marmright.setFlippedHorizontal(true);
        marmright.setPosition(mbody.getX() + mbody.getWidth() * 0.35f, -5 + mbody.getY());
        marmright.setScaleX(0.5f);
        final Body bodyarmright = PhysicsFactory.createBoxBody(mPhysicsWorld, marmright, BodyType.DynamicBody, OBJECT_BODYOTHER_FIXTURE_DEF);
        marmright.setScaleX(1);
        bodyarmright.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(marmright, bodyarmright, true, true));
        resourcesManager.engine.registerUpdateHandler(new TimerHandler(lifetime, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {
                PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(marmright);
                if (facePhysicsConnector != null) {
                    mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
                    mPhysicsWorld.destroyBody(bodyarmright);
                    RAGBODYARMRIGHT_POOL.recyclePoolItem(marmright);
                    resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
                }
            }
        }));

        final Shell mlegleft = RAGBODYLEGLEFT_POOL.obtainSprite(-1000, -1000);
        if (facetoleft)
            mlegleft.setFlippedHorizontal(false);
        else
            mlegleft.setFlippedHorizontal(true);
        // Legs sit 25% of the torso's width either side and just below it: torso at y 100, 40 px
        // tall, with 30 px legs gives y = 100 - 20 - 15 = 65.
        mlegleft.setPosition(mbody.getX() - mbody.getWidth() * 0.25f, mbody.getY() - mbody.getHeight() * 0.5f - mlegleft.getHeight() * 0.5f);
        mlegleft.setScaleX(0.5f);
        final Body bodylegleft = PhysicsFactory.createBoxBody(mPhysicsWorld, mlegleft, BodyType.DynamicBody, OBJECT_BODYLEG_FIXTURE_DEF);
        mlegleft.setScaleX(1);
        bodylegleft.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mlegleft, bodylegleft, true, true));
        resourcesManager.engine.registerUpdateHandler(new TimerHandler(lifetime, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {
                PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(mlegleft);
                if (facePhysicsConnector != null) {
                    mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
                    mPhysicsWorld.destroyBody(bodylegleft);
                    RAGBODYLEGLEFT_POOL.recyclePoolItem(mlegleft);
                    resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
                }
            }
        }));


        final Shell mlegright = RAGBODYLEGRIGHT_POOL.obtainSprite(-1000, -1000);
        if (facetoleft)
            mlegright.setFlippedHorizontal(false);
        else
            mlegright.setFlippedHorizontal(true);
        mlegright.setPosition(mbody.getX() + mbody.getWidth() * 0.25f, mbody.getY() - mbody.getHeight() * 0.5f - mlegright.getHeight() * 0.5f);
        mlegright.setScaleX(0.5f);
        final Body bodylegright = PhysicsFactory.createBoxBody(mPhysicsWorld, mlegright, BodyType.DynamicBody, OBJECT_BODYLEG_FIXTURE_DEF);
        mlegright.setScaleX(1);
        bodylegright.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mlegright, bodylegright, true, true));
        resourcesManager.engine.registerUpdateHandler(new TimerHandler(lifetime, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {
                PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(mlegright);
                if (facePhysicsConnector != null) {
                    mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
                    mPhysicsWorld.destroyBody(bodylegright);
                    RAGBODYLEGRIGHT_POOL.recyclePoolItem(mlegright);
                    resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
                }
            }
        }));

        Joint mJointHeadBody, mJointArmLeftBody, mJointArmRightBody, mJointLegLeftBody, mJointLegRightBody;

        // joint limits of +/- 40 degrees
        jd.enableLimit = true;
        jd.lowerAngle = -0.6981317f;
        jd.upperAngle = 0.6981317f;

        if (type == 0) {
            mJointHeadBody = null;
        } else {
            // Each joint pins a part to the torso at that part's top edge in world meters; for the
            // head the anchor is the torso's top edge instead.
            jd.initialize(bodybody, bodyhead, getTopPoint(mbody, bodybody));
            mJointHeadBody = mPhysicsWorld.createJoint(jd);
        }

        if (type == 1) {
            mJointArmLeftBody = null;
        } else {
            jd.initialize(bodybody, bodyarmleft, getTopPoint(marmleft, bodyarmleft));
            mJointArmLeftBody = mPhysicsWorld.createJoint(jd);
        }
        if (type == 2) {
            mJointArmRightBody = null;
        } else {
            jd.initialize(bodybody, bodyarmright, getTopPoint(marmright, bodyarmright));
            mJointArmRightBody = mPhysicsWorld.createJoint(jd);
        }

        if (type == 3) {
            mJointLegLeftBody = null;

        } else {
            jd.initialize(bodybody, bodylegleft, getTopPoint(mlegleft, bodylegleft));
            mJointLegLeftBody = mPhysicsWorld.createJoint(jd);
        }


        if (type == 4) {
            mJointLegRightBody = null;
        } else {
            jd.initialize(bodybody, bodylegright, getTopPoint(mlegright, bodylegright));
            mJointLegRightBody = mPhysicsWorld.createJoint(jd);
        }

        // The joints are destroyed at 7.5 s, half a second before the 8-second timers destroy the
        // bodies they connect.
        resourcesManager.engine.registerUpdateHandler(new TimerHandler(lifetime - 0.5f, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {
                if (mJointHeadBody != null)
                    mPhysicsWorld.destroyJoint(mJointHeadBody);
                if (mJointArmLeftBody != null)
                    mPhysicsWorld.destroyJoint(mJointArmLeftBody);
                if (mJointArmRightBody != null)
                    mPhysicsWorld.destroyJoint(mJointArmRightBody);
                if (mJointLegLeftBody != null)
                    mPhysicsWorld.destroyJoint(mJointLegLeftBody);
                if (mJointLegRightBody != null)
                    mPhysicsWorld.destroyJoint(mJointLegRightBody);
            }
        }));

    }

    Vector2 getLeftPoint(Sprite sprite, Body body) {
        float w = sprite.getWidth() * 0.5f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
        float h = sprite.getHeight() * 0.5f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
        Vector2 pnt = body.getPosition();
        pnt.x -= w;
        pnt.y -= h;
        return pnt;
    }

    Vector2 getRightPoint(Sprite sprite, Body body) {
        float w = sprite.getWidth() * 0.5f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
        float h = sprite.getHeight() * 0.5f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
        Vector2 pnt = body.getPosition();
        pnt.x += w;
        pnt.y -= h;
        return pnt;
    }

    /**
     * Returns the middle of the top edge in meters: a 64 px tall sprite on a body at (10, 5) m
     * gives 32 / 32 = 1 m, so the point is (10, 6).
     */
    Vector2 getTopPoint(Sprite sprite, Body body) {
        float h = sprite.getHeight() * 0.5f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
        Vector2 pnt = body.getPosition();
        pnt.y += h;
        return pnt;
    }

    Vector2 getBottomPoint(Sprite sprite, Body body) {
        float h = sprite.getHeight() * 0.5f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
        Vector2 pnt = body.getPosition();
        pnt.y -= h;
        return pnt;
    }

    private void zombierunaway() {
        // The flag is cleared first, so one trigger sends every living zombie fleeing once, with a
        // new speed from 1 to 4 and a range from 100 to 399.
        iszombierunaway = false;
        for (final Zombie z : mZombies) {
            if (!z.isDead()) {
                z.setSpeed(mRandom.nextInt(4) + 1);
                z.setRange(mRandom.nextInt(300) + 100);
                // Frames 6 and 7 play once at 200 ms each, after which the zombie goes back to its
                // default animation.
                z.animate(new long[]{200, 200}, 6, 7, false, new IAnimationListener() {
                    @Override
                    public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {

                    }

                    @Override
                    public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {

                    }

                    @Override
                    public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {

                    }

                    @Override
                    public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
                        z.initDefaultAnimate();
                    }
                });

            }
        }
    }

    public void landinwater() {
        // Any running modifiers are cleared, then over 1 second the plane turns to -90 degrees
        // while sinking to y = -100.
        mBird.clearEntityModifiers();
        mBird.registerEntityModifier(new ParallelEntityModifier(new RotationModifier(1, mBird.getRotation(), -90),
                new MoveYModifier(1, mBird.getY(), -100)));
    }

    public void createhole(float pX, float pY) {
        // A hole sprite goes into the scene's first child with an invisible collision box centred
        // on it at 20% of its width and 110% of its height; the box is appended to mBoxSprites.
        Sprite holeSprite = new Sprite(pX, pY, ResourcesManager.getInstance().mGameHolegroundRegion, vbom);
        getFirstChild().attachChild(holeSprite);

        BoxSprite mcollidesRectangle = new BoxSprite(holeSprite.getWidth() * 0.5f, holeSprite.getHeight() * 0.5f, holeSprite.getWidth() * 0.2f,
                holeSprite.getHeight() * 1.1f, vbom);
        mcollidesRectangle.setVisible(false);
        holeSprite.attachChild(mcollidesRectangle);
        mBoxSprites.add(mcollidesRectangle);
    }

    private void addExplodeObjectPlane(final float x, final float y) {
        // The three plane pieces are placed 30 px apart around the hit point and given dynamic
        // bodies. The right piece is shown, which starts its smoke trail, and gets a velocity of
        // 15 m/s to the right.
        float dx = 30;

        HashMap<String, String> userData = new HashMap<>();
        userData.put("type", "bodyobject");

        mP1.setPosition(x - dx, y);
        final Body body1 = PhysicsFactory.createCircleBody(mPhysicsWorld, mP1, BodyType.DynamicBody, OBJECT_BODYPLANEOTHER_FIXTURE_DEF);
        body1.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mP1, body1, true, true));

        mP2.setPosition(x, y);
        final Body body2 = PhysicsFactory.createCircleBody(mPhysicsWorld, mP2, BodyType.DynamicBody, OBJECT_CARBODY_FIXTURE_DEF);
        body2.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mP2, body2, true, true));

        mP3.setVisible(true);
        mP3.setPosition(x + dx, y);
        final Body body3 = PhysicsFactory.createBoxBody(mPhysicsWorld, mP3, BodyType.DynamicBody, OBJECT_CARBODY_FIXTURE_DEF);
        body3.setUserData(userData);
        body3.setLinearVelocity(15, 0);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mP3, body3, true, true));
    }

    private SpriteParticleSystem ExplosionBuild() {
        // The emitter is a circle of radius 60 parked at (-1000, -1000) until a bang re-centres
        // it, and spawning starts disabled.
        IParticleEmitter emitter = new CircleParticleEmitter(-1000, -1000, 60);

        float slifetime = 0.3f;
        float lifetime = 0.5f;

        // Particles spawn at 200–250 per second up to 500, blend additively, live 0.3 to 0.5 s,
        // grow from scale 8 to 35 and fade from alpha 1 to 0.1. Their colour changes through two
        // ranges, one for each half of the 0.5-second life.
        final SpriteParticleSystem particleSystem = new SpriteParticleSystem(emitter, 200, 250, 500,
                ResourcesManager.getInstance().mParticleBloodRegion, vbom);

        particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(
                GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
        particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-20, 20, -20, 20));
        particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(slifetime, lifetime));
        particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0f, lifetime, 1f, 0.1f));
        particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0f,
                lifetime, 8f, 35f));


        particleSystem.addParticleModifier(new ColorParticleModifier<Sprite>(0f,
                lifetime / 2, (240f / 255f), (128f / 255f), (224f / 255f), (100f / 255f),
                (151f / 255f), (26f / 255f)));
        particleSystem.addParticleModifier(new ColorParticleModifier<Sprite>(lifetime / 2,
                lifetime, (128f / 255f), (50f / 255f), (100f / 255f), (44f / 255f),
                (26f / 255f), (6f / 255f)));
        particleSystem.setParticlesSpawnEnabled(false);
        // The repeating 0.05-second timer lives on the particle system, so it runs on scene time:
        // once spawning is on, four ticks (0.2 s) later it is switched off and BombTime goes back
        // to 4.
        particleSystem.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {
                if (particleSystem.isParticlesSpawnEnabled()) {
                    BombTime--;
                    if (BombTime == 0) {
                        particleSystem.setParticlesSpawnEnabled(false);
                        BombTime = 4;
                    }
                }
            }
        }));
        return particleSystem;
    }

    public void flyupPlane() {
        // The plane tilts up 20 degrees and, over 0.6 s with a quad-in ease, climbs by 1.2 times
        // its height, then levels out; there is no upper limit.
        SFXManager.playsLandSound(1f, 1f);

        mBird.setRotation(20);
        mBird.clearEntityModifiers();
        mBird.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
                                                                    @Override
                                                                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                                                    }

                                                                    @Override
                                                                    public void onModifierFinished(IModifier<IEntity> pEntityModifier, IEntity pEntity) {
                                                                        mBird.setRotation(0);
                                                                    }
                                                                },
                new MoveYModifier(0.6f, mBird.getY(), mBird.getY() + mBird.getHeight() * 1.2f, EaseQuadIn.getInstance())));
    }

    public void flydownPlane() {
        // The descent is 1.2 times the plane's height but never below y = 160: from y = 300 with
        // height 50 it goes to 240, while from y = 200 the target of 140 is raised to 160.
        float toy = mBird.getY() - mBird.getHeight() * 1.2f;
        if (toy < 160)
            toy = 160;
        SFXManager.playsLandSound(1f, 1f);

        mBird.setRotation(-20);
        mBird.clearEntityModifiers();
        mBird.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
                                                                    @Override
                                                                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                                                    }

                                                                    @Override
                                                                    public void onModifierFinished(IModifier<IEntity> pEntityModifier, IEntity pEntity) {
                                                                        mBird.setRotation(0);
                                                                    }
                                                                },
                new MoveYModifier(0.6f, mBird.getY(), toy, EaseQuadIn.getInstance())));

    }

    public void addBombcount(int count) {
        // The counter and the HUD label are updated together; the label has room for four digits
        // after "x ".
        bombcount = bombcount + count;
        bombcountHUD.setText("x " + String.valueOf(bombcount));

    }

    public void killgoodguy(final Zombie z) {
        // The good guy is hidden, an ice burst plays 10 px below it and a blank bang follows.
        // Setting iscrashed makes the update handler start the slow-motion game-over timer and
        // stops a later landing from winning.
        z.setVisible(false);
        IceExplode(z.getX(), z.getY() -10);
        bombBlank(z.getX(), z.getY());
        z.setDead(true);
        iscrashed = true;

        SFXManager.playsKillmanSound(1.0f, 1.0f);
    }

    private void initDarkStar() {
        // Three dark stars sit at x = 440, 500 and 560 on the HUD, each covered by a hidden glow;
        // the glows are stored left to right, so addStar lights them in that order.
        Sprite darkstar2 = new Sprite(500, 570, ResourcesManager.getInstance().mStardarkRegion, vbom);
        hud.attachChild(darkstar2);
        Sprite darkstar1 = new Sprite(440, 570, ResourcesManager.getInstance().mStardarkRegion, vbom);
        hud.attachChild(darkstar1);
        Sprite darkstar3 = new Sprite(560, 570, ResourcesManager.getInstance().mStardarkRegion, vbom);
        hud.attachChild(darkstar3);
        Sprite starglow2 = new Sprite(500, 570, ResourcesManager.getInstance().mStarglowRegion, vbom);
        hud.attachChild(starglow2);
        starglow2.setVisible(false);
        Sprite starglow1 = new Sprite(440, 570, ResourcesManager.getInstance().mStarglowRegion, vbom);
        hud.attachChild(starglow1);
        starglow1.setVisible(false);
        Sprite starglow3 = new Sprite(560, 570, ResourcesManager.getInstance().mStarglowRegion, vbom);
        hud.attachChild(starglow3);
        starglow3.setVisible(false);

        mStarGlows.add(starglow1);
        mStarGlows.add(starglow2);
        mStarGlows.add(starglow3);


    }

    public void addStar() {
        // The glow at starindex is shown and pulses from scale 1 to 1.5 and back over 0.9 s. After
        // the third glow starindex stays at 2, so further calls pulse that glow again.
        mStarGlows.get(starindex).setVisible(true);
        mStarGlows.get(starindex).registerEntityModifier(new SequenceEntityModifier(
                new ScaleModifier(0.6f, 1, 1.5f, EaseElasticOut.getInstance()),
                new ScaleModifier(0.3f, 1.5f, 1, EaseStrongIn.getInstance())));
        starindex += 1;
        if (starindex >= 2)
            starindex = 2;
    }


}
