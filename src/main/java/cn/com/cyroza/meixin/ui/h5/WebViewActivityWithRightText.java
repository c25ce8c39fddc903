/*
 * Web page activity whose title-bar right text, passed in as the right_text extra, chooses the
 * click action. "查看" opens the invitation record screen, "规则" opens the rule page under the
 * configured base URL, and "说明" shows a dialog with a close button. start3 launches it with url,
 * right_text and noHistory extras.
 */
package cn.com.cyroza.meixin.ui.h5;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.lifestyle.activity.GWebViewActivity;
import cn.com.cyroza.meixin.ui.mine.activity.MineMerchantsinvitationRecordActivity;

import config.UrlConfig;

import org.cyroza.widget.GCommonTitleBar;

/**
 * Web page whose title-bar right text chooses what clicking it does.
 */
public class WebViewActivityWithRightText extends GWebViewActivity {

    private String rightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web_view_right_text;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Read after super.initViews, which the title bar access here relies on; a null extra
        // matches no case, so clicking the text does nothing.
        rightText = getIntent().getStringExtra("right_text");
        mTitleBar.getRightTextView().setText(rightText);
    }

    @Override
    public void onClicked(View view, int action, String extra) {
        super.onClicked(view, action, extra);
        switch (action) {
            case GCommonTitleBar.ACTION_RIGHT_TEXT:
                if ("查看".equals(rightText)) {
                    startActivity(new Intent(WebViewActivityWithRightText.this, MineMerchantsinvitationRecordActivity.class));
                } else if ("规则".equals(rightText)) {
                    // The rule page URL is the base URL followed by "invite/rule".
                    GWebViewActivity.start(WebViewActivityWithRightText.this, UrlConfig.getBaseUrl() + "invite/rule");
                } else if("说明".equals(rightText)){
                    // A new dialog is built on every click and closed only by its own delete
                    // button.
                    final Dialog dialog = new Dialog(this, R.style.rebate_instraction);
                    dialog.setContentView(R.layout.rebate_instraction);
                    ImageButton delete = (ImageButton) dialog.getWindow().getDecorView().findViewById(R.id.rebate_instraction_delete);
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                break;
        }
    }

    public static void start3(Context context, String url, String rightText, int noHistory){
        Intent intent = new Intent(context, WebViewActivityWithRightText.class);
        intent.putExtra("url", url);
        intent.putExtra("right_text", rightText);
        // Stored as an int, so readers must use getIntExtra.
        intent.putExtra("noHistory",noHistory);
        context.startActivity(intent);
    }
}
