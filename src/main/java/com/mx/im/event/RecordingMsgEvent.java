package com.mx.im.event;

/**
 * A change of the voice recording: its state (1 start, 2 stop, 3 slide down, 4 slide up, 5 cancel, 6 volume) and the index of the volume picture.
 */
public class RecordingMsgEvent {
    private int state;
    private int drawable;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public RecordingMsgEvent() {
    }

    public RecordingMsgEvent(int state) {
        this.state = state;
    }
}
