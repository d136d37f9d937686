/*
 * onCreate builds the player panel, inflates the track list and settings pages into one container,
 * and binds the playback service. Once the service connects, mRefresh redraws the panel every 500
 * ms until disconnect or destroy. A tap on a track first checks its lock, then hands the service
 * the paths the config says are playable now. Both upgrade routes end in upgrade(), which sets the
 * flag that isUpgraded, the config and the lock icons on the rows all read.
 */
package com.obreza.audio.story.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alipay.AliPay;
import com.juzi.JuziWall;
import com.obreza.audio.story.AudiosConfigBase;
import com.obreza.audio.story.R;
import com.obreza.audio.story.play.AudioPlaybackServiceBase;
import com.obreza.audio.story.play.MusicUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * The main screen: the track list with its player panel, bound to the app's playback service, and
 * the settings list with share and upgrade. Locked tracks play once the app is upgraded, by Alipay
 * or by points from the points wall; the upgrade is kept in SharedPreferences.
 */
public abstract class UpgradeAlipayJuzi extends Activity implements ServiceConnection {

	private static final String PREFS_NAME = "upgrade";
	private static final String KEY_UPGRADED = "upgraded";
	private static final long REFRESH_INTERVAL_MS = 500;

	private final Handler mHandler = new Handler();
	private AudiosConfigBase.IAudiosConfig mConfig;
	private AudioPlaybackServiceBase mService;
	/**
	 * The path shown by the last refreshPlayer; rows compare against it for the play indicator.
	 */
	private String mShownAudioPath;
	private View mTrackListView;
	private View mSettingView;
	private BaseAdapter mTrackAdapter;
	private TextView mTrackName;
	private TextView mCurrentTime;
	private TextView mTotalTime;
	private ToggleButton mPause;

	/**
	 * Reposts itself after each run, so the single post from onServiceConnected starts a loop that
	 * only removeCallbacks stops.
	 */
	private final Runnable mRefresh = new Runnable() {
		@Override
		public void run() {
			refreshPlayer();
			mHandler.postDelayed(this, REFRESH_INTERVAL_MS);
		}
	};

	/**
	 * Static so AudiosConfigBase can ask with any Context; false until upgrade() stores true, and
	 * nothing here sets it back.
	 */
	public static boolean isUpgraded(Context context) {
		return context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getBoolean(KEY_UPGRADED, false);
	}

	protected abstract Class<?> getPlayServiceClass();

	protected abstract int getMainBgColorResId();

	protected abstract String getStoryNameString();

	protected abstract Class<?> getMainActivityClass();

	protected abstract String getAppNameString();

	protected abstract String getAlipayPriceString();

	protected abstract int getNeedJiFenCount();

	protected abstract String getShareAppSubTitleString();

	protected abstract String getShareAppSubjectString();

	protected abstract String getShareAppTextString();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cast first, so a subclass that does not implement IAudiosConfig fails here with
		// ClassCastException before any view is built.
		mConfig = (AudiosConfigBase.IAudiosConfig) this;
		setContentView(R.layout.activity_main);
		setTitle(getStoryNameString());
		findViewById(R.id.ly_main).setBackgroundResource(getMainBgColorResId());
		mTrackName = findViewById(R.id.trackname);
		mCurrentTime = findViewById(R.id.currenttime);
		mTotalTime = findViewById(R.id.totaltime);
		mPause = findViewById(R.id.pause);
		// Any button other than prev and next is the pause toggle. Until the service connects a
		// click changes nothing, and the immediate refresh shows the result without waiting for
		// the next tick.
		View.OnClickListener playerButton = v -> {
			if (mService != null) {
				if (v.getId() == R.id.prev) {
					mService.prev();
				} else if (v.getId() == R.id.next) {
					mService.next();
				} else {
					mService.toggle();
				}
			}
			refreshPlayer();
		};
		findViewById(R.id.prev).setOnClickListener(playerButton);
		mPause.setOnClickListener(playerButton);
		findViewById(R.id.next).setOnClickListener(playerButton);

		ViewGroup container = findViewById(R.id.container_fragments);
		mTrackListView = getLayoutInflater().inflate(R.layout.fragment_tracklist, container, false);
		mSettingView = getLayoutInflater().inflate(R.layout.fragment_setting, container, false);
		// Both pages stay attached to the container, and only their visibility switches, so each
		// keeps its state.
		mSettingView.setVisibility(View.GONE);
		container.addView(mTrackListView);
		container.addView(mSettingView);

		ListView trackList = mTrackListView.findViewById(R.id.list_tracklist);
		mTrackAdapter = new TrackAdapter();
		trackList.setAdapter(mTrackAdapter);
		trackList.setOnItemClickListener((parent, view, position, id) -> onTrackClick(position));

		ArrayList<HashMap<String, String>> settings = new ArrayList<>();
		settings.add(settingRow(getString(R.string.text_share_app_to), getShareAppSubTitleString()));
		settings.add(settingRow(getString(R.string.dialog_title_upgrade_choice), ""));
		ListView settingList = mSettingView.findViewById(R.id.list_setting);
		settingList.setAdapter(new SimpleAdapter(this, settings, R.layout.listitem_settinglist,
				new String[] {"title", "desc"}, new int[] {R.id.txt_title, R.id.txt_desc}));
		// Row 0 shares; every other position, which here is only row 1, opens the upgrade choice.
		settingList.setOnItemClickListener((parent, view, position, id) -> {
			if (position == 0) {
				shareApp();
			} else {
				showUpgradeDialog();
			}
		});

		((RadioGroup) findViewById(R.id.radg_navbar)).setOnCheckedChangeListener((group, checkedId) -> {
			boolean showSetting = checkedId == R.id.navbar_btn_setting;
			mTrackListView.setVisibility(showSetting ? View.GONE : View.VISIBLE);
			mSettingView.setVisibility(showSetting ? View.VISIBLE : View.GONE);
		});

		// mService stays null until onServiceConnected, so every use checks it.
		bindService(new Intent(this, getPlayServiceClass()), this, BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		mHandler.removeCallbacks(mRefresh);
		unbindService(this);
		super.onDestroy();
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		mService = ((AudioPlaybackServiceBase.LocalBinder) binder).getService();
		mHandler.post(mRefresh);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		mHandler.removeCallbacks(mRefresh);
		mService = null;
	}

	private static HashMap<String, String> settingRow(String title, String desc) {
		HashMap<String, String> row = new HashMap<>();
		row.put("title", title);
		row.put("desc", desc);
		return row;
	}

	/**
	 * Whole seconds by integer division, with minutes unpadded: 60000 gives "1:00", and 276999
	 * gives 276 s, shown as "4:36".
	 */
	private static String formatTime(int ms) {
		int seconds = ms / 1000;
		return String.format("%d:%02d", seconds / 60, seconds % 60);
	}

	private boolean isLocked(MusicUtils.AudioObject audio) {
		// Reads the preference on every call, so a lock lifts as soon as upgrade() stores the
		// flag.
		return audio.mLocked && !isUpgraded(this);
	}

	private void refreshPlayer() {
		// With no service or nothing loaded, the panel shows an empty name, 0:00 twice and an
		// unchecked toggle.
		String path = mService == null ? null : mService.getAudioPath();
		MusicUtils.AudioObject audio = path == null ? null : mConfig.getAudioObjectsMapFull().get(path);
		mTrackName.setText(audio == null ? "" : audio.mName);
		mCurrentTime.setText(formatTime(path == null ? 0 : mService.getPosition()));
		mTotalTime.setText(formatTime(path == null ? 0 : mService.getDuration()));
		mPause.setChecked(path != null && mService.isPlaying());
		// Notifies only when the path changes, so the rows are not rebound every 500 ms;
		// Objects.equals also covers null.
		if (!Objects.equals(path, mShownAudioPath)) {
			mShownAudioPath = path;
			mTrackAdapter.notifyDataSetChanged();
		}
	}

	private void onTrackClick(int position) {
		// position indexes the full list, in the same order the adapter shows it. The service gets
		// only the playable paths, so before the upgrade next and prev skip locked tracks; after
		// an upgrade, the longer list reaches the service on the next tap.
		MusicUtils.AudioObject audio = mConfig.getAudioObjectsFull()[position];
		if (isLocked(audio)) {
			showUpgradeDialog();
		} else if (mService != null) {
			mService.open(mConfig.getPlayAudioPaths(this), audio.mPath);
			refreshPlayer();
		}
	}

	private void showUpgradeDialog() {
		// The order matters: which 0 below is Alipay and 1 is points.
		String[] items = {
			getString(R.string.text_upgrade_alipay, getAlipayPriceString()),
			getString(R.string.text_upgrade_jifen, getNeedJiFenCount())
		};
		new AlertDialog.Builder(this)
				.setTitle(R.string.dialog_title_upgrade_choice)
				.setItems(items, (dialog, which) -> {
					if (which == 0) {
						upgradeByAlipay();
					} else {
						upgradeByJiFen();
					}
				})
				.setNegativeButton(R.string.dialog_btn_cancel, null)
				.show();
	}

	private void upgradeByAlipay() {
		// Quoted key="value" pairs joined by &, with the same price string the dialog shows; only
		// a true result from pay upgrades.
		String orderInfo = "subject=\"" + getString(R.string.text_alipay_subject, getAppNameString())
				+ "\"&body=\"" + getString(R.string.text_alipay_body)
				+ "\"&total_fee=\"" + getAlipayPriceString() + "\"";
		if (new AliPay(this).pay(orderInfo)) {
			upgrade();
		} else {
			Toast.makeText(this, R.string.text_pay_failed, Toast.LENGTH_SHORT).show();
		}
	}

	private void upgradeByJiFen() {
		int need = getNeedJiFenCount();
		// Deducts only when the balance covers need; otherwise the toast shows both the need and
		// the balance, and the offers wall opens.
		if (JuziWall.spendPoints(this, need)) {
			upgrade();
			return;
		}
		Toast.makeText(this, getString(R.string.text_jifen_not_enough, need, JuziWall.getPoints(this)),
				Toast.LENGTH_LONG).show();
		JuziWall.showOffers(this);
	}

	private void upgrade() {
		// apply() updates the in-memory preferences at once, so isUpgraded and getPlayAudioPaths
		// see the upgrade immediately; the adapter refresh then hides the lock icons.
		getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(KEY_UPGRADED, true).apply();
		Toast.makeText(this, R.string.text_upgrade_success, Toast.LENGTH_SHORT).show();
		mTrackAdapter.notifyDataSetChanged();
	}

	private void shareApp() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, getShareAppSubjectString());
		intent.putExtra(Intent.EXTRA_TEXT, getShareAppTextString());
		startActivity(Intent.createChooser(intent, getString(R.string.text_share_app_to)));
	}

	/**
	 * One row a track: number, title, length, and the play and lock indicators.
	 */
	private class TrackAdapter extends BaseAdapter {

		/**
		 * Reads the config's list on every call, so the count and the items follow
		 * getAudioObjectsFull; ids are just positions.
		 */
		@Override
		public int getCount() {
			return mConfig.getAudioObjectsFull().length;
		}

		@Override
		public MusicUtils.AudioObject getItem(int position) {
			return mConfig.getAudioObjectsFull()[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row keeps its old values, so every field below is set on every call.
			View view = convertView != null ? convertView
					: getLayoutInflater().inflate(R.layout.listitem_tracklist, parent, false);
			MusicUtils.AudioObject audio = getItem(position);
			((TextView) view.findViewById(R.id.txt_no)).setText(String.valueOf(position + 1));
			((TextView) view.findViewById(R.id.txt_name)).setText(audio.mName);
			((TextView) view.findViewById(R.id.txt_total_time)).setText(audio.mTotalTime);
			// The play indicator hides with INVISIBLE and keeps its space, while the lock
			// indicator uses GONE and frees it.
			view.findViewById(R.id.img_play_indicator).setVisibility(
					audio.mPath.equals(mShownAudioPath) ? View.VISIBLE : View.INVISIBLE);
			view.findViewById(R.id.img_locked_indicator).setVisibility(
					isLocked(audio) ? View.VISIBLE : View.GONE);
			return view;
		}
	}
}
