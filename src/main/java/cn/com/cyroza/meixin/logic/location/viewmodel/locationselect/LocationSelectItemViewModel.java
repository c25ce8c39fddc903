/*
 * Binds one address row and routes its clicks. The clicked view is mapped back to its item, which
 * goes to the search page's view model when one is found and otherwise to the bottom list's
 * select. Because the search page is checked first, it wins if both view models are found.
 */
package cn.com.cyroza.meixin.logic.location.viewmodel.locationselect;

import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import app.databinding.LocationSelectItemBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.location.viewmodel.locationsearch.LocationSearchViewModel;
import cn.com.cyroza.meixin.logic.location.viewmodel.locationselect.viewbean.LocationSelectItemViewBean;

import com.mx.framework.viewmodel.RecyclerItemViewModel;

/**
 * 地址列表的一行：名称、地址，选中的一行显示勾选。在搜索页点击即返回该地址，在地图选择页点击即选中该地址
 */
public class LocationSelectItemViewModel extends RecyclerItemViewModel<LocationSelectItemBinding, LocationSelectItemViewBean> implements View.OnClickListener {

    @Override
    public LocationSelectItemBinding createViewDataBinding() {
        LocationSelectItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_location_on_map, null, false);
        // The listener is set once, when the binding is created; every rebinding reuses it, and
        // the clicked item is looked up from the view at click time.
        binding.getRoot().setOnClickListener(this);
        return binding;
    }

    @Override
    protected void onUpdateView(LocationSelectItemBinding binding, LocationSelectItemViewBean item) {
        binding.nameText.setText(item.name);
        binding.addressText.setText(item.addressDetail);
        // A null or empty address hides the line with GONE, so the name row takes its space.
        binding.addressText.setVisibility(TextUtils.isEmpty(item.addressDetail) ? View.GONE : View.VISIBLE);
        // INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or not they
        // are selected.
        binding.selectIcon.setVisibility(item.isSelected ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        LocationSelectItemViewBean item = getItemByView(view);
        // If no item is found for the view, the click is ignored.
        if (item == null) {
            return;
        }
        LocationSearchViewModel searchViewModel = getViewModel(LocationSearchViewModel.class);
        if (searchViewModel != null) {
            searchViewModel.onItemClick(item);
            return;
        }
        LocationSelectBottomViewModel bottomViewModel = getViewModel(LocationSelectBottomViewModel.class);
        if (bottomViewModel != null) {
            bottomViewModel.select(item);
        }
    }
}
