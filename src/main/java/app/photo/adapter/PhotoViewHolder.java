/*
 * Caches the views of one grid cell for PhotoGridAdapter2, and is used for both the camera tile
 * and the photo cells.
 */
package app.photo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import gselectphoto.com.selectphotos.R;

public final class PhotoViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public ImageView thumbnailAlt;
    public ImageButton selectButton;
    public TextView selectCount;

    public PhotoViewHolder(View itemView) {
        super(itemView);
        this.thumbnail = (ImageView) itemView.findViewById(R.id.id_item_image);
        // Found with the same id as thumbnail, so within a given cell both fields refer to the
        // same view; the camera case attaches its listener through this field.
        this.thumbnailAlt = (ImageView) itemView.findViewById(R.id.id_item_image);
        this.selectButton = (ImageButton) itemView.findViewById(R.id.id_item_select);
        this.selectCount = (TextView) itemView.findViewById(R.id.number_count);
    }
}
