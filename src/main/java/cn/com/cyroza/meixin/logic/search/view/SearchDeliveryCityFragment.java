/*
 * A full-screen picker that narrows a delivery location from province to city to district, using
 * one list whose rows are reloaded from the address service for each level. initData reads the
 * starting ids and names from the arguments written by newInstance and opens at the deepest level
 * whose own id and parent id are both nonzero. Tapping a row stores its id and name, advances
 * currentLvMode and fetches that row's children. Tapping a district reports all six values through
 * the SearchFilterInterface and asks it to go back, while the header labels jump back to an
 * earlier level. currentLvMode, the selected ids and addressList are shared by the click handlers
 * and the request callback.
 */
package cn.com.cyroza.meixin.logic.search.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

import api.client.ApiCallback;

import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.DeliveryAddressService;
import cn.com.cyroza.meixin.entity.response.mine.entity.AddressNotesResponse;
import cn.com.cyroza.meixin.logic.search.view.adapter.SearchFilterCityAdapter;
import cn.com.cyroza.meixin.logic.search.view.searchinterface.SearchFilterInterface;

import com.cyroza.common.base.GBaseFragment;
import com.cyroza.common.utils.AppUtils;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;

import app.databinding.SearchDeliveryCityBinding;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.List;

/**
 * The class is its own click listener for the back icon and the three level labels, and its own
 * touch listener for the root view.
 */
public class SearchDeliveryCityFragment extends GBaseFragment implements View.OnClickListener ,View.OnTouchListener{
    /**
     * A zero id marks a level as not chosen in initData, and zero is also the parent id that
     * requestAddressData uses to ask for the top level.
     */
    private long selectedProvinceId,selectedCityId,selectedDistrictId;
    private String strSelectProvinceName,strSelectCityName,strSelectDistrictName;  //地址名称
    private SearchFilterCityAdapter cityAdapter;
    /**
     * The adapter is handed this one instance. It is only cleared and refilled in place, never
     * reassigned.
     */
    private List<AddressNotesResponse.AddressNotes> addressList = new ArrayList<>();
    /**
     * Level shown by the list: 0 province, 1 city, 2 district. Both refreshView and the row click
     * handler switch on it, and any other value matches no case.
     */
    private int currentLvMode;
    private SearchDeliveryCityBinding mBinding;
    private SearchFilterInterface searchFilterInterface;

    /**
     * Packs the starting selection into the arguments under the keys that initData reads back. A
     * level passed with id 0 counts as not chosen.
     */
    public static SearchDeliveryCityFragment newInstance(long selectedProvinceId, long selectedCityId, long selectedDistrictId,
                                                         String strSelectProvinceName, String strSelectCityName, String strSelectDistrictName) {
        Bundle bundle = new Bundle();
        bundle.putLong("selectedProvinceId", selectedProvinceId);
        bundle.putLong("selectedCityId", selectedCityId);
        bundle.putLong("selectedDistrictId", selectedDistrictId);
        bundle.putString("strSelectProvinceName", strSelectProvinceName);
        bundle.putString("strSelectCityName", strSelectCityName);
        bundle.putString("strSelectDistrictName", strSelectDistrictName);
        SearchDeliveryCityFragment fragment = new SearchDeliveryCityFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int setContentLayoutRes() {
        return R.layout.fragment_search_delivery_city;
    }

    @Override
    protected void initViews(View view) {
        // Binds the layout that is already inflated. The root's touch listener returns true, so
        // touches do not fall through to views beneath this fragment.
        mBinding=DataBindingUtil.bind(view);
        mBinding.getRoot().setOnTouchListener(this);
        // In light status bar mode the title bar is padded down by the status bar height so its
        // content sits below the bar.
        if (AppUtils.supportStatusBarLightMode(mContext)) {
            int statusBarHeight = AppUtils.getStatusBarHeight(mContext);
            mBinding.layoutTitle.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    @Override
    protected void initData() {
        // getArguments is expected to be non-null here, which holds when the fragment is created
        // through newInstance.
        Bundle b = getArguments();
        selectedProvinceId = b.getLong("selectedProvinceId");
        selectedCityId = b.getLong("selectedCityId");
        selectedDistrictId = b.getLong("selectedDistrictId");
        strSelectProvinceName = b.getString("strSelectProvinceName");
        strSelectCityName = b.getString("strSelectCityName");
        strSelectDistrictName = b.getString("strSelectDistrictName");
        mBinding.ivBackSearchDelivery.setOnClickListener(this);
        // The adapter must exist before requestAddressData runs below, because that method
        // refreshes it at once.
        cityAdapter = new SearchFilterCityAdapter(mContext, addressList);
        cityAdapter.setListener(lvOnItemClickListener);
        // Pull-to-refresh and load-more are off, so rows come only from requestAddressData.
        mBinding.listView.setPullLoadEnable(false);
        mBinding.listView.setPullRefreshEnable(false);
        mBinding.listView.setAdapter(cityAdapter);
        mBinding.tvProviceLabel.setText(strSelectProvinceName);
        mBinding.tvProviceLabel.setOnClickListener(this);
        mBinding.tvCityLabel.setText(strSelectCityName);
        mBinding.tvCityLabel.setOnClickListener(this);
        mBinding.tvDistrictLabel.setText(strSelectDistrictName);
        mBinding.tvDistrictLabel.setOnClickListener(this);
        // Example: province 11, city 1101, district 0 fails the first test and passes the second.
        // The children of 11 are loaded, 1101 is marked, and the mode becomes 1.
        if (selectedDistrictId != 0 && selectedCityId != 0) {
            requestAddressData(selectedCityId);
            cityAdapter.setSelectedId(selectedDistrictId);
            currentLvMode = 2;
        } else if (selectedCityId != 0 && selectedProvinceId != 0) {
            requestAddressData(selectedProvinceId);
            cityAdapter.setSelectedId(selectedCityId);
            currentLvMode = 1;
        } else {
            requestAddressData(0);
            cityAdapter.setSelectedId(selectedProvinceId);
            currentLvMode = 0;
        }
        refreshView();
    }
    //联动菜单
    private void requestAddressData(long typeId) {
        // typeId is the parent node whose children are wanted, and 0 asks for the top level.
        Call<AddressNotesResponse> request = ServiceFactory.getInstance().createService(DeliveryAddressService.class).getChildAddressV2(typeId);
        // The rows of the previous level are dropped and the spinner is shown before the call is
        // queued, so the old list is not shown while the new one loads.
        addressList.clear();
        cityAdapter.refresh(addressList);
        mBinding.progressBar.setVisibility(View.VISIBLE);
        // Every success clears and refills addressList. If several requests overlap, whichever
        // response arrives last sets the rows.
        request.enqueue(new ApiCallback<AddressNotesResponse>() {
            @Override
            protected void onSuccess(Response<AddressNotesResponse> response, Retrofit requestInfo) {
                mBinding.progressBar.setVisibility(View.GONE);
                // An empty or missing node list leaves addressList cleared, and the adapter is
                // told of the change.
                if(response == null || response.body() == null || response.body().data==null || ListUtils.isEmpty(response.body().data.nodes)) {
                    addressList.clear();
                    cityAdapter.refresh(addressList);
                } else {
                    addressList.clear();
                    addressList.addAll(response.body().data.nodes);
                    cityAdapter.refresh(addressList);
                }
            }

            @Override
            protected void onError(int errorCode, String msg, Retrofit requestInfo) {
                mBinding.progressBar.setVisibility(View.GONE);
                GCommonToast.show(mContext, msg);
            }

            @Override
            public void onFailure(Throwable t) {
                mBinding.progressBar.setVisibility(View.GONE);
            }
        });
    }
    @Override
    public void onClick(View view) {
        // A label tap reloads that level's list from its parent id and marks the stored choice.
        // Deeper choices are not cleared.
        switch (view.getId()){
            case R.id.iv_back_search_delivery:
                if(searchFilterInterface!=null) searchFilterInterface.backFragment();

                break;
            case R.id.tv_provice_label:
                // Going back to provinces keeps the city and district ids, so a later tap on the
                // district label still loads that city's districts.
                requestAddressData(0);
                cityAdapter.setSelectedId(selectedProvinceId);
                currentLvMode = 0;
               refreshView();
                break;
            case R.id.tv_city_label:
                requestAddressData(selectedProvinceId);
                cityAdapter.setSelectedId(selectedCityId);
                currentLvMode = 1;
                refreshView();
                break;
            case R.id.tv_district_label:
                requestAddressData(selectedCityId);
                cityAdapter.setSelectedId(selectedDistrictId);
                currentLvMode = 2;
                refreshView();
                break;
        }
    }
    /**
     * Colors the current level's label red and the other two dark gray, and shows only the one of
     * lvProvince, lvCity and lvDistrict that matches the mode. It changes neither the label text
     * nor which labels are visible.
     */
    private void refreshView() {
        switch (currentLvMode) {
            case 0:
                mBinding.tvProviceLabel.setTextColor(ContextCompat.getColor(mContext,R.color.mshop_red_color));
                mBinding.tvCityLabel.setTextColor(ContextCompat.getColor(mContext,R.color.nearby_text_dark_gray));
                mBinding.tvDistrictLabel.setTextColor(ContextCompat.getColor(mContext,R.color.nearby_text_dark_gray));
                mBinding.lvProvince.setVisibility(View.VISIBLE);
                mBinding.lvCity.setVisibility(View.GONE);
                mBinding.lvDistrict.setVisibility(View.GONE);
                break;
            case 1:
                mBinding.tvProviceLabel.setTextColor(ContextCompat.getColor(mContext,R.color.nearby_text_dark_gray));
                mBinding.tvCityLabel.setTextColor(ContextCompat.getColor(mContext,R.color.mshop_red_color));
                mBinding.tvDistrictLabel.setTextColor(ContextCompat.getColor(mContext,R.color.nearby_text_dark_gray));
                mBinding.lvProvince.setVisibility(View.GONE);
                mBinding.lvCity.setVisibility(View.VISIBLE);
                mBinding.lvDistrict.setVisibility(View.GONE);
                break;
            case 2:
                mBinding.tvProviceLabel.setTextColor(ContextCompat.getColor(mContext,R.color.nearby_text_dark_gray));
                mBinding.tvCityLabel.setTextColor(ContextCompat.getColor(mContext,R.color.nearby_text_dark_gray));
                mBinding.tvDistrictLabel.setTextColor(ContextCompat.getColor(mContext,R.color.mshop_red_color));
                mBinding.lvProvince.setVisibility(View.GONE);
                mBinding.lvCity.setVisibility(View.GONE);
                mBinding.lvDistrict.setVisibility(View.VISIBLE);
                break;
        }
    }
    //菜单点击事件
    View.OnClickListener lvOnItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The clicked row's view tag is read as its address node, so each row view needs an
            // AddressNotes tag.
            AddressNotesResponse.AddressNotes addressNotes = (AddressNotesResponse.AddressNotes) view.getTag();
            switch (currentLvMode) {
                case 0:
                    currentLvMode = 1;
                    // The mode moves to the next level before the new ids are stored, so the
                    // labels show the city step at once; the list stays empty until the request
                    // returns.
                    refreshView();
                    selectedProvinceId = addressNotes.id;
                    strSelectProvinceName = addressNotes.name;
                    // A new province hides the district label and resets the city label to the
                    // prompt. The old city and district ids stay stored until replaced.
                    mBinding.tvCityLabel.setVisibility(View.VISIBLE);
                    mBinding.tvDistrictLabel.setVisibility(View.GONE);
                    mBinding.tvProviceLabel.setText(strSelectProvinceName);
                    mBinding.tvCityLabel.setText("请选择");
                    mBinding.tvCityLabel.setTextColor(ContextCompat.getColor(mContext,R.color.mshop_red_color));
                    cityAdapter.setSelectedId(selectedProvinceId);
                    requestAddressData(selectedProvinceId);

                    break;
                case 1:
                    // Example: with province 11 chosen, tapping city 1101 stores it, shows the
                    // district label with the prompt and loads the children of 1101.
                    currentLvMode = 2;
                    refreshView();
                    selectedCityId = addressNotes.id;
                    strSelectCityName = addressNotes.name;
                    mBinding.tvCityLabel.setVisibility(View.VISIBLE);
                    mBinding.tvDistrictLabel.setVisibility(View.VISIBLE);
                    mBinding.tvCityLabel.setText(strSelectCityName);
                    mBinding.tvCityLabel.setTextColor(ContextCompat.getColor(mContext,R.color.nearby_text_dark_gray));
                    mBinding.tvDistrictLabel.setText("请选择");
                    mBinding.tvDistrictLabel.setTextColor(ContextCompat.getColor(mContext,R.color.mshop_red_color));
                    requestAddressData(selectedCityId);
                    cityAdapter.setSelectedId(selectedCityId);
                    break;
                case 2:   //选择完全
                    // A district tap ends the pick. The mode stays at 2, and the new district is
                    // marked in the list before it is reported.
                    selectedDistrictId = addressNotes.id;
                    strSelectDistrictName = addressNotes.name;
                    cityAdapter.setSelectedId(selectedDistrictId);
                    mBinding.tvCityLabel.setTextColor(ContextCompat.getColor(mContext,R.color.nearby_text_dark_gray));
                    mBinding.tvDistrictLabel.setTextColor(ContextCompat.getColor(mContext,R.color.nearby_text_dark_gray));
                    //选择完回传值进行刷新数据
                   if(searchFilterInterface!=null){
                       searchFilterInterface.addressChange(selectedProvinceId,selectedCityId,selectedDistrictId,strSelectProvinceName,strSelectCityName,strSelectDistrictName);
                       searchFilterInterface.backFragment();
                   }
                    break;
            }
        }
    };

    /**
     * Unless this is set, neither the back icon nor the final district choice has any effect
     * outside this fragment.
     */
    public void setSearchFilterInterface(SearchFilterInterface searchFilterInterface) {
        this.searchFilterInterface = searchFilterInterface;
    }
    //不允许穿透事件
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
