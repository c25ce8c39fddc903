/*
 * Lets the user shake the phone to be matched with another user, and records each match for the
 * history screen. onResume registers for accelerometer events and onPause unregisters.
 * onSensorChanged accepts a sample at most once per 100 ms; on a strong enough reading it calls
 * refreshShakeView, which plays the animation and after 1.5 s checks the network and calls
 * getShakeUser. On success, refreshUserView shows the matched user and stores them in Realm unless
 * a row with that user id already exists. isLoaddingShakeUser stays set from a detected shake
 * until a callback or the no-network branch clears it, so shakes in that time are ignored.
 */
package com.mx.pelrivio.legacy.view.actvity;

import android.app.Service;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;

import app.databinding.ActivityImaddShakeBinding;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.IMService;
import cn.com.cyroza.meixin.logic.mine.model.bean.ComboPersonInfoResponse;

import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.domain.entity.UserShakeDB;
import com.cyroza.fxbim.domain.entity.im_entity.UserByShakeResponse;
import com.cyroza.fxbim.ui.activity.BaseActivity;
import com.mx.im.history.utils.RealmHelper;
import com.mx.pelrivio.model.bean.PeopleNearbyResponse;

import retrofit.Response;
import retrofit.Retrofit;

import io.realm.Realm;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 添加通讯录，摇一摇添加联系人
 */

public class IMAddShakeActivity extends BaseActivity implements SensorEventListener {
    private SensorManager sensorManager = null;
    private Vibrator vibrator = null;
    /**
     * Time of the last accepted sample in ms. onResume resets it, so the first sample after
     * resuming is compared against the resume time.
     */
    private long lastShakeTime;
    /**
     * Activities are constructed on the main thread, so the 1.5 s delayed view swaps posted here
     * run on the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * True from a detected shake until the request succeeds, errors or fails, or the network check
     * fails. While it is true, onSensorChanged returns at once.
     */
    private boolean isLoaddingShakeUser = false;
    private ActivityImaddShakeBinding oBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oBinding = DataBindingUtil.setContentView(this, R.layout.activity_imadd_shake);
        sensorManager = (SensorManager) getSystemService(Service.SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        initView();
    }

    private void initView() {
        oBinding.titleBar.getCenterTextView().setText(R.string.im_add_shake);
        oBinding.titleBar.getRightImageButton().setImageResource(com.mx.pay.R.drawable.comm_titlebar_more_black);
        oBinding.titleBar.setListener(titleBarListener);
        GImageLoader.displayRes(this, oBinding.shakeStatic, R.drawable.imadd_shake_static);
        GImageLoader.displayRes(this, oBinding.shakeAnimation, R.raw.imadd_shake);
        // Plays the animation once on entry; the Handler swaps back to the static image after 1.5
        // s.
        showShakeAnimation();
        // The result card stays hidden until a shake returns a user.
        oBinding.userLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops accelerometer callbacks while the screen is not in front; onResume registers them
        // again.
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
        lastShakeTime = System.currentTimeMillis();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        float[] values = event.values;
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            long currentTime = System.currentTimeMillis();
            long timeDiff = currentTime - lastShakeTime;
            // While a request is in flight the sample ends here, and lastShakeTime does not
            // advance.
            if (isLoaddingShakeUser) return;
            // Samples closer than 100 ms to the last accepted one are dropped. With lastShakeTime
            // 1000, a sample at 1080 is skipped and one at 1101 is checked.
            if (timeDiff > 100) {
                // The flag is set before the threshold test; the else branch clears it again when
                // the reading is too weak.
                isLoaddingShakeUser = true;
                lastShakeTime = System.currentTimeMillis();
                // Thresholds in m/s²: more than 15 on x or y, or more than 20 on z, which also
                // carries gravity when the phone lies flat. Values (16, 0, 9.8) count as a shake;
                // (3, 4, 18) do not.
                if ((Math.abs(values[0]) > 15) || (Math.abs(values[1]) > 15) || (Math.abs(values[2]) > 20)) {
                    oBinding.tipText.setText(R.string.im_shake_loading);
                    oBinding.userLayout.setVisibility(View.GONE);
                    // The request starts only after the 1.5 s animation in refreshShakeView.
                    refreshShakeView();
                } else {
                    isLoaddingShakeUser = false;
                }
            }
        }
    }

    /**
     * Accuracy changes are ignored; only the readings matter.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 展示动画效果
     */
    private void showShakeAnimation() {
        oBinding.shakeAnimation.setVisibility(View.VISIBLE);
        oBinding.shakeStatic.setVisibility(View.GONE);
        // After 1.5 s the static image replaces the animation.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                oBinding.shakeStatic.setVisibility(View.VISIBLE);
                oBinding.shakeAnimation.setVisibility(View.GONE);
            }
        }, 1500);
    }

    /**
     * 刷新摇一摇视图
     */
    private void refreshShakeView() {
        oBinding.shakeAnimation.setVisibility(View.VISIBLE);
        oBinding.shakeStatic.setVisibility(View.GONE);
        // Loads the raw animation resource again for this shake.
        GImageLoader.displayRes(this, oBinding.shakeAnimation, R.raw.imadd_shake);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                oBinding.shakeStatic.setVisibility(View.VISIBLE);
                oBinding.shakeAnimation.setVisibility(View.GONE);
                GImageLoader.displayRes(mContext, oBinding.shakeStatic, R.drawable.imadd_shake_static);
                // The network is checked only after the animation, so a connection lost during
                // those 1.5 s is still caught.
                if (TelephoneUtil.isNetworkAvailable(mContext)) {
                    getShakeUser();
                } else {
                    // The flag must be cleared here because no request callback will run to do it.
                    isLoaddingShakeUser = false;
                    GCommonToast.show(mContext, "网络异常");
                    oBinding.tipText.setText(R.string.im_shake_tip);
                }
            }
        }, 1500);
    }

    /**
     * 搜索摇一摇数据
     */
    private void getShakeUser() {
        ServiceFactory.getInstance().createService(IMService.class)
                .getUserByShark().enqueue(new ApiCallback<UserByShakeResponse>() {
                    @Override
                    protected void onSuccess(Response<UserByShakeResponse> response, Retrofit requestInfo) {
                        oBinding.tipText.setText(R.string.im_shake_tip);
                        // Vibrates for 500 ms to signal a match.
                        vibrator.vibrate(500);
                        // The flag is cleared only after the view and database updates.
                        refreshUserView(response.body().data);
                        isLoaddingShakeUser = false;
                    }

                    @Override
                    protected void onError(int code, String message, Retrofit requestInfo) {
                        // Both error paths clear the flag, hide the card and show the no-result
                        // tip, so the next shake is accepted.
                        isLoaddingShakeUser = false;
                        oBinding.userLayout.setVisibility(View.GONE);
                        oBinding.tipText.setText(R.string.im_shake_noresult);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        isLoaddingShakeUser = false;
                        oBinding.userLayout.setVisibility(View.GONE);
                        oBinding.tipText.setText(R.string.im_shake_noresult);
                    }
                });
    }

    /**
     * 展示摇到的用户并写入数据库
     */
    private void refreshUserView(PeopleNearbyResponse.PeopleNearby peopleNearby) {
        // Declared final so the click listener below can read the id.
        final ComboPersonInfoResponse.User userForSearchBean = peopleNearby.user;
        // The badge follows the expert flag of each shown user, so a non-expert hides a badge left
        // over from a previous match.
        if (peopleNearby.expertInfo.isExpert) {
            oBinding.expertBadge.setVisibility(View.VISIBLE);
        } else {
            oBinding.expertBadge.setVisibility(View.GONE);
        }
        oBinding.userLayout.setVisibility(View.VISIBLE);
        GImageLoader.displayResizeUrl(this, oBinding.avatar, userForSearchBean.facePicUrl, ImageWidth.IMAGE_WIDTH_1_8,
                AspectRatio.RATIO_1_1);
        oBinding.nickname.setText(userForSearchBean.nickname);
        // Replaces any listener from a previous match, so tapping the card opens the home page of
        // the user now shown.
        oBinding.userLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomePageActivity.intoPersonHomePage(mContext, userForSearchBean.id);
            }
        });

        //写入数据库
        Realm oRealm = RealmHelper.getIMRealmInstance();
        // Deduplicates by the user id stored as a string. Matching the same user twice leaves one
        // row, and that row keeps the name, picture and expert flag from the first match.
        if (oRealm.where(UserShakeDB.class).equalTo("userId", String.valueOf(userForSearchBean.id)).count() < 1L) {
            // Realm writes must happen inside a transaction; createObject through
            // commitTransaction form one write.
            oRealm.beginTransaction();
            UserShakeDB shakeUser = oRealm.createObject(UserShakeDB.class);
            shakeUser.setUserId(String.valueOf(userForSearchBean.id));
            shakeUser.setExpert(peopleNearby.expertInfo.isExpert);
            shakeUser.setUserName(userForSearchBean.nickname);
            shakeUser.setUserPic(userForSearchBean.facePicUrl);
            oRealm.commitTransaction();
        }
    }

    /**
     * Assigned during construction, so it is already set when initView passes it to the title bar
     * in onCreate.
     */
    GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View view, int action, String title) {
            switch (action) {
                case GCommonTitleBar.ACTION_LEFT_BUTTON:
                    onBackPressed();
                    break;
                case GCommonTitleBar.ACTION_RIGHT_TEXT: // its word, 摇到的历史
                // The right text and the right button both open the history screen.
                case GCommonTitleBar.ACTION_RIGHT_BUTTON:
                    Intent historyIntent = new Intent(mContext, IMAddShakeHistoryActivity.class);
                    startActivity(historyIntent);
                    break;
            }
        }
    };
}
