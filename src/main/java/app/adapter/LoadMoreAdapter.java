/*
 * Abstract list adapter that adds one footer row after the data rows while showLoadMore is true.
 * The footer is footerView if one is set, or else an inflated load_more layout. Showing the footer
 * calls loadMoreListener.onLoadMore unless footerView has a String tag. Data rows are built
 * through ViewHolder, which is kept as the row view's tag so recycled views can be bound again,
 * and subclasses fill them in bindItem. getCount, getItem and getItemViewType all compare
 * positions with data.size(), so they agree only while the list size does not change.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.cyroza.meixin.R;

import java.util.List;

/**
 * 用于上啦加载
 */
public abstract class LoadMoreAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> data;
    private LayoutInflater inflater;
    private int layoutId;
    public boolean showLoadMore = false;
    View footerView;


    public LoadMoreAdapter(Context context, List<T> data, int layoutId) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        String footViewTag = "";
        if (footerView != null) {
            Object obj = footerView.getTag();
            if (obj instanceof String) {
                footViewTag = (String) obj;
            }
        }

        // Empty data hides the footer too, unless footerView is tagged "look_all". For example,
        // empty data with showLoadMore true and that tag gives a count of 1.
        if (data.size() == 0 && !"look_all".equals(footViewTag)) {
            return 0;
        }
        if (showLoadMore) {
            return data.size() + 1;
        } else {
            return data.size();
        }
    }

    @Override
    public T getItem(int position) {
        // 如果showLoadMore 且 是最后一个，返回null
        if (position == data.size()) {
            return null;
        } else {
            return data.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 1) {
            // show load more
            if (convertView == null) {
                if (footerView == null) {
                    convertView = View.inflate(context, R.layout.load_more, null);
                } else {
                    convertView = footerView;
                }
            }
            // A String tag marks footerView as a fixed footer: any recycled view is replaced by it
            // and no load is requested. Otherwise every bind of the footer row calls onLoadMore
            // again.
            if (footerView != null && footerView.getTag() instanceof String) {
                if (convertView != footerView) {
                    convertView = footerView;
                }
            } else {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        } else {
            ViewHolder holder = null;
            Context context = this.context;
            int layoutId = this.layoutId;
            if (convertView == null) {
                holder = new ViewHolder(context, parent, layoutId, position);
            } else {
                // The ViewHolder constructor sets the holder as the row's tag. A view type count
                // of 2 keeps footer views out of this branch.
                holder = (ViewHolder) convertView.getTag();
            }
            bindItem(holder, getItem(position), position, context);
            convertView = holder.itemView;
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // 显示普通的view
        if (position < data.size()) {
            return 0;
        } else {
            // 显示 点击加载更多
            return 1;
        }
    }

    /**
     * 绑定数据
     */
    public abstract void bindItem(ViewHolder holder, T data, int position, Context context);

    public LoadMoreListener loadMoreListener;
    public interface LoadMoreListener {
        abstract void onLoadMore();
    }


}
