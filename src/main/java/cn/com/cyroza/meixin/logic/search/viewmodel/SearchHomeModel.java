/*
 * Runs a search entry screen: it reads the caller and the search type from the launching intent,
 * and for the product type shows either recent search history from Realm (empty box) or server
 * keyword suggestions (typed text). It then hands the query to SearchDetailActivity and finishes.
 * The text watcher, click handler, popup chooser and list callbacks all share searchStr,
 * iSearchType and bClear. onCreate must read the extras and set the entry source before the page
 * statistics and initViews run. onResume then applies the search type, which fills the history or
 * suggestion list.
 */
package cn.com.cyroza.meixin.logic.search.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.databinding.NearbySearchPopupWindowBinding;
import app.databinding.ActivitySearchLayoutBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.search.SearchModule;
import cn.com.cyroza.meixin.logic.search.model.SearchCase;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchKeywordBean;
import cn.com.cyroza.meixin.logic.search.view.SearchDetailActivity;
import cn.com.cyroza.meixin.logic.search.view.SearchVoiceActivity;
import cn.com.cyroza.meixin.logic.search.view.adapter.SearchKeywordHolder;
import cn.com.cyroza.meixin.logic.search.view.widget.FlowViewGroup;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.utils.AppUtils;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.utils.ScreenUtils;
import com.cyroza.common.view.GCommonToast;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework.view.RunState;
import com.mx.framework.viewmodel.IncludeViewModel;
import com.obdelin.statisticslibrary.utils.OrderOrigin;

import cn.com.cyroza.meixin.logic.search.model.bean.SearchHistory;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchHomeModel extends IncludeViewModel<ActivitySearchLayoutBinding> implements View.OnClickListener {
    /**
     * Cached in onCreate, so every later callback uses the same binding.
     */
    private ActivitySearchLayoutBinding mBinding;

    /**
     * Caller class name from the "fromClassName" extra; stays empty when the extra is absent.
     */
    private String sFromClassName = "";
    /**
     * Entry-source code derived from sFromClassName in onCreate and sent as "s_entrance" with most
     * statistics events.
     */
    private String sFromSourceName = "";
    private Bundle intentBundle = null;

    /**
     * Current trimmed query, shared by all handlers; it is rewritten on each text change, button
     * press, history tap or suggestion tap, and read by openSearch and the statistics methods.
     */
    private String searchStr = "";
    /**
     * 1 is reported as "product" in statistics; any other value is reported as "shop".
     * switchSearchType turns every value other than 1 into 2.
     */
    private int iSearchType = 1;

    /**
     * True while the box holds text; the speak icon then clears the text instead of opening voice
     * search.
     */
    private boolean bClear = false;
    /**
     * Request code for the voice activity, matched again in onActivityResult.
     */
    public static final int CODE_SEARCH_VOICE = 696;

    /**
     * Holds at most the 10 newest history strings, refilled by initSearchDb.
     */
    private List<String> listSearch = new ArrayList<>();

    private GBaseAdapter<String> mKeyAdapter;
    /**
     * Backs the suggestion adapter; item clicks index into this list, so it must match what the
     * list shows.
     */
    private List<String> searchKeyWord = new ArrayList<>();

    /**
     * Created lazily on the first tap on the kind selector and reused after that.
     */
    private PopupWindow mPopupWindow;

    /**
     * Scrolling the suggestion list takes focus off the box, hides the keyboard and turns the icon
     * back into the voice icon.
     */
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switchImage(false);
            bClear = false;
            setEditText(false);
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = getDataBinding();
        mBinding.setClickHandler(this);

        // Extras may be null when the activity starts with no bundle; the guard keeps the empty
        // default.
        intentBundle = getActivity().getIntent().getExtras();
        if (intentBundle != null && intentBundle.containsKey("fromClassName")) {
            sFromClassName = intentBundle.getString("fromClassName", "");
        }

        // Maps the caller to a source code, e.g. "FocalStoreActivity" gives "04".
        // CategoryActivity, any unknown caller and a missing extra all give "03".
        if (!"CategoryActivity".equals(sFromClassName)) {
            if ("HomeLifeStyleH5Fragment".equals(sFromClassName)) {
                sFromSourceName = "01";
            } else if ("FocalStoreActivity".equals(sFromClassName)) {
                sFromSourceName = "04";//焦点店铺
            } else if ("SelectedProductActivity".equals(sFromClassName)) {
                sFromSourceName = "02";
            } else {
                sFromSourceName = "03";
            }
        } else {
            sFromSourceName = "03";//分类
        }

        // Both page events send sFromSourceName, so they must run after the mapping above.
        statistics();
        statistics2();

        // Defaults to the product type (1) when the extra is missing; searchStr may stay null
        // here.
        iSearchType = getActivity().getIntent().getIntExtra("searchType", 1);
        searchStr = getActivity().getIntent().getStringExtra("searchStr");
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so labels are reapplied and the history or suggestion list is
        // reloaded from Realm or the network.
        switchSearchType(iSearchType);
        if (!TextUtils.isEmpty(searchStr)) {
            // setText fires the text watcher, which re-trims searchStr, sets bClear and may swap
            // the lists; setSelection puts the cursor after the text.
            mBinding.etSearch.setText(searchStr);
            mBinding.etSearch.setSelection(searchStr.length());
            switchImage(true);
        }
        // Saves a different order-origin code for the product type than for the shop type.
        if (iSearchType == 1) {
            OrderOrigin.saveOrderOrigin(getContext(), "014");
        } else {
            OrderOrigin.saveOrderOrigin(getContext(), "015");
        }
    }

    private void initSearchDb() {
        Realm realm = Realm.getDefaultInstance();
        // Newest first, so the loop below keeps the most recent entries.
        RealmResults<SearchHistory> results = realm.where(SearchHistory.class).findAllSorted("searchTime", Sort.DESCENDING);
        // With no rows the section is hidden, and listSearch keeps whatever it held before.
        if (results.size() > 0) {
            listSearch.clear();
            // 最多显示最近 10 条记录
            for (int i = 0; i < (results.size() > 10 ? 10 : results.size()); i++) {
                SearchHistory searchHistory = results.get(i);
                listSearch.add(searchHistory.getSearchContent());
            }
            mBinding.llSearchHistory.setVisibility(View.VISIBLE);
            // The words replace those the flow view shows.
            formatAdapter();
        } else {
            mBinding.llSearchHistory.setVisibility(View.GONE);
        }
    }

    protected void initViews() {
        // When the status bar is drawn over content, the title bar grows by its height and gets
        // equal top padding, e.g. a 48px bar with a 24px status bar becomes 72px with its content
        // 24px lower.
        if (AppUtils.supportStatusBarLightMode(getContext())) {
            int statusBarHeight = AppUtils.getStatusBarHeight(getActivity());
            ((LinearLayout.LayoutParams) mBinding.llTitleBar.getLayoutParams()).height += statusBarHeight;
            mBinding.llTitleBar.setPadding(0, statusBarHeight, 0, 0);
        }
        mBinding.tvSearchButton.setOnClickListener(this);
        mBinding.ivSearchSpeak.setOnClickListener(this);
        mBinding.llSearchKinds.setOnClickListener(this);
        mBinding.ivSearchBack.setOnClickListener(this);
        mBinding.ivSearchHistoryDeleteIcon.setOnClickListener(this);
        mBinding.listSearchKeyword.setOnScrollListener(onScrollListener);

        mBinding.etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit re-reads the trimmed text. For the product type a non-empty value
                // swaps to suggestions and sends a new keyword request, and an empty value swaps
                // back to history; for the shop type only the icon changes.
                searchStr = mBinding.etSearch.getText().toString().trim();
                if (searchStr.length() > 0) {
                    switchImage(true);
                    bClear = true;
                    if (iSearchType == 1) {
                        listViewChange(false);
                    }
                } else {
                    switchImage(false);
                    bClear = false;
                    if (iSearchType == 1) {
                        listViewChange(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        mBinding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; returning false leaves other
                // actions to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchStr = mBinding.etSearch.getText().toString().trim();
                    openSearch(1);
                    return true;
                }
                return false;
            }
        });
        mBinding.listSearchKeyword.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Taps are ignored in shop mode or when no suggestions have loaded.
                if (iSearchType != 1 || ListUtils.isEmpty(searchKeyWord)) {
                    return;
                }
                // Offset by the list's header rows, which are not keyword entries.
                searchStr = searchKeyWord.get(i - mBinding.listSearchKeyword.getHeaderViewsCount());
                // Writes the chosen word to history before leaving the screen.
                formatSearchDatabase();
                // Entry mode 3 marks a suggestion tap for the detail screen.
                openSearch(3);
                {//统计
                    //s_word 搜索关键字
                    statisticsRecommend(i);
                }
            }

        });
        mBinding.flowSearchHistory.setItemOnClickListener(new FlowViewGroup.WordWrapViewItemOnClickListener() {
            @Override
            public void workItemClick(String word) {
                // A history chip becomes the query directly; entry mode 2 marks a history tap.
                searchStr = word;
                formatSearchDatabase();
                openSearch(2);
                statisticsHistory();
            }

        });
    }

    /**
     * true shows the delete icon and false shows the voice icon; callers keep bClear in step with
     * it.
     */
    private void switchImage(boolean is) {
        if (is)
            mBinding.ivSearchSpeak.setImageResource(R.drawable.comm_delete_normal);
        else
            mBinding.ivSearchSpeak.setImageResource(R.drawable.comm_voice_normal);
    }

    /**
     * Returns the same handler that is also registered on the binding and on each view in
     * initViews.
     */
    public View.OnClickListener onClickListener() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; ids without a case do nothing.
        switch (v.getId()) {
            case R.id.tv_search_button:
                searchStr = mBinding.etSearch.getText().toString().trim();
                openSearch(1);
                statisticsButton();
                break;
            case R.id.iv_search_back:
                ScreenUtils.hideSoftInputKeyBoard(getContext(), mBinding.etSearch);
                // Finishes only while the activity has not yet reached the stopped state.
                if (getInstanceActivity()) {
                    getActivity().finish();
                }
                break;
            case R.id.ll_search_kinds:
                // Builds the popup on first use or dismisses the current one; either way it is
                // then shown under the selector, offset 25px right and 10px up.
                getPopupWindowInstance();
                mPopupWindow.showAsDropDown(v, 25, -10);
                break;
            case R.id.et_search:
                searchStr = mBinding.etSearch.getText().toString().trim();
                // Tapping the box makes it focusable again after a scroll took focus away, then
                // syncs the icon with its contents.
                setEditText(true);
                if (searchStr.length() > 0) {
                    switchImage(true);
                    bClear = true;
                } else {
                    switchImage(false);
                    bClear = false;
                }
                break;
            case R.id.iv_search_history_delete_icon:
                // Deletes every history row in one transaction, then empties the flow view and
                // hides the section.
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                realm.clear(SearchHistory.class);
                realm.commitTransaction();
                mBinding.flowSearchHistory.removeList();
                mBinding.llSearchHistory.setVisibility(View.GONE);
                break;
            case R.id.iv_search_speak:
                // 有输入时作为清除按钮，否则进入语音搜索
                if (bClear) {
                    mBinding.etSearch.setText("");
                    switchImage(false);
                    bClear = false;
                } else {
                    // The keyboard is hidden before leaving; the current type goes along as "TYPE"
                    // and the result is handled in onActivityResult.
                    ScreenUtils.hideSoftInputKeyBoard(getContext(), mBinding.etSearch);
                    Intent i = new Intent(getContext(), SearchVoiceActivity.class);
                    i.putExtra("TYPE", iSearchType);
                    startActivityForResult(i, CODE_SEARCH_VOICE);
                }
                break;
        }
    }

    /**
     * i is the entry mode forwarded to the detail screen: 1 for the box, button or keyboard
     * action, 2 for history and 3 for suggestions. An empty query shows a toast and stays on this
     * screen. Only the product type writes to history; the shop type only logs its event.
     */
    private void openSearch(int i) {
        if (searchStr.length() > 0) {
            ScreenUtils.hideSoftInputKeyBoard(getContext(), mBinding.etSearch);
            if (iSearchType == 1) {
                statisticsGoods();
                formatSearchDatabase();
            } else {
                statisticsShop();
            }
            SearchDetailActivity.gotoSearchDetailStatistical(getContext(), searchStr, iSearchType, i, sFromSourceName);
            if (getInstanceActivity()) {
                ScreenUtils.hideSoftInputKeyBoard(getContext(), mBinding.etSearch);
                // RESULT_OK tells the caller a search was started before this screen closes.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }

        } else {
            GCommonToast.show(getContext(), "\u8bf7\u8f93\u5165\u5173\u952e\u8bcd", 0);
        }
    }

    /**
     * true makes the box focusable, focuses it and shows the keyboard; false clears focus, hides
     * the cursor, makes it unfocusable and hides the keyboard.
     */
    private void setEditText(boolean b) {
        if (mBinding.etSearch != null) {
            if (b) {
                mBinding.etSearch.setFocusable(true);
                mBinding.etSearch.setCursorVisible(true);
                mBinding.etSearch.setFocusableInTouchMode(true);
                mBinding.etSearch.requestFocus();
                mBinding.etSearch.findFocus();
                ScreenUtils.showSoftInputKeyBoard(getContext(), mBinding.etSearch);
            } else {
                mBinding.etSearch.clearFocus();
                mBinding.etSearch.setCursorVisible(false);
                mBinding.etSearch.setFocusable(false);
                ScreenUtils.hideSoftInputKeyBoard(getContext(), mBinding.etSearch);
            }
        }
    }

    /**
     * Inflates the chooser with its two rows for the product and shop types. Because it is
     * focusable and touchable outside, a tap outside it closes it.
     */
    private void initPopupWindow() {
        NearbySearchPopupWindowBinding popupmBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.nearby_search_popup_window, null, false);
        popupmBinding.getRoot().getBackground().setAlpha(0x82);
        mPopupWindow = new PopupWindow(popupmBinding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.popup_bg));
        popupmBinding.getRoot().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Back closes the popup; returning false lets the key event continue.
                if (i == KeyEvent.KEYCODE_BACK && mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                return false;
            }
        });
        popupmBinding.llSearchProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                // Re-selecting the current type only closes the popup, so the list is not
                // reloaded.
                if (iSearchType != 1) {
                    switchSearchType(1);
                }
            }
        });
        popupmBinding.llSearchShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                if (iSearchType != 2) {
                    switchSearchType(2);
                }
            }
        });
    }

    /**
     * Type 1 sets the product label and hint and shows history or suggestions depending on
     * searchStr; every other value is stored as 2 and hides both lists. The keyboard is shown in
     * both cases.
     */
    private void switchSearchType(int type) {
        if (type == 1) {
            iSearchType = 1;
            mBinding.tvSearchKind.setText("\u5546\u54c1");
            mBinding.etSearch.setHint("\u8bf7\u8f93\u5165\u5546\u54c1\u540d\u79f0");
            if (TextUtils.isEmpty(searchStr)) {
                listViewChange(true);
            } else {
                listViewChange(false);
            }
            ScreenUtils.showSoftInputKeyBoard(getContext(), mBinding.etSearch);
        } else {
            iSearchType = 2;
            mBinding.tvSearchKind.setText("\u5e97\u94fa");
            mBinding.etSearch.setHint("\u8bf7\u8f93\u5165\u5e97\u94fa\u540d\u79f0");
            mBinding.llSearchHistory.setVisibility(View.GONE);
            mBinding.listSearchKeyword.setVisibility(View.GONE);
            ScreenUtils.showSoftInputKeyBoard(getContext(), mBinding.etSearch);
        }
    }

    /**
     * The first call creates the popup; later calls dismiss the open one, and the caller shows it
     * again.
     */
    private void getPopupWindowInstance() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        } else {
            initPopupWindow();
        }
    }

    private void formatAdapter() {
        // An empty list leaves the flow view unchanged.
        if (!ListUtils.isEmpty(listSearch)) {
            mBinding.flowSearchHistory.removeList();
            mBinding.flowSearchHistory.addTextView(getContext(), listSearch);
        }
    }

    // 已有相同关键词时先删除旧记录，再以当前时间重新写入
    private void formatSearchDatabase() {
        // Uses the default Realm. If the word is already stored, one matching row is removed, and
        // a new row gets the current time, so the word sorts first in initSearchDb. For example,
        // "shoe" stored earlier moves to the top when searched again.
        Realm realm = Realm.getDefaultInstance();
        if (realm.where(SearchHistory.class).equalTo("searchContent", searchStr).count() > 0L) {
            RealmResults<SearchHistory> results = realm.where(SearchHistory.class).equalTo("searchContent", searchStr).findAll();
            if (results.size() > 0) {
                realm.beginTransaction();
                results.remove(0);
                realm.commitTransaction();
            }
        }

        realm.beginTransaction();
        SearchHistory searchHistory = realm.createObject(SearchHistory.class);
        searchHistory.setSearchContent(searchStr);
        searchHistory.setSearchTime(System.currentTimeMillis());
        realm.commitTransaction();
    }

    /**
     * Asynchronous; the result lands in searchKeyWord through formatKeyAdapter.
     */
    private void requestSearchKeyword(String thisSearch) {
        SearchModule.getInstance().getUserCaseManager().obtainUseCase(SearchCase.class).requestSearchKeyword(thisSearch, new SubscriberResult<SearchKeywordBean>() {

            @Override
            public void onSuccess(SearchKeywordBean searchKeywordBean) {
                // A null bean or an empty keyword list leaves the current suggestions untouched;
                // onError and onFailure also change nothing.
                if (searchKeywordBean == null || ListUtils.isEmpty(searchKeywordBean.getData().getKeyWords())) {
                    return;
                }
                searchKeyWord.clear();
                if (searchKeyWord.size() == 0) {
                    searchKeyWord.addAll(searchKeywordBean.getData().getKeyWords());
                    formatKeyAdapter();
                }
            }

            @Override
            public void onError(int rspCode, String rspMsg) {
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    private void formatKeyAdapter() {
        // The adapter is built once over searchKeyWord; later results only replace its items.
        if (mKeyAdapter == null) {
            mKeyAdapter = new GBaseAdapter<>(getContext(), SearchKeywordHolder.class, searchKeyWord);
            mBinding.listSearchKeyword.setAdapter(mKeyAdapter);
        } else {
            mKeyAdapter.setItems(searchKeyWord);
        }
    }

    /**
     * true shows history, hides the suggestion list, empties it and reloads from Realm. false does
     * the opposite, empties the old suggestions and requests new ones for searchStr.
     */
    private void listViewChange(boolean is) {
        if (is) {
            mBinding.llSearchHistory.setVisibility(View.VISIBLE);
            mBinding.listSearchKeyword.setVisibility(View.GONE);
            searchKeyWord.clear();
            if (mKeyAdapter != null) {
                mKeyAdapter.removeAll();
            }
            initSearchDb();
        } else {
            mBinding.llSearchHistory.setVisibility(View.GONE);
            mBinding.listSearchKeyword.setVisibility(View.VISIBLE);
            searchKeyWord.clear();
            if (mKeyAdapter != null) {
                mKeyAdapter.removeAll();
            }
            requestSearchKeyword(searchStr);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful voice search closes this screen with RESULT_OK as well; other results are
        // ignored.
        if (requestCode == CODE_SEARCH_VOICE && resultCode == Activity.RESULT_OK && getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    /**
     * 判断Activity 尚未进入 Stoped 及之后的状态
     */
    private boolean getInstanceActivity() {
        // Compares positions in the RunState enum, so it depends on the declared order of its
        // constants.
        return getActivity().getRunState().ordinal() < RunState.Stoped.ordinal();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Writes the current type and query into the bundle before passing it on.
        savedInstanceState.putInt("searchType", iSearchType);
        savedInstanceState.putString("searchStr", searchStr);
        super.onRestoreInstanceState(savedInstanceState);
    }

    //统计

    public void statistics() {
        // Each statistics method sends one map in a one-element list under a fixed event id; the
        // two page events carry only the name and the entry source.
        ArrayList<HashMap<String, String>> hashmapList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("page_name", "\u641c\u7d22\u8f93\u5165\u6846\u88ab\u5524\u8d77\u9875\u9762");
        hashmap.put("s_entrance", sFromSourceName);
        hashmapList.add(hashmap);
        StatisticsUtil.onEvent(getContext(), "P000A029", hashmapList);
    }

    public void statistics2() {
        ArrayList<HashMap<String, String>> hashmapList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("page_name", "\u641c\u7d22\u9875\u9762\u57cb\u70b9");
        hashmap.put("s_entrance", sFromSourceName);
        hashmapList.add(hashmap);
        StatisticsUtil.onEvent(getContext(), "P000A030", hashmapList);
    }

    /**
     * position is the list position as clicked, header rows included.
     */
    public void statisticsRecommend(int position) {
        ArrayList<HashMap<String, String>> hashmapList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("page_name", "\u641c\u7d22\u62c9\u63a8\u8350\u5217\u8868\u70b9\u51fb");
        hashmap.put("s_entrance", sFromSourceName);
        hashmap.put("s_word", searchStr);
        hashmap.put("position", String.valueOf(position));

        // Type 1 is logged as "product" and any other value as "shop".
        hashmap.put("s_type", iSearchType == 1 ? "product" : "shop");
        hashmapList.add(hashmap);
        StatisticsUtil.onEvent(getContext(), "B000A025", hashmapList);
    }

    public void statisticsHistory() {
        ArrayList<HashMap<String, String>> hashmapList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("page_name", "\u641c\u7d22\u5386\u53f2\u8bb0\u5f55");
        hashmap.put("s_entrance", sFromSourceName);
        hashmap.put("s_word", searchStr);
        hashmapList.add(hashmap);
        StatisticsUtil.onEvent(getContext(), "B000A023", hashmapList);
    }

    public void statisticsButton() {
        ArrayList<HashMap<String, String>> hashmapList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("page_name", "\u641c\u7d22\u6309\u94ae\u70b9\u51fb");
        hashmap.put("s_entrance", sFromSourceName);
        hashmap.put("s_type", iSearchType == 1 ? "product" : "shop");
        hashmap.put("s_word", searchStr);
        hashmapList.add(hashmap);
        StatisticsUtil.onEvent(getContext(), "B000A024", hashmapList);
    }

    /**
     * Sends the same event id as statisticsShop; only page_name and s_type tell them apart.
     */
    public void statisticsGoods() {
        ArrayList<HashMap<String, String>> hashmapList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("page_name", "\u641c\u7d22\u6846\u641c\u7d22\u5546\u54c1");
        hashmap.put("s_type", "s-Product");//商品
        hashmapList.add(hashmap);
        StatisticsUtil.onEvent(getContext(), "P000A012", hashmapList);
    }

    /**
     * Logged by openSearch for the shop type, which records no history.
     */
    public void statisticsShop() {
        ArrayList<HashMap<String, String>> hashmapList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("page_name", "\u641c\u7d22\u6846\u641c\u7d22\u5e97\u94fa");
        hashmap.put("s_type", "s-shop");//店铺
        hashmapList.add(hashmap);
        StatisticsUtil.onEvent(getContext(), "P000A012", hashmapList);
    }
}
