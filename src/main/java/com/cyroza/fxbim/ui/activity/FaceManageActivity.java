/*
 * Shows the catalogue of sticker packages fetched from the IM service as a list above an
 * auto-scrolling banner pager. Tapping a package opens its detail screen, and the title bar opens
 * a removal screen. Each load marks every package as downloaded or not by checking both
 * FaceManager and the Realm FaceGroup table. It then hands the list to the list adapter and, on
 * the first successful load only, fills the banner pager. ImageHandler advances the banner every
 * five seconds, and the pager's scroll callbacks pause, resume and resync it. The second handler
 * is passed to the list adapter and shows or dismisses a loading dialog.
 */
package com.cyroza.fxbim.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import api.client.ServiceFactory;

import cn.com.cyroza.meixin.api.service.IMService;

import com.cyroza.common.utils.ListUtils;
import com.cyroza.fxbim.domain.entity.EntityMsgFace;
import com.cyroza.fxbim.domain.response.FaceSetListResponse;
import com.cyroza.fxbim.ui.adapter.FaceBannerPagerAdapter;
import com.cyroza.fxbim.ui.adapter.FaceListAdapter;
import com.cyroza.fxbim.utils.FaceManager;
import com.mx.im.history.model.db.FaceGroup;
import com.mx.im.history.utils.RealmHelper;
import com.mx.pay.R;

import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

public class FaceManageActivity extends BaseActivity implements GCommonTitleBar.OnTitleBarListener {
    private GCommonTitleBar title_bar;
    private ListView lv_faceset;
    private FaceListAdapter adp;

    private List<EntityMsgFace> faceset;
    /**
     * Message codes read by handler: PRO_FACELOAD opens the loading dialog and PRO_FACELOADOVER
     * dismisses it.
     */
    public static int PRO_FACELOAD = 1;
    public static int PRO_FACELOADOVER = 2;

    private ProgressDialog dialog;
    private ViewPager vPager;
    private FaceBannerPagerAdapter pagerAdapter;
    private List<EntityMsgFace> banners;

    /**
     * Auto-advance timer for the banner pager. It holds the activity only through a weak
     * reference, so a pending delayed message does not keep a finished activity reachable, and it
     * drops messages once the activity is gone.
     */
    private static class ImageHandler extends Handler {
        protected static final int MSG_UPDATE_IMAGE = 1;
        protected static final int MSG_PAUSE_PALY = 2;
        protected static final int MSG_RESUME_PALY = 3;
        protected static final int MSG_PAGE_CHANGED = 4;
        protected static final long MSG_DELAY = 5000;
        /**
         * Page index the next tick advances from, kept in step with swipes through
         * MSG_PAGE_CHANGED.
         */
        private int currentItem = 0;
        private WeakReference<FaceManageActivity> weakReference;

        protected ImageHandler(WeakReference<FaceManageActivity> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FaceManageActivity activity = weakReference.get();
            if (null == activity) {
                return;
            }
            // Every incoming message first cancels any queued advance, so at most one tick is
            // pending at a time. That cancellation is also all MSG_PAUSE_PALY needs, which is why
            // its case is empty.
            if (activity.imageHandler.hasMessages(MSG_UPDATE_IMAGE)) {
                activity.imageHandler.removeMessages(MSG_UPDATE_IMAGE);
            }

            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    // Moves one page on, e.g. from 200 to 201, then queues the next tick five
                    // seconds later.
                    currentItem++;
                    activity.vPager.setCurrentItem(currentItem);
                    activity.imageHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_PAUSE_PALY:
                    break;
                case MSG_RESUME_PALY:
                    activity.imageHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_PAGE_CHANGED:
                    currentItem = msg.arg1;
                    break;
            }
        }
    }

    private Handler imageHandler = new ImageHandler(new WeakReference<FaceManageActivity>(this));

    /**
     * Main-thread handler passed to FaceListAdapter. PRO_FACELOAD shows a loading dialog that
     * outside touches cannot close, and PRO_FACELOADOVER closes it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int flag = msg.what;
            if(flag == PRO_FACELOAD) {
                dialog = new ProgressDialog(FaceManageActivity.this);
                dialog.setMessage(getResources().getString(R.string.progress_face_load));
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

            } else if (flag == PRO_FACELOADOVER) {
                // The null check covers a finish message that arrives before any dialog was
                // created.
                if (dialog != null) dialog.dismiss();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.com.cyroza.meixin.R.layout.activity_face_manage);
        initView();
    }

    public void initView(){
        faceset = new ArrayList<>();
        title_bar = (GCommonTitleBar) findViewById(cn.com.cyroza.meixin.R.id.title_bar);
        title_bar.setListener(this);

        vPager = findViewById(cn.com.cyroza.meixin.R.id.vPager);
        pagerAdapter = new FaceBannerPagerAdapter(this, new ArrayList<EntityMsgFace>());
        vPager.setAdapter(pagerAdapter);
        vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reports the selected page so the next automatic tick continues from wherever a
                // swipe or setCurrentItem left the pager.
                imageHandler.sendMessage(Message.obtain(imageHandler, ImageHandler.MSG_PAGE_CHANGED, position, 0));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging sends a pause, which cancels the queued tick; once the pager settles, a
                // fresh tick is queued five seconds out.
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        imageHandler.sendEmptyMessage(ImageHandler.MSG_PAUSE_PALY);
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        imageHandler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, 5000);
                        break;
                }
            }
        });

        lv_faceset = (ListView) findViewById(cn.com.cyroza.meixin.R.id.lv_face_manage_faceset_list);
        lv_faceset.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EntityMsgFace face = (EntityMsgFace) adp.getItem(position);
                Intent intent = new Intent(FaceManageActivity.this, FaceDetailActivity.class);
                intent.putExtra("face", face);
                startActivity(intent);
            }
        });
        // faceset is still the empty list here; results arrive later through updateListData.
        adp = new FaceListAdapter(faceset, this, handler);
        lv_faceset.setAdapter(adp);

        loadFaceListInfo();
    }

    @Override
    protected void onRestart() {
        // Returning to this screen reloads the list from the server so the download flags are
        // recomputed. Meanwhile the notify below redraws with the current data.
        super.onRestart();
        //2.更新已下载表情信息
        filterHaveDownloadFaceSet();
        adp.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adp.notifyDataSetChanged();
    }

    /**
     * 过滤已经下载好的 表情 并查询该表情详情
     */
    public void filterHaveDownloadFaceSet() {
        loadFaceListInfo();
    }

    //查询当前表情列表信息
    private void loadFaceListInfo() {
        // Asynchronous request. A failed call, or a reply that is unsuccessful or empty, leaves
        // the current list untouched.
        IMService imService = ServiceFactory.getInstance().createService(IMService.class);
        imService.getFaceList().enqueue(new Callback<FaceSetListResponse>(){

            @Override
            public void onResponse(Response<FaceSetListResponse> call, Retrofit requestInfo) {
                // Proceeds only when the HTTP call succeeded, the body reports success and the
                // data list is non-empty.
                if(call != null && call.isSuccess() && call.body().isSuccess() && !ListUtils.isEmpty(call.body().getData())){
                    faceset = call.body().getData();
                    if(faceset != null && faceset.size() > 0){
                        for(int i = 0; i < faceset.size(); i++) {
                            EntityMsgFace face = faceset.get(i);
                            //查询当前表情是否已经下载过，如果下载过更新状态
                            if(FaceManager.getInstance().isDownloadTheFaseSet(face.getExpPackageId())) {
                                List<FaceGroup> group = RealmHelper.getIMRealmInstance().where(FaceGroup.class).equalTo("id", face.getExpPackageId()).findAll();
                                if(group.size() == 0){
                                    face.setDownload(false);
                                } else {
                                    face.setDownload(true);
                                }
                            } else {
                                face.setDownload(false);
                            }
                        }
                        adp.updateListData(faceset);
                        // Banners are built only from the first successful load. Later reloads
                        // refresh the list but leave the pager and its timer alone.
                        if(banners == null){
                            banners = new ArrayList<>();
                            banners.addAll(faceset);
                            // Starts at 50 times the banner count, e.g. 4 banners gives page 200.
                            vPager.setCurrentItem(50 * banners.size());
                            pagerAdapter.setData(banners);
                            imageHandler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, 5000);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    @Override
    public void back(View v) {
        this.finish();
    }

    /**
     * The right text and the right button both open the removal screen; the left button closes
     * this one.
     */
    @Override
    public void onClicked(View v, int action, String extra) {
        switch (action){
            case GCommonTitleBar.ACTION_LEFT_BUTTON:
                this.finish();
                break;

            case GCommonTitleBar.ACTION_RIGHT_TEXT: // its word, 我的表情
            case GCommonTitleBar.ACTION_RIGHT_BUTTON:
                Intent i = new Intent(this, FaceRemoveActivity.class);
                startActivity(i);
                break;
        }
    }
}
