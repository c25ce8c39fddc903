/*
 * Binds one favorited topic into a list row: the title with optional labels, the first text
 * component as the body, the collection time, a reply count, the group name, and up to three media
 * or product tiles plus a shop card. initView looks up the views once and fills four parallel slot
 * lists, where the same index in each list is the same slot. bindData first derives the usable
 * width from the selection checkbox. It then hands the tiles to bindSome, which relies on
 * getShowList to pick at most three image, video or item components. getShowList uses the
 * videoBean, productBean, picBean and components fields as scratch state and resets the three
 * beans at the start of each call.
 */
package app.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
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
import cn.com.cyroza.meixin.entity.response.mine.response.MineCollectTopicResponse;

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
import com.cyroza.fxbim.simplifyspan.unit.SpecialLabelUnit;
import com.cyroza.fxbim.utils.SmileUtils;
import com.mx.velrivex.legacy.model.bean.GroupEntity;
import com.mx.engine.utils.ScreenUtils;
import com.mx.pelrivio.legacy.view.actvity.UserHomePageActivity;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.CheckableImageView;

import com.mx.engine.utils.TimeUtils;

/**
 * Row holder for a collected topic; the generic type is the collection wrapper whose topic field
 * carries the actual post data read in bindData.
 */
public class MineCollectTopicViewHolder extends GBaseViewHolder<MineCollectTopicResponse.CollectionTopicEntity> {

    private TextView tvCircleItemUserName;
    private TextView tvCircleItemTitle;
    private TextView tvCircleItemContent;
    private SimpleDraweeView ivCircleItemUserAvatar;
    private FrameLayout rlCircleItemUserAvatar;
    private TextView tvCircleItemCommentCount;
    private TextView tvCircleItemTime;
    private RelativeLayout rlCircleNormalView;
    private RelativeLayout rlCirclePictureProductView;
    private LinearLayout llCircleShopView;
    private TextView tv_circle_form;
    private RelativeLayout rl_circle_from;
    private ImageView ivCircleItemFavour;
    private TextView tvCircleItemFavour;
    private TextView tvCircleItemCollect;
    private TextView tvPicItemNum;
    private ImageView ivFailedIcon;
    private CheckableImageView ivCheck;

    /**
     * Scratch slots used only inside getShowList to remember the first video, item and image
     * component while the display order is built.
     */
    private Components videoBean;
    private Components productBean;
    private Components picBean;
    private Components components;

    /**
     * Tile sizes in pixels, recomputed on every bind because the checkbox column can shrink the
     * row width.
     */
    private int singleImageWidth, singleImageHeight, gridImageWidth;
    private WindowManager wm;
    /**
     * Row width in pixels, set from the display in initView and again in bindData, minus the
     * checkbox width while selection mode is shown.
     */
    private int width;

    /**
     * The four id arrays must stay the same length and in the same slot order, since initView
     * indexes them together and bindSome assumes three slots.
     */
    private int[] simpleViewIds = {R.id.iv_circle_item_image_one, R.id.iv_circle_item_image_two,
            R.id.iv_circle_item_image_three};
    private int[] relativeLayoutIds = {R.id.rl_circle_item_pic_shop_1, R.id.rl_circle_item_pic_shop_2, R.id.rl_circle_item_pic_shop_3};
    private int[] rootLayoutIds = {R.id.rl_circle_item_1, R.id.rl_circle_item_2, R.id.rl_circle_item_3};

    private int[] videoLayoutIds = {R.id.iv_circle_item_video_one, R.id.iv_circle_item_video_two, R.id.iv_circle_item_video_three};

    private List<SimpleDraweeView> simpleViews = new ArrayList<SimpleDraweeView>();
    private List<RelativeLayout> relativeLayouts = new ArrayList<RelativeLayout>();
    private List<RelativeLayout> rootLayouts = new ArrayList<RelativeLayout>();
    private List<ImageView> videoList = new ArrayList<ImageView>();

    public MineCollectTopicViewHolder(Context context) {
        super(context);
    }

    /**
     * Always 0, so every row of this list shares a single layout and view type.
     */
    @Override
    public int getViewItemType(MineCollectTopicResponse.CollectionTopicEntity collectionTopicEntity) {
        return 0;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.item_mine_collection_topic;
    }

    /**
     * Runs once per inflated view; the lookups here are reused across binds, so anything that
     * varies per item belongs in bindData.
     */
    @Override
    public void initView(int i) {
        wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        ivFailedIcon = (ImageView) findViewById(R.id.tv_failed_icon);
        tvCircleItemUserName = (TextView) findViewById(R.id.tv_circle_item_user_name);
        tvCircleItemTitle = (TextView) findViewById(R.id.tv_circle_item_title);
        tvCircleItemContent = (TextView) findViewById(R.id.tv_circle_item_content);
        ivCircleItemUserAvatar = (SimpleDraweeView) findViewById(R.id.iv_circle_item_user_avatar);
        rlCircleItemUserAvatar = (FrameLayout) findViewById(R.id.fl_circle_item_user_avatar);
        tvCircleItemCommentCount = (TextView) findViewById(R.id.tv_circle_item_comment_count);
        tvCircleItemTime = (TextView) findViewById(R.id.tv_circle_item_time);
        rlCircleNormalView = (RelativeLayout) findViewById(R.id.rl_circle_normal_view);
        rlCirclePictureProductView = (RelativeLayout) findViewById(R.id.rl_circle_picture_product_view);
        tv_circle_form = (TextView) findViewById(R.id.tv_circle_item_from);
        rl_circle_from = (RelativeLayout) findViewById(R.id.rl_circle_from);
        // The group source bar and normal view are forced visible once here, and bindData never
        // hides them again.
        rl_circle_from.setVisibility(View.VISIBLE);
        rlCircleNormalView.setVisibility(View.VISIBLE);
        ivCircleItemFavour = (ImageView) findViewById(R.id.iv_circle_item_favour);
        tvCircleItemFavour = (TextView) findViewById(R.id.tv_circle_item_favour);
        llCircleShopView = (LinearLayout) findViewById(R.id.rl_circle_shop_view);
        tvCircleItemCollect = (TextView) findViewById(R.id.tv_circle_item_collect);
        tvPicItemNum = (TextView) rlCirclePictureProductView.findViewById(R.id.tv_picture_product_number);
        // The favour icon and count stay hidden for every row; bindData still writes the count
        // text but never shows it.
        ivCircleItemFavour.setVisibility(View.GONE);
        tvCircleItemFavour.setVisibility(View.GONE);
        // Fills the four slot lists in step so that, for example, simpleViews.get(1),
        // relativeLayouts.get(1), rootLayouts.get(1) and videoList.get(1) all belong to the second
        // tile.
        for (int index = 0; index < simpleViewIds.length; index++) {
            simpleViews.add((SimpleDraweeView) rlCirclePictureProductView.findViewById(simpleViewIds[index]));
            relativeLayouts.add((RelativeLayout) rlCirclePictureProductView.findViewById(relativeLayoutIds[index]));
            rootLayouts.add((RelativeLayout) rlCirclePictureProductView.findViewById(rootLayoutIds[index]));
            videoList.add((ImageView) rlCirclePictureProductView.findViewById(videoLayoutIds[index]));
        }
        ivCheck = (CheckableImageView) findViewById(R.id.iv_mine_favorite_product_check);
        // Replaces the comment count's layout params with wrap-content ones pinned to the parent's
        // right edge; this needs the count's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        tvCircleItemCommentCount.setLayoutParams(params);

    }

    /**
     * Called on every (re)bind of a recycled row, so each branch sets both the shown and the
     * hidden state to clear values left by the previous item.
     */
    @Override
    protected void bindData(MineCollectTopicResponse.CollectionTopicEntity collectionTopicEntity, int i) {
        // isShow drives selection mode: the checkbox is shown and takes its checked state from
        // isIdSelect; otherwise it is removed from layout.
        if (collectionTopicEntity.isShow) {
            ivCheck.setVisibility(View.VISIBLE);
            ivCheck.setChecked(collectionTopicEntity.isIdSelect);
        } else {
            ivCheck.setVisibility(View.GONE);
        }
        // In selection mode the checkbox width is subtracted, e.g. a 1080 px display with a 120 px
        // checkbox leaves width 960, which then feeds both tile widths below.
        if (collectionTopicEntity.isShow) {
            width = wm.getDefaultDisplay().getWidth() - ivCheck.getWidth();
        } else {
            width = wm.getDefaultDisplay().getWidth();
        }
        // Single tiles are 250 dp tall; at density 3 that is 750 px. Grid tiles use width minus 25
        // dp and single product tiles width minus 20 dp.
        singleImageHeight = ScreenUtils.dp2PxInt(context, 250);
        gridImageWidth = width - ScreenUtils.dp2PxInt(context, 25);
        singleImageWidth = width - ScreenUtils.dp2PxInt(context, 20);

        tvCircleItemUserName.setVisibility(View.GONE);
        String title = collectionTopicEntity.topic.getName();
        // An audit state of 3 shows the failed marker; any other value hides it.
        if (collectionTopicEntity.topic.getAuditState() == 3) {
            ivFailedIcon.setVisibility(View.VISIBLE);
        } else {
            ivFailedIcon.setVisibility(View.GONE);
        }
        tvCircleItemTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        // The title is assembled as a span sequence: an optional label for essence topics, an
        // optional label for style 1, then the plain title text.
        final SimplifySpanBuild build = new SimplifySpanBuild(context, tvCircleItemTitle);
        if (collectionTopicEntity.topic.isEssence()) {
            // Label with white 10-unit text on a rounded colored background, followed by a space
            // so it does not touch the next span.
            final SpecialLabelUnit unit = new SpecialLabelUnit("", Color.WHITE, 10,
                    0xff419dea)
                    .setLabelBgRadius(ScreenUtils.dp2PxInt(context, 3))
                    .setPadding(25)
                    .setPaddingLeft(10)
                    .setPaddingRight(10)
                    .setGravity(SpecialGravityEnum.CENTER);
            build.appendSpecialUnit(unit).appendNormalText(" ");
        } else {
            // A null unit is appended when the topic is not essence, keeping the same builder call
            // sequence in both branches.
            build.appendSpecialUnit(null);
        }
        if (collectionTopicEntity.topic.getStyle() == 1) {
            final SpecialLabelUnit unit = new SpecialLabelUnit("", Color.WHITE, 10,
                    0xffffa60c)
                    .setLabelBgRadius(ScreenUtils.dp2PxInt(context, 3))
                    .setPadding(25)
                    .setPaddingLeft(10)
                    .setPaddingRight(10)
                    .setGravity(SpecialGravityEnum.CENTER);
            build.appendSpecialUnit(unit).appendNormalText(" ");
        } else {
            build.appendSpecialUnit(null);
        }
        build.appendNormalText(title);
        SpannableStringBuilder buildTitle = build.build();
        // Emoticon codes in the built title are converted into image spans before the text is set
        // as spannable.
        Spannable title1 = SmileUtils.getSmiledText(context, buildTitle);
        tvCircleItemTitle.setText(title1, TextView.BufferType.SPANNABLE);
        GroupEntity group = collectionTopicEntity.topic.getGroup();
        // With no group the source text is left as it was, so a recycled row can keep the previous
        // item's group name.
        if (group != null) {
            tv_circle_form.setText(group.getName());
        }
        // The body shows only the first text component; it is hidden when that text is empty or no
        // text component exists.
        String content = getContent(collectionTopicEntity.topic.getComponents());
        tvCircleItemContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        Spannable content1 = SmileUtils.getSmiledText(context, content);
        tvCircleItemContent.setText(content1, TextView.BufferType.SPANNABLE);
        tvCircleItemTime.setText("" + TimeUtils.formatTime(collectionTopicEntity.collectedTime, ""));
        // Normally the count is top-level plus nested replies. When the topic is flagged updated,
        // totalQuantity is used once and the flag is cleared, so the next bind goes back to the
        // reply sum.
        if (!collectionTopicEntity.topic.isUpdated()) {
            tvCircleItemCommentCount.setText(TimeUtils.formatCount(
                    collectionTopicEntity.topic.getReplyQuantity() + collectionTopicEntity.topic.getSubReplyQuantity()));
        } else {
            tvCircleItemCommentCount.setText(TimeUtils.formatCount(collectionTopicEntity.topic.getTotalQuantity()));
            collectionTopicEntity.topic.setUpdated(false);
        }
        FavourEntity like = collectionTopicEntity.topic.getLike();
        if (like != null) {
            like.isLike();
            tvCircleItemFavour.setText(TimeUtils.formatCount(like.getUserQuantity()));
        }
        // The avatar is hidden for every collected row, so the avatar branch in onClick is only
        // reached if other code shows it again.
        ivCircleItemUserAvatar.setVisibility(View.GONE);
        rlCircleItemUserAvatar.setVisibility(View.GONE);
        tvCircleItemUserName.setOnClickListener(this);
        tvCircleItemFavour.setOnClickListener(this);
        tvCircleItemCollect.setVisibility(View.GONE);
        // Tiles and the shop card are shown only when components exist; bindSome may then hide
        // either of them again depending on what it finds.
        if (!ListUtils.isEmpty(collectionTopicEntity.topic.getComponents())) {
            rlCirclePictureProductView.setVisibility(View.VISIBLE);
            llCircleShopView.setVisibility(View.VISIBLE);
            bindSome(collectionTopicEntity);
        } else {
            rlCirclePictureProductView.setVisibility(View.GONE);
            llCircleShopView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_circle_item_user_avatar:
            case R.id.tv_circle_item_user_name:
                // Opens the author's home page, passing 0L as the id when the topic has no user.
                UserHomePageActivity.intoPersonHomePage(context, currentT.topic.getUser() != null ? currentT.topic.getUser().getId() : 0L);
                break;
        }
    }


    /**
     * Lays out the three tile slots from the show list, sets the extra-count badge and binds the
     * first shop component into the shop card.
     */
    private void bindSome(MineCollectTopicResponse.CollectionTopicEntity collectionTopicEntity) {
        List<Components> components = collectionTopicEntity.topic.getComponents();
        List<Components> showList = getShowList(components);
        ShopEntity shop = null;
        // Keeps the first component of type "shop"; once shop is set, the condition stays false
        // for later shop entries.
        for (int index = 0; index < components.size(); index++) {
            shop = components.get(index).getType().equals("shop") && shop == null ? components.get(index).getShop() : shop;
        }
        // The badge counts every non-text component, shop included. For example image, image,
        // video, shop, text gives 4, so "4" is shown because it exceeds the three tiles.
        int componentsCount = getComponentsCount(components);
        if (componentsCount > 3) {
            tvPicItemNum.setVisibility(View.VISIBLE);
            tvPicItemNum.setText(String.valueOf(componentsCount));
        } else {
            tvPicItemNum.setVisibility(View.GONE);
        }
        // Slots beyond the show list size have their root hidden, so two chosen components leave
        // the third slot gone.
        for (int index = 0; index < simpleViewIds.length; index++) {
            if (index < showList.size()) {
                rootLayouts.get(index).setVisibility(View.VISIBLE);
                final Components item = showList.get(index);
                ImageView videoView = videoList.get(index);
                SimpleDraweeView simpleVdView = simpleViews.get(index);
                // Image and video use the drawee tile and hide the product tile; any other shown
                // type (only "item" can reach here) goes to the product branch.
                if (item.getType().equals("image") || (item.getType().equals("video"))) {
                    simpleVdView.setVisibility(View.VISIBLE);
                    relativeLayouts.get(index).setVisibility(View.GONE);
                    ViewGroup.LayoutParams layoutParams1 = simpleVdView.getLayoutParams();
                    // One tile spans the full width at the fixed single height. Otherwise the
                    // width is gridImageWidth split into 2 or 3 and made square, e.g. 1005 / 3 =
                    // 335 px.
                    if (showList.size() == 1) {
                        layoutParams1.width = width;
                        layoutParams1.height = singleImageHeight;
                    } else {
                        layoutParams1.width = gridImageWidth / (showList.size() >= 3 ? 3 : 2);
                        layoutParams1.height = layoutParams1.width;
                        simpleVdView.setAspectRatio(1);
                    }
                    simpleVdView.setLayoutParams(layoutParams1);
                    // The request size passed to the loader follows the tile count: 2/3 width at
                    // 3:4 for one tile, a square half width for two, and a square third width for
                    // three.
                    if (item.getType().equals("image")) {
                        videoList.get(index).setVisibility(View.GONE);
                        if (showList.size() == 1) {
                            GImageLoader.displayResizeUrl(context, simpleVdView, item.getUrl(), ImageWidth.IMAGE_WIDTH_2_3, AspectRatio.RATIO_3_4);
                        } else if (showList.size() == 2) {
                            GImageLoader.displayResizeUrl(context, simpleVdView, item.getUrl(), ImageWidth.IMAGE_WIDTH_1_2, AspectRatio.RATIO_1_1);
                        } else {
                            GImageLoader.displayResizeUrl(context, simpleVdView, item.getUrl(), ImageWidth.IMAGE_WIDTH_1_3, AspectRatio.RATIO_1_1);
                        }
                    } else {
                        // Videos show the play overlay and load the cover image rather than the
                        // url; the overlay is sized 25 dp for a single tile and 19 dp otherwise.
                        videoList.get(index).setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
                        if (showList.size() == 1) {
                            layoutParams.width = ScreenUtils.dp2PxInt(context, 25);
                            layoutParams.height = layoutParams.width;
                            GImageLoader.displayResizeUrl(context, simpleVdView, item.getCoverImage(), ImageWidth.IMAGE_WIDTH_2_3, AspectRatio.RATIO_3_4);
                        } else if (showList.size() == 2) {
                            layoutParams.width = ScreenUtils.dp2PxInt(context, 19);
                            layoutParams.height = layoutParams.width;
                            GImageLoader.displayResizeUrl(context, simpleVdView, item.getCoverImage(), ImageWidth.IMAGE_WIDTH_1_2, AspectRatio.RATIO_1_1);
                        } else if (showList.size() == 3) {
                            layoutParams.width = ScreenUtils.dp2PxInt(context, 19);
                            layoutParams.height = layoutParams.width;
                            GImageLoader.displayResizeUrl(context, simpleVdView, item.getCoverImage(), ImageWidth.IMAGE_WIDTH_1_3, AspectRatio.RATIO_1_1);
                        }
                    }
                } else {
                    simpleVdView.setVisibility(View.GONE);
                    relativeLayouts.get(index).setVisibility(View.VISIBLE);
                    videoList.get(index).setVisibility(View.GONE);
                    // Product tiles use singleImageWidth for a lone tile and the same square grid
                    // split as media tiles otherwise.
                    ViewGroup.LayoutParams layoutParams = relativeLayouts.get(index).getLayoutParams();
                    if (showList.size() == 1) {
                        layoutParams.height = singleImageHeight;
                        layoutParams.width = singleImageWidth;
                    } else {
                        layoutParams.width = gridImageWidth / (showList.size() >= 3 ? 3 : 2);
                        layoutParams.height = layoutParams.width;
                    }
                    relativeLayouts.get(index).setLayoutParams(layoutParams);
                    initProductData(relativeLayouts.get(index), item, showList.size());
                }
            } else {
                rootLayouts.get(index).setVisibility(View.GONE);
            }
        }
        if (shop != null) {
            llCircleShopView.setVisibility(View.VISIBLE);
            initShopData(llCircleShopView, shop);
        } else {
            llCircleShopView.setVisibility(View.GONE);
        }
        // The tile area is hidden when the show list is empty, e.g. when the topic holds only text
        // and shop components.
        if (showList.size() == 0) {
            rlCirclePictureProductView.setVisibility(View.GONE);
        } else {
            rlCirclePictureProductView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the shop card with its name, logo and collection count; the count is formatted into a
     * resource string and left unchanged when the shop has no collection quantity.
     */
    private void initShopData(LinearLayout llView, ShopEntity shop) {
        TextView tvShopName = (TextView) llView.findViewById(R.id.tv_circle_item_shop_name);
        SimpleDraweeView ivShopImage = (SimpleDraweeView) llView.findViewById(R.id.iv_circle_item_shop_logo);
        TextView tvShopCollect = (TextView) llView.findViewById(R.id.tv_topic_detail_collect);
        if (shop.getShopCollectionQuantity() != null) {
            tvShopCollect.setText(String.format(context.getResources()
                    .getString(com.mx.pay.R.string.im_circle_detail_collect_num), shop.getShopCollectionQuantity().getQuantity()));
        }
        View tvShopDescribe = llView.findViewById(R.id.tv_topic_detail_shop_describe);
        tvShopDescribe.setVisibility(View.GONE);
        // Appending "" turns a null name into the text "null" rather than passing null to setText.
        tvShopName.setText(shop.getName() + "");
        GImageLoader.displayUrl(context, ivShopImage, shop.getIcon());
    }

    /**
     * Shows the product flag and loads the product's main image only when the component carries an
     * item; imageSize picks the flag size and loader request the same way as for media tiles.
     */
    private void initProductData(RelativeLayout productView, Components item, int imageSize) {
        if (item != null) {
            SimpleDraweeView ivProductIcon = (SimpleDraweeView) productView.findViewById(R.id.iv_circle_home_page_product_icon);
            if (item.getItem() != null) {
                final View viewById = productView.findViewById(R.id.iv_circle_item_product_flag);
                viewById.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = viewById.getLayoutParams();
                if (imageSize == 1) {
                    layoutParams.width = ScreenUtils.dp2PxInt(context, 25);
                    layoutParams.height = layoutParams.width;
                    GImageLoader.displayResizeUrl(context, ivProductIcon, item.getItem().getMainImage(), ImageWidth.IMAGE_WIDTH_2_3, AspectRatio.RATIO_3_4);
                } else if (imageSize == 2) {
                    layoutParams.width = ScreenUtils.dp2PxInt(context, 19);
                    layoutParams.height = layoutParams.width;
                    GImageLoader.displayResizeUrl(context, ivProductIcon, item.getItem().getMainImage(), ImageWidth.IMAGE_WIDTH_1_2, AspectRatio.RATIO_1_1);
                } else {
                    layoutParams.width = ScreenUtils.dp2PxInt(context, 19);
                    layoutParams.height = layoutParams.width;
                    GImageLoader.displayResizeUrl(context, ivProductIcon, item.getItem().getMainImage(), ImageWidth.IMAGE_WIDTH_1_3, AspectRatio.RATIO_1_1);
                }
                viewById.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Returns the text of the first "text" component, or "" when the list is null or holds no text
     * component.
     */
    public String getContent(List<Components> components) {
        String content = "";
        if (components == null) {
            return content;
        }
        for (Components _components : components) {
            if ("text".equals(_components.getType())) {
                return _components.getText();
            }
        }
        return content;
    }

    /**
     * Builds up to three tiles. First, one representative (the first seen) of each type is placed
     * in order of that type's first appearance. Then the list is topped up with the remaining
     * image, video and item components in list order. For example [text, image A, image B, item P,
     * image C] gives A, P from the first two passes and B from the top-up, so C is dropped.
     */
    public List<Components> getShowList(List<Components> componentsList) {
        List<Components> components = new ArrayList<Components>();
        videoBean = null;
        productBean = null;
        picBean = null;
        // First pass: remember the first image, video and item; later components of the same type
        // are ignored here.
        for (int index = 0; index < componentsList.size(); index++) {
            Components components1 = componentsList.get(index);
            String type = components1.getType();
            if ("image".equals(type)) {
                if (picBean == null) {
                    picBean = components1;
                }
            } else if ("video".equals(type)) {
                if (videoBean == null) {
                    videoBean = components1;
                }
            } else if ("item".equals(type)) {
                if (productBean == null) {
                    productBean = components1;
                }
            }
        }
        // Second pass: each representative is added at the first position of its type and then
        // nulled, so it is added once.
        for (int index = 0; index < componentsList.size(); index++) {
            String type = componentsList.get(index).getType();
            if ("image".equals(type)) {
                if (picBean != null) {
                    components.add(picBean);
                    picBean = null;
                }
            } else if ("video".equals(type)) {
                if (videoBean != null) {
                    components.add(videoBean);
                    videoBean = null;
                }
            } else if ("item".equals(type)) {
                if (productBean != null) {
                    components.add(productBean);
                    productBean = null;
                }
            }
        }
        // Third pass: fills up to three entries, skipping components already chosen and any type
        // other than image, video or item.
        for (int index = 0; index < componentsList.size(); index++) {
            this.components = componentsList.get(index);
            String type = this.components.getType();
            if ("image".equals(type) || "video".equals(type) || "item".equals(type)) {
                if (components.size() >= 3) {
                    continue;
                }
                if (components.contains(this.components)) {
                    continue;
                }
                components.add(this.components);
            }
        }
        return components;
    }

    /**
     * Counts every component whose type is not "text"; this total drives the badge in bindSome.
     */
    private int getComponentsCount(List<Components> components) {
        int i = 0;
        for (int j = 0; j < components.size(); j++) {
            if (!"text".equals(components.get(j).getType())) {
                i++;
            }
        }
        return i;
    }
}
