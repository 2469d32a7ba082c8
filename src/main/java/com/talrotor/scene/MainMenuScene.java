package com.talrotor.scene;

import com.talrotor.base.BaseScene;
import com.talrotor.base.GameData;
import com.talrotor.manager.SFXManager;
import com.talrotor.manager.SceneManager;
import com.talrotor.manager.SceneManager.SceneType;
import com.talrotor.tiledmap.SpritePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * The menu, with three pages shown one at a time: the main page (Play, Exit, sound on/off), the
 * world page (one box per chapter) and the level page (one box per level of the selected chapter).
 * Only the shown page's buttons are registered as touch areas. Like every BaseScene, it has no field
 * initializers, because createScene runs inside the super constructor.
 */
public class MainMenuScene extends BaseScene implements IOnAreaTouchListener {

	private static final int LEVELS_PER_WORLD = GameData.MAXLEVELS / GameData.MAXWORLDS;

	private Entity mMainPage;
	private Entity mWorldPage;
	private Entity mLevelPage;
	private Entity mLevelNumbers;
	private Entity mShownPage;
	private ArrayList<ITouchArea> mMainButtons;
	private ArrayList<ITouchArea> mWorldButtons;
	private Sprite mLevelBackButton;

	private SpritePool mLevelBoxPool;
	private SpritePool mLockPool;
	private SpritePool[] mStarPools;
	/**
	 * The level boxes shown, level 1 first, and every pooled sprite shown with the pool it goes back to.
	 */
	private ArrayList<Sprite> mLevelBoxes;
	private HashMap<Sprite, SpritePool> mLevelSprites;

	@Override
	public void createScene() {
		createMainPage();
		createWorldPage();
		createLevelPage();
		setOnAreaTouchListener(this);
		showMainPage();
	}

	private void createMainPage() {
		mMainPage = new Entity();
		attachChild(mMainPage);
		mMainPage.attachChild(new Sprite(500, 300, resourcesManager.menu_background_region, vbom));
		mMainPage.attachChild(new Sprite(500, 460, resourcesManager.mLogoRegion, vbom));

		final AnimatedSprite soundButton = new AnimatedSprite(920, 60, resourcesManager.soundMenuRegion, vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					// Music and sounds are switched together; tile 1 shows them off.
					final boolean muted = SFXManager.toggleMusicMuted();
					SFXManager.setSoundMuted(muted);
					setCurrentTileIndex(muted ? 1 : 0);
					SFXManager.playClick(1f, 1f);
				}
				return true;
			}
		};
		soundButton.setCurrentTileIndex(SFXManager.isMusicMuted() ? 1 : 0);

		mMainButtons = new ArrayList<ITouchArea>();
		mMainButtons.add(createButton(mMainPage, 500, 290, resourcesManager.mPlayButtonRegion, new Runnable() {
			public void run() {
				showWorldPage();
			}
		}));
		mMainButtons.add(createButton(mMainPage, 500, 180, resourcesManager.mExitButtonRegion, new Runnable() {
			public void run() {
				activity.finish();
			}
		}));
		mMainPage.attachChild(soundButton);
		mMainButtons.add(soundButton);
	}

	/**
	 * Chapter C is open once the furthest level reaches its first level, (C - 1) * levels per
	 * chapter + 1. A closed chapter shows its lock image and ignores taps; chapter 1 is always open.
	 */
	private void createWorldPage() {
		mWorldPage = new Entity();
		attachChild(mWorldPage);
		mWorldPage.attachChild(new Sprite(500, 300, resourcesManager.mLevelSelectBackgroundRegion, vbom));
		mWorldPage.attachChild(new Sprite(500, 540, resourcesManager.mWorldtextRegion, vbom));

		final ITextureRegion[] boxes = { resourcesManager.mWorldbox1Region, resourcesManager.mWorldbox2Region,
				resourcesManager.mWorldbox3Region, resourcesManager.mWorldbox4Region, resourcesManager.mWorldbox5Region,
				resourcesManager.mWorldbox6Region };
		// Chapter 1 is always open, so it has no lock image.
		final ITextureRegion[] locks = { null, resourcesManager.mWorldbox2lockRegion,
				resourcesManager.mWorldbox3lockRegion, resourcesManager.mWorldbox4lockRegion,
				resourcesManager.mWorldbox5lockRegion, resourcesManager.mWorldbox6lockRegion };

		mWorldButtons = new ArrayList<ITouchArea>();
		for (int i = 0; i < GameData.MAXWORLDS; i++) {
			final int chapter = i + 1;
			final boolean open = (chapter - 1) * LEVELS_PER_WORLD + 1 <= GameData.getInstance().getCurrentLevel();
			final float x = 250 + 250 * (i % 3);
			final float y = 370 - 190 * (i / 3);
			if (open) {
				mWorldButtons.add(createButton(mWorldPage, x, y, boxes[i], new Runnable() {
					public void run() {
						GameData.getInstance().SelectedChapter = chapter;
						showLevelPage();
					}
				}));
			} else {
				mWorldPage.attachChild(new Sprite(x, y, locks[i], vbom));
			}
		}
		mWorldButtons.add(createButton(mWorldPage, 80, 540, resourcesManager.mLevelSelectBackButtonRegion, new Runnable() {
			public void run() {
				showMainPage();
			}
		}));
	}

	private void createLevelPage() {
		mLevelPage = new Entity();
		attachChild(mLevelPage);
		mLevelPage.attachChild(new Sprite(500, 300, resourcesManager.mLevelSelectBackgroundRegion, vbom));
		mLevelPage.attachChild(new Sprite(500, 540, resourcesManager.mLeveltextRegion, vbom));
		mLevelBackButton = createButton(mLevelPage, 80, 540, resourcesManager.mLevelSelectBackButtonRegion, new Runnable() {
			public void run() {
				showWorldPage();
			}
		});
		mLevelNumbers = new Entity();
		mLevelPage.attachChild(mLevelNumbers);

		mLevelBoxPool = new SpritePool(resourcesManager.mLevelboxRegion, activity, this);
		mLockPool = new SpritePool(resourcesManager.mLevelSelectLockRegion, activity, this);
		mStarPools = new SpritePool[] { new SpritePool(resourcesManager.mLevelSelectStar1Region, activity, this),
				new SpritePool(resourcesManager.mLevelSelectStar2Region, activity, this),
				new SpritePool(resourcesManager.mLevelSelectStar3Region, activity, this) };
		mLevelBoxes = new ArrayList<Sprite>();
		mLevelSprites = new HashMap<Sprite, SpritePool>();
	}

	/**
	 * A button that grows while pressed and runs pAction when released.
	 */
	private Sprite createButton(final Entity pPage, final float pX, final float pY, final ITextureRegion pRegion, final Runnable pAction) {
		final Sprite button = new Sprite(pX, pY, pRegion, vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1);
					SFXManager.playClick(1f, 1f);
					pAction.run();
				}
				return true;
			}
		};
		pPage.attachChild(button);
		return button;
	}

	private void showPage(final Entity pPage, final ArrayList<ITouchArea> pButtons) {
		mMainPage.setVisible(pPage == mMainPage);
		mWorldPage.setVisible(pPage == mWorldPage);
		mLevelPage.setVisible(pPage == mLevelPage);
		mShownPage = pPage;
		recycleLevelSprites();
		clearTouchAreas();
		for (final ITouchArea button : pButtons) {
			registerTouchArea(button);
		}
	}

	public void showMainPage() {
		showPage(mMainPage, mMainButtons);
	}

	public void showWorldPage() {
		showPage(mWorldPage, mWorldButtons);
	}

	/**
	 * One box per level of the selected chapter, numbered, with the stars won for it and a lock over
	 * a level not reached yet.
	 */
	public void showLevelPage() {
		final ArrayList<ITouchArea> buttons = new ArrayList<ITouchArea>();
		buttons.add(mLevelBackButton);
		showPage(mLevelPage, buttons);

		final int chapter = GameData.getInstance().SelectedChapter;
		for (int level = 1; level <= LEVELS_PER_WORLD; level++) {
			final float x = 500 + (level - (LEVELS_PER_WORLD + 1) * 0.5f) * 240;
			final Sprite box = obtainLevelSprite(mLevelBoxPool, x, 320);
			mLevelBoxes.add(box);
			registerTouchArea(box);
			mLevelNumbers.attachChild(new Text(x, 320, resourcesManager.font, String.valueOf(level), vbom));

			final int stars = GameData.getInstance().getStars(chapter, level);
			if (stars > 0) {
				obtainLevelSprite(mStarPools[stars - 1], x, 230);
			}
			if (!isLevelOpen(chapter, level)) {
				obtainLevelSprite(mLockPool, x, 320);
			}
		}
	}

	private Sprite obtainLevelSprite(final SpritePool pPool, final float pX, final float pY) {
		final Sprite sprite = pPool.obtainSprite(pX, pY);
		mLevelSprites.put(sprite, pPool);
		return sprite;
	}

	private void recycleLevelSprites() {
		for (final Map.Entry<Sprite, SpritePool> entry : mLevelSprites.entrySet()) {
			entry.getValue().recyclePoolItem(entry.getKey());
		}
		mLevelSprites.clear();
		mLevelBoxes.clear();
		mLevelNumbers.detachChildren();
	}

	private static boolean isLevelOpen(final int pChapter, final int pLevel) {
		return (pChapter - 1) * LEVELS_PER_WORLD + pLevel <= GameData.getInstance().getCurrentLevel();
	}

	/**
	 * A tap on an open level box plays that level; every other touch goes on to the area itself.
	 */
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		final int level = mLevelBoxes.indexOf(pTouchArea) + 1;
		if (level == 0) {
			return false;
		}
		if (pSceneTouchEvent.isActionUp() && isLevelOpen(GameData.getInstance().SelectedChapter, level)) {
			SFXManager.playClick(1f, 1f);
			SceneManager.getInstance().LoadLevel(level);
		}
		return true;
	}

	@Override
	public void onBackKeyPressed() {
		if (mShownPage == mLevelPage) {
			showWorldPage();
		} else if (mShownPage == mWorldPage) {
			showMainPage();
		} else {
			activity.finish();
		}
	}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_MENU;
	}

	@Override
	public void disposeScene() {
		detachChildren();
		clearTouchAreas();
		dispose();
	}
}
