/*
 * setUp creates the real service and registers its binder for the activity's bind. It also makes
 * every data source report 60000 ms, then idles the main looper so that the connection and the
 * first refresh run. The tests drive taps, buttons and dialogs, then read the service, the panel,
 * newly built rows, toasts and started intents. The app's data gives 43 tracks, of which the first
 * 15 are free, and a points price of 150.
 */
package com.obreza.audio.babyenglish1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alipay.AliPay;
import com.juzi.JuziWall;
import com.obreza.audio.story.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen as the app joins it: the track list, playback through AudioPlaybackService,
 * locked tracks, both upgrades, settings and share. The test does only the host's part: it hands
 * the service's binder to the bind and tells the decoder stand-in each track's length.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static final int TRACK_MS = 60000;

	private Application mApp;
	private AudioPlaybackService mService;
	private MainActivity mActivity;
	private ListView mTrackList;
	private View mPanel;

	@Before
	public void setUp() {
		// Each track lasts 60000 ms, which the panel shows as "1:00" and after which playback
		// completes.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(TRACK_MS, 0));
		mApp = RuntimeEnvironment.getApplication();
		mService = Robolectric.buildService(AudioPlaybackService.class).create().get();
		shadowOf(mApp).setComponentNameAndServiceForBindService(
				new ComponentName(mApp, AudioPlaybackService.class), mService.onBind(null));
		// setup() takes the activity through create, start and resume; the bind meets the
		// registered binder, and idle delivers onServiceConnected.
		mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		mTrackList = mActivity.findViewById(R.id.list_tracklist);
		mPanel = mActivity.findViewById(R.id.view_play);
	}

	@After
	public void tearDown() {
		// sPaid is static, so a test that set it would otherwise leave later tests paid.
		AliPay.setPaid(false);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void tapTrack(int position) {
		// A null view still calls the item click listener with the position; idle then runs the
		// main-looper tasks due now.
		mTrackList.performItemClick(null, position, position);
		idle();
	}

	private void click(int id) {
		mActivity.findViewById(id).performClick();
	}

	private View row(int position) {
		// Built with no recycled view, so it shows the adapter's current state.
		return mTrackList.getAdapter().getView(position, null, mTrackList);
	}

	private String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private void chooseUpgrade(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Item 0 is Alipay and 1 is points, matching the order in showUpgradeDialog.
		shadowOf(dialog).clickOnItem(which);
		idle();
	}

	@Test
	public void listsAllTracksWithLocksOnPaidOnes() {
		assertEquals(mActivity.getString(R.string.story_name), mActivity.getTitle().toString());
		assertEquals(43, mTrackList.getAdapter().getCount());
		// Row 14 is the last free track, numbered 15; row 15 is the first locked one.
		View free = row(14);
		assertEquals("15", text(free, R.id.txt_no));
		assertEquals("字母O", text(free, R.id.txt_name));
		assertEquals("4:36", text(free, R.id.txt_total_time));
		assertEquals(View.GONE, free.findViewById(R.id.img_locked_indicator).getVisibility());
		assertEquals(View.VISIBLE, row(15).findViewById(R.id.img_locked_indicator).getVisibility());
	}

	@Test
	public void tapPlaysTrackWithPanelAndNotification() {
		// Clears earlier starts so that getNextStartedService returns the one made by play.
		shadowOf(mApp).clearStartedServices();
		tapTrack(0);
		assertEquals("mytracks/A.m4a", mService.getAudioPath());
		assertTrue(mService.isPlaying());
		assertEquals("字母A", text(mPanel, R.id.trackname));
		assertEquals("1:00", text(mPanel, R.id.totaltime));
		assertTrue(((ToggleButton) mActivity.findViewById(R.id.pause)).isChecked());
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.img_play_indicator).getVisibility());

		Intent started = shadowOf(mApp).getNextStartedService();
		assertEquals(AudioPlaybackService.class.getName(), started.getComponent().getClassName());
		Notification notification = shadowOf(mService).getLastForegroundNotification();
		assertEquals(mActivity.getString(R.string.app_name),
				notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("字母A", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(MainActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void buttonsDoNothingBeforeATrackThenStepToggleAndSkipLocked() {
		// With nothing loaded, next and pause do nothing, because the service checks mAudioPath
		// first.
		click(R.id.next);
		click(R.id.pause);
		assertNull(mService.getAudioPath());
		ToggleButton pause = mActivity.findViewById(R.id.pause);
		assertFalse(pause.isChecked());

		tapTrack(0);
		click(R.id.next);
		assertEquals("mytracks/B.m4a", mService.getAudioPath());
		assertEquals("字母B", text(mPanel, R.id.trackname));
		assertEquals("字母B", shadowOf(mService).getLastForegroundNotification()
				.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		click(R.id.prev);
		// B at index 1 goes back to A at 0, then (0 - 1 + 15) % 15 = 14, the free track O; locked
		// tracks are not in the list.
		click(R.id.prev);
		assertEquals("mytracks/O.m4a", mService.getAudioPath());

		click(R.id.pause);
		assertFalse(mService.isPlaying());
		assertFalse(pause.isChecked());
		click(R.id.pause);
		assertTrue(mService.isPlaying());
	}

	@Test
	public void trackEndMovesOnToNextFreeTrackWrappingRound() {
		tapTrack(14);
		// 500 ms past the end of the track, completion calls next from index 14, which wraps to
		// index 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TRACK_MS + 500));
		assertEquals("mytracks/A.m4a", mService.getAudioPath());
		assertTrue(mService.isPlaying());
		assertEquals("字母A", text(mPanel, R.id.trackname));
	}

	@Test
	public void unopenableAssetShowsToastAndPlaysNothing() {
		tapTrack(0);
		// The failed open resets the player even though track 0 was playing, so nothing stays
		// loaded.
		mService.open(new String[] {"mytracks/missing.m4a"}, "mytracks/missing.m4a");
		assertEquals(mActivity.getString(R.string.playback_failed), ShadowToast.getTextOfLatestToast());
		assertNull(mService.getAudioPath());
		assertFalse(mService.isPlaying());
	}

	@Test
	public void lockedTapOpensUpgradeChoiceAndPlaysNothing() {
		tapTrack(15);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(2, shadowOf(dialog).getItems().length);
		assertNull(mService.getAudioPath());
	}

	@Test
	public void alipayUnpaidKeepsLockAndPaidUnlocksEveryTrack() {
		tapTrack(15);
		chooseUpgrade(0);
		// AliPay answers unpaid until setPaid(true), so the lock and the 15 playable paths remain.
		assertEquals(mActivity.getString(R.string.text_pay_failed), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, row(15).findViewById(R.id.img_locked_indicator).getVisibility());
		assertEquals(15, mActivity.getPlayAudioPaths(mActivity).length);

		AliPay.setPaid(true);
		tapTrack(15);
		chooseUpgrade(0);
		assertEquals(View.GONE, row(15).findViewById(R.id.img_locked_indicator).getVisibility());
		// The stored flag makes all 43 paths playable, and the same locked row now plays.
		assertEquals(43, mActivity.getPlayAudioPaths(mActivity).length);
		tapTrack(15);
		assertEquals("mytracks/P.m4a", mService.getAudioPath());
	}

	@Test
	public void pointsShortGiveToastAndEnoughAreSpentToUnlock() {
		tapTrack(15);
		chooseUpgrade(1);
		// 150 points are needed and 0 are held, so nothing is spent.
		assertEquals(mActivity.getString(R.string.text_jifen_not_enough, 150, 0), ShadowToast.getTextOfLatestToast());
		assertEquals(15, mActivity.getPlayAudioPaths(mActivity).length);

		JuziWall.awardPoints(mActivity, 150);
		tapTrack(15);
		chooseUpgrade(1);
		// Spending exactly the 150 awarded leaves 0, and the upgrade follows.
		assertEquals(0, JuziWall.getPoints(mActivity));
		assertEquals(43, mActivity.getPlayAudioPaths(mActivity).length);
	}

	@Test
	public void settingsShareSendsSubjectAndTextAndUpgradeRowOpensChoice() {
		// performClick checks the radio button, which fires the group's listener that swaps the
		// pages.
		click(R.id.navbar_btn_setting);
		ListView settings = mActivity.findViewById(R.id.list_setting);
		assertEquals(View.VISIBLE, settings.getVisibility());
		assertEquals(View.GONE, mTrackList.getVisibility());

		settings.performItemClick(null, 0, 0);
		Intent chooser = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(mActivity.getString(R.string.text_share_app_to),
				chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		// The chooser wraps the ACTION_SEND intent in EXTRA_INTENT, with the share row's title as
		// EXTRA_TITLE.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(mActivity.getString(R.string.share_app_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(mActivity.getString(R.string.share_app_text), send.getStringExtra(Intent.EXTRA_TEXT));

		settings.performItemClick(null, 1, 1);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
