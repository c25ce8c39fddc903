/*
 * Runs a search filter panel that holds the current choices (delivery address, price range,
 * selected brands, one category and two discount flags) and re-queries the server for the matching
 * product count after each change. The brand, category and discount lists come from the facet
 * argument; the brand list shows at most six rows here, and the full brand list and the address
 * picker open as second fragments over R.id.framelayout. switchFragment sets ifOpenSecond, and
 * while it is set, no other second fragment opens and determineSearch sends nothing.
 * determineSearch passes the collected filters to SearchFilterInterface, and filterReset clears
 * them all and recounts.
 */
package cn.com.cyroza.meixin.logic.search.view;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.databinding.FragmentSearchFilterBinding;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.search.SearchUtils;
import cn.com.cyroza.meixin.logic.search.model.api.SearchService;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchFilterBrandBean;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchFilterCategoryBean;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchProductFilterBean;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchProductV2Bean;
import cn.com.cyroza.meixin.logic.search.view.adapter.filter.SearchFilterBrandAdapter;
import cn.com.cyroza.meixin.logic.search.view.adapter.filter.SearchFilterCategoryAdapter;
import cn.com.cyroza.meixin.logic.search.view.adapter.filter.SearchFilterDiscountAdapter;
import cn.com.cyroza.meixin.logic.search.view.searchinterface.SearchFilterInterface;

import com.cyroza.common.base.GBaseFragment;
import com.cyroza.common.utils.AppUtils;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;

import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.List;

public class SearchFilterFragment extends GBaseFragment implements View.OnClickListener,View.OnTouchListener {
	private FragmentSearchFilterBinding mBinding;
	/**
	 * Filter options from the arguments; when it is null, none of the brand, category or discount
	 * lists are built.
	 */
	private SearchProductFilterBean facet;
	private boolean isProspectiveRebateItem;
	private boolean isDiscounted;
	//筛选条件
	private String addressProvinceName="", addressCityName="", addressTownName="";
	private String minPrice = "", maxPrice = "", categoryId = "";
	/**
	 * Ids of the selected brands as strings, rebuilt by resetBrandIds before each count request
	 * and each determineSearch.
	 */
	private List<String> brandIds=new ArrayList<>();
	private ArrayList<SearchFilterBrandBean> brandBeanList = new ArrayList<>();
	/**
	 * Ids of selected brands in click order; it drives the brand label text and is handed to the
	 * full brand fragment.
	 */
	private ArrayList<Integer> brandClickList = new ArrayList<>();
	private List<SearchFilterBrandBean> discountList = new ArrayList<>();
	private List<SearchFilterCategoryBean> categoryBeanList = new ArrayList<>();
	private SearchFilterBrandAdapter brandAdapter;
	private SearchFilterCategoryAdapter categoryAdapter;
	private SearchFilterDiscountAdapter discountAdapter;
	private SearchFilterInterface anInterface;

	/**
	 * All three ids go to determineSearch and the address picker, but the count request sends only
	 * lastTownId.
	 */
	private long lastProvinceId,lastCityId,lastTownId;
	private String searchStr;
	/**
	 * Set true when a second fragment is added; while true, switchFragment and determineSearch do
	 * nothing.
	 */
	private boolean ifOpenSecond;
	/**
	 * Expanded state of the category list; it is passed to the category adapter and picks the
	 * category icon.
	 */
	private boolean ifCategoryOpen;

	public boolean isIfOpenSecond() {
		return ifOpenSecond;
	}
	
	public void setIfOpenSecond(boolean ifOpenSecond) {
		this.ifOpenSecond = ifOpenSecond;
	}

	/**
	 * Every value is stored in the arguments and read back in initData, so the fragment gets them
	 * again after being recreated.
	 */
	public static SearchFilterFragment newInstance(String searchStr, long lastProvinceId, long lastCityId, long lastTownId,
												   String addressProvinceName, String addressCityName, String addressTownName,
												   SearchProductFilterBean facet, int productNum) {
		Bundle bundle = new Bundle();
		bundle.putString("searchStr",searchStr);
		bundle.putLong("lastProvinceId",lastProvinceId);
		bundle.putLong("lastCityId",lastCityId);
		bundle.putLong("lastTownId",lastTownId);
		bundle.putString("addressProvinceName",addressProvinceName);
		bundle.putString("addressCityName",addressCityName);
		bundle.putString("addressTownName",addressTownName);
		bundle.putSerializable("facet",facet);
		bundle.putInt("productNum",productNum);
		SearchFilterFragment fragment = new SearchFilterFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	public void setSearchStr(String searchStr) {
		this.searchStr = searchStr;
	}
	
	/**
	 * Needs the views to be bound, so call it only after initViews.
	 */
	public void refreshProductNumber(int productNum){
		mBinding.tvProductNumber.setText(SearchUtils.formatThirtyDaysVolume(productNum));
	}
	
	@Override
	protected int setContentLayoutRes() {
		return R.layout.fragment_search_filter;
	}
	
	@Override
	protected void initViews(View view) {
		mBinding = DataBindingUtil.bind(view);
		// onTouch always returns true, so touches on the panel's background are consumed and do
		// not reach views behind it.
		mBinding.getRoot().setOnTouchListener(this);
		if (AppUtils.supportStatusBarLightMode(mContext)) {
			int statusHeight = AppUtils.getStatusBarHeight(mContext);
			// With a light status bar supported, the spacer view takes the status bar's height so
			// the content starts below it.
			RelativeLayout.LayoutParams local = (RelativeLayout.LayoutParams) mBinding.statusBarView.getLayoutParams();
			local.height = statusHeight;
			mBinding.statusBarView.setLayoutParams(local);
		}
	}
	
	@Override
	protected void initData() {
		searchStr=getArguments().getString("searchStr");
		lastProvinceId=getArguments().getLong("lastProvinceId");
		lastCityId=getArguments().getLong("lastCityId");
		lastTownId=getArguments().getLong("lastTownId");
		addressProvinceName=getArguments().getString("addressProvinceName","");
		addressCityName=getArguments().getString("addressCityName","");
		addressTownName=getArguments().getString("addressTownName","");
		facet= (SearchProductFilterBean) getArguments().getSerializable("facet");
		// A missing productNum shows as 0.
		mBinding.tvProductNumber.setText(SearchUtils.formatThirtyDaysVolume(getArguments().getInt("productNum",0)));
		mBinding.tvAddress.setText(addressProvinceName+addressCityName+addressTownName);
		
		mBinding.tvSearchFilterReset.setOnClickListener(this);
		mBinding.tvSearchFilterSure.setOnClickListener(this);
		mBinding.llSearchFilterCategory.setOnClickListener(this);
		mBinding.llSearchFilterBrandSelect.setOnClickListener(this);
		mBinding.llSearchAddress.setOnClickListener(this);
		mBinding.llFilterContent.setOnClickListener(this);
		mBinding.etMinPrice.setOnEditorActionListener(editorListener);
		mBinding.etMaxPrice.setOnEditorActionListener(editorListener);
		if (facet!=null){
			if (!ListUtils.isEmpty(facet.getBrands())){
				brandBeanList.addAll(facet.getBrands());
				formatBrandAdapter();
				// The entry that opens the full brand list is shown only for more than six brands;
				// INVISIBLE still keeps its space.
				mBinding.llSearchFilterBrandSelect.setVisibility(facet.getBrands().size()>6?View.VISIBLE:View.INVISIBLE);
			}
			if (!ListUtils.isEmpty(facet.getCategories())){
				categoryBeanList.addAll(facet.getCategories());
				formatCategoryAdapter();
				mBinding.llSearchFilterCategory.setVisibility(facet.getCategories().size()>6?View.VISIBLE:View.INVISIBLE);
			}
			// The two discount entries are fixed: id 0 drives isProspectiveRebateItem and id 1
			// drives isDiscounted in discountListener.
			discountList.add(new SearchFilterBrandBean(0,"返利"));
			discountList.add(new SearchFilterBrandBean(1,"直降"));
			formatDiscountAdapter();
		}
	}
	
	private void formatDiscountAdapter() {
		// Each format method creates its adapter on the first call and only refreshes it
		// afterwards.
		if (discountAdapter==null){
			discountAdapter=new SearchFilterDiscountAdapter(mContext,discountList);
			discountAdapter.setDiscountListener(discountListener);
			mBinding.discountListView.setAdapter(discountAdapter);
		}else {
			discountAdapter.refresh(discountList);
		}
	}
	
	private void formatBrandAdapter() {
		if (brandAdapter==null){
			brandAdapter=new SearchFilterBrandAdapter(mContext,
					brandBeanList.size()>6?brandBeanList.subList(0,6):brandBeanList);
			brandAdapter.setBrandListener(brandListener);
			mBinding.brandListView.setAdapter(brandAdapter);
		}else {
			brandAdapter.refresh(
					brandBeanList.size()>6?brandBeanList.subList(0,6):brandBeanList);
		}
	}
	
	private void formatCategoryAdapter() {
		if (categoryAdapter==null){
			// The category adapter gets the whole list plus ifCategoryOpen.
			categoryAdapter=new SearchFilterCategoryAdapter(mContext,categoryBeanList,ifCategoryOpen);
			categoryAdapter.setCategoryListener(categoryListener);
			mBinding.categoryListView.setAdapter(categoryAdapter);
		}else {
			categoryAdapter.refresh(categoryBeanList,ifCategoryOpen);
		}
	}
	
	@Override
	public void onClick(View v ){
		switch (v.getId()){
			case R.id.tv_search_filter_reset:
				filterReset();
				break;
			case R.id.tv_search_filter_sure:
				// Confirm only asks the host to close the drawer; the filters go out through
				// determineSearch.
				if (anInterface!=null){
					anInterface.closeDrawerLayout();
				}
				break;
			case R.id.ll_search_address:
				switchFragment(1);
				break;
			case R.id.ll_search_filter_brand_select:
				switchFragment(2);
				break;
			case R.id.ll_search_filter_category:
				// Toggles the expanded state, then updates the icon and the category rows to
				// match.
				ifCategoryOpen=!ifCategoryOpen;
				reviewCategorySelect();
				formatCategoryAdapter();
				break;
			default:
				break;
		}
	}
	
	//触发数字请求
	private TextView.OnEditorActionListener editorListener=new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Only Go, Done and Search from the keyboard start a count; other actions return false
			// so default handling continues.
			if ((actionId == EditorInfo.IME_ACTION_GO
					|| (actionId == EditorInfo.IME_ACTION_DONE)
					|| (actionId == EditorInfo.IME_ACTION_SEARCH)
							)) {
				mBinding.etMinPrice.clearFocus();
				mBinding.etMaxPrice.clearFocus();
				loadDataGoods();
				SearchUtils.hideSoftInputKeyboard(mContext);
				
				return true;
			} else {
				return false;
			}
		}
	};
	
	//数据请求（获取产品数量）
	public void loadDataGoods() {
		// The loading view is hidden again in onError, in onFailure and in onSuccess when the body
		// is non-null.
		mBinding.loadingView.setVisibility(View.VISIBLE);
		minPrice=mBinding.etMinPrice.getText().toString();
		maxPrice=mBinding.etMaxPrice.getText().toString();
		// Prices are sent multiplied by 100, so "12" is sent as "1200"; the field text must parse
		// as a long.
		if (!TextUtils.isEmpty(minPrice)){
			minPrice=""+Long.parseLong(minPrice)*100;
		}
		if (!TextUtils.isEmpty(maxPrice)){
			maxPrice=""+Long.parseLong(maxPrice)*100;
		}
		resetBrandIds();
		// Brand ids are joined with ',', so selected ids 5 and 9 are sent as "5,9"; categoryId is
		// "" when no category is chosen.
		ServiceFactory.getInstance().createService(SearchService.class).requestSearchFilterNumber(
				searchStr,0,lastTownId, SearchUtils.ListToString(brandIds,','),
				isDiscounted,minPrice,maxPrice,isProspectiveRebateItem,categoryId)
		.enqueue(new ApiCallback<SearchProductV2Bean>() {
			@Override
			protected void onSuccess(Response<SearchProductV2Bean> response, Retrofit requestInfo) {
				if (response.body()!=null){
					mBinding.tvProductNumber.setText(SearchUtils.formatThirtyDaysVolume(response.body().getData().getCount()));
					mBinding.loadingView.setVisibility(View.GONE);
				}
			}

			@Override
			protected void onError(int errorCode, String message, Retrofit requestInfo) {
				GCommonToast.show(mContext,getResources().getString(R.string.connect_failuer_toast),Toast.LENGTH_SHORT);
				mBinding.loadingView.setVisibility(View.GONE);
			}

			@Override
			public void onFailure(Throwable e) {
				GCommonToast.show(mContext,getResources().getString(R.string.connect_failuer_toast),Toast.LENGTH_SHORT);
				mBinding.loadingView.setVisibility(View.GONE);
			}
		});
	}
	
	//点击跳转Fragment
	private void switchFragment(int fragmentType){
		// Only one second fragment can be opened until ifOpenSecond is cleared through
		// setIfOpenSecond.
		if (!isIfOpenSecond()){
			SearchUtils.hideSoftInputKeyboard(mContext);
			FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
			// The four animations are, in order, enter, exit, pop enter and pop exit.
			ft.setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out);
			// Type 1 opens the address picker, and any other value opens the full brand list.
			if (fragmentType==1){
				SearchDeliveryCityFragment deliveryCityFragment=SearchDeliveryCityFragment.newInstance(
						lastProvinceId,lastCityId,lastTownId,addressProvinceName,addressCityName,addressTownName);
				if (anInterface!=null){
					deliveryCityFragment.setSearchFilterInterface(anInterface);
				}
				ft.add(R.id.framelayout, deliveryCityFragment);
			}else {
				// The brand fragment is given brandBeanList and brandClickList, so it starts from
				// the current selection.
				SearchFilterBrandFragment fragment=SearchFilterBrandFragment.newInstance(brandBeanList,brandClickList);
				if (anInterface!=null){
					fragment.setAnInterface(anInterface);
				}
				ft.add(R.id.framelayout, fragment);
			}
			setIfOpenSecond(true);
			// The back stack entry lets Back remove the second fragment.
			ft.addToBackStack(null);
			ft.commit();
		}
		
	}
	
	//品牌选择后刷新当前布局
	public void setBrandList() {
		// Rebuilds the brand label from brandClickList, refreshes the first six rows and then
		// recounts.
		resetBrandIdNames();
		formatBrandAdapter();
		loadDataGoods();
	}
	
	//重置品牌id数组
	private void resetBrandIds() {
		// brandIds is rebuilt only when the brand list has entries; with an empty list, its
		// previous contents stay.
		if (!ListUtils.isEmpty(brandBeanList)){
			brandIds.clear();
			for (SearchFilterBrandBean brandBean:brandBeanList){
				if (brandBean.isSelect()){
					brandIds.add(""+brandBean.getId());
				}
			}
		}
	}
	
	//集中检查分类选择样式
	private void reviewCategorySelect(){
		// The category label turns red when a category is chosen and gray otherwise, and the icon
		// also follows ifCategoryOpen.
		if (!TextUtils.isEmpty(categoryId)){
			mBinding.tvCategoryName.setTextColor(Color.parseColor("#ED5B5D"));
			if (ifCategoryOpen){
				mBinding.ivCategoryIcon.setImageResource(R.drawable.search_filter_category_icon_red);
			}else {
				mBinding.ivCategoryIcon.setImageResource(R.drawable.search_filter_category_icon_red_unselect);
			}
		}else {
			mBinding.tvCategoryName.setTextColor(Color.parseColor("#666666"));
			if (ifCategoryOpen){
				mBinding.ivCategoryIcon.setImageResource(R.drawable.search_filter_category_icon_black_up);
			}else {
				mBinding.ivCategoryIcon.setImageResource(R.drawable.search_filter_category_icon_black);
			}
		}
	}
	
	//点击确定搜索
	public void determineSearch(){
		if (anInterface!=null && !isIfOpenSecond()){
			// The prices are passed as the field text, without the ×100 applied in loadDataGoods.
			minPrice=mBinding.etMinPrice.getText().toString();
			maxPrice=mBinding.etMaxPrice.getText().toString();
			resetBrandIds();
			anInterface.setFilterData(lastProvinceId,lastCityId,lastTownId,addressProvinceName,
					addressCityName,addressTownName,SearchUtils.ListToString(brandIds,','),
					categoryId,minPrice,maxPrice,isDiscounted,isProspectiveRebateItem);
		}
	}
	/**
	 * Categories are single-select: selecting one clears every other, and deselecting it sets
	 * categoryId to "" and restores the default label.
	 */
	private View.OnClickListener categoryListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mBinding.etMinPrice.clearFocus();
			mBinding.etMaxPrice.clearFocus();
			SearchFilterCategoryBean bean=(SearchFilterCategoryBean) v.getTag();
			if (bean!=null){
				bean.setSelect(!bean.isSelect());
				if (bean.isSelect()){
					for (SearchFilterCategoryBean allBean : categoryBeanList){
						if (allBean!=bean){
							allBean.setSelect(false);
						}
					}
				}
				categoryId=bean.isSelect()?(""+bean.getId()):"";
				mBinding.tvCategoryName.setText(bean.isSelect()?bean.getName():"全部");
				reviewCategorySelect();
				formatCategoryAdapter();
				loadDataGoods();
			}
		}
	};
	/**
	 * Each click adds or removes the brand's id in brandClickList, so the label keeps click order.
	 */
	private View.OnClickListener brandListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mBinding.etMinPrice.clearFocus();
			mBinding.etMaxPrice.clearFocus();
			SearchFilterBrandBean bean= (SearchFilterBrandBean) v.getTag();
			if (bean!=null){
				bean.setSelect(!bean.isSelect());
				if (bean.isSelect()){
					brandClickList.add(bean.getId());
				}else if (!bean.isSelect()){
					// The cast to Integer makes this remove(Object), removing the id by value
					// rather than by index.
					brandClickList.remove((Integer)bean.getId());
				}
				resetBrandIdNames();
				formatBrandAdapter();
				loadDataGoods();
			}
		}
	};
	
	/**
	 * For each clicked id, in order, finds the brand's name; clicks on ids 9 and then 5 list 9's
	 * name first. With no names, the default text, the gray color and the black icon are used.
	 */
	private void resetBrandIdNames(){
		List<String> names=new ArrayList<>();
		if (!ListUtils.isEmpty(brandClickList)){
			for (int id:brandClickList){
				for (int j=0;j<brandBeanList.size();j++){
					if (id==brandBeanList.get(j).getId()){
						names.add(brandBeanList.get(j).getName());
					}
				}
			}
		}
		mBinding.tvBrandNames.setText(ListUtils.isEmpty(names)?"全部":SearchUtils.ListToString(names,','));
		mBinding.tvBrandNames.setTextColor(ListUtils.isEmpty(names)?Color.parseColor("#666666"):Color.parseColor("#ED5B5D"));
		mBinding.ivBrandIcon.setImageResource(ListUtils.isEmpty(names)?
				R.drawable.search_filter_brand_icon_black:R.drawable.search_filter_brand_icon_red);
	}
	
	//优惠方式选择
	private View.OnClickListener discountListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mBinding.etMinPrice.clearFocus();
			mBinding.etMaxPrice.clearFocus();
			// The clicked entry's id decides which flag it sets: 0 sets the rebate flag, and any
			// other id sets isDiscounted.
			SearchFilterBrandBean bean=(SearchFilterBrandBean) v.getTag();
			if (bean!=null){
				bean.setSelect(!bean.isSelect());
				if (bean.getId()==0){
					isProspectiveRebateItem=bean.isSelect()?true:false;
				}else {
					isDiscounted=bean.isSelect()?true:false;
				}
				formatDiscountAdapter();
				loadDataGoods();
			}
		}
	};
	
	public void setAnInterface(SearchFilterInterface anInterface) {
		this.anInterface = anInterface;
	}

	/**
	 * Updates the stored address and its label but does not request a new count; the views must
	 * already be bound.
	 */
	public void setAddressInfo(long lastProvinceId, long lastCityId, long lastTownId,
							   String addProvinceName, String addCityName, String addTownName){
		this.lastProvinceId=lastProvinceId;
		this.lastCityId=lastCityId;
		this.lastTownId=lastTownId;
		this.addressProvinceName=addProvinceName;
		this.addressCityName=addCityName;
		this.addressTownName=addTownName;
		mBinding.tvAddress.setText(addressProvinceName+addressCityName+addressTownName);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
	
	//筛选重置
	private void filterReset(){
		// Clears every choice, including selection flags, adapter state, price fields, category
		// and discount flags, and the brand label, then requests the count with no filters.
		brandClickList.clear();
		if (!ListUtils.isEmpty(brandBeanList)){
			for (SearchFilterBrandBean bean:brandBeanList){
				bean.setSelect(false);
			}
			formatBrandAdapter();
		}
		if (categoryAdapter!=null){
			categoryAdapter.reset();
		}
		if (discountAdapter!=null){
			discountAdapter.reset();
		}
		
		ifCategoryOpen=false;
		// ifCategoryOpen is cleared first so the category list is redrawn collapsed.
		formatCategoryAdapter();
		mBinding.etMinPrice.setText("");
		mBinding.etMaxPrice.setText("");
		mBinding.etMinPrice.clearFocus();
		mBinding.etMaxPrice.clearFocus();
		categoryId="";
		mBinding.tvCategoryName.setText("全部");
		reviewCategorySelect();
		mBinding.tvBrandNames.setText("全部");
		mBinding.tvBrandNames.setTextColor(Color.parseColor("#666666"));
		mBinding.ivBrandIcon.setImageResource(R.drawable.search_filter_brand_icon_black);
		
		isProspectiveRebateItem = false;
		isDiscounted = false;
		
		brandIds.clear();
		loadDataGoods();
	}
}
