/*
 * Holds the four views of one folder row, found once by id in the list_dir_item layout.
 * FolderListAdapter can then fill in the name, cover and count and attach its click handler to the
 * row's RelativeLayout without searching the view on every bind.
 */
package app.photo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gselectphoto.com.selectphotos.R;

public final class FolderViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public ImageView coverImage;
    public TextView countText;
    public RelativeLayout rowLayout;

    public FolderViewHolder(View itemView) {
        super(itemView);
        this.nameText = (TextView) itemView.findViewById(R.id.id_dir_item_name);
        this.coverImage = (ImageView) itemView.findViewById(R.id.id_dir_item_image);
        this.countText = (TextView) itemView.findViewById(R.id.id_dir_item_count);
        this.rowLayout = (RelativeLayout) itemView.findViewById(R.id.id_dir_item_rl);
    }
}
