/*
 * Plugs this app's resources into the shared playback service: the track map comes from the
 * AudiosConfig singleton, and the status bar icon, app name and activity classes come from this
 * package.
 */
package com.obreza.audio.babyenglish1;

import com.obreza.audio.story.play.AudioPlaybackServiceBase;
import com.obreza.audio.story.play.MusicUtils;

import java.util.HashMap;

public final class AudioPlaybackService extends AudioPlaybackServiceBase {

	@Override
	protected HashMap<String, MusicUtils.AudioObject> getAudioObjectsMapFull() {
		return AudiosConfig.instance().getAudioObjectsMapFull();
	}

	@Override
	protected int getStatusBarIconResId() {
		return R.drawable.ic_launcher;
	}

	@Override
	protected String getAppNameString() {
		return getString(R.string.app_name);
	}

	@Override
	protected Class<?> getMainActivityClass() {
		return MainActivity.class;
	}

	@Override
	protected Class<?> getPlayServiceClass() {
		// Returns its own class, matching the class MainActivity gives as its play service.
		return AudioPlaybackService.class;
	}

}
