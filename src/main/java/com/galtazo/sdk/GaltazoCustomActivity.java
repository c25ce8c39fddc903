/*
 * Provides a base activity for the SDK screens. It removes the window title, locks portrait
 * orientation and hides the action bar. It saves the static SdkConfig session values loginToken,
 * tid and tkey into the instance state and restores them when the process is rebuilt. It also
 * supplies a title bar with a back button, hides the keyboard on taps outside the focused
 * EditText, passes result code 1111 back up the chain of activities, and keeps one reusable
 * progress dialog per activity.
 */
package com.galtazo.sdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtazo.R;
import com.galtazo.R;

/**
 * Base activity.
 */
public class GaltazoCustomActivity extends AppCompatActivity {

    /**
     * Assigned only by initTitleBar, so hideTitleBackButton must not be called before
     * initTitleBar.
     */
    private ImageView titleBackButton;

    /**
     * One dialog per activity, created on the first showProgressDialog call and reused by every
     * later call.
     */
    private ProgressDialog progressDialog;

    /**
     * Initializes the title bar.
     */
    public final void initTitleBar(final String title) {

        ((TextView) findViewById(R.id.head_center_text)).setText(title);
        // The current layout must contain head_center_text and head_TitleBackBtn, or the lookups
        // here return null.
        titleBackButton = (ImageView) findViewById(R.id.head_TitleBackBtn);

        titleBackButton.setOnClickListener(new OnClickListener() {

            @Override
            public final void onClick(final View v) {
                goBack();
            }
        });
    }

    /**
     * Goes back.
     */
    protected void goBack() {
        // Subclasses can override this to change what the title bar's back button does; by default
        // it closes the screen.
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes before
        // super.onCreate and before any setContentView in a subclass.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Each session value is filled only when it is empty, so values still held in memory win
        // over the saved copies.
        if (savedInstanceState != null) {
            if (TextUtils.isEmpty(SdkConfig.loginToken)) {
                SdkConfig.loginToken = savedInstanceState.getString("login_token");
            }

            if (TextUtils.isEmpty(SdkConfig.tid)) {
                SdkConfig.tid = savedInstanceState.getString("tid");
            }

            if (TextUtils.isEmpty(SdkConfig.tkey)) {
                SdkConfig.tkey = savedInstanceState.getString("tkey");
            }

            // isOfficial is never saved in the bundle; it is read again from a boolean resource
            // instead.
            SdkConfig.isOfficial =
                    getResources()
                            .getBoolean(
                                    R.bool.galtazo_sdk_isOfficial);
        }
    };

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        // Runs the same fill-if-empty restore as onCreate, so whichever of the two runs first
        // supplies the values.
        if (TextUtils.isEmpty(SdkConfig.loginToken)) {
            SdkConfig.loginToken = savedInstanceState.getString("login_token");
        }

        if (TextUtils.isEmpty(SdkConfig.tid)) {
            SdkConfig.tid = savedInstanceState.getString("tid");
        }

        if (TextUtils.isEmpty(SdkConfig.tkey)) {
            SdkConfig.tkey = savedInstanceState.getString("tkey");
        }

        SdkConfig.isOfficial =
                getResources().getBoolean(
                        R.bool.galtazo_sdk_isOfficial);

        super.onRestoreInstanceState(savedInstanceState);
    };

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Writes the three keys that onCreate and onRestoreInstanceState read back.
        outState.putString("login_token", SdkConfig.loginToken);
        outState.putString("tid", SdkConfig.tid);
        outState.putString("tkey", SdkConfig.tkey);
        super.onSaveInstanceState(outState);
    };

    /**
     * Hides the soft keyboard when a touch lands outside the focused EditText.
     */
    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            View view = getCurrentFocus();
            boolean isShouldHide = false;

            if (view != null && view instanceof EditText) {
                isShouldHide = true;
            }

            if (isShouldHide) {
                // Compares the touch with the focused field's rectangle in window coordinates. For
                // example, a field at left 20, top 100, width 200 and height 50 keeps the keyboard
                // for a touch at (100, 120) but hides it for a touch at (100, 200).
                int[] coordinate = { 0, 0 };
                view.getLocationInWindow(coordinate);
                int left = coordinate[0];
                int top = coordinate[1];
                int bottom = top + view.getHeight();
                int right = left + view.getWidth();
                if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                    isShouldHide = false;
                }
            }

            if (isShouldHide) {
                IBinder token = view.getWindowToken();
                if (token != null) {
                    InputMethodManager imm =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }

        // The event is always passed on, so the tapped view still gets the touch after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(ev);
    }

    public final void hideTitleBackButton() {
        titleBackButton.setVisibility(View.GONE);
    }

    /**
     * Sets up the normal title bar first, then shows head_RightIcon and gives it the caller's
     * listener.
     */
    public final void initTitleBarWithRightIcon(final String title,
            final OnClickListener onClickListener) {
        initTitleBar(title);
        ImageView rightIcon = (ImageView) findViewById(R.id.head_RightIcon);
        rightIcon.setVisibility(View.VISIBLE);

        rightIcon.setOnClickListener(onClickListener);
    }

    protected static String getTrimmedText(final TextView textView) {
        return textView.getText().toString().trim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // When a child activity returns 1111, this activity returns the same code and data and
        // finishes, so a chain of these activities unwinds back to the first caller.
        if (resultCode == 1111) {

            setResult(1111, data);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reuses the activity's single dialog, which keeps the context from its first call. The back
     * key can cancel it but a touch outside cannot, and it is returned so callers can dismiss it.
     */
    public final ProgressDialog showProgressDialog(Context context, CharSequence message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setTitle(null);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
        return progressDialog;
    }
}
