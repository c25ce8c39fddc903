/*
 * Wraps another RecyclerView adapter and places a list of fixed header views before its rows.
 * Positions below headers.size() are headers, and every other position is shifted down by that
 * count before it reaches the inner adapter. The observer registered in the constructor shifts the
 * inner adapter's change notices up by the same count, so the right rows update.
 */
package com.widget.ptr.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Shows fixed header views above the rows of another adapter, and follows that adapter's changes.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class HeaderViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** View types below this are the inner adapter's; header i has type HEADER_TYPE + i. */
    private static final int HEADER_TYPE = Integer.MIN_VALUE / 2;

    // A raw type, so holders and positions pass through without knowing the inner adapter's holder
    // class.
    private final RecyclerView.Adapter inner;
    // Kept by reference; this class sends no notice when the list of headers changes later.
    private final List<View> headers;

    public HeaderViewAdapter(RecyclerView.Adapter inner, List<View> headers) {
        this.inner = inner;
        this.headers = headers;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Inner position p is list position p plus the header count; for example, with two
                // headers, a change at 0 is reported at 2.
                notifyItemRangeChanged(positionStart + HeaderViewAdapter.this.headers.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + HeaderViewAdapter.this.headers.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + HeaderViewAdapter.this.headers.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is reported as a full refresh rather than translated.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Each header gets its own view type, so one header's holder is never reused for another;
        // with two headers the types are HEADER_TYPE and HEADER_TYPE + 1.
        return position < headers.size() ? HEADER_TYPE + position : inner.getItemViewType(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inner adapter's view types must stay outside this range, or its rows would be taken
        // for headers.
        if (viewType >= HEADER_TYPE && viewType < HEADER_TYPE + headers.size()) {
            // The header view itself becomes the holder's item view. The anonymous subclass is
            // needed because ViewHolder is abstract.
            return new RecyclerView.ViewHolder(fillWidth(headers.get(viewType - HEADER_TYPE))) {
            };
        }
        RecyclerView.ViewHolder holder = inner.onCreateViewHolder(parent, viewType);
        fillWidth(holder.itemView);
        return holder;
    }

    /** A row inflated without a parent has no layout params: it fills the list's width. */
    private static View fillWidth(View row) {
        if (row.getLayoutParams() == null) {
            row.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }
        return row;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders are not bound, because their views already hold their content.
        if (position >= headers.size()) {
            inner.onBindViewHolder(holder, position - headers.size());
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount();
    }
}
