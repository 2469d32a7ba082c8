/*
 * Loads and unloads the game's textures and font through AndEngine and keeps them in one shared
 * instance whose public fields the scenes read directly. prepareManager must run first, because
 * every loader gets its texture manager, font manager and assets from the stored activity. Splash,
 * menu and game graphics follow the same path: point the region factory at an asset folder,
 * declare regions on an atlas, then build the atlas if it is a buildable one and load it. Unload
 * methods release the atlases when their screens are no longer needed. The factory's asset base
 * path is static state shared by all loaders, so each loader sets it again before creating
 * regions.
 */
package com.talrotor.manager;

import android.content.Context;
import android.graphics.Color;

import com.crazybird.activity.GameActivity;
import com.crazybird.activity.ShakeCamera;

import org.andengine.engine.Engine;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

/**
 * A single instance is created eagerly and handed out by getInstance; it has no explicit
 * constructor, so its fields are filled by prepareManager and the load methods.
 */
public class ResourcesManager {
	// ===========================================================
	// Constants
	// ===========================================================
	public final static int CAMERA_HEIGHT = 600;
	/**
	 * Width 1000 over height 600 gives a 5:3 landscape frame; the values are static so other code
	 * can read them without the instance.
	 */
	public final static int CAMERA_WIDTH = 1000;

	// ===========================================================
	// Fields
	// ===========================================================
	private static final ResourcesManager INSTANCE = new ResourcesManager();

	/**
	 * Set only by prepareManager and null until then; the loaders dereference activity, so any
	 * load call made before prepareManager fails with a NullPointerException.
	 */
	public Engine engine;
	public GameActivity activity;
	public ShakeCamera camera;
	public VertexBufferObjectManager vbom;
	public Context context;
	/**
	 * Assigned by loadMenuFonts, so it is null until the menu resources have been loaded.
	 */
	public Font font;

	// Splash
	public ITextureRegion splash_region;
	/**
	 * A plain atlas with an explicit region position; it is null until loadSplashScreen runs, and
	 * unloadSplashScreen dereferences it.
	 */
	private BitmapTextureAtlas splashTextureAtlas;

	// menu
	private BuildableBitmapTextureAtlas menuTextureAtlas;
	public ITextureRegion menu_background_region;


	/**
	 * The menu regions are spread over three atlases; each atlas is packed on its own, so the
	 * images declared on one atlas must fit together in 1024x1024.
	 */
	private BuildableBitmapTextureAtlas menuOtherAtlas;
	public ITiledTextureRegion soundMenuRegion;
	public ITextureRegion mLevelboxRegion;
	public ITextureRegion mLevelSelectBackgroundRegion;
	public ITextureRegion mLevelSelectBackButtonRegion;
	public ITextureRegion mLevelSelectStar1Region;
	public ITextureRegion mLevelSelectStar2Region;
	public ITextureRegion mLevelSelectStar3Region;
	public ITextureRegion mLevelSelectLockRegion;
	public ITextureRegion mWorldbox4Region;
	public ITextureRegion mWorldbox4lockRegion;
	public ITextureRegion mWorldbox5Region;
	public ITextureRegion mWorldbox5lockRegion;
	public ITextureRegion mWorldbox6Region;
	public ITextureRegion mWorldbox6lockRegion;
	
	public ITextureRegion mLeveltextRegion;
	public ITextureRegion mWorldbox1Region;
	public ITextureRegion mWorldbox2Region;
	public ITextureRegion mWorldbox2lockRegion;
	public ITextureRegion mWorldbox3Region;
	public ITextureRegion mWorldbox3lockRegion;
	private BuildableBitmapTextureAtlas menuOther2Atlas;
	public ITextureRegion mPlayButtonRegion;
	public ITextureRegion mExitButtonRegion;
	public ITextureRegion mLogoRegion;
	public ITextureRegion mWorldtextRegion;
	public ITextureRegion mScrewRegion;
	
	// GFX
	public BuildableBitmapTextureAtlas GameBackgroundTextureAtlas;
	/**
	 * This and GameBackgroundTextureAtlas are two of the five game atlases. Each loadGameResources
	 * call assigns new objects to all five, so references held elsewhere keep pointing at the
	 * previous set.
	 */
	public BuildableBitmapTextureAtlas GameBackground2TextureAtlas;
	public ITextureRegion mGameFrontground1Region;
	public ITextureRegion mGameFrontground2Region;
	public ITextureRegion mGameFrontground3Region;
	public ITiledTextureRegion mGameWatergroundRegion;
	public ITiledTextureRegion mHouse1Region;
	public ITiledTextureRegion mCar1Region;
	public ITiledTextureRegion mWaterbangRegion;
	public ITextureRegion mGameHolegroundRegion;
	public ITextureRegion mS1Region;
	public ITextureRegion mS2Region;
	public ITextureRegion mS3Region;
	

	public BuildableBitmapTextureAtlas EnemyTextureAtlas;
	public ITiledTextureRegion mZombie1Region;
	public ITextureRegion mHeadRegion;
	public ITextureRegion mBodyRegion;
	public ITextureRegion mArmRegion;
	public ITextureRegion mLegRegion;
	public ITextureRegion mBombRegion;
	public ITextureRegion mParticleCrashRegion;
	public ITextureRegion mParticleSmokeRegion;
	public ITextureRegion mParticleBloodRegion;
	public ITextureRegion mA1Region;
	public ITextureRegion mA2Region;
	public ITextureRegion mA3Region;
	public ITextureRegion mA4Region;
	public ITextureRegion mA5Region;
	public ITextureRegion mA6Region;
	public ITextureRegion mB1Region;
	public ITextureRegion mB2Region;
	public ITextureRegion mB3Region;
	public ITextureRegion mB4Region;
	public ITextureRegion mB5Region;
	public ITextureRegion mB6Region;
	
	public BuildableBitmapTextureAtlas GameMenuTextureAtlas;
	public ITiledTextureRegion mFailedMenu;
	public ITextureRegion mNextMenu;
	public ITextureRegion mBoardMenu;
	public ITextureRegion mExitMenu;
	public ITextureRegion mRestartMenu;
	public ITextureRegion mLargeStar1Menu;
	public ITextureRegion mLargeStar2Menu;
	public ITextureRegion mLargeStar3Menu;
	public ITextureRegion mParticleStarRegion;
	public ITextureRegion mGoodhelpRegion;
	public ITextureRegion mGoodguyhelpRegion;
	public ITextureRegion mStarglowRegion;
	public ITextureRegion mStardarkRegion;
	public ITextureRegion mFlagRegion;
	public ITextureRegion mSubmarineRegion;
	
	public BuildableBitmapTextureAtlas GuyTextureAtlas;
	public ITiledTextureRegion mBirdRegion;
	public ITiledTextureRegion mGoodguyRegion;
	public ITextureRegion mP1Region;
	public ITextureRegion mP2Region;
	public ITextureRegion mP3Region;
	public ITextureRegion mFloatRegion;
	public ITextureRegion mEffectRegion;
	public ITiledTextureRegion mItemupRegion;
	public ITiledTextureRegion mItemdownRegion;
	public ITiledTextureRegion mItemslowRegion;
	public ITiledTextureRegion mItemfastRegion;
	public ITiledTextureRegion mItembombRegion;
	public ITiledTextureRegion mItemstarRegion;

	/**
	 * Graphics are loaded before fonts, and both steps depend on prepareManager having stored the
	 * activity.
	 */
	public void loadMenuResources() {
		loadMenuGraphics();
		loadMenuAudio();
		loadMenuFonts();
	}

	/**
	 * Builds five new game atlases on each call. Pair each call with unloadGameTextures so the
	 * previous set is not left loaded.
	 */
	public void loadGameResources() {
		// The graphics step switches the region factory's base path to gfx/, which stays in effect
		// for later factory calls until another loader changes it.
		loadNewGameGraphics();
		loadGameFonts();
	}

	private void loadMenuGraphics() {
		// The base path is static on the factory, so it must be set before the createFromAsset
		// calls below; otherwise they resolve against whichever folder the previous loader set.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
		// On a buildable atlas the regions get no position when they are declared; positions are
		// assigned later, when build packs the images.
		menuTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// No coordinates are passed: the region only records its source until build places it, so
		// it cannot be drawn correctly before build and load succeed.
		menu_background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas,
				activity,"menu_background.png");
		mLevelSelectStar1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas,
				activity,"star1.png");
		mLevelSelectStar2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas,
				activity,"star2.png");
		mLevelSelectStar3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas,
				activity,"star3.png");
		mWorldtextRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas,
				activity,"worldtext.png");
		mLeveltextRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas,
				activity,"leveltext.png");
		mWorldbox1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas,
				activity,"worldbox1.png");
		mWorldbox2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas,
				activity,"worldbox2.png");
		mWorldbox2lockRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas,
				activity,"worldbox2lock.png");
		mWorldbox3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas,
				activity,"worldbox3.png");
		mWorldbox3lockRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas,
				activity,"worldbox3lock.png");

		menuOtherAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Two columns and one row split menu_sound.png into two tiles, each half the image width.
		soundMenuRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuOtherAtlas,
				activity, "menu_sound.png", 2, 1);
		mLevelboxRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas,
				activity,"level_box.png");
		mLevelSelectBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas,
				activity,"levelselect.png");
		mLevelSelectBackButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas,
				activity,"hud_back.png");
		mLevelSelectLockRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas,
				activity,"lock.png");
		mWorldbox4Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas,
				activity,"worldbox4.png");
		mWorldbox4lockRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas,
				activity,"worldbox4lock.png");
		mWorldbox5Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas,
				activity,"worldbox5.png");
		mWorldbox5lockRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas,
				activity,"worldbox5lock.png");
		mWorldbox6Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas,
				activity,"worldbox6.png");
		mWorldbox6lockRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas,
				activity,"worldbox6lock.png");
		
		// The third menu atlas is built with the same packing settings as the other two.
		menuOther2Atlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mLogoRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOther2Atlas,
				activity, "logo.png");
		mPlayButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOther2Atlas,
				activity,"start.png");
		mExitButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOther2Atlas,
				activity,"exit.png");
		mScrewRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOther2Atlas,
				activity,"screw.png");

		// One try block covers all three atlases. An exception from the first build skips building
		// and loading the second and third, leaving their regions unplaced.
		try {
			// The builder arguments are border spacing, spacing between sources and padding around
			// each source. That gives no gap at the atlas edge and one pixel of padding around
			// each image.
			this.menuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			// Loading comes only after build, so the texture is uploaded with its images already
			// packed in place.
			this.menuTextureAtlas.load();
			this.menuOtherAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.menuOtherAtlas.load();
			this.menuOther2Atlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.menuOther2Atlas.load();
			
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			// The exception is only logged and not rethrown. The caller goes on with whatever
			// atlases were built before the failure.
			Debug.e(e);
		}
	}

	private void loadMenuAudio() {

	}

	private void loadMenuFonts() {
		// FontFactory keeps its own base path, separate from the region factory's, so font.ttf is
		// read from the font/ folder.
		FontFactory.setAssetBasePath("font/");
		// The font gets its own 1024x1024 texture. Glyphs are drawn into it as the font needs
		// them, so this atlas has no build step.
		final ITexture mainFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Size 40, antialiased, white fill, and a black stroke 2 pixels wide around each glyph.
		font = FontFactory.createStrokeFromAsset(activity.getFontManager(),	mainFontTexture, activity.getAssets(), "font.ttf", 40, true, Color.WHITE, 2, Color.BLACK);
		// Without load the font's texture would not be uploaded, and any text drawn with it would
		// not appear.
		font.load();
	}

	private void loadNewGameGraphics() {
		// loadMenuGraphics leaves the factory pointed at gfx/menu/, so the path is reset to gfx/
		// before the game images are declared.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		GameBackgroundTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);	
		// Two columns by three rows split waterbox.png into six tiles; a 200x300 image, for
		// example, gives six 100x100 tiles.
		mGameWatergroundRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GameBackgroundTextureAtlas, activity,"waterbox.png", 2, 3);
		mGameHolegroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameBackgroundTextureAtlas, activity,"hole.png");
		// Four columns and one row give four tiles side by side.
		mWaterbangRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GameBackgroundTextureAtlas, activity,"waterbang.png", 4, 1);
		
		GameBackground2TextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);	
		mGameFrontground1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameBackground2TextureAtlas, activity,"front1.png");
		mGameFrontground2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameBackground2TextureAtlas, activity,"front2.png");
		mGameFrontground3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameBackground2TextureAtlas, activity,"front3.png");
		

		
		EnemyTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);	
		// Six columns by two rows give twelve tiles; a 600x200 image, for example, would yield
		// twelve 100x100 tiles.
		mZombie1Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(EnemyTextureAtlas, activity,"zombie1.png", 6, 2);
		mHeadRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity,"mhead.png");
		mBodyRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity,"mbody.png");
		mArmRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity,"marm.png");
		mLegRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity,"mleg.png");
		mBombRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity,"bomb.png");
		
		mA1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity,"a1.png");
		mA2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity,"a2.png");
		mA3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity,"a3.png");
		mA4Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity,"a4.png");
		mA5Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity,"a5.png");
		mA6Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity,"a6.png");
		
		mB1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity,"b1.png");
		mB2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity,"b2.png");
		mB3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity,"b3.png");
		mB4Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity,"b4.png");
		mB5Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity,"b5.png");
		mB6Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity,"b6.png");
		
		mParticleCrashRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity,"particle_crash.png");
		mParticleSmokeRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity,"particle_smoke.png");
		mParticleBloodRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity,"particle_blood.png");
		
		// House and car sheets are each cut into four tiles in a single row.
		mHouse1Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(EnemyTextureAtlas, activity,"house1.png", 4, 1);
		mCar1Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(EnemyTextureAtlas, activity,"car1.png", 4, 1);
		
		mS1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity,"s1.png");
		mS2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity,"s2.png");
		mS3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity,"s3.png");
		
		GameMenuTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);	
		mBoardMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity,"menuboard.png");
		mExitMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity,"menu_exit.png");
		mRestartMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity,"menu_reset.png");
		mNextMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity,"menu_next.png");
		mLargeStar1Menu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity,"largestar1.png");
		mLargeStar2Menu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity,"largestar2.png");
		mLargeStar3Menu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity,"largestar3.png");
		mParticleStarRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity,"particle_star.png");
		// One column and two rows stack the two tiles vertically, each half the image height.
		mFailedMenu = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GameMenuTextureAtlas, activity,"failed.png",1, 2);
		mGoodhelpRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity,"goodhelp.png");
		mGoodguyhelpRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity,"goodguyhelp.png");
		mStarglowRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity,"starglow.png");
		mStardarkRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity,"stardark.png");
		mFlagRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity,"flag.png");
		mSubmarineRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity,"submarine.png");
		
		GuyTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);	
		// Three tiles in one row.
		mBirdRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GuyTextureAtlas, activity,"bird.png", 3, 1);
		// Same 6 by 2 layout as the zombie sheet, so twelve tiles.
		mGoodguyRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GuyTextureAtlas, activity,"goodguy.png", 6, 2);
		
		mP1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity,"p1.png");
		mP2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity,"p2.png");
		mP3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity,"p3.png");
		mFloatRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity,"float.png");
		mEffectRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity,"effect.png");
		// A 1 by 1 grid yields a single tile covering the whole image while keeping the tiled
		// region type the field declares.
		mItemupRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GuyTextureAtlas, activity,"itemup.png",1, 1);
		mItemdownRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GuyTextureAtlas, activity,"itemdown.png",1, 1);
		mItemslowRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GuyTextureAtlas, activity,"itemslow.png",1, 1);
		mItemfastRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GuyTextureAtlas, activity,"itemfast.png",1, 1);
		mItembombRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GuyTextureAtlas, activity,"itembomb.png",1, 1);
		// Unlike the other item sheets, this one has four tiles in a row.
		mItemstarRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(GuyTextureAtlas, activity,"itemstar.png",4, 1);
		
		
		// All five atlases are built before any is loaded. A packing failure in any build
		// therefore skips every load, and none of the five game textures is uploaded.
		try {
			// The background and enemy atlases use one pixel of spacing between sources, while the
			// other three use zero. The padding is one pixel on all five.
			this.GameBackgroundTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			this.GameBackground2TextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.EnemyTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			this.GameMenuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.GuyTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			// The loads run in the same order as the builds; each load only uploads an atlas that
			// has already been packed.
			this.GameBackgroundTextureAtlas.load();
			this.GameBackground2TextureAtlas.load();
			this.EnemyTextureAtlas.load();
			this.GameMenuTextureAtlas.load();
			this.GuyTextureAtlas.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			// As with the menu, the failure is only logged, and loadGameResources returns
			// normally.
			Debug.e(e);
		}
		
		

	}


	private void loadGameFonts() {

	}

	public void loadSplashScreen() {
		// The splash uses the same gfx/ base path as the game graphics.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// A 256x256 plain atlas, so splash.png must fit within 256x256. It uses BILINEAR without
		// premultiplied alpha, unlike the other atlases here.
		splashTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		// The region is placed explicitly at the top-left corner (0, 0), so this atlas needs no
		// build step before load.
		splash_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashTextureAtlas, activity,
				"splash.png", 0, 0);
		// Load directly after placement is enough, because the image position is already fixed.
		splashTextureAtlas.load();
	}

	/**
	 * Must follow loadSplashScreen; otherwise splashTextureAtlas is null and the unload call
	 * throws.
	 */
	public void unloadSplashScreen() {
		splashTextureAtlas.unload();
		// Clearing the region makes any later use fail right away instead of drawing from an
		// unloaded texture.
		splash_region = null;
	}

	/**
	 * Unloads all five game atlases. The region fields keep their old objects, so nothing should
	 * draw them until loadGameResources builds fresh atlases.
	 */
	public void unloadGameTextures() {
		GameBackgroundTextureAtlas.unload();
		GameBackground2TextureAtlas.unload();
		EnemyTextureAtlas.unload();
		GameMenuTextureAtlas.unload();
		GuyTextureAtlas.unload();
		// This only asks the JVM to collect garbage; it frees nothing by itself and does not wait
		// for the texture unloads.
		System.gc();
	}

	/**
	 * Only the first menu atlas is released; menuOtherAtlas, menuOther2Atlas and the font texture
	 * stay loaded.
	 */
	public void unloadMenuTextures() {
		menuTextureAtlas.unload();
	}

	/**
	 * Reloads the same atlas object, which keeps the positions assigned when it was built, so the
	 * existing menu regions can be used again without calling build.
	 */
	public void loadMenuTextures() {
		menuTextureAtlas.load();
	}

	/**
	 * Writes into the shared instance rather than returning a new one. It has to run before any
	 * load method, and calling it again replaces the stored references for every later load.
	 */
	public static void prepareManager(Engine engine, GameActivity activity,
			ShakeCamera camera, Context context, VertexBufferObjectManager vbom) {
		getInstance().engine = engine;
		getInstance().activity = activity;
		getInstance().camera = camera;
		getInstance().vbom = vbom;
		getInstance().context = context;
	}

	/**
	 * Always returns the one eagerly created instance, which exists from class initialization
	 * onward.
	 */
	public static ResourcesManager getInstance() {
		return INSTANCE;
	}

}
