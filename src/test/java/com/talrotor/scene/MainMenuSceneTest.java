/*
 * Walks the menu pages by taps and back keys and checks what each page shows against GameData and
 * SFXManager. On the main page (500, 290) opens the world page, (920, 60) toggles sound and (500,
 * 180) exits. On the world page chapters 1 to 3 sit at x 250, 500 and 750 at y 370; on the level
 * page levels 1 and 2 sit at x 380 and 620 at y 320, and (80, 540) goes back.
 */
package com.talrotor.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.crazybird.activity.GameTestBase;
import com.talrotor.base.GameData;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.manager.SFXManager;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J2 to J4 and the menu's back key (J8): the main, world and level pages.
 */
public class MainMenuSceneTest extends GameTestBase {
	private final ResourcesManager res = ResourcesManager.getInstance();

	@Test
	public void mainPageSwitchesSoundTogetherAndExits() {
		startGame();
		final AnimatedSprite sound = (AnimatedSprite) shown((Entity) scene(), res.soundMenuRegion);
		assertEquals(0, sound.getCurrentTileIndex());

		// One button mutes music and sound together: tile 1, both SFXManager mutes, music paused
		// and both GameData switches off; a second tap reverses all of it.
		tap(920, 60);
		waitFor("sound off", () -> sound.getCurrentTileIndex() == 1);
		assertTrue(SFXManager.isMusicMuted() && SFXManager.isSoundMuted());
		assertFalse(music().isPlaying());
		assertFalse(GameData.getInstance().getmMusicSwitch() || GameData.getInstance().getmSoundSwitch());

		tap(920, 60);
		waitFor("sound on", () -> sound.getCurrentTileIndex() == 0);
		assertTrue(music().isPlaying());
		assertTrue(GameData.getInstance().getmMusicSwitch() && GameData.getInstance().getmSoundSwitch());

		tap(500, 290);
		waitForPage(WORLD_PAGE);
		back();
		waitForPage(MAIN_PAGE);
		tap(500, 180);
		waitFor("the activity to finish", () -> activity.isFinishing());
	}

	@Test
	public void worldPageOpensOnlyReachedChapters() {
		final GameData data = GameData.getInstance();
		// Two unlocks and a save make level 3 current; the world page then shows chapter 2 open
		// and chapter 3 locked.
		data.init(RuntimeEnvironment.getApplication());
		data.unlockNextLevel();
		data.unlockNextLevel();
		data.save();
		startGame();
		tap(500, 290);
		waitForPage(WORLD_PAGE);
		final Entity menu = (Entity) scene();
		assertNotNull(shown(menu, res.mWorldbox2Region));
		assertNull(shown(menu, res.mWorldbox3Region));
		assertNotNull(shown(menu, res.mWorldbox3lockRegion));

		// Tapping locked chapter 3 must leave the world page in place, while chapter 2 opens the
		// level page and sets SelectedChapter to 2.
		tap(750, 370);
		settle();
		assertEquals(WORLD_PAGE, menuPage());

		tap(500, 370);
		waitForPage(LEVEL_PAGE);
		assertEquals(2, data.SelectedChapter);
	}

	@Test
	public void levelPageShowsStarsLocksAndPlaysOpenLevels() {
		final GameData data = GameData.getInstance();
		data.init(RuntimeEnvironment.getApplication());
		data.SelectedChapter = 1;
		// Saving chapter 1 level 1 with 2 gives it two stars at x 380, and level 2, still locked,
		// shows its lock at x 620.
		GameData.sStats.saveLevel(1, 2, 0);
		data.save();
		startGame();
		tap(500, 290);
		waitForPage(WORLD_PAGE);
		tap(250, 370);
		waitForPage(LEVEL_PAGE);
		final Entity menu = (Entity) scene();
		assertEquals(380, shown(menu, res.mLevelSelectStar2Region).getX(), 0);
		assertEquals(620, shown(menu, res.mLevelSelectLockRegion).getX(), 0);
		assertNull(shown(menu, res.mLevelSelectStar1Region));

		// Tapping locked level 2 keeps the level page; after going back and returning, tapping
		// level 1 starts a GameScene with SelectedLevel 1.
		tap(620, 320);
		settle();
		assertEquals(LEVEL_PAGE, menuPage());
		tap(80, 540);
		waitForPage(WORLD_PAGE);
		tap(250, 370);
		waitForPage(LEVEL_PAGE);
		tap(380, 320);
		waitFor("level 1 of chapter 1", () -> game() != null);
		assertEquals(1, data.SelectedLevel);
	}

	@Test
	public void backKeyWalksLevelWorldMainThenFinishes() {
		// Back goes from the level page to the world page and then the main page; on the main page
		// it finishes the activity.
		startGame();
		tap(500, 290);
		waitForPage(WORLD_PAGE);
		tap(250, 370);
		waitForPage(LEVEL_PAGE);
		back();
		waitForPage(WORLD_PAGE);
		back();
		waitForPage(MAIN_PAGE);
		back();
		waitFor("the activity to finish", () -> activity.isFinishing());
	}
}
