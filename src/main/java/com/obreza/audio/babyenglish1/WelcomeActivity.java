/*
 * Gives the shared welcome screen its background colour, its two drawables and the MainActivity
 * class, so each screen of the app points at the same main activity.
 */
package com.obreza.audio.babyenglish1;

import com.obreza.audio.story.WelcomeActivityBase;

public final class WelcomeActivity extends WelcomeActivityBase {

	@Override
	protected int getWelcomeBgColorResId() {
		return R.color.activity_welcome_bg;
	}

	@Override
	protected int getWelcomeBgResId() {
		return R.drawable.img_welcome_bg;
	}

	@Override
	protected int getWelcomeContentResId() {
		return R.drawable.img_welcome_content;
	}

	@Override
	protected Class<?> getMainActivityClass() {
		return MainActivity.class;
	}
}
