/*
 * Adapter for one row layout over a private ArrayList copied from the caller's list. The
 * constructor asks the subclass for the layout id through setViewResource. Subclass fields are not
 * yet assigned at that point, so that method must not depend on them. getView inflates a row only
 * when no recycled one is given and leaves filling it to bindConvertView. ViewHolder.get caches
 * child lookups on the row's tag.
 */
package com.cyroza.common.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over its own copy of the items; subclasses name the row layout and fill each row.
 */
public abstract class GBaseAdapter<T> extends BaseAdapter {
    protected ArrayList<T> tList;
    protected Context context;
    protected LayoutInflater inflater;
    protected int resource;

    /**
     * Fills view with itemData and returns the view to show; view may be a recycled row that last
     * showed another position.
     */
    public abstract View bindConvertView(int position, View view, T itemData);

    public abstract int setViewResource();

    public GBaseAdapter(Context context, List<T> list) {
        this.context = context;
        this.tList = new ArrayList<T>();
        if (list != null)
            this.tList.addAll(list);
        inflater = LayoutInflater.from(context);
        // The resource is read once; later changes to what setViewResource returns are not seen.
        this.resource = setViewResource();
    }

    public void appendToList(List<T> list) {
        // A null list is ignored and no refresh is sent.
        if (list == null)
            return;
        tList.addAll(list);
        notifyDataSetChanged();
    }

    /** Replaces the rows; a null list leaves them as they are. */
    public void refresh(List<T> list) {
        if (list == null)
            return;
        tList.clear();
        tList.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        tList.clear();
        notifyDataSetChanged();
    }

    /**
     * This returns the live list, so direct changes to it show only after notifyDataSetChanged.
     */
    public ArrayList<T> gettList() {
        return tList;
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
        // Inflating against the parent without attaching keeps the layout params from the XML.
        convertView = convertView == null ? inflater.inflate(resource, parent, false) : convertView;
        return bindConvertView(position, convertView, getItem(position));
    }

    /** Caches a row's child views in a SparseArray kept as the row's tag. */
    public static class ViewHolder {
        @SuppressWarnings("unchecked")
        public static <V extends View> V get(View view, int id) {
            // The row's tag must be unset or this SparseArray; any other tag object makes the cast
            // throw ClassCastException.
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<View>();
                view.setTag(viewHolder);
            }
            View childView = viewHolder.get(id);
            // A null result is stored too, and it reads back as missing, so an absent id is looked
            // up again on every call.
            if (childView == null) {
                childView = view.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (V) childView;
        }
    }
}
