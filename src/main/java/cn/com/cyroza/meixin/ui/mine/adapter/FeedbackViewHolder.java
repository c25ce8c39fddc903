/*
 * Renders one user feedback entry: its type, content, phone model, up to three attached pictures,
 * its status, and its submit and audit dates. It also shows a staff reply that can be expanded or
 * collapsed, and a remark line. bindData fills the views that initView looked up, and hands the
 * picture count to getFeedBackPic. getFeedBackPic reads the URLs from currentT, the item field the
 * holder inherits, so it relies on currentT being the same Feedback passed to bindData. The
 * expanded state of the reply is kept on the Feedback object itself, which lets it survive
 * recycling.
 */
package cn.com.cyroza.meixin.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.entity.response.mine.entity.Feedback;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.common.image.GImageLoader;

import java.text.SimpleDateFormat;

public class FeedbackViewHolder extends GBaseViewHolder<Feedback> {

    private LinearLayout llFeedbackLine;
    private LinearLayout llFeedbackPic;
    private TextView tvFeedbackType;
    private TextView tvFeedbackContent;
    private TextView tvFeedbackCellType;
    private TextView tvFeedbackStatus;
    private TextView tvFeedbackSubmitTime;
    private TextView tvFeedbackReplay;
    private TextView tvFeedbackReplayTime;
    private TextView tvFeedBackDealTime;
    private TextView tvFeedbackReuslt;
    private SimpleDraweeView ivAddPicOne;
    private SimpleDraweeView ivAddPicTwo;
    private SimpleDraweeView ivAddPicThree;
    private ImageView ivResultExpanded;

    public FeedbackViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(Feedback feedback) {
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_feed_back_list;
    }

    @Override
    public void initView(int viewType) {
        tvFeedbackType = (TextView) findViewById(R.id.tv_feedback_type);
        tvFeedbackContent = (TextView) findViewById(R.id.tv_feedback_content);
        tvFeedbackCellType = (TextView) findViewById(R.id.tv_feedback_cell_type);
        tvFeedbackStatus = (TextView) findViewById(R.id.tv_feedback_status);
        tvFeedbackSubmitTime = (TextView) findViewById(R.id.tv_feedback_submitTime);
        tvFeedbackReplay = (TextView) findViewById(R.id.tv_feedback_replay);
        tvFeedbackReplayTime = (TextView) findViewById(R.id.tv_feedback_replay_time);
        tvFeedBackDealTime = (TextView) findViewById(R.id.tv_feedback_dealTime);
        tvFeedbackReuslt = (TextView) findViewById(R.id.tv_feedback_result);
        ivAddPicOne = (SimpleDraweeView) findViewById(R.id.iv_add_pic_one);
        ivAddPicTwo = (SimpleDraweeView) findViewById(R.id.iv_add_pic_two);
        ivAddPicThree = (SimpleDraweeView) findViewById(R.id.iv_add_pic_three);
        ivResultExpanded = (ImageView) findViewById(R.id.iv_result_expanded);
        llFeedbackLine = (LinearLayout) findViewById(R.id.ll_feedback_line);
        llFeedbackPic = (LinearLayout) findViewById(R.id.ll_feedback_pic);

    }

    @Override
    protected void bindData(final Feedback feedback, int position) {
        tvFeedbackType.setText(feedback.getName());
        // getContent must not be null, because trim is called on it.
        tvFeedbackContent.setText(feedback.getContent().trim());
        // An empty or null phone type leaves the text view as it is.
        if (!TextUtils.isEmpty(feedback.getPhoneType())) {
            tvFeedbackCellType.setText(feedback.getPhoneType().trim());
        }
        // The picture strip is shown only when the list has at least one entry, so getFeedBackPic
        // is never called with 0. getImageList must not be null.
        if (feedback.getImageList().size() > 0) {
            llFeedbackPic.setVisibility(View.VISIBLE);
            getFeedBackPic(feedback.getImageList().size());
        } else {
            llFeedbackPic.setVisibility(View.GONE);
        }

        // Both the submit and audit times are millisecond values, printed through formatDate as a
        // date only.
        tvFeedbackSubmitTime.setText(formatDate(feedback.getSubmitTime()));
        tvFeedBackDealTime.setText(formatDate(feedback.getAuditTime()));

        // Each tap flips isShowAll on the bean, then shows the reply on one line when collapsed
        // and in full when expanded. The arrow's selected state follows the same flag.
        ivResultExpanded.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    feedback.isShowAll = !feedback.isShowAll;
                                                    tvFeedbackReuslt.setSingleLine(!feedback.isShowAll);
                                                    ivResultExpanded.setSelected(feedback.isShowAll);
                                                }
                                            }
        );
        // The stored flag is re-applied on every bind, so a recycled row matches its own bean
        // rather than the previous one's toggle.
        tvFeedbackReuslt.setSingleLine(!feedback.isShowAll);
        ivResultExpanded.setSelected(feedback.isShowAll);
        tvFeedbackReuslt.setText(feedback.reply);
        // Emptiness is checked on the text view after setText; TextView shows a null reply as
        // empty text, so a null reply also hides the arrow and the audit date.
        if (TextUtils.isEmpty(tvFeedbackReuslt.getText().toString())) {
            ivResultExpanded.setVisibility(View.GONE);
            tvFeedBackDealTime.setVisibility(View.GONE);
        } else {
            ivResultExpanded.setVisibility(View.VISIBLE);
            tvFeedBackDealTime.setVisibility(View.VISIBLE);
        }
        // Status 0, 1 and 2 each set their own text and background; any other value leaves
        // whatever was there before.
        switch (feedback.getStatus()) {
            case 0:
                tvFeedbackStatus.setText(context.getResources().getString(R.string.mine_feedback_not_audit));
                tvFeedbackStatus.setBackgroundResource(R.drawable.feedback_state_no_deal_bg);
                break;
            case 1:
                tvFeedbackStatus.setText(context.getResources().getString(R.string.mine_feedback_audit_fail));
                tvFeedbackStatus.setBackgroundResource(R.drawable.feedback_state_dealing_bg);
                break;
            case 2:
                tvFeedbackStatus.setText(context.getResources().getString(R.string.mine_feedback_audit));
                tvFeedbackStatus.setBackgroundResource(R.drawable.feedback_state_dealed_bg);
                break;
            default:
                break;
        }

        // An empty remark hides the whole reply line. getRemark must not be null, because equals
        // is called on it.
        if (feedback.getRemark().equals("")) {
            llFeedbackLine.setVisibility(View.GONE);
        } else {
            llFeedbackLine.setVisibility(View.VISIBLE);
            tvFeedbackReplay.setText(feedback.getRemark());
            tvFeedbackReplayTime.setText(formatDate(feedback.getAuditTime()));
        }
    }

    /**
     * Fills up to three picture slots from the first size URLs of currentT's image list. A slot is
     * shown, with its image loaded through displayResizeUrl at size 260, only if its URL is
     * non-empty; otherwise it is hidden. Slots beyond size are hidden, so size 2 hides the third
     * slot. A size above 3 reaches default and leaves all three slots as they were.
     */
    public void getFeedBackPic(int size) {
        switch (size) {
            case 1:
                if (!TextUtils.isEmpty(currentT.getImageList().get(0))) {
                    ivAddPicOne.setVisibility(View.VISIBLE);
                    GImageLoader.displayResizeUrl(context, ivAddPicOne, currentT.getImageList().get(0), 260);
                } else {
                    ivAddPicOne.setVisibility(View.GONE);
                }
                ivAddPicTwo.setVisibility(View.GONE);
                ivAddPicThree.setVisibility(View.GONE);
                break;
            case 2:
                if (!TextUtils.isEmpty(currentT.getImageList().get(0))) {
                    ivAddPicOne.setVisibility(View.VISIBLE);
                    GImageLoader.displayResizeUrl(context, ivAddPicOne, currentT.getImageList().get(0), 260);
                } else {
                    ivAddPicOne.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(currentT.getImageList().get(1))) {
                    ivAddPicTwo.setVisibility(View.VISIBLE);
                    GImageLoader.displayResizeUrl(context, ivAddPicTwo, currentT.getImageList().get(1), 260);
                } else {
                    ivAddPicTwo.setVisibility(View.GONE);
                }
                ivAddPicThree.setVisibility(View.GONE);
                break;
            case 3:
                if (!TextUtils.isEmpty(currentT.getImageList().get(0))) {
                    ivAddPicOne.setVisibility(View.VISIBLE);

                    GImageLoader.displayResizeUrl(context, ivAddPicOne, currentT.getImageList().get(0), 260);
                } else {
                    ivAddPicOne.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(currentT.getImageList().get(1))) {
                    ivAddPicTwo.setVisibility(View.VISIBLE);

                    GImageLoader.displayResizeUrl(context, ivAddPicTwo, currentT.getImageList().get(1), 260);
                } else {
                    ivAddPicTwo.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(currentT.getImageList().get(2))) {
                    ivAddPicThree.setVisibility(View.VISIBLE);

                    GImageLoader.displayResizeUrl(context, ivAddPicThree, currentT.getImageList().get(2), 260);
                } else {
                    ivAddPicThree.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
    }

    /**
     * A new SimpleDateFormat is created on each call. format treats the long as milliseconds since
     * the epoch in the device's default time zone, so 0 prints as 1970-01-01 when that zone is
     * UTC.
     */
    public String formatDate(long timestamps) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(timestamps);
    }
}
