/*
 * Stand-in for the iFlytek MSC speech SDK's com.iflytek.cloud.SpeechRecognizer (the real SDK is a vendor download with an Android-only
 * libmsc.so). A device stand-in: the recognizer "hears" the text that the system property
 * iflytek.speech.text gives and hands it back as a dictation result in the SDK's JSON form; with no text it
 * reports that no speech came (ErrorCode.MSP_ERROR_NO_DATA).
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Dictation. startListening "records" the text of the system property iflytek.speech.text: it reports the
 * start of speech, a volume, the end of speech and one last result (or the no-speech error) on the main
 * thread, one step at a time. stopListening ends the speech at once; cancel drops what is still to come.
 */
public class SpeechRecognizer {
    public static final String TEXT_PROPERTY = "iflytek.speech.text";
    private static final long STEP_MS = 200;
    private static SpeechRecognizer sRecognizer;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mParams = new HashMap<>();
    private RecognizerListener mListener;
    private boolean mListening;
    private int mSession;

    private SpeechRecognizer() {
    }

    /** Returns null until SpeechUtility.createUtility has run. */
    public static synchronized SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        if (SpeechUtility.getUtility() == null) {
            return null;
        }
        if (sRecognizer == null) {
            sRecognizer = new SpeechRecognizer();
        }
        if (listener != null) {
            sRecognizer.mHandler.post(() -> listener.onInit(ErrorCode.SUCCESS));
        }
        return sRecognizer;
    }

    public static synchronized SpeechRecognizer getRecognizer() {
        return sRecognizer;
    }

    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key)) {
            if (value == null) {
                mParams.clear();
            } else {
                for (String pair : value.split(",")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        mParams.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                    }
                }
            }
            return true;
        }
        if (value == null) {
            mParams.remove(key);
        } else {
            mParams.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return mParams.get(key);
    }

    public int startListening(RecognizerListener listener) {
        if (mListening) {
            return ErrorCode.ERROR_ENGINE_BUSY;
        }
        mListener = listener;
        mListening = true;
        final int session = ++mSession;
        mHandler.post(() -> {
            if (session == mSession && mListener != null) {
                mListener.onBeginOfSpeech();
            }
        });
        mHandler.postDelayed(() -> {
            if (session == mSession && mListening && mListener != null) {
                String text = heardText();
                mListener.onVolumeChanged(text.isEmpty() ? 0 : 15, new byte[0]);
            }
        }, STEP_MS);
        mHandler.postDelayed(() -> finish(session), 2 * STEP_MS);
        return ErrorCode.SUCCESS;
    }

    private static String heardText() {
        String text = System.getProperty(TEXT_PROPERTY);
        return text == null ? "" : text;
    }

    private void finish(int session) {
        if (session != mSession || !mListening) {
            return;
        }
        mListening = false;
        RecognizerListener listener = mListener;
        if (listener == null) {
            return;
        }
        listener.onEndOfSpeech();
        String text = heardText();
        if (text.isEmpty()) {
            listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA));
        } else {
            listener.onResult(new RecognizerResult(resultJson(text, 1, true)), true);
        }
    }

    /** The dictation result form: {"sn":1,"ls":true,"ws":[{"cw":[{"w":"..."}]}]}. */
    private static String resultJson(String text, int sn, boolean last) {
        try {
            JSONObject word = new JSONObject().put("sc", 0).put("w", text);
            JSONObject ws = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(word));
            return new JSONObject().put("sn", sn).put("ls", last).put("bg", 0).put("ed", 0)
                    .put("ws", new JSONArray().put(ws)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isListening() {
        return mListening;
    }

    public void stopListening() {
        if (mListening) {
            finish(mSession);
        }
    }

    public void cancel() {
        mSession++;
        mListening = false;
    }

    public boolean destroy() {
        cancel();
        mListener = null;
        synchronized (SpeechRecognizer.class) {
            if (sRecognizer == this) {
                sRecognizer = null;
            }
        }
        return true;
    }
}
