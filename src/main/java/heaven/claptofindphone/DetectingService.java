/*
 * Runs a foreground service that listens on the microphone and, when the clap detector reports a
 * hit, opens the FoundAlarm activity and stops itself. onStartCommand acts on an "action" extra:
 * "start", a null intent or an intent without extras begins detection, and "stop" tears it down
 * and ends the service. Detection pairs a Recorder, which owns one AudioRecord and hands out
 * loud-enough 2048-byte frames, with a Detecting object built from that Recorder and the saved
 * "claps" count. The onWhistle callback fires the alarm at most once per start, using runnedAlarm.
 */
package heaven.claptofindphone;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

public class DetectingService extends Service implements Detecting.OnWhistleListener {
    SharedPreferences prefs;
    private Recorder recorderThread;
    private Detecting detectorThread;
    /**
     * Reset on every start, so only the first onWhistle after startWhistleDetection launches the
     * alarm.
     */
    private boolean runnedAlarm = false;

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);

        Notification note = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Waiting for clap")
                .setContentText("Click here to stop")
                .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, Starter.class), 0))
                .build();
        // The tap intent opens Starter; the notification id must be non-zero for startForeground.
        startForeground(1337, note);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding isn't supported; the service is driven only through start intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);

        // Extras that lack an "action" key fall through both branches and change nothing.
        if (intent != null && intent.getExtras() != null) {
            if (intent.getExtras().containsKey("action")) {
                if (intent.getStringExtra("action").equals("start")) {
                    startWhistleDetection();
                }
                if (intent.getStringExtra("action").equals("stop")) {
                    stopWhistleDetection();
                    stopSelf();
                }
            }
        } else {
            startWhistleDetection();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void startWhistleDetection() {
        runnedAlarm = false;
        try {
            // Releases any earlier detector and recorder first, so a repeated "start" does not
            // leave two recorders open on the microphone.
            stopWhistleDetection();
        } catch (Exception e) {
        }
        try {
            recorderThread = new Recorder();


            recorderThread.startRecording();
            // Defaults to 1 clap when no count has been saved.
            detectorThread = new Detecting(recorderThread, prefs.getInt("claps", 1));
            Log.v("A", "AAAAAAAAAAAAAAAAAAAAA " + prefs.getInt("claps", 1));
            detectorThread.setOnWhistleListener(this);
            detectorThread.start();
        } catch (Exception e) {
        }
    }

    private void stopWhistleDetection() {

        // The detector reads frames from the recorder, so it is stopped and unhooked before the
        // AudioRecord is released.
        if (detectorThread != null) {
            detectorThread.stopDetection();
            detectorThread.setOnWhistleListener(null);
            detectorThread = null;
        }


        if (recorderThread != null) {
            recorderThread.stopRecording();
            recorderThread = null;
        }
    }

    @Override
    public void onWhistle() {
        Log.v("AAA", "proc3 " + runnedAlarm);
        // Without the flag, several callbacks could launch several alarm activities.
        if (!runnedAlarm) {
            stopWhistleDetection();
            runnedAlarm = true;
            runAlarm();
        }
    }

    @SuppressLint("WrongConstant")
    private void runAlarm() {
        Log.v("AAA", "proc3 " + prefs.getBoolean("running", false));
        Intent i = new Intent(getApplicationContext(), FoundAlarm.class);
        // Required to start an activity from a service context.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Log.v("AAA", "proc3 startActivity");

        startActivity(i);
        stopSelf();
    }

    class Recorder {

        private AudioRecord audioRecord;

        /**
         * 2048 bytes hold 1024 16-bit samples per frame.
         */
        private int frameByteSize = 2048;
        private byte[] buffer;

        private int sampleRate = 44100;
        private int channelConfiguration = AudioFormat.CHANNEL_IN_MONO;
        private int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
        private int[] mSampleRates = new int[]{8000, 11025, 22050, 44100};


        /**
         * Tries 44100 Hz mono 16-bit first and searches other formats only if that constructor
         * throws.
         */
        public Recorder() {
            try {
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfiguration, audioEncoding,
                        AudioRecord.getMinBufferSize(sampleRate, channelConfiguration, audioEncoding));
            } catch (Exception e) {
                audioRecord = findAudioRecord();
            }
            buffer = new byte[frameByteSize];
        }


        /**
         * Returns null when no combination initialises.
         */
        public AudioRecord findAudioRecord() {
            for (int rate : mSampleRates) {
                // Combinations are tried from 8000 Hz upward, 16-bit before 8-bit, as getFrameBytes
                // reads 16-bit samples, and mono before stereo; the first one that initialises wins.
                for (short audioFormat : new short[]{AudioFormat.ENCODING_PCM_16BIT, AudioFormat.ENCODING_PCM_8BIT}) {
                    for (short channelConfig : new short[]{AudioFormat.CHANNEL_IN_MONO, AudioFormat.CHANNEL_IN_STEREO}) {
                        try {
                            int bufferSize = AudioRecord.getMinBufferSize(rate, channelConfig, audioFormat);

                            // getMinBufferSize reports ERROR_BAD_VALUE for combinations the device
                            // does not support.
                            if (bufferSize != AudioRecord.ERROR_BAD_VALUE) {

                                // check if we can instantiate and have a success
                                AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, rate, channelConfig, audioFormat, bufferSize);

                                if (recorder.getState() == AudioRecord.STATE_INITIALIZED)

                                    return recorder;
                                // Frees the failed recorder before the next combination is tried.
                                recorder.release();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }

            return null;
        }

        public AudioRecord getAudioRecord() {
            if (audioRecord == null) {
                audioRecord = findAudioRecord();
            }
            return audioRecord;
        }


        public boolean isRecording() {
            return audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
        }

        public void startRecording() {
            try {
                audioRecord.startRecording();
            } catch (Exception e) {
            }
        }

        public void stopRecording() {
            try {
                audioRecord.stop();
                audioRecord.release();
            } catch (Exception e) {
            }
        }

        public byte[] getFrameBytes() {
            // The byte count returned by read is not checked, so a short read leaves older bytes
            // in the buffer.
            audioRecord.read(buffer, 0, frameByteSize);

            int sum = 0;
            // analyze sound
            for (int i = 0; i < frameByteSize; i += 2) {
                // Combines a little-endian sample; the high byte keeps its sign. Bytes 0x10, 0xFF
                // give 0xFFFFFF10, which as a short is -240, so 240 is added.
                int value = (buffer[i] & 0xff) | buffer[i + 1] << 8;
                value = Math.abs((short) value);
                sum += value;
            }

            // Divides the sum by 4096, half the mean absolute amplitude. Samples all of size 120
            // give 122880 / 2048 / 2 = 30, which passes; size 60 gives 15, which is rejected.
            final int volume = sum / frameByteSize / 2;

            // frames below this volume are treated as silence
            if (volume < 30) return null;
            // The same buffer is reused, so its contents change on the next call.
            return buffer;
        }
    }
}
