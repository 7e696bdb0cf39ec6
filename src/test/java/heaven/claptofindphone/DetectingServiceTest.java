/*
 * Drives DetectingService end to end under Robolectric with a scripted microphone. Each test sets
 * a clap count, lets the service read frames from Microphone on its own thread, and checks whether
 * FoundAlarm was opened and the service stopped itself. Short polling sleeps wait for that thread,
 * since the reading runs off the test thread. Joining the reader thread after each stop keeps one
 * run's recording from overlapping the next.
 */
package heaven.claptofindphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;

import com.warkiz.widget.IndicatorSeekBar;

@RunWith(RobolectricTestRunner.class)
public class DetectingServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The microphone: a 1024-sample frame per read, 'X' a clap of samples of 192, '.' silence, then silence. */
    static class Microphone implements ShadowAudioRecord.AudioRecordSource {
        final String frames;
        volatile int read;
        volatile Thread reader;

        Microphone(String frames) {
            this.frames = frames;
            // The source is held statically by the shadow, so every AudioRecord read in this
            // process comes from the newest Microphone, replacing any earlier one.
            ShadowAudioRecord.setSource(this);
        }

        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
            // Kept so the test can join the service's reading thread once detection has been
            // stopped.
            reader = Thread.currentThread();
            // Reads past the end of the script keep counting but always give silence.
            boolean clap = read < frames.length() && frames.charAt(read) == 'X';
            read++;
            // Fills 16-bit samples, low byte first. A clap frame sets each low byte to 0xC0 and
            // each high byte to 0, a sample value of 192; silence is all zeros.
            for (int i = offset; i < offset + size; i += 2) {
                data[i] = (byte) (clap ? 0xC0 : 0);
                data[i + 1] = 0;
            }
            // Reporting the full size means every read fills the whole requested buffer.
            return size;
        }

        boolean heardAll() {
            // True once at least one frame beyond the script has been read, so every scripted
            // frame was seen and followed by silence.
            return read > frames.length();
        }
    }

    private static Intent action(String action) {
        return new Intent(RuntimeEnvironment.getApplication(), DetectingService.class).putExtra("action", action);
    }

    /** Waits until the service stops itself, after opening the alarm, or the microphone is read out. */
    private Intent alarmOrSilence(Microphone microphone, DetectingService service) throws InterruptedException {
        // Polls for up to about five seconds (1000 × 5 ms), ending early when the script is used
        // up or the service has stopped itself.
        for (int i = 0; i < 1000 && !microphone.heardAll() && !shadowOf(service).isStoppedBySelf(); i++)
            Thread.sleep(5);
        // Null when no activity was started, which alarmAfter turns into false.
        return shadowOf(app).getNextStartedActivity();
    }

    private boolean alarmAfter(int claps, String frames) throws InterruptedException {
        // Stored as the "claps" setting, the key StarterTest shows the seek bar writing.
        app.getSharedPreferences(app.getPackageName(), 0).edit().putInt("claps", claps).commit();
        Microphone microphone = new Microphone(frames);
        ServiceController<DetectingService> service = Robolectric.buildService(DetectingService.class, action("start"));
        service.create().startCommand(0, 1);
        Intent alarm = alarmOrSilence(microphone, service.get());
        service.withIntent(action("stop")).startCommand(0, 2);
        // Waits for the reading thread to end, so the next call's Microphone is not read by this
        // service.
        microphone.reader.join(5000);
        return alarm != null;
    }

    @Test
    public void clapsAfterTheOnButtonOpenARingingAlarm() throws InterruptedException {
        Ringtones.install();
        Starter starter = Robolectric.setupActivity(Starter.class);
        ((IndicatorSeekBar) starter.findViewById(R.id.claps)).setProgress(1);
        starter.findViewById(R.id.open).performClick();
        // Two claps separated by silence, each a change from quiet to loud.
        Microphone microphone = new Microphone("..X...X.");
        ServiceController<DetectingService> service =
                Robolectric.buildService(DetectingService.class, shadowOf(app).getNextStartedService());
        service.create().startCommand(0, 1);

        Intent alarm = alarmOrSilence(microphone, service.get());
        assertNotNull(alarm);
        assertEquals(FoundAlarm.class.getName(), alarm.getComponent().getClassName());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        ActivityController<FoundAlarm> found = Robolectric.buildActivity(FoundAlarm.class, alarm).setup();
        // FoundAlarm keeps its player in a static field, read here by reflection.
        MediaPlayer player = ReflectionHelpers.getStaticField(FoundAlarm.class, "mediaPlayer");
        assertTrue(player.isPlaying());
        // Tapping the alarm screen ends the player, so the next test does not inherit a playing
        // static field.
        found.get().findViewById(R.id.q).performClick();
        found.pause().stop().destroy();
    }

    @Test
    public void tooFewOrScatteredClapsRaiseNothing() throws InterruptedException {
        // Three claps are needed but only two are given.
        assertFalse(alarmAfter(3, "X..X......"));
        // One unbroken loud run is a single clap, because Detecting counts only a loud frame that
        // follows a quiet one.
        assertFalse(alarmAfter(2, "XXXXXX...."));
        // Ninety quiet frames pass Detecting's reset spell of 2*44100/1024 = 86 frames, so the
        // count restarts and the second clap counts as a first. With 80 quiet frames the count
        // survives, and two claps raise the alarm.
        assertFalse(alarmAfter(2, "X" + ".".repeat(90) + "X...."));
        assertTrue(alarmAfter(2, "X" + ".".repeat(80) + "X...."));
    }

    @Test
    public void stopActionStopsTheServiceAndTheMicrophone() throws InterruptedException {
        // An empty script gives silence on every read, so only the stop action can end the
        // service.
        Microphone microphone = new Microphone("");
        ServiceController<DetectingService> service = Robolectric.buildService(DetectingService.class, action("start"));
        service.create().startCommand(0, 1);
        // Waits until the service's thread has made its first read, so recording has really begun.
        for (int i = 0; i < 1000 && microphone.reader == null; i++)
            Thread.sleep(5);
        service.withIntent(action("stop")).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        // The reading thread must end within five seconds once detection stops.
        microphone.reader.join(5000);
        assertFalse(microphone.reader.isAlive());
    }
}
