/*
 * Binds one buyer comment in a seller's comment-detail list and lets the seller reply to it. The
 * base holder asks getLayoutId for the row layout, and initView binds that layout once. bindData
 * then fills the row for each comment with an image grid, nickname, text, formatted time and
 * score, plus either the existing reply or a reply button. Tapping that button opens a dialog
 * whose text is sent through the order service with the comment id of currentT, and a successful
 * reply starts CommentsDetalisActivity again. The image grid's adapter also reads its URLs from
 * currentT, so both the reply and the thumbnails depend on the item the holder currently holds.
 */
package app.seller.aftersales;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.adapter.LoadMoreAdapter;
import app.adapter.ViewHolder;
import app.databinding.ListItemSellerCommentsDetailBinding;

import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.seller.orderandother.activity.comments.CommentsDetalisActivity;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.CommentsDetalisListEntity;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.OnlyDataEntity;
import cn.com.cyroza.meixin.utils.WatchImageUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.mx.widget.GCommonDialog;

import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.cyroza.widget.ApplyToast;
import org.cyroza.widget.RecordCountEditText;

/**
 * Row holder with a single view type that acts as its own click listener, so the reply button in
 * every bound row is routed to onClick.
 */
public class CommentsDetalisViewHolder extends GBaseViewHolder<CommentsDetalisListEntity.CommentsDetalisList.commentList> implements View.OnClickListener {

    private ListItemSellerCommentsDetailBinding binding;

    public CommentsDetalisViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(CommentsDetalisListEntity.CommentsDetalisList.commentList commentList) {
        // Every comment uses the same layout, so the type is 0 for all items.
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.listitem_sellercommentsdetalis_layout;
    }

    @Override
    public void initView(int viewType) {
        // The binding is created once per inflated row and reused across bindData calls, so each
        // field bindData touches must be set on every call to overwrite values left over from a
        // previous comment.
        binding = DataBindingUtil.bind(convertView);
    }

    @Override
    protected void bindData(final CommentsDetalisListEntity.CommentsDetalisList.commentList bean, int position) {
        // The tag is the holder's position field; onClick never reads it and takes the comment
        // from currentT instead.
        binding.recivice.setTag(this.position);
        binding.recivice.setOnClickListener(this);
        // A transparent selector removes the default highlight when a thumbnail is pressed.
        binding.imageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Only a null image list hides the grid; an empty but non-null list still shows it with no
        // cells.
        if (bean.getImages() != null) {
            binding.imageGrid.setVisibility(View.VISIBLE);
            binding.imageGrid.setAdapter(new CommentImageAdapter(context, bean.getImages()));
        } else {
            binding.imageGrid.setVisibility(View.GONE);
        }
        binding.imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the image viewer on the bean captured for this binding, starting at the
                // tapped thumbnail's index.
                WatchImageUtils utils = new WatchImageUtils(context);
                utils.injectPicsOverflow(bean.getImages(), position);
            }
        });

        binding.userNickName.setText(bean.getUserNickName());
        binding.commentContent.setText(bean.getContent());
        // commentTime is parsed as epoch milliseconds, so parseLong throws NumberFormatException
        // on null or non-numeric text; the result is formatted in the device's default time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateTime = df.format(new Date(Long.parseLong(bean.getCommentTime())));
        binding.commentTime.setText(dateTime);
        binding.replyContent.setText(bean.getReplyContent());
        binding.scoreRating.setRating(bean.getScore());
        // The score appears twice, as stars on the rating bar and as the number followed by 分.
        binding.scoreText.setText(bean.getScore() + "分");
        binding.recivice.setOnClickListener(this);
        // Any non-null reply, even an empty string, counts as answered: the reply button is hidden
        // and the reply block shown, so a comment can only be replied to while replyContent is
        // null.
        if (bean.getReplyContent() != null) {
            binding.recivice.setVisibility(View.GONE);
            binding.replyLayout.setVisibility(View.VISIBLE);
        } else {
            binding.replyLayout.setVisibility(View.GONE);
            binding.recivice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recivice: {
                // The dialog content is inflated without a parent, and the input is capped at 200
                // characters through both setters.
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_edittext_layout, null);
                final RecordCountEditText replyInput = (RecordCountEditText) view.findViewById(R.id.re_content);
                replyInput.setMaxSize(200);
                replyInput.setSetMaxSize(200);
                new GCommonDialog.Builder(context).setCustomView(view)
                        .setPositiveName("确定").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                            @Override
                            public void onClick(View view) {
                                // Blank or whitespace-only input is rejected locally with a
                                // message and no request; otherwise the untrimmed text is sent.
                                if (TextUtils.isEmpty(replyInput.getText().toString().trim())) {
                                    ApplyToast.getInstance(context).showApplySuccess("回复不能为空");
                                } else {
                                    // The comment id comes from currentT, so the reply targets
                                    // whatever item this holder was last bound to.
                                    ServiceFactory.getInstance().getOrderService().replyComment(currentT.getCommentId(), replyInput.getText().toString()).enqueue(new Callback<OnlyDataEntity>() {
                                        @Override
                                        public void onFailure(Throwable throwable) {
                                            // Network or conversion failures only show a short
                                            // failure toast.
                                            Toast.makeText(context, "回复失败", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onResponse(Response<OnlyDataEntity> response, Retrofit requestInfo) {
                                            // On success, CommentsDetalisActivity is started again
                                            // so the list shows the reply. Unsuccessful
                                            // responses produce no feedback.
                                            if (response.isSuccess()) {
                                                Toast.makeText(context, "回复成功", Toast.LENGTH_SHORT).show();
                                                Intent intent = new Intent(context, CommentsDetalisActivity.class);
                                                context.startActivity(intent);
                                            }
                                        }
                                    });
                                }
                            }
                        }).setNegativeName("取消").setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                            // The cancel callback adds no behaviour of its own.
                            @Override
                            public void onClick(View view) {
                            }
                        }).build().show();
                break;
            }
        }
    }

    /**
     * Thumbnail adapter for the comment grid: datas sets how many cells exist, while bindItem
     * loads each cell from currentT's image list at the same index, so the two lists must match.
     */
    final class CommentImageAdapter extends LoadMoreAdapter {
        public CommentImageAdapter(Context context, List datas) {
            super(context, datas, R.layout.simple_gridview_imageview_layout);
        }


        @Override
        public final void bindItem(ViewHolder holder, Object data, int position, Context context) {
            SimpleDraweeView imageView = (SimpleDraweeView) holder.itemView.findViewById(R.id.re_image);
            // Each thumbnail is requested at quarter width with a square ratio.
            GImageLoader.displayResizeUrl(context, imageView, currentT.getImages().get(position), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
        }

    }
}
