/*
 * Supplies this app's tracks, resources and settings to the shared UpgradeAlipayJuzi screen. The
 * three track methods forward to the AudiosConfig singleton, and the rest return fixed values or
 * strings from this package's resources.
 */
package com.obreza.audio.babyenglish1;

import android.content.Context;

import com.obreza.audio.story.AudiosConfigBase;
import com.obreza.audio.story.play.MusicUtils;
import com.obreza.audio.story.upgrade.UpgradeAlipayJuzi;

import java.util.HashMap;

public final class MainActivity extends UpgradeAlipayJuzi
	implements AudiosConfigBase.IAudiosConfig {
	
	@Override
	public String[] getPlayAudioPaths(Context context) {
		// Passes the context on to the method AudiosConfig inherits; the paths are built by
		// AudiosConfigBase, not by code in this package.
		return AudiosConfig.instance().getPlayAudioPaths(context);
	}

	@Override
	public HashMap<String, MusicUtils.AudioObject> getAudioObjectsMapFull() {
		return AudiosConfig.instance().getAudioObjectsMapFull();
	}

	@Override
	public MusicUtils.AudioObject[] getAudioObjectsFull() {
		return AudiosConfig.instance().getAudioObjectsFull();
	}

	@Override
	protected Class<?> getPlayServiceClass() {
		return AudioPlaybackService.class;
	}

	@Override
	protected int getMainBgColorResId() {
		return R.color.activity_main_bg;
	}

	@Override
	protected String getStoryNameString() {
		return getString(R.string.story_name);
	}

	@Override
	protected Class<?> getMainActivityClass() {
		return MainActivity.class;
	}

	@Override
	protected String getAppNameString() {
		return getString(R.string.app_name);
	}

	@Override
	protected String getAlipayPriceString() {
		// The price is returned as the text "2" rather than a number, so the base class receives
		// it as a string.
		return "2";
	}

	@Override
	protected int getNeedJiFenCount() {
		// Fixed count of 150 handed to the base class.
		return 150;
	}

	@Override
	protected String getShareAppSubTitleString() {
		return getString(R.string.share_app_sub_title);
	}

	@Override
	protected String getShareAppSubjectString() {
		return getString(R.string.share_app_subject);
	}

	@Override
	protected String getShareAppTextString() {
		return getString(R.string.share_app_text);
	}

}
