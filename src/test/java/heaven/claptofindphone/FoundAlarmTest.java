/*
 * Checks FoundAlarm, the screen opened when enough claps are heard. With the setup's settings it
 * plays the chosen ringtone on loop, vibrates in a repeating pattern, turns the torch on and keeps
 * its screen blinking. Each of the ways of dismissing it shown here (tap, back, a long pause) ends
 * all of these and reopens Starter. The player and camera live in static fields of FoundAlarm, so
 * tests read them by reflection and tear the activity down so nothing keeps running.
 */
package heaven.claptofindphone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FoundAlarmTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), 0);
    private final Vibrator vibrator = app.getSystemService(Vibrator.class);

    @Before
    public void deviceWithRingtonesAndAFlash() {
        Ringtones.install();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        prefs.edit().putInt(StatisPreferences.RINGTONE, 1).putInt(StatisPreferences.VOLUME, 5)
                .putBoolean("running", true).commit();
    }

    private static <T> T held(String field) {
        // Reads a static field of FoundAlarm by name; the result type comes from the assignment at
        // the call site.
        return ReflectionHelpers.getStaticField(FoundAlarm.class, field);
    }

    private void assertStoppedAndStarterOpened(MediaPlayer player, Camera camera) {
        // END is the player's state after release, so the sound is both stopped and freed.
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertTrue(shadowOf(camera).isReleased());
        assertEquals(Starter.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static int colour(View screen) {
        // A view with no background counts as colour 0, so a first change from unset to a colour
        // still counts as a blink.
        return screen.getBackground() == null ? 0 : ((ColorDrawable) screen.getBackground()).getColor();
    }

    /** Runs the main looper until the screen's colour changes, for at most a second. */
    private static int blink(View screen) throws InterruptedException {
        int before = colour(screen);
        // Runs whatever the main looper has due, every 10 ms of real time, so callbacks FoundAlarm
        // posted can change the colour. It gives up after 100 rounds.
        for (int i = 0; i < 100 && colour(screen) == before; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return colour(screen);
    }

    @Test
    public void ringsVibratesLightsAndBlinksUntilTapped() throws InterruptedException {
        ActivityController<FoundAlarm> alarm = Robolectric.buildActivity(FoundAlarm.class).setup();
        assertTrue(shadowOf(vibrator).isVibrating());
        // The pattern waits 0 ms, vibrates 500 ms and pauses 500 ms. Repeat index 0 loops it from
        // the start until it is cancelled.
        assertArrayEquals(new long[]{0, 500, 500}, shadowOf(vibrator).getPattern());
        assertEquals(0, shadowOf(vibrator).getRepeat());
        MediaPlayer player = held("mediaPlayer");
        // Ringtone setting 1 is the second provider row, whose URI ends in id 2.
        assertEquals(Ringtones.uri(1), shadowOf(player).getSourceUri());
        assertTrue(player.isPlaying() && player.isLooping());
        // The volume setting of 5 is applied to the music stream.
        assertEquals(5, app.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));
        Camera camera = held("camera");
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isPreviewing());
        // Opening the alarm clears the running flag the setup set.
        assertFalse(prefs.getBoolean("running", true));
        View screen = alarm.get().findViewById(R.id.q);
        // Two blinks in a row must give different colours, so the screen keeps alternating rather
        // than changing only once.
        assertNotEquals(blink(screen), blink(screen));

        // R.id.q is the alarm screen itself; tapping it dismisses the alarm.
        screen.performClick();
        assertStoppedAndStarterOpened(player, camera);
        assertTrue(alarm.get().isFinishing());
        alarm.pause().stop().destroy();
    }

    @Test
    public void backStopsTheAlarm() {
        ActivityController<FoundAlarm> alarm = Robolectric.buildActivity(FoundAlarm.class).setup();
        MediaPlayer player = held("mediaPlayer");
        Camera camera = held("camera");
        // Back dismisses the alarm the same way a tap does.
        alarm.get().onBackPressed();
        assertStoppedAndStarterOpened(player, camera);
        alarm.pause().stop().destroy();
    }

    @Test
    public void onlyAPauseOfMoreThanFourSecondsStopsTheAlarm() {
        ActivityController<FoundAlarm> alarm = Robolectric.buildActivity(FoundAlarm.class).setup();
        MediaPlayer player = held("mediaPlayer");
        Camera camera = held("camera");
        alarm.pause();
        // A 3 s pause followed by resume must leave sound and vibration going, even after another
        // 3 s of looper time.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        alarm.resume();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(shadowOf(vibrator).isVibrating() && player.isPlaying());

        alarm.pause();
        // 4001 ms is just past the four seconds this test names, and it ends everything without
        // any resume.
        ShadowLooper.idleMainLooper(4001, TimeUnit.MILLISECONDS);
        assertFalse(shadowOf(vibrator).isVibrating() || player.isPlaying());
        assertTrue(shadowOf(camera).isReleased());
        // The activity is already paused, so teardown goes on from stop.
        alarm.stop().destroy();
    }

    @Test
    public void settingsOffLeaveSoundVibrationAndTorchOff() {
        // With all three settings off, FoundAlarm creates no player or camera, so both static
        // fields stay null.
        prefs.edit().putBoolean(StatisPreferences.SOUND, false).putBoolean(StatisPreferences.VIBRATE, false)
                .putBoolean(StatisPreferences.FLASHLIGHT, false).commit();
        ActivityController<FoundAlarm> alarm = Robolectric.buildActivity(FoundAlarm.class).setup();
        assertFalse(shadowOf(vibrator).isVibrating());
        assertNull(held("mediaPlayer"));
        assertNull(held("camera"));
        alarm.pause().stop().destroy();
    }
}
