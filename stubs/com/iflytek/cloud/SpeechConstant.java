/*
 * Stand-in for the iFlytek MSC speech SDK's com.iflytek.cloud.SpeechConstant (the real SDK is a vendor download with an Android-only
 * libmsc.so). A device stand-in: the recognizer "hears" the text that the system property
 * iflytek.speech.text gives and hands it back as a dictation result in the SDK's JSON form; with no text it
 * reports that no speech came (ErrorCode.MSP_ERROR_NO_DATA).
 */
package com.iflytek.cloud;

public class SpeechConstant {
    public static final String APPID = "appid";
    public static final String PARAMS = "params";
    public static final String ENGINE_TYPE = "engine_type";
    public static final String TYPE_CLOUD = "cloud";
    public static final String RESULT_TYPE = "result_type";
    public static final String LANGUAGE = "language";
    public static final String ACCENT = "accent";
    public static final String VAD_BOS = "vad_bos";
    public static final String VAD_EOS = "vad_eos";
    public static final String ASR_PTT = "asr_ptt";
    public static final String ASR_DWA = "asr_dwa";
}
