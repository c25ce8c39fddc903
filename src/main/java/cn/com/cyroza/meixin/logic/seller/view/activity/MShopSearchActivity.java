/*
 * Runs the screen where the user types a keyword, picks product or shop search, and is then sent
 * to MShopSearchResultActivity, after which this screen closes. onCreate reads the search type and
 * keyword from the intent, and reads an optional single-shop id and name from AppShare. initViews
 * then wires the listeners and applies the starting mode through switchSearchType. In product mode
 * with no shop set, typing asks SearchService for suggestions and empty text brings back the
 * search history. History lives in a Realm database opened in onCreate and closed in onDestroy,
 * and at most the ten newest words are shown.
 */
package cn.com.cyroza.meixin.logic.seller.view.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import api.client.ServiceFactory;

import app.databinding.MShopSearchBinding;
import app.databinding.NearbySearchPopupWindowBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.search.SearchUtils;
import cn.com.cyroza.meixin.logic.search.model.api.SearchService;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchKeywordBean;
import cn.com.cyroza.meixin.logic.search.view.widget.FlowViewGroup;
import cn.com.cyroza.meixin.utils.Constant;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.utils.AppUtils;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.utils.ScreenUtils;
import com.cyroza.common.view.GCommonToast;

import app.search.MshopSearchHolder;

import cn.com.cyroza.meixin.logic.search.model.bean.SearchHistoryRecord;

import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 商品搜索界面
 */
public class MShopSearchActivity extends GBaseActivity implements View.OnClickListener {

    /**
     * Set by setContentView in onCreate; every view access goes through it, so nothing may touch
     * views before that call.
     */
    private MShopSearchBinding oBinding;
    /**
     * Created on the first tap of the type selector and then reused for the life of the activity.
     */
    private PopupWindow mPopupWindow;
    /**
     * 搜索关键词
     */
    private String sSearchWord;
    /**
     * 搜索关键词的历史记录
     */
    private List<String> lsSearchHistory = new ArrayList<>();
    /***
     * 搜索的联想关联词
     */
    private List<String> lsAssociationalWords = new ArrayList<>();
    /***
     * 搜索关联词adapter
     */
    private GBaseAdapter<String> associationalWordsAdapter;
    /**
     * 搜索类型
     */
    private int iSearchType = 1; // 1:商品搜索；2：店铺搜索

    /**
     * Opened in onCreate and closed in onDestroy; all history reads and writes go through this
     * instance.
     */
    private Realm realm;

    /**
     * A non-empty id limits searches to one shop: the type selector is hidden, the hint names the
     * shop, history and suggestions stay hidden, and searches are not saved to history.
     */
    private String xpopShopId; // 唯一店铺ID
    private String xpopShopName; // 唯一店铺名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oBinding = DataBindingUtil.setContentView(this, R.layout.activity_mshop_distribution_search);
        realm = Realm.getDefaultInstance();
        // Stays 1 when the extra is absent; switchSearchType treats any value other than 1 as shop
        // search.
        if (getIntent().hasExtra(Constant.MSHOP_SEARCH_TYPE)) {
            iSearchType = getIntent().getIntExtra(Constant.MSHOP_SEARCH_TYPE, 1);
        }
        // The keyword is only placed in the field in onResume; no search is started automatically.
        if (getIntent().hasExtra("keyword")) {
            sSearchWord = getIntent().getStringExtra("keyword");
        }
        // Both values default to empty, and an empty id selects the normal layout where the user
        // can switch between product and shop.
        xpopShopId = AppShare.get("mshopSearchXpopId", "");
        xpopShopName = AppShare.get("mshopSearchXpopName", "");
        if (TextUtils.isEmpty(xpopShopId)) {
            oBinding.searchKindsLayout.setVisibility(View.VISIBLE);
            oBinding.xpopShopLayout.setVisibility(View.GONE);
        } else {
            oBinding.searchKindsLayout.setVisibility(View.GONE);
            oBinding.xpopShopLayout.setVisibility(View.VISIBLE);
        }
        // Must run after the shop id is loaded, because switchSearchType and the text watcher read
        // xpopShopId.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. setText fires the TextWatcher, so in product mode without a shop
        // this also requests suggestions and hides the history.
        if (!TextUtils.isEmpty(sSearchWord)) {
            oBinding.searchEdit.setText(sSearchWord);
            oBinding.searchEdit.setSelection(sSearchWord.length());
            oBinding.deleteIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
        }
    }

    public void initViews() {
        // Top padding equal to the status bar height is added only when light status bar mode is
        // supported, so content is not drawn under the bar.
        if (AppUtils.supportStatusBarLightMode(this)) {
            int statusBarHeight = AppUtils.getStatusBarHeight(this);
            oBinding.statusBarPaddingView.setPadding(0, statusBarHeight, 0, 0);
        }
        oBinding.searchButton.setOnClickListener(this);
        oBinding.searchKindsLayout.setOnClickListener(this);
        oBinding.searchHistoryDeleteIcon.setOnClickListener(this);
        oBinding.backIcon.setOnClickListener(this);
        oBinding.deleteIcon.setOnClickListener(this);
        // Called before the TextWatcher is attached, so the starting panels come from this call
        // alone; with an empty field in product mode it shows the history.
        switchSearchType(iSearchType);
        oBinding.searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Trimmed text decides the delete icon, so a field holding only spaces hides it.
                if (!TextUtils.isEmpty(text.toString().trim())) {
                    oBinding.deleteIcon.setVisibility(View.VISIBLE);
                } else {
                    oBinding.deleteIcon.setVisibility(View.GONE);
                }
                // Suggestions and history react to typing only in product mode. Shop mode keeps
                // both lists hidden, as does a search within one shop.
                if (iSearchType == 1 && TextUtils.isEmpty(xpopShopId)) {
                    if (!TextUtils.isEmpty(text.toString().trim())) {
                        // 根据关键字，获取搜索关联词汇
                        requestAssociationalWords(text.toString().trim());
                        isShowSearchHistory(false);
                    } else {
                        isShowSearchHistory(true);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        /**
         * 监听收键盘
         */
        oBinding.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for the search action, which consumes it; any other action is
                // left to default handling.
                boolean isChange = false;

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isChange = true;

                    sSearchWord = oBinding.searchEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(sSearchWord)) {
                        gotoSearch(sSearchWord);
                    } else {
                        GCommonToast.show(mContext, "请输入关键词");
                    }
                }

                return isChange;
            }
        });

        // Tapping a history word fills the field and searches it at once; gotoSearch saves it
        // again as the newest record.
        oBinding.historyFlowView.setItemOnClickListener(new FlowViewGroup.WordWrapViewItemOnClickListener() {
            @Override
            public void workItemClick(String word) {
                oBinding.searchEdit.setText(word);
                oBinding.searchEdit.setSelection(word.length());
                gotoSearch(word);
            }
        });

        oBinding.associationalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The cast holds because the adapter is built over lsAssociationalWords, a list of
                // String.
                String bean = (String) parent.getAdapter().getItem(position);
                oBinding.searchEdit.setText(bean);
                oBinding.searchEdit.setSelection(bean.length());
                gotoSearch(bean);
            }
        });

        // Scrolling the suggestion list closes the keyboard so more rows are visible.
        oBinding.associationalListView.setOnScrollListener(onScrollListener);

        // Asks for the keyboard once after a 500 ms delay, from the Timer's own thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(oBinding.searchEdit, 0);
            }

        }, 500);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_button:
                sSearchWord = oBinding.searchEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(sSearchWord)) {
                    gotoSearch(sSearchWord);
                } else {
                    GCommonToast.show(mContext, "请输入关键词");
                }
                break;
            case R.id.iv_search_back:
                hideSoftInputKeyboard();
                finish();
                break;
            // The first tap creates the popup. Later taps dismiss the open popup first, and it is
            // shown again below the selector, shifted 25 px right and 10 px up.
            case R.id.ll_search_kinds:
                getPopupWindowInstance();
                mPopupWindow.showAsDropDown(v, 25, -10);
                break;
            case R.id.iv_delete_icon:
                oBinding.searchEdit.getText().clear();
                oBinding.deleteIcon.setVisibility(View.GONE);
                // History comes back only in product mode outside a single shop, matching the rule
                // in the text watcher.
                if (iSearchType == 1 && TextUtils.isEmpty(xpopShopId)) {
                    isShowSearchHistory(true);
                }
                break;
            case R.id.iv_search_history_delete_icon:
                // Removes every SearchHistoryRecord in one transaction, then empties the in-memory
                // list and hides the panel so the screen matches the database.
                realm.beginTransaction();
                realm.clear(SearchHistoryRecord.class);
                realm.commitTransaction();
                lsSearchHistory.clear();
                oBinding.searchHistoryLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * After this returns mPopupWindow is never null, and the caller shows it in both branches.
     */
    private void getPopupWindowInstance() {
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
        } else {
            initPopupWindow();
        }
    }

    private void initPopupWindow() {
        NearbySearchPopupWindowBinding popupBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.nearby_search_popup_window, null, false);
        // Alpha 130 out of 255 makes the popup background partly transparent.
        popupBinding.getRoot().getBackground().setAlpha(130);
        // 声明一个弹出框
        mPopupWindow = new PopupWindow(popupBinding.getRoot(), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A focusable window with outside touch enabled and a background drawable closes when the
        // user touches outside it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.popup_bg));
        // 为弹出框中的item设置监听
        popupBinding.getRoot().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returns false even after dismissing, so the back key event is not consumed here.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (null != mPopupWindow) {
                        mPopupWindow.dismiss();
                    }
                }
                return false;
            }
        });
        popupBinding.llSearchProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mPopupWindow) {
                    mPopupWindow.dismiss();
                }
                // Does nothing when product mode is already active, which avoids a new suggestion
                // request and another keyboard call.
                if (iSearchType != 1) {
                    // 商品搜索
                    switchSearchType(1);
                }
            }
        });

        popupBinding.llSearchShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mPopupWindow) {
                    mPopupWindow.dismiss();
                }
                if (iSearchType != 2) {
                    // 店铺搜索
                    switchSearchType(2);
                }
            }
        });
    }

    /***
     * 切换搜索类型
     *
     * @param iSearchType
     *            商品或店铺(1：商品搜索；2：店铺搜索)
     */
    private void switchSearchType(int iSearchType) {
        // The parameter hides the field of the same name, so the field is written through this.
        if (iSearchType == 1) {
            this.iSearchType = 1;
            // 商品搜索
            oBinding.searchTypeText.setText("商品");
            // Unlike the watcher this checks untrimmed text, so a field of only spaces counts as
            // non-empty and requests suggestions.
            if (!TextUtils.isEmpty(oBinding.searchEdit.getText().toString())) {
                // 根据关键字，获取搜索关联词汇
                requestAssociationalWords(oBinding.searchEdit.getText().toString());
                isShowSearchHistory(false);
            } else {
                isShowSearchHistory(true);
            }
            if (TextUtils.isEmpty(xpopShopId)) {
                oBinding.searchEdit.setHint("请输入商品名称");
            } else {
                // A shop name longer than 6 characters is cut to its first 5; for example an
                // 8-character name shows 5 characters, while a 6-character name is shown whole.
                String searchKey = xpopShopName;
                if (searchKey.length() > 6) {
                    searchKey = searchKey.substring(0, 5);
                }
                oBinding.searchEdit.setHint("搜索“" + searchKey + "”店铺内商品");
                // Hides both panels after the branch above may have shown one of them, since
                // single-shop search uses neither.
                oBinding.searchHistoryLayout.setVisibility(View.GONE);
                oBinding.associationalListView.setVisibility(View.GONE);
            }
            ScreenUtils.showSoftInputKeyBoard(mContext, oBinding.searchEdit);
        } else {
            // 店铺搜索
            this.iSearchType = 2;
            oBinding.searchTypeText.setText("店铺");
            oBinding.searchEdit.setHint("请输入店铺名称");
            oBinding.searchHistoryLayout.setVisibility(View.GONE);
            oBinding.associationalListView.setVisibility(View.GONE);
            ScreenUtils.showSoftInputKeyBoard(mContext, oBinding.searchEdit);
        }
    }

    /***
     * 跳转搜索结果界面
     */
    private void gotoSearch(String searchWord) {
        hideSoftInputKeyboard();
        // Only product searches outside a single shop are saved to history.
        if (iSearchType == 1) {
            if (TextUtils.isEmpty(xpopShopId)) {
                addOneSearchHistoryToDatabase(searchWord);
            }
        }
        Intent intent = new Intent(this, MShopSearchResultActivity.class);
        // An empty category id is passed, so the result screen gets a keyword and a type but no
        // category.
        intent.putExtra(Constant.MSHOP_SEARCH_CATEGORYID, "");
        intent.putExtra(Constant.MSHOP_SEARCH_SEARCHWORD, searchWord);// 关键字
        intent.putExtra(Constant.MSHOP_SEARCH_TYPE, iSearchType);// 1商品、2店铺
        startActivity(intent);
        // Finishing here means pressing back on the result screen skips this search screen.
        finish();
    }

    /**
     * 是否展示历史搜索记录
     */
    private void isShowSearchHistory(boolean isShow) {
        // Showing history reloads it from Realm and empties the suggestions. Showing suggestions
        // keeps the current list, which the async request replaces when it returns.
        if (isShow) {
            oBinding.searchHistoryLayout.setVisibility(View.VISIBLE);
            oBinding.associationalListView.setVisibility(View.GONE);
            // May hide the history panel again when the database holds no records.
            initSearchHistoryRecord();
            lsAssociationalWords.clear();
            refreshAssociationalWordAdapter();
        } else {
            oBinding.associationalListView.setVisibility(View.VISIBLE);
            oBinding.searchHistoryLayout.setVisibility(View.GONE);
            refreshAssociationalWordAdapter();
        }
    }

    /***
     * 保存搜索历史记录到数据库
     */
    private void addOneSearchHistoryToDatabase(String searchWord) {
        // 判断数据库中是否有相同关键词的历史记录,数据库中如果存在相同的历史关键词，则先删除之。
        long querySize = realm.where(SearchHistoryRecord.class).equalTo("searchWord", searchWord).count();
        if (querySize > 0) {
            RealmResults<SearchHistoryRecord> realmResults = realm.where(SearchHistoryRecord.class).equalTo("searchWord", searchWord).findAll();
            if (realmResults.size() > 0) {
                realm.beginTransaction();
                realmResults.remove(0); // i=“0”表示删除realmResults中的第一个元素
                realm.commitTransaction();
            }
        }
        // 存储当前搜索词到数据库
        realm.beginTransaction();
        // Realm objects must be created inside a write transaction, which is why this sits between
        // begin and commit.
        SearchHistoryRecord newSearchHistoryRecord = realm.createObject(SearchHistoryRecord.class);
        newSearchHistoryRecord.setSearchWord(searchWord);
        newSearchHistoryRecord.setSearchTime(System.currentTimeMillis());
        realm.commitTransaction();
    }

    /***
     * 加载搜索历史记录
     */
    private void initSearchHistoryRecord() {
        // Sorted newest first, so the ten words taken below are the ten most recent searches.
        RealmResults<SearchHistoryRecord> realmResults = realm.where(SearchHistoryRecord.class).findAllSorted("searchTime", Sort.DESCENDING);
        // With no records the list in memory is left as it is; only the panel is hidden.
        if (realmResults.size() > 0) {
            lsSearchHistory.clear();
            Iterator it = realmResults.iterator();
            int num = 0; // 只在页面显示10条搜索记录。
            // With 15 records stored, the loop stops after 10, so the 5 oldest words are not
            // shown.
            while (it.hasNext() && num < 10) {
                num++;
                SearchHistoryRecord searchHistoryRecord = (SearchHistoryRecord) it.next();
                String word = searchHistoryRecord.getSearchWord();
                lsSearchHistory.add(String.valueOf(word));
            }
            oBinding.searchHistoryLayout.setVisibility(View.VISIBLE);
            refreshSearchHistoryAdapter();
        } else {
            oBinding.searchHistoryLayout.setVisibility(View.GONE);
        }
    }

    /***
     * 刷新搜索历史adapter
     */
    @SuppressWarnings("unchecked")
    private void refreshSearchHistoryAdapter() {
        // An empty list leaves the flow view's current words unchanged.
        if (!ListUtils.isEmpty(lsSearchHistory)) {
            oBinding.historyFlowView.removeList(); // shown again: the words replace those shown
            oBinding.historyFlowView.addTextView(mContext, lsSearchHistory);
        }
    }

    /***
     * 刷新搜索联想adapter
     */
    private void refreshAssociationalWordAdapter() {
        // The adapter is built once over lsAssociationalWords. Later calls pass the same list
        // object after it has been changed in place.
        if (null == associationalWordsAdapter) {
            associationalWordsAdapter = new GBaseAdapter<>(mContext, MshopSearchHolder.class, lsAssociationalWords);
            oBinding.associationalListView.setAdapter(associationalWordsAdapter);
        } else {
            associationalWordsAdapter.setItems(lsAssociationalWords);
        }
    }

    /***
     * 根据客户输入的关键字，智能联想关键字列表。
     */
    private void requestAssociationalWords(String searchWord) {
        // The word goes through SearchUtils.subString50 before it is sent to the suggestion
        // service.
        searchWord = SearchUtils.subString50(searchWord);
        ServiceFactory.getInstance().createService(SearchService.class).searchKeyWordSuggestionList(searchWord)
                .enqueue(new Callback<SearchKeywordBean>() {
                    @Override
                    public void onResponse(Response<SearchKeywordBean> response, Retrofit info) {
                        // Suggestions are replaced only when the response exists, succeeded, and
                        // has a body with a non-empty keyword list; in every other case the list
                        // is emptied.
                        if (response != null && response.isSuccess() && response.body() != null && !ListUtils.isEmpty(response.body().getData().getKeyWords())) {
                            lsAssociationalWords.clear();
                            lsAssociationalWords.addAll(response.body().getData().getKeyWords());
                            refreshAssociationalWordAdapter();
                        } else {
                            lsAssociationalWords.clear();
                            refreshAssociationalWordAdapter();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A failed request clears the suggestions, so words from an earlier
                        // keyword are not left showing.
                        lsAssociationalWords.clear();
                        refreshAssociationalWordAdapter();
                    }
                });
    }

    /**
     * Assigned as a field initializer, so it already exists when initViews attaches it to the
     * suggestion list.
     */
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Every scroll state change hides the keyboard, including the change back to idle.
            hideSoftInputKeyboard();
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };


}
