/*
 * Shows the URL from the "url" extra with a prompt and copies it to the clipboard on a long press.
 * Any title-bar action except the left button opens the URL with ACTION_VIEW, and the left button
 * goes back.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.databinding.NoGomeCodeBinding;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.view.GCommonToast;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 展示网址，可长按复制或用浏览器打开
 */
public class NoGomeCodeActivity extends GBaseActivity implements GCommonTitleBar.OnTitleBarListener {
    private NoGomeCodeBinding binding;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_no_gome_code);
        // Read once; the copy action and the open action both use this value.
        url = getIntent().getStringExtra("url");
        binding.tvUrl.setText("如需浏览，请长按网址复制连接，去浏览器打开访问:\n" + url);
        binding.tvUrl.setOnLongClickListener(new View.OnLongClickListener() {//长按复制
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                mClipboardManager.setText(url);
                GCommonToast.show(NoGomeCodeActivity.this, "复制成功");
                // Returning false leaves the long click unconsumed, so the view's own long-press
                // handling still runs after the copy.
                return false;
            }
        });
        binding.titleBar.setListener(this);
    }

    @Override
    public void onClicked(View view, int action, String content) {
        // Every other title-bar action opens the URL with ACTION_VIEW, so the "url" extra must
        // parse to a URI some app can handle.
        if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
            onBackPressed();
        } else {//浏览器打开
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        }
    }

}
