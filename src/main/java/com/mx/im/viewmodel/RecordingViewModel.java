/*
 * Shows the state of a voice recording overlay in response to RecordingMsgEvent on the main
 * thread. handled turns the event's state code into a method that updates visibility, hint text
 * and colours, or the level indicator image. Visibility and the indicator notify only their own
 * binding property, while the hint changes refresh every property.
 */
package com.mx.im.viewmodel;

import android.databinding.Bindable;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import cn.com.cyroza.meixin.R;

import com.mx.im.event.RecordingMsgEvent;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordingViewModel extends GBaseLifecycleViewModel {

    /** 显示提示状态 */
    @Bindable
    private boolean showState = false;

    /** 录音图像指示器 */
    @Bindable
    private Drawable imgVoiceDrawable = getContext().getResources().getDrawable(R.drawable.record_animate_01);
    /** 录音结束提示提示文字 */
    private  String recordingHintTxt;
    /** 录音结束提示提示文字色变量值 */
    private  int    recordingHintTextColor;
    /** 录音结束提示提示背景色变量值 */
    private  int    recordingHintBgColor;

    /**
     * Five level frames, so setVoiceIndicatorImage accepts indexes 0 to 4 only.
     */
    int[] arrIndicatorImg = { R.drawable.record_animate_01, R.drawable.record_animate_02,R.drawable.record_animate_03,
            R.drawable.record_animate_04, R.drawable.record_animate_05};

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handled(RecordingMsgEvent recordingMsgEvent) {
        // Unlisted codes leave the view unchanged. For code 6, getDrawable carries an index into
        // arrIndicatorImg, not a drawable.
        switch (recordingMsgEvent.getState()) {
            /** 执行录音 */
            case 1:
                recording();
                break;
            /** 停止录音 */
            case 2:
                stopRecording();
                break;
            /** 向上滑动 */
            case 4:
                moveUp();
                break;
            /** 向下滑动 */
            case 3:
                moveDown();
                break;
            /**  撤销录音 */
            case 5:
                cancelRecording();
                break;
            /** 变成音量 */
            case 6:
                setVoiceIndicatorImage(recordingMsgEvent.getDrawable());
                break;
        }
    }

    /**
     * 执行录音
     */
    public void  recording() {
        // Shows the overlay with white text on a transparent background, and notifyChange
        // refreshes every bound property.
        showState = true;
        recordingHintTxt = getContext().getString(com.mx.pay.R.string.move_up_to_cancel);
        recordingHintTextColor = Color.WHITE;
        recordingHintBgColor = Color.TRANSPARENT;
        notifyChange();
    }

    /**
     * 上滑
     */
    public void moveUp() {
        recordingHintTxt = getContext().getString(com.mx.pay.R.string.move_up_to_cancel);
        recordingHintTextColor = Color.WHITE;
        recordingHintBgColor = Color.TRANSPARENT;
        notifyChange();
    }

    /**
     * 下滑
     */
    public void  moveDown() {
        // The background colour is left as it was, because only the text and its colour change
        // here.
        recordingHintTxt = getContext().getString(com.mx.pay.R.string.release_to_cancel);
        recordingHintTextColor = Color.WHITE;
        notifyChange();
    }

    /**
     * 停止录音
     */
    public void stopRecording() {
        // Hides the overlay but keeps the hint text, and notifies only showState.
        showState = false;
        // data-binding id of showState
        notifyPropertyChanged(47);
    }

    /**
     * 撤销录音
     */
    public void  cancelRecording() {
        // The next level event replaces this cancel image with a level frame again.
        imgVoiceDrawable = getContext().getResources().getDrawable(R.drawable.cancel_sending);
        // data-binding id of imgVoiceDrawable
        notifyPropertyChanged(22);
    }

    /**
     * 设置声音指示
     */
    public void  setVoiceIndicatorImage(int index) {
        // The index comes from the event and must lie within arrIndicatorImg.
        imgVoiceDrawable = getContext().getResources().getDrawable(arrIndicatorImg[index]);
        notifyPropertyChanged(22);
    }

    public boolean isShowState() {
        return showState;
    }

    public String getRecordingHintTxt() {
        return recordingHintTxt;
    }

    public int getRecordingHintTextColor() {
        return recordingHintTextColor;
    }

    public int getRecordingHintBgColor() {
        return recordingHintBgColor;
    }


    @Bindable
    public Drawable getImgVoiceDrawable() {
        return imgVoiceDrawable;
    }


}
