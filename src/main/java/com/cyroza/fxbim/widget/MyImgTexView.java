/*
 * Builds a vertical FlowLayout for a topic by walking its components in order. For each component
 * whose type is item, shop, image, text or video, it inflates a data-bound layout, fills it and
 * appends its root; other types add nothing. Each binding field holds only the latest binding of
 * its kind, and the init methods read that field, so each must run right after its own inflate.
 * Image URLs gathered during create feed the full-screen viewer that any image click opens, which
 * then notifies the optional DialogShowListener. Each video component creates and starts its own
 * player.
 */
package com.cyroza.fxbim.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.databinding.ImTopicDetailImageLayoutBinding;
import app.databinding.ImTopicDetailProductLayoutBinding;
import app.databinding.ImTopicDetailShopLayoutBinding;
import app.databinding.TopicTextItemBinding;
import app.databinding.ImTopicDetailVideoLayoutBinding;
import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.Money;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;
import cn.com.cyroza.meixin.utils.WatchImageUtils;

import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.fxbim.domain.entity.im_entity.Components;
import com.cyroza.fxbim.domain.entity.im_entity.ProductEntity;
import com.cyroza.fxbim.domain.entity.im_entity.ShopCollectionQuantity;
import com.cyroza.fxbim.domain.entity.im_entity.ShopEntity;
import com.cyroza.fxbim.utils.SmileUtils;
import com.prirora.player.view.MxVideoPlayer;
import com.mx.engine.utils.ScreenUtils;
import com.mx.draterix.xpop.view.ui.ShopDetailActivity;
import com.mx.elnedex.legacy.model.bean2.TopicEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cyroza.widget.FlowLayout;

public class MyImgTexView {

    /**
     * Latest image binding, replaced by every image component; initImageLayout fills whichever
     * binding this holds when it is called.
     */
    private ImTopicDetailImageLayoutBinding imageLayoutBinding;

    /**
     * Player of the last video component built; every later video component overwrites it.
     */
    private MxVideoPlayer mxVideoPlayer;

    private ImTopicDetailShopLayoutBinding shopLayoutBinding;

    private ImTopicDetailProductLayoutBinding productLayoutBinding;

    private TopicTextItemBinding textLayoutBinding;

    private ImTopicDetailVideoLayoutBinding videoLayoutBinding;

    private Context mContext;

    /**
     * Display width in pixels, read once in the constructor; image sizing and the video size
     * derive from it, so a later change in display width is not picked up.
     */
    private int screenWidth;

    /**
     * Rebuilt on each create call; click handlers read this field at click time, so images from an
     * earlier create see the list built by the latest one.
     */
    private List<String> imageUrlList;

    private DialogShowListener dialogShowListener;
    private LayoutInflater layoutInflater;

    public MyImgTexView(Context context) {
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        screenWidth = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public DialogShowListener getDialogShowListener() {
        return dialogShowListener;
    }

    public void setDialogShowListener(DialogShowListener dialogShowListener) {
        this.dialogShowListener = dialogShowListener;
    }

    public View create(TopicEntity targetMsg) {
        // A fresh list per call, so image positions count only this topic's images.
        imageUrlList = new ArrayList<>();
        FlowLayout flowLayout = new FlowLayout(mContext);
        flowLayout.setOrientation(FlowLayout.VERTICAL);
        flowLayout.setDebugDraw(true);
        flowLayout.setVerticalSpacing(0);
        flowLayout.setHorizontalSpacing(0);
        // When ListUtils reports no components, the empty FlowLayout is still returned rather than
        // null.
        if (!ListUtils.isEmpty(targetMsg.getComponents())) {
            for (int i = 0; i < targetMsg.getComponents().size(); i++) {
                Components item = targetMsg.getComponents().get(i);
                View componentView = null;
                // Matching is on exact lowercase type strings.
                switch (item.getType()) {
                    case "item":
                        productLayoutBinding = DataBindingUtil.inflate(layoutInflater, R.layout.im_topic_detail_product_layout, null, false);
                        componentView = productLayoutBinding.getRoot();
                        initProductLayout(item);
                        break;
                    case "shop":
                        shopLayoutBinding = DataBindingUtil.inflate(layoutInflater, R.layout.im_topic_detail_shop_layout, null, false);
                        componentView = shopLayoutBinding.getRoot();
                        initShopLayout(item);
                        break;
                    case "image":
                        // The URL is added in component order, so positions skip non-image
                        // components; e.g. image A, text, image B gives [A, B], and B is at
                        // position 1.
                        imageUrlList.add(item.getUrl());
                        imageLayoutBinding = DataBindingUtil.inflate(layoutInflater, R.layout.im_topic_detail_image_layout, null, false);
                        componentView = imageLayoutBinding.getRoot();
                        initImageLayout(item);
                        break;
                    case "text":
                        textLayoutBinding = DataBindingUtil.inflate(layoutInflater, R.layout.im_topic_detail_text_layout, null, false);
                        componentView = textLayoutBinding.getRoot();
                        String content = item.getText();
                        // Empty text still adds the view, only hidden, so it keeps its slot in the
                        // flow.
                        textLayoutBinding.getRoot().setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
                        Spannable info = SmileUtils.getSmiledText(mContext, content);
                        textLayoutBinding.textView.setText(info, TextView.BufferType.SPANNABLE);
                        break;
                    case "video":
                        videoLayoutBinding = DataBindingUtil.inflate(layoutInflater, R.layout.im_topic_detail_video_layout, null, false);
                        componentView = videoLayoutBinding.getRoot();
                        initVideoLayout(item);
                        break;
                }
                // Types outside the five cases leave componentView null and are dropped.
                if (componentView != null)
                    flowLayout.addView(componentView);
            }
        }
        return flowLayout;
    }

    private void initImageLayout(final Components item) {
        if (item != null) {
            // LinearLayout params on the root: full parent width, height from content.
            LinearLayout.LayoutParams linkLParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            imageLayoutBinding.getRoot().setLayoutParams(linkLParams);
            imageLayoutBinding.getRoot().setVisibility(View.VISIBLE);
            // The description shows only for non-empty text; the visibility check below skips
            // formatting text that stays hidden.
            imageLayoutBinding.descText.setVisibility(TextUtils.isEmpty(item.getText()) ? View.GONE : View.VISIBLE);
            if (imageLayoutBinding.descText.getVisibility() == View.VISIBLE) {
                Spannable info = SmileUtils.getSmiledText(mContext, "" + item.getText());
                imageLayoutBinding.descText.setText(info, TextView.BufferType.SPANNABLE);
            }
            final String imageUrl = item.getUrl();
            imageLayoutBinding.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the first index whose URL equals this image's, or 0 if none
                    // matches; with [A, B, A], the third image opens the viewer at 0.
                    int pos = 0;
                    for (int i = 0; i < imageUrlList.size(); i++) {
                        if (imageUrl.equals(imageUrlList.get(i))) {
                            pos = i;
                            break;
                        }
                    }
                    WatchImageUtils watchImageUtils = new WatchImageUtils(mContext);
                    watchImageUtils.injectPicsOverflow(imageUrlList, pos);
                    // The listener is optional and is notified only after the viewer has been
                    // asked to show the list.
                    if (dialogShowListener != null) {
                        dialogShowListener.onShow();
                    }
                }
            });
            WatchImageUtils.setControllerListener(imageLayoutBinding.imageView, imageUrl, screenWidth, mContext);
        }
    }

    private void initProductLayout(final Components item) {
        if (item != null) {
            productLayoutBinding.getRoot().setVisibility(View.VISIBLE);
            productLayoutBinding.descText.setVisibility(TextUtils.isEmpty(item.getText()) ? View.GONE : View.VISIBLE);
            if (productLayoutBinding.descText.getVisibility() == View.VISIBLE) {
                Spannable info = SmileUtils.getSmiledText(mContext, "" + item.getText());
                productLayoutBinding.descText.setText(info, TextView.BufferType.SPANNABLE);
            }
            final ProductEntity productEntity = item.getItem();
            // Without a product or a rebate summary the method stops here, leaving name, price,
            // image and click handler unset; only the description is filled.
            if (productEntity == null || productEntity.getRebateSummary() == null) {
                return;
            }
            Money rebateMoney = productEntity.getRebateSummary().getRefRebateMoney();
            if (rebateMoney != null) {
                // A rebate of exactly 0 hides the label, though its text is still set below.
                productLayoutBinding.rebateText.setVisibility(rebateMoney.getValue() == 0l ? View.GONE : View.VISIBLE);
                productLayoutBinding.rebateText.setText(String.format(mContext.getResources().getString(com.mx.pay.R.string.im_circle_detail_rebate), rebateMoney.getYuanFormat(2)));
            }
            productLayoutBinding.nameText.setText(productEntity.getName());
            productLayoutBinding.priceText.setText(productEntity.getSalePrice().getYuanFormat(2));
            GImageLoader.displayResizeUrl(mContext, productLayoutBinding.productImage, productEntity.getMainImage(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
            productLayoutBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shop id is parsed at click time; an empty id becomes 0.
                    long shopId = TextUtils.isEmpty(item.getShopId()) ? 0 : Long.parseLong(item.getShopId());
                    ProductDetailActivity.start(mContext, shopId, productEntity.getId(), productEntity.getMainImage(), 0L + "");
                }
            });
        }
    }

    private void initShopLayout(final Components item) {
        if (item != null) {
            shopLayoutBinding.getRoot().setVisibility(View.VISIBLE);
            shopLayoutBinding.descText.setVisibility(TextUtils.isEmpty(item.getText()) ? View.GONE : View.VISIBLE);
            if (shopLayoutBinding.descText.getVisibility() == View.VISIBLE) {
                Spannable info = SmileUtils.getSmiledText(mContext, "" + item.getText());
                shopLayoutBinding.descText.setText(info, TextView.BufferType.SPANNABLE);
            }

            final ShopEntity shopEntity = item.getShop();
            // Without a shop, only the description is filled and the card gets no click handler.
            if (shopEntity != null) {
                shopLayoutBinding.shopName.setText(shopEntity.getName());
                GImageLoader.displayResizeUrl(mContext, shopLayoutBinding.shopIcon, shopEntity.getIcon(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
                ShopCollectionQuantity quantity = shopEntity.getShopCollectionQuantity();
                // A missing quantity shows a count of 0 through the same format string.
                if (quantity != null) {
                    shopLayoutBinding.collectText.setText(String.format(mContext.getResources().getString(com.mx.pay.R.string.im_circle_detail_collect_num), quantity.getQuantity()));
                } else {
                    shopLayoutBinding.collectText.setText(String.format(mContext.getResources().getString(com.mx.pay.R.string.im_circle_detail_collect_num), 0));
                }
                shopLayoutBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShopDetailActivity.intoShop(mContext, shopEntity.getId());
                    }
                });
            }
        }
    }

    private void initVideoLayout(final Components item) {
        if (item != null) {
            Map<String, String> options = new HashMap<>();
            options.put("autoplay", 1 + "");
            // Width is the screen width minus 1 dp in pixels, and height is three quarters of it;
            // with a 1080 px screen where 1 dp is 3 px, width is 1077 and height is (int) 807.75 =
            // 807.
            int width = screenWidth - ScreenUtils.dp2PxInt(mContext, 1);
            int height = (int) (width * 0.75f);
            options.put("width", width + "");
            options.put("height", height + "");

            // The container spans the parent width but takes the computed height, while the player
            // itself gets exactly width by height.
            LinearLayout.LayoutParams linkLParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            videoLayoutBinding.videoContainer.setLayoutParams(linkLParams);
            // the video plays at once (autoplay) in the Prirora player, loaded by its id
            mxVideoPlayer = new MxVideoPlayer(mContext);
            videoLayoutBinding.videoContainer.addView(mxVideoPlayer, new android.widget.FrameLayout.LayoutParams(width, height));
            mxVideoPlayer.play(item.getId(), cn.com.prirora.player.widget.PriroraPlayer.PlayMethod.VIDEO);
            videoLayoutBinding.descText.setVisibility(TextUtils.isEmpty(item.getText()) ? View.GONE : View.VISIBLE);
            // The text is set even when hidden; null text is hidden by the check above, so its
            // "null" string never shows.
            videoLayoutBinding.descText.setText("" + item.getText());
        }
    }

    /**
     * The player of the last video component inflated, or null when there was none.
     */
    public MxVideoPlayer getVideoPlayer() {
        return mxVideoPlayer != null ? mxVideoPlayer : null;
    }

    /**
     * Callback fired by an image click after the viewer has been requested; set through
     * setDialogShowListener.
     */
    public interface DialogShowListener {
        void onShow();
    }
}
