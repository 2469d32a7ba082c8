/*
 * Loads one looping music track and ten sound effects from the sfx asset folder when the class is
 * first used, and controls them with two mute flags that are read from and written back to
 * GameData. The single instance is built in the static initializer, so ResourcesManager must
 * already hold its engine, activity and context before anything here is first called. The sound
 * handles are static and shared, and every play wrapper goes through playSound, which skips
 * playback while sounds are muted. The mute setters and toggles keep each flag, the audio state
 * and the stored switch in step.
 */
package com.talrotor.manager;

import com.talrotor.base.GameData;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.audio.sound.SoundManager;
import org.andengine.util.debug.Debug;

public class SFXManager {

	/**
	 * The singleton instance.
	 */
	private final static SFXManager INSTANCE = new SFXManager();

	/**
	 * Mute sounds?
	 */
	public boolean mSoundsMuted = true;

	/**
	 * Mute music?
	 */
	public boolean mMusicMuted = true;

	/**
	 * Static music and sound handles, loaded by the constructor.
	 */
	private static Music mMusic;
	private static Sound mClick;
	private static Sound sBang;
	private static Sound sBombSound;
	private static Sound sDropSound;
	private static Sound sLandSound;
	private static Sound sEngineSound;
	private static Sound sWaterdropSound;
	private static Sound sCrashSound;
	private static Sound sKillmanSound;
	private static Sound sStarSound;

	/**
	 * Access the single instance.
	 */
	public static SFXManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Init Sound Engine and Music Engine Call once at very beginning of game.
	 */
	public SFXManager() {
		// The base path must be set before the asset is created, because the file name given next
		// is taken relative to it.
		MusicFactory.setAssetBasePath("sfx/");
	      try {
	    	 mMusic = MusicFactory.createMusicFromAsset(ResourcesManager.getInstance().engine.getMusicManager(), ResourcesManager.getInstance().activity, "music.mp3");
	         mMusic.setLooping(true);
	      } catch (final IOException e) {
	         Debug.e(e);
	      }

	      final SoundManager tSoundManager = new SoundManager();

	      SoundFactory.setAssetBasePath("sfx/");
	      // An IOException on any file stops loading at that file, so the handles after it stay
	      // null and the error is only logged.
	      try {
	    	 mClick = SoundFactory.createSoundFromAsset(tSoundManager, ResourcesManager.getInstance().activity, "click.ogg");
	    	 sBang = SoundFactory.createSoundFromAsset(tSoundManager, ResourcesManager.getInstance().activity, "bang.ogg");
	    	 sBombSound = SoundFactory.createSoundFromAsset(tSoundManager, ResourcesManager.getInstance().activity, "bomb.ogg");
	    	 sDropSound = SoundFactory.createSoundFromAsset(tSoundManager, ResourcesManager.getInstance().activity, "drop.ogg");
	    	 sLandSound = SoundFactory.createSoundFromAsset(tSoundManager, ResourcesManager.getInstance().activity, "land.ogg");
	    	 sEngineSound = SoundFactory.createSoundFromAsset(tSoundManager, ResourcesManager.getInstance().activity, "engine.ogg");
	    	 sWaterdropSound = SoundFactory.createSoundFromAsset(tSoundManager, ResourcesManager.getInstance().activity, "waterdrop.ogg");
	    	 sCrashSound = SoundFactory.createSoundFromAsset(tSoundManager, ResourcesManager.getInstance().activity, "crash.ogg");
	    	 sKillmanSound = SoundFactory.createSoundFromAsset(tSoundManager, ResourcesManager.getInstance().activity, "killman.ogg");
	    	 sStarSound = SoundFactory.createSoundFromAsset(tSoundManager, ResourcesManager.getInstance().activity, "star.ogg");
	      } catch (final IOException e) {
	    	  Debug.e(e);
	      }
	      //read from default data to record local set "on/off" for music and sound.
	      GameData.getInstance().init(ResourcesManager.getInstance().context);
	      // A stored switch that is on means not muted, so each flag is the inverse of its switch.
	      if(GameData.getInstance().getmMusicSwitch()){
	    	  this.mMusicMuted = false;
	      }else{
	    	  this.mMusicMuted = true;
	      }
	      if(GameData.getInstance().getmSoundSwitch()){
	    	  this.mSoundsMuted = false;
	      }else{
	    	  this.mSoundsMuted = true;
	      }
	}

	private static void setVolumeForAllSounds(final float pVolume) {
		mClick.setVolume(pVolume);
		sBang.setVolume(pVolume);
		sBombSound.setVolume(pVolume);
		sDropSound.setVolume(pVolume);
		sEngineSound.setVolume(pVolume);
		sLandSound.setVolume(pVolume);
		sWaterdropSound.setVolume(pVolume);
		sCrashSound.setVolume(pVolume);
		sKillmanSound.setVolume(pVolume);
		sStarSound.setVolume(pVolume);
	}

	public static boolean isSoundMuted() {
		return getInstance().mSoundsMuted;
	}

	public static void setSoundMuted(final boolean pMuted) {
		getInstance().mSoundsMuted = pMuted;
		// Muting sets every sound to volume 0 and unmuting sets it to 1, and the switch is saved
		// as the opposite of the flag, so true means sound on.
		setVolumeForAllSounds(getInstance().mSoundsMuted ? 0 : 1);
		GameData.getInstance().setmSoundSwitch(!pMuted);
	}

	public static boolean toggleSoundMuted() {
		getInstance().mSoundsMuted = !getInstance().mSoundsMuted;
		// For example, if sounds are muted, the flag becomes false, all volumes become 1, the
		// switch is saved as true and false is returned, so callers get the new muted state.
		setVolumeForAllSounds(getInstance().mSoundsMuted ? 0 : 1);
		GameData.getInstance().setmSoundSwitch(!getInstance().mSoundsMuted);
		return getInstance().mSoundsMuted;
	}

	public static boolean isMusicMuted() {
		return getInstance().mMusicMuted;
	}

	public static void setMusicMuted(final boolean pMuted) {
		getInstance().mMusicMuted = pMuted;
		// The flag decides the track's state directly: muting pauses it and unmuting calls play.
		if (getInstance().mMusicMuted) {
			mMusic.pause();
		} else {
			mMusic.play();
		}
		GameData.getInstance().setmMusicSwitch(!pMuted);
	}

	public static boolean toggleMusicMuted() {
		getInstance().mMusicMuted = !getInstance().mMusicMuted;
		if (getInstance().mMusicMuted) {
			mMusic.pause();
		} else {
			mMusic.play();
		}
		GameData.getInstance().setmMusicSwitch(!getInstance().mMusicMuted);
		return getInstance().mMusicMuted;
	}

	/**
	 * Play music.
	 */
	public static void playMusic() {
		mMusic.play();
	}

	/**
	 * Pausing leaves the music flag unchanged, so resumeMusic later continues the track only if
	 * music was not muted.
	 */
	public static void pauseMusic() {
		mMusic.pause();
	}

	public static void resumeMusic() {
		if (!isMusicMuted()) {
			// Do the resume.
			mMusic.resume();
		}
	}
	
	public static float getMusicVolume() {
		return mMusic.getVolume();
	}
	
	public static void setMusicVolume(float pVolume) {
		mMusic.setVolume(pVolume);
	}

	/**
	 * Each wrapper passes its own shared handle to playSound along with the caller's rate and
	 * volume.
	 */
	public static void playClick(float pRate, float pVolume) {
		playSound(mClick,pRate,pVolume);
	}
	
	public static void playsBang(float pRate, float pVolume) {
		playSound(sBang,pRate,pVolume);
	}
	
	public static void playsBombSound(float pRate, float pVolume) {
		playSound(sBombSound,pRate,pVolume);
	}
	
	public static void playsDropSound(float pRate, float pVolume) {
		playSound(sDropSound,pRate,pVolume);
	}
	
	public static void playsLandSound(float pRate, float pVolume) {
		playSound(sLandSound,pRate,pVolume);
	}
	
	public static void playsEngineSound(float pRate, float pVolume) {
		playSound(sEngineSound,pRate,pVolume);
	}
	
	public static void playsWaterdropSound(float pRate, float pVolume) {
		playSound(sWaterdropSound,pRate,pVolume);
	}
	
	public static void playsCrashSound(float pRate, float pVolume) {
		playSound(sCrashSound,pRate,pVolume);
	}
	
	public static void playsKillmanSound(float pRate, float pVolume) {
		playSound(sKillmanSound,pRate,pVolume);
	}
	
	public static void playsStarSound(float pRate, float pVolume) {
		playSound(sStarSound,pRate,pVolume);
	}
	
	private static void playSound(final Sound pSound,final float pRate, final float pVolume){
		// Rate and volume are set on the shared handle before every play, which overrides whatever
		// setVolumeForAllSounds last applied; while sounds are muted, nothing is changed or
		// played.
		if(!isSoundMuted()){
			pSound.setRate(pRate);
			pSound.setVolume(pVolume);
			pSound.play();
		}
	}

}
