package com.mx.framework2.view;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.mx.framework2.view.factory.ItemViewFactory;
import com.mx.framework2.viewmodel.AbsItemViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView bound to a list of items: its ItemViewFactory picks each row's view model class
 * and binding, and each row's view model is handed the row's item.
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
        adapter.items = items == null ? new ArrayList<>() : items;
        adapter.notifyDataSetChanged();
    }

    public List<?> getItems() {
        return adapter.items;
    }

    public void setLayoutManager(LayoutManagers.LayoutManagerFactory factory) {
        if (factory != null) {
            setLayoutManager(factory.create(this));
        }
    }

    static class RowHolder extends ViewHolder {
        final AbsItemViewModel viewModel;

        RowHolder(ViewDataBinding binding, AbsItemViewModel viewModel) {
            super(binding.getRoot());
            this.viewModel = viewModel;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    class BindingAdapter extends Adapter<RowHolder> {
        List<?> items = new ArrayList<>();
        final List<Class<? extends AbsItemViewModel>> viewTypes = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {
            Class<? extends AbsItemViewModel> type = itemViewFactory.viewModelTypeOf(items.get(position));
            int index = viewTypes.indexOf(type);
            if (index < 0) {
                viewTypes.add(type);
                index = viewTypes.size() - 1;
            }
            return index;
        }

        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            AbsItemViewModel viewModel;
            try {
                viewModel = viewTypes.get(viewType).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + viewTypes.get(viewType), e);
            }
            viewModel.setContext(getContext());
            return new RowHolder(itemViewFactory.bindingFor(viewModel), viewModel);
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            holder.viewModel.setItem(items.get(position));
        }

        @Override
        public int getItemCount() {
            return itemViewFactory == null ? 0 : items.size();
        }
    }
}
