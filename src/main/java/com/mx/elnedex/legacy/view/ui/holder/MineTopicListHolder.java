/*
 * Binds one TopicEntity into a list row and hides the author avatar and name. The row shows the
 * title (with an optional badge image and smileys), the group name, the text of the first "text"
 * component, the time, and the comment, like and collection counts. It also lays out up to three
 * media tiles (images, video covers, products) sized by how many are shown, plus a shop panel for
 * the first "shop" component. initView must run before bindData, because it resolves every view
 * and computes the pixel sizes that bindSome uses. getShowList uses the videoBean, productBean,
 * picBean and components fields as scratch state while it picks the tiles.
 */
package com.mx.elnedex.legacy.view.ui.holder;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.utils.SpanEllipsizeEndHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.fxbim.domain.entity.im_entity.Components;
import com.cyroza.fxbim.domain.entity.im_entity.FavourEntity;
import com.cyroza.fxbim.domain.entity.im_entity.ShopEntity;
import com.cyroza.fxbim.simplifyspan.SimplifySpanBuild;
import com.cyroza.fxbim.simplifyspan.other.SpecialGravityEnum;
import com.cyroza.fxbim.simplifyspan.unit.SpecialImageUnit;
import com.cyroza.fxbim.utils.SmileUtils;
import com.mx.velrivex.legacy.model.bean.GroupEntity;
import com.mx.engine.utils.ScreenUtils;
import com.mx.router.Router;
import com.mx.elnedex.legacy.model.bean2.TopicEntity;

import com.mx.engine.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MineTopicListHolder extends GBaseViewHolder<TopicEntity> {

    private SimpleDraweeView ivCircleItemUserAvatar;
    private FrameLayout rlCircleItemUserAvatar;
    private TextView tvCircleItemTime;
    private TextView tvCircleItemUserName;
    private TextView tvCircleItemTitle;
    private TextView tvCircleItemContent;
    private TextView tvCircleItemCollect;
    private TextView tvCircleItemFavour;
    private TextView tvCircleItemCommentCount;
    private ImageView ivCircleItemFavour;
    private TextView tv_circle_form_left;
    private TextView tv_circle_form;
    private RelativeLayout rl_circle_from;

    private RelativeLayout rlCircleNormalView;
    private RelativeLayout rlCirclePictureProductView;
    private TextView tvPicItemNum;
    private LinearLayout llCircleShopView;

    /**
     * The width fields hold pixels derived from the display width in initView and are reused by
     * every bind.
     */
    private WindowManager wm;
    /**
     * Fixed 250dp height for a tile that is shown alone.
     */
    private int singleImageHeight;
    /**
     * Width left after a 36dp margin, split into halves or thirds for two or three square tiles.
     */
    private int multiImageWidth;
    /**
     * Width of a lone tile after a 30dp margin; twice this value also caps the content text width.
     */
    private int singleImageWidth;
    private int width;
    /**
     * Scratch fields written by getShowList, so they only hold values from the latest call.
     */
    private Components components;
    private Components videoBean;
    private Components productBean;
    private Components picBean;
    /**
     * The four id arrays are parallel: index i in each names a view of the same tile slot, and
     * initView loops over simpleViewIds.length, so all four arrays must keep the same length of
     * three.
     */
    private int[] simpleViewIds = new int[]{R.id.iv_circle_item_image_one, R.id.iv_circle_item_image_two, R.id.iv_circle_item_image_three};
    private int[] relativeLayoutIds = new int[]{R.id.rl_circle_item_pic_shop_1, R.id.rl_circle_item_pic_shop_2, R.id.rl_circle_item_pic_shop_3};
    private int[] rootLayoutIds = new int[]{R.id.rl_circle_item_1, R.id.rl_circle_item_2, R.id.rl_circle_item_3};
    private int[] videoLayoutIds = new int[]{R.id.iv_circle_item_video_one, R.id.iv_circle_item_video_two, R.id.iv_circle_item_video_three};
    /**
     * Filled by initView in slot order, so get(i) in each list addresses tile slot i.
     */
    private List<SimpleDraweeView> simpleViews = new ArrayList<>();
    private List<RelativeLayout> relativeLayouts = new ArrayList<>();
    private List<RelativeLayout> rootLayouts = new ArrayList<>();
    private List<ImageView> videoList = new ArrayList<>();

    public MineTopicListHolder(Context context) {
        super(context);
    }

    /**
     * The holder has a single layout, so every entity maps to view type 0.
     */
    @Override
    public int getViewItemType(TopicEntity entity) {
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.listitem_circle_normal;
    }

    @Override
    public void initView(int position) {
        // With a 1080px wide display and density 3, this gives singleImageWidth 990,
        // multiImageWidth 972 (tiles of 486 or 324) and singleImageHeight 750.
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();

        singleImageHeight = ScreenUtils.dp2PxInt(context, 250);
        multiImageWidth = width - ScreenUtils.dp2PxInt(context, 36);
        singleImageWidth = width - ScreenUtils.dp2PxInt(context, 30);
        width = wm.getDefaultDisplay().getWidth();

        tvCircleItemUserName = (TextView) findViewById(R.id.tv_circle_item_user_name);
        tvCircleItemTitle = (TextView) findViewById(R.id.tv_circle_item_title);
        tvCircleItemContent = (TextView) findViewById(R.id.tv_circle_item_content);
        ivCircleItemUserAvatar = (SimpleDraweeView) findViewById(R.id.iv_circle_item_user_avatar);
        rlCircleItemUserAvatar = (FrameLayout) findViewById(R.id.fl_circle_item_user_avatar);
        tvCircleItemCommentCount = (TextView) findViewById(R.id.tv_circle_item_comment_count);
        tvCircleItemTime = (TextView) findViewById(R.id.tv_circle_item_time);
        tvCircleItemCollect = (TextView) findViewById(R.id.tv_circle_item_collect);

        rlCircleNormalView = (RelativeLayout) findViewById(R.id.rl_circle_normal_view);
        rlCirclePictureProductView = (RelativeLayout) findViewById(R.id.rl_circle_picture_product_view);

        tv_circle_form = (TextView) findViewById(R.id.tv_circle_item_from);
        tv_circle_form_left = (TextView) findViewById(R.id.tv_circle_item_from_left);
        rl_circle_from = (RelativeLayout) findViewById(R.id.rl_circle_from);
        // The source row and the normal content view are forced visible once here; binding only
        // changes their text.
        rl_circle_from.setVisibility(View.VISIBLE);
        rlCircleNormalView.setVisibility(View.VISIBLE);

        ivCircleItemFavour = (ImageView) findViewById(R.id.iv_circle_item_favour);
        tvCircleItemFavour = (TextView) findViewById(R.id.tv_circle_item_favour);

        llCircleShopView = (LinearLayout) findViewById(R.id.rl_circle_shop_view);
        tvPicItemNum = (TextView) rlCirclePictureProductView.findViewById(R.id.tv_picture_product_number);

        // The layout's divider is hidden for this list.
        View view = findViewById(R.id.divider);
        view.setVisibility(View.GONE);


        // Collects the three tile slots from inside the picture and product container so bindSome
        // can address them by index.
        for (int i = 0; i < simpleViewIds.length; i++) {
            simpleViews.add((SimpleDraweeView) rlCirclePictureProductView.findViewById(simpleViewIds[i]));
            relativeLayouts.add((RelativeLayout) rlCirclePictureProductView.findViewById(relativeLayoutIds[i]));
            rootLayouts.add((RelativeLayout) rlCirclePictureProductView.findViewById(rootLayoutIds[i]));
            videoList.add((ImageView) rlCirclePictureProductView.findViewById(videoLayoutIds[i]));
        }

    }

    @Override
    protected void bindData(TopicEntity entity, int position) {

        // This list omits the author, so the name, the avatar and its frame are all hidden on
        // every bind.
        tvCircleItemUserName.setVisibility(View.GONE);
        String title = entity.getName();
        // An empty title hides the view, but the span is still built and set below.
        tvCircleItemTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        SimplifySpanBuild build = new SimplifySpanBuild(context, tvCircleItemTitle);

        // Style 1 prefixes the title with the interview badge bitmap, centered and followed by two
        // spaces; other styles get no image.
        if (entity.getStyle() == 1) {
            build.appendSpecialUnit(new SpecialImageUnit(BitmapFactory.decodeResource(context.getResources(), R.drawable.circle_inteview))
                    .setGravity(SpecialGravityEnum.CENTER)).appendNormalText("  ");
        } else {
            build.appendSpecialUnit(null);
        }
        build.appendNormalText(title);
        SpannableStringBuilder ssb = build.build();
        // Smiley codes are converted after the badge span is built, so both end up in one
        // spannable.
        Spannable span = SmileUtils.getSmiledText(context, ssb);
        tvCircleItemTitle.setText(span, TextView.BufferType.SPANNABLE);

        //显示来源
        GroupEntity groupEntity = entity.getGroup();
        // The group name is written only when a group is present.
        if (groupEntity != null) {

                tv_circle_form.setText(groupEntity.getName());
        }

        // Content is the text of the first "text" component, or "" when there is none.
        String content = getContent(entity.getComponents());
        // The maximum width is set before the text so SpanEllipsizeEndHelper.matchMaxWidth can
        // measure against it.
        tvCircleItemContent.setMaxWidth(singleImageWidth * 2);
        tvCircleItemContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        // The cast depends on this getSmiledText overload returning a SpannableString.
        SpannableString spanContent = (SpannableString) SmileUtils.getSmiledText(context, content, false);
        tvCircleItemContent.setText(SpanEllipsizeEndHelper.matchMaxWidth(spanContent, tvCircleItemContent));
        tvCircleItemTime.setText(TimeUtils.formatTime(entity.getCreateTime(), ""));

        // Updated topics show their total quantity; otherwise replies and sub-replies are summed,
        // for example 3 + 4 gives 7 before formatting.
        if (entity.isUpdated()) {
            tvCircleItemCommentCount.setText(TimeUtils.formatCount(entity.getTotalQuantity()));
        } else {
            tvCircleItemCommentCount.setText(TimeUtils.formatCount(entity.getReplyQuantity() + entity.getSubReplyQuantity()));
        }
        FavourEntity like = entity.getLike();
        // Without like data, the favour icon and count are not touched by this bind.
        if (like != null) {
            ivCircleItemFavour.setSelected(like.isLike());
            tvCircleItemFavour.setText(TimeUtils.formatCount(like.getUserQuantity()));
        }
        ivCircleItemUserAvatar.setVisibility(View.GONE);
        rlCircleItemUserAvatar.setVisibility(View.GONE);
        // The holder itself is the click listener; onClick routes only the avatar and user-name
        // ids.
        tvCircleItemUserName.setOnClickListener(this);
        ivCircleItemFavour.setOnClickListener(this);
        // Concatenating with "" turns the numeric count into text.
        tvCircleItemCollect.setText(entity.getCollectionQuantity() + "");

        // Both panels are shown first, and bindSome then hides either one again if it has nothing
        // to show.
        if (!ListUtils.isEmpty(entity.getComponents())) {
            //有显示图片或商品
            rlCirclePictureProductView.setVisibility(View.VISIBLE);
            llCircleShopView.setVisibility(View.VISIBLE);
            bindSome(entity);
        } else {
            rlCirclePictureProductView.setVisibility(View.GONE);
            llCircleShopView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first, then the user-name or avatar ids open that user's
        // home page.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_circle_item_user_avatar:
            case R.id.tv_circle_item_user_name:
                // Falls back to user id 0 when currentT has no user, so the route is still built.
                long userId = 0;
                if (currentT.getUser() != null) {
                    userId = currentT.getUser().getId();
                }
                Router.getDefault().newRoute()
                        .from(context)
                        .uri("user/userHomePagerOpen")
                        .appendParameter("userId", userId)
                        .buildAndRoute();
                break;
        }
    }


    /**
     * Fills the three tile slots from getShowList, sets the overflow count, and shows the shop
     * panel for the first shop component.
     */
    private void bindSome(TopicEntity t) {

        List<Components> list = t.getComponents();
        List<Components> showList = getShowList(list);
        ShopEntity shop = null;
        // Keeps the first component whose type is "shop", because the shop == null test stops
        // later ones from replacing it; getType() is called directly, so every type must be
        // non-null here.
        for (int i = 0; i < list.size(); i++) {
            shop = list.get(i).getType().equals("shop") && shop == null ? list.get(i).getShop() : shop;
        }

        // Counts every non-text component, shop included. Text plus four images gives 4, which is
        // above 3 and so shows "4" over three tiles.
        int size = getComponentsCount(list);
        if (size > 3) {
            //显示数量
            tvPicItemNum.setVisibility(View.VISIBLE);
            tvPicItemNum.setText(String.valueOf(size));
        } else {
            tvPicItemNum.setVisibility(View.GONE);
        }

        // Slots past the end of showList are hidden. getShowList returns at most three entries, so
        // each shown slot has a matching index.
        for (int i = 0; i < simpleViewIds.length; i++) {
            if (i < showList.size()) {
                rootLayouts.get(i).setVisibility(View.VISIBLE);
                Components components = showList.get(i);
                SimpleDraweeView sv = simpleViews.get(i);
                ImageView video = videoList.get(i);
                // Images and videos use the drawee view; any other shown type (here only "item")
                // uses the product layout in the same slot.
                if (components.getType().equals("image") || components.getType().equals("video")) {
                    sv.setVisibility(View.VISIBLE);
                    relativeLayouts.get(i).setVisibility(View.GONE);
                    ViewGroup.LayoutParams pic = sv.getLayoutParams();
                    // One tile gets the full 990 by 750 size from the example above. Two or three
                    // tiles become squares of multiImageWidth / 2 or / 3, with aspect ratio 1.
                    if (showList.size() == 1) {
                        pic.width = singleImageWidth;
                        pic.height = singleImageHeight;
                    } else {
                        pic.width = showList.size() >= 3 ? multiImageWidth / 3 : (multiImageWidth / 2);
                        pic.height = pic.width;
                        sv.setAspectRatio(1.0f);
                    }
                    sv.setLayoutParams(pic);

                    // The requested image width fraction and aspect ratio follow the tile count:
                    // 2/3 at 3:4 for one tile, 1/2 or 1/3 at 1:1 otherwise.
                    if (components.getType().equals("image")) {
                        video.setVisibility(View.GONE);
                        if (showList.size() == 1) {
                            GImageLoader.displayResizeUrl(context, sv, components.getUrl(), ImageWidth.IMAGE_WIDTH_2_3, AspectRatio.RATIO_3_4);
                        } else {
                            if (showList.size() == 2) {
                                GImageLoader.displayResizeUrl(context, sv, components.getUrl(), ImageWidth.IMAGE_WIDTH_1_2, AspectRatio.RATIO_1_1);
                            } else {
                                GImageLoader.displayResizeUrl(context, sv, components.getUrl(), ImageWidth.IMAGE_WIDTH_1_3, AspectRatio.RATIO_1_1);
                            }
                        }
                    } else {
                        // Videos show the play icon over their cover image: 25dp when alone, 19dp
                        // when sharing the row.
                        video.setVisibility(View.VISIBLE);
                        video.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams params = video.getLayoutParams();
                        if (showList.size() == 1) {
                            params.width = ScreenUtils.dp2PxInt(context, 25);
                            params.height = params.width;
                            GImageLoader.displayResizeUrl(context, sv, components.getCoverImage(), ImageWidth.IMAGE_WIDTH_2_3, AspectRatio.RATIO_3_4);
                        } else if (showList.size() == 2) {
                            params.width = ScreenUtils.dp2PxInt(context, 19);
                            params.height = params.width;
                            GImageLoader.displayResizeUrl(context, sv, components.getCoverImage(), ImageWidth.IMAGE_WIDTH_1_2, AspectRatio.RATIO_1_1);
                        } else if (showList.size() == 3) {
                            params.width = ScreenUtils.dp2PxInt(context, 19);
                            params.height = params.width;
                            GImageLoader.displayResizeUrl(context, sv, components.getCoverImage(), ImageWidth.IMAGE_WIDTH_1_3, AspectRatio.RATIO_1_1);
                        }
                        video.setLayoutParams(params);
                    }
                } else {
                    // Product tiles hide the drawee and the play icon, then size their layout with
                    // the same rules as pictures.
                    relativeLayouts.get(i).setVisibility(View.VISIBLE);
                    sv.setVisibility(View.GONE);
                    video.setVisibility(View.GONE);
                    ViewGroup.LayoutParams rl = relativeLayouts.get(i).getLayoutParams();
                    if (showList.size() == 1) {
                        rl.width = singleImageWidth;
                        rl.height = singleImageHeight;
                    } else {
                        rl.width = showList.size() >= 3 ? multiImageWidth / 3 : (multiImageWidth / 2);
                        rl.height = rl.width;
                    }
                    relativeLayouts.get(i).setLayoutParams(rl);
                    initProductData(relativeLayouts.get(i), components, showList.size());
                }

            } else {
                rootLayouts.get(i).setVisibility(View.GONE);
            }

        }

        if (shop != null) {
            llCircleShopView.setVisibility(View.VISIBLE);
            initShopData(llCircleShopView, shop);
        } else {
            llCircleShopView.setVisibility(View.GONE);
        }

        // When only text and shop components exist, showList is empty and the picture area is
        // hidden while the shop panel may still show.
        if (showList.size() == 0) {
            rlCirclePictureProductView.setVisibility(View.GONE);
        } else {
            rlCirclePictureProductView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the shop views inside the given panel on each call and fills the name, icon and
     * collection count.
     */
    private void initShopData(LinearLayout llCircleShopView, ShopEntity shopEntity) {
        TextView tv_circle_item_shop_name = (TextView) llCircleShopView.findViewById(R.id.tv_circle_item_shop_name);
        SimpleDraweeView sdv = (SimpleDraweeView) llCircleShopView.findViewById(R.id.iv_circle_item_shop_logo);
        final TextView tv_circle_use_collect = (TextView) llCircleShopView.findViewById(R.id.tv_topic_detail_collect);

        // The collection text is set only when a quantity object exists, using a format string
        // from the pay module's resources.
        if (shopEntity.getShopCollectionQuantity() != null) {
            String configName = String.format(context.getResources().getString(com.mx.pay.R.string.im_circle_detail_collect_num), shopEntity.getShopCollectionQuantity().getQuantity());
            tv_circle_use_collect.setText(configName);
        }

        // The shop description is always hidden in this list.
        llCircleShopView.findViewById(R.id.tv_topic_detail_shop_describe).setVisibility(View.GONE);
        tv_circle_item_shop_name.setText(shopEntity.getName() + "");
        GImageLoader.displayUrl(context, sdv, shopEntity.getIcon());


    }


    /**
     * length is the showList size and picks the flag size and image fraction; a null component or
     * a component without an item leaves the tile unchanged.
     */
    private void initProductData(RelativeLayout pictureProductPage, final Components components, int length) {
        if (components != null) {
            SimpleDraweeView pictureProductIcon = (SimpleDraweeView)pictureProductPage.findViewById(R.id.iv_circle_home_page_product_icon);

            if (components.getItem() != null) {
                // The product flag is 25dp for a single tile and 19dp when two or three share the
                // row, matching the video icon sizes.
                View flag = pictureProductPage.findViewById(R.id.iv_circle_item_product_flag);
                flag.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = flag.getLayoutParams();

                if (length == 1) {
                    params.width = ScreenUtils.dp2PxInt(context, 25);
                    params.height = params.width;
                    GImageLoader.displayResizeUrl(context, pictureProductIcon, components.getItem().getMainImage(), ImageWidth.IMAGE_WIDTH_2_3, AspectRatio.RATIO_3_4);
                } else if (length == 2) {
                    params.width = ScreenUtils.dp2PxInt(context, 19);
                    params.height = params.width;
                    GImageLoader.displayResizeUrl(context, pictureProductIcon, components.getItem().getMainImage(), ImageWidth.IMAGE_WIDTH_1_2, AspectRatio.RATIO_1_1);
                } else {
                    params.width = ScreenUtils.dp2PxInt(context, 19);
                    params.height = params.width;
                    GImageLoader.displayResizeUrl(context, pictureProductIcon, components.getItem().getMainImage(), ImageWidth.IMAGE_WIDTH_1_3, AspectRatio.RATIO_1_1);
                }
                flag.setLayoutParams(params);
            }
        }

    }

    /**
     * Returns the text of the first "text" component and ignores later ones; a null list or a list
     * with no text component gives "".
     */
    public String getContent(List<Components> list) {
        if (list != null) {
            for (Components bean : list) {
                if ("text".equals(bean.getType())) {
                    return bean.getText();
                }
            }
        }
        return "";
    }

    /**
     * Picks up to three tiles in three passes over a list that must be non-null. Pass one records
     * the first image, video and item. Pass two walks the list again and emits each recorded first
     * in order of first appearance, nulling its field so it is added once. Pass three tops up to
     * three with the remaining media in list order. For example, [image A, image B, video V, item
     * P] gives A, V, P, and [image A, image B, image C] gives A, B, C.
     */
    public List<Components> getShowList(List<Components> list) {
        List<Components> showList = new ArrayList<>();
        //videoBean 视频 productBean 商品 picBean 图片
        videoBean = null;
        productBean = null;
        picBean = null;
        // Only the first component of each type is kept, because each field is set only while it
        // is still null.
        for (int i = 0; i < list.size(); i++) {
            Components components = list.get(i);
            String type = components.getType();
            if ("image".equals(type)) {
                if (picBean == null) {
                    picBean = components;
                }
            } else if ("video".equals(type)) {
                if (videoBean == null) {
                    videoBean = components;
                }
            } else if ("item".equals(type)) {
                if (productBean == null) {
                    productBean = components;
                }
            }
        }

        // Every field set in pass one is emitted here, since its type occurs in the list, so all
        // three fields end up null.
        for (int i = 0; i < list.size(); i++) {
            String type = list.get(i).getType();
            if ("image".equals(type)) {
                if (picBean != null) {
                    showList.add(picBean);
                    picBean = null;
                }
            } else if ("video".equals(type)) {
                if (videoBean != null) {
                    showList.add(videoBean);
                    videoBean = null;
                }
            } else if ("item".equals(type)) {
                if (productBean != null) {
                    showList.add(productBean);
                    productBean = null;
                }
            }
        }

        // This pass reuses the components field as its loop variable, and contains relies on
        // Components.equals to skip entries already added.
        for (int i = 0; i < list.size(); i++) {
            components = list.get(i);
            String type = components.getType();
            if ("image".equals(type) || "video".equals(type) || "item".equals(type)) {
                if (showList.size() < 3 && !showList.contains(components)) {
                    showList.add(components);
                }
            }
        }

        return showList;
    }

    /**
     * Anything whose type is not "text" counts, including shop components that never get a tile.
     */
    private int getComponentsCount(List<Components> list) {
        int size = 0;
        for (int i = 0; i < list.size(); i++) {
            Components component = list.get(i);
            if (!"text".equals(component.getType())) {
                size++;
            }
        }
        return size;
    }

    /**
     * Hides both source labels, while the rl_circle_from row itself stays visible.
     */
    protected void hideComeFrom() {
        tv_circle_form_left.setVisibility(View.GONE);
        tv_circle_form.setVisibility(View.GONE);
    }
}
