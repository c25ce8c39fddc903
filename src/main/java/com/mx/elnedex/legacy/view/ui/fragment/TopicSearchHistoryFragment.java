/*
 * Runs the search-entry page of a topic element picker. It has a search bar, a list of recent
 * searches kept in Realm and, while text is typed, keyword suggestions fetched from the server.
 * Text from the bar, a history row or a suggestion row is stored in searchStr. openSearch checks
 * the network and the text, records product searches in Realm, hands the keyword to the hosting
 * activity and asks it to move on. Only the product search type uses the history and suggestion
 * lists; the shop type hides both and never creates the footer or opens Realm. initViews binds
 * mParentBinding before initData runs, and the listeners and list setup depend on that binding.
 */
package com.mx.elnedex.legacy.view.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.search.SearchUtils;
import cn.com.cyroza.meixin.logic.search.model.api.SearchService;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchKeywordBean;
import cn.com.cyroza.meixin.logic.search.view.adapter.SearchHistoryHolder;
import cn.com.cyroza.meixin.logic.search.view.adapter.SearchKeywordHolder;

import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;

import app.databinding.FragmentSearchHistoryBinding;
import app.databinding.SearchHistoryFooterBinding;

import cn.com.cyroza.meixin.logic.search.model.bean.SearchHistory;

import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import io.realm.Sort;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

public class TopicSearchHistoryFragment extends TopicElementFragment implements View.OnClickListener, GCommonTitleBar.OnTitleBarListener {

    /**
     * Argument key for the search type; initView reads it and falls back to INT_SEARCH_PRODUCT
     * when it is absent.
     */
    public static final String SEARCH_TYPE = "iSearchType";
    public static final int INT_SEARCH_PRODUCT = 1;
    public static final int INT_SEARCH_SHOP = 2;
    /**
     * Marker string stored as the first element of listHistoryData, so row 0 of the history list
     * is never a real search.
     */
    public static final String SEARCH_HISTORY_HEADER_TITLE = "search_history_header_titile";

    /**
     * Opened only in initSearchDb, which runs for the product type. onClick and
     * formatSearchDatabase use it without a null check, so they rely on that call having happened.
     */
    private Realm realm;
    private FragmentSearchHistoryBinding mParentBinding;
    private SearchHistoryFooterBinding mFootBinding;

    private String searchStr;
    private int searchType;
    private GBaseAdapter<String> mHistoryAdapter;
    private GBaseAdapter<String> mKeyAdapter;
    /**
     * Holds the header marker followed by at most 10 saved searches, newest first; the history
     * adapter is built over this list.
     */
    private List<String> listHistoryData = new ArrayList<>();
    /**
     * Suggestions from the latest successful request; every switch made by listViewChange clears
     * it first.
     */
    private List<String> searchKeyWord = new ArrayList<String>();

    /**
     * searchType is expected to be INT_SEARCH_PRODUCT or INT_SEARCH_SHOP. Any other value gets the
     * history lists from initData, but the text watcher never switches lists for it.
     */
    public static TopicSearchHistoryFragment newInstance(int searchType) {
        Bundle args = new Bundle();
        args.putInt(SEARCH_TYPE, searchType);
        TopicSearchHistoryFragment fragment = new TopicSearchHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.fragment_topic_search_history;
    }

    @Override
    protected void initViews(View contentView) {
        mParentBinding = DataBindingUtil.bind(contentView);
        initView();
    }

    private void initView() {
        searchType = getArguments().getInt(SEARCH_TYPE, INT_SEARCH_PRODUCT);
        mParentBinding.searchBar.setListener(this);
        // Tapping the bar refreshes the clear icon and turns focus and the keyboard back on,
        // because scrolling either list turns them off through setEditText(false).
        mParentBinding.searchBar.getCenterSearchEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchStr = mParentBinding.searchBar.getCenterSearchEditText().getText().toString().trim();
                if (searchStr.length() > 0) {
                    mParentBinding.searchBar.getCenterSearchRightImageView().setVisibility(View.VISIBLE);
                } else {
                    mParentBinding.searchBar.getCenterSearchRightImageView().setVisibility(View.GONE);
                }
                setEditText(true);
            }
        });
        mParentBinding.searchBar.getCenterSearchEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; returning false for other
                // actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchStr = mParentBinding.searchBar.getCenterSearchEditText().getText().toString().trim();
                    openSearch();
                    return true;
                }

                return false;
            }
        });
        mParentBinding.searchBar.getCenterSearchEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed text decides the lists. For example "  " trims to "" and shows the
                // history again, while "ab" hides the history and requests suggestions for "ab";
                // only the product type switches lists.
                searchStr = mParentBinding.searchBar.getCenterSearchEditText().getText().toString().trim();
                if (searchStr.length() > 0) {
                    mParentBinding.searchBar.getCenterSearchRightImageView().setVisibility(View.VISIBLE);
                    if (searchType == INT_SEARCH_PRODUCT) {
                        listViewChange(false);
                    }
                } else {
                    mParentBinding.searchBar.getCenterSearchRightImageView().setVisibility(View.GONE);
                    if (searchType == INT_SEARCH_PRODUCT) {
                        listViewChange(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Takes the keyword back from the hosting activity each time the page becomes visible.
            // The null check covers the hint arriving before the views are bound. setText here
            // fires the text watcher, so in product mode a non-empty keyword also requests
            // suggestions.
            searchStr = selectTopicElementActivity.getKeyword();
            if (mParentBinding != null) {
                mParentBinding.searchBar.getCenterSearchEditText().setText(searchStr);
                mParentBinding.searchBar.getCenterSearchEditText().setSelection(searchStr.length());
                setEditText(true);
            }
        }
    }

    @Override
    protected void initData() {
        // The shop type shows neither list and skips the footer, the listeners and Realm.
        if (searchType == INT_SEARCH_SHOP) {
            mParentBinding.historyList.setVisibility(View.GONE);
            mParentBinding.keywordList.setVisibility(View.GONE);
        } else {
            mParentBinding.historyList.setVisibility(View.VISIBLE);
            mParentBinding.keywordList.setVisibility(View.VISIBLE);

            // The footer is inflated without a parent and attached as a list footer; clicks on its
            // root are handled by onClick.
            mFootBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_search_history_footview, null, false);
            mFootBinding.rootView.setOnClickListener(this);
            mParentBinding.historyList.setOnScrollListener(scrollListener);
            mParentBinding.keywordList.setOnScrollListener(scrollListener);
            mParentBinding.keywordList.setOnItemClickListener(itemClickKeyword);
            mParentBinding.historyList.setOnItemClickListener(itemClickHistory);
            // The footer is added before initSearchDb attaches the adapter; older Android versions
            // only accept ListView footers before setAdapter.
            mParentBinding.historyList.addFooterView(mFootBinding.getRoot());

            initSearchDb();
        }
    }

    private void initSearchDb() {
        realm = Realm.getDefaultInstance();
        // Newest first by searchTime, so the cap below keeps the most recent entries.
        RealmResults<SearchHistory> results = realm.where(SearchHistory.class).findAllSorted("searchTime", Sort.DESCENDING);
        if (results.size() > 0) {
            listHistoryData.clear();
            listHistoryData.add(SEARCH_HISTORY_HEADER_TITLE);
            // Caps the copy at 10 entries. For example 15 stored searches give 11 items (header
            // plus 10), and 3 stored searches give 4 items.
            for (int i = 0; i < (results.size() > 10 ? 10 : results.size()); i++) {
                SearchHistory searchHistory = results.get(i);
                listHistoryData.add(searchHistory.getSearchContent());
            }
            setListViewFootViewVisbility(true);
            formatHistoryAdapter();
        } else {
            // 没有历史记录的情况
            setListViewFootViewVisbility(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search_history_clear:
                // The delete of every SearchHistory row is wrapped in a transaction, the same pairing
                // used around each write in formatSearchDatabase.
                realm.beginTransaction();
                realm.clear(SearchHistory.class);
                realm.commitTransaction();
                // Empties the adapter so the list matches the emptied table, then hides the list
                // and its footer.
                mHistoryAdapter.removeAll();
                setListViewFootViewVisbility(false);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps one entry per search text. An existing entry with the same text is removed in its own
     * transaction, and then a new one is created with the current time, so repeating "shoes" moves
     * it to the top of the time-sorted history.
     */
    public void formatSearchDatabase(String searchStr) {
        // The count check runs before fetching the matches; only the first match is removed.
        if (realm.where(SearchHistory.class).equalTo("searchContent", searchStr).count() > 0) {
            RealmResults<SearchHistory> results = realm.where(SearchHistory.class).equalTo("searchContent", searchStr).findAll();
            if (results.size() > 0) {
                realm.beginTransaction();
                results.remove(0);
                realm.commitTransaction();
            }
        }

        // The new entry is written in a second transaction, separate from the removal above.
        realm.beginTransaction();
        SearchHistory searchHistory = realm.createObject(SearchHistory.class);
        searchHistory.setSearchContent(searchStr);
        searchHistory.setSearchTime(System.currentTimeMillis());
        realm.commitTransaction();
    }

    private void formatHistoryAdapter() {
        // The first call creates the adapter over listHistoryData and attaches it; later calls
        // pass the same list to setItems.
        if (mHistoryAdapter == null) {
            mHistoryAdapter = new GBaseAdapter<>(mContext, SearchHistoryHolder.class, listHistoryData);
            mParentBinding.historyList.setAdapter(mHistoryAdapter);
        } else {
            mHistoryAdapter.setItems(listHistoryData);
        }
    }

    @Override
    public void onClicked(View v, int which, String text) {
        // The left button hides the keyboard before leaving. The right text button searches with
        // searchStr as the text watcher last set it.
        if (GCommonTitleBar.ACTION_LEFT_BUTTON == which) {
            hideSoftInputKeyboard();
            selectTopicElementActivity.goBack();
        } else if (GCommonTitleBar.ACTION_RIGHT_TEXT == which) {
            openSearch();
        }
    }

    private void openSearch() {
        // There are two guards: with no network info a toast asks the user to check the network,
        // and with empty text a toast asks for a keyword.
        if (TelephoneUtil.getNetWorkInfo(mContext) != null) {
            if (searchStr.length() > 0) {
                hideSoftInputKeyboard();
                // Writing the text back fires the text watcher again, so in product mode a
                // suggestion request also goes out.
                mParentBinding.searchBar.getCenterSearchEditText().setText(searchStr);
                mParentBinding.searchBar.getCenterSearchEditText().setSelection(searchStr.length());
                if (searchType == INT_SEARCH_PRODUCT) {
                    // Only product searches are saved to history.
                    formatSearchDatabase(searchStr);
                }
                selectTopicElementActivity.setKeyword(searchStr);
                selectTopicElementActivity.goNext();
            } else {
                GCommonToast.show(mContext, "请输入关键字", Toast.LENGTH_SHORT);
            }
        } else {
            GCommonToast.show(mContext, "请检查网络", Toast.LENGTH_SHORT);
        }
    }

    /**
     * true hides the suggestions and reloads the history from Realm through initSearchDb. false
     * hides the history and its footer, shows the suggestion list and requests suggestions for the
     * current text. Both branches clear the old suggestions first.
     */
    private void listViewChange(boolean bFlag) {
        if (bFlag) {
            //历史记录
            mParentBinding.keywordList.setVisibility(View.GONE);
            searchKeyWord.clear();
            if (mKeyAdapter != null) {
                mKeyAdapter.removeAll();
            }
            initSearchDb();
        } else {
            setListViewFootViewVisbility(false);
            mParentBinding.keywordList.setVisibility(View.VISIBLE);
            searchKeyWord.clear();
            if (mKeyAdapter != null) {
                mKeyAdapter.removeAll();
            }
            requestSearchKeyword(searchStr);
        }
    }

    private void requestSearchKeyword(String searchStr) {
        // The typed text goes through SearchUtils.subString50 before it is sent.
        String keyword = SearchUtils.subString50(searchStr);
        ServiceFactory.getInstance().createService(SearchService.class).searchKeyWordSuggestionList(keyword).enqueue(new Callback<SearchKeywordBean>() {
            @Override
            public void onResponse(Response<SearchKeywordBean> apiResponse, Retrofit requestInfo) {
                // Suggestions replace the list only when the call succeeded with a non-null body
                // and a non-empty keyword list; otherwise the list stays as cleared by
                // listViewChange.
                if (apiResponse.isSuccess() && apiResponse.body() != null && !ListUtils.isEmpty(apiResponse.body().getData().getKeyWords())) {
                    searchKeyWord.clear();
                    if (searchKeyWord.size() == 0) {
                        searchKeyWord.addAll(apiResponse.body().getData().getKeyWords());
                        formatKeyAdapter();
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    private void formatKeyAdapter() {
        // The first call creates the adapter over searchKeyWord and attaches it; later calls hand
        // the same list to setItems.
        if (mKeyAdapter == null) {
            mKeyAdapter = new GBaseAdapter<>(mContext, SearchKeywordHolder.class, searchKeyWord);
            mParentBinding.keywordList.setAdapter(mKeyAdapter);
        } else {
            mKeyAdapter.setItems(searchKeyWord);
        }
    }

    public void setEditText(boolean bFocus) {
        if (mParentBinding.searchBar.getCenterSearchEditText() != null) {
            // Focusing enables focus and the cursor, requests focus and then shows the keyboard
            // for the edit text.
            if (bFocus) {
                mParentBinding.searchBar.getCenterSearchEditText().setFocusable(true);
                mParentBinding.searchBar.getCenterSearchEditText().setCursorVisible(true);
                mParentBinding.searchBar.getCenterSearchEditText().setFocusableInTouchMode(true);
                mParentBinding.searchBar.getCenterSearchEditText().requestFocus();
                mParentBinding.searchBar.getCenterSearchEditText().findFocus();

                showSoftInputKeyboard(mParentBinding.searchBar.getCenterSearchEditText());
            } else {
                // The keyboard is hidden before focus is cleared, because hideSoftInputKeyboard
                // takes its window token from the activity's currently focused view.
                hideSoftInputKeyboard();
                mParentBinding.searchBar.getCenterSearchEditText().clearFocus();
                mParentBinding.searchBar.getCenterSearchEditText().setCursorVisible(false);
                mParentBinding.searchBar.getCenterSearchEditText().setFocusable(false);
            }
        }
    }

    // false表示隐藏底部父框消失，true表示显示
    private void setListViewFootViewVisbility(boolean bVisibility) {

        // Showing or hiding the footer also shows or hides the whole history list. The negative
        // top padding collapses the footer's space: a 120-pixel footer gets padding-top -120.
        // Before layout its height is 0, so nothing is collapsed.
        if (mFootBinding.getRoot() != null) {
            if (bVisibility) {
                mParentBinding.historyList.setVisibility(View.VISIBLE);
                mFootBinding.getRoot().setVisibility(View.VISIBLE);
                mFootBinding.getRoot().setPadding(0, 0, 0, 0);
            } else {
                mParentBinding.historyList.setVisibility(View.GONE);
                mFootBinding.getRoot().setVisibility(View.GONE);
                mFootBinding.getRoot().setPadding(0, -mFootBinding.getRoot().getHeight(), 0, 0);
            }
        }
    }

    /**
     * 隐藏输入法
     */
    protected void hideSoftInputKeyboard() {
        // Does nothing when no view has focus, the focused view has no window token, or the input
        // method is not active.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        View focusView = getActivity().getCurrentFocus();
        if (focusView != null) {
            IBinder localIBinder = focusView.getWindowToken();
            if (localIBinder != null) {
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(localIBinder, 0);
                }
            }
        }
    }

    protected void showSoftInputKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT requests the keyboard without forcing it.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    private AdapterView.OnItemClickListener itemClickHistory = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // Position 0 is the header placeholder row. The list view has no header view, so the
            // position indexes the data directly.
            if (position == 0) {
                return;
            }
            if (!ListUtils.isEmpty(listHistoryData)){
                searchStr = listHistoryData.get(position);
                mParentBinding.searchBar.getCenterSearchEditText().setText(searchStr);
                mParentBinding.searchBar.getCenterSearchEditText().setSelection(searchStr.length());
                // Running the search moves the tapped entry to the top of the history through
                // formatSearchDatabase.
                openSearch();
            }
        }
    };

    private AdapterView.OnItemClickListener itemClickKeyword = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            if (!ListUtils.isEmpty(searchKeyWord)) {
                // The keyword list has no row before the data, so the position indexes it directly.
                searchStr = searchKeyWord.get(position);
                mParentBinding.searchBar.getCenterSearchEditText().setText(searchStr);
                mParentBinding.searchBar.getCenterSearchEditText().setSelection(searchStr.length());
                openSearch();
            }
        }
    };

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Any change of scroll state in either list drops focus from the bar and hides the
            // keyboard.
            setEditText(false);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {

        }
    };
}
