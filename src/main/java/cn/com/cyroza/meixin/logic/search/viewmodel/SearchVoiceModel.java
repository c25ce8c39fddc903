/*
 * Runs the voice search screen: speech recognition with the iFlytek SDK starts as soon as the
 * screen is created, and the recognized text becomes a product or shop search. Recognizer
 * callbacks drive the flow: volume changes start the sound animation and let a tap stop listening,
 * end of speech switches to the rotating recognizing state, and errors show a retry button. The
 * last result is saved to the Realm search history before the results screen opens and this one
 * finishes with RESULT_OK. Partial results are joined in the order of their sn field in a shared
 * map that each new session clears.
 */
package cn.com.cyroza.meixin.logic.search.viewmodel;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.search.view.SearchDetailActivity;
import cn.com.cyroza.meixin.utils.JsonParserUtil;

import com.cyroza.common.utils.AppDebug;
import com.cyroza.common.view.GCommonToast;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.mx.framework.view.RunState;
import com.mx.framework.viewmodel.IncludeViewModel;

import app.databinding.ActivityVoiceSearchBinding;

import cn.com.cyroza.meixin.logic.search.model.bean.SearchHistory;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchVoiceModel extends IncludeViewModel<ActivityVoiceSearchBinding> {
    private ActivityVoiceSearchBinding mBinding;
    private SpeechRecognizer mSRecognizer;
    /**
     * Keyed by each result's sn field; a LinkedHashMap keeps the order in which the results first
     * arrived, and a repeated sn replaces its text in place.
     */
    private HashMap<String, String> mListeningResults = new LinkedHashMap<String, String>();
    private static String TAG = "voice";
    private Handler handler = new Handler();
    /**
     * Rebuilt from the map on every result, so it always holds the full joined text so far.
     */
    private StringBuffer resultBuffer;
    private int searchType = 1;//商品：1； 店铺：2；

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = getDataBinding();
        // The utility is created before the recognizer, which createRecognizer needs in order to
        // reach the SDK.
        SpeechUtility.createUtility(getContext(), "appid=YOUR_APP_ID");
        mSRecognizer = SpeechRecognizer.createRecognizer(getContext(), mInitListener);
        startRecognize();
        // The type is read after listening has started, so the tip text is set once the session is
        // already running; types other than 1 and 2 keep the layout's own tip.
        searchType = getActivity().getIntent().getIntExtra("TYPE", 1);
        if (searchType == 1) {
            mBinding.tipText.setText("请说出您要找的商品~");
        } else if (searchType == 2) {
            mBinding.tipText.setText("请说出您要找的店铺~");
        }
        mBinding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes only while the activity has not yet reached the stopped state.
                if (getInstanceActivity())
                    getActivity().finish();
            }
        });
        // Loaded after listening starts, so resetAnim checks animRotate for null before using it.
        animRotate = AnimationUtils.loadAnimation(getContext(), R.anim.voice_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        animRotate.setInterpolator(lin);
    }

    @Override
    protected void onLoadData() {

    }

    private void startRecognize() {
        // Clearing the map starts each session with no text from a previous attempt.
        mListeningResults.clear();
        setParam();
        ret = mSRecognizer.startListening(recognizerListener);
        // A failed start is only logged; the screen stays in its listening state.
        if (ret != ErrorCode.SUCCESS) {
            AppDebug.e(TAG, "听写失败" + ret);
        } else {
            AppDebug.e(TAG, "听写成功");
        }
    }

    /**
     * Return code of the most recent startListening call.
     */
    int ret = 0;
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int i) {
        }
    };
    /**
     * 听写监听器。
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            AppDebug.e(TAG, "监听开始");
        }

        public void onError(SpeechError error) {
            AppDebug.e(TAG, "错误" + error.getErrorCode());
            // Error code 20006 is the one this branch treats as missing recording permission and
            // only shows a toast; every other error switches to the retry state.
            if (20006 == error.getErrorCode()) {
                GCommonToast.show(getContext(), "亲，请开启录音权限", 2000);
            } else {
                // Posted with no delay, so the view changes run later on the handler's looper
                // thread rather than inside the callback.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBinding.tipText.setText("亲~未识别您说的话");
                        mBinding.retryView.setVisibility(View.VISIBLE);
                        mBinding.voiceButton.setBackgroundResource(R.drawable.sound_0);
                        mBinding.animView.setVisibility(View.GONE);
                        mBinding.voiceButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startRecognize();
                                mBinding.retryView.setVisibility(View.INVISIBLE);
                                // Types 3 and 4 are accepted here as well as 1 and 2, so the retry
                                // tip matches those types too.
                                if (searchType == 1 || searchType == 3) {
                                    mBinding.tipText.setText("请说出您要找的商品~");
                                } else if (searchType == 2 || searchType == 4) {
                                    mBinding.tipText.setText("请说出您要找的店铺~");
                                }
                                resetAnim(false);
                            }
                        });
                    }
                }, 0);

            }
        }

        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            AppDebug.e(TAG, "监听结束");
            // Stops the sound animation and shows the rotating view while the speech is
            // recognized.
            resetAnim(true);
            mBinding.tipText.setText("语音识别中...");
        }


        public void onResult(RecognizerResult results, boolean isLast) {
            AppDebug.e(TAG, "得到结果" + results.getResultString().toString());
            printResult(results);
            // An empty result, or one that is only "。", goes through the same handling as a
            // recognizer error and ends this callback.
            if (TextUtils.isEmpty(resultBuffer.toString()) || resultBuffer.toString().equals("。")) {
                onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA));
                return;
            }
            if (isLast) {
                // The final result is acted on after 1.5 seconds, leaving the recognized text on
                // screen for a moment first.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String searchContent = resultBuffer.toString();
                        //添加到搜索历史
                        if (!TextUtils.isEmpty(searchContent)) {
                            Realm instance = Realm.getDefaultInstance();
                            //不能重复添加搜索历史
                            if (instance.where(SearchHistory.class).equalTo("searchContent", searchContent).count() > 0) {
                                RealmResults<SearchHistory> historys = instance.where(SearchHistory.class).equalTo("searchContent", searchContent).findAll();
                                if (historys.size() > 0) {
                                    instance.beginTransaction();
                                    historys.remove(0);
                                    instance.commitTransaction();
                                }

                            }
                            instance.beginTransaction();
                            SearchHistory searchHistory = instance.createObject(SearchHistory.class);
                            searchHistory.setSearchContent(searchContent);
                            searchHistory.setSearchTime(System.currentTimeMillis());
                            instance.commitTransaction();
                            // The Realm instance is closed before navigating, so it is not held
                            // open past this write.
                            instance.close();
                            // Opens the results with the recognized text and the search type this
                            // screen was started with.
                            SearchDetailActivity.gotoSearchDetail(getContext(), searchContent, searchType);
                            if (getInstanceActivity()) {
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            }

                        }
                    }
                }, 1500);

            }
        }

        public void onVolumeChanged(int volume, byte[] data) {
            // Each volume update restarts the sound animation and rebinds the button so a tap ends
            // listening early and goes straight to recognizing.
            resetAnim(false);
            mBinding.voiceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSRecognizer.isListening()) {
                        resetAnim(true);
                        mSRecognizer.stopListening();
                    }
                }
            });

        }

        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    private void printResult(RecognizerResult results) {
        // The text comes from the parser helper, while sn is read from the same JSON separately;
        // if the JSON fails to parse, sn stays null and the text is stored under a null key.
        String text = JsonParserUtil.parseIatResult(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mListeningResults.put(sn, text);
        resultBuffer = new StringBuffer();
        // Joins every stored text in map order; for example sn 1 with "red" and sn 2 with "dress"
        // gives "reddress", since punctuation and spacing are turned off in setParam.
        for (String key : mListeningResults.keySet()) {
            resultBuffer.append(mListeningResults.get(key));
        }
        if (TextUtils.isEmpty(resultBuffer)) {
            // A result that joins to no text stops listening.
            mSRecognizer.stopListening();
        } else {
            AppDebug.e(TAG, resultBuffer.toString());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancel so a session in progress cannot call back after the screen stops; the recognizer
        // is kept for a retry and destroyed with the screen.
        mSRecognizer.cancel();

    }

    @Override
    protected void onDestroy() {
        // The recognizer is destroyed before the base class tears down the screen.
        mSRecognizer.destroy();
        super.onDestroy();
    }

    /**
     * 参数设置
     *
     * @return void
     */
    public void setParam() {
        // 清空参数
        mSRecognizer.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        mSRecognizer.setParameter(SpeechConstant.ENGINE_TYPE, "cloud");
        // 设置返回结果格式
        mSRecognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");
        // With the language fixed to mandarin, the else branch runs and sets Chinese with the
        // mandarin accent.
        String language = "mandarin";
        if (language.equals("en_us")) {
            // 设置语言
            mSRecognizer.setParameter(SpeechConstant.LANGUAGE, "en_us");
        } else {
            // 设置语言
            mSRecognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
            // 设置语言区域
            mSRecognizer.setParameter(SpeechConstant.ACCENT, language);
        }
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mSRecognizer.setParameter(SpeechConstant.VAD_BOS, "5000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mSRecognizer.setParameter(SpeechConstant.VAD_EOS, "2000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mSRecognizer.setParameter(SpeechConstant.ASR_PTT, "0");
        // 设置听写结果是否结果动态修正，为“1”则在听写过程中动态递增地返回结果，否则只在听写结束之后返回最终结果
        mSRecognizer.setParameter(SpeechConstant.ASR_DWA, "0");
    }

    private Animation animRotate;
    /**
     * Assigned only in the non-stop branch of resetAnim from the button's background, so the stop
     * branch relies on that branch having run first.
     */
    private AnimationDrawable anim;

    /**
     * true shows the static microphone and the rotating recognizing view; false hides the rotation
     * and plays the sound-wave frame animation on the button.
     */
    private void resetAnim(boolean isStop) {
        if (isStop) {
            if (anim.isRunning()) {
                anim.stop();
            }
            mBinding.voiceButton.setBackgroundResource(R.drawable.sound_0);
            mBinding.animView.setVisibility(View.VISIBLE);
            if (animRotate != null) {
                mBinding.animView.startAnimation(animRotate);
            }
        } else {
            if (animRotate != null && mBinding.animView != null && animRotate.hasStarted()) {
                mBinding.animView.clearAnimation();
            }
            mBinding.animView.setVisibility(View.GONE);
            mBinding.voiceButton.setBackgroundResource(R.drawable.soundsanim);
            // The background must be the animation-list drawable just set for this cast and start
            // to work.
            anim = (AnimationDrawable) mBinding.voiceButton.getBackground();
            anim.start();
        }
    }

    private boolean getInstanceActivity() {
        // true while the activity's run state comes before Stoped in the RunState order, that is,
        // it has not yet stopped.
        return getActivity().getRunState().ordinal() < RunState.Stoped.ordinal() ? true : false;
    }
}
