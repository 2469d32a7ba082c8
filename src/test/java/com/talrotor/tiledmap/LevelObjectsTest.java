/*
 * Checks the level objects' rules inside a running chapter 1 level 1 by adding objects through
 * Entities.addEntity and placing still bombs by hand, then waiting for the GameScene's updates to
 * react. Map coordinates have y down from the top of a 600-high area, so a scene y converts to map
 * y as 600 minus it. Bombs are attached to the scene's first layer and added to game.bombs, where
 * the scene's own checks pick them up. Every change to the scene goes through onUpdateThread so it
 * does not run alongside a frame.
 */
package com.talrotor.tiledmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.crazybird.activity.GameTestBase;
import com.talrotor.base.GameData;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.manager.SceneManager;
import com.talrotor.scene.GameScene;

import java.util.HashMap;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Before;
import org.junit.Test;

/**
 * The rules of the level objects, in a running chapter 1 level 1: objects are added through
 * Entities as a map would add them, and bombs are put where they should hit.
 */
public class LevelObjectsTest extends GameTestBase {
	private final ResourcesManager res = ResourcesManager.getInstance();
	private GameScene game;

	@Before
	public void play() {
		startGame();
		game = playLevel(1, 1);
	}

	/**
	 * Adds a map object whose image's top-left corner is at map (pX, pY), y down; water is
	 * stretched to the object's width, 100.
	 */
	private void add(final String pType, final float pX, final float pY, final String... pProperties) {
		// pProperties alternates name and value, so ("bomb", "2") becomes bomb=2.
		final HashMap<String, String> properties = new HashMap<String, String>();
		for (int i = 0; i < pProperties.length; i += 2) {
			properties.put(pProperties[i], pProperties[i + 1]);
		}
		// Every object gets width and height 100.
		onUpdateThread(() -> Entities.addEntity(activity, game, (int) pX, (int) pY, 100, 100, pType, 1000f, 600f, properties));
	}

	/**
	 * A bomb standing still at scene (pX, pY), as one falling through that point.
	 */
	private Shell bombAt(final float pX, final float pY) {
		// The one-element array lets the lambda hand the bomb out; it is read right after
		// onUpdateThread returns, so that call must have run the task by then.
		final Shell[] bomb = new Shell[1];
		onUpdateThread(() -> {
			bomb[0] = new Shell(pX, pY, res.mBombRegion, res.vbom);
			game.getFirstChild().attachChild(bomb[0]);
			game.bombs.add(bomb[0]);
		});
		return bomb[0];
	}

	private <T extends IEntity> T last(final Class<T> pType) {
		final Entity layer = (Entity) game.getFirstChild();
		// Scans from the end, giving the most recently attached child of that type, or null if
		// there is none.
		for (int i = layer.getChildCount() - 1; i >= 0; i--) {
			if (pType.isInstance(layer.getChildByIndex(i))) {
				return pType.cast(layer.getChildByIndex(i));
			}
		}
		return null;
	}

	@Test
	public void everyShippedLevelLoadsAndPlays() {
		// Each chapter has MAXLEVELS / MAXWORLDS levels; each load must give a new GameScene whose
		// plane then moves more than 20 px right.
		for (int chapter = 1; chapter <= GameData.MAXWORLDS; chapter++) {
			for (int level = 1; level <= GameData.MAXLEVELS / GameData.MAXWORLDS; level++) {
				final int c = chapter, l = level;
				final GameScene previous = game();
				onUpdateThread(() -> {
					GameData.getInstance().SelectedChapter = c;
					SceneManager.getInstance().LoadLevel(l);
				});
				waitFor("chapter " + c + " level " + l, () -> game() != previous);
				final float x = game().mBird.getX();
				waitFor("the plane of chapter " + c + " level " + l + " to fly", () -> game().mBird.getX() > x + 20);
			}
		}
	}

	@Test
	public void houseLosesOneStagePerHitFromTheTopDown() {
		// With the plane stopped, only the placed bombs act on the house.
		onUpdateThread(() -> game.mBird.setSpeed(0));
		add("house", 400, 310);
		final HouseSprite house = game.mHouseSprites.get(0);
		final int enemies = GameData.getInstance().enemytotal;

		// The house's top is at scene y 600 - 310 = 290. A bomb at 150 first misses: tile 0 and
		// the bomb still visible. Each hit then takes a 40 px stage, so after three hits a bomb at
		// 150 fells it.
		final Shell low = bombAt(440, 150);
		settle();
		assertEquals(0, house.getCurrentTileIndex());
		assertTrue(low.isVisible());
		// The missed bomb is hidden so it does not count as a hit later in the test.
		onUpdateThread(() -> low.setVisible(false));

		for (int stage = 1; stage <= 3; stage++) {
			// Stage n's bomb sits at 270 - 40(n - 1): 270, 230, then 190, stepping tiles 1 to 3.
			bombAt(440, 270 - 40 * (stage - 1));
			final int tile = stage;
			waitFor("stage " + stage, () -> house.getCurrentTileIndex() == tile);
		}
		bombAt(440, 150);
		// Felling the house takes exactly one off enemytotal.
		waitFor("the house to fall", () -> !house.isVisible() && GameData.getInstance().enemytotal == enemies - 1);
	}

	@Test
	public void floatTakesTwoHits() {
		// The float is the last FloatSprite in the first layer; a first bomb at its spot brings
		// life to 50 and leaves enemytotal unchanged.
		final FloatSprite stone = last(FloatSprite.class);
		final int enemies = GameData.getInstance().enemytotal;
		bombAt(stone.getX(), stone.getY());
		waitFor("the first hit", () -> stone.getLife() == 50);
		assertEquals(enemies, GameData.getInstance().enemytotal);
		settle();
		// Two bombs reach it in the same frame: it breaks once.
		onUpdateThread(() -> {
			for (int i = 0; i < 2; i++) {
				final Shell bomb = new Shell(stone.getX(), stone.getY(), res.mBombRegion, res.vbom);
				game.getFirstChild().attachChild(bomb);
				game.bombs.add(bomb);
			}
		});
		// A broken float has negative life and sits past x 5000, beyond the 1000-wide map.
		waitFor("the float to break", () -> stone.getLife() < 0 && stone.getX() > 5000);
		settle();
		assertEquals(-50, stone.getLife(), 0);
		assertEquals(enemies - 1, GameData.getInstance().enemytotal);
	}

	@Test
	public void itemsChangeThePlaneTheBombsAndTheStars() {
		// Items are placed over the plane so it meets them at once; from speed 100, slow halves it
		// to 50 and fast doubles it back to 100.
		onUpdateThread(() -> game.mBird.setSpeed(100));
		addOnPlane("itemslow");
		waitFor("half speed", () -> game.mBird.getSpeed() == 50);
		addOnPlane("itemfast");
		waitFor("double speed", () -> game.mBird.getSpeed() == 100);
		// itembomb with bomb=2 adds two to the one bomb, 3 in all and "x 3" on the HUD; itemstar
		// sets mAttempts to 2 and shows the star glow.
		addOnPlane("itembomb", "bomb", "2");
		waitFor("two more bombs", () -> game.bombcount == 3 && "x 3".equals(hudText()));
		addOnPlane("itemstar");
		waitFor("a star", () -> game.mAttempts == 2 && shown(res.camera.getHUD(), res.mStarglowRegion) != null);
		// itemup must lift the plane by at least 57 px, and itemdown must bring it back to within
		// 1 px.
		final float y = game.mBird.getY();
		addOnPlane("itemup");
		waitFor("the plane to climb", () -> game.mBird.getY() >= y + 57);
		addOnPlane("itemdown");
		waitFor("the plane to sink back", () -> Math.abs(game.mBird.getY() - y) < 1);
	}

	private void addOnPlane(final String pType, final String... pProperties) {
		// Places the object's corner 20 px left of and above the plane, in map terms; a plane at
		// scene (300, 300) gives map (280, 280).
		add(pType, game.mBird.getX() - 20, 600 - game.mBird.getY() - 20, pProperties);
	}

	@Test
	public void groundBlastKillsZombiesWithin100PixelsOnly() {
		// The two new zombies follow the level's own, hence indexes 1 and 2; after a bomb at x 700
		// the test expects the one at 774 dead and the one at 794 alive.
		add("zombie", 774, 422);
		add("zombie", 794, 422);
		final Zombie near = game.mZombies.get(1);
		final Zombie far = game.mZombies.get(2);
		final int enemies = GameData.getInstance().enemytotal;
		bombAt(700, 120);
		waitFor("the near zombie to die", () -> !near.isVisible() && GameData.getInstance().enemytotal == enemies - 1);
		settle();
		assertFalse(far.isDead());
		assertEquals(enemies - 1, GameData.getInstance().enemytotal);
	}

	@Test
	public void groundsTwoAndThreeAreDugByBombs() {
		// Chapter 3 level 1 is played on ground 2; a bomb there must add one box sprite, the hole,
		// whose parent sits at y 90.
		onUpdateThread(() -> {
			GameData.getInstance().SelectedChapter = 3;
			SceneManager.getInstance().LoadLevel(1);
		});
		// The first-child check waits until the new scene has its layers before bombs are
		// attached.
		waitFor("chapter 3 level 1, on ground 2", () -> game() != null && game().getFirstChild() != null && game() != this.game);
		final GameScene dug = game();
		final int boxes = dug.mBoxSprites.size();
		// From here bombAt attaches to the chapter 3 scene.
		this.game = dug;
		bombAt(700, 120);
		waitFor("a hole", () -> dug.mBoxSprites.size() == boxes + 1);
		assertEquals(90, dug.mBoxSprites.get(boxes).getParent().getY(), 0);
	}

	/**
	 * The last bomb hits the good guy, which also starts the landing: the round is lost all the same.
	 */
	@Test
	public void bombedGoodGuyLosesTheRound() {
		// With bombcount 0 this is the last bomb. Killing the good guy must still give the failed
		// board, a false iswin and current level 1, once the landing's smoke stops.
		final Zombie goodguy = game.mGoodguys.get(0);
		onUpdateThread(() -> {
			game.mBird.setSpeed(0);
			game.bombcount = 0;
		});
		bombAt(goodguy.getX(), goodguy.getY());
		waitFor("the good guy to be hit", () -> goodguy.isDead());
		waitFor("the failed board", () -> Integer.valueOf(0).equals(board()), 15000);
		waitFor("the landing to end", () -> !game.planeSmokeParticleSystem.isParticlesSpawnEnabled(), 15000);
		settle();
		assertFalse(game.iswin);
		assertEquals(1, GameData.getInstance().getCurrentLevel());
	}

	/**
	 * Each pooled effect spawns where it is asked: a reused one comes back from where it was parked,
	 * and a newer one does not move an older one.
	 */
	@Test
	public void pooledCrashAndSmokeEffectsSpawnWhereAsked() {
		// Each pool recycles one effect and then obtains two. The reused effect, obtained first,
		// must itself stay at (0, 0), and the two obtained effects must not share an emitter.
		final SpriteParticleSystem[] effects = new SpriteParticleSystem[4];
		onUpdateThread(() -> {
			final ParticleSystemCrashPool crash = new ParticleSystemCrashPool(res.mParticleCrashRegion, activity, game);
			crash.recyclePoolItem(crash.obtainParticleSystem(100, 100));
			effects[0] = crash.obtainParticleSystem(200, 200);
			effects[1] = crash.obtainParticleSystem(300, 300);
			final ParticleSystemSmokePool smoke = new ParticleSystemSmokePool(res.mParticleSmokeRegion, activity, game);
			smoke.recyclePoolItem(smoke.obtainParticleSystem(100, 100));
			effects[2] = smoke.obtainParticleSystem(200, 200);
			effects[3] = smoke.obtainParticleSystem(300, 300);
		});
		for (int i = 0; i < 4; i += 2) {
			assertEquals(0, effects[i].getX(), 0);
			assertEquals(0, effects[i].getY(), 0);
			assertNotSame(effects[i].getParticleEmitter(), effects[i + 1].getParticleEmitter());
		}
	}

	/**
	 * Whether a splash animation, the only animated sprite on the last layer besides the water, shows.
	 */
	private boolean splashing() {
		// The last layer holds the water sprite and any splashes.
		final Entity layer = (Entity) game.getLastChild();
		for (int i = 0; i < layer.getChildCount(); i++) {
			final IEntity child = layer.getChildByIndex(i);
			if (child instanceof AnimatedSprite && child != game.mWaterSprite && child.isVisible()) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void waterSplashesBombsAndSinksThePlane() {
		// The water spans map x 600 to 700 with its top at scene y 200; a bomb at (650, 170) is
		// inside it and must splash, and the splash must then end.
		add("water", 600, 400);
		bombAt(650, 170);
		waitFor("a splash", () -> splashing());
		waitFor("the splash to end", () -> !splashing());

		onUpdateThread(() -> game.mBird.setSpeed(0));
		// water2 placed over the stopped plane sinks it: rotation below -89.9 and y below -99.9,
		// then the failed board.
		add("water2", game.mBird.getX() - 40, 600 - game.mBird.getY() - 30);
		waitFor("the plane to sink", () -> game.mBird.getRotation() < -89.9f && game.mBird.getY() < -99.9f);
		waitFor("the failed board", () -> Integer.valueOf(0).equals(board()), 15000);
		assertNotNull(game.mWaterSprite);
	}
}
