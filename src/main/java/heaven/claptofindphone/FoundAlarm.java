/*
 * Runs the alarm screen once a clap has been detected: the window is full screen, keeps the screen
 * on and is asked to show over the lock screen. Each onResume starts vibration, a looping ringtone
 * at the stored volume and the torch, as the shared preferences allow, plus a thread that blinks
 * the background. It also stops DetectingService and cancels its notification. The vibrator,
 * player and camera live in static fields, so a repeated onResume reuses what is already running
 * instead of starting a second copy. deactivateAlarm releases all three; it runs on a tap, on
 * back, on destroy, and 4 s after onPause unless the activity came back first.
 */
package heaven.claptofindphone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class FoundAlarm extends Activity {
	private RelativeLayout background;
	/**
	 * Colour of the next blink tick; it is static, so it keeps its phase across instances.
	 */
	private static boolean backcolor = false;
	private static MediaPlayer mediaPlayer;
	private static SharedPreferences prefs;
	private static Vibrator vibrator;
	private static Camera camera;
	private Window window;
	/**
	 * Loop condition for the blink thread; onResume sets it and onPause clears it.
	 */
	private static boolean working = false;
	/**
	 * Volatile because the UI thread writes it and the blink thread reads it. That thread stops
	 * once this field no longer refers to it.
	 */
	private volatile Thread blinker;
	/**
	 * Set in onPause and cleared at the end of onResume; the delayed check in onPause reads it to
	 * decide whether to stop the alarm.
	 */
	private boolean pausedMoreThan5sec = false;
	/**
	 * Parallel lists filled by getNotifications, where index i of one matches index i of the
	 * other.
	 */
	private List<String> ringtonesNames = new ArrayList<String>();
	private List<Uri> ringtonesUri = new ArrayList<Uri>();

	@Override
	protected void onPause() {
		working = false;
		blinker = null;
		pausedMoreThan5sec = true;
		// stop the alarm if the activity has not been resumed in the meantime
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// If onResume ran within the 4000 ms, the flag is false again and the alarm keeps
				// going.
				if (pausedMoreThan5sec)
					deactivateAlarm();
			}
		}, 4000);
		super.onPause();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.alarming);
		prefs = this.getSharedPreferences(this.getPackageName(),
				Context.MODE_PRIVATE);
		background = (RelativeLayout) findViewById(R.id.q);
		background.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				deactivateAlarm();
				// SINGLE_TOP reuses the settings screen if it is already on top instead of
				// stacking a new one.
				startActivity(new Intent(getApplicationContext(), Starter.class)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
				finish();
			}
		});
	}

	@SuppressLint("WrongConstant")
	@Override
	protected void onResume() {
		try {
			window = this.getWindow();
			// These flags let the alarm appear and wake the screen while the phone is locked; a
			// failure here is ignored so the alarm still starts.
			window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
			window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
			window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		} catch (Exception e) {
		}
		try {
			working = true;
			// The null check matters because the vibrator is static: a second onResume while it is
			// still vibrating starts no second pattern.
			if (prefs.getBoolean(StatisPreferences.VIBRATE, StatisPreferences.VIBRATE_DEF) && vibrator == null) {
				vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				// Wait 0 ms, vibrate 500 ms, pause 500 ms; repeat index 0 loops the whole pattern
				// until cancel().
				long[] pattern = { 0, 500, 500 };
				vibrator.vibrate(pattern, 0);
			}
			// The ringtone list must be filled before the sound block reads it by index. Each call
			// appends, so after repeated resumes the list holds repeated copies, but the first
			// copy still sits at the stored positions.
			getNotifications();
		} catch (Exception e) {
		}
		try {
			if (prefs.getBoolean(StatisPreferences.SOUND, StatisPreferences.SOUND_DEF)) {
				AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				// With no stored volume, the music stream is set to its maximum, the same default
				// Starter shows.
				am.setStreamVolume(AudioManager.STREAM_MUSIC,
						prefs.getInt(StatisPreferences.VOLUME, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)), 0);
				// -1 means no choice was ever stored, and a position past the list means that
				// ringtone is gone; both use the default ringtone. Otherwise the value is a
				// position in the list Starter built in the same order.
				int ring = prefs.getInt(StatisPreferences.RINGTONE, -1);
				Uri notification;
				if (ring == -1 || ring >= ringtonesUri.size())
					notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
				else
					notification = ringtonesUri.get(ring);
				// A player left over from an earlier instance keeps playing its ringtone, even if
				// the choice has changed since.
				if (mediaPlayer == null) {

					mediaPlayer = MediaPlayer.create(getApplicationContext(),
							notification);
					mediaPlayer.setLooping(true);
					mediaPlayer.start();
				}
			}
		} catch (Exception e) {
		}
		try {
			if (prefs.getBoolean(StatisPreferences.FLASHLIGHT, StatisPreferences.FLASHLIGHT_DEF))
				turnOnFlashLight();
			// blink the background between black and white while the alarm is active
			blinker = new Thread() {
				public void run() {
					// One thread is started per onResume. It runs until onPause clears working and
					// blinker, toggling the colour every 100 ms.
					while (working && blinker == this)
						try {
							sleep(100);
							// Background changes must run on the UI thread, so each tick posts
							// one.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if (backcolor)
										background
												.setBackgroundColor(Color.BLACK);
									else
										background
												.setBackgroundColor(Color.WHITE);
									backcolor = !backcolor;
								}
							});
						} catch (Exception e) {
							// An interrupt during sleep ends the thread.
							break;
						}
				}
			};
			blinker.start();
		} catch (Exception e) {
		}
		try {
			// Clearing "running" makes Starter show the stopped state on return. Sending "stop"
			// through startService and then calling stopService turns detection off while the
			// alarm rings.
			prefs.edit().putBoolean("running", false).commit();
			Intent intent = new Intent(getApplicationContext(), DetectingService.class);
			intent.putExtra("action", "stop");
			startService(intent);
			stopService(intent);
		} catch (Exception ignore) {
		}
		try {

			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// Notification id 5 is the same id Starter cancels when detection is switched off.
			notificationManager.cancel(5);
		} catch (Exception e) {
		}
		pausedMoreThan5sec = false;
		super.onResume();
	}

	/**
	 * Builds each URI as the collection URI plus "/" plus the row id, in cursor order. Starter
	 * builds its list the same way, which is why a stored position selects the same ringtone here.
	 */
	public void getNotifications() {
		RingtoneManager manager = new RingtoneManager(this);
		manager.setType(RingtoneManager.TYPE_RINGTONE);
		Cursor cursor = manager.getCursor();
		while (cursor.moveToNext()) {
			String notificationTitle = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
			ringtonesUri.add(Uri.parse(cursor
					.getString(RingtoneManager.URI_COLUMN_INDEX)
					+ "/"
					+ cursor.getString(RingtoneManager.ID_COLUMN_INDEX)));
			ringtonesNames.add(notificationTitle);
		}
	}

	/**
	 * Opens the default camera in torch mode and starts its preview so the light stays on. The
	 * camera stays held in the static field until deactivateAlarm releases it.
	 */
	private void turnOnFlashLight() {
		if (this.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_FLASH)) {
			if (camera == null)
				try {
					if (getPackageManager().hasSystemFeature(
							PackageManager.FEATURE_CAMERA_FLASH)) {
						camera = Camera.open();
						Parameters p = camera.getParameters();
						p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
						camera.setParameters(p);
						camera.startPreview();
					}
				} catch (Exception e) {
				}
		}

	}

	/**
	 * Each resource is released in its own try block, so a missing or failing one does not skip
	 * the rest. A resource that was never started has a null field, and its step just throws and
	 * is ignored. Setting the fields to null lets the next onResume start fresh.
	 */
	private void deactivateAlarm() {
		try {
			vibrator.cancel();
			vibrator = null;
		} catch (Exception ignore) {
		}
		try {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		} catch (Exception ignore) {
		}
		try {
			if (this.getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_CAMERA_FLASH)) {
				camera.stopPreview();
				camera.release();
				camera = null;
			}
		} catch (Exception e) {
		}

	}

	@SuppressLint("WrongConstant")
	@Override
	public void onBackPressed() {
		deactivateAlarm();
		startActivity(new Intent(getApplicationContext(), Starter.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		deactivateAlarm();
		super.onDestroy();
	}
}
