/*
 * Drives the address list under the map. searchAround(bean) puts the new centre in as the selected
 * first row, resets paging and starts a nearby search, and each successful page is appended after
 * that row. Pull-down restarts from the centre, while load-more asks for the next page around the
 * same point. items is the one list that paging, select and getSelected all share, and each change
 * pushes a fresh copy of it to the adapter. Replies for an outdated centre are dropped by
 * comparing the point object each request captured.
 */
package cn.com.cyroza.meixin.logic.location.viewmodel.locationselect;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import app.databinding.LocationSelectBinding;

import cn.com.cyroza.meixin.logic.location.LocationModule;
import cn.com.cyroza.meixin.logic.location.model.LocationOnMapUseCase;
import cn.com.cyroza.meixin.logic.location.view.adapter.LocationOnMapRecyclerAdapter;
import cn.com.cyroza.meixin.logic.location.viewmodel.locationselect.viewbean.LocationSelectItemViewBean;

import com.amap.api.services.core.LatLonPoint;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework.viewmodel.IncludeViewModel;
import com.widget.ptr.builder.PtrMode;

import org.cyroza.widget.engine.PtrRecyclerViewBuilder;

import java.util.ArrayList;
import java.util.List;

import refresh.OnBothRefreshListener;

/**
 * 地图选择页下方的地址列表：地图中心点本身（第一行）和它附近的地点，单选
 */
public class LocationSelectBottomViewModel extends IncludeViewModel<LocationSelectBinding> implements OnBothRefreshListener {

    /**
     * Results asked for per page: after the centre row, page 0 fills rows 1 to 20 and page 1 fills
     * rows 21 to 40 when each page comes back full.
     */
    private static final int PAGE_SIZE = 20;

    private LocationOnMapUseCase useCase;
    private LocationOnMapRecyclerAdapter adapter;
    /**
     * Rows in display order with the centre first; the adapter only ever receives copies of this
     * list.
     */
    private final List<LocationSelectItemViewBean> items = new ArrayList<>();
    private LocationSelectItemViewBean center;
    /**
     * A new object on every new centre; the search callbacks compare it by reference to spot stale
     * replies.
     */
    private LatLonPoint centerPoint;
    private String cityCode;
    /** 下一次加载的页码，换了中心点时从 0 开始 */
    private int pageNum = 0;

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained from the module whose onStart registers this use case.
        useCase = LocationModule.getInstance().getUserCaseManager().obtainUseCase(LocationOnMapUseCase.class);
        adapter = new LocationOnMapRecyclerAdapter(this, false);
        // Both pull-down and load-more are enabled, and both reach this object through
        // OnBothRefreshListener.
        new PtrRecyclerViewBuilder(adapter)
                .setLayoutManager(new LinearLayoutManager(getContext()))
                .setPtrMode(PtrMode.BOTH)
                .setOnBothRefreshListener(this)
                .commit(getDataBinding().recyclerView);
    }

    /**
     * 地图中心换到新的位置：该位置作为第一行并选中，再搜索它附近的地点
     */
    public void searchAround(LocationSelectItemViewBean centerBean) {
        center = centerBean;
        // The flags are set on the passed bean itself, not on a copy, so the caller's object
        // changes too.
        center.isFirst = true;
        center.isSelected = true;
        centerPoint = new LatLonPoint(centerBean.latitude, centerBean.longitude);
        cityCode = centerBean.cityCode;
        // Reset before the search so the first request asks for page 0.
        pageNum = 0;
        items.clear();
        items.add(center);
        // A copy goes in, so later edits of items reach the adapter only through the next putItems
        // call.
        adapter.putItems(new ArrayList<>(items));
        searchAround();
    }

    private void searchAround() {
        // Page and point are captured at call time. pageNum advances only on a non-empty success,
        // so a failed or empty load leaves it as it was, and the next load-more asks for the same
        // page again.
        final int requestPage = pageNum;
        final LatLonPoint requestPoint = centerPoint;
        useCase.searchAroundLocation(getContext(), requestPage, PAGE_SIZE, requestPoint, cityCode, new SubscriberResult<List<LocationSelectItemViewBean>>() {
            @Override
            public void onSuccess(List<LocationSelectItemViewBean> result) {
                // 中心点已变化时丢弃旧的结果
                if (requestPoint != centerPoint) {
                    return;
                }
                getDataBinding().recyclerView.onRefreshCompleted();
                // A null or empty page ends loading without adding rows or advancing the page.
                if (result == null || result.isEmpty()) {
                    return;
                }
                for (LocationSelectItemViewBean bean : result) {
                    // New rows always arrive unselected, so the centre or the user's earlier pick
                    // stays the only selected row.
                    bean.isSelected = false;
                }
                items.addAll(result);
                adapter.putItems(new ArrayList<>(items));
                // Derived from the captured page, not the current field: a successful reply for
                // page 2 sets the next page to 3.
                pageNum = requestPage + 1;
            }

            @Override
            public void onError(int code, String message) {
                getDataBinding().recyclerView.onRefreshCompleted();
            }

            @Override
            public void onFailure(Throwable throwable) {
                getDataBinding().recyclerView.onRefreshCompleted();
            }
        });
    }

    @Override
    public void onPullDown() {
        // With no centre there is nothing to search, so only the refresh indicator is closed.
        if (center != null) {
            searchAround(center);
        } else {
            getDataBinding().recyclerView.onRefreshCompleted();
        }
    }

    @Override
    public void onLoadMore() {
        // Keeps the centre and asks for the current pageNum around centerPoint.
        if (centerPoint != null) {
            searchAround();
        } else {
            getDataBinding().recyclerView.onRefreshCompleted();
        }
    }

    /**
     * 单选：选中 item，取消其余
     */
    public void select(LocationSelectItemViewBean item) {
        for (LocationSelectItemViewBean bean : items) {
            // Compares by reference, so an item that is not in the list leaves every row
            // unselected.
            bean.isSelected = bean == item;
        }
        adapter.putItems(new ArrayList<>(items));
    }

    /**
     * 当前选中的地址，没有时为 null
     */
    public LocationSelectItemViewBean getSelected() {
        // Returns the first selected row. Both select and the centre setup leave at most one row
        // selected, and an empty list gives null.
        for (LocationSelectItemViewBean bean : items) {
            if (bean.isSelected) {
                return bean;
            }
        }
        return null;
    }
}
