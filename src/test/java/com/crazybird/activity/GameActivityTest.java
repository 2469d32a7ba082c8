/*
 * Starts the game as a player would and checks what shows once the splash timer ends: the menu's
 * main page, a 1000-wide camera, a loaded font and playing music.
 */
package com.crazybird.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.talrotor.manager.ResourcesManager;

import org.junit.Test;

/**
 * J1: the game starts (the README's start command runs this class).
 */
public class GameActivityTest extends GameTestBase {

	@Test
	public void startsWithSplashThenMainMenuAndMusic() {
		startGame();
		assertEquals(MAIN_PAGE, menuPage());
		assertEquals(1000, ResourcesManager.getInstance().camera.getWidth(), 0);
		assertNotNull(ResourcesManager.getInstance().font);
		// The menu starts music only while it is not muted, and startGame unmutes it because a
		// fresh test process has nothing stored, so the music switch reads as on.
		assertTrue("music plays", music().isPlaying());
	}
}
