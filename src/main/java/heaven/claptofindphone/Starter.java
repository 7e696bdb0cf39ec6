/*
 * Settings screen and on/off switch for clap detection. Each control loads its value from the
 * shared preferences and then writes every user change back at once with commit(). FoundAlarm
 * later reads the same keys: sound, vibrate, flashlight, volume and ringtone. The ringtone is
 * stored as a position in a list built from the RingtoneManager cursor, and FoundAlarm rebuilds
 * that list in the same order. The "running" flag decides whether the button starts or stops
 * DetectingService. Two interstitial ads are loaded in onCreate: one is shown as soon as it loads,
 * and the other when back is pressed if it is ready.
 */
package heaven.claptofindphone;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.ArrayList;
import java.util.List;

public class Starter extends Activity {
	private Context context = this;
	private boolean fiveSecLeft = false;
	private SeekBar volume;
	private LinearLayout list1;
	private LinearLayout list2;
	private ImageView ivback;
	private LinearLayout list1below;
	private LinearLayout list2below;
	private Spinner ringtone;
	private ImageView open;
	private CheckBox sound, vibrate, flashlight;
	private TextView t1, t2;
	private IndicatorSeekBar claps;
	private TextView clapsinfo;
	private boolean list1showed = false;
	private boolean list2showed = false;
	private SharedPreferences prefs;
	private List<String> ringtonesNames = new ArrayList<String>();
	private List<Uri> ringtonesUri = new ArrayList<Uri>();
	com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
	InterstitialAd interstitialAd;
	Bundle savedInstanceState;

	/**
	 * Syncs the sound checkbox and shows or hides its controls. GONE here removes them from the
	 * layout, while the checkbox listener uses INVISIBLE, which keeps their space.
	 */
	@SuppressLint("WrongConstant")
	private void updateSoundInfo() {
		if (prefs.getBoolean(StatisPreferences.SOUND, StatisPreferences.SOUND_DEF)) {
			// This runs before the listener is attached in onCreate, so it writes nothing back.
			sound.setChecked(true);
			t2.setVisibility(View.VISIBLE);
			t1.setVisibility(View.VISIBLE);
			ringtone.setVisibility(View.VISIBLE);
			volume.setVisibility(View.VISIBLE);
		} else {
			sound.setChecked(false);
			t2.setVisibility(View.GONE);
			t1.setVisibility(View.GONE);
			ringtone.setVisibility(View.GONE);
			volume.setVisibility(View.GONE);
		}
	}

	@SuppressLint("WrongConstant")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.savedInstanceState = savedInstanceState;
		super.onCreate(savedInstanceState);
		prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
		setContentView(R.layout.starter);
		LoadFBInterestial();
		mInterstitialAdMob = createAdmobFullAd();
		loadAdmobAd();
		ivback = (ImageView) findViewById(R.id.ivback);
		ivback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				onBackPressed();
			}

		});
		t1 = (TextView) findViewById(R.id.ntd);
		t2 = (TextView) findViewById(R.id.bvrs);
		clapsinfo = (TextView) findViewById(R.id.clapsinfo);
		ringtone = (Spinner) findViewById(R.id.esf);
		claps = (IndicatorSeekBar) findViewById(R.id.claps);
		volume = (SeekBar) findViewById(R.id.ujy);
		list1 = (LinearLayout) findViewById(R.id.list1);
		list1below = (LinearLayout) findViewById(R.id.list1below);
		list2below = (LinearLayout) findViewById(R.id.list2below);

		list1.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				list1showed = !list1showed;
				list1below.setVisibility(list1showed ? View.VISIBLE : View.GONE);
			}

		});
		list2 = (LinearLayout) findViewById(R.id.list2);
		list2.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				list2showed = !list2showed;
				list2below.setVisibility(list2showed ? View.VISIBLE : View.GONE);
			}
		});
		open = (ImageView) findViewById(R.id.open);
		sound = (CheckBox) findViewById(R.id.radioButton1);
		vibrate = (CheckBox) findViewById(R.id.radioButton2);
		flashlight = (CheckBox) findViewById(R.id.radioButton3);
		open.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				// Flips "running" and commits before reading it back, so the new value decides the
				// branch. For example, false becomes true and the service is started.
				prefs.edit()
						.putBoolean("running",
								!prefs.getBoolean("running", false)).commit();
				if (prefs.getBoolean("running", false)) {
					openService();
				} else {
					Intent intent = new Intent(getApplicationContext(), DetectingService.class);
					intent.putExtra("action", "stop");
					// The "stop" action reaches the service through startService, and stopService
					// then ends it.
					startService(intent);
					stopService(intent);
					try {
						NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
						notificationManager.cancel(5);
					} catch (Exception e) {
					}
				}
				refreshInfoOnOff();
			}
		});
		// Called before the listener is attached so that restoring the state does not write to the
		// preferences.
		updateSoundInfo();
		sound.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				prefs.edit()
						.putBoolean(StatisPreferences.SOUND, isChecked).commit();
				if (isChecked) {
					t1.setVisibility(View.VISIBLE);
					t2.setVisibility(View.VISIBLE);
					ringtone.setVisibility(View.VISIBLE);
					volume.setVisibility(View.VISIBLE);
				} else {
					t1.setVisibility(View.INVISIBLE);
					t2.setVisibility(View.INVISIBLE);
					ringtone.setVisibility(View.INVISIBLE);
					volume.setVisibility(View.INVISIBLE);
				}
			}
		});
		// Restored before the listener below is attached, for the same reason.
		if (prefs.getBoolean(StatisPreferences.VIBRATE, StatisPreferences.VIBRATE_DEF))
			vibrate.setChecked(true);
		else
			vibrate.setChecked(false);
		vibrate.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				prefs.edit()
						.putBoolean(StatisPreferences.VIBRATE, isChecked).commit();

			}
		});
		// Without a flash the checkbox is hidden and gets no listener, so the stored value stays
		// as it was. FoundAlarm checks the feature again before opening the camera.
		if (this.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_FLASH)) {
			if (prefs.getBoolean(StatisPreferences.FLASHLIGHT, StatisPreferences.FLASHLIGHT_DEF))
				flashlight.setChecked(true);
			else
				flashlight.setChecked(false);
			flashlight.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					prefs.edit()
							.putBoolean(StatisPreferences.FLASHLIGHT, isChecked).commit();
				}

			});
		} else {
			flashlight.setVisibility(View.INVISIBLE);
		}

		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// The bar's range matches the music stream's, so progress can be stored and passed
		// straight to setStreamVolume.
		volume.setMax(audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		volume.setProgress(prefs.getInt(StatisPreferences.VOLUME, volume.getMax()));

		volume.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			// This writes on every change, including ones not made by the user. setProgress above
			// runs before this listener exists, so it does not write.
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				prefs.edit()
						.putInt(StatisPreferences.VOLUME, progress).commit();
			}
		});
		// The lists must be filled before the adapter is built over ringtonesNames.
		getNotifications();

		final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
				this, R.layout.txtview, ringtonesNames);
		ringtone.setAdapter(arrayAdapter);
		// Setting the selection may fire onItemSelected, which writes the same position back. A
		// position past the list, left by a removed ringtone, selects the default instead.
		int ring = prefs.getInt(StatisPreferences.RINGTONE, StatisPreferences.RINGTONE_DEF);
		ringtone.setSelection(ring < ringtonesNames.size() ? ring : StatisPreferences.RINGTONE_DEF);
		ringtone.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The position is also an index into ringtonesUri, which FoundAlarm rebuilds in
				// the same order.
				prefs.edit()
						.putInt(StatisPreferences.RINGTONE, position).commit();
			}

			public void onNothingSelected(AdapterView<?> arg0) {
				// When nothing is selected, both the spinner and the stored value fall back to the
				// first ringtone.
				ringtone.setSelection(0);
				prefs.edit()
						.putInt(StatisPreferences.RINGTONE, 0).commit();
			}

		});
		// the seek bar is zero-based, the stored clap count starts at 1
		int currentClaps = prefs.getInt("claps", 1);
		claps.setProgress(currentClaps - 1);
		// Only counts 1 to 3 have a label, and any other count leaves the text unchanged. For
		// example, a stored 2 gives progress 1 and "Medium sensitive".
		if (currentClaps == 1)
			clapsinfo.setText("Very sensitive");
		else if (currentClaps == 2)
			clapsinfo.setText("Medium sensitive");
		else if (currentClaps == 3)
			clapsinfo.setText("Not sensitive");
		claps.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {

			public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
				// Stores the clap count, which is one more than the zero-based progress, so
				// progress 0 stores 1.
				prefs.edit().putInt("claps", progress + 1).commit();
				if (progress + 1 == 1)
					clapsinfo.setText("Very sensitive");
				else if (progress + 1 == 2)
					clapsinfo.setText("Medium sensitive");
				else if (progress + 1 == 3)
					clapsinfo.setText("Not sensitive");
			}

			public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

			}

			public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {

			}

			public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

			}
		});
	}

	/**
	 * Builds the interstitial shown on back. Loading another ad when one is closed means a later
	 * back press may have an ad ready again.
	 */
	private com.google.android.gms.ads.InterstitialAd createAdmobFullAd() {
		com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
		interstitialAd.setAdListener(new AdListener() {
			public void onAdClosed() {
				loadAdmobAd();
			}

			public void onAdLoaded() {

			}

			public void onAdOpened() {

			}
		});
		return interstitialAd;
	}

	private void loadAdmobAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		// Uses the field, so it can't run before createAdmobFullAd's result has been stored.
		mInterstitialAdMob.loadAd(adRequest);
	}

	/**
	 * If no ad is loaded this does nothing, and the caller goes on to finish().
	 */
	private void ShowGoogleInterstitial() {
		if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
			mInterstitialAdMob.show();
		}
	}

	/**
	 * Must list ringtones in the same cursor order and URI form as FoundAlarm, or a stored
	 * position would point at a different ringtone there.
	 */
	public void getNotifications() {
		RingtoneManager manager = new RingtoneManager(this);
		manager.setType(RingtoneManager.TYPE_RINGTONE);
		Cursor cursor = manager.getCursor();
		while (cursor.moveToNext()) {
			String notificationTitle = cursor
					.getString(RingtoneManager.TITLE_COLUMN_INDEX);
			ringtonesUri.add(Uri.parse(cursor
					.getString(RingtoneManager.URI_COLUMN_INDEX)
					+ "/"
					+ cursor.getString(RingtoneManager.ID_COLUMN_INDEX)));
			ringtonesNames.add(notificationTitle);
		}
	}

	/**
	 * Sends "start" to DetectingService; the "running" flag has already been committed as true by
	 * the caller.
	 */
	private void openService() {

		Intent intent = new Intent(getApplicationContext(), DetectingService.class);
		intent.putExtra("action", "start");
		startService(intent);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void refreshInfoOnOff() {
		if (prefs.getBoolean("running", false)) {
			open.setBackground(getResources().getDrawable(R.drawable.start1));
		} else
			open.setBackground(getResources().getDrawable(R.drawable.stop));
	}

	@Override
	protected void onResume() {
		// FoundAlarm may have cleared "running" while this screen was hidden, so the button is
		// refreshed whenever it comes back.
		try {
			refreshInfoOnOff();
		} catch (Exception e) {
		}
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// Shows the ad only if one is ready, then finishes either way.
		ShowGoogleInterstitial();
		finish();
	}

	public static final String POLICY = "http://privacy-policy.example/view/policy";
	public static final String STARTAPP = "YOUR_STARTAPP_APP_ID";
	private boolean shouldShowStartappSplash = true;
	private boolean showingHouseAds = false;

	/**
	 * Loads the interstitial in onCreate, and its onAdLoaded shows it as soon as it arrives.
	 * Errors are ignored, so a failed load shows nothing.
	 */
	private void LoadFBInterestial() {
		interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_fb));
		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {

			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
			}

			@Override
			public void onError(Ad ad, AdError adError) {

			}

			@Override
			public void onAdLoaded(Ad ad) {
				interstitialAd.show();
			}

			@Override
			public void onAdClicked(Ad ad) {

			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}
		});
		interstitialAd.loadAd();
	}

}
