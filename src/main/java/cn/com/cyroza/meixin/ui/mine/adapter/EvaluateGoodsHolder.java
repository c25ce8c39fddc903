/*
 * Binds one product row of an order-evaluation list and writes the user's input back into the
 * bound OrderEvaluateProductList. initView looks up the views once and attaches rating and text
 * listeners that write into the evaluateProductList field. bindData replaces that field on every
 * bind, so any edit lands in the model bound last. bindData also fills the row and rebuilds the
 * photo strip: the add tile is appended first, then each image is inserted ahead of it. Clicks on
 * submit, the add tile and each delete icon are all passed to the holder itself.
 */
package cn.com.cyroza.meixin.ui.mine.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.mine.OrderEvaluateProductList;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;

import org.cyroza.widget.ContainsEmojiEditText;
import org.cyroza.widget.FlowLayout;
import org.cyroza.widget.RatingBar;

/**
 * 评价商品列表
 */

public class EvaluateGoodsHolder extends GBaseViewHolder<OrderEvaluateProductList> {

    private SimpleDraweeView ivOrderGoodsPic;
    private TextView tvEvaluateGoodsName;
    private RatingBar rbEvaluateGoodsScore;
    private RatingBar rbEvaluateGoodsServiceAttitudeScore;
    private RatingBar rbEvaluateGoodsLogisticsServiceScore;
    private RelativeLayout rlEvaluateGoodsStoreevaluation;
    private FlowLayout flEvaluateGoodsPic;
    private ContainsEmojiEditText etEvaluatEoodsDescribe;

    private TextView tvEvaluateGoodsSubmit;

    /**
     * Set only in bindData. The listeners from initView dereference it, so a rating or text change
     * before the first bind would hit a null model.
     */
    private OrderEvaluateProductList evaluateProductList;

    private LayoutInflater inflater;//布局器
    /**
     * Replaced by every call to refreshFlowLayoutImage(), and its visibility is then changed by
     * refreshFlowLayoutImage(String, int). The no-argument version must therefore run first in
     * each rebuild.
     */
    private ImageView imageViewAdd;

    public EvaluateGoodsHolder(final Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewItemType(OrderEvaluateProductList model) {
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.listitem_order_goods_evaluate;
    }

    @Override
    public void initView(int viewType) {
        ivOrderGoodsPic = (SimpleDraweeView) convertView.findViewById(R.id.iv_order_goods_pic);
        tvEvaluateGoodsName = (TextView) convertView.findViewById(R.id.tv_evaluate_goods_name);
        rbEvaluateGoodsScore = (RatingBar) convertView.findViewById(R.id.rb_evaluate_goods_score);
        // Each star bar writes the tapped count straight into the model. The last two bars only
        // matter for the row whose store-evaluation section is shown.
        rbEvaluateGoodsScore.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int RatingCount) {
                evaluateProductList.setEvaluateGoodsScore(RatingCount);

            }
        });
        rbEvaluateGoodsServiceAttitudeScore = (RatingBar) convertView.findViewById(R.id.rb_evaluate_goods_service_attitude_score);
        rbEvaluateGoodsServiceAttitudeScore.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int RatingCount) {
                evaluateProductList.setServiceGrade(RatingCount);
            }
        });
        rbEvaluateGoodsLogisticsServiceScore = (RatingBar) convertView.findViewById(R.id.rb_evaluate_goods_logistics_service_score);
        rbEvaluateGoodsLogisticsServiceScore.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int RatingCount) {
                evaluateProductList.setExpressService(RatingCount);

            }
        });

        rlEvaluateGoodsStoreevaluation = (RelativeLayout) convertView.findViewById(R.id.rl_evaluate_goods_storeevaluation);
        flEvaluateGoodsPic = (FlowLayout) convertView.findViewById(R.id.fl_evaluate_goods_pic);
        etEvaluatEoodsDescribe = (ContainsEmojiEditText) convertView.findViewById(R.id.et_evaluate_goods_describe);

        etEvaluatEoodsDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text stores "". Non-empty text is stored only when judgeIsEmoji returns
                // false; otherwise the model keeps its previous description. Text of one char is
                // always stored, because judgeIsEmoji only scans strings of length 2 or more.
                if(s.toString().length()>0){
                    if(!judgeIsEmoji(s.toString())){
                        evaluateProductList.setEvaluatEoodsDescribe(s.toString());
                    }
                }else{
                    evaluateProductList.setEvaluatEoodsDescribe("");
                }
            }
        });


        tvEvaluateGoodsSubmit = (TextView) convertView.findViewById(R.id.tv_evaluate_goods_submit);
        // The submit tap is sent to the holder's own click handling, like the add and delete taps
        // set up below.
        tvEvaluateGoodsSubmit.setOnClickListener(this);
    }

    @Override
    protected void bindData(OrderEvaluateProductList model, int position) {
        evaluateProductList = model;

        // Only the row flagged as last data shows the store-evaluation block. Only there are the
        // service and logistics stars restored from the model.
        if (evaluateProductList.isLastData()) {
            rlEvaluateGoodsStoreevaluation.setVisibility(View.VISIBLE);
            rbEvaluateGoodsServiceAttitudeScore.setStar(evaluateProductList.getServiceGrade());
            rbEvaluateGoodsLogisticsServiceScore.setStar(evaluateProductList.getExpressService());
        } else {
            rlEvaluateGoodsStoreevaluation.setVisibility(View.GONE);
        }

        evaluateProductList.setEvaluateGoodsScore(model.getEvaluateGoodsScore());
        GImageLoader.displayResizeUrl(context, ivOrderGoodsPic, model.getProductImage(),
                ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
        // setText fires the watcher above, which stores the same value back into the model. When
        // the check fails, the EditText keeps whatever text the view already had.
        if(!judgeIsEmoji(model.getEvaluatEoodsDescribe())){
            etEvaluatEoodsDescribe.setText(model.getEvaluatEoodsDescribe());
        }
        rbEvaluateGoodsScore.setStar(model.getEvaluateGoodsScore());
        tvEvaluateGoodsName.setText(model.getProductName());

        // The strip is cleared and rebuilt on every bind, so recycled rows never keep another
        // row's photos. With two URLs the order goes [add], then [img0, add], then [img0, img1,
        // add]. Inserting at index i keeps the add tile last.
        if (model.getImageUrlArray() != null && model.getImageUrlArray().size() > 0) {
            flEvaluateGoodsPic.removeAllViews();
            refreshFlowLayoutImage();
            for (int i = 0; i < model.getImageUrlArray().size(); i++) {
                refreshFlowLayoutImage(model.getImageUrlArray().get(i), i);
            }
        }else{
            flEvaluateGoodsPic.removeAllViews();
            refreshFlowLayoutImage();
        }

    }


    /**
     * 初始化  上传按钮
     */
    private void refreshFlowLayoutImage() {
        // The tile is inflated with no parent and then added to the end of the flow layout. At
        // that moment it is the only child.
        LinearLayout addImageView = (LinearLayout) inflater.inflate(R.layout.item_evaluate_order_goods_add_image_style, null);
        imageViewAdd = (ImageView) addImageView.findViewById(R.id.iv_evaluate_order_goods_add);

        flEvaluateGoodsPic.addView(addImageView);
        imageViewAdd.setOnClickListener(this);
    }

    /**
     * 刷新 图片列表
     *
     * @param url 路径
     * @param i   第几个
     */
    public void refreshFlowLayoutImage(final String url, int i) {
        // Inserts one photo tile at position i. The delete icon is tagged with its URL so the
        // shared click handler can tell which photo was tapped.
        RelativeLayout addImageView = (RelativeLayout) inflater.inflate(R.layout.item_evaluate_order_goods_image, null);

        SimpleDraweeView imageView = (SimpleDraweeView) addImageView.findViewById(R.id.iv_evaluate_order_goods_image);
        ImageView imageDelete = (ImageView) addImageView.findViewById(R.id.iv_evaluate_order_goods_delete);

        GImageLoader.displayResizeUrl(context, imageView, url,
                ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);

        imageDelete.setTag(url);
        imageDelete.setOnClickListener(this);


        flEvaluateGoodsPic.addView(addImageView, i);
        // The loop passes ascending indexes, so the last image decides the add tile's visibility.
        // With five images the last index is 4 and the tile is hidden; with three the last index
        // is 2 and it stays visible.
        if (i == 4 || i > 4) {
            imageViewAdd.setVisibility(View.GONE);

        } else {
            imageViewAdd.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns true for NUL, tab, LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD. A Java char is at most
     * 0xFFFF, so characters beyond that range arrive as surrogate halves 0xD800–0xDFFF. Those
     * halves, like other control chars and 0xFFFE–0xFFFF, return false.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }

    //判断字符串中是否有Emoji表情
    private boolean judgeIsEmoji(String descBean) {
        // Returns true at the first char that isEmojiCharacter rejects. A string shorter than 2
        // chars is never scanned and yields false. For example, an emoji stored as a surrogate
        // pair has length 2 and is flagged; "ok" is not.
        boolean isEmoji = false;
        if (descBean.length()>=2) {
            int len = descBean.length();
            for (int i = 0; i < len; i++) {
                char c = descBean.charAt(i);
                if (!isEmojiCharacter(c)) {
                    isEmoji = true;
                    return isEmoji;
                }
            }
        }
        return isEmoji;
    }
}
