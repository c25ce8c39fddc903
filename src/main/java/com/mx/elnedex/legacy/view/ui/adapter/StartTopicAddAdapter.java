/*
 * Shows an editable list of attachments for a new topic post (local or remote photos, products,
 * shops and shared links), each row with an optional description box. getView maps each
 * StartTopicAddBean to one of four row layouts and binds its data. setEdTextEvent writes typed
 * text back into the bean, so mTopicBeanList always holds the latest descriptions. Delete buttons
 * go through a confirmation dialog and keep selectMedias in step for local photos. loading()
 * compresses local photos on a worker thread and reports the outcome through the Handler to the
 * OnCompressImageListener.
 */
package com.mx.elnedex.legacy.view.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.utils.WatchImageUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.utils.SmileUtils;
import com.mx.elnedex.legacy.model.bean.StartTopicAddBean;
import com.mx.widget.GCommonDialog;

import gselectphoto.com.selectphotos.Utils.RequestUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 发话题添加adapter
 */

public class StartTopicAddAdapter extends BaseAdapter {

    /**
     * Adapter-side row kinds. They must stay in the range 0 to TYPE_COUNT - 1, because ListView
     * uses them as indexes into its recycled-view pools.
     */
    private final static int TYPE_PHOTO = 0;
    private final static int TYPE_PRODUCT = 1;
    private final static int TYPE_SHOP = 2;
    private final static int TYPE_SHARE_LINK = 3;
    /**
     * Returned by getViewTypeCount. Adding a row kind without raising this count breaks view
     * recycling.
     */
    private final static int TYPE_COUNT = 4;

    private Context mContext;
    private LayoutInflater mInflater;
    private OnCompressImageListener onCompressImageListener;
    /**
     * Description box the user last tapped. It is set in the touch listener and exposed through
     * getCurrentEt.
     */
    private EditText currentEt;
    private ListView mListView;

    /**
     * Row data in display order. Positions passed to getView, check and deleteItem index into this
     * list.
     */
    public List<StartTopicAddBean> mTopicBeanList = new ArrayList<>();
    /**
     * Static, so it is shared by every instance, and each new adapter replaces it with an empty
     * list.
     */
    public static List<StartTopicAddBean> mTempTopicList;
    /**
     * Paths of locally picked media. A deleted local photo row removes its path here.
     */
    public List<String> selectMedias = new ArrayList<>();
    /**
     * Decode size for local photos, from the screen width. A 1080-pixel-wide screen gives 540 x
     * 360.
     */
    private ResizeOptions resizeOptions;

    public StartTopicAddAdapter(Context context, ListView listView) {
        mTempTopicList = new ArrayList<>();
        this.mContext = context;
        mListView = listView;
        mInflater = LayoutInflater.from(mContext);

        int width = ((WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();
        resizeOptions = new ResizeOptions(width / 2, width / 3);
    }

    @Override
    public int getCount() {
        return mTopicBeanList.size();
    }

    @Override
    public StartTopicAddBean getItem(int position) {
        return mTopicBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Maps the bean's own type codes onto row kinds: 1 is a photo, 2 a product and 3 a shop. Every
     * other value, including 0 or unknown codes, falls through to the share-link row.
     */
    @Override
    public int getItemViewType(int position) {
        int type = mTopicBeanList.get(position).getType();
        switch (type) {
            case 1:
                return TYPE_PHOTO;
            case 2:
                return TYPE_PRODUCT;
            case 3:
                return TYPE_SHOP;
            default:
                return TYPE_SHARE_LINK;
        }
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageViewHolder imageViewHolder = null;
        ProductViewHolder productViewHolder = null;
        ShopViewHolder shopViewHolder = null;
        ShareLinkViewHolder shareLinkViewHolder = null;
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case TYPE_PHOTO:
                    // Inflated with a null parent, so the layout's own root layout parameters are
                    // not applied against the list.
                    convertView = mInflater.inflate(R.layout.layout_topic_image, null);
                    imageViewHolder = new ImageViewHolder();
                    imageViewHolder.ivPhoto = (SimpleDraweeView) convertView.findViewById(R.id.iv_topic_pic);
                    imageViewHolder.ivDeletePic = (ImageView) convertView.findViewById(R.id.iv_delete_pic);
                    imageViewHolder.etPhotoInput = (EditText) convertView.findViewById(R.id.et_image_descr);
                    convertView.setTag(imageViewHolder);
                    break;
                case TYPE_PRODUCT:
                    convertView = mInflater.inflate(R.layout.layout_topic_product, null);
                    productViewHolder = new ProductViewHolder();
                    productViewHolder.ivProductIcon = (SimpleDraweeView) convertView.findViewById(R.id.iv_product_icon);
                    productViewHolder.ivDeletePro = (ImageView) convertView.findViewById(R.id.iv_delete_pro);
                    productViewHolder.tvProductName = (TextView) convertView.findViewById(R.id.tv_product_name);
                    productViewHolder.tvProductPrice = (TextView) convertView.findViewById(R.id.tv_product_price);
                    productViewHolder.tvProductRebate = (TextView) convertView.findViewById(R.id.tv_product_rebate);
                    productViewHolder.etProductInput = (EditText) convertView.findViewById(R.id.et_product_desrc);
                    convertView.setTag(productViewHolder);
                    break;
                case TYPE_SHOP:
                    convertView = mInflater.inflate(R.layout.layout_topic_shop, null);
                    shopViewHolder = new ShopViewHolder();
                    shopViewHolder.ivShopIcon = (SimpleDraweeView) convertView.findViewById(R.id.iv_shop_icon);
                    shopViewHolder.ivDeleteShop = (ImageView) convertView.findViewById(R.id.iv_delete_shop);
                    shopViewHolder.tvShopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
                    shopViewHolder.tvShopSales = (TextView) convertView.findViewById(R.id.tv_shop_sales);
                    shopViewHolder.tvShopCoupon = (TextView) convertView.findViewById(R.id.tv_shop_coupon);
                    shopViewHolder.tvShopStoreNums = (TextView) convertView.findViewById(R.id.tv_shop_store);
                    shopViewHolder.etShopInput = (EditText) convertView.findViewById(R.id.et_shop_desrc);
                    convertView.setTag(shopViewHolder);
                    break;
                case TYPE_SHARE_LINK:
                    convertView = mInflater.inflate(R.layout.layout_topic_share_link, null);
                    shareLinkViewHolder = new ShareLinkViewHolder();
                    shareLinkViewHolder.ivShareIcon = (SimpleDraweeView) convertView.findViewById(R.id.iv_share_icon);
                    shareLinkViewHolder.tvShareTitle = (TextView) convertView.findViewById(R.id.tv_share_title);
                    shareLinkViewHolder.etShrareInput = (EditText) convertView.findViewById(R.id.et_share_link_desrc);
                    convertView.setTag(shareLinkViewHolder);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_PHOTO:
                    imageViewHolder = (ImageViewHolder) convertView.getTag();
                    break;
                case TYPE_PRODUCT:
                    productViewHolder = (ProductViewHolder) convertView.getTag();
                    break;
                case TYPE_SHOP:
                    shopViewHolder = (ShopViewHolder) convertView.getTag();
                    break;
                case TYPE_SHARE_LINK:
                    shareLinkViewHolder = (ShareLinkViewHolder) convertView.getTag();
                    break;
            }
        }
        // Binding runs on every call, new or recycled view, so every row overwrites all its
        // widgets and listeners from the current bean.
        final StartTopicAddBean bean = mTopicBeanList.get(position);
        switch (type) {
            case TYPE_PHOTO:
                // The description box is wired first so the old watcher is detached before any
                // text on this row changes.
                setEdTextEvent(bean, imageViewHolder.etPhotoInput, position);
                if (!bean.isPhotoUrl()){
                    GImageLoader.displayLocalUrl(mContext, imageViewHolder.ivPhoto, "file://"+bean.getPhotoUri(), resizeOptions);
                }else {
                    GImageLoader.displayResizeUrl(mContext, imageViewHolder.ivPhoto, bean
                            .getPhotoUrl(), ImageWidth.IMAGE_WIDTH_1, AspectRatio.RATIO_5_2);
                }
                imageViewHolder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WatchImageUtils watchImageUtils = new WatchImageUtils(mContext);
                        List<String> list = new ArrayList<>();
                        if (bean.isPhotoUrl()){
                            list.add(bean.getPhotoUrl());
                            watchImageUtils.injectPicsOverflow(list, 0);
                        }else {
                            list.add(bean.getPhotoUri());
                            watchImageUtils.injectPicsOverflow(list, 0, true);
                        }

                    }
                });
                imageViewHolder.ivDeletePic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position and bean captured here are refreshed on every bind. After a
                        // delete, notifyDataSetChanged rebinds the rows, so later clicks use the
                        // new positions.
                        deleteItem(position,bean,true);
                    }
                });
                break;
            case TYPE_PRODUCT:
                setEdTextEvent(bean, productViewHolder.etProductInput, position);
                GImageLoader.displayResizeUrl(mContext, productViewHolder.ivProductIcon, bean.getProductUrl(), ImageWidth.IMAGE_WIDTH_1_3, AspectRatio.RATIO_1_1);
                productViewHolder.tvProductName.setText(bean.getProductName());
                productViewHolder.tvProductPrice.setText(bean.getProductPrice());
                // The rebate label is hidden, but keeps its space, when the bean has no rebate
                // text.
                productViewHolder.tvProductRebate.setVisibility(TextUtils.isEmpty(bean.getProductRebate()) ? View.INVISIBLE : View.VISIBLE);
                productViewHolder.tvProductRebate.setText("最高返" + bean.getProductRebate() + "金币");
                productViewHolder.ivDeletePro.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteItem(position, bean,false);
                    }
                });
                break;
            case TYPE_SHOP:
                setEdTextEvent(bean, shopViewHolder.etShopInput, position);
                GImageLoader.displayResizeUrl(mContext, shopViewHolder.ivShopIcon, bean.getShopUrl(), ImageWidth.IMAGE_WIDTH_1_3, AspectRatio.RATIO_1_1);
                shopViewHolder.tvShopName.setText(bean.getShopName());
                // Concatenating "" turns the value into a String. Passing a bare int to
                // TextView.setText would be read as a string resource id.
                shopViewHolder.tvShopSales.setText(bean.getShopTotalSales()+"");
                shopViewHolder.tvShopCoupon.setVisibility(bean.isShopCouPon() ? View.VISIBLE : View.INVISIBLE);
                shopViewHolder.tvShopStoreNums.setText(bean.getShopStoreNums()+"");
                shopViewHolder.ivDeleteShop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteItem(position, bean,false);
                    }
                });
                break;
            case TYPE_SHARE_LINK:
                setEdTextEvent(bean, shareLinkViewHolder.etShrareInput, position);
                String shareLinkImgUrl = bean.getShareLinkImgUrl();
                // With no image URL the share row falls back to the launcher icon drawable.
                if (TextUtils.isEmpty(shareLinkImgUrl)) {
                    GImageLoader.displayRes(mContext, shareLinkViewHolder.ivShareIcon, com.mx.pay.R.drawable.ic_launcher);
                } else {
                    GImageLoader.displayResizeUrl(mContext, shareLinkViewHolder.ivShareIcon, shareLinkImgUrl, ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
                }
                shareLinkViewHolder.tvShareTitle.setText(bean.getShareLinkTitle());
                break;
        }
        return convertView;

    }

    /**
     * Keeps exactly one bean flagged as focused: every flag is cleared first, then the row at
     * position is set. The position must be valid for mTopicBeanList.
     */
    private void check(int position) {
        for (StartTopicAddBean bean : mTopicBeanList) {
            bean.setFocus(false);
        }
        mTopicBeanList.get(position).setFocus(true);
    }

    /**
     * Rebinds a description box that may be recycled from another row. The order matters. The
     * previous TextWatcher, kept in the view tag, is removed before setText. Otherwise loading
     * this bean's text would fire the old watcher and overwrite the previous row's bean. The new
     * watcher is added only after the text is set.
     */
    private void setEdTextEvent(final StartTopicAddBean bean, final EditText et,
                                final int position) {
        if (et.getTag() instanceof TextWatcher) {
            TextWatcher tw = (TextWatcher) et.getTag();
            et.removeTextChangedListener(tw);
        }

        et.setHint("输入描述（选填）");
        // Stored text is rendered through SmileUtils as spannable text. An empty or null
        // description clears the box instead.
        if (TextUtils.isEmpty(bean.getInputText())) {
            et.setText("");
        } else {
            et.setText(SmileUtils.getSmiledText(mContext,
                    bean.getInputText(), false), TextView.BufferType.SPANNABLE);
        }
        // A recycled box can still hold focus from the row it last showed. Clearing it stops the
        // cursor and keyboard from landing on the wrong bean.
        if (et.isFocused()) {
            et.clearFocus();
        }

        et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // let long text scroll inside the EditText instead of the list
                if (et.getLineCount() > 3) {
                    // Once the text is longer than three lines, the parent is told not to
                    // intercept, so vertical drags scroll inside the box instead of the list.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setCurrentEt(et);
                    check(position);
                    et.requestFocus();
                    et.onWindowFocusChanged(true);
                }

                // Returning false lets the EditText still handle the touch, such as cursor
                // placement and selection.
                return false;
            }
        });

        TextWatcher mTextWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied box stores null rather than an empty string, matching the
                // null-or-empty check used when binding.
                if (TextUtils.isEmpty(s)) {
                    bean.setInputText(null);
                } else {
                    bean.setInputText(String.valueOf(s));
                }

            }
        };
        et.addTextChangedListener(mTextWatcher);
        // The watcher is kept in the tag so the next bind of this recycled view can find and
        // remove it.
        et.setTag(mTextWatcher);

        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The cursor is shown only while the box has focus.
                if (hasFocus) {
                    ((EditText) v).setCursorVisible(true);
                } else {
                    ((EditText) v).setCursorVisible(false);

                }
            }
        });
    }

    /**
     * Returns the box the user last released a touch on, or null if none has been touched yet.
     */
    public EditText getCurrentEt() {
        return currentEt;
    }

    public void setCurrentEt(EditText currentEt) {
        this.currentEt = currentEt;
    }

    class ImageViewHolder {

        SimpleDraweeView ivPhoto;
        ImageView ivDeletePic;
        EditText etPhotoInput;
    }

    class ProductViewHolder {

        SimpleDraweeView ivProductIcon;
        ImageView ivDeletePro;
        TextView tvProductName;
        TextView tvProductPrice;
        TextView tvProductRebate;
        EditText etProductInput;
    }

    class ShopViewHolder {

        SimpleDraweeView ivShopIcon;
        ImageView ivDeleteShop;
        TextView tvShopName;
        TextView tvShopSales;
        TextView tvShopCoupon;
        TextView tvShopStoreNums;
        EditText etShopInput;
    }

    class ShareLinkViewHolder {

        SimpleDraweeView ivShareIcon;
        TextView tvShareTitle;
        EditText etShrareInput;
    }

    /**
     * 发帖，获取所有本地图片的Uri
     */
    public List<String> getPhotoUriList() {
        // Collects the file paths of local photos only (bean type 1 and not a remote URL), in list
        // order. loading() compresses them in this same order.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mTopicBeanList.size(); i++) {
            StartTopicAddBean bean = mTopicBeanList.get(i);
            if (bean.getType() == 1 && !bean.isPhotoUrl()) {
                list.add(bean.getPhotoUri());
            }
        }
        return list;
    }

    /**
     * Removes the given local path from selectMedias, comparing each stored entry with equals.
     */
    private void removeCurPosLocalMedia(String photoUri){
        for (int i=0;i<selectMedias.size();i++){
            if (selectMedias.get(i).equals(photoUri)){
                selectMedias.remove(i);
            }
        }
    }


    /**
     * Made with the no-argument constructor, so it runs on the looper of the thread that built the
     * adapter. This is how the result of loading() gets back to that thread.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // arg1 carries the one-based index of the failed photo within getPhotoUriList.
                    GCommonToast.show(mContext,"您的第"+msg.arg1+"张图片上传失败，请重新上传");
                    if (onCompressImageListener!=null){
                        onCompressImageListener.compressSuccess(false);
                    }
                    break;
                // Also reached when there were no local photos, because a new Message has what set
                // to 0.
                case 0:
                    if (onCompressImageListener!=null){
                        onCompressImageListener.compressSuccess(true);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Asks for confirmation before removing the row. Only a confirmed delete changes data. For a
     * local photo its path is also dropped from selectMedias. The ListView is hidden once no rows
     * remain, and the list is refreshed.
     */
    private void deleteItem(final int position, final StartTopicAddBean bean, final boolean isPic){
        new GCommonDialog.Builder(mContext).setTitle("确定删除该条内容吗？").setNegativeName
                ("取消")
                .setPositiveName("确定").setPositiveCallBack(new GCommonDialog
                .PositiveCallBack() {
            @Override
            public void onClick(View v) {
                if (isPic && !bean.isPhotoUrl()){
                    removeCurPosLocalMedia(bean.getPhotoUri());
                }
                mTopicBeanList.remove(position);
                mListView.setVisibility(mTopicBeanList.size()>0?View.VISIBLE:View.GONE);
                notifyDataSetChanged();
            }
        }).build().show();
    }

    public void loading() {
        // Compression runs off the calling thread, and the result is posted to the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> photoUriList = getPhotoUriList();
                boolean isSuccess=true;
                Message message=new Message();
                // Photos are compressed one by one and the loop stops at the first failure, so
                // later photos are not processed. Example: with three photos where the second
                // fails, what becomes 1, arg1 becomes 2, and the third is skipped.
                for (int i = 0; i < photoUriList.size(); i++) {
                    String path = photoUriList.get(i);
                    isSuccess=RequestUtils.compressImage(mContext,path);
                    if (!isSuccess){
                        message.what=1;
                        message.arg1=i+1;
                        break;
                    }else{
                        message.what=0;
                    }
                }
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Receives the single success or failure result of each loading() call. With no listener set,
     * only the failure toast is shown.
     */
    public void setOnCompressImageListener(OnCompressImageListener onCompressImageListener){
        this.onCompressImageListener=onCompressImageListener;
    }

    /**
     * Callback for loading(). isSuccess is true when every local photo compressed, or there were
     * none.
     */
    public interface OnCompressImageListener{
        void compressSuccess(boolean isSuccess);
    }

}
