/*
 * Fills a RecyclerView with one row per ImageFolder, showing the folder's name, its photo count
 * and a cover image loaded from coverPath through the shared ImageLoader. Each row is built by
 * inflating list_dir_item into a FolderViewHolder, and a tap on a row hands that folder to the
 * OnFolderClickListener stored in listener.
 */
package app.photo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import model.ImageFolder;

import gselectphoto.com.selectphotos.R;
import gselectphoto.com.selectphotos.Utils.ImageLoader;

import java.util.LinkedList;
import java.util.List;

public final class FolderListAdapter extends RecyclerView.Adapter {
    public static List<String> folderNames = new LinkedList<>();
    /**
     * Must be assigned before any row is tapped, because the click handler calls it without a null
     * check.
     */
    public OnFolderClickListener listener;
    List<ImageFolder> folders;
    private Context context;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
        folderViewHolder.nameText.setText(this.folders.get(position).name);

        String path = this.folders.get(position).coverPath;
        ImageLoader.getInstance(3, ImageLoader.Type.LIFO)
                .loadImage(path, folderViewHolder.coverImage);
        // The count is joined onto an empty string because setText with a plain int would be read
        // as a string resource id.
        folderViewHolder.countText.setText("" + this.folders.get(position).count);

        folderViewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // position is captured when the row is bound, so the folder reported is the one at
                // that index at bind time.
                listener.onFolderClick(folders.get(position));
            }
        });
    }

    public FolderListAdapter(Context context, List<ImageFolder> folders) {
        this.folders = folders;
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.list_dir_item, null);

        return new FolderViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        return folders.size();
    }

    public interface OnFolderClickListener {
        void onFolderClick(ImageFolder folder);
    }
}
