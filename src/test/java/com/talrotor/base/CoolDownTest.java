/*
 * Checks that the shared cooldown, set to 100 ms, answers true once after each full delay and
 * false on a repeated check.
 */
package com.talrotor.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CoolDownTest {

	@Test
	public void answersTrueOncePerDelay() throws InterruptedException {
		final CoolDown coolDown = CoolDown.sharedCoolDown();
		coolDown.setCooldownDelay(100);
		Thread.sleep(110);
		assertTrue(coolDown.checkValidity());
		assertFalse(coolDown.checkValidity());
		Thread.sleep(110);
		assertTrue(coolDown.checkValidity());
	}
}
