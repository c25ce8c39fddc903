/*
 * Stand-in for the iFlytek MSC speech SDK's com.iflytek.cloud.SpeechError (the real SDK is a vendor download with an Android-only
 * libmsc.so). A device stand-in: the recognizer "hears" the text that the system property
 * iflytek.speech.text gives and hands it back as a dictation result in the SDK's JSON form; with no text it
 * reports that no speech came (ErrorCode.MSP_ERROR_NO_DATA).
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int mErrorCode;

    public SpeechError(int errorCode) {
        super("error " + errorCode);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorDescription() {
        switch (mErrorCode) {
            case ErrorCode.MSP_ERROR_NO_DATA:
                return "no speech was heard";
            case ErrorCode.ERROR_AUDIO_RECORD:
                return "the recorder could not start";
            default:
                return "error " + mErrorCode;
        }
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? getErrorDescription() + " (" + mErrorCode + ")" : getErrorDescription();
    }
}
