/*
 * Provides a generic list adapter that keeps its own ArrayList of items; subclasses supply the
 * layout id and a method that fills a row. getView inflates a row or reuses a recycled one, then
 * hands it to bindConvertView with the item at that position. The list methods change the stored
 * items and then call notifyDataSetChanged. ViewHolder.get caches a row's child views in a
 * SparseArray kept in the row's tag.
 */
package com.cyroza.fxbim.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class UIBaseAdapter<T> extends BaseAdapter {
    protected ArrayList<T> tList;
    protected Context context;
    protected LayoutInflater inflater;
    protected int resource;

    public abstract View bindConvertView(int position, View view, T itemData);// viewholder需要手动自己创建,并在viewholder中定义一个get方法用于处理获取viewholder，根据传入的id判断需要创建或获取viewholder
    public abstract int setViewResource();
    protected String TAG = getClass().getSimpleName();

    /**
     * Copies the given items into a new list, so later changes to the caller's list don't affect
     * the adapter; a null list gives an empty adapter.
     */
    public UIBaseAdapter(Context context, List<T> list) {
        this.context = context;
        this.tList = new ArrayList<T>();
        if (list != null)
            this.tList.addAll(list);
        inflater = LayoutInflater.from(context);
        // setViewResource runs here before the subclass's own field initializers, so it should not
        // depend on subclass fields.
        this.resource = setViewResource();
    }

    public void appendToList(List<T> list) {
        if (list == null)
            return;
        // Grows the backing array once, before all the new items are added.
        tList.ensureCapacity(tList.size() + list.size());
        tList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Adds the items after the existing ones, in the same way as appendToList.
     */
    public void appendToTopList(List<T> list) {
        if (list == null)
            return;
        tList.ensureCapacity(tList.size() + list.size());
        tList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * A null list leaves the contents unchanged, while clear empties the list.
     */
    public void refresh(List<T> list) {
        if (list == null)
            return;
        tList.clear();
        tList.ensureCapacity(list.size());
        tList.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        tList.clear();

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tList == null ? 0 : tList.size();
    }

    @Override
    public T getItem(int position) {
        return tList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Re-reads the layout id on every call; a recycled convertView is passed on as it is.
        resource = setViewResource();
        convertView = convertView == null ? inflater.inflate(resource, null) : convertView;
        return bindConvertView(position, convertView, getItem(position));
    }

    /**
     * On the first lookup of an id, the child view is found with findViewById and cached; later
     * lookups read the cache. The row's tag must hold only this SparseArray, or the cast fails.
     */
    public static class ViewHolder {
        @SuppressWarnings("unchecked")
        public static <T extends View> T get(View view, int id) {
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<View>();
                view.setTag(viewHolder);
            }
            View childView = viewHolder.get(id);
            if (childView == null) {
                childView = view.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }
    }

    /**
     * Returns the internal list itself, so any change made through it needs notifyDataSetChanged
     * to be shown.
     */
    public ArrayList<T> gettList() {
        return tList;
    }
}
