/*
 * Fills the review section of the product page from the latest-reviews reply. An empty list shows
 * the empty view, then disables the view-more button and turns its text grey. Otherwise the first
 * review is shown with the author's avatar, a masked nickname, the text and the images, which go
 * into activity.recommendAdapter. The total review count comes from the loaded detail response,
 * not from this reply. Server errors and network failures both fall back to the empty view.
 */
package cn.com.cyroza.meixin.ui.shopping.activity;

import android.text.TextUtils;
import android.view.View;

import api.client.ApiCallback;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponseV2;
import cn.com.cyroza.meixin.bean.shopping.ProductEvaluationV2;
import cn.com.cyroza.meixin.entity.response.shopping.ProductEvaluationListResponseV2;
import cn.com.cyroza.meixin.ui.shopping.adapter.ProductRecommendAdapter;

import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;

import retrofit.Response;
import retrofit.Retrofit;

import java.util.List;

final class ProductDetailActivityLatestEvaluationCallback extends ApiCallback<MResponseV2<ProductEvaluationListResponseV2>> {
    final ProductDetailActivity activity;
    
    ProductDetailActivityLatestEvaluationCallback(ProductDetailActivity productdetailactivity) {
        this.activity = productdetailactivity;
    }
    
    @Override
    protected void onSuccess(Response<MResponseV2<ProductEvaluationListResponseV2>> apiresponse, Retrofit requestinfo) {
        // getItemComments() is used without a null check, so the reply must carry a list, which
        // may be empty.
        List<ProductEvaluationV2> itemComments = apiresponse.body().getData().getItemComments();
    	if(itemComments.size() == 0) {
            activity.contentBinding.commentLayout.setVisibility(View.GONE);
            activity.contentBinding.emptyCommentView.setVisibility(View.VISIBLE);
            activity.contentBinding.viewMoreButton.setEnabled(false);
            activity.contentBinding.viewMoreButton.setTextColor(activity.getResources().getColor(R.color.nearby_text_gray));
        } else {
            activity.contentBinding.viewMoreButton.setEnabled(true);
            activity.contentBinding.viewMoreButton.setTextColor(activity.getResources().getColor(R.color.nearby_text_dark_gray));
            activity.contentBinding.commentLayout.setVisibility(View.VISIBLE);
            // If detailResponse is still null at this point, the count text keeps whatever it
            // showed before.
            if(activity.detailResponse != null) {
                int commentCount = activity.detailResponse.getItemCommentQuantity().getCount();
                activity.contentBinding.commentCountText.setText(String.format(activity.getString(R.string.product_detail_evaluate_num), new Object[] {
                    Integer.valueOf(commentCount)
                }));
            }
            // Only the first entry of the list is displayed; any later reviews are not shown here.
            ProductEvaluationV2 productevaluationv2 = itemComments.get(0);
            ProductEvaluationV2.Creater creater = productevaluationv2.getCreater();
            // A missing or empty image list hides the images view; the null check further
            // down guards the adapter update.
            if(productevaluationv2.getImages() == null || productevaluationv2.getImages().size() == 0)
                activity.contentBinding.commentImagesView.setVisibility(View.GONE);
            else
                activity.contentBinding.commentImagesView.setVisibility(View.VISIBLE);
            // The adapter's imageUrls list is replaced in place and notifyDataSetChanged redraws
            // the strip. When images is null, the old URLs stay in the adapter while the view is
            // hidden.
            ProductRecommendAdapter adapter = activity.recommendAdapter;
            List<String> images = productevaluationv2.getImages();
            if (images != null) {
                adapter.imageUrls.clear();
                adapter.imageUrls.addAll(images);
                adapter.notifyDataSetChanged();
            }
            GImageLoader.displayResizeUrl(activity.mContext, activity.contentBinding.avatarImage, creater.getFacePicUrl(), ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);
            String nickname = creater.getNickname();
            String shownNickname;
            // A nickname of two or more characters keeps only its first and last characters, with
            // "**" between them: "Alice" becomes "A**e" and "Bo" becomes "B**o". A null or
            // one-character name is shown unchanged.
            if(nickname != null && nickname.length() >= 2)
                shownNickname = (new StringBuilder(String.valueOf(nickname.substring(0, 1)))).append("**").append(nickname.substring(nickname.length() - 1, nickname.length())).toString();
            else
                shownNickname = nickname;
            activity.contentBinding.nicknameText.setText(shownNickname);
            String content = productevaluationv2.getContent();
            String shownContent = content;
            // A null or empty review text is replaced by a fixed placeholder sentence saying the
            // user wrote no content.
            if(TextUtils.isEmpty(content))
                shownContent = "该用户未填写评价内容";
            activity.contentBinding.commentText.setText(shownContent);
        }
    }
    
    @Override
    protected void onError(int code, String message, Retrofit requestinfo) {
		// The error and failure paths also hide the image strip. The empty-list path leaves the
		// strip's visibility as it was.
		activity.contentBinding.commentLayout.setVisibility(View.GONE);
		activity.contentBinding.commentImagesView.setVisibility(View.GONE);
		activity.contentBinding.emptyCommentView.setVisibility(View.VISIBLE);
	}
    
    @Override
    public void onFailure(Throwable throwable) {
    	activity.contentBinding.commentLayout.setVisibility(View.GONE);
		activity.contentBinding.commentImagesView.setVisibility(View.GONE);
		activity.contentBinding.emptyCommentView.setVisibility(View.VISIBLE);
	}

}
