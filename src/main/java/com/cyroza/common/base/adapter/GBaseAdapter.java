/*
 * Adapter that makes one GBaseViewHolder per row by reflection and lets the holder pick the
 * layout, views and binding for each row type. An extra holder instance, created lazily, answers
 * getItemViewType for all rows. Each row's own holder lives in its view's tag and is rebound on
 * reuse with position, item, click listener and type. Every item edit ends with
 * notifyDataSetChanged.
 */
package com.cyroza.common.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are GBaseViewHolders of one class, created by reflection. A list given
 * to the constructor is kept, not copied.
 */
public class GBaseAdapter<T> extends BaseAdapter {

    /** Row types a holder may return from getViewItemType: 0 up to this count, exclusive. */
    private static final int VIEW_TYPE_COUNT = 8;

    protected final Context context;
    private final Class<? extends GBaseViewHolder> holderClass;
    /**
     * This starts as the adapter's own empty list; the three-argument constructor may put the
     * caller's list in its place.
     */
    private List<T> items = new ArrayList<>();
    private AdapterClickListener clickListener;
    private GBaseViewHolder<T> typeHolder;

    public GBaseAdapter(Context context, Class<? extends GBaseViewHolder> holderClass) {
        this.context = context;
        this.holderClass = holderClass;
    }

    public GBaseAdapter(Context context, Class<? extends GBaseViewHolder> holderClass, List<T> items) {
        this(context, holderClass);
        // the caller's own list, so that its changes show after notifyDataSetChanged
        if (items != null) {
            this.items = items;
        }
    }

    @SuppressWarnings("unchecked")
    private GBaseViewHolder<T> newHolder() {
        try {
            // The holder class must declare a constructor that takes only a Context; it may be
            // private because setAccessible opens it. A reflection failure becomes an
            // IllegalStateException when the first row is drawn.
            Constructor<? extends GBaseViewHolder> constructor = holderClass.getDeclaredConstructor(Context.class);
            constructor.setAccessible(true);
            return constructor.newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + holderClass.getName(), e);
        }
    }

    public void setItems(List<T> items) {
        // Passing the held list itself only refreshes, because clearing it first would empty the
        // source before the copy.
        if (items == this.items) {
            notifyDataSetChanged();
            return;
        }
        // The contents are copied into the held list, which may be the caller's list from the
        // constructor, so that list changes too.
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public void removeItem(T item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    /**
     * This overload removes by index; when T is Integer, a boxed Integer argument goes to
     * removeItem(T) and removes by value.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    public void removeAll() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setClickListener(AdapterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView keeps one recycle pool per type, so the count stays fixed even when a holder
        // uses a single type.
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // The shared holder is never bound to a row, so getViewItemType must work from the item
        // alone.
        if (typeHolder == null) {
            typeHolder = newHolder();
        }
        return typeHolder.getViewItemType(getItem(position));
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type picks the layout only when a row is first inflated; ListView passes a
        // convertView only from the pool of the same type.
        int viewType = getItemViewType(position);
        GBaseViewHolder<T> holder;
        if (convertView == null) {
            holder = newHolder();
            // position and item are set before initView so that it can read them; both are set
            // again below on both paths.
            holder.position = position;
            holder.currentT = getItem(position);
            holder.convertView = LayoutInflater.from(context).inflate(holder.getLayoutId(viewType), parent, false);
            holder.initView(viewType);
            convertView = holder.convertView;
            convertView.setTag(holder);
        } else {
            holder = (GBaseViewHolder<T>) convertView.getTag();
        }
        // lastPosition keeps what the row showed before this bind; a row that showed item 3 and is
        // reused for item 10 gets 3. On a new row it equals the new position.
        holder.lastPosition = holder.position;
        holder.position = position;
        holder.currentT = getItem(position);
        // The listener is set on every bind, so a new setClickListener reaches recycled rows at
        // their next bind.
        holder.listener = clickListener;
        // The row's own holder works out the type too: holders keep what getViewItemType reads
        // from the item (ReminderListViewHolder's chatter id) for bindData.
        holder.bindData(holder.currentT, holder.getViewItemType(holder.currentT));
        return convertView;
    }
}
