/*
 * Stand-in for the iFlytek MSC speech SDK's com.iflytek.cloud.RecognizerListener (the real SDK is a vendor download with an Android-only
 * libmsc.so). A device stand-in: the recognizer "hears" the text that the system property
 * iflytek.speech.text gives and hands it back as a dictation result in the SDK's JSON form; with no text it
 * reports that no speech came (ErrorCode.MSP_ERROR_NO_DATA).
 */
package com.iflytek.cloud;

import android.os.Bundle;

public interface RecognizerListener {
    void onVolumeChanged(int volume, byte[] data);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(RecognizerResult results, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
