/*
 * Checks Starter, the settings screen. Its controls write the sound, vibration, volume,
 * flashlight, ringtone and clap settings to the app's shared preferences, and a newly created
 * Starter reads them back into its views. The round button starts or stops DetectingService
 * through intents that carry an "action" extra. Each test builds fresh activities with Robolectric
 * and inspects views by id, the stored preferences and the intents recorded by the application's
 * shadow.
 */
package heaven.claptofindphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.warkiz.widget.IndicatorSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StarterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same package-named preferences file that the other tests here write and read.
     */
    private final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), 0);

    private Starter start() {
        // Runs create, start and resume, so each call yields a Starter that has just loaded the
        // stored settings.
        return Robolectric.setupActivity(Starter.class);
    }

    private static int drawableOf(View view) {
        // Gives the drawable resource the background was created from, so the button's state can
        // be checked by resource id.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void launcherOpensStarterWithItsViews() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The package's launch intent must point at Starter.
        assertEquals(Starter.class.getName(), launch.getComponent().getClassName());
        Starter starter = Robolectric.buildActivity(Starter.class, launch).setup().get();

        // Before anything has run, the on button shows the stop drawable.
        assertEquals(R.drawable.stop, drawableOf(starter.findViewById(R.id.open)));
        assertNotNull(((ImageView) starter.findViewById(R.id.ivback)).getDrawable());
        for (int id : new int[]{R.id.list1, R.id.list2, R.id.radioButton1, R.id.esf, R.id.ujy, R.id.claps})
            assertEquals(View.VISIBLE, starter.findViewById(id).getVisibility());
        // With no stored clap count the label reads "Very sensitive", the label for one clap.
        assertEquals("Very sensitive", ((TextView) starter.findViewById(R.id.clapsinfo)).getText().toString());
    }

    @Test
    public void controlsStoreTheirSettingsAndANewStarterShowsThem() {
        Starter starter = start();
        ((CheckBox) starter.findViewById(R.id.radioButton1)).setChecked(false);
        ((CheckBox) starter.findViewById(R.id.radioButton2)).setChecked(false);
        ((SeekBar) starter.findViewById(R.id.ujy)).setProgress(3);
        // Each control writes its setting at once, with no separate save step.
        assertFalse(prefs.getBoolean(StatisPreferences.SOUND, true));
        assertFalse(prefs.getBoolean(StatisPreferences.VIBRATE, true));
        assertEquals(3, prefs.getInt(StatisPreferences.VOLUME, -1));
        // Turning sound off while the screen is open hides the ringtone spinner but keeps its
        // space.
        assertEquals(View.INVISIBLE, starter.findViewById(R.id.esf).getVisibility());

        Starter again = start();
        assertFalse(((CheckBox) again.findViewById(R.id.radioButton1)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.radioButton2)).isChecked());
        assertEquals(3, ((SeekBar) again.findViewById(R.id.ujy)).getProgress());
        // A Starter created with sound already off removes these four views entirely (GONE),
        // unlike the INVISIBLE of the live toggle.
        for (int id : new int[]{R.id.ntd, R.id.bvrs, R.id.esf, R.id.ujy})
            assertEquals(View.GONE, again.findViewById(id).getVisibility());

        String[] sensitivity = {"Very sensitive", "Medium sensitive", "Not sensitive"};
        for (int claps = 3; claps >= 1; claps--) {
            ((IndicatorSeekBar) again.findViewById(R.id.claps)).setProgress(claps - 1);
            assertEquals(claps, prefs.getInt("claps", -1));
            // One clap reads "Very sensitive", two "Medium sensitive" and three "Not sensitive".
            assertEquals(sensitivity[claps - 1], ((TextView) again.findViewById(R.id.clapsinfo)).getText().toString());
            // A freshly created Starter must show the label for the stored count.
            TextView shown = start().findViewById(R.id.clapsinfo);
            assertEquals(sensitivity[claps - 1], shown.getText().toString());
        }
    }

    @Test
    public void ringtonesComeFromTheMediaProviderAndTheChoiceIsStored() {
        Ringtones.install();
        Spinner ringtone = start().findViewById(R.id.esf);
        // Both provider rows appear, in the provider's order.
        assertEquals(2, ringtone.getCount());
        assertEquals(Ringtones.TITLES[1], ringtone.getItemAtPosition(1));

        ringtone.setSelection(1);
        // The spinner reports its selection through the main looper, so the looper must run before
        // the setting is stored.
        ShadowLooper.idleMainLooper();
        assertEquals(1, prefs.getInt(StatisPreferences.RINGTONE, -1));

        // Index 5 points past the two ringtones the provider lists.
        prefs.edit().putInt(StatisPreferences.RINGTONE, 5).commit();
        Starter removed = start();
        // Opens the first settings section before the spinner is checked.
        removed.findViewById(R.id.list1).performClick();
        ShadowLooper.idleMainLooper();
        // A stored index out of range falls back to the first ringtone.
        assertEquals(0, ((Spinner) removed.findViewById(R.id.esf)).getSelectedItemPosition());
    }

    @Test
    public void flashlightBoxShowsAndStoresOnlyWithAFlash() {
        // Without a camera flash the flashlight box is hidden.
        assertEquals(View.INVISIBLE, start().findViewById(R.id.radioButton3).getVisibility());

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CheckBox flashlight = start().findViewById(R.id.radioButton3);
        assertEquals(View.VISIBLE, flashlight.getVisibility());
        // With a flash and no stored setting, the box starts checked.
        assertTrue(flashlight.isChecked());
        flashlight.setChecked(false);
        assertFalse(prefs.getBoolean(StatisPreferences.FLASHLIGHT, true));
    }

    @Test
    public void onButtonStartsAndStopsDetection() {
        Starter starter = start();
        View open = starter.findViewById(R.id.open);

        open.performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DetectingService.class.getName(), started.getComponent().getClassName());
        // The start intent names its command in the "action" extra.
        assertEquals("start", started.getStringExtra("action"));
        // While detecting, the button shows the start1 drawable.
        assertEquals(R.drawable.start1, drawableOf(open));

        open.performClick();
        assertEquals("stop", shadowOf(app).getNextStartedService().getStringExtra("action"));
        // The second tap both sends the stop action and asks to stop the service, and the drawable
        // returns to stop.
        assertEquals(DetectingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(R.drawable.stop, drawableOf(open));
    }

    @Test
    public void headerTapsShowAndHideTheirSections() {
        Starter starter = start();
        // Each pair is a header and the section it toggles; both sections start hidden.
        int[][] sections = {{R.id.list1, R.id.list1below}, {R.id.list2, R.id.list2below}};
        for (int[] section : sections) {
            View header = starter.findViewById(section[0]), below = starter.findViewById(section[1]);
            assertEquals(View.GONE, below.getVisibility());
            header.performClick();
            assertEquals(View.VISIBLE, below.getVisibility());
            header.performClick();
            assertEquals(View.GONE, below.getVisibility());
        }
    }

    @Test
    public void backArrowFinishes() {
        Starter starter = start();
        // The back arrow closes Starter.
        starter.findViewById(R.id.ivback).performClick();
        assertTrue(starter.isFinishing());
    }
}
