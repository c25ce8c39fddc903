package presenter;

/**
 * The presenter's player status: 2 prepared, 4 playing, 7 paused, 8 completed, 9 reset, 10 error.
 */
public final class PlayerState {

    public int state;

    public int status;

    public long progress;

    public long totalDuration;

    public boolean mIsPlaying;

    public void reset() {
        state = 0;
        status = 0;
        progress = 0;
        totalDuration = 0;
        mIsPlaying = false;
    }
}
