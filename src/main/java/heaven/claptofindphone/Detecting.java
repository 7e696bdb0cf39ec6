package heaven.claptofindphone;

/**
 * Counts claps in the frames DetectingService's recorder hands out: a loud frame after a quiet
 * one is one clap. When the claps reach the count it was given, the listener hears of it.
 */
public class Detecting extends Thread {
    // About two seconds of 1024-sample frames at 44100 Hz; a quiet spell this long starts the
    // count over, so the claps must come together.
    private static final int QUIET_FRAMES_TO_RESET = 2 * 44100 / 1024;

    private final DetectingService.Recorder recorder;
    private final int clapsNeeded;
    private volatile OnWhistleListener listener;
    private volatile boolean detecting = true;

    public Detecting(DetectingService.Recorder recorder, int clapsNeeded) {
        this.recorder = recorder;
        this.clapsNeeded = clapsNeeded;
    }

    public void setOnWhistleListener(OnWhistleListener listener) {
        this.listener = listener;
    }

    public void stopDetection() {
        detecting = false;
    }

    @Override
    public void run() {
        boolean lastLoud = false;
        int quietFrames = 0;
        int claps = 0;
        // The detecting flag is checked only before each frame is read, so stopDetection takes
        // effect between frames.
        while (detecting) {
            // getFrameBytes returns null for a frame under the volume threshold.
            if (recorder.getFrameBytes() == null) {
                lastLoud = false;
                // 86 quiet frames in a row (2 * 44100 / 1024, rounded down) drop the claps counted
                // so far.
                if (++quietFrames >= QUIET_FRAMES_TO_RESET)
                    claps = 0;
            } else {
                quietFrames = 0;
                // A run of loud frames counts once. claps is not reset on firing, so each later
                // clap fires again.
                if (!lastLoud && ++claps >= clapsNeeded) {
                    // Read once, so the null check and the call see the same listener.
                    OnWhistleListener l = listener;
                    if (l != null)
                        l.onWhistle();
                }
                lastLoud = true;
            }
        }
    }

    public interface OnWhistleListener {
        void onWhistle();
    }
}
