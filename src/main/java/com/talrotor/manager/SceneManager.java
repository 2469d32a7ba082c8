package com.talrotor.manager;

import com.talrotor.base.BaseScene;
import com.talrotor.base.GameData;
import com.talrotor.scene.GameScene;
import com.talrotor.scene.MainMenuScene;

import org.andengine.engine.Engine;
import org.andengine.entity.sprite.Sprite;
import org.andengine.ui.IGameInterface.OnCreateSceneCallback;

/**
 * Switches between the splash, the menu and the game. Each switch disposes the scene it leaves and
 * swaps the textures: the menu atlas is unloaded while a game runs, and every loadGameResources is
 * paired with an unloadGameTextures.
 */
public class SceneManager {

	private static final SceneManager INSTANCE = new SceneManager();

	private BaseScene splashScene;
	private BaseScene currentScene;

	public enum SceneType {
		SCENE_SPLASH, SCENE_MENU
	}

	public static SceneManager getInstance() {
		return INSTANCE;
	}

	public BaseScene getCurrentScene() {
		return currentScene;
	}

	private void setScene(final BaseScene pScene) {
		ResourcesManager.getInstance().engine.setScene(pScene);
		currentScene = pScene;
	}

	public void createSplashScene(final OnCreateSceneCallback pOnCreateSceneCallback) {
		ResourcesManager.getInstance().loadSplashScreen();
		splashScene = new BaseScene() {
			@Override
			public void createScene() {
				attachChild(new Sprite(ResourcesManager.CAMERA_WIDTH * 0.5f, ResourcesManager.CAMERA_HEIGHT * 0.5f,
						resourcesManager.splash_region, vbom));
			}

			@Override
			public void onBackKeyPressed() {
			}

			@Override
			public SceneType getSceneType() {
				return SceneType.SCENE_SPLASH;
			}

			@Override
			public void disposeScene() {
				detachChildren();
				dispose();
			}
		};
		currentScene = splashScene;
		pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
	}

	/**
	 * Loads the menu resources, shows the main page and drops the splash.
	 */
	public void createMenuScene() {
		ResourcesManager.getInstance().loadMenuResources();
		setScene(new MainMenuScene());
		ResourcesManager.getInstance().unloadSplashScreen();
		splashScene.disposeScene();
		splashScene = null;
	}

	/**
	 * Plays pLevel of the selected chapter.
	 */
	public void LoadLevel(final int pLevel) {
		GameData.getInstance().SelectedLevel = pLevel;
		loadGameScene(ResourcesManager.getInstance().engine);
	}

	/**
	 * A new game scene for the selected chapter and level, from the menu or from a game (restart or
	 * next level).
	 */
	public void loadGameScene(final Engine pEngine) {
		final BaseScene leaving = currentScene;
		if (leaving instanceof MainMenuScene) {
			ResourcesManager.getInstance().unloadMenuTextures();
		} else {
			ResourcesManager.getInstance().unloadGameTextures();
		}
		leaving.disposeScene();
		ResourcesManager.getInstance().loadGameResources();
		setScene(new GameScene());
	}

	/**
	 * From a game to the menu's world page.
	 */
	public void loadWorldScene(final Engine pEngine) {
		loadMenuFromGame(pEngine).showWorldPage();
	}

	/**
	 * From a game to the menu's level page of the selected chapter.
	 */
	public void loadlevelScene(final Engine pEngine) {
		loadMenuFromGame(pEngine).showLevelPage();
	}

	/**
	 * Drops the game's engine timers and its HUD before the game scene is disposed, so none of them
	 * reaches the disposed scene.
	 */
	private MainMenuScene loadMenuFromGame(final Engine pEngine) {
		pEngine.clearUpdateHandlers();
		ResourcesManager.getInstance().camera.setHUD(null);
		currentScene.disposeScene();
		ResourcesManager.getInstance().unloadGameTextures();
		ResourcesManager.getInstance().loadMenuTextures();
		final MainMenuScene menuScene = new MainMenuScene();
		setScene(menuScene);
		return menuScene;
	}
}
