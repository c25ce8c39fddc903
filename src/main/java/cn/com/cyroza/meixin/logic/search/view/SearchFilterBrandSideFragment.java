/*
 * Shows a brand list sorted by the first letter of each name's pinyin, with a side letter bar that
 * scrolls the list to a letter's first row. initData copies the beans passed in the arguments,
 * builds the adapter and then sorts, so the adapter exists before sortFriendList refreshes it.
 * sortFriendList puts the "#" group first, followed by the lettered brands, and gives the side bar
 * the distinct headers in the same order. Clicking a row flips that bean's selected flag, redraws
 * the list and passes the bean to the change listener, if one is set.
 */
package cn.com.cyroza.meixin.logic.search.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.databinding.FragmentSearchFilterBrandSideBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchFilterBrandBean;
import cn.com.cyroza.meixin.logic.search.view.adapter.filter.SearchFilterBrandSideAdapter;
import cn.com.cyroza.meixin.logic.search.view.searchinterface.SearchFilterBrandChangeListener;

import com.cyroza.common.base.GBaseFragment;
import com.mx.im.history.utils.HanziToPinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.cyroza.widget.SideBarNew;

public class SearchFilterBrandSideFragment extends GBaseFragment implements View.OnClickListener{
	private SearchFilterBrandChangeListener changeListener;
	private FragmentSearchFilterBrandSideBinding mBinding;
	/**
	 * Working list of brands, filled in initData and reordered in place by sortFriendList; the
	 * adapter and the click handler both use it.
	 */
	private List<SearchFilterBrandBean> brandBeanList=new ArrayList<>();
	private SearchFilterBrandSideAdapter adapter;
	
	public static SearchFilterBrandSideFragment newInstance(ArrayList<SearchFilterBrandBean> list) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("brandBeanList",list);
		SearchFilterBrandSideFragment fragment = new SearchFilterBrandSideFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	protected int setContentLayoutRes() {
		return R.layout.fragment_search_filter_brand_side;
	}
	
	@Override
	protected void initViews(View view) {
		mBinding = DataBindingUtil.bind(view);
	}
	
	@Override
	protected void initData() {
		// The "brandBeanList" argument must be present; each bean is added as bean.clone(), and a
		// bean whose clone throws is logged and skipped.
		List<SearchFilterBrandBean> receiveList=(List<SearchFilterBrandBean>) getArguments().getSerializable("brandBeanList");
		for (SearchFilterBrandBean bean:receiveList){
			try {
				brandBeanList.add(bean.clone());
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		// The adapter is created before sortFriendList runs, because that method calls
		// adapter.refresh and sets the side bar index.
		adapter=new SearchFilterBrandSideAdapter(mContext,brandBeanList,this);
		mBinding.brandListView.setAdapter(adapter);
		mBinding.sideBar.setOnTouchingLetterChangedListener(new SideBarNew.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// getPositionForSection returns -1 when no row matches the touched letter, and the
				// list is then left where it is.
				if (position != -1) {
					mBinding.brandListView.setSelection(position);
				}
			}
		});
		sortFriendList(brandBeanList);
	}
	
	@Override
	public void onClick(View v) {
		// The row view's tag is expected to hold that row's bean; the flag is flipped first so the
		// refresh and the listener both see the new state.
		SearchFilterBrandBean brandBean= (SearchFilterBrandBean) v.getTag();
		brandBean.setSelect(!brandBean.isSelect());
		adapter.refresh(brandBeanList);
		if (changeListener!=null){
			changeListener.brandChange(brandBean);
		}
	}
	
	public void sortFriendList(List<SearchFilterBrandBean> beanList) {
		//按品牌名首字母排序
		Collections.sort(beanList, new Comparator<SearchFilterBrandBean>() {
			@Override
			public int compare(SearchFilterBrandBean bean1, SearchFilterBrandBean bean2) {
				// Headers compare as strings, so "#" sorts ahead of "A" to "Z".
				return getHeader(bean1.getName()).compareTo(getHeader(bean2.getName()));
			}
		});
		// others and pounds keep the references before brandBeanList is cleared below, which
		// matters because initData passes brandBeanList itself as beanList.
		List<SearchFilterBrandBean> others = new ArrayList<>();
		List<SearchFilterBrandBean> pounds = new ArrayList<>();
		List<String> sectionList = new ArrayList<>();
		for (SearchFilterBrandBean bean : beanList) {
			if (getHeader(bean.getName()).equals("#")) {
				pounds.add(bean);
			}else {
				others.add(bean);
				// Each letter is added once and in sorted order; headers A, A, B, D give sections
				// A, B, D.
				if (!sectionList.contains(getHeader(bean.getName()))) {
					sectionList.add(getHeader(bean.getName()));
				}
			}
		}
		brandBeanList.clear();
		if (pounds.size() > 0) {
			// "#" goes first in both the index and the list, so the side bar order matches the row
			// order.
			sectionList.add(0, "#");
			brandBeanList.addAll(pounds);
		}
		brandBeanList.addAll(others);
		adapter.refresh(brandBeanList);
		mBinding.sideBar.setIndexArray(sectionList.toArray(new String[sectionList.size()]));
	}
	
	public void setChangeListener(SearchFilterBrandChangeListener changeListener) {
		this.changeListener = changeListener;
	}
	
	/**
	 * Takes the first character of the trimmed name, gets the first HanziToPinyin result's target
	 * and uppercases its first letter; a letter outside a to z, such as "3", becomes "#", and an
	 * empty or null name returns "".
	 */
	public String getHeader(String name) {
		if (!TextUtils.isEmpty(name)) {
			String Header = HanziToPinyin.getInstance().get(name.trim().substring(0, 1)).get(0).target
					.substring(0, 1).toUpperCase();
			char c = Header.toLowerCase().charAt(0);
			if (c < 'a' || c > 'z') {
				Header = "#";
			}
			return Header;
		} else {
			return "";
		}
	}
}
