/*
 * Shows a screen offering to import phone contacts, and always hands RESULT_OK back to its caller.
 * Tapping the add button first checks the READ_CONTACTS grant, then opens AddPhoneContactActivity
 * for a result. When that child returns RESULT_OK, its data is passed on and this screen closes.
 * Any title bar click or key press also sets RESULT_OK, so the caller sees success however the
 * user leaves.
 */
package com.mx.pelrivio.legacy.view.actvity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.utils.Constant;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.view.GCommonToast;

import org.cyroza.widget.GCommonTitleBar;

public class ImportContactsActivity extends GBaseActivity implements GCommonTitleBar.OnTitleBarListener{
    /**
     * Request code for AddPhoneContactActivity; onActivityResult never compares against it, so any
     * child result carrying RESULT_OK is forwarded.
     */
    private final static int REQUEST_CODE_CONTACTS = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_contacts);
        initView();
    }
    public void initView(){
        GCommonTitleBar commonTitleBar = (GCommonTitleBar)findViewById(R.id.topbar_import_phone_contacts);
        commonTitleBar.getRightTextView().setText(R.string.im_import_close);
        commonTitleBar.getCenterTextView().setText(R.string.im_phone);
        commonTitleBar.setListener(this);
    }
    /**
     * Fires for every title bar action, not only the right text, and each one closes the screen
     * with RESULT_OK.
     */
    @Override
    public void onClicked(View view, int action, String extra) {
        setResult(RESULT_OK);
        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            setResult(RESULT_OK, data);
            finish();
        }
    }
    public void onAddContactsClick(View v){
        Intent intent = new Intent(this,AddPhoneContactActivity.class);
        // A false result shows a toast saying the app lacks permission to read contacts and that
        // the user should enable it and come back; the screen stays open.
        if(requestPermission()){
            intent.putExtra("isCloseWithoutPermission",true);
            intent.putExtra(Constant.ENTER_INTEREST_FROM, Constant.INTEREST_AFTER_LOGIN);
            startActivityForResult(intent,REQUEST_CODE_CONTACTS);
        }else{
            GCommonToast.show(this,"对不起，该应用没有读取联系人权限，请设置后重新进入");
        }
    }

    /**
     * RESULT_OK is set before the default key handling, so a back press that finishes the activity
     * still reports success.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        setResult(RESULT_OK);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads the current grant through PackageManager for this package without prompting the user;
     * returns true only when READ_CONTACTS is PERMISSION_GRANTED.
     */
    public boolean requestPermission(){
        boolean isGrantExternalRW=false;
        PackageManager pm=getPackageManager();
        isGrantExternalRW = (pm.checkPermission(Manifest.permission.READ_CONTACTS, getPackageName()) == PackageManager.PERMISSION_GRANTED);
        Log.e("permission", String.valueOf(isGrantExternalRW));
        return isGrantExternalRW;
    }
}
