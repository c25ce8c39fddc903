/*
 * Recycler adapter for LocationSelectItemViewBean rows. It uses the one
 * LocationSelectItemViewModel for every position, fetched from the registry of the view model that
 * owns the adapter.
 */
package cn.com.cyroza.meixin.logic.location.view.adapter;

import cn.com.cyroza.meixin.logic.location.viewmodel.locationselect.LocationSelectItemViewModel;
import cn.com.cyroza.meixin.logic.location.viewmodel.locationselect.viewbean.LocationSelectItemViewBean;

import com.mx.framework.view.ViewModelRecyclerViewAdapter;
import com.mx.framework.viewmodel.RecyclerItemViewModel;
import com.mx.framework.viewmodel.ViewModel;

/**
 * 地址单选列表
 */
public class LocationOnMapRecyclerAdapter extends ViewModelRecyclerViewAdapter<LocationSelectItemViewBean> {
    /**
     * The flag is passed straight to setHasStableIds; LocationSearchViewModel passes false.
     */
    public LocationOnMapRecyclerAdapter(ViewModel viewModel, boolean isInflateItemViewWith) {
        super(viewModel);
        setHasStableIds(isInflateItemViewWith);
    }

    @Override
    protected RecyclerItemViewModel<?, LocationSelectItemViewBean> getViewModelType(int position) {
        // The position is ignored: every row gets the same item view model. That model must
        // already be registered with the owning view model's manager, as LocationSearchActivity
        // does.
        return getViewModel().getViewModel(LocationSelectItemViewModel.class);
    }
}
