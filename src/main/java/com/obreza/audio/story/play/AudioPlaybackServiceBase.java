/*
 * A bound client calls open with a list of paths and a start path. play then loads that asset into
 * the one MediaPlayer, starts it, records mAudioPath and goes foreground with a notification
 * naming the track. next, prev and track completion all step round that same list, starting from
 * the current path. mAudioPath is null whenever nothing is loaded, and toggle, step and the
 * getters check it first, so they never use a player that has not been prepared.
 */
package com.obreza.audio.story.play;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.widget.Toast;

import com.obreza.audio.story.R;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Plays an app's tracks from its assets, one at a time, moving on through the given paths when a
 * track ends, and keeps a status-bar notification of the track while it plays.
 */
public abstract class AudioPlaybackServiceBase extends Service {

	private static final int NOTIFICATION_ID = 1;

	/**
	 * Every client gets this one binder, and its getService returns this very instance, so it only
	 * works for clients in the same process.
	 */
	private final IBinder mBinder = new LocalBinder();
	private MediaPlayer mPlayer;
	private String[] mPaths;
	private String mAudioPath;

	/**
	 * Hands the bound activity this service.
	 */
	public class LocalBinder extends Binder {
		public AudioPlaybackServiceBase getService() {
			return AudioPlaybackServiceBase.this;
		}
	}

	protected abstract HashMap<String, MusicUtils.AudioObject> getAudioObjectsMapFull();

	protected abstract int getStatusBarIconResId();

	protected abstract String getAppNameString();

	protected abstract Class<?> getMainActivityClass();

	protected abstract Class<?> getPlayServiceClass();

	@Override
	public void onCreate() {
		super.onCreate();
		mPlayer = new MediaPlayer();
		// Called when a track plays to its end, so playback moves on by itself and wraps after the
		// last path.
		mPlayer.setOnCompletionListener(mp -> next());
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public void onDestroy() {
		mPlayer.release();
		super.onDestroy();
	}

	public void open(String[] paths, String path) {
		mPaths = paths;
		play(path);
	}

	public void toggle() {
		if (mAudioPath == null) {
			return;
		}
		if (mPlayer.isPlaying()) {
			mPlayer.pause();
		} else {
			mPlayer.start();
		}
	}

	public void next() {
		step(1);
	}

	public void prev() {
		step(-1);
	}

	public boolean isPlaying() {
		return mAudioPath != null && mPlayer.isPlaying();
	}

	public String getAudioPath() {
		return mAudioPath;
	}

	public int getPosition() {
		return mAudioPath == null ? 0 : mPlayer.getCurrentPosition();
	}

	public int getDuration() {
		return mAudioPath == null ? 0 : mPlayer.getDuration();
	}

	/**
	 * Nothing happens while nothing is loaded.
	 */
	private void step(int offset) {
		if (mAudioPath == null) {
			return;
		}
		int index = Arrays.asList(mPaths).indexOf(mAudioPath);
		// Adds the length before the modulo so that a step back from 0 cannot go negative: with 15
		// paths, prev from index 0 gives (0 - 1 + 15) % 15 = 14, and next from 14 gives 0.
		play(mPaths[(index + offset + mPaths.length) % mPaths.length]);
	}

	private void play(String path) {
		// Resetting first stops any current track, and clearing mAudioPath means a failed load
		// leaves the nothing-loaded state rather than the old path.
		mPlayer.reset();
		mAudioPath = null;
		try (AssetFileDescriptor afd = getAssets().openFd(path)) {
			mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			mPlayer.prepare();
		} catch (IOException e) {
			Toast.makeText(this, R.string.playback_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		mPlayer.start();
		mAudioPath = path;
		// Started as well as bound, so the service keeps running after the activity unbinds.
		startService(new Intent(this, getPlayServiceClass()));
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, getMainActivityClass()), PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(getStatusBarIconResId())
				.setContentTitle(getAppNameString())
				.setContentText(getAudioObjectsMapFull().get(path).mName)
				.setContentIntent(contentIntent)
				.build();
		// The same id each time, so each new track replaces the notification's text.
		startForeground(NOTIFICATION_ID, notification);
	}
}
