/*
 * Web page activity whose title bar has a custom left area with a back button and a close button,
 * plus right text taken from the right_text extra. The back button goes through onBackPressed,
 * while the close button finishes the activity directly. Clicking the right text opens the goods
 * and movie order screen only when it reads "电影订单". start4 launches it with url, right_text and
 * noHistory extras.
 */
package cn.com.cyroza.meixin.ui.h5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.lifestyle.activity.GWebViewActivity;
import cn.com.cyroza.meixin.ui.mine.activity.MyGoodsAndMovieOrderActivity;

import org.cyroza.widget.GCommonTitleBar;

public class WebviewActivityWithCloseAndRightText extends GWebViewActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web_view_close_right_text;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Cleared first, then set from the extra below; a null extra leaves it showing no text.
        mTitleBar.getRightTextView().setText("");
        View layout = mTitleBar.getLeftCustomView();
        // The left custom view must contain both button ids, or the listener calls below throw.
        ImageButton leftButton = (ImageButton) layout.findViewById(R.id.leftButton);
        ImageButton closeButton = (ImageButton) layout.findViewById(R.id.closeButton);
        leftButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        mTitleBar.getRightTextView().setText(getIntent().getStringExtra("right_text"));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.leftButton) {
            onBackPressed();
        } else if (view.getId() == R.id.closeButton) {
            finish();
        }
    }

    @Override
    public void onClicked(View view, int action, String extra) {
        super.onClicked(view, action, extra);
        switch (action) {
            case GCommonTitleBar.ACTION_RIGHT_TEXT:
                // The action depends on the text currently shown, so any other label makes a click
                // do nothing.
                if (mTitleBar.getRightTextView().getText().equals("电影订单")) {
                    Intent intent = new Intent(this, MyGoodsAndMovieOrderActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * noHistory is stored as an int extra, matching the other web page starters.
     */
    public static void start4(Context context, String url, String rightText, int noHistory){
        Intent intent = new Intent(context, WebviewActivityWithCloseAndRightText.class);
        intent.putExtra("url", url);
        intent.putExtra("right_text", rightText);
        intent.putExtra("noHistory", noHistory);
        context.startActivity(intent);
    }
}
