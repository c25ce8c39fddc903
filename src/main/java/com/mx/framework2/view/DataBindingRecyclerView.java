/*
 * Owns one adapter whose rows are the headers, then the items, then the footers. Items get view
 * types counting up from 0, one per view model class the ItemViewFactory returns, in first-seen
 * order. Each header and footer gets a negative type of its own. For an item row, the view model
 * is created by reflection, given the context and a binding from the factory, and on each bind it
 * receives its item and flushes the binding. Until a factory is set, items are not shown, but
 * headers and footers are.
 */
package com.mx.framework2.view;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.mx.framework2.view.factory.ItemViewFactory;
import com.mx.framework2.viewmodel.AbsItemViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView bound to a list of items: its ItemViewFactory picks each row's view model class
 * and binding, and each row's view model is handed the row's item. Header views come before the
 * items and footer views after them.
 */
public class DataBindingRecyclerView extends RecyclerView {

    private final BindingAdapter adapter = new BindingAdapter();
    private ItemViewFactory itemViewFactory;

    public DataBindingRecyclerView(Context context) {
        super(context);
    }

    public DataBindingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemViewFactory(String className) {
        // A null class name leaves the current factory and adapter unchanged.
        if (className == null) {
            return;
        }
        itemViewFactory = ItemViewFactory.create(className, getContext());
        if (getAdapter() != adapter) {
            setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    public void setItems(List<?> items) {
        // The caller's list itself is kept, not a copy, and a null list becomes an empty one.
        adapter.items = items == null ? new ArrayList<>() : items;
        adapter.notifyDataSetChanged();
    }

    /** The bound items, typed as the caller knows them to be. */
    @SuppressWarnings("unchecked")
    public <T> List<T> getItems() {
        // The cast is unchecked, so a wrong T fails with ClassCastException only when an element
        // is read as T.
        return (List<T>) adapter.items;
    }

    public void addHeaderView(View header) {
        adapter.headers.add(header);
        showAdapter();
    }

    public void addFooterView(View footer) {
        adapter.footers.add(footer);
        showAdapter();
    }

    public int getHeadersCount() {
        return adapter.headers.size();
    }

    private void showAdapter() {
        if (getAdapter() != adapter) {
            setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    public void setLayoutManager(LayoutManagers.LayoutManagerFactory factory) {
        // A null factory leaves the current layout manager in place.
        if (factory != null) {
            setLayoutManager(factory.create(this));
        }
    }

    static class RowHolder extends ViewHolder {
        final AbsItemViewModel viewModel;
        final ViewDataBinding binding;

        RowHolder(ViewDataBinding binding, AbsItemViewModel viewModel) {
            super(binding.getRoot());
            this.viewModel = viewModel;
            this.binding = binding;
        }
    }

    static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View view) {
            super(view);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    class BindingAdapter extends Adapter<ViewHolder> {
        /** View types of header and footer views count down from here; item types count up from 0. */
        static final int FIXED_TYPE_BASE = -1;

        List<?> items = new ArrayList<>();
        final List<Class<? extends AbsItemViewModel>> viewTypes = new ArrayList<>();
        final List<View> headers = new ArrayList<>();
        final List<View> footers = new ArrayList<>();

        private int rowCount() {
            // Without a factory, the items count as no rows.
            return itemViewFactory == null ? 0 : items.size();
        }

        private View fixedView(int viewType) {
            int index = FIXED_TYPE_BASE - viewType;
            // This reverses the type numbering: type -1 gives index 0. Indexes below the header
            // count are headers, and the rest are footers.
            return index < headers.size() ? headers.get(index) : footers.get(index - headers.size());
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headers.size()) {
                return FIXED_TYPE_BASE - position;
            }
            position -= headers.size();
            if (position >= rowCount()) {
                // Example: with 2 headers and 3 item rows, position 5 becomes item position 3,
                // which is past the rows. Its type is -1 - 2 - 0 = -3, which fixedView maps to
                // index 2, that is footer 0.
                return FIXED_TYPE_BASE - headers.size() - (position - rowCount());
            }
            Class<? extends AbsItemViewModel> type = itemViewFactory.viewModelTypeOf(items.get(position));
            int index = viewTypes.indexOf(type);
            if (index < 0) {
                viewTypes.add(type);
                index = viewTypes.size() - 1;
            }
            return index;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType <= FIXED_TYPE_BASE) {
                return new FixedViewHolder(fixedView(viewType));
            }
            AbsItemViewModel viewModel;
            try {
                // Each row needs a new view model of the class, made through its no-argument
                // constructor.
                viewModel = viewTypes.get(viewType).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + viewTypes.get(viewType), e);
            }
            viewModel.setContext(getContext());
            RowHolder row = new RowHolder(itemViewFactory.bindingFor(viewModel), viewModel);
            if (row.itemView.getLayoutParams() == null && getLayoutManager() != null && getLayoutManager().canScrollVertically()) {
                // a row inflated without its parent fills the list's width
                row.itemView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            return row;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The item's index is the adapter position minus the header count. Header and footer
            // holders need no binding.
            if (holder instanceof RowHolder) {
                ((RowHolder) holder).viewModel.setItem(items.get(position - headers.size()));
                // the row shows its new item at once, so a recycled row never shows the item it had
                ((RowHolder) holder).binding.executePendingBindings();
            }
        }

        @Override
        public int getItemCount() {
            return headers.size() + rowCount() + footers.size();
        }
    }
}
