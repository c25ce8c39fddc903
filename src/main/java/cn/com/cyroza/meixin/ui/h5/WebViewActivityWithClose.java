/*
 * Reuses GWebViewActivity with its own layout, shows a close icon on the title bar's right button,
 * and finishes when that button is clicked; start2 launches it with url and noHistory extras.
 */
package cn.com.cyroza.meixin.ui.h5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.lifestyle.activity.GWebViewActivity;

import org.cyroza.widget.GCommonTitleBar;

/**
 * Web page activity whose title-bar right button also finishes it.
 */
public class WebViewActivityWithClose extends GWebViewActivity{
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public int getLayoutResId() {
        return R.layout.activity_web_view_with_close;
    }
    
    @Override
    protected void initViews() {
        super.initViews();
        // the title bar's right button closes the page
        mTitleBar.getRightImageButton().setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        mTitleBar.getRightImageButton().setVisibility(View.VISIBLE);
    }

    @Override
    public void onClicked(View view, int action, String extra) {
        // The base handling runs first.
        super.onClicked(view, action, extra);
        // Other actions get only the base handling.
        switch (action) {
            case GCommonTitleBar.ACTION_RIGHT_BUTTON:
                finish();
                break;
        }
    }

    /**
     * noHistory is stored as an int extra, so whatever reads it must use getIntExtra.
     */
    public static void start2(Context context, String url, int noHistory){
        Intent intent = new Intent(context, WebViewActivityWithClose.class);
        intent.putExtra("url", url);
        intent.putExtra("noHistory",noHistory);
        context.startActivity(intent);
    }
}
