/*
 * Keeps a list of items and asks the subclass which RecyclerItemViewModel binds the item at each
 * position. Each distinct item view model gets a view type number the first time getItemViewType
 * sees it. onCreateViewHolder maps that number back to the item view model to create the row's
 * binding, and onBindViewHolder hands the row's binding and item to the same item view model. The
 * methods that change items update the list and then send the matching notify call, so only the
 * affected rows change.
 */
package com.mx.framework.view;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.mx.framework.viewmodel.RecyclerItemViewModel;
import com.mx.framework.viewmodel.ViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter whose rows are created and bound by RecyclerItemViewModels. Subclasses
 * pick the item view model of each position; rows bound by the same item view model share a view
 * type.
 */
public abstract class ViewModelRecyclerViewAdapter<T> extends RecyclerView.Adapter<ViewModelRecyclerViewAdapter.BindingHolder> {

    private final ViewModel viewModel;
    private final List<T> items = new ArrayList<>();
    /**
     * A view type is an index into this list in first-seen order: the first item view model
     * returned is type 0, and a different second one is type 1. The list only grows, so a number
     * always keeps meaning the same item view model.
     */
    private final List<RecyclerItemViewModel<?, T>> viewTypes = new ArrayList<>();

    public ViewModelRecyclerViewAdapter(ViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /** The item view model that binds the row at the position. */
    protected abstract RecyclerItemViewModel<?, T> getViewModelType(int position);

    public ViewModel getViewModel() {
        return viewModel;
    }

    public BaseActivity getActivity() {
        return viewModel.getActivity();
    }

    @Override
    public int getItemViewType(int position) {
        RecyclerItemViewModel<?, T> itemViewModel = getViewModelType(position);
        // indexOf compares with equals, so returning one item view model instance for several
        // positions makes them share a view type and its recycled rows.
        int type = viewTypes.indexOf(itemViewModel);
        if (type < 0) {
            viewTypes.add(itemViewModel);
            type = viewTypes.size() - 1;
        }
        return type;
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerItemViewModel<?, T> itemViewModel = viewTypes.get(viewType);
        return new BindingHolder(itemViewModel.createViewDataBinding(), itemViewModel);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onBindViewHolder(BindingHolder holder, int position) {
        ((RecyclerItemViewModel) holder.itemViewModel).bindItem(holder.binding, items.get(position));
    }

    /** The number of rows; subclasses may show fewer rows than items. */
    public int getCount() {
        // getItemCount goes through this, so an override changes how many rows are shown, while
        // positions still index the item list.
        return items.size();
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public int indexOf(T item) {
        return items.indexOf(item);
    }

    public void addItem(T item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void insertItem(int position, T item) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    /** Removes the items from the position to the end. */
    public void removeItems(int beginPosition) {
        // Example: with 5 items and beginPosition 3, count is 2, so items 3 and 4 are cleared and
        // rows 3 to 4 are reported removed. A beginPosition at or past the end removes nothing.
        int count = items.size() - beginPosition;
        if (count <= 0) {
            return;
        }
        items.subList(beginPosition, items.size()).clear();
        notifyItemRangeRemoved(beginPosition, count);
    }

    public List<T> getItems() {
        return items;
    }

    /** Replaces the items with the list. */
    public void putItems(List<? extends T> list) {
        // A null list just empties the adapter. The whole set is reported changed because old rows
        // cannot be matched to new ones.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<? extends T> list) {
        addItems(items.size(), list);
    }

    public void addItems(int position, List<? extends T> list) {
        // A null or empty list sends no notification.
        if (list == null || list.isEmpty()) {
            return;
        }
        items.addAll(position, list);
        notifyItemRangeInserted(position, list.size());
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }


    public static class BindingHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;
        final RecyclerItemViewModel<?, ?> itemViewModel;

        BindingHolder(ViewDataBinding binding, RecyclerItemViewModel<?, ?> itemViewModel) {
            super(binding.getRoot());
            this.binding = binding;
            this.itemViewModel = itemViewModel;
        }
    }
}
