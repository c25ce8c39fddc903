/*
 * Shows a list of image URLs as square thumbnails loaded at a quarter-width size, and each row
 * keeps its view holder in the tag for reuse.
 */
package cn.com.cyroza.meixin.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.cyroza.meixin.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;

import java.util.List;

public final class OrderEvaluateImageAdapter extends BaseAdapter {

    private Context context;
    private List<String> imageUrls;

    public OrderEvaluateImageAdapter(Context context, List<String> imageUrls) {
        this.imageUrls = imageUrls;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null URL list gives zero rows.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EvaluateImageViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent skips the item layout's root layout parameters.
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_my_order_evaluate_succed_image, null);
            holder = new EvaluateImageViewHolder();
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.iv_order_evaluate_succeed_pic);
            convertView.setTag(holder);
        } else {
            holder = (EvaluateImageViewHolder) convertView.getTag();
        }
        // The image is loaded on every bind, both new and recycled, so a reused row switches to
        // this position's URL. The 1:1 aspect ratio keeps it square.
        GImageLoader.displayResizeUrl(context, holder.image, imageUrls.get(position), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
        return convertView;
    }

    private static final class EvaluateImageViewHolder {
        SimpleDraweeView image;
    }
}
