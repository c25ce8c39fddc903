/*
 * Stand-in for the iFlytek MSC speech SDK's com.iflytek.cloud.ErrorCode (the real SDK is a vendor download with an Android-only
 * libmsc.so). A device stand-in: the recognizer "hears" the text that the system property
 * iflytek.speech.text gives and hands it back as a dictation result in the SDK's JSON form; with no text it
 * reports that no speech came (ErrorCode.MSP_ERROR_NO_DATA).
 */
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    public static final int MSP_ERROR_NO_DATA = 10118;
    public static final int ERROR_AUDIO_RECORD = 20006;
    public static final int ERROR_ENGINE_INIT_FAIL = 21002;
    public static final int ERROR_ENGINE_BUSY = 21003;
}
