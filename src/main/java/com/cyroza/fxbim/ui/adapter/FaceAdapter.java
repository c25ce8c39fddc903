/*
 * Grid adapter for emoticon cells, working in one of two modes fixed at construction. In
 * SYSTEM_FACE mode the strings are drawable resource names. In CUSTOM_FACE mode they are image
 * file paths, decoded into downsampled bitmaps. Cells are recycled through a ViewHolder stored as
 * the view's tag.
 */
package com.cyroza.fxbim.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import cn.com.cyroza.meixin.R;

import java.util.List;

public class FaceAdapter extends ArrayAdapter<String> {

    private List<String> faceNames;
    private List<String> cusFacePaths;
    private int inflateType;
    public static final int SYSTEM_FACE = 11;
    public static final int CUSTOM_FACE = 21;
    private LayoutInflater inflater;
    private Context context;

    public FaceAdapter(Context context, int resource, List<String> faceNames, int inflateType) {
        super(context, resource, faceNames);
        this.inflateType = inflateType;
        // Only the list field for the chosen mode is assigned, and getView reads only that one.
        // For any other inflateType value, cells are inflated but left without an image.
        if (inflateType == SYSTEM_FACE) {
            this.faceNames = faceNames;
        }

        if (inflateType == CUSTOM_FACE) {
            this.cusFacePaths = faceNames;
        }

        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.row_expression, null);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv_expression);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (inflateType == SYSTEM_FACE) {
            // The resource is looked up by name in the drawable type of the app's own package.
            int imgId = context.getResources().getIdentifier(faceNames.get(position),
                    "drawable", context.getPackageName());
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                    dp2px(context, 30f), dp2px(context, 30f));
            holder.iv.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.iv.setLayoutParams(param);
            holder.iv.setImageResource(imgId);
        }

        if (inflateType == CUSTOM_FACE) {
            String path = cusFacePaths.get(position);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode reads the image dimensions without allocating pixel memory.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            int outWidth = options.outWidth;
            int outHeight = options.outHeight;
            int scale = 1;
            // Doubles the sample size until both sides fit within 150 pixels. Example: a 600x400
            // image tries 1 (600), then 2 (300), then stops at 4, decoding at 150x100.
            while (outWidth / scale > 150 || outHeight / scale > 150) {
                scale *= 2;
            }

            options.inJustDecodeBounds = false;
            options.inSampleSize = scale;

            // The second decode loads the pixels at the reduced size.
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                    dp2px(context, 50f), dp2px(context, 50f));
            holder.iv.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.iv.setLayoutParams(param);
            holder.iv.setImageBitmap(bitmap);
        }
        return convertView;
    }

    public static int dp2px(Context ctx, float dp) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 30dp at density 2.75 gives
        // 82.5 + 0.5 = 83.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Holds the cell's ImageView, found once when the cell is inflated.
     */
    static class ViewHolder {
        ImageView iv;
    }
}
