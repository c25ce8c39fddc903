package com.cyroza.fxbim.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.GomeUser;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.manager.base.IProgressCallBack;
import com.cyroza.im.model.XMessage;
import com.mx.im.history.model.viewbean.VoiceViewBean;
import com.obdelin.imlibrary.IMSDKManager;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class VoicePlayClickListener implements View.OnClickListener,SensorEventListener {

	/**
	 * Static playback state is shared by all instances, so only one voice message plays at a time
	 * across the app.
	 */
	public static boolean isPlaying = false;
	public static VoicePlayClickListener currentPlayListener = null;
    static XMessage currentMessage = null;
    
    static LinkedList<VoiceViewBean> voiceViewBeanList;
    private XMessage oMessage;
    private VoiceViewBean voiceViewBean;
    private Context oContext;
    private ImageView oVoiceIconView;
    private ImageView oVoiceNewMsg;
    private AnimationDrawable voiceAnimation = null;
    MediaPlayer mediaPlayer = null;
    ImageView iv_read_status;
    /**
     * Every listener registers itself here by bean so the completion handler can find the next
     * unread item's listener; entries stay until stop clears the map.
     */
    static Map<VoiceViewBean,VoicePlayClickListener> listenerMap = new HashMap<VoiceViewBean,VoicePlayClickListener>();
    private boolean isRead = false;
    private SensorManager mSensorManager;
    private Sensor mSensor;
    private  AudioManager audioManager;// 音频管理器
    public VoicePlayClickListener(VoiceViewBean voiceViewBean,XMessage oMessage, ImageView oVoiceIconView, Context activity,
            ImageView oVoiceNewMsg) {
		this.oMessage = oMessage;
		this.voiceViewBean = voiceViewBean;
		this.oContext = activity;
		this.oVoiceIconView = oVoiceIconView;
		this.oVoiceNewMsg = oVoiceNewMsg;
		listenerMap.put(voiceViewBean, this);
    }
    
    /**
     * 
     * @param voiceViewBeanList 将未读的语言进行连续播放
     */
    public void setUnderVoiceViewBean(LinkedList<VoiceViewBean> voiceViewBeanList){
        // Assigns the static queue, so the last call from any instance wins.
        this.voiceViewBeanList = voiceViewBeanList;
    }

    public static void stop() {
        if(!isPlaying || currentPlayListener == null){ //如果语言重来没有播放过
            return;
        }
        voiceViewBeanList = null;
        // Clearing the map and queue before stopping keeps the completion chain from starting
        // another message.
        listenerMap.clear();
        currentPlayListener.stopPlayVoice(); // 停止语音播放
        if (currentMessage != null) {

            currentMessage = null;
        }
    }

    public void stopPlayVoice() {
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }

        if (oMessage != null) {
            if (!oMessage.isSelf()) {
                oVoiceIconView.setImageResource(R.drawable.chatfrom_voice_playing);//暂停
            } else {
                oVoiceIconView.setImageResource(R.drawable.chatto_voice_playing);//暂停
            }

        }
        if(mediaPlayer != null){
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        if(mSensorManager != null){
            mSensorManager.unregisterListener(this);
        }
        // Clears the shared flags so the next click starts fresh instead of stopping a finished
        // player.
        isPlaying = false;

        currentPlayListener = null;
        // setNormalMode needs audioManager, which is only set in playVoice; a call before any
        // playback throws.
        setNormalMode();
    }

	public void playVoice(String filePath) {
	    isRead = voiceViewBean.isRead();
	    if (oVoiceNewMsg != null)
	        oVoiceNewMsg.setVisibility(View.GONE);
	    // The message is marked read before the file check, so a missing file still clears the
	    // unread marker.
	    voiceViewBean.setRead(true);
	    oMessage.setAttachIsRead(true);
	    IMManager.getManager().setMessageAttachIsRead(oMessage.getGroupId(), oMessage.getMsgId(), true);
	    if (!(new File(filePath).exists())) {
		        GCommonToast.show(oContext, "语音信息下载失败,无法播放");
		    return;
	    }
	    audioManager = (AudioManager)oContext.getSystemService(Context.AUDIO_SERVICE);

	    mSensorManager = (SensorManager)oContext.getSystemService(Context.SENSOR_SERVICE);
	     // 获取距离感应器
	    mSensor = mSensorManager.getDefaultSensor
	        (Sensor.TYPE_PROXIMITY);
	    // 为距离感应器注册监听器
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
	    mediaPlayer = new MediaPlayer();
	    // Per-user setting: true routes audio to the earpiece from the start.
	    boolean isFrontPlay = AppShare.get(
              "voice_mode_headset_" + GomeUser.user().getUserId(), false);
        
        if (isFrontPlay) {
            setCallMode();
        } else {
            setNormalMode();
        }
	    
	    try {
            mediaPlayer.setDataSource(filePath);
		    mediaPlayer.prepare();
		    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

		        @Override
		        public void onCompletion(MediaPlayer mp) {
		            // 更改播放时手机亮度
		            Window window = ((Activity)oContext)
		                    .getWindow();
		            // 128 is FLAG_KEEP_SCREEN_ON; the brightness is restored because the sensor
		            // may have dimmed it to 0.
		            window.getAttributes().flags |= 128;
		            WindowManager.LayoutParams attributes = window
		                    .getAttributes();
		            attributes.screenBrightness = 200.0F;
		            window.setAttributes(attributes);
                    mediaPlayer.release();
		            mediaPlayer = null;
		            // Release happens above and mediaPlayer is null by now, so stopPlayVoice skips
		            // its own stop and release.
		            stopPlayVoice(); // stop animation
		            //设置异常情况停止之后的语言列表
		            
                    if (voiceViewBeanList != null && voiceViewBeanList.size() > 0) {
                        // Takes the head of the unread queue and clicks its listener to play it;
                        // the clicked listener then sets itself current, which the next line sets
                        // again.
                        VoiceViewBean voiceViewBean = voiceViewBeanList.removeFirst();
                        for (VoiceViewBean key : listenerMap.keySet()) {
                            if (voiceViewBean.equals(key)) {
                                listenerMap.get(key).onClick(null); //点击下一条语音
                                currentPlayListener = listenerMap.get(key);
                            }
                        }
                    }
		        }

		    });
		    isPlaying = true;
		    currentPlayListener = this; //设置当前正在播放的语音listener
		    currentMessage = oMessage;
		    mediaPlayer.start(); // 开始播放
		    showAnimation();
		    if (!oMessage.isRead() && !oMessage.isSelf()) { // 如果语音是对方发送的，并且没有读过
	            oMessage.setRead(true);
	            if (iv_read_status != null && iv_read_status.getVisibility() == View.VISIBLE) {
                    iv_read_status.setVisibility(View.INVISIBLE);
                }
		    }

		} catch (Exception e) {
		}
    }


	/**
	 * show the voice playing animation
	 */
	private void showAnimation() {

		if (!oMessage.isSelf()) {
			oVoiceIconView.setImageResource(R.drawable.voice_from_icon);
		} else {
			oVoiceIconView.setImageResource(R.drawable.voice_to_icon);
		}
		// The animation drawables set above must be AnimationDrawable, or this cast fails.
		voiceAnimation = (AnimationDrawable) oVoiceIconView.getDrawable();
		voiceAnimation.start();
	}

	@Override
	public void onClick(View v) {
	    File fileVoice = null;
		if (isPlaying) { //正在播放
            currentPlayListener.stopPlayVoice(); // 停止语音播放

            // Clicking the message that is already playing only stops it; any other message stops
            // the current one and then plays.
            if (currentMessage != null && currentMessage.hashCode() == oMessage.hashCode()) {

				currentMessage = null;
				return;
            }
		}
		if (oMessage.isSelf()) { //自己发送的
            playVoice(IMSDKManager.getInstance().getLocalVoicePath(oMessage));

		} else { //别人发送的
		    fileVoice = new File(IMSDKManager.getInstance().getLocalVoicePath(oMessage));
		    boolean isExistsFile = fileVoice.exists() && fileVoice.isFile();
		    if(!isExistsFile){
                // The download callback does nothing, so the user has to tap again once the file
                // is there.
                IMSDKManager.getInstance().downLoadVoiceMessage(oMessage, new IProgressCallBack() {
                    @Override
                    public void progress(int progress, final int status, final String localPath) {
                    }
                });
                GCommonToast.show(oContext,"语音信息正在下载");
		    }else{
		        playVoice(IMSDKManager.getInstance().getLocalVoicePath(oMessage));
		    }
		}
	}

    @Override
    public void onSensorChanged(SensorEvent event) {
        float distance = event.values[0];
        
        // 正常播放
        if (distance > mSensor.getMaximumRange()
                || distance == mSensor.getMaximumRange()) {
            Window window = ((Activity) oContext)
                    .getWindow();
            window.getAttributes().flags |= 128;
            WindowManager.LayoutParams attributes = window
                    .getAttributes();
            attributes.screenBrightness = 200.0F;
            window.setAttributes(attributes);
            boolean isFrontPlay = AppShare.get(
                    "voice_mode_headset_" + GomeUser.user().getUserId(), false);
            
            if (!isFrontPlay) {
                setNormalMode();
            }
        } else { // 听筒播放
            Window window = ((Activity) oContext)
                    .getWindow();
            window.getAttributes().flags |= 128;
            WindowManager.LayoutParams attributes = window
                    .getAttributes();
            attributes.screenBrightness = 0.0F;
            window.setAttributes(attributes);
            setCallMode();
        }
        
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
    
    /**
     * 普通模式
     */
    private void setNormalMode(){
        audioManager.setMode(AudioManager.MODE_NORMAL); 
        audioManager.setSpeakerphoneOn(true); 
    }
    
    /**
     * 听筒模式
     */
    private void setCallMode(){
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION); 
        audioManager.setSpeakerphoneOn(false); 
    }

}
