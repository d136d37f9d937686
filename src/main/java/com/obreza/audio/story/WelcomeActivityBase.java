/*
 * Fills the welcome layout with the subclass's colour and two images, then posts one delayed task
 * on the main thread that opens the subclass's main activity and finishes this one.
 */
package com.obreza.audio.story;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

/**
 * The welcome screen: the app's colour and two images, then after about two seconds the main
 * screen, and this one finishes.
 */
public abstract class WelcomeActivityBase extends Activity {

	private static final long WELCOME_DELAY_MS = 2000;

	protected abstract int getWelcomeBgColorResId();

	protected abstract int getWelcomeBgResId();

	protected abstract int getWelcomeContentResId();

	protected abstract Class<?> getMainActivityClass();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		findViewById(R.id.ly_welcome).setBackgroundResource(getWelcomeBgColorResId());
		((ImageView) findViewById(R.id.img_welcome_bg)).setImageResource(getWelcomeBgResId());
		((ImageView) findViewById(R.id.img_welcome_content)).setImageResource(getWelcomeContentResId());
		// Runs once on this thread's looper after WELCOME_DELAY_MS; calling finish() after
		// startActivity removes the welcome screen, so Back from the main screen does not return
		// to it.
		new Handler().postDelayed(() -> {
			startActivity(new Intent(this, getMainActivityClass()));
			finish();
		}, WELCOME_DELAY_MS);
	}
}
