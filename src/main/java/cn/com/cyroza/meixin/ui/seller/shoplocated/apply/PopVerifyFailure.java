/*
 * Shows why a shop review failed, using the "remark" extra as the reason text. Tapping the jump
 * link opens SetUpPopShopEnterActivity to edit the application and closes this screen. Closing it
 * means back from the edit screen does not return here. The title bar's left button goes back
 * normally. The "expertAuditStatus" extra is read into auditStatus, which defaults to 0.
 */
package cn.com.cyroza.meixin.ui.seller.shoplocated.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.base.GBaseActivity;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 审核失败界面
 *
 */
public class PopVerifyFailure extends GBaseActivity implements GCommonTitleBar.OnTitleBarListener {
    private GCommonTitleBar titleBar;
    private int auditStatus;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_verify_failure);
        titleBar = (GCommonTitleBar) findViewById(R.id.topbar_shop_set);
        titleBar.setListener(this);

        final String remark = getIntent().getStringExtra("remark");
        TextView resultTv = (TextView) findViewById(R.id.tv_failure_reason);
        // The reason is shown after a fixed "失败原因：" prefix.
        resultTv.setText("失败原因：" + remark);

        //跳转编辑界面
        TextView jumpTv = (TextView) findViewById(R.id.clickJump);
        jumpTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent  intent = new Intent(PopVerifyFailure.this, SetUpPopShopEnterActivity.class);
                startActivity(intent);
                // The screen is finished right after starting the edit screen, so it leaves the
                // back stack.
                PopVerifyFailure.this.finish();
            }
        });

        Intent intent = getIntent();
        if (null != intent) {
            // A missing extra leaves auditStatus at 0.
            auditStatus = intent.getIntExtra("expertAuditStatus", 0);
        }
    }
    @Override
    public void onClicked(View v, int action, String tag) {
        if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
            onBackPressed();
        }
    }

}
