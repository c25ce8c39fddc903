/*
 * A RecyclerView adapter over a public list of image URLs that the caller fills. Each item is a
 * square SimpleDraweeView built in code, and its URL is loaded through GImageLoader on bind.
 */
package cn.com.cyroza.meixin.ui.shopping.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyroza.common.image.GImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal strip of images (shop recommendations, review pictures) on the product page.
 */
public class ProductRecommendAdapter extends RecyclerView.Adapter<ProductRecommendAdapter.ImageHolder> {

    private final Context context;
    /**
     * The caller fills this list and notifies the adapter.
     */
    public final List<String> imageUrls = new ArrayList<>();

    public ProductRecommendAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleDraweeView imageView = new SimpleDraweeView(context);
        // 80 dp converted to pixels, for example 80 × 3.0 density = 240 px, used for both width
        // and height.
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        GImageLoader.displayUrl(context, holder.imageView, imageUrls.get(position));
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView imageView;

        ImageHolder(SimpleDraweeView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
