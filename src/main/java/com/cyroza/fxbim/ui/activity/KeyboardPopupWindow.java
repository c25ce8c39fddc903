/*
 * Shows a full-screen comment composer as a popup over an activity, with a text field and three
 * switchable panels: emoji pages, picked photos and one attached product. initPopupWindow inflates
 * the binding once and wires every listener; showPopupWindow then shows the inner window and sets
 * labels and hint; onClick switches panels, launches the photo and product pickers, and sends.
 * Picker results come back through popupWindowOnActivity4ResultListener, which fills selectMedias,
 * photoPath and the product fields. Each state change is pushed to the PopupWindowActionListener,
 * and resetPopupWindow clears the state after a send.
 */
package com.cyroza.fxbim.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonLoadingDialog;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.selectpic.model.LocalMedia;
import com.cyroza.fxbim.selectpic.view.ImageSelectorActivity;
import com.cyroza.fxbim.ui.adapter.FaceAdapter;
import com.cyroza.fxbim.ui.adapter.FacePagerAdapter;
import com.cyroza.fxbim.ui.adapter.KeyBoardPicGridAdapter;
import com.cyroza.fxbim.utils.SmileUtils;
import com.mx.engine.utils.ScreenUtils;
import com.mx.pay.R;
import com.mx.elnedex.legacy.model.bean1.TopicProductBean;
import com.mx.elnedex.legacy.view.ui.activity.TopicProductElementActivity;
import com.mx.widget.GCommonDialog;

import app.databinding.GroupDetailKeyboardBinding;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.ExpandGridView;

/**
 * Though it extends PopupWindow, every show and dismiss here goes through the inner popupWindow
 * field, so the instance itself is only a holder for that window and its state.
 */
public class KeyboardPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Host activity: it supplies the inflater, the input method service and resources, and it
     * launches the picker activities whose results come back here.
     */
    private Activity mActivity;
    /**
     * Binding for the inflated keyboard layout; it is created once in initPopupWindow and reused
     * on each show.
     */
    private GroupDetailKeyboardBinding oBinding;
    /**
     * The window actually shown; it is non-null after the constructor, because the constructor
     * calls initPopupWindow.
     */
    private PopupWindow popupWindow;
    private GCommonLoadingDialog dialogLoading;
    /**
     * 0 means a plain comment and 1 means a product is attached; a product result sets it to 1,
     * and the delete button and resetPopupWindow set it back to 0.
     */
    private int topicType;
    /**
     * Id of the attached product, converted to int from the bean's id; it is 0 when no product is
     * attached.
     */
    private int businessId;
    /**
     * Shop of the attached product, passed on in updateCollectData; the delete button reports 0L
     * but leaves this field as it is.
     */
    private long sendShopId;
    private String goodsName;
    /**
     * selectMedias and photoPath run in parallel: index i of each refers to the same picture, so
     * every add and remove touches both.
     */
    private List<LocalMedia> selectMedias = new ArrayList<>();
    private List<String> photoPath = new ArrayList<>();
    private KeyBoardPicGridAdapter photoAdapter;
    private TopicProductBean productBean;
    private String shopName;
    /**
     * Set on each showPopupWindow call; when true, send commits the text at once and the photo and
     * product labels are hidden.
     */
    private boolean isSecondReply;
    /**
     * 0 after the emoji button and 1 after the collection button; it picks the side from which the
     * photo panel slides in.
     */
    private int clickStatus;
    private PopupWindowActionListener popupWindowActionListener;

    /**
     * Stores the listener, then builds and wires the whole view at once, so the binding exists
     * before any show call.
     */
    public KeyboardPopupWindow(Activity activity, PopupWindowActionListener listener) {
        mActivity = activity;
        popupWindowActionListener = listener;
        initPopupWindow();
    }

    public void initPopupWindow() {
        if (popupWindow == null) {
            // Inflation happens only while popupWindow is null, so a repeated call keeps the same
            // views and entered content and only reapplies the settings below.
            oBinding = (GroupDetailKeyboardBinding)DataBindingUtil.inflate((LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                    cn.com.cyroza.meixin.R.layout.layout_group_detail_keyboard, null, false);
            popupWindow = new PopupWindow(oBinding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Focusable with SOFT_INPUT_ADJUST_RESIZE and INPUT_METHOD_NEEDED lets the text field take
        // the soft keyboard, and the layout shrinks above it rather than being covered.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // ARGB color with half alpha over black, which dims the activity behind the full-screen
        // window.
        ColorDrawable dw = new ColorDrawable(0x80000000);
        popupWindow.setBackgroundDrawable(dw);
        // The root fills the screen, so this listener sees every touch that falls outside the
        // content area.
        oBinding.getRoot().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Taps whose y position on the root lies above contentLayout's top close the
                // popup. For example, with the content starting at 900 px, a release at y = 400
                // dismisses it and a release at y = 1000 does not.
                int h = (int)event.getY();
                int top = oBinding.contentLayout.getTop();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 点击内容区域上方时关闭
                    if (h < top) {
                        dismissPopupWindow();
                    }
                    // Only the release is checked; returning true for down and move events keeps
                    // the gesture coming to this listener until the release arrives.
                    return false;
                }
                return true; // 消费事件
            }
        });
        // All seven controls share this object's onClick, which tells them apart by view id.
        oBinding.sendButton.setOnClickListener(this);
        oBinding.emojiButton.setOnClickListener(this);
        oBinding.pictureButton.setOnClickListener(this);
        oBinding.collectionButton.setOnClickListener(this);
        oBinding.messageEdit.setOnClickListener(this);
        oBinding.collectButton.setOnClickListener(this);
        oBinding.deleteButton.setOnClickListener(this);
        // The field initializer has already run, so this call passes the built-in result handler
        // defined further down.
        setPopupWindowOnActivity4ResultListener(popupWindowOnActivity4ResultListener);
        // The emoji pages and dot indicator are built before the photo grid and before the layout
        // listener is attached.
        initEmojData();
        initPicData();
        setViewTreeObserver();

        // The send button is enabled only while the field holds at least one character; whitespace
        // alone still enables it, and the send path then trims and rejects that case.
        oBinding.messageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    oBinding.sendButton.setEnabled(false);
                } else {
                    oBinding.sendButton.setEnabled(true);
                }
            }
        });
    }

    /**
     * Hides the soft keyboard first, while the root still has its window token, then closes the
     * window.
     */
    public void dismissPopupWindow() {
        hideKeyboard();
        popupWindow.dismiss();
    }

    /**
     * 初始化图片
     */
    private void initPicData() {
        oBinding.picGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The adapter is given photoPath, and after each change of that list the code calls
        // reFreshData so the grid shows the new contents.
        photoAdapter = new KeyBoardPicGridAdapter(mActivity, oBinding.picGrid, photoPath, true);
        oBinding.picGrid.setAdapter(photoAdapter);
        photoAdapter.setOnDeleteListener(new KeyBoardPicGridAdapter.onDeleteListener() {
            @Override
            public void onDelete(int position) {
                // The same index is removed from both lists to keep them aligned, then the grid is
                // redrawn and the caller receives the new path list.
                selectMedias.remove(position);
                photoPath.remove(position);
                photoAdapter.reFreshData();
                if (popupWindowActionListener != null) {
                    popupWindowActionListener.updatePhotoList(photoPath);
                }
            }
        });
        oBinding.picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the cell one past the last photo opens the selector, together with the
                // current selection; taps on the photos themselves do nothing here.
                if (i == photoPath.size()) {
                    ImageSelectorActivity.startWithCameraAndSelectedPic(mActivity, selectMedias);
                }
            }
        });

        photoAdapter.setOnPictureCountListener(new KeyBoardPicGridAdapter.OnPictureCountListener() {
            @Override
            public void onPictureCount(int position) {
                // The argument is used as the current picture count; the badge is hidden at 0 and
                // shows the number otherwise, for example "3" for three photos.
                if (position == 0) {
                    oBinding.picCountText.setVisibility(View.GONE);
                } else {
                    oBinding.picCountText.setVisibility(View.VISIBLE);
                }
                oBinding.picCountText.setText(String.valueOf(position));
            }
        });
    }

    /**
     * Shows the popup as a first-level comment, with the photo and product labels and the default
     * hint.
     */
    public void showPopupWindow(View view) {
        showPopupWindow(view, false, null);
    }

    /**
     * flag marks a second-level reply; hint replaces the field's placeholder when it is not empty.
     */
    public void showPopupWindow(View view, boolean flag, String hint) {
        isSecondReply = flag;
        // A panel still open from the last use is closed, so the popup reopens on the text field
        // and soft keyboard.
        if(oBinding.inputPanel.getVisibility() == View.VISIBLE){
            isShowMyKeyBoard(false);
        }
        // On the normal path the window exists, so it is shown and the soft keyboard is toggled on
        // with no delay; the branch that rebuilds the window shows it without that toggle.
        if (popupWindow != null) {
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            openKeyboard(new Handler(), 0);
        } else {
            initPopupWindow();
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
        // Replies hide both the product and the photo labels, because in that mode send commits
        // text only.
        if (isSecondReply) {
            oBinding.replyCollectLabel.setVisibility(View.GONE);
            oBinding.replyPhotoLabel.setVisibility(View.GONE);
        } else {
            oBinding.replyCollectLabel.setVisibility(View.VISIBLE);
            oBinding.replyPhotoLabel.setVisibility(View.VISIBLE);
        }

        // An attached product replaces the collect button with the product card, so only one of
        // the two is visible.
        if (productBean == null) {
            oBinding.productLayout.setVisibility(View.GONE);
            oBinding.collectButton.setVisibility(View.VISIBLE);
        } else {
            oBinding.productLayout.setVisibility(View.VISIBLE);
            oBinding.collectButton.setVisibility(View.GONE);
        }
        // An empty or null hint falls back to the default placeholder string.
        if (!TextUtils.isEmpty(hint)) {
            oBinding.messageEdit.setHint(hint);
        } else {
            oBinding.messageEdit.setHint(mActivity.getResources().getString(R.string.im_circle_detail_talk_about_something));
        }
    }

    @Override
    public void onClick(View view) {
        // Cases are matched by view id, so a button whose layout id differs from these constants
        // is ignored.
        switch (view.getId()) {
            // The case for et_send_message hides the panel area, so a tap in the text field brings
            // back plain typing.
            case cn.com.cyroza.meixin.R.id.et_send_message:
                isShowMyKeyBoard(false);
                break;
            case R.id.btn_send:
                // Content counts as empty only when there are no photos, no product (topicType 0)
                // and trimmed text is empty; for example "   " with nothing else opens the
                // empty-content dialog and sends nothing.
                if (photoPath.size() == 0
                        && topicType == 0
                        && TextUtils.isEmpty(oBinding.messageEdit.getText().toString().trim())) {
                    showEmptyContentDialog();
                    return;
                }
                // With no network, a toast is shown and nothing is committed or hidden.
                if (!TelephoneUtil.isNetworkAvailable(mActivity)) {
                    GCommonToast.show(mActivity,
                            mActivity.getResources().getString(cn.com.cyroza.meixin.R.string.comm_request_network_unavaliable));
                    return;
                }
                // A reply commits the raw field text at once; a first-level comment first waits
                // for the photo adapter's compression.
                if (isSecondReply) {
                    if (popupWindowActionListener != null) {
                        popupWindowActionListener.commitData(oBinding.messageEdit.getText().toString());
                    }

                } else {
                    // Compression is started and the callback is then registered; commitData runs
                    // only when compressSuccess reports true, and otherwise nothing is committed.
                    photoAdapter.loading();
                    photoAdapter.setOnCompressImageListener(new KeyBoardPicGridAdapter.OnCompressImageListener() {
                        @Override
                        public void compressSuccess(boolean value) {
                            // The text is read when the callback fires, not when send was tapped.
                            if (value && popupWindowActionListener != null) {
                                popupWindowActionListener.commitData(oBinding.messageEdit.getText().toString());
                            }
                        }
                    });

                }
                // The keyboard is hidden on both send paths, while a first-level commit may still
                // be waiting on compression.
                hideKeyboard();
                break;
            case cn.com.cyroza.meixin.R.id.iv_im_group_detail_keyboard_em:
                // The emoji panel slides in from the left, and the photo panel will now also enter
                // from the right.
                clickStatus = 0;
                changeKeyBoardLayout(KeyBoardType.EMOTION_TYPE, true);
                break;
            case cn.com.cyroza.meixin.R.id.iv_im_group_detail_keyboard_picture:
                // The selector opens straight away only while the count badge is hidden, that is
                // while no photo is picked; otherwise the button just shows the existing photo
                // panel.
                if (oBinding.picCountText.getVisibility() == View.GONE) {
                    ImageSelectorActivity.startWithCameraAndSelectedPic(mActivity, selectMedias);
                }
                changeKeyBoardLayout(KeyBoardType.PIC_TYPE, true);
                break;
            case cn.com.cyroza.meixin.R.id.iv_im_group_detail_keyboard_collection:
                // The product picker is launched only while quantityText is hidden, meaning no
                // product is attached; when one is, the button just shows the collect panel.
                clickStatus = 1;
                // Request code 11 is the one that the result handler below treats as a product
                // pick.
                if (oBinding.quantityText.getVisibility() == View.GONE) {
                    hideKeyboard();
                    Intent intent = new Intent(mActivity, TopicProductElementActivity.class);
                    intent.putExtra("favorite_source_type", "from_topic");
                    mActivity.startActivityForResult(intent, 11);
                }
                changeKeyBoardLayout(KeyBoardType.COLLECT_TYPE, true);
                break;
            case cn.com.cyroza.meixin.R.id.iv_im_group_detail_keyboard_collect_btn:
                Intent intent = new Intent(mActivity,
                        TopicProductElementActivity.class);
                intent.putExtra("favorite_source_type", "from_topic");
                mActivity.startActivityForResult(intent, 11);
                break;
            case cn.com.cyroza.meixin.R.id.iv_group_detail_keyboard_delete:
                // Removes the attached product: the card is hidden, the collect button returns,
                // and topicType, businessId and productBean are cleared.
                oBinding.collectButton.setVisibility(View.VISIBLE);
                oBinding.productLayout.setVisibility(View.GONE);
                oBinding.quantityText.setVisibility(View.GONE);
                topicType = 0;
                businessId = 0;
                productBean = null;
                if (popupWindowActionListener != null) {
                    // The listener receives 0 for type and id and 0L for the shop, which stands
                    // for "no product".
                    popupWindowActionListener.updateCollectData(topicType, businessId, 0L);
                }
                break;
        }
    }

    public void resetPopupWindow() {
        // This clears text, media, product and panels, then dismisses the popup and any loading
        // dialog. topicType and businessId are reset to 0 as well.
        oBinding.messageEdit.setText("");
        oBinding.emotionPanel.setVisibility(View.GONE);
        // Only the lists and fields are cleared here; the grid is not refreshed in this method.
        selectMedias.clear();
        productBean = null;
        topicType = 0;
        businessId = 0;
        photoPath.clear();
        dismissPopupWindow();
        dismissLoadingDialog();
        // Both badges are hidden directly, so the picture and collection buttons again launch
        // their pickers on the next tap.
        oBinding.quantityText.setVisibility(View.GONE);
        oBinding.picCountText.setVisibility(View.GONE);
    }

    /**
     * 隐藏软件键盘
     */
    private void hideKeyboard() {
        ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(oBinding.getRoot().getWindowToken(), 0);
    }

    /**
     * The toggle is posted to the handler rather than run inline, so it runs after the current
     * message, once the window has been shown; time is the delay in milliseconds.
     */
    private void openKeyboard(Handler mHandler, int time) {
        mHandler.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) mActivity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's current state: it shows the keyboard when
                // hidden and hides it when shown.
                imm.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, time);
    }

    /**
     * Returns the listener that receives commitData, updatePhotoList and updateCollectData calls.
     */
    public PopupWindowActionListener getPopupWindowActionListener() {
        return popupWindowActionListener;
    }

    public void setPopupWindowActionListener(PopupWindowActionListener popupWindowActionListener) {
        this.popupWindowActionListener = popupWindowActionListener;
    }

    /**
     * Handles picker results; it does nothing until a caller hands it activity results, for
     * example through the getter below.
     */
    PopupWindowOnActivity4ResultListener popupWindowOnActivity4ResultListener = new PopupWindowOnActivity4ResultListener() {
        @Override
        public void onActivity4Result(int requestCode, int resultCode, Intent intentData) {
            // Any cancelled or failed result is ignored.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            // Photo result: the returned list becomes the whole new selection, not an addition to
            // the old one.
            if (requestCode == ImageSelectorActivity.REQUEST_IMAGE_WITH_MEDIAS) {
                if (intentData != null) {
                    // The list is read from the "outputListwithmedias" extra.
                    List<LocalMedia> medias = (List<LocalMedia>)intentData
                            .getSerializableExtra("outputListwithmedias");
                    // An empty or missing list leaves the old selection in place, though the grid
                    // is still refreshed and the listener still notified.
                    if (!ListUtils.isEmpty(medias)) {
                        selectMedias.clear();
                        photoPath.clear();
                        for (int i = 0; i < medias.size(); i++) {
                            // Entries whose file no longer exists are dropped, and the toast gives
                            // their 1-based position; for example, if the third of five is
                            // missing, four are kept and the toast says 第3张.
                            File pic = new File(medias.get(i).getPath());
                            if (pic.exists()) {
                                selectMedias.add(medias.get(i));
                                photoPath.add(medias.get(i).getPath());
                            } else {
                                GCommonToast.show(mActivity, "您本次选中的第" + (i + 1) + "张图片格式错误,已剔除哦");
                            }
                        }
                    }
                    // The adapter redraw and the listener call happen after both lists have been
                    // rebuilt.
                    photoAdapter.reFreshData();
                    if (popupWindowActionListener != null) {
                        popupWindowActionListener.updatePhotoList(photoPath);
                    }
                }
            } else if (requestCode == 11) {
                // 商品收藏
                if (intentData == null) {
                    // A cancelled-looking pick with no data shows a toast, but the listener is
                    // still called below with the current product values.
                    GCommonToast.show(mActivity,
                            mActivity.getResources().getString(R.string.im_circle_detail_no_shop_or_goods));
                } else {
                    // The chosen product arrives as a serializable TopicProductBean under
                    // "select_topic_element".
                    productBean = (TopicProductBean)intentData.getSerializableExtra(
                            "select_topic_element");
                    if (productBean != null) {
                        // A valid product switches the post to product type and records its shop,
                        // id and name for updateCollectData.
                        topicType = 1;
                        sendShopId = productBean.getShopId();
                        // The id is turned into text and parsed as int, so an id that is not a
                        // number in int range throws here.
                        businessId = Integer.valueOf(productBean.getId() + "");
                        goodsName = productBean.getProductName();
                        oBinding.goodsNameText.setText(goodsName);
                        oBinding.priceText.setText(String.format(
                                mActivity.getResources().getString(R.string.im_circle_price),
                                productBean.getProductPrice()));
                        oBinding.priceLabel.setVisibility(View.GONE);
                        oBinding.productImage.getHierarchy().setPlaceholderImage(R.drawable.default_image);

                        oBinding.productImage.getHierarchy().setFailureImage(mActivity
                                .getResources().getDrawable(R.drawable.default_image));
                        oBinding.productImage.getHierarchy().setRetryImage(mActivity
                                .getResources().getDrawable(R.drawable.default_image));
                        if (!TextUtils.isEmpty(productBean.getProductUrl())) {
                            GImageLoader.displayResizeUrl(mActivity, oBinding.productImage,
                                    productBean.getProductUrl(), 260);
                        }
                        oBinding.collectButton.setVisibility(View.GONE);
                        oBinding.productLayout.setVisibility(View.VISIBLE);
                        oBinding.quantityText.setVisibility(View.VISIBLE);
                        // The quantity badge shows "1" and, while visible, stops the collection
                        // button from opening the picker again.
                        oBinding.quantityText.setText("1");

                    }
                }
                // This runs after every request-11 result, including a null bean, so the caller
                // always gets the current type, id and shop.
                if (popupWindowActionListener != null) {
                    popupWindowActionListener.updateCollectData(topicType, businessId, sendShopId);
                }
            }
        }
    };

    /**
     * Gives out the result handler, so results from pickers launched here can be passed to it.
     */
    public PopupWindowOnActivity4ResultListener getPopupWindowOnActivity4ResultListener() {
        return popupWindowOnActivity4ResultListener;
    }

    /**
     * Replacing the handler makes the photo and product results above stop being applied to this
     * window.
     */
    public void setPopupWindowOnActivity4ResultListener(
            PopupWindowOnActivity4ResultListener popupWindowOnActivity4ResultListener) {
        this.popupWindowOnActivity4ResultListener = popupWindowOnActivity4ResultListener;
    }

    /**
     * Container for the page dots; it is created by displayProgressPointIndicator and must exist
     * before any pager or tab callback runs.
     */
    private LinearLayout linearFacePoints;
    private ImageView[] facePointArr;
    private ImageView prePointFace;

    /**
     * The order matters: the pager is filled first, then the two dots that match its two pages are
     * built, and only then the tabs that use those dots are wired.
     */
    public void initEmojData() {
        oBinding.messageEdit.setOnClickListener(this);
        loadFaceContainerData();
        // The count of 2 matches the two pages built in loadFaceContainerData.
        displayProgressPointIndicator(2, oBinding.facePointsLayout);
        initFaceTabs();
    }

    private void initFaceTabs() {
        // Only the system tab is handled; checking it returns to the page saved in its tag, or to
        // page 0 when no page has been saved yet.
        oBinding.faceTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case cn.com.cyroza.meixin.R.id.rb_face_tab_system:
                        // The tag is the last page index, written onto the first tab by
                        // onPageSelected.
                        Object tag = group.findViewById(group.getCheckedRadioButtonId()).getTag();
                        int index = 0;
                        if (tag != null) {
                            index = (Integer)tag;
                            oBinding.facePager.setCurrentItem(index);
                        } else {
                            index = 0;
                            oBinding.facePager.setCurrentItem(index);
                        }
                        linearFacePoints.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    /**
     * 显示翻页点
     *
     * @param count 点的个数，即总页数
     */
    private void displayProgressPointIndicator(int count, FrameLayout faceProgressHolder) {
        // A new row of dots is built and added on each call, and the fields then point to that
        // newest row.
        linearFacePoints = new LinearLayout(mActivity);
        linearFacePoints.setVisibility(View.VISIBLE);
        linearFacePoints.setOrientation(LinearLayout.HORIZONTAL);
        linearFacePoints.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // One 20×20 px dot is made per page, with the first one highlighted because the pager
        // starts on page 0.
        facePointArr = new ImageView[count];
        for (int i = 0; i < count; i++) {
            facePointArr[i] = new ImageView(mActivity);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            if (i == 0) {
                facePointArr[i].setImageResource(cn.com.cyroza.meixin.R.drawable.bradeno_index_viewpager_radiobtn_two_next);
            } else {
                facePointArr[i].setImageResource(cn.com.cyroza.meixin.R.drawable.bradeno_index_viewpager_radiobtn_two);
            }
            params.setMargins(10, 5, 5, 10);
            facePointArr[i].setLayoutParams(params);
            linearFacePoints.addView(facePointArr[i]);
            linearFacePoints.setGravity(Gravity.CENTER);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The row sits at the bottom center of the holder, 10 dp above its edge.
        layoutParams.bottomMargin = ScreenUtils.dp2PxInt(mActivity, 10);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        faceProgressHolder.addView(linearFacePoints, layoutParams);

        // prePointFace records the highlighted dot, so changeCurrentPoint can reset it on the next
        // page change.
        prePointFace = facePointArr[0];
    }

    /**
     * 加载表情分页及显示翻页指示器
     */
    private void loadFaceContainerData() {
        // Both pages are cut from the same 46-name list, so each name appears on exactly one page.
        List<String> allFaceNames = getFaceNameList();

        // getFacePager returns null for a list of 26 names or fewer, and such nulls would be
        // passed to the pager adapter.
        View systemFaceChildLayout1 = getFacePager(1, allFaceNames);
        View systemFaceChildLayout2 = getFacePager(2, allFaceNames);

        List<View> allFaceChilds = new ArrayList<View>();
        allFaceChilds.add(systemFaceChildLayout1);
        allFaceChilds.add(systemFaceChildLayout2);

        FacePagerAdapter facePagerAdapter = new FacePagerAdapter(allFaceChilds);
        oBinding.facePager.setAdapter(facePagerAdapter);
        // For page 0 or 1 the dots and the system tab follow the page; any further page takes its
        // tab and dot visibility from the int array in its view tag.
        oBinding.facePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0| position == 1 ) {
                    linearFacePoints.setVisibility(View.VISIBLE);
                    changeCurrentPoint(position);
                    // The current page is saved on the first tab, so checking that tab later
                    // returns to this page.
                    oBinding.faceTabs.getChildAt(0).setTag(position);
                    oBinding.faceTabs.check(cn.com.cyroza.meixin.R.id.rb_face_tab_system);
                } else {
                    // tags[0] is the tab id to check, and tags[1] equal to 1 hides the dots for
                    // that page.
                    Object tag = ((FacePagerAdapter)oBinding.facePager.getAdapter()).getItem(position).getTag();
                    if (tag != null) {
                        int[] tags = (int[])tag;

                        oBinding.faceTabs.check(tags[0]);
                        if (tags[1] == 1) {
                            linearFacePoints.setVisibility(View.INVISIBLE);
                        } else {
                            linearFacePoints.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }

            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 改变之前显示点的状态
     */
    private void changeCurrentPoint(int positionOffset) {
        // positionOffset is a page index and must be below the dot count of 2; onPageSelected only
        // passes 0 or 1.
        linearFacePoints.setVisibility(View.VISIBLE);
        prePointFace.setImageResource(cn.com.cyroza.meixin.R.drawable.bradeno_index_viewpager_radiobtn_two);
        // For example, from page 0 to 1: dot 0 is set to the plain image, dot 1 to the highlighted
        // image, and prePointFace becomes dot 1.
        facePointArr[positionOffset].setImageResource(cn.com.cyroza.meixin.R.drawable.bradeno_index_viewpager_radiobtn_two_next);
        prePointFace = facePointArr[positionOffset];
    }

    /**
     * 得到所有表情的资源名称字符串集合
     */
    public List<String> getFaceNameList() {
        // The names are "emotion_1" to "emotion_46"; each one is used both as a grid image name
        // and as a field name looked up in SmileUtils.
        List<String> emotions = new ArrayList<String>();
        for (int i = 1; i <= 46; i++) {
            emotions.add("emotion_" + i);
        }

        return emotions;
    }

    /**
     * 根据指定表情布局类型和表情资源名称获得表情页视图
     *
     * @param sectionNumber 表情类别
     * @param allFaceNames 所有表情名称
     */
    public View getFacePager(int sectionNumber, List<String> allFaceNames) {
        // With 46 names, page 1 takes indices 0–22 and page 2 takes 23–45, so each holds 23 emoji
        // plus a delete cell, 24 cells in all; section numbers other than 1 or 2 give null.
        if (allFaceNames.size() > 26) {
            List<String> sourceList = null;

            if (sectionNumber == 1) {
                sourceList = new ArrayList<String>();
                // subList(0, 23) excludes index 23, which then begins page 2, so no emoji is
                // repeated or skipped.
                sourceList.addAll(allFaceNames.subList(0, 23));
                sourceList.add("delete_expression");
            }

            if (sectionNumber == 2) {
                sourceList = new ArrayList<String>();
                sourceList.addAll(allFaceNames.subList(23, allFaceNames.size()));
                sourceList.add("delete_expression");
            }

            if (sourceList != null && !sourceList.isEmpty()) {
                View gridView = null;
                // The grid is tagged "system" in generateFaceAdapter, which is how the line below
                // finds it inside the inflated page.
                gridView = generateFaceAdapter(sourceList, 11, "system");
                ((ExpandGridView)gridView.findViewWithTag("system")).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The adapter item is the name itself, so the delete cell is recognized by
                        // its "delete_expression" name.
                        String filename = (String)parent.getAdapter().getItem(position);
                        if (!filename.equals("delete_expression")) {
                            try {
                                // 表情字段通过反射从 SmileUtils 中读取
                                Class usuallyClass = Class.forName("com.cyroza.fxbim.utils.SmileUtils");
                                // getField finds only public fields, and get(null) reads a static
                                // one; the string read is the token passed to getSmiledText.
                                Field field = usuallyClass.getField(filename);
                                String token = (String)field.get(null);
                                // The rendered emoji is inserted at the cursor, not added at the
                                // end of the text.
                                oBinding.messageEdit.getText().insert(oBinding.messageEdit.getSelectionStart(), SmileUtils
                                        .getSmiledText(mActivity, token));
                            } catch (ClassNotFoundException e) {
                                // When a lookup fails, only the stack trace is printed and the
                                // text stays unchanged.
                                e.printStackTrace();
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // The delete key removes a whole emoji token, else one character.
                            // It takes the text before the cursor and finds the last "[". If the
                            // text from that bracket up to the cursor is a key that SmileUtils
                            // knows, that whole span is deleted. Example: with "hi[smile]" and the
                            // cursor at 9, the span 2..9 is removed.
                            int selectionStart = oBinding.messageEdit.getSelectionStart();
                            String body = oBinding.messageEdit.getText().toString().substring(0, selectionStart);
                            if (body.lastIndexOf("[") != -1) {
                                String temp = body.substring(body.lastIndexOf("["), selectionStart);
                                // The span is deleted only when the cursor is past the start and
                                // the span is a known emoji key. Otherwise, as after a plain "["
                                // typed by the user, the character before the cursor is deleted.
                                if (selectionStart > 0 && SmileUtils.containsKey(temp)) {
                                    oBinding.messageEdit.getText().delete(body.lastIndexOf("["), selectionStart);
                                    return;
                                }
                            }
                            if (selectionStart > 0) {
                                oBinding.messageEdit.getText().delete(selectionStart - 1, selectionStart);
                            }

                        }
                    }
                });

                return gridView;
            }
        }

        // Reached for a list of 26 names or fewer, or for a section number other than 1 or 2.
        return null;
    }

    /**
     * 生成适配器
     *
     * @param objects 字符串资源名称集合
     */
    public View generateFaceAdapter(List<String> objects, int columnNum, String type) {
        // Each page inflates its own layout, so the two pages never share a grid.
        View gridView = View.inflate(mActivity, cn.com.cyroza.meixin.R.layout.expression_gridview, null);
        GridView gv = (GridView)gridView.findViewById(R.id.gridview);
        // The type string becomes the grid's tag, which getFacePager uses to find the grid again.
        gv.setTag(type);
        FaceAdapter emojiconAdapter = new FaceAdapter(mActivity, 1, objects, columnNum);
        gv.setAdapter(emojiconAdapter);
        return gridView;
    }

    /**
     * 设置键盘布局显示或关闭
     */
    public void isShowMyKeyBoard(boolean isShow) {
        // Only the outer panel area is switched; which inner panel shows is set by
        // changeKeyBoardLayout.
        oBinding.inputPanel.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void changeKeyBoardLayout(KeyBoardType type, boolean isShow) {
        // The panel area is always made visible first, so a type with no branch, such as
        // KEY_BOARD_TYPE, only shows the area and hides the soft keyboard.
        isShowMyKeyBoard(true);
        Animation animationLifIn, animationRightIn;
        // makeInAnimation with true slides in from the left and with false from the right; emoji
        // uses the left one and collect the right one.
        animationLifIn = AnimationUtils.makeInAnimation(mActivity, true);
        animationRightIn = AnimationUtils.makeInAnimation(mActivity, false);
        if (type == KeyBoardType.EMOTION_TYPE) {
            oBinding.emotionPanel.setAnimation(animationLifIn);
            oBinding.emotionPanel.setVisibility(isShow ? View.VISIBLE : View.GONE);
            oBinding.facePointsLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
            oBinding.picPanel.setVisibility(!isShow ? View.VISIBLE : View.GONE);
            oBinding.collectPanel.setVisibility(isShow ? View.GONE : View.VISIBLE);
        } else if (type == KeyBoardType.PIC_TYPE) {
            // The photo panel enters from the left after the collection button (clickStatus 1) and
            // from the right otherwise.
            oBinding.picPanel.setAnimation(AnimationUtils.makeInAnimation(mActivity, clickStatus == 1 ? true : false));
            oBinding.picPanel.setVisibility(isShow ? View.VISIBLE : View.GONE);
            oBinding.emotionPanel.setVisibility(!isShow ? View.VISIBLE : View.GONE);
            oBinding.facePointsLayout.setVisibility(!isShow ? View.VISIBLE : View.GONE);
            oBinding.collectPanel.setVisibility(isShow ? View.GONE : View.VISIBLE);
        } else if (type == KeyBoardType.COLLECT_TYPE) {
            oBinding.collectPanel.setAnimation(animationRightIn);
            oBinding.collectPanel.setVisibility(isShow ? View.VISIBLE : View.GONE);
            oBinding.picPanel.setVisibility(!isShow ? View.VISIBLE : View.GONE);
            oBinding.emotionPanel.setVisibility(!isShow ? View.VISIBLE : View.GONE);
            oBinding.facePointsLayout.setVisibility(isShow ? View.GONE : View.VISIBLE);
        } else if (type == KeyBoardType.COLLECT_SHOP_TYPE) {
            oBinding.collectPanel.setVisibility(!isShow ? View.VISIBLE : View.GONE);
            oBinding.picPanel.setVisibility(!isShow ? View.VISIBLE : View.GONE);
            oBinding.emotionPanel.setVisibility(!isShow ? View.VISIBLE : View.GONE);
            oBinding.facePointsLayout.setVisibility(isShow ? View.GONE : View.VISIBLE);
        }

        // Hiding the soft keyboard lets the chosen panel take its place instead of sitting under
        // it.
        hideKeyboard();
    }

    /**
     * Panel modes for changeKeyBoardLayout; KEY_BOARD_TYPE has no branch there.
     */
    public enum KeyBoardType {
        EMOTION_TYPE, PIC_TYPE, COLLECT_TYPE, COLLECT_SHOP_TYPE, KEY_BOARD_TYPE
    }

    private void showEmptyContentDialog() {
        // Shown when send finds nothing to post; it can be cancelled, and its positive button
        // clears the field.
        new GCommonDialog.Builder(mActivity)
                .setTitle(mActivity.getResources().getString(R.string.im_circle_detail_empty_hint))
                .setPositiveName(mActivity.getResources().getString(R.string.im_circle_detail_got_it))
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        // Clearing removes text that was only whitespace, which also disables the
                        // send button through the text watcher.
                        oBinding.messageEdit.setText("");
                    }
                }).setCancelable(true).build().show();
    }

    protected void showLoadingDialog(String message) {
        // The dialog is created on first use and reused; a dialog already showing is closed before
        // it is shown with the new message.
        if (dialogLoading == null) {
            dialogLoading = new GCommonLoadingDialog(mActivity);
        }
        if (dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
        dialogLoading.setCancelable(true);
        dialogLoading.setCanceledOnTouchOutside(true);
        dialogLoading.show(message);
    }

    /**
     * dismiss loading dialog
     */
    protected void dismissLoadingDialog() {
        // The null check covers the case where no loading dialog was ever created.
        if (dialogLoading != null && dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
    }

    private void setViewTreeObserver() {
        // The listener stays attached to the root's observer and runs on every global layout pass
        // of the popup.
        oBinding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        //获取根视图的高度
                        int screenHeight = oBinding.getRoot().getRootView().getHeight();
                        //根视图与布局的高度差，结果未被使用
                        int heightDifference = screenHeight - oBinding.getRoot().getHeight();
                    }
                });
    }
}
