/*
 * Runs a screen where a user applies to become an expert, or views and edits an application
 * already sent. The static openByAuditStatus fetches the audit status, then either opens this
 * activity with an isApplied flag or opens ExpertRightActivity. initViews reads that flag and
 * shows either the blank form or the read-only applied panel, and in the applied case it fetches
 * the stored info. On submit, onSubmitClick validates the fields in order. uploadPictures then
 * walks the three ID-card images by index, uploading each local path and swapping in the returned
 * URL, and finally calls submitExpert or registerExpert. The shared state is expert, picturePaths
 * and isApplied; callbacks change them, and initViews reads them again after a successful request.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.api.service.MineService;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.bean.mine.Expert;
import cn.com.cyroza.meixin.bean.mine.ExpertCategory;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.UpLoadPicEntity;
import cn.com.cyroza.meixin.utils.LoginUtils;

import app.databinding.ActivityMineExpertBinding;
import app.databinding.IncludeMineExpertTopBinding;
import app.databinding.LayoutBottomBinding;
import app.databinding.LayoutAppliedBinding;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.view.GCommonToast;
import com.mx.tmp.common.view.ui.GBaseActivity;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import config.UrlConfig;

import retrofit.Response;
import retrofit.Retrofit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.pickerview.MineFeedBackOptionsPickerView;

/**
 * <br>描述：达人入口；注册达人；修改达人信息
 */
public class ExpertActivity extends BaseSelectPicActivity implements TextWatcher,View.OnClickListener,View.OnFocusChangeListener {

    /**
     * 控件绑定类
     */
    private ActivityMineExpertBinding activityBinding;
    /**
     * The three bindings are looked up in initViews from included layouts. bottomLayoutBinding
     * must be found before appliedLayoutBinding, because the applied layout is searched inside the
     * bottom layout's root.
     */
    IncludeMineExpertTopBinding topLayoutBinding;
    LayoutBottomBinding bottomLayoutBinding;
    LayoutAppliedBinding appliedLayoutBinding;

    /**
     * Created lazily on first use, so always read it through getMineService rather than directly.
     */
    private MineService mineService;
    /**
     * Created on the first category pick and reused afterwards. onBackPressed closes it first
     * while it is showing.
     */
    MineFeedBackOptionsPickerView optionsPicker;

    /**
     * Null until initViews runs. It holds a blank new Expert when not applied, or the server's
     * object after the info request succeeds. fillExpertFromForm writes the form into it before
     * each register or update request.
     */
    Expert expert;

    /**
     * Uses the keys key_front, key_background and key_person. Values are local file paths from
     * onPictureReady or URLs from showExpertInfo. uploadPictures treats a value starting with
     * "http" as already uploaded and replaces local paths with uploaded URLs. onSubmitClick needs
     * all three keys present, that is, size 3.
     */
    Map<String, String> picturePaths = new HashMap<>();
    /**
     * 达人类别集合
     */
    ArrayList<ExpertCategory.ExpertType> expertCategories = new ArrayList<>();

    /**
     * 是否提交过达人注册申请
     */
    boolean isApplied = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // isApplied must be read before initViews, because initViews branches on it.
        super.onCreate(savedInstanceState);
        activityBinding = DataBindingUtil.setContentView(this, R.layout.activity_mine_expert);
        activityBinding.getRoot().setOnTouchListener(new View.OnTouchListener() {
            /**
             * 点击子视图之外的父布局隐藏软键盘
             */
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInputKeyboard();
                // Returning false leaves the touch unconsumed, so child views and scrolling still
                // receive it.
                return false;
            }
        });
        // Defaults to false when the extra is absent, so an intent without it shows the blank
        // application form.
        isApplied = getIntent().getBooleanExtra("isApplied",false);
        initViews();
    }

    /**
     * 打开达人页
     */
    public static void launch(Context context,boolean isApplied){
        // The only extra is isApplied; everything else is loaded by initViews.
        Intent intent = new Intent(context,ExpertActivity.class);
        intent.putExtra("isApplied",isApplied);
        context.startActivity(intent);
    }

    /**
     * 根据状态进行跳转：
     *                  1.未申请         跳转到填写申请界面
     *                  2.申请审核中      跳转到填写申请界面[fields filled]
     *                  3.申请已通过      跳转到达人激活界面
     *                  4.申请未通过      跳转到填写申请界面[fields filled]
     */
    public static void openByAuditStatus(@NonNull final Context context){

        // Two different GBaseActivity types are handled. For a context of neither type, no loading
        // dialog or error toast is shown, but the request still runs and the navigation still
        // happens.
        if (context instanceof GBaseActivity){
            ((GBaseActivity)context).showLoadingDialog();
        }else if (context instanceof com.cyroza.common.base.GBaseActivity){
            ((com.cyroza.common.base.GBaseActivity)context).showLoadingDialog();
        }
        // The method is static, so it builds its own service from the factory instead of using the
        // instance getMineService.
        ServiceFactory.getInstance().createService(MineService.class)
                .getExpertInfo().enqueue(new ApiCallback<Expert.ExperInfo>() {
            @Override
            protected final void onSuccess(Response<Expert.ExperInfo> response, Retrofit info) {
                if (context instanceof GBaseActivity){
                    ((GBaseActivity)context).dismissLoadingDialog();
                }else if (context instanceof com.cyroza.common.base.GBaseActivity){
                    ((com.cyroza.common.base.GBaseActivity)context).dismissLoadingDialog();
                }
                // Status -1 opens the blank form; 0 and 2 open the applied panel; 1 opens the
                // rights page. Any other value does nothing beyond dismissing the dialog.
                switch (response.body().data.auditStatus){
                    case -1:
                        launch(context,false);
                        break;
                    case 0:
                        launch(context,true);
                        break;
                    case 1:

                        // The rights page receives its URL through the "url" extra.
                        Intent intent = new Intent(context, ExpertRightActivity.class);
                        intent.putExtra("url", UrlConfig.EXPERT_RIGHT_URL);
                        context.startActivity(intent);
                        break;
                    case 2:
                        launch(context,true);
                        break;
                }
            }

            @Override
            protected final void onError(int code, String message, Retrofit info) {
                if (context instanceof GBaseActivity) {
                    ((GBaseActivity)context).dismissLoadingDialog();
                    ((GBaseActivity)context).showToast(message);
                } else if (context instanceof com.cyroza.common.base.GBaseActivity) {
                    ((com.cyroza.common.base.GBaseActivity)context).dismissLoadingDialog();
                    ((com.cyroza.common.base.GBaseActivity)context).showToast(message);
                }
            }

            @Override
            public final void onFailure(Throwable throwable) {
                if (context instanceof GBaseActivity){
                    ((GBaseActivity)context).dismissLoadingDialog();
                    ((GBaseActivity)context).showToast(context.getResources().getString(R.string.comm_network_unavaliable_hint));
                }else if (context instanceof com.cyroza.common.base.GBaseActivity){
                    ((com.cyroza.common.base.GBaseActivity)context).dismissLoadingDialog();
                    ((com.cyroza.common.base.GBaseActivity)context).showToast(context.getResources().getString(R.string.comm_network_unavaliable_hint));
                }
            }
        });
    }

    /**
     * 初始化视图
     */
    final void initViews(){

        // findBinding returns the binding already attached to each included root view.
        topLayoutBinding = DataBindingUtil.findBinding(activityBinding.getRoot().findViewById(R.id.layout_top));
        bottomLayoutBinding = DataBindingUtil.findBinding(activityBinding.getRoot().findViewById(R.id.layout_bottom));
        appliedLayoutBinding = DataBindingUtil.findBinding(bottomLayoutBinding.getRoot().findViewById(R.id.layout_applied));

        activityBinding.titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int action, String extra) {
                onBackPressed();
            }
        });

        // Posted so it runs after layout, when the title bar height is known. For example, a
        // visible frame of 1800 px and a 144 px title bar make the top section 1656 px tall. It
        // then fills the screen below the title bar and pushes the form below the fold, where
        // onDownClick scrolls.
        activityBinding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

                int top_height = rect.height() - activityBinding.titleBar.getHeight();

                LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,top_height);
                topLayoutBinding.getRoot().setLayoutParams(layout);
            }
        });

        // Clicks go to onClick and introduction edits go to afterTextChanged for the character
        // counter. Losing focus on the three inputs triggers validation in onFocusChange.
        bottomLayoutBinding.tvSelectCategory.setOnClickListener(this);
        bottomLayoutBinding.ivCardFront.setOnClickListener(this);
        bottomLayoutBinding.ivCardBackground.setOnClickListener(this);
        bottomLayoutBinding.ivCardPerson.setOnClickListener(this);
        bottomLayoutBinding.editIntroduction.addTextChangedListener(this);

        bottomLayoutBinding.editName.setOnFocusChangeListener(this);
        bottomLayoutBinding.editCardNumber.setOnFocusChangeListener(this);
        bottomLayoutBinding.editIntroduction.setOnFocusChangeListener(this);

        // Stops the parent scroll view from intercepting touches, so the multi-line introduction
        // can scroll its own text. Returning false still lets the EditText handle the event.
        bottomLayoutBinding.editIntroduction.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        ArrayList<HashMap<String, String>> listMap = new ArrayList<>();
        HashMap<String,String> eventMap = new HashMap<>();
        eventMap.put("page_name","达人招募页");
        listMap.add(eventMap);
        // Page-view statistics event. It fires on every initViews call, including the calls made
        // again after a successful submit or register.
        cn.com.cyroza.meixin.utils.StatisticsUtil.onEvent(mContext, "P000A027", listMap);
        // Applied branch: the form is hidden, the status views are shown, and the stored info is
        // fetched. showExpertInfo then fills the panel and picturePaths.
        if (isApplied){ //已申请

            bottomLayoutBinding.applyTip.setVisibility(View.GONE);
            bottomLayoutBinding.bottomContainer.setBackgroundResource(R.drawable.expert_bottom_bg);
            bottomLayoutBinding.tvStatus.setVisibility(View.VISIBLE);
            bottomLayoutBinding.ivUpdate.setVisibility(View.VISIBLE);
            bottomLayoutBinding.layoutForm.setVisibility(View.GONE);
            appliedLayoutBinding.getRoot().setVisibility(View.VISIBLE);

            topLayoutBinding.ivTop.setImageResource(R.drawable.expert_top_no);
            topLayoutBinding.ivAnim.setVisibility(View.GONE);

            showLoadingDialog();
            getMineService().getExpertInfo().enqueue(new ApiCallback<Expert.ExperInfo>() {
                @Override
                protected final void onSuccess(Response<Expert.ExperInfo> response, Retrofit info) {
                    dismissLoadingDialog();
                    // Replaces expert with the server object, so a later edit sends back the same
                    // record with the form fields written over it.
                    expert = response.body().data;
                    showExpertInfo(expert);
                }

                @Override
                protected final void onError(int code, String message, Retrofit info) {
                    dismissLoadingDialog();
                    GCommonToast.show(ExpertActivity.this, message);
                }

                @Override
                public final void onFailure(Throwable throwable) {
                    dismissLoadingDialog();
                    GCommonToast.show(ExpertActivity.this, R.string.comm_request_network_unavaliable);
                }
            });
        }else {//未申请
            // Not-applied branch: the form is shown and the applied panel and status views are
            // hidden.
            bottomLayoutBinding.applyTip.setVisibility(View.VISIBLE);
            bottomLayoutBinding.bottomContainer.setBackgroundResource(R.drawable.expert_bottom_bg_no);
            bottomLayoutBinding.tvStatus.setVisibility(View.GONE);
            bottomLayoutBinding.ivUpdate.setVisibility(View.GONE);
            bottomLayoutBinding.layoutForm.setVisibility(View.VISIBLE);
            appliedLayoutBinding.getRoot().setVisibility(View.GONE);

            topLayoutBinding.ivTop.setImageResource(R.drawable.expert_top);
            topLayoutBinding.ivStatus.setImageResource(R.drawable.expert_bottom);

            // A fresh object whose fields are filled only by the picker and fillExpertFromForm.
            expert = new Expert();
            topLayoutBinding.ivAnim.setImageResource(R.drawable.expert_anim);
            Drawable drawable = topLayoutBinding.ivAnim.getDrawable();
            // The cast requires expert_anim to be an animation-list drawable; any other drawable
            // type throws ClassCastException here.
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            animationDrawable.start();

        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open category picker and only leaves the screen when no picker is
        // showing.
        if (optionsPicker != null && optionsPicker.isShowing()){
            optionsPicker.dismiss();
        }else{
            super.onBackPressed();
        }
    }

    /**
     * 用表单填充达人数据
     */
    final void fillExpertFromForm(){

        // Long.parseLong throws NumberFormatException if the user id text is not a plain number.
        expert.userId = Long.parseLong(GomeUser.user().getUserId());
        expert.realName = bottomLayoutBinding.editName.getText().toString().trim();
        expert.idCardNo = bottomLayoutBinding.editCardNumber.getText().toString().trim();
        // Unlike the name and ID number, the introduction is stored untrimmed.
        expert.introduction = bottomLayoutBinding.editIntroduction.getText().toString();
        // When reached through uploadPictures, these entries already hold uploaded URLs rather
        // than local paths.
        expert.idcardBackImageUrl = picturePaths.get("key_background");
        expert.idcardFrontImageUrl = picturePaths.get("key_front");
        expert.idcardPersonImageUrl = picturePaths.get("key_person");
        // A categoryId of 0 is treated as not picked, so it falls back to the category object from
        // server data (the edit case). When neither is set, only a toast is shown and the method
        // returns normally.
        if (expert.categoryId == 0){
            if (expert.category != null){
                expert.categoryId = expert.category.id;
            }else{
                GCommonToast.show(this,"选择达人类别");
            }
        }
    }

    /**
     * 提交修改达人
     */
    final void submitExpert(){

        // Used for the applied (edit) case. The loading dialog may already be showing from
        // uploadPictures.
        hideSoftInputKeyboard();
        showLoadingDialog();
        fillExpertFromForm();
        getMineService().updateExpertInfo(expert).enqueue(new ApiCallback<MResponse>() {
            @Override
            protected final void onSuccess(Response<MResponse> response, Retrofit info) {
                GCommonToast.show(ExpertActivity.this,"修改成功");
                ExpertActivity.this.dismissLoadingDialog();
                // Rebuilds the applied panel and fetches the info again. isApplied stays true, so
                // the applied branch runs.
                initViews();
            }

            @Override
            protected final void onError(int code, String message, Retrofit info) {
                ExpertActivity.this.dismissLoadingDialog();
                // Codes 401 and 404 get fixed messages; any other code keeps the server's message.
                switch (code) {
                    case 401:
                        message = "会员未登录";
                        break;
                    case 404:
                        message = "会员不存在";
                        break;
                }
                GCommonToast.show(ExpertActivity.this, message);
            }

            @Override
            public final void onFailure(Throwable throwable) {
                ExpertActivity.this.dismissLoadingDialog();
                GCommonToast.show(ExpertActivity.this, R.string.comm_request_network_unavaliable);
            }
        });
    }

    /**
     * 注册达人
     */
    final private void registerExpert(){

        // No loading dialog is shown here; both callers in uploadPictures show it before this
        // runs.
        fillExpertFromForm();
        getMineService().registeExpert(expert).enqueue(new ApiCallback<MResponse>() {
            @Override
            protected final void onSuccess(Response<MResponse> response, Retrofit info) {
                ExpertActivity.this.dismissLoadingDialog();
                GCommonToast.show(ExpertActivity.this,"已提交成功");
                // Set before initViews, so the rebuild takes the applied branch and loads the new
                // status.
                isApplied = true;
                initViews();
            }

            @Override
            protected final void onError(int code, String message, Retrofit info) {
                ExpertActivity.this.dismissLoadingDialog();
                switch (code) {
                    case 401:
                        message = "会员未登录";
                        break;
                    case 404:
                        message = "会员不存在";
                        break;
                }
                GCommonToast.show(ExpertActivity.this, message);
            }

            @Override
            public final void onFailure(Throwable throwable) {
                ExpertActivity.this.dismissLoadingDialog();
                GCommonToast.show(ExpertActivity.this, R.string.comm_request_network_unavaliable);
            }
        });
    }

    /**
     * 获取服务对象
     */
    final MineService getMineService(){
        // Lazy creation; the same service instance is then reused for every later request.
        if (mineService == null){
            mineService = ServiceFactory.getInstance().createService(MineService.class);
        }
        return mineService;
    }

    /**
     * 选择类别
     */
    private void showCategoryPicker(final ArrayList list){

        // The picker is reused across taps; only its data and listener are replaced.
        if (optionsPicker == null){

            optionsPicker = new MineFeedBackOptionsPickerView(this);
        }
        optionsPicker.setPicker(list);
        optionsPicker.setCyclic(false);
        optionsPicker.setCancelable(true);
        // Initially selects index 1, the second entry in the list.
        optionsPicker.setSelectOptions(1);
        optionsPicker.show();
        // The listener is set again on every call, so it always indexes into the list just passed.
        optionsPicker.setOnoptionsSelectListener(new MineFeedBackOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int index) {

                // Writes the chosen id into expert and the name into the label. onSubmitClick
                // checks the label text, not the id.
                if(expert!=null) {
                    ExpertCategory.ExpertType expertType = (ExpertCategory.ExpertType) list.get(index);
                    expert.categoryId = expertType.id;
                    bottomLayoutBinding.tvSelectCategory.setText((expertType.name));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The three image ids fall through to one shared photo-source dialog.
        switch (view.getId()){

            case R.id.iv_card_front:

            case R.id.iv_card_background:

            case R.id.iv_card_person:

                //身份证图片
                final int curID = view.getId();
                // curID is captured so that the chosen source is started for the tapped slot.
                // onPictureReady later switches on the same three ids.
                final Dialog dialog = new Dialog(this, R.style.dialog_style);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_choise_pic_form_photo);
                Button tvTakePhoto = (Button) dialog.findViewById(R.id.tv_dialog_take_phote);
                Button tvGetPhoto = (Button) dialog.findViewById(R.id.tv_dialog_photo);
                Button tvCancel = (Button) dialog.findViewById(R.id.tv_dialog_cancle);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                tvGetPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAsyncTask != null) {
// 重置
                            mAsyncTask.reset();
                        }
                        startPhotoAlbum(curID);
                        dialog.dismiss();
                    }
                });
                tvTakePhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAsyncTask != null) {
// 重置
                            mAsyncTask.reset();
                        }
                        startTakePhoto(curID);
                        dialog.dismiss();
                    }
                });
                // Anchors the dialog to the bottom of the screen at full width, so it acts as a
                // bottom sheet.
                Window dialogWindow = dialog.getWindow();
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.show();
                break;

            case R.id.tv_select_category:
                // Categories are fetched on every tap. On success the cached list is replaced; on
                // error or failure the earlier cached list is shown if it is not empty.
                getMineService().getExpertCategories().enqueue(new ApiCallback<ExpertCategory>() {
                    @Override
                    protected final void onSuccess(Response<ExpertCategory> response, Retrofit info) {
                        expertCategories.clear();
                        expertCategories.addAll(response.body().data.expertCategories);
                        showCategoryPicker(expertCategories);
                    }

                    @Override
                    protected final void onError(int code, String message, Retrofit info) {

                        // With no cached categories, the server message is shown instead of the
                        // picker.
                        if (expertCategories.size() > 0){

                            showCategoryPicker(expertCategories);
                        }else {
                            GCommonToast.show(ExpertActivity.this,message);
                        }
                    }

                    @Override
                    public final void onFailure(Throwable throwable) {

                        if (expertCategories.size() > 0){

                            showCategoryPicker(expertCategories);
                        }else {
                            GCommonToast.show(ExpertActivity.this,R.string.comm_request_network_unavaliable);
                        }
                    }
                });
                break;
        }
    }

    /**
     * 点击更新按钮
     */
    public void onUpdateClick(View view) {

        // Switches from the read-only panel to the editable form, prefilled from expert. ivUpdate
        // is made unclickable; showExpertInfo makes it clickable again for status 2.
        if (expert != null){

            appliedLayoutBinding.getRoot().setVisibility(View.GONE);
            bottomLayoutBinding.layoutForm.setVisibility(View.VISIBLE);

            bottomLayoutBinding.ivUpdate.setImageResource(R.drawable.expert_update_unclick);
            bottomLayoutBinding.ivUpdate.setClickable(false); //视觉上不消失，使用图片资源表示在修改页面

            bottomLayoutBinding.editName.setText(expert.realName);
            bottomLayoutBinding.editCardNumber.setText(expert.idCardNo);
            bottomLayoutBinding.editIntroduction.setText(expert.introduction);
            bottomLayoutBinding.tvSelectCategory.setText(expert.category.name);

            // Shows the stored URLs. picturePaths already holds them from showExpertInfo, so
            // uploadPictures skips any slot that was not replaced.
            GImageLoader.displayResizeUrl(ExpertActivity.this, bottomLayoutBinding.ivCardFront, expert.idcardFrontImageUrl, 260);
            GImageLoader.displayResizeUrl(ExpertActivity.this, bottomLayoutBinding.ivCardBackground, expert.idcardBackImageUrl, 260);
            GImageLoader.displayResizeUrl(ExpertActivity.this, bottomLayoutBinding.ivCardPerson, expert.idcardPersonImageUrl, 260);
        }
    }

    /**
     *  重写文件压缩处理完成回调，记录路径并显示选中的图片
     */
    @Override
    public final void onPictureReady(int viewId, final Bitmap bitmap,String path) {

        // After super, the bitmap is recycled and not used again here; the preview is reloaded
        // from the file path through Glide.
        super.onPictureReady(viewId,bitmap,path);
        bitmap.recycle();
        Uri mUri = Uri.fromFile(new File(path));
        SimpleDraweeView mTempView = null;
        // Stores the local path under the key for the tapped slot; uploadPictures later replaces
        // it with a URL. Ids outside the three leave mTempView null, so nothing is displayed.
        switch (viewId) {
            case R.id.iv_card_front:
                picturePaths.put("key_front", path);
                mTempView = bottomLayoutBinding.ivCardFront;
                break;
            case R.id.iv_card_background:
                mTempView = bottomLayoutBinding.ivCardBackground;
                picturePaths.put("key_background", path);
                break;
            case R.id.iv_card_person:
                mTempView = bottomLayoutBinding.ivCardPerson;
                picturePaths.put("key_person", path);
                break;
        }
        if (mTempView != null) {
            // thumbnail(0.1f) first shows a preview at 10% size, then the full crop.
            Glide.with(this).load(mUri).centerCrop().thumbnail(0.1f)
                    .placeholder(R.drawable.ic_photo_black_48dp)
                    .error(R.drawable.ic_broken_image_black_48dp)
                    .into(mTempView);
        }

    }

    /**
     * 上传图片，全部为网络地址时提交修改
     * @param index
     *         0.上传第一张
     */
    private void uploadPictures(int index){

        // Scans from index. An empty value shows a toast and stops. A value starting with "http"
        // moves on to the next slot. A local path is uploaded and the method returns, and the
        // callback resumes at the next index. Example: front is a URL and background is local.
        // Index 0 is skipped, index 1 uploads, and onSuccess stores the URL and calls
        // uploadPictures(2).
        do {
            String sUploadPath = "";
            switch (index){
                case 0:
                    sUploadPath = picturePaths.get("key_front");
                    break;
                case 1:
                    sUploadPath = picturePaths.get("key_background");
                    break;
                case 2:
                    sUploadPath = picturePaths.get("key_person");
                    break;
            }
            if (TextUtils.isEmpty(sUploadPath)){

                GCommonToast.show(this, "图片不存在");
                return;
            }
            // Only non-URL values, meaning local file paths, are uploaded.
            if (!sUploadPath.startsWith("http")){

                File file = new File(sUploadPath);
                // If the file does not exist, nothing is sent and the method returns without a
                // message.
                if(file.exists() && file.exists()){
                    // Copies the loop index into a final local so the callback knows which slot it
                    // uploaded.
                    final int criterion = index;
                    showLoadingDialog();
                    RequestBody baseFile = RequestBody.create(MediaType.parse("image/*"), file);
                    ServiceFactory.getInstance().getUpLoadPicService().upLoadPicService(baseFile).enqueue(new ApiCallback<UpLoadPicEntity>() {

                        @Override
                        protected final void onSuccess(Response<UpLoadPicEntity> response, Retrofit info) {

                            // The first entry of the response data is taken as the uploaded image
                            // URL.
                            String value = response.body().getData().get(0);
                            // Maps the index back to its key: 0 is front, 1 is background,
                            // anything else is person.
                            picturePaths.put(criterion == 0 ? "key_front": (criterion == 1 ? "key_background" : "key_person"),value);
                            // Continues the chain with the next slot. After slot 2 it submits or
                            // registers, and the loading dialog stays up until that request's
                            // callback dismisses it.
                            if (criterion < 2){
                                uploadPictures(criterion + 1);
                            }else if (isApplied){
                                submitExpert();
                            }else{
                                registerExpert();
                            }
                        }

                        @Override
                        protected final void onError(int code, String message, Retrofit info) {
                            dismissLoadingDialog();
                            GCommonToast.show(ExpertActivity.this,message);
                        }

                        @Override
                        public final void onFailure(Throwable throwable) {
                            dismissLoadingDialog();
                            GCommonToast.show(ExpertActivity.this,R.string.comm_request_network_unavaliable);
                        }
                    });
                }

                return;
            }
        } while (++ index < 3);
        // Reached only when all three slots already hold remote URLs. submitExpert shows its own
        // dialog; registerExpert needs it shown here.
        if (isApplied){
            submitExpert();
        }else{
            showLoadingDialog();
            registerExpert();
        }
    }

    /**
     * Only the lower bound is checked: a trimmed introduction shorter than 2 characters fails.
     */
    private boolean checkIntroduction(){

        boolean valid = true;
        String introduction = bottomLayoutBinding.editIntroduction.getText().toString().trim();
        if (introduction.length() < 2){

            GCommonToast.show(this,"请输入个人介绍2-100个字符");
            valid = false;
        }
        return valid;
    }

    /**
     * Needs exactly 18 letters or digits after trimming. A 17-character value fails the length
     * branch; an 18-character value containing a hyphen fails the pattern branch. Both show the
     * same toast.
     */
    private boolean checkIdCard(){

        boolean valid = false;

        String cardNo = bottomLayoutBinding.editCardNumber.getText().toString().trim();

        if (cardNo.length() != 18){

            GCommonToast.show(this,"请填写18位有效身份证号");
        }else if (!cardNo.matches("[a-z0-9A-Z]+$")){

            GCommonToast.show(this,"请填写18位有效身份证号");
        }else{
            valid = true;
        }

        return valid;
    }

    private boolean checkRealName(){

        boolean valid = false;
        String name = bottomLayoutBinding.editName.getText().toString().trim();
        if (name.length() < 2 || name.length() > 20){

            GCommonToast.show(this,"姓名要2-20个字符");
        }else if (!name.matches("[a-zA-Z\\u4e00-\\u9fa5]+$")){

            GCommonToast.show(this,"姓名仅限汉字和字母");
        }else {
            valid = true;
        }
        return valid;
    }

    /**
     * 点击申请按钮
     */
    public void onSubmitClick(View view) {

        // Statistics event for the apply button.
        ArrayList<HashMap<String,String>> listMap = new ArrayList<>();
        HashMap<String,String> eventMap = new HashMap<>();
        eventMap.put("page_name","申请达人按钮");
        listMap.add(eventMap);
        cn.com.cyroza.meixin.utils.StatisticsUtil.onEvent(mContext,"B000A022", listMap);

        // Each check runs only if the previous one passed, so only the first failing field shows a
        // toast.
        boolean nameValid =checkRealName(); //姓名格式
        boolean cardValid = false;// 身份证号格式

        boolean picturesValid = false;// 身份图片个数
        boolean categoryValid = false;// 选择达人类别
        boolean introduction = false;// 个人介绍格式

        if (nameValid){

            cardValid = checkIdCard();
        }

        if(cardValid){

            // All three image keys must be present. Entries seeded by showExpertInfo count, so an
            // edit can pass without picking new images.
            if(picturePaths.size()<3){

                GCommonToast.show(this,"请选择图片");
            }else {
                picturesValid = true;
            }
        }

        if (picturesValid){

            // Category presence is judged by the label text set by the picker or onUpdateClick,
            // not by expert.categoryId.
            String sCategory = bottomLayoutBinding.tvSelectCategory.getText().toString().trim();
            if (TextUtils.isEmpty(sCategory)){

                GCommonToast.show(this,"请选择达人类别");
            }else{
                categoryValid = true;
            }
        }

        if (categoryValid){

            introduction = checkIntroduction();
        }

        // Uploading, and then the submission, start only when every check passed.
        if (introduction == true){
            hideSoftInputKeyboard();
            uploadPictures(0);
        }
    }

    /**
     * 点击了申请达人的按钮
     */
    public void onDownClick(View view) {

        ArrayList<HashMap<String,String>> listMap = new ArrayList<>();
        HashMap<String,String> eventMap = new HashMap<>();
        eventMap.put("page_name","达人申请按钮");
        listMap.add(eventMap);
        cn.com.cyroza.meixin.utils.StatisticsUtil.onEvent(mContext,"B000A021", listMap);
        // Scrolls to the form at the bottom, below the full-screen top section.
        activityBinding.scrollView.scroll2Bottom();
    }


    //////////////////////////////////////////////////简介///////////////////////////////////////////////////////

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the untrimmed length, so "hello " displays 6/100.
        String introductionText = bottomLayoutBinding.editIntroduction.getText().toString();
        int count = introductionText.length();
        String hint = count + "/100";
        bottomLayoutBinding.tvIntroductionCount.setText(hint);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Validation runs when a field loses focus, so a bad value shows its toast as the user
        // leaves the field.
        if(!hasFocus)
        switch (v.getId()){

            case R.id.edit_name:
                checkRealName();
                break;

            case R.id.edit_card_number:
                checkIdCard();
                break;

            case R.id.edit_introduction:
                checkIntroduction();
                break;
        }
    }

    /**
     * 按审核状态显示已申请的达人信息
     */
    private void showExpertInfo(Expert info){
        // A missing object or empty realName is treated as no data, and the network-unavailable
        // toast is shown instead.
        if (info != null && !TextUtils.isEmpty(info.realName)){
            // Status 0 shows the waiting state and hides the update button. Status 1 opens the
            // rights page and finishes this screen. Status 2 shows the failure reason and enables
            // the update button.
            switch (info.auditStatus){
                case 0:
                    topLayoutBinding.ivStatus.setImageResource(R.drawable.expert_status_wait);
                    bottomLayoutBinding.ivUpdate.setVisibility(View.GONE);
                    bottomLayoutBinding.tvStatus.setText(R.string.mine_expert_apply_wait);
                    appliedLayoutBinding.failureTip.setVisibility(View.GONE);
                    break;
                case 1:
                    Intent intent = new Intent(this, ExpertRightActivity.class);
                    intent.putExtra("url", UrlConfig.EXPERT_RIGHT_URL);
                    startActivity(intent);
                    finish();
                    break;
                case 2:
                    appliedLayoutBinding.failureTip.setVisibility(View.VISIBLE);
                    topLayoutBinding.ivStatus.setImageResource(R.drawable.expert_status_failure);
                    bottomLayoutBinding.ivUpdate.setClickable(true);
                    bottomLayoutBinding.ivUpdate.setImageResource(R.drawable.expert_update_btn_selector);
                    // Reads expert, not info. When called from initViews they are the same object.
                    bottomLayoutBinding.tvStatus.setText(expert.auditFailReason);
                    break;
            }
            // Runs after the switch for every status, including 1, while the activity is
            // finishing.
            appliedLayoutBinding.tvName.setText(info.realName);
            // The ID number is passed through LoginUtils.IdCardNoEncode before it is displayed.
            appliedLayoutBinding.tvCardNumber.setText(LoginUtils.IdCardNoEncode(info.idCardNo));
            appliedLayoutBinding.tvCategory.setText(info.category.name);
            appliedLayoutBinding.tvIntroduction.setText(info.introduction);
            GImageLoader.displayResizeUrl(this, appliedLayoutBinding.ivCardFront, info.idcardFrontImageUrl, 260);
            GImageLoader.displayResizeUrl(this, appliedLayoutBinding.ivCardBackground, info.idcardBackImageUrl, 260);
            GImageLoader.displayResizeUrl(this, appliedLayoutBinding.ivCardPerson, info.idcardPersonImageUrl, 260);
            // Seeds picturePaths with the stored URLs, so an edit reuses them and uploadPictures
            // skips them unless new images replace them.
            picturePaths.put("key_front", info.idcardFrontImageUrl);
            picturePaths.put("key_background", info.idcardBackImageUrl);
            picturePaths.put("key_person", info.idcardPersonImageUrl);
        }else {
            GCommonToast.show(this, R.string.comm_request_network_unavaliable);
        }
    }
}
