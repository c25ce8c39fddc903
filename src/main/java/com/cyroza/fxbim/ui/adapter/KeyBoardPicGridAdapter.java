/*
 * Shows a grid of local picture paths followed by one extra "add picture" cell, and can compress
 * those pictures in the background. The adapter reads the caller's list directly, so changes the
 * caller makes appear after reFreshData is called. Tapping a delete icon passes the cell position
 * to the delete listener. loading() runs on a worker thread: it scales and saves each picture in
 * order and stops at the first failure. It then posts one message to the handler, which shows a
 * toast on failure and reports the result to the compress listener.
 */
package com.cyroza.fxbim.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.pic.BitmapUtils2;
import cn.com.cyroza.meixin.utils.FileUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.cyroza.common.view.GCommonToast;
import com.mx.engine.utils.ScreenUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class KeyBoardPicGridAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mPicPathList;
    /**
     * getView applies this flag first, but each branch then resets the delete icon by cell type,
     * so picture cells show it and the add cell hides it.
     */
    private boolean isShowDelete;
    private onDeleteListener onDeleteListener;
    private OnPictureCountListener onPictureCountListener;
    private GridView noScrollview;
    private OnCompressImageListener onCompressImageListener;

    public KeyBoardPicGridAdapter(Context ctx, GridView noScrollview, List<String> picPathList, boolean isShowDelete) {
        mContext = ctx;
        mPicPathList = picPathList;
        this.isShowDelete = isShowDelete;
        this.noScrollview = noScrollview;
    }

    @Override
    public int getCount() {
        // The extra cell is the add button. For example, 3 paths give 4 cells: positions 0 to 2
        // are pictures and position 3 is the add cell.
        return mPicPathList.size() + 1;
    }

    @Override
    public String getItem(int position) {
        // Returns null for the trailing add cell, which has no path.
        return (position == mPicPathList.size()) ? null : mPicPathList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_keyboard_show_photo, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            holder.delete = (ImageView) convertView.findViewById(R.id.delete_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Inflating against the parent gives the row layout params, and each bind fixes the height
        // at 82dp so recycled rows stay the same size.
        ViewGroup.LayoutParams params = convertView.getLayoutParams();
        params.height = ScreenUtils.dp2PxInt(mContext, 82);
        convertView.setLayoutParams(params);
        if (isShowDelete) {
            holder.delete.setVisibility(View.VISIBLE);
        } else {
            holder.delete.setVisibility(View.GONE);
        }
        if (position == mPicPathList.size()) {
            // 最后一格显示"添加图片"按钮
            holder.delete.setVisibility(View.GONE);
            final RequestManager glideRequests = Glide.with(mContext);
            // Boxing the id as an Integer makes Glide load it as a drawable resource rather than
            // as a path or URL.
            final Integer resId = R.drawable.icon_addpic_unfocused;
            glideRequests.load(resId).into(holder.image);

        } else {
            holder.delete.setVisibility(View.VISIBLE);
            // If the file cannot be decoded, the default image is shown instead.
            Glide.with(mContext).load(new File(mPicPathList.get(position))).centerCrop().error(com.mx.pay.R.drawable.default_image).into(holder.image);
        }

        // A recycled view may have been hidden at position 9, so its image is made visible again
        // before that check.
        holder.image.setVisibility(View.VISIBLE);
        // With nine pictures, position 9 is the add cell, so the add button disappears. Whatever
        // cell sits at index 9 is blanked.
        if (position == 9) {
            holder.delete.setVisibility(View.GONE);
            holder.image.setVisibility(View.GONE);
        }

        // The listener is bound again on every bind so the position it captures matches the view's
        // current cell.
        holder.delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onDeleteListener != null)
                    onDeleteListener.onDelete(position);
            }
        });

        return convertView;
    }

    /**
     * Call this after changing the list. The count reported is the number of pictures and leaves
     * out the add cell.
     */
    public void reFreshData() {
        notifyDataSetChanged();
        noScrollview.buildDrawingCache(false);
        if (onPictureCountListener != null) {//添加图片数量监听器
            onPictureCountListener.onPictureCount(mPicPathList.size());
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public class ViewHolder {
        public ImageView image;
        public ImageView delete;

    }

    /**
     * 回调接口
     */
    public interface onDeleteListener {
        void onDelete(int pos);
    }

    /**
     * Made with the no-argument constructor, so messages are handled on the Looper of the thread
     * that created the adapter, not on the worker thread in loading().
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // In cases 1 and 2, arg1 is the 1-based number of the failed picture: 1 means the load
            // failed or threw IOException, and 2 means the save failed.
            int position = -1;
            switch (msg.what) {
                case 0:
                    if (onCompressImageListener != null) {
                        onCompressImageListener.compressSuccess(true);
                    }
                    break;
                case 1:
                    position = msg.arg1;
                    GCommonToast.show(mContext, "您的第" + position + "张图片上传失败，请重新上传");
                    if (onCompressImageListener != null) {
                        onCompressImageListener.compressSuccess(false);
                    }
                    break;
                case 2:
                    position = msg.arg1;
                    GCommonToast.show(mContext, "您的第" + position + "张图片上传失败，请重新上传");
                    if (onCompressImageListener != null) {
                        onCompressImageListener.compressSuccess(false);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public void loading() {
        new Thread(new Runnable() {
            public void run() {
                int index = 0;
                // One Message is reused, so only the last what and arg1 values are sent. With an
                // empty list the loop never runs and what keeps its default of 0, which is
                // reported as success.
                Message msg = new Message();
                String path = null;
                Bitmap bmp = null;

                // The size is read again on every pass from the shared list, which the UI thread
                // owns.
                while (index < mPicPathList.size()) {
                    try {
                        path = mPicPathList.get(index);
                        bmp = BitmapUtils2.loadScaledBitmap(path);
                        if (bmp != null) {
                            // Saved name is the file name without extension; a path lacking "."
                            // after the last "/" keeps the whole file name.
                            int nameStart = path.lastIndexOf("/") + 1;
                            int nameEnd = path.lastIndexOf(".");
                            // For "/sdcard/a/img.jpg", nameStart is 10 and nameEnd is 13, giving
                            // "img". For "/a.b/img", the only dot is at index 2, before nameStart
                            // 5, so the whole name "img" is kept.
                            String name = path.substring(nameStart, nameEnd >= nameStart ? nameEnd : path.length());
                            if (FileUtils.saveBitmap(bmp, name, mContext)) {
                                index++;
                                msg.what = 0;
                                continue;
                            } else {
                                msg.what = 2;
                                // arg1 holds the 1-based picture number: a failure at index 0
                                // sends arg1 1.
                                msg.arg1 = index + 1;
                                break;
                            }
                        } else {
                            msg.what = 1;
                            msg.arg1 = index + 1;
                            break;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        msg.what = 1;
                        msg.arg1 = index + 1;
                        break;
                    }
                }
                // Sent exactly once, after every picture is saved or when the first failure breaks
                // the loop.
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 设置添加图片数量回调接口
     */
    public void setOnPictureCountListener(OnPictureCountListener onHotelPictureListener) {
        this.onPictureCountListener = onHotelPictureListener;
    }

    /**
     * 设置图片删除监听器
     */
    public void setOnDeleteListener(onDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    /**
     * 接口回调
     */
    public interface OnPictureCountListener {
        void onPictureCount(int count);
    }

    public interface OnCompressImageListener {
        void compressSuccess(boolean isSuccess);
    }

    public void setOnCompressImageListener(OnCompressImageListener onCompressImageListener) {
        this.onCompressImageListener = onCompressImageListener;
    }
}
