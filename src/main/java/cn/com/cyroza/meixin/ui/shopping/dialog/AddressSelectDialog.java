/*
 * Bottom-anchored dialog that walks through up to four address levels, one ViewPager page per
 * level, with four tab labels and underlines tracking the current level. Each page loads the
 * children of its parentId; a tap calls onAddressNotesChanged, which records the choice, drops
 * deeper pages and appends the next level's page. Selection ends after a fourth-level choice or
 * when a page's request returns no children (onStatusChanged); both pass addressNotes to callback
 * and dismiss. selectedAddress must be set before the first show for onCreate to rebuild a saved
 * path.
 */
package cn.com.cyroza.meixin.ui.shopping.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.DeliveryAddressService;
import cn.com.cyroza.meixin.bean.mine.DeliveryAddressInfo;
import cn.com.cyroza.meixin.entity.response.mine.entity.AddressNotesResponse;
import cn.com.cyroza.meixin.entity.response.mine.entity.AddressNotesResponse.AddressNotes;
import cn.com.cyroza.meixin.ui.mine.AddressNotesCallback;
import cn.com.cyroza.meixin.ui.shopping.adapter.AddressNotesAdapter;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;

import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectDialog extends Dialog implements ViewPager.OnPageChangeListener, View.OnClickListener,
        AddressNotesCallback {
    private ImageView cancelButton;
    private ViewPager addressPager;
    HorizontalScrollView scrollView;

    private TextView provinceText;
    private TextView cityText;
    private TextView boroughText;
    private TextView areaText;

    private View provinceLine;
    private View cityLine;
    private View boroughLine;
    private View areaLine;

    /**
     * Shared with AddressPagerAdapter, which only reads it; index i holds the page for level i +
     * 1.
     */
    private List<View> pageViews = new ArrayList<View>();
    /**
     * Level shown in the tabs, counted from 1; its page index is currentLevel - 1.
     */
    private int currentLevel = 1;
    /**
     * Chosen entry per level at index level - 1; this same list instance is what callback
     * receives.
     */
    private List<AddressNotes> addressNotes = new ArrayList<AddressNotes>();

    private AddressPagerAdapter pagerAdapter;

    /**
     * Read only in onCreate, so it has an effect only when assigned before the dialog is first
     * shown.
     */
    public DeliveryAddressInfo selectedAddress;
    /**
     * May stay null; a finished selection then only closes the dialog.
     */
    public AddressChangeListener callback;

    public AddressSelectDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_address);

        /*获取控件*/
        cancelButton = (ImageView) findViewById(R.id.iv_cancel_dialog);
        scrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
        addressPager = (ViewPager) findViewById(R.id.vp_select_address);
        provinceText = (TextView) findViewById(R.id.tv_province);
        cityText = (TextView) findViewById(R.id.tv_city);
        boroughText = (TextView) findViewById(R.id.tv_borough);
        areaText = (TextView) findViewById(R.id.tv_area);
        provinceLine = findViewById(R.id.line_province);
        cityLine = findViewById(R.id.line_city);
        boroughLine = findViewById(R.id.line_borough);
        areaLine = findViewById(R.id.line_area);

        /*设置事件*/
        cancelButton.setOnClickListener(this);
        provinceText.setOnClickListener(this);
        cityText.setOnClickListener(this);
        boroughText.setOnClickListener(this);
        areaText.setOnClickListener(this);

        // The adapter keeps a reference to pageViews, so later additions and removals appear after
        // notifyDataSetChanged.
        pagerAdapter = new AddressPagerAdapter(pageViews);
        addressPager.setAdapter(pagerAdapter);
        addressPager.addOnPageChangeListener(this);

        /*判断是否传入初始化位置*/
        if (null == selectedAddress) {
            pageViews.add(new AddressLevelView(getContext(), 0, currentLevel, this));
            updateTabs();
            setLevelTexts("");
            pagerAdapter.notifyDataSetChanged();
        } else {
            // Rebuild path: province, city and borough of selectedAddress must be non-null; only
            // area may be null.
            updateTabs();
            updateLineVisibility();
            provinceText.setText(selectedAddress.province.name);
            cityText.setText(selectedAddress.city.name);
            boroughText.setText(selectedAddress.borough.name);
            addressNotes.add(new AddressNotes(selectedAddress.provinceId, selectedAddress.province.name));
            addressNotes.add(new AddressNotes(selectedAddress.cityId, selectedAddress.city.name));
            addressNotes.add(new AddressNotes(selectedAddress.boroughId, selectedAddress.borough.name));

            // Each page is chained to the previous level's id and marks its saved entry once its
            // list loads.
            AddressLevelView provinceView = new AddressLevelView(getContext(), 0, 1, this);
            provinceView.checkedId = selectedAddress.provinceId;
            pageViews.add(provinceView);
            AddressLevelView cityView = new AddressLevelView(getContext(), selectedAddress.provinceId, 2, this);
            cityView.checkedId = selectedAddress.cityId;
            pageViews.add(cityView);
            AddressLevelView boroughView = new AddressLevelView(getContext(), selectedAddress.cityId, 3, this);
            boroughView.checkedId = selectedAddress.boroughId;
            pageViews.add(boroughView);

            if (null != selectedAddress.area) {
                currentLevel = 4;
                areaText.setText(selectedAddress.area.name);
                addressNotes.add(new AddressNotes(selectedAddress.areaId, selectedAddress.area.name));
                AddressLevelView areaView = new AddressLevelView(getContext(), selectedAddress.boroughId, 4, this);
                areaView.checkedId = selectedAddress.areaId;
                pageViews.add(areaView);
            } else {
                // Without an area the path ends at level 3 and no fourth page exists.
                currentLevel = 3;
            }

            pagerAdapter.notifyDataSetChanged();

            // Moving off page 0 fires onPageSelected, which re-selects the tab for currentLevel;
            // the updateTabs call above ran while currentLevel was still 1.
            addressPager.setCurrentItem(currentLevel - 1, false);
            // Posted so it runs after layout, when the scroll view's width is known;
            // smoothScrollTo clamps, so a full-width offset scrolls to the far right.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    int offset = scrollView.getWidth();
                    scrollView.smoothScrollTo(offset, 0);
                }
            });
        }

    }

    @Override
    public void show() {
        // Window settings are applied after super.show, once the dialog has been created: full
        // width, content height, pinned to the bottom, no decor padding.
        super.show();
        setCanceledOnTouchOutside(true);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setWindowAnimations(R.style.dialog_anim);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
    }

    /**
     * 地址选择完成监听回调
     */
    public interface AddressChangeListener {
        /**
         * Receives one entry per chosen level from the province downward.
         */
        void onAddressSelected(List<AddressNotes> addressNotes);
    }

    /**
     * 选择地址回调
     *
     * @param level      级数
     * @param addressNotes 选中地址
     */
    @Override
    public void onAddressNotesChanged(int level, AddressNotes addressNotes) {
        // Appends when this level has no entry yet, otherwise overwrites; add at level - 1 needs
        // every shallower level chosen already, e.g. size 2 with level 3 appends at index 2, and
        // re-choosing level 1 replaces index 0 and leaves deeper entries in place.
        if (this.addressNotes.size() < level) {
            this.addressNotes.add(level - 1, addressNotes);
        } else {
            this.addressNotes.set(level - 1, addressNotes);
        }
        // Drops pages deeper than the chosen level, e.g. four pages and a choice on level 2 leave
        // two, so currentLevel becomes 3.
        while (pageViews.size() > level) {
            pageViews.remove(level);
        }
        currentLevel = pageViews.size() + 1;
        updateTabs();
        // Puts the chosen name on the tab of the level just chosen and the prompt on the next one;
        // at level 5 no case matches and the tabs stay unchanged.
        setLevelTexts(addressNotes.name);
        // A value of 5 means a fourth-level entry was chosen and selection is complete.
        if (currentLevel <= 4) {
            pageViews.add(new AddressLevelView(getContext(), addressNotes.id, currentLevel, this));
            pagerAdapter.notifyDataSetChanged();
            addressPager.setCurrentItem(currentLevel - 1, false);
            // After layout, levels 3 and 4 scroll the tab strip to its right end so their tabs are
            // visible; levels 1 and 2 scroll back to the start.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    if (currentLevel > 2) {
                        int offset = scrollView.getWidth();
                        scrollView.smoothScrollTo(offset, 0);
                    } else {
                        scrollView.smoothScrollTo(0, 0);
                    }
                }
            });
        } else {
            if (null != callback) {
                callback.onAddressSelected(this.addressNotes);
            }
            dismiss();
        }
    }

    @Override
    public void onStatusChanged(int level) {
        if (null != callback) {
            int l = addressNotes.size();
            if (l > level) {
                // 截断到 level 项
                for (int i = level; i < l; i++) {
                    addressNotes.remove(level);
                }
            }
            callback.onAddressSelected(addressNotes);
        }
        dismiss();

    }

    /**
     * 更新省级市tab
     */
    private void updateTabs() {
        // Exactly one tab is selected for currentLevel; values outside 1 to 4 leave all four
        // unselected.
        provinceText.setSelected(false);
        cityText.setSelected(false);
        boroughText.setSelected(false);
        areaText.setSelected(false);
        switch (currentLevel) {
            case 1:
                provinceText.setSelected(true);
                break;
            case 2:
                cityText.setSelected(true);
                break;
            case 3:
                boroughText.setSelected(true);
                break;
            case 4:
                areaText.setSelected(true);
                break;
        }
        updateLineVisibility();
    }

    /**
     * Levels 3 and 4 leave the tabs above the previous level untouched, so they keep the names
     * written earlier.
     */
    private void setLevelTexts(String text) {
        switch (currentLevel) {
            case 1:
                provinceText.setText("请选择");
                cityText.setText("");
                boroughText.setText("");
                areaText.setText("");
                break;
            case 2:
                provinceText.setText(text);
                cityText.setText("请选择");
                boroughText.setText("");
                areaText.setText("");
                break;
            case 3:
                cityText.setText(text);
                boroughText.setText("请选择");
                areaText.setText("");
                break;
            case 4:
                boroughText.setText(text);
                areaText.setText("请选择");
                break;
        }
    }

    private void updateLineVisibility() {
        // Only the underline for currentLevel stays visible.
        provinceLine.setVisibility(View.GONE);
        cityLine.setVisibility(View.GONE);
        boroughLine.setVisibility(View.GONE);
        areaLine.setVisibility(View.GONE);
        switch (currentLevel) {
            case 1:
                provinceLine.setVisibility(View.VISIBLE);
                break;
            case 2:
                cityLine.setVisibility(View.VISIBLE);
                break;
            case 3:
                boroughLine.setVisibility(View.VISIBLE);
                break;
            case 4:
                areaLine.setVisibility(View.VISIBLE);
                break;
        }
    }

    /*viewpager change*/
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int i) {
        // Swiping or tapping a tab only changes the highlighted tab; pages and addressNotes are
        // not touched.
        currentLevel = i + 1;
        updateTabs();
        if (currentLevel > 2) {
            int offset = scrollView.getWidth();
            scrollView.smoothScrollTo(offset, 0);
        } else {
            scrollView.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onClick(View view) {
        // Tabs jump to pages by index; ViewPager clamps an index past the last page, so a tab for
        // a level not reached yet shows the deepest page.
        switch (view.getId()) {
            case R.id.iv_cancel_dialog:
                dismiss();
                break;
            case R.id.tv_province:
                addressPager.setCurrentItem(0);
                break;
            case R.id.tv_city:
                addressPager.setCurrentItem(1);
                break;
            case R.id.tv_borough:
                addressPager.setCurrentItem(2);
                break;
            case R.id.tv_area:
                addressPager.setCurrentItem(3);
                break;
        }
    }

    /**
     * The pages are the views themselves, added to the container when instantiated and removed
     * when destroyed.
     */
    static final class AddressPagerAdapter extends PagerAdapter {
        private List<View> views;

        public AddressPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE forces every page to be rebuilt on notifyDataSetChanged, since pages
            // are removed from and re-added to pageViews.
            return POSITION_NONE;
        }
    }

    /**
     * One page listing the children of parentId at a fixed level; it requests its data once in the
     * constructor and reports taps to selectionCallback.
     */
    static final class AddressLevelView extends RelativeLayout {
        private int level;
        private AddressNotesCallback selectionCallback;
        long parentId;
        /**
         * -1 means nothing preselected; otherwise the entry with this id is marked checked once
         * the list loads.
         */
        long checkedId = -1;
        /**
         * Row currently marked checked; stays 0 when nothing was preselected or matched.
         */
        int checkedPosition;
        ListView listView;
        AddressNotesAdapter addressAdapter;
        ProgressBar loadingBar;

        public AddressLevelView(Context context, long parentId, int level, AddressNotesCallback selectionCallback) {
            super(context);
            this.selectionCallback = selectionCallback;
            this.parentId = parentId;
            this.level = level;
            View view = inflate(getContext(), R.layout.fragment_select_address, this);
            listView = (ListView) view.findViewById(R.id.lv_delivery_address);
            loadingBar = (ProgressBar) view.findViewById(R.id.pb_loading);
            /*读取省市数据*/
            if (null == addressAdapter) {
                // Without a network connection no request is made and the list stays empty.
                if (!TelephoneUtil.isNetworkAvailable(getContext())) {
                    GCommonToast.show(getContext(),getContext().getResources().getString(R.string.comm_request_network_unavaliable));
                }else{
                    loadingBar.setVisibility(View.VISIBLE);
                    DeliveryAddressService addressService = ServiceFactory.getInstance().createService(DeliveryAddressService.class);
                    // loadingBar is hidden on every outcome of the request.
                    addressService.getChildAddressV2(parentId).enqueue(new ApiCallback<AddressNotesResponse>() {
                        @Override
                        protected void onSuccess(Response<AddressNotesResponse> responses, Retrofit requestInfo) {
                            loadingBar.setVisibility(View.GONE);
                            // A failed response or a missing body or data field leaves the list
                            // empty with no message.
                            if (responses.isSuccess()) {
                                if (null != responses.body() && null != responses.body().data) {
                                    List<AddressNotes> addressNotesList = responses.body().data.nodes;
                                    if (addressNotesList.size() > 0) {
                                        // Marks only the first entry whose id equals checkedId and
                                        // remembers its row.
                                        if (checkedId != -1) {
                                            int length = addressNotesList.size();
                                            for(int i = 0; i < length; i++) {
                                                AddressNotes n = addressNotesList.get(i);
                                                if(n.id == checkedId) {
                                                    n.checked = true;
                                                    checkedPosition = i;
                                                    break;
                                                }
                                            }
                                        }
                                        addressAdapter = new AddressNotesAdapter(AddressLevelView.this.getContext(), addressNotesList);
                                        listView.setAdapter(addressAdapter);
                                    }else{
                                        /*选择了不带有下级地址的地址信息*/
                                        selectionCallback.onStatusChanged(AddressLevelView.this.level - 1);
                                    }
                                }
                            }
                        }

                        @Override
                        protected void onError(int errorCode, String errorMessage, Retrofit requestInfo) {
                            loadingBar.setVisibility(View.GONE);
                            Context ctx = AddressLevelView.this.getContext();
                            // Shows the server's message when present, otherwise the generic
                            // network-unavailable string.
                            GCommonToast.show(ctx, null != errorMessage ? errorMessage
                                    : ctx.getResources().getString(R.string.comm_request_network_unavaliable));
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            loadingBar.setVisibility(View.GONE);
                            Context ctx = AddressLevelView.this.getContext();
                            GCommonToast.show(ctx, ctx.getResources().getString(R.string.comm_request_network_unavaliable));
                        }
                    });
                }
            }

            listView.setOnItemClickListener(new ListView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Taps made before the list has loaded are ignored.
                    if (null != addressAdapter) {
                        // Clears the mark on checkedPosition and sets it on the tapped row before
                        // redrawing, so exactly one row shows as checked, e.g. moving from row 2
                        // to row 5.
                        if (null != selectionCallback) {
                            ((AddressNotes) addressAdapter.getItem(checkedPosition)).checked = false;
                            ((AddressNotes) addressAdapter.getItem(i)).checked = true;
                            checkedPosition = i;
                            addressAdapter.notifyDataSetChanged();
                            // Hands over to the dialog, which stores the entry and rebuilds the
                            // deeper pages.
                            selectionCallback.onAddressNotesChanged(AddressLevelView.this.level, (AddressNotes) addressAdapter.getItem(i));
                        }
                    }
                }
            });
            // Makes the page itself clickable; a click on it only writes a log line.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("onclick", "onclick");
                }
            });
        }

    }
}
