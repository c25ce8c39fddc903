/*
 * Shows a search's product results inside SearchDetailActivity, with sort tabs, a spell-correction
 * header, paged loading and a recommendation footer. Each fresh search goes through requestData,
 * which clears the lists and calls onRefresh. onRefresh fetches the delivery address, and only its
 * success leads to loadDataGoods with page 1, so a search needs a positive addressCityId. The
 * result callback updates the header, passes facets or the count up to the activity, then hands
 * the items to responseData or responseEmptyData and the related items to responseFooterData. Sort
 * tabs, the correction header, the retry view and setFilterData all re-enter through requestData,
 * while scrolling to the end calls onLoadMore for the next page.
 */
package cn.com.cyroza.meixin.logic.search.view;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import app.databinding.FragmentSearchProductLayoutBinding;
import app.databinding.SearchProductFooterBinding;
import app.databinding.SearchProductSpellBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.shopping.AddressInfo;
import cn.com.cyroza.meixin.logic.search.SearchUtils;
import cn.com.cyroza.meixin.logic.search.model.api.SearchService;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchProductItem;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchProductRelatedBean;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchProductSpellCheck;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchProductV2Bean;
import cn.com.cyroza.meixin.logic.search.view.adapter.SearchProductAdapter;
import cn.com.cyroza.meixin.logic.search.view.searchinterface.SearchProductViewChangeListener;
import cn.com.cyroza.meixin.logic.search.view.widget.NewIndicator;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.cyroza.common.base.GBaseFragment;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework.view.RunState;
import com.mx.talrovo.model.ProductUseCase;
import com.mx.widget.GCommonDefaultView;

import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cyroza.widget.xlistview.XListView;

public class SearchProductFragment extends GBaseFragment implements View.OnClickListener, SearchProductViewChangeListener, NewIndicator.OnTabReselectedListener, XListView.IXListViewListener {

    /**
     * Paired by index with strDicators and handed together to the indicator in initData, so both
     * arrays must keep the same length and order; the tab index later arrives as position in
     * onTabReselectedDirection.
     */
    private int[] intDicators = new int[]{0, 0, 1, 0};
    private String[] strDicators = new String[]{"综合", "销量", "价格", "新品"};
    /**
     * Items shown in the main list; the same list object is given to mAdapter, so it is cleared
     * and refilled in place rather than replaced.
     */
    private List<SearchProductItem> datas = new ArrayList();
    /**
     * Related items shown in the footer grid, also shared by reference with
     * mRecommendationAdapter.
     */
    private List<SearchProductItem> mRecommendationDatas = new ArrayList();


    private FragmentSearchProductLayoutBinding mParentBinding;
    private SearchProductSpellBinding mHeaderBinding;
    private SearchProductFooterBinding mFooterBinding;
    /**
     * Null when the host is not a SearchDetailActivity; every use is guarded, so dialogs, titles
     * and filter updates are then skipped.
     */
    private SearchDetailActivity activity;
    private SearchProductAdapter mAdapter, mRecommendationAdapter;
    private int sortType = 0;//排序类型
    private int order = 1;//升序降序
    private int numPerPage = 10;//一页显示多少条
    /**
     * Only moves after a successful page: reset to 1 on a pull-down result, incremented on a
     * pull-up result, so onLoadMore always asks for the page after the last one shown.
     */
    private int currentPage = 1;//当前页
    /**
     * Set by onRefresh or onLoadMore before a request and read in responseData to decide between
     * replacing and appending.
     */
    private int pullType;//上下拉类型
    private int PULL_DOWN = 0;//下拉刷新
    private int PULL_UP = 1;//上拉加载
    private boolean bSale = false;
    private String searchStr = "";
    private String suggestWord;

    private String descriptionPosition = "1";//当前滑动进度
    private String sTypeSource = "01";//搜索来源
    private String sTypeEntrance = "01";//搜索入口
    /**
     * Taken from each result and used for the scroll progress text and the statistics position.
     */
    private int pageCount;//总页码
    private int descriptionCount = 0;//当前滑动总数量

    private boolean spellCheck = true;//是否开启拼写纠错，默认开启
    private boolean isFacetsIncluded = true; //是否需要过滤项

    private int showType = 0;//0瀑布流，1列表

    private boolean bRecommend = false;//是否展示推荐商品
    private int searchType;//搜索类型1、商品搜索2、店铺搜索
    /**
     * Guards initData so listeners are wired and the first search is sent only once, even though
     * the view is reused.
     */
    private boolean bInitData = true;

    //筛选字段
    private boolean ifFirstLoadData = true;//是否为第一次加载数据
    private String brandIds = "";
    private String minPrice = "";
    private String maxPrice = "";
    private boolean isDiscounted;//是否只显示特价商品
    private String categoryId = "";//具体筛选的小类的id
    private boolean isProspectiveRebateItem;//是否只显示返利商品
    /**
     * Stays 0 until the delivery address arrives, and loadDataGoods sends nothing while it is not
     * positive.
     */
    private long addressCityId;//地址id

    /**
     * The three strings are read back once in initData; missing source or entrance values fall
     * back to "01" there.
     */
    public static SearchProductFragment newInstance(String search, String type, String entrance) {
        Bundle bundle = new Bundle();
        bundle.putString("searchStr", search);
        bundle.putString("searchTypeSource", type);
        bundle.putString("searchTypeEntrance", entrance);
        SearchProductFragment fragment = new SearchProductFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Kept so the same view, bindings and list state survive repeated onCreateView calls.
     */
    private View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
        // The fragment is kept across kind switches (see SearchDetailActivity.selectFragment), so
        // its view, set up once by initData, is shown again with its results.
        if (contentView == null) {
            contentView = super.onCreateView(inflater, container, savedInstanceState);
        }
        return contentView;
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.fragment_search_product_layout;
    }

    @Override
    protected void initViews(View view) {
        // Header and footer are inflated here but only attached to the list in initData, which
        // must run after initViews.
        mParentBinding = DataBindingUtil.bind(view);
        mHeaderBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.custom_search_product_spell_layout, null, false);
        mFooterBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.custom_search_product_footer_layout, null, false);

        if (getActivity() instanceof SearchDetailActivity) {
            activity = (SearchDetailActivity) getActivity();
        }
    }

    @Override
    protected void initData() {
        // Reads the arguments, wires click, tab, scroll and retry listeners, disables both pull
        // gestures until data arrives, attaches the header and footer, and starts the first
        // search.
        if (bInitData) {
            bInitData = false;
            searchStr = getArguments().getString("searchStr");
            sTypeSource = getArguments().getString("searchTypeSource", "01");
            sTypeEntrance = getArguments().getString("searchTypeEntrance", "01");

            mHeaderBinding.llSearchProductSpellContainer.setOnClickListener(this);
            mParentBinding.rlSelectAddress.setOnClickListener(this);
            mParentBinding.searchUp.setOnClickListener(this);
            mParentBinding.indicator.setViewPager(strDicators, intDicators);
            mParentBinding.indicator.setOnTabReselectedListener(this);
            mParentBinding.xListView.setPullLoadEnable(false);
            mParentBinding.xListView.setPullRefreshEnable(false);
            mParentBinding.xListView.setXListViewListener(this);
            // Header and footer are added before any adapter is set in formatAdapter.
            mParentBinding.xListView.addHeaderView(mHeaderBinding.getRoot());
            mParentBinding.xListView.addFooterView(mFooterBinding.getRoot());
            mParentBinding.xListView.setOnScrollListener(absListener);
            mParentBinding.defaultView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
                @Override
                public void onRetry(int what) {
                }

                @Override
                public void onRefresh(int what) {
                    requestData();
                }
            });

            requestData();
        }
    }

    /**
     * 顶部排序item点击事件回调
     */
    @Override
    public void onTabReselectedDirection(int direction, int position) {
        // Tapping the current tab again does nothing, except the price tab, which re-sorts because
        // its direction flips; for example tapping price twice sends order 0 then order 1 if the
        // indicator reports down then up.
        if (position != this.sortType || position == 2) {//重复点击同一项（价格除外）不请求数据
            this.sortType = position;
            // Only the sales tab sets bSale, which the adapters receive on their next format.
            bSale = this.sortType == 1;
            if (direction == NewIndicator.SORTTYPE_DOWN) {
                order = 0;
            } else {
                order = 1;
            }
            requestData();
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Only records the direction; the page counter itself advances in responseData once the
        // result arrives.
        pullType = PULL_UP;
        loadDataGoods(currentPage + 1);
    }

    @Override
    public void onRefresh() {
        // A pull-down always restarts from page 1, but only after the delivery address has been
        // fetched again.
        pullType = PULL_DOWN;
        showDialog();
        loadAddressInfo();
    }

    public void loadAddressInfo() {
        // The borough id of the delivery address becomes addressCityId, which every search request
        // carries.
        ProductUseCase.getDeliveryAddress(new SubscriberResult<AddressInfo>() {
            @Override
            public void onSuccess(AddressInfo addressInfo) {
                // On address errors and failures no search is sent. The error state is shown and
                // the loading dialog set up by onRefresh is closed.
                addressCityId = addressInfo.getBoroughId();
                loadDataGoods(1);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                responseError();
                dismissDialog();
            }

            @Override
            public void onFailure(Throwable throwable) {
                responseError();
                dismissDialog();
            }
        });
    }

    public void loadDataGoods(int page) {
        // With no positive address id this method returns without a request or a callback.
        if (addressCityId > 0) {
            // The search text is passed through subString50 and stored back, so later requests and
            // statistics use the shortened text.
            searchStr = SearchUtils.subString50(searchStr);
            SearchService service = ServiceFactory.getInstance().createService(SearchService.class);
            (ifFirstLoadData
                    ? service.getSearchProductListSpellCheck(searchStr, sortType + "", order + "", page, numPerPage, spellCheck ? "true" : "false", addressCityId, isFacetsIncluded)
                    : service.getSearchProductListFilter(searchStr, sortType + "", order + "", page, numPerPage, spellCheck ? "true" : "false", addressCityId, brandIds, isDiscounted, minPrice, maxPrice, isProspectiveRebateItem, categoryId)).enqueue(new ApiCallback<SearchProductV2Bean>() {
                @Override
                protected void onSuccess(Response<SearchProductV2Bean> result, Retrofit requestInfo) {
                    if (result.body() != null) {
                        mParentBinding.xListView.setVisibility(View.VISIBLE);
                        mParentBinding.defaultView.setVisibility(View.GONE);
                        pageCount = result.body().getData().getPageCount();//总页码
                        // When correction is on and the server suggests a word, searchStr becomes
                        // the suggestion and suggestWord keeps the original, so a tap on the
                        // header can search the original text.
                        if (spellCheck) {
                            if (result.body().getData().getSpellcheck() != null) {
                                SearchProductSpellCheck spellCheckBean = result.body().getData().getSpellcheck();
                                if (!TextUtils.isEmpty(spellCheckBean.getSuggestWord())) {
                                    searchStr = spellCheckBean.getSuggestWord();
                                }
                                suggestWord = spellCheckBean.getOriginWord();
                                // The title is only changed on the first sort tab, so re-sorting
                                // keeps the current title.
                                if (activity != null && sortType == 0) {
                                    activity.setTitle(spellCheckBean.getSuggestWord());
                                }
                                // Type 1 shows the header sentence with both words, which
                                // matcherSearchTitle styles by the two quoted substrings; any
                                // other type hides it.
                                if (spellCheckBean.getType() == 1) {
                                    mHeaderBinding.llSearchProductSpellContainer.setVisibility(View.VISIBLE);
                                    String spellStr = "为您显示 “" + spellCheckBean.getSuggestWord() + "” 相关商品，仍然搜索 “" + spellCheckBean.getOriginWord() + "”";
                                    mHeaderBinding.tvSearchProductSpellCheck.setText(SearchUtils.matcherSearchTitle(1,
                                            spellStr, "“" + spellCheckBean.getOriginWord() + "”", "“" + spellCheckBean.getSuggestWord() + "”"));
                                } else {
                                    mHeaderBinding.llSearchProductSpellContainer.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            mHeaderBinding.llSearchProductSpellContainer.setVisibility(View.GONE);
                        }
                        if (activity != null) {
                            // Results arriving in a later run state return here, before the list,
                            // footer or dialog are touched.
                            if (getRunState().ordinal() <= RunState.Stoped.ordinal()) {
                                // Facets are pushed to the activity only while no filter has been
                                // applied; afterwards only the product count is refreshed.
                                if (result.body().getData().getFacet() != null && ifFirstLoadData) {
                                    activity.setFilterData(result.body().getData().getFacet(), result.body().getData().getCount());
                                } else {
                                    activity.refreshProductNum(result.body().getData().getCount());
                                }
                            } else {
                                return;
                            }
                        }
                        if (!ListUtils.isEmpty(result.body().getData().getItems())) {
                            mParentBinding.llNoDataView.setVisibility(View.GONE);
                            responseData(result.body().getData().getItems());
                        } else {
                            responseEmptyData();
                        }
                        // The footer is handled after the items so responseFooterData can check
                        // whether the main list is empty.
                        responseFooterData(result.body().getData().getItemExtra());
                        dismissDialog();
                    }
                }

                @Override
                protected void onError(int errorCode, String message, Retrofit requestInfo) {
                    // Server errors show the message as a toast in addition to the error state;
                    // transport failures below only show the error state.
                    GCommonToast.show(mContext, message, Toast.LENGTH_SHORT);
                    responseError();
                    dismissDialog();
                }

                @Override
                public void onFailure(Throwable t) {
                    responseError();
                    dismissDialog();
                }
            });
        }
    }

    /**
     * 推荐商品数据处理
     */
    private void responseFooterData(SearchProductRelatedBean itemExtra) {
        // With no related items, the no-data view appears only if the main list is also empty.
        if (itemExtra == null || ListUtils.isEmpty(itemExtra.getItems())) {
            if (ListUtils.isEmpty(datas) && activity != null) {
                mParentBinding.llNoDataView.setVisibility(View.VISIBLE);
            }
        } else {
            mParentBinding.llRecommendContainer.setVisibility(View.VISIBLE);
            if (mFooterBinding != null) {
                bRecommend = true;
                mFooterBinding.llSearchProductFooter.setVisibility(View.VISIBLE);
                mParentBinding.llNoDataView.setVisibility(View.GONE);
                // Once recommendations are shown, pulling to load more is disabled, so paging
                // stops at this result.
                mParentBinding.xListView.setPullLoadEnable(false);
                // With an empty main list the footer says nothing was found for the original word
                // and names the substitute words; otherwise it only names the substitute words and
                // shows the bottom view.
                if (ListUtils.isEmpty(datas)) {
                    mFooterBinding.llSearchProductBottomView.setVisibility(View.GONE);
                    // The sub-words are joined with spaces by ListToString, for example two words
                    // become "a b" inside the quotes.
                    String normalStr = "没有找到 “" + itemExtra.getOriginWord() + "” 相关商品，为您推荐 “" + SearchUtils.ListToString(itemExtra.getSubWord(), ' ') + "” 相关商品";
                    mFooterBinding.tvSearchProductFooterTitle.setText(SearchUtils.matcherSearchTitle(0,
                            normalStr, "“" + SearchUtils.ListToString(itemExtra.getSubWord(), ' ') + "”", "“" + itemExtra.getOriginWord() + "”"));
                } else {
                    mFooterBinding.llSearchProductBottomView.setVisibility(View.VISIBLE);
                    String normalStr = "为您推荐 “" + SearchUtils.ListToString(itemExtra.getSubWord(), ' ') + "” 相关商品";
                    mFooterBinding.tvSearchProductFooterTitle.setText(SearchUtils.matcherSearchTitle(0,
                            normalStr, "“" + SearchUtils.ListToString(itemExtra.getSubWord(), ' ') + "”", ""));
                }
                mRecommendationDatas.clear();
                mRecommendationDatas.addAll(itemExtra.getItems());
                formatRecommendationAdapter();
            }
        }
    }

    /**
     * 请求数据失败
     */
    private void responseError() {
        // The full-page error view replaces the list only when the first page has nothing to show;
        // a failed later page keeps the loaded items visible.
        if (currentPage == 1 && datas.size() == 0) {
            mParentBinding.xListView.setVisibility(View.GONE);
            mParentBinding.defaultView.setVisibility(View.VISIBLE);
        }
        // Both the load-more and refresh spinners are stopped so the list is not left in a loading
        // state.
        mParentBinding.xListView.setAutoLoadEnable(false);
        mParentBinding.xListView.stopLoadMore();
        mParentBinding.xListView.stopRefresh();
    }

    /**
     * 获取数据成功的数据显示
     */
    protected void responseData(List<SearchProductItem> available) {
        mParentBinding.llRecommendContainer.setVisibility(View.VISIBLE);
        // A pull-down result replaces the list and sets the page back to 1; a pull-up result
        // appends and moves to the next page, for example page 2 becomes 3.
        if (pullType == PULL_DOWN) {
            datas.clear();
            datas.addAll(available);
            mParentBinding.xListView.stopRefresh();
            currentPage = 1;
        } else {
            datas.addAll(available);
            mParentBinding.xListView.stopLoadMore();
            currentPage++;
        }
        formatAdapter();
        // Loading more is enabled again after each non-empty page; an empty page or
        // recommendations turn it off.
        mParentBinding.xListView.setAutoLoadEnable(true);
        mParentBinding.xListView.setPullLoadEnable(true);
    }

    /**
     * 获取数据成功但是无数据的处理
     */
    protected void responseEmptyData() {
        // An empty page after earlier pages shows the bottom view; on a first empty page the
        // footer logic decides what appears.
        if (datas.size() != 0) {
            mFooterBinding.llSearchProductBottomView.setVisibility(View.VISIBLE);
        }
        // An empty page ends paging for this search.
        mParentBinding.xListView.setAutoLoadEnable(false);
        mParentBinding.xListView.setPullLoadEnable(false);
    }

    /**
     * 这个是搜索详情页初始化开始请求数据
     */
    private void requestData() {
        // An empty search text does nothing, so no dialog or request is started.
        if (!TextUtils.isEmpty(searchStr)) {
            if (datas != null) {
                // Clearing the shared lists and refreshing the adapters before the request empties
                // the screen at once instead of after the answer.
                datas.clear();
                formatAdapter();
            }
            if (mRecommendationDatas != null) {
                mRecommendationDatas.clear();
                formatRecommendationAdapter();
            }
            if (mHeaderBinding != null) {
                mHeaderBinding.llSearchProductSpellContainer.setVisibility(View.GONE);
            }
            if (mFooterBinding != null) {
                // Resetting bRecommend lets the scroll progress text show again for the new
                // search.
                bRecommend = false;
                mFooterBinding.llSearchProductBottomView.setVisibility(View.GONE);
                mFooterBinding.llSearchProductFooter.setVisibility(View.GONE);
            }
            if (mParentBinding != null) {
                mParentBinding.llNoDataView.setVisibility(View.GONE);
                mParentBinding.xListView.setAutoLoadEnable(false);
                mParentBinding.xListView.setPullLoadEnable(false);
            }
            // The page is reset here as well as in responseData, so an error on the first page
            // still shows the full error view.
            currentPage = 1;
            onRefresh();
        }
    }

    /**
     * Drives the floating progress text and the back-to-top button, and records the scroll values
     * reported by statistics.
     */
    AbsListView.OnScrollListener absListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // The progress text is hidden while recommendations are shown and while the list is
            // idle.
            if ((scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING) && !bRecommend) {
                mParentBinding.tvVisibilityText.setVisibility(View.VISIBLE);
            } else if (scrollState == SCROLL_STATE_IDLE) {
                mParentBinding.tvVisibilityText.setVisibility(View.GONE);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The back-to-top button shows once the fifth position or later is at the top.
            if (firstVisibleItem >= 4) {
                mParentBinding.searchUp.setVisibility(View.VISIBLE);
            } else {
                mParentBinding.searchUp.setVisibility(View.GONE);
            }
            // The last visible position minus 2 is passed with the page count and a per-page value
            // of 5 in mode 0 or 10 otherwise.
            mParentBinding.tvVisibilityText.setText(SearchUtils.getVisibilityText(mParentBinding.xListView.getLastVisiblePosition() - 2, pageCount, showType == 0 ? 5 : 10));
            // Positions are grouped by five, so firstVisibleItem 12 with pageCount 8 gives "3/8".
            descriptionPosition = firstVisibleItem / 5 + 1 + "/" + pageCount;//当前进度
            // For example 12 first visible plus 6 visible gives 18.
            descriptionCount = firstVisibleItem + visibleItemCount;//当前曝光数量

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_up:
                mParentBinding.xListView.setSelection(0);
                break;
            case R.id.ll_search_product_spell_container:
                // Correction is switched off for all later requests, so the original word sent
                // next is not corrected again.
                spellCheck = false;
                if (!TextUtils.isEmpty(suggestWord)) {
                    // suggestWord holds the server's original word here, so the tap searches
                    // exactly what was typed.
                    searchStr = suggestWord;
                    requestData();
                    if (activity != null) {
                        activity.setTitle(suggestWord);
                    }
                }
                break;
            case R.id.rl_select_address:
                if (activity != null) {
                    activity.showDrawerLayout();
                }
                break;
            case R.id.btn_search_request:
                requestData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the search text is saved; initData reads the arguments, not this bundle.
        outState.putString("searchStr", searchStr);
        super.onSaveInstanceState(outState);
    }

    /**
     * 初始化或刷新adapter
     */
    private void formatAdapter() {
        // The first call creates the adapter with the current settings; later calls keep the same
        // adapter and update its sale flag and show type before refreshing with the shared list.
        if (mAdapter == null) {
            mAdapter = new SearchProductAdapter(mContext, datas, bSale, 2, sTypeSource, sTypeEntrance, searchType, sortType, searchStr);
            mParentBinding.xListView.setAdapter(mAdapter);
        } else {
            mAdapter.setBSale(bSale);
            mAdapter.setShowType(showType);
            mAdapter.refresh(datas);
        }
    }

    /**
     * 初始化或刷新Recommendationadapter
     */
    private void formatRecommendationAdapter() {
        // Same pattern as formatAdapter, for the footer grid.
        if (mRecommendationAdapter == null) {
            mRecommendationAdapter = new SearchProductAdapter(mContext, mRecommendationDatas, bSale, showType);
            mFooterBinding.egvSearchProductFooterList.setAdapter(mRecommendationAdapter);
        } else {
            mRecommendationAdapter.setBSale(bSale);
            mRecommendationAdapter.setShowType(showType);
            mRecommendationAdapter.refresh(mRecommendationDatas);
        }
    }

    private void showDialog() {
        if (activity != null) {
            activity.showDialog();
        }
    }

    private void dismissDialog() {
        if (activity != null) {
            activity.dismissDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Statistics are sent when the fragment is destroyed, using the last recorded scroll
        // position and exposure count.
        statistics();
    }

    //数据埋点统计
    public void statistics() {
        ArrayList<HashMap<String, String>> searchList = new ArrayList();
        HashMap<String, String> map = new HashMap();
        map.put("page_name", "搜索结果页");
        map.put("s_source", sTypeSource);
        // Any searchType other than 1 is reported as "shop".
        map.put("s_type", searchType == 1 ? "product" : "shop");
        map.put("s_word", searchStr);
        map.put("s_entrance", sTypeEntrance);
        map.put("s_load", descriptionPosition);
        map.put("exposure", descriptionCount+"");
        searchList.add(map);
        StatisticsUtil.onEvent(mContext, "P000A031", searchList);
    }

    @Override
    public void changeShowType(int type) {
        // Switching layout keeps the item at the top by mapping the old first visible position to
        // the new one before restoring the selection.
        if (showType != type) {
            showType = type;
            int currentPosition = mParentBinding.xListView.getFirstVisiblePosition();
            formatAdapter();
            formatRecommendationAdapter();
            mParentBinding.xListView.setSelection(resetListViewItem(currentPosition));
        }
    }

    /**
     * 切换商品展示样式时，保持当前位置所展示的item不变
     *
     * @param currentPosition 项目变更前的item position
     */
    private int resetListViewItem(int currentPosition) {
        // Going to mode 0 halves the position and rounds up, for example 4 gives 2 and 5 gives 3;
        // going to mode 1 doubles it and subtracts one, for example 3 gives 5.
        if (showType == 0) {
            if (currentPosition % 2 == 0) {
                return currentPosition / 2;
            } else {
                return currentPosition / 2 + 1;
            }
        } else {
            return (currentPosition * 2) - 1;
        }

    }

    public void setFilterData(long addressCityId, String brandIds, String categoryId,
                              String minPrice, String maxPrice, boolean isDiscounted,
                              boolean isProspectiveRebateItem) {

        // The filter label gets the highlight colour when at least one filter is set and differs
        // from the stored values, and the other colour when every filter is empty.
        if (!(TextUtils.isEmpty(brandIds) && TextUtils.isEmpty(categoryId) && TextUtils.isEmpty(minPrice) && TextUtils.isEmpty(maxPrice) && !isDiscounted && !isProspectiveRebateItem)) {
            if (!this.brandIds.equals(brandIds) || !this.categoryId.equals(categoryId) || !this.minPrice.equals(minPrice) || !this.maxPrice.equals(maxPrice) || this.isDiscounted != isDiscounted || this.isProspectiveRebateItem != isProspectiveRebateItem) {
                mParentBinding.tvFilter.setTextColor(Color.parseColor("#ED5B5D"));
            }
        } else {
            mParentBinding.tvFilter.setTextColor(Color.parseColor("#666666"));
        }
        // A new search is sent only when the address or any filter differs from the stored values;
        // identical calls change nothing.
        if (this.addressCityId != addressCityId || !this.brandIds.equals(brandIds) || !this.categoryId.equals(categoryId) || !this.minPrice.equals(minPrice) || !this.maxPrice.equals(maxPrice) || this.isDiscounted != isDiscounted || this.isProspectiveRebateItem != isProspectiveRebateItem) {
            this.addressCityId = addressCityId;
            this.brandIds = brandIds;
            this.categoryId = categoryId;
            if (!TextUtils.isEmpty(minPrice)) {
                // Prices are stored multiplied by 100, for example "50" becomes "5000";
                // Long.parseLong throws on text that is not a whole number.
                this.minPrice = Long.parseLong(minPrice) * 100 + "";
            } else {
                this.minPrice = minPrice;
            }
            if (!TextUtils.isEmpty(maxPrice)) {
                this.maxPrice = Long.parseLong(maxPrice) * 100 + "";
            } else {
                this.maxPrice = maxPrice;
            }
            this.isDiscounted = isDiscounted;
            this.isProspectiveRebateItem = isProspectiveRebateItem;
            // From here on loadDataGoods uses the filter endpoint and no longer sends facets to
            // the activity.
            ifFirstLoadData = false;
            requestData();
        }
    }
}
