/*
 * Tests GameData's stored progress under Robolectric: stars derived per chapter and level, the cap
 * on the current level, and which values come back after a re-read. Each test starts by calling
 * init on the Robolectric application. The instance and the static sStats are shared, so
 * SelectedChapter is set before a saveLevel call to pick the chapter it writes to.
 */
package com.talrotor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameDataTest {
	private final GameData data = GameData.getInstance();

	@Before
	public void readNothingStored() {
		data.init(RuntimeEnvironment.getApplication());
	}

	@Test
	public void starsFollowAttemptsPerChapterAndKeepTheBest() {
		data.SelectedChapter = 2;
		// With the second argument 4 the level reads 1 star, with 1 it reads 3, and with 2 it
		// stays at 3 because the best is kept; level 2 with 2 gets 2, and chapter 1 is untouched
		// at 0.
		GameData.sStats.saveLevel(1, 4, 0);
		assertEquals(1, data.getStars(2, 1));
		GameData.sStats.saveLevel(1, 1, 0);
		assertEquals(3, data.getStars(2, 1));
		GameData.sStats.saveLevel(1, 2, 0);
		assertEquals(3, data.getStars(2, 1));
		GameData.sStats.saveLevel(2, 2, 0);
		assertEquals(2, data.getStars(2, 2));
		assertEquals(0, data.getStars(1, 1));
	}

	@Test
	public void progressNeverPassesTheLastLevel() {
		assertEquals(1, data.getCurrentLevel());
		// Starting from level 1, three calls beyond MAXLEVELS still leave the current level at
		// MAXLEVELS.
		for (int i = 0; i < GameData.MAXLEVELS + 3; i++) {
			data.unlockNextLevel();
		}
		assertEquals(GameData.MAXLEVELS, data.getCurrentLevel());
	}

	@Test
	public void switchesAreStoredAtOnceAndProgressOnSave() {
		assertTrue(data.getmMusicSwitch() && data.getmSoundSwitch());
		data.setmMusicSwitch(false);
		data.unlockNextLevel();
		data.SelectedChapter = 1;
		GameData.sStats.saveLevel(2, 2, 0);

		// A re-read before save keeps the music switch change but loses the unlock and the stars,
		// so switches are stored when set while progress is stored only by save.
		data.init(RuntimeEnvironment.getApplication());
		assertFalse(data.getmMusicSwitch());
		assertTrue(data.getmSoundSwitch());
		assertEquals(1, data.getCurrentLevel());

		data.unlockNextLevel();
		GameData.sStats.saveLevel(2, 2, 0);
		data.save();
		data.init(RuntimeEnvironment.getApplication());
		assertEquals(2, data.getCurrentLevel());
		assertEquals(2, data.getStars(1, 2));
	}
}
