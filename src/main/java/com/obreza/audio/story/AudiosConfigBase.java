/*
 * Builds two views of the one abstract track list: a path-to-track map, made once on first use,
 * and the paths that may be played now, worked out again on every call from the upgrade flag that
 * UpgradeAlipayJuzi.isUpgraded reads. The main screen reaches both through IAudiosConfig, which
 * its concrete subclass must implement.
 */
package com.obreza.audio.story;

import android.content.Context;

import com.obreza.audio.story.play.MusicUtils;
import com.obreza.audio.story.upgrade.UpgradeAlipayJuzi;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * An app's track list: the full list it gives, the same tracks by path, and the paths that may be
 * played now, which are all of them once the app is upgraded and the unlocked ones before.
 */
public abstract class AudiosConfigBase {

	/**
	 * What the main screen answers so that the shared code can read the app's tracks.
	 */
	public interface IAudiosConfig {

		String[] getPlayAudioPaths(Context context);

		HashMap<String, MusicUtils.AudioObject> getAudioObjectsMapFull();

		MusicUtils.AudioObject[] getAudioObjectsFull();
	}

	/**
	 * Kept once built, so later changes to what getAudioObjectsFull returns never reach the map.
	 */
	private HashMap<String, MusicUtils.AudioObject> mAudioObjectsMapFull;

	public abstract MusicUtils.AudioObject[] getAudioObjectsFull();

	public HashMap<String, MusicUtils.AudioObject> getAudioObjectsMapFull() {
		if (mAudioObjectsMapFull == null) {
			mAudioObjectsMapFull = new HashMap<>();
			for (MusicUtils.AudioObject audio : getAudioObjectsFull()) {
				// Keyed by asset path; if two tracks share a path, the later one in the list
				// replaces the earlier.
				mAudioObjectsMapFull.put(audio.mPath, audio);
			}
		}
		return mAudioObjectsMapFull;
	}

	public String[] getPlayAudioPaths(Context context) {
		// Read once per call, so a call made right after upgrade() already includes the locked
		// tracks; order always follows the full list.
		boolean upgraded = UpgradeAlipayJuzi.isUpgraded(context);
		ArrayList<String> paths = new ArrayList<>();
		for (MusicUtils.AudioObject audio : getAudioObjectsFull()) {
			if (upgraded || !audio.mLocked) {
				paths.add(audio.mPath);
			}
		}
		return paths.toArray(new String[paths.size()]);
	}
}
