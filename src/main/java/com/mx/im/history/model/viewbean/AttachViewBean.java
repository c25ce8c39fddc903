package com.mx.im.history.model.viewbean;

import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.model.XMessage;

/**
 * A file message: name, size, transfer state and progress.
 */
public class AttachViewBean extends BaseViewBean {

    /** transfer state of the file, in the order of the engine's ProgressState */
    public enum AttachStatus {
        init, loading, success, failed, stop
    }

    /** told when the transfer progress changes */
    public interface ProgressListener {
        void onProgressChange(int progress);
    }

    private AttachStatus status = AttachStatus.init;
    private int progress;
    private ProgressListener progressListener;

    public AttachViewBean(XMessage message) {
        super(message);
        setAttachStatus(message.getAttachStatus());
        if (status == AttachStatus.success) {
            progress = 100;
        }
    }

    public String getFileName() {
        return getXMessage().getAttachName();
    }

    public long getFileSize() {
        return getXMessage().getAttachSize();
    }

    public AttachStatus getStatus() {
        return status;
    }

    public void setStatus(AttachStatus status) {
        this.status = status;
    }

    /** takes the engine's ProgressState ordinal */
    public void setAttachStatus(int state) {
        ProgressState[] states = ProgressState.values();
        if (state < 0 || state >= states.length) {
            status = AttachStatus.init;
            return;
        }
        switch (states[state]) {
            case LOADING:
                status = AttachStatus.loading;
                break;
            case SUCCESS:
                status = AttachStatus.success;
                break;
            case FAILED:
                status = AttachStatus.failed;
                break;
            case PAUSE:
                status = AttachStatus.stop;
                break;
            default:
                status = AttachStatus.init;
                break;
        }
        getXMessage().setAttachStatus(state);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        if (progressListener != null) {
            progressListener.onProgressChange(progress);
        }
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }
}
