package com.talrotor.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Progress and settings. The furthest level reached and the stars are kept in memory and written
 * by save(); the music and sound switches are written as soon as they change.
 */
public class GameData {

	public static final int MAXWORLDS = 6;
	/**
	 * Levels in all chapters together, so MAXLEVELS / MAXWORLDS levels a chapter.
	 */
	public static final int MAXLEVELS = 12;

	private static final String PREFERENCES = "GameData";
	private static final String KEY_MUSIC = "music";
	private static final String KEY_SOUND = "sound";
	private static final String KEY_CURRENT_LEVEL = "currentlevel";

	private static final GameData INSTANCE = new GameData();

	public static final Stats sStats = new Stats();

	/**
	 * Enemies left in the running level; the level is over when it reaches 0.
	 */
	public int enemytotal;
	public int SelectedChapter = 1;
	public int SelectedLevel = 1;

	private SharedPreferences mPreferences;
	private boolean mMusicSwitch = true;
	private boolean mSoundSwitch = true;
	/**
	 * The furthest level reached, counted across chapters from 1.
	 */
	private int mCurrentLevel = 1;
	private final int[][] mStars = new int[MAXWORLDS + 1][MAXLEVELS / MAXWORLDS + 1];

	public static GameData getInstance() {
		return INSTANCE;
	}

	/**
	 * Reads everything stored; switches are on, the furthest level is 1 and no stars are won until
	 * something was stored.
	 */
	public void init(final Context pContext) {
		mPreferences = pContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		mMusicSwitch = mPreferences.getBoolean(KEY_MUSIC, true);
		mSoundSwitch = mPreferences.getBoolean(KEY_SOUND, true);
		mCurrentLevel = mPreferences.getInt(KEY_CURRENT_LEVEL, 1);
		for (int chapter = 1; chapter <= MAXWORLDS; chapter++) {
			for (int level = 1; level <= MAXLEVELS / MAXWORLDS; level++) {
				mStars[chapter][level] = mPreferences.getInt(starKey(chapter, level), 0);
			}
		}
	}

	/**
	 * Writes the furthest level and the stars.
	 */
	public void save() {
		final SharedPreferences.Editor editor = mPreferences.edit();
		editor.putInt(KEY_CURRENT_LEVEL, mCurrentLevel);
		for (int chapter = 1; chapter <= MAXWORLDS; chapter++) {
			for (int level = 1; level <= MAXLEVELS / MAXWORLDS; level++) {
				editor.putInt(starKey(chapter, level), mStars[chapter][level]);
			}
		}
		editor.apply();
	}

	private static String starKey(final int pChapter, final int pLevel) {
		return "stars_" + pChapter + "_" + pLevel;
	}

	public boolean getmMusicSwitch() {
		return mMusicSwitch;
	}

	public void setmMusicSwitch(final boolean pMusicSwitch) {
		mMusicSwitch = pMusicSwitch;
		mPreferences.edit().putBoolean(KEY_MUSIC, pMusicSwitch).apply();
	}

	public boolean getmSoundSwitch() {
		return mSoundSwitch;
	}

	public void setmSoundSwitch(final boolean pSoundSwitch) {
		mSoundSwitch = pSoundSwitch;
		mPreferences.edit().putBoolean(KEY_SOUND, pSoundSwitch).apply();
	}

	public int getCurrentLevel() {
		return mCurrentLevel;
	}

	/**
	 * Never goes past the last level.
	 */
	public void unlockNextLevel() {
		if (mCurrentLevel < MAXLEVELS) {
			mCurrentLevel++;
		}
	}

	/**
	 * 0 while the level has not been won.
	 */
	public int getStars(final int pChapter, final int pLevel) {
		return mStars[pChapter][pLevel];
	}

	/**
	 * Results of won levels.
	 */
	public static class Stats {

		/**
		 * Keeps the best result for pLevel of the selected chapter. Fewer attempts earn more stars,
		 * as showStarEffect shows them: 1 gives three stars, 2 gives two, 3 or more give one.
		 */
		public void saveLevel(final int pLevel, final int pAttempts, final long pTime) {
			final int stars = pAttempts >= 3 ? 1 : pAttempts == 2 ? 2 : 3;
			final int[] chapterStars = INSTANCE.mStars[INSTANCE.SelectedChapter];
			chapterStars[pLevel] = Math.max(chapterStars[pLevel], stars);
		}
	}
}
