/*
 * Shows a selectable list of cities for the search filter, one row per address entry. The row
 * whose id equals the stored selected id shows the check icon and red text, and every other row
 * hides the icon and uses gray text. Each row carries its entry as its tag and forwards clicks to
 * one shared listener, so the caller reads the clicked city from the view's tag.
 */
package cn.com.cyroza.meixin.logic.search.view.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.entity.response.mine.entity.AddressNotesResponse;

import com.cyroza.common.base.GBaseAdapter;

import app.databinding.SearchFilterCityItemBinding;

import java.util.List;

/**
 * function:
 * 搜索筛选
 */
public class SearchFilterCityAdapter extends GBaseAdapter<AddressNotesResponse.AddressNotes> {

    /**
     * Id of the highlighted city; rows are matched against it by equality on item.id, so an id
     * found in no entry highlights nothing.
     */
    private long selectedId;
    private View.OnClickListener lvOnItemClickListener;

    public SearchFilterCityAdapter(Context context, List<AddressNotesResponse.AddressNotes> modelList) {
        super(context, modelList);
    }

    @Override
    public int setViewResource() {
        return R.layout.item_search_filter_address_city;
    }

    @Override
    public View bindConvertView(int position, View convertView, AddressNotesResponse.AddressNotes item) {

        SearchFilterCityItemBinding binding = DataBindingUtil.bind(convertView);
        if (item.id == selectedId) {
            binding.selectedIcon.setVisibility(View.VISIBLE);
            binding.cityName.setTextColor(ContextCompat.getColor(context,R.color.mshop_red_color));
        } else {
            binding.selectedIcon.setVisibility(View.GONE);
            binding.cityName.setTextColor(ContextCompat.getColor(context,R.color.nearby_text_dark_gray));
        }

        binding.cityName.setText(item.name);
        // The tag is what the shared click listener reads to find which city was tapped, so it
        // must be set on every bind.
        binding.itemLayout.setTag(item);
        // The listener set through setListener is attached at bind time, so it should be set
        // before the list is shown.
        binding.itemLayout.setOnClickListener(lvOnItemClickListener);
        return binding.getRoot();
    }

    /**
     * 设置地址列表选中项
     */
    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
        // Rows already on screen only re-check their highlight when the adapter asks for a
        // refresh.
        notifyDataSetChanged();
    }

    public void setListener(View.OnClickListener onClickListener) {
        this.lvOnItemClickListener = onClickListener;
    }
}
