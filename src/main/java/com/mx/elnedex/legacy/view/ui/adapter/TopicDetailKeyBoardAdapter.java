/*
 * Shows a topic's attached images as a row of thumbnails followed by an add tile, and reports size
 * changes, add taps and remove taps to a caller-owned onDataChangeListener. The adapter keeps its
 * own element list, and the setters copy into it before telling the listener and, optionally,
 * refreshing the rows. isShowPicture picks which position is hidden, which caps how many tiles can
 * show. loading() rescales and saves each image on a worker thread, then posts one result message
 * to handler, which reports to OnCompressImageListener on the handler's thread.
 */
package com.mx.elnedex.legacy.view.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.ItemKeyboardShowPhotoBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.pic.BitmapUtils2;
import cn.com.cyroza.meixin.utils.FileUtils;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.common.view.GCommonToast;
import com.mx.elnedex.legacy.model.bean1.TopicElementBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TopicDetailKeyBoardAdapter extends RecyclerView.Adapter<TopicDetailKeyBoardAdapter.TopicRecycleHolder> {
    private onDataChangeListener onDataChangeListener;
    private Context mContext;
    private OnCompressImageListener onCompressImageListener;
    /**
     * Owned by the adapter. The setters and clear() change its contents but never replace the
     * reference, so the list returned by getTopicElementBeanList stays the live backing list.
     */
    private List<TopicElementBean> topicElementBeanList = new ArrayList<>();
    /**
     * Selects the hiding rule in onBindViewHolder and is passed to every listener callback.
     * Changing it does not rebind rows that are already shown.
     */
    private boolean isShowPicture;

    public TopicDetailKeyBoardAdapter(Context context) {
        this.mContext = context;
    }

    public TopicDetailKeyBoardAdapter.onDataChangeListener getOnDataChangeListener() {
        return onDataChangeListener;
    }

    public void setOnDataChangeListener(TopicDetailKeyBoardAdapter.onDataChangeListener onDataChangeListener) {
        this.onDataChangeListener = onDataChangeListener;
    }

    public OnCompressImageListener getOnCompressImageListener() {
        return onCompressImageListener;
    }

    public void setOnCompressImageListener(OnCompressImageListener onCompressImageListener) {
        this.onCompressImageListener = onCompressImageListener;
    }

    public List<TopicElementBean> getTopicElementBeanList() {
        return this.topicElementBeanList;
    }

    public void setTopicElementBeanList(List<TopicElementBean> topicElementBeanList) {
        setTopicElementBeanList(topicElementBeanList, true);
    }

    /**
     * Copies the elements in, then reports the passed list and its size to the listener. With
     * isRefresh false the rows are not notified, so the caller must refresh before the new items
     * appear.
     */
    public void setTopicElementBeanList(List<TopicElementBean> topicElementBeanList, boolean isRefresh) {
        this.topicElementBeanList.clear();
        this.topicElementBeanList.addAll(topicElementBeanList);
        if (onDataChangeListener != null) {
            onDataChangeListener.onSizeChange(topicElementBeanList, topicElementBeanList.size(), isShowPicture);
        }
        if (isRefresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike the setter, this always reports a size of 0 and always refreshes the rows.
     */
    public void clear() {
        topicElementBeanList.clear();
        if (onDataChangeListener != null) {
            onDataChangeListener.onSizeChange(topicElementBeanList, 0, isShowPicture);
        }
        notifyDataSetChanged();
    }

    public boolean isShowPicture() {
        return isShowPicture;
    }

    public void setShowPicture(boolean showPicture) {
        isShowPicture = showPicture;
    }

    @Override
    public TopicRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemKeyboardShowPhotoBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                R.layout.item_keyboard_show_photo, parent, false);
        return new TopicRecycleHolder(binding);
    }

    @Override
    public void onBindViewHolder(final TopicRecycleHolder holder, final int position) {
        // getItemCount reserves one slot past the last element. That slot is the add tile: it has
        // no remove control, and a tap asks the listener to add.
        if (position == topicElementBeanList.size()) {
            holder.oDataBinding.removeLayout.setVisibility(View.GONE);
            holder.oDataBinding.removeIcon.setVisibility(View.GONE);
            GImageLoader.displayRes(mContext, holder.oDataBinding.photoImage, R.drawable.icon_addpic_unfocused);
            holder.oDataBinding.photoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onDataChangeListener != null) {
                        onDataChangeListener.onAddClickListener(view, isShowPicture);
                    }
                }
            });
            // The holder may be recycled from an element row, so its old remove handler is cleared
            // to keep it from firing on the add tile.
            holder.oDataBinding.removeLayout.setOnClickListener(null);
        } else {
            TopicElementBean bean = topicElementBeanList.get(position);
            if (bean.getType() == 1) {
                holder.oDataBinding.removeLayout.setVisibility(View.VISIBLE);
                holder.oDataBinding.removeIcon.setVisibility(View.VISIBLE);
                GImageLoader.displayResizeUrl(mContext, holder.oDataBinding.photoImage, bean.getUrl()
                        , ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);
                holder.oDataBinding.photoImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onDataChangeListener != null) {
                            onDataChangeListener.onAddClickListener(view, isShowPicture);
                        }
                    }
                });
            } else {
                holder.oDataBinding.removeIcon.setVisibility(View.GONE);

                holder.oDataBinding.removeLayout.setVisibility(View.VISIBLE);
                ResizeOptions resize = new ResizeOptions
                        (50, 50);
                GImageLoader.displayLocalUrl(mContext, holder.oDataBinding.photoImage, "file://" + bean.getUrl()
                        , resize);

                // Null clears a tap handler left from an earlier binding of this recycled view.
                holder.oDataBinding.photoImage.setOnClickListener(null);
            }
            // The handler reports the element at the position captured when this row was bound,
            // together with that position.
            holder.oDataBinding.removeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onDataChangeListener != null) {
                        onDataChangeListener.onRemove(topicElementBeanList.get(position), position);
                    }
                }
            });
        }
        // Hides the tile at position 9 in picture mode and at position 1 otherwise. With
        // isShowPicture true and nine elements, the count is 10 and position 9 is the add tile, so
        // it disappears and no more can be added. In the other mode, one element hides the add
        // tile at position 1.
        if (isShowPicture ? position != 9 : position != 1) {
            holder.oDataBinding.photoImage.setVisibility(View.VISIBLE);
        } else {
            holder.oDataBinding.removeLayout.setVisibility(View.GONE);
            holder.oDataBinding.photoImage.setVisibility(View.GONE);
            holder.oDataBinding.removeIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the add tile, so an empty list still shows one tile.
        return topicElementBeanList.size() + 1;
    }

    /**
     * Keeps the generated binding so onBindViewHolder reaches the photo, remove layout and remove
     * icon without looking up views.
     */
    protected class TopicRecycleHolder extends RecyclerView.ViewHolder {
        public ItemKeyboardShowPhotoBinding oDataBinding;

        public TopicRecycleHolder(ItemKeyboardShowPhotoBinding dataBinding) {
            super(dataBinding.getRoot());
            oDataBinding = dataBinding;
        }
    }

    public interface onDataChangeListener {
        void onSizeChange(List<TopicElementBean> list, int size, boolean isShowPicture);

        void onAddClickListener(View view, boolean isShowPicture);

        void onRemove(TopicElementBean bean, int position);

    }

    /**
     * Handler() binds to the looper of the thread that builds the adapter, so results from
     * loading() run there. what 0 reports success. Both 1 and 2 show a toast with the failed
     * image's one-based number from arg1 and then report failure.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://处理完成
                    if (onCompressImageListener != null) {
                        onCompressImageListener.compressSuccess(true);
                    }
                    break;
                case 1: //上传失败
                    GCommonToast.show(mContext, "您的第" + msg.arg1 + "张图片上传失败，请重新上传");
                    if (onCompressImageListener != null) {
                        onCompressImageListener.compressSuccess(false);
                    }
                    break;
                case 2: //上传失败
                    GCommonToast.show(mContext, "您的第" + msg.arg1 + "张图片上传失败，请重新上传");
                    if (onCompressImageListener != null) {
                        onCompressImageListener.compressSuccess(false);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public interface OnCompressImageListener {
        void compressSuccess(boolean isSuccess);
    }

    /**
     * Handles elements in list order on a new thread. It stops at the first image that fails to
     * load, throws IOException, or fails to save.
     */
    public void loading() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A single Message is sent once the loop ends. A new Message has what 0, so an
                // empty list or a full run reports success. A failure sets what and arg1 and then
                // breaks out.
                Message message = new Message();
                for (int i = 0; i < topicElementBeanList.size(); i++) {
                    try {
                        Bitmap bitmap = null;
                        bitmap = BitmapUtils2.loadScaledBitmap(topicElementBeanList.get(i).getUrl());

                        if (bitmap != null) {
                            // The saved file name is the part of the URL between the last "/" and
                            // the last "."; for "/a/b/pic.jpg" that is "pic". A name after the
                            // last "/" that has no "." is used whole.
                            String url = topicElementBeanList.get(i).getUrl();
                            int nameStart = url.lastIndexOf("/") + 1;
                            int nameEnd = url.lastIndexOf(".");
                            if (nameEnd < nameStart) {
                                nameEnd = url.length();
                            }
                            boolean isSuccess = FileUtils.saveBitmap(bitmap, url.substring(nameStart, nameEnd)
                                    , mContext);
                            if (isSuccess) {
                                message.what = 0;
                            } else {
                                // what 2 marks a save failure. arg1 = i + 1 turns the zero-based
                                // index into the number shown in the toast, so the third image
                                // gives 3.
                                message.what = 2;
                                message.arg1 = i + 1;
                                break;
                            }
                        } else {
                            // A null bitmap is reported the same way as an IOException, with what
                            // 1.
                            message.what = 1;
                            message.arg1 = i + 1;
                            break;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        message.what = 1;
                        message.arg1 = i + 1;
                        break;
                    }
                }
                // sendMessage posts to the handler's thread, so the toast and listener calls run
                // there rather than on this worker thread.
                handler.sendMessage(message);
            }
        }).start();
    }
}
