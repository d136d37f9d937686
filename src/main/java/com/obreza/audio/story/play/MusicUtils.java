/*
 * Holds only the immutable AudioObject record, one per track, which the config's list and map, the
 * service's notification and the track rows all read; the holder class cannot be instantiated.
 */
package com.obreza.audio.story.play;

/**
 * Track data shared by the player service and the track list.
 */
public final class MusicUtils {

	private MusicUtils() {
	}

	/**
	 * One track: its title, its asset path, its m:ss length and whether it needs the upgrade.
	 */
	public static class AudioObject {

		public final String mName;
		public final String mPath;
		public final String mTotalTime;
		public final boolean mLocked;

		public AudioObject(String name, String path, String totalTime, boolean locked) {
			mName = name;
			mPath = path;
			mTotalTime = totalTime;
			mLocked = locked;
		}
	}
}
