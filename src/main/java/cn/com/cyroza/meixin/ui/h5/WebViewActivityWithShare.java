/*
 * Web page activity whose title-bar right button opens the share menu. initViews copies the share
 * extras into public fields, and a right-button click packs them into a ShareReq that is passed to
 * ShareMenuActivity under "extra_req". startWithShare sends every share extra plus btnType,
 * activityId and noHistory; startWithTitle also sends a page title but leaves btnType and
 * activityId null, so no activity keys are added to the request.
 */
package cn.com.cyroza.meixin.ui.h5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.lifestyle.activity.GWebViewActivity;
import cn.com.cyroza.meixin.ui.other.activity.ShareMenuActivity;

import com.cyroza.share.ShareManager;
import com.cyroza.share.entity.ShareReq;

import org.cyroza.widget.GCommonTitleBar;

/**
 * Web page whose title-bar right button opens the share menu, using data from intent extras.
 */
public class WebViewActivityWithShare extends GWebViewActivity{

    public String shareTitle;
    public String shareDesc;
    public String shareImgUrl;
    public String shareUrl;
    public String shareAppUrl;
    public String btnType;
    public String activityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_web_view_with_share;
    }

    @Override
    public void initViews() {
        super.initViews();
        Intent intent = getIntent();
        shareTitle = intent.getStringExtra("shareTitle");
        // Extra keys differ from the field names: "desc" and "imgUrl" feed shareDesc and
        // shareImgUrl.
        shareDesc = intent.getStringExtra("desc");
        shareImgUrl = intent.getStringExtra("imgUrl");
        shareUrl = intent.getStringExtra("shareUrl");
        shareAppUrl = intent.getStringExtra("shareAppUrl");
        btnType = intent.getStringExtra("btnType");
        activityId = intent.getStringExtra("activityId");
        // the title bar's right button is the page's share button
        mTitleBar.getRightImageButton().setImageResource(R.drawable.comm_titlebar_share_black);
        mTitleBar.getRightImageButton().setVisibility(View.VISIBLE);
    }

    @Override
    public void onClicked(View view, int action, String extra) {
        super.onClicked(view, action, extra);
        switch (action){
            case GCommonTitleBar.ACTION_RIGHT_BUTTON:
                ShareReq shareReq=new ShareReq(false);
                ShareManager shareManager=new ShareManager(WebViewActivityWithShare.this);
                shareManager.onCreate(new Intent(),new Bundle());
                // Values go in under the share request's own keys, e.g. shareUrl becomes
                // "targetUrl" and shareDesc becomes "summary".
                shareReq.put("title",shareTitle);
                shareReq.put("imageUrl",shareImgUrl);
                shareReq.put("targetUrl",shareUrl);
                shareReq.put("shareAppUrl",shareAppUrl);
                shareReq.put("summary",shareDesc);
                // The app name is fixed, not taken from the intent.
                shareReq.put("appName","示例商城");
                shareReq.put("btnType", btnType);
                shareReq.put("type", 9);
                // The activity id and sharePage "08" are sent only when an activity id was given,
                // so startWithTitle launches never include them.
                if (!TextUtils.isEmpty(activityId)) {
                    shareReq.put("actiivtyId", activityId);
                    shareReq.put("sharePage", "08");
                }
                // type 9 and action 77 are fixed values on every share request from this page.
                shareReq.put("action", 77);
                Intent intent_with=new Intent(WebViewActivityWithShare.this, ShareMenuActivity.class);
                intent_with.putExtra("extra_req",shareReq);
                startActivity(intent_with);
                break;
        }
    }

    /**
     * url is the page to load, while shareUrl is the link that gets shared; noHistory is an int
     * extra.
     */
    public static void startWithShare(Context context, String shareTitle, String desc, String imgUrl, String url, String shareUrl, String shareAppUrl, String btnType, int noHistory, String activityId) {
        Intent intent = new Intent(context, WebViewActivityWithShare.class);
        intent.putExtra("shareTitle",shareTitle);
        intent.putExtra("desc",desc);
        intent.putExtra("imgUrl",imgUrl);
        intent.putExtra("url",url);
        intent.putExtra("shareUrl",shareUrl);
        intent.putExtra("shareAppUrl",shareAppUrl);
        intent.putExtra("noHistory",noHistory);
        intent.putExtra("btnType", btnType);
        intent.putExtra("activityId", activityId);
        context.startActivity(intent);
    }

    /**
     * Unlike startWithShare, this sets a page title and sends no noHistory, btnType or activityId
     * extras.
     */
    public static void startWithTitle(Context context,String title, String shareTitle, String desc, String imgUrl, String url, String shareUrl, String shareAppUrl) {
        Intent intent = new Intent(context, WebViewActivityWithShare.class);
        intent.putExtra("title",title);
        intent.putExtra("shareTitle",shareTitle);
        intent.putExtra("desc",desc);
        intent.putExtra("imgUrl",imgUrl);
        intent.putExtra("url",url);
        intent.putExtra("shareUrl",shareUrl);
        intent.putExtra("shareAppUrl",shareAppUrl);
        context.startActivity(intent);
    }
}
