/*
 * Plays the game through GameTestBase helpers (startGame, playLevel, tap, back, waitFor, settle)
 * and checks GameScene fields, the HUD and GameData. The tests read board() as -1 for the pause
 * board, 0 for the failed board, 1 for the won board and null for none. Taps are fixed points: on
 * a board, (296, 210) exits, (500, 210) restarts and (698, 210) is next; (500, 300) drops a bomb
 * in play. The last test stops and destroys the activity to check what a fresh start reads back.
 */
package com.talrotor.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.crazybird.activity.GameTestBase;
import com.talrotor.base.GameData;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.tiledmap.Shell;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J5 to J9: playing chapter 1 level 1 (plane at y 300 flying right at 200 px/s with one bomb, a
 * still float ahead at the plane's height, a zombie and a good guy on the ground).
 */
public class GameSceneTest extends GameTestBase {
	private final ResourcesManager res = ResourcesManager.getInstance();

	@Test
	public void bombFallsAndCountsDownAndNoneIsDroppedWhenOut() {
		startGame();
		final GameScene game = playLevel(1, 1);
		// The level starts with one bomb, shown as "x 1"; dropping it lowers the HUD to "x 0".
		assertEquals("x 1", hudText());

		tap(500, 300);
		waitFor("a bomb", () -> !game.bombs.isEmpty());
		final Shell bomb = game.bombs.get(0);
		final float dropY = bomb.getY();
		// Scene y grows upward, so a falling bomb's y drops; more than 50 below the drop point
		// shows it is moving.
		waitFor("the bomb to fall", () -> bomb.getY() < dropY - 50);
		assertEquals("x 0", hudText());

		waitFor("the bomb to go off", () -> game.bombs.isEmpty());
		// With no bombs left, a second tap must add nothing to bombs or bombsBuffer and keep
		// bombcount at 0.
		tap(500, 300);
		settle();
		assertTrue(game.bombs.isEmpty() && game.bombsBuffer.isEmpty());
		assertEquals(0, game.bombcount);
	}

	@Test
	public void landingUnharmedWinsStoresStarsUnlocksAndNextPlaysOn() {
		startGame();
		final GameScene first = winFirstLevel();
		final Sprite star = shown(res.camera.getHUD(), res.mLargeStar1Menu);
		// One star on the won board means level 1 stores 1 star and the current level moves on to
		// 2.
		waitFor("one star to drop onto the board", () -> star.getX() == 300 && star.getY() == 200);
		assertEquals(1, GameData.getInstance().getStars(1, 1));
		assertEquals(2, GameData.getInstance().getCurrentLevel());

		// Next must build a new GameScene for SelectedLevel 2 with no board showing.
		tap(698, 210);
		waitFor("level 2", () -> game() != null && game() != first);
		assertEquals(2, GameData.getInstance().SelectedLevel);
		assertNull(board());
	}

	@Test
	public void nextAfterTheChaptersLastLevelOpensTheWorldPage() {
		final GameData data = GameData.getInstance();
		// One unlock and a save open level 2, which this test plays as chapter 1's last level.
		data.init(RuntimeEnvironment.getApplication());
		data.unlockNextLevel();
		data.save();
		startGame();
		final GameScene game = playLevel(1, 2);
		onUpdateThread(() -> {
			// Stopping the plane and calling landPlane on the update thread ends the round as a
			// win without flying the level.
			game.mBird.setSpeed(0);
			game.landPlane();
		});
		waitFor("the won board", () -> Integer.valueOf(1).equals(board()), 15000);
		tap(698, 210);
		waitForPage(WORLD_PAGE);
	}

	@Test
	public void crashingShowsFailedBoardWithoutNextAndExitOpensLevelPage() {
		startGame();
		final GameScene game = playLevel(1, 1);
		// Left alone, the plane flies into the float at its height and hides; the failed board
		// then shows without a next button.
		waitFor("the crash into the float", () -> !game.mBird.isVisible());
		waitFor("the failed board", () -> Integer.valueOf(0).equals(board()), 15000);
		assertNull(shown(res.camera.getHUD(), res.mNextMenu));

		tap(296, 210);
		waitForPage(LEVEL_PAGE);
		// Leaving a round also removes the HUD from the camera.
		assertNull(res.camera.getHUD());
	}

	@Test
	public void backKeyPausesWithChapterAndLevelThenResumes() {
		startGame();
		final GameScene game = playLevel(1, 1);
		// The pause board's children 1 and 2 must read "Chapter 1" and "Level 1" and be visible;
		// an unchanged plane x across settle shows play is halted.
		back();
		waitFor("the pause board", () -> Integer.valueOf(-1).equals(board()));
		final Sprite board = shown(res.camera.getHUD(), res.mBoardMenu);
		assertEquals("Chapter 1", ((Text) board.getChildByIndex(1)).getText());
		assertEquals("Level 1", ((Text) board.getChildByIndex(2)).getText());
		assertTrue(board.getChildByIndex(1).isVisible() && board.getChildByIndex(2).isVisible());
		final float x = game.mBird.getX();
		settle();
		assertEquals(x, game.mBird.getX(), 0);

		// A second back resumes play, and the plane moves past x again; a third back pauses, and
		// restart then builds a new GameScene with no board.
		back();
		waitFor("the game to go on", () -> board() == null && game.mBird.getX() > x);

		back();
		waitFor("the pause board", () -> Integer.valueOf(-1).equals(board()));
		tap(500, 210);
		waitFor("a new round", () -> game() != null && game() != game);
		assertNull(board());
	}

	@Test
	public void progressStarsAndSwitchesSurviveARestart() {
		// Wins level 1, exits to the level page, backs out to the main page and switches sound off
		// at (920, 60) before destroying the activity.
		startGame();
		winFirstLevel();
		tap(296, 210);
		waitForPage(LEVEL_PAGE);
		back();
		back();
		waitForPage(MAIN_PAGE);
		tap(920, 60);
		waitFor("sound off", () -> !GameData.getInstance().getmSoundSwitch());
		controller.pause().stop().destroy();

		startGame();
		// After the restart both switches are still off and the sound button shows tile 1.
		assertFalse(GameData.getInstance().getmMusicSwitch() || GameData.getInstance().getmSoundSwitch());
		assertEquals(1, ((org.andengine.entity.sprite.AnimatedSprite) shown((Entity) scene(), res.soundMenuRegion)).getCurrentTileIndex());
		tap(500, 290);
		waitForPage(WORLD_PAGE);
		tap(250, 370);
		waitForPage(LEVEL_PAGE);
		// On the level page level 1 sits at x 380 with its one-star image, and no lock shows
		// because level 2 is open.
		final Sprite star = shown((Entity) scene(), res.mLevelSelectStar1Region);
		assertEquals(380, star.getX(), 0);
		assertNull(shown((Entity) scene(), res.mLevelSelectLockRegion));
	}
}
