/*
 * Button that lists clarity options in a popup above itself and reports the chosen one.
 * setClarityInfo turns the ClarityInfo items into a name-to-URL map and an ordered list of names.
 * A click inflates a new popup holding one text row per name, each followed by a divider. Tapping
 * a row stores its index, recolors the rows, dismisses the popup, shows the translated name on the
 * button, and passes the name and map to the ClaritySelectListener. Screen changes reset the
 * choice to the first name and show or hide the button.
 */
package cn.com.prirora.mediaaction.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.prirora.mediaaction.util.DensityUtils2;
import cn.com.prirora.player.listener.PlayerListener;
import live.ClarityInfo;
import presenter.PriroraPlayerPresenter;
import cn.com.cyroza.meixin.R;
import cn.com.prirora.mediaaction.util.TextTranslator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * easy switcher button
 */
public final class GPVideoSwitchClarityButton extends Button implements View.OnClickListener, PlayerView,
        PlayerListener.QualityListener, PlayerListener.ClarityListener, PlayerListener.ShrinkListener {
    /**
     * Last info passed to setClarityInfo; the map and name list are built from it.
     */
    private ClarityInfo clarityInfo;
    /**
     * Maps name to URL. With duplicate names the later URL wins, while clarityNames keeps each
     * entry.
     */
    private HashMap<String, String> clarityMap;
    private ClaritySelectListener listener;
    private Context context;
    private LinearLayout itemContainer;
    /**
     * Index into clarityNames of the chosen row, which is also the tag of its text view.
     */
    private int selectedIndex;
    private View popupContent;
    /*清晰度都放在此处*/
    private ArrayList<String> clarityNames;
    private PopupWindow popupWindow;
    /**
     * Shared by all rows. The tag set in createItemView is the row index, so the name is looked up
     * in clarityNames by position.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (view != null) {
                // Dividers are plain Views and are skipped by this check.
                if (view instanceof TextView) {
                    int tag = (Integer) view.getTag();
                    selectedIndex = tag;
                    // refreshSelection dismisses the popup before the listener runs.
                    refreshSelection();
                    if (listener != null) {
                        listener.onClaritySelected(clarityNames.get(selectedIndex), clarityMap);

                    }
                }
            }
        }
    };

    public GPVideoSwitchClarityButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initClick(context);
    }

    /**
     * 只是用于绑定视图初始化
     */
    @Override
    public final void setClarityInfo(final ClarityInfo clarityInfo) {
        this.clarityInfo = clarityInfo;
        // Both collections are replaced on every call, so earlier names are dropped.
        final List<ClarityInfo.ClarityItem> items = clarityInfo.items;
        clarityMap = new HashMap<String, String>();
        clarityNames = new ArrayList<String>();
        for (ClarityInfo.ClarityItem item : items) {
            final String clarityName = item.name;
            final String clarityUrl = item.url;
            clarityMap.put(clarityName, clarityUrl);
            clarityNames.add(clarityName);
        }
    }

    @Override
    public final void attachPlayer() {
        final PriroraPlayerPresenter presenter = PriroraPlayerPresenter
                .getInstance(context);

        if (presenter != null) {
            // Registers in the quality and clarity lists directly, and also through addListener.
            presenter.playerListener.qualityListeners.add(this);
            presenter.addListener(this);
            presenter.playerListener.clarityListeners.add(this);
        }
    }

    /*自定义item视图*/
    private View createItemView(int position, String clarityName) {
        // Rows are 50 x 40 dp. The selected row gets select_color and the selected state.
        TextView tv = new TextView(context);
        final float clarity_text_size = context.getResources()
                .getDimension(R.dimen.easyswitcher_text_size);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                DensityUtils2.dip2px(context, 50),
                DensityUtils2.dip2px(context, 40));
        tv.setLayoutParams(param);
        tv.setTextColor(getResources().getColor(
                position == selectedIndex ? R.color.select_color
                        : R.color.normal_color));
        tv.setSelected(position == selectedIndex);
        tv.setGravity(Gravity.CENTER);
        tv.setText(translate(clarityName));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, clarity_text_size);
        tv.setOnClickListener(itemClickListener);
        tv.setTag(position);
        return tv;
    }

    private String translate(String name) {
        return TextTranslator.translate(name);
    }

    private void populateItems() {
        // The container is emptied first so rows are not added twice.
        itemContainer.removeAllViews();
        if (clarityNames != null) {
            // Three names give six children: row, divider, row, divider, row, divider.
            for (int i = 0; i < clarityNames.size(); i++) {
                View v = createItemView(i, clarityNames.get(i));
                itemContainer.addView(v);
                itemContainer.addView(getDividerView());
            }
        }
    }

    private void selectIndex(int newIndex) {
        // An out-of-range index or a missing list leaves everything unchanged.
        if (clarityNames == null || newIndex < 0
                || newIndex >= clarityNames.size()) {
            return;
        }
        selectedIndex = newIndex;
        // The label is taken from the first name. onScreenChanged passes 0, so the choice and
        // label both go back to the first clarity.
        setText(translate(clarityNames.get(0)));
    }

    private void initClick(Context context) {
        setOnClickListener(this);
    }

    private void bindContainer(View content) {
        itemContainer = (LinearLayout) content
                .findViewById(R.id.switcher_item_container);
        itemContainer.setVisibility(View.VISIBLE);
    }

    private void refreshSelection() {
        // Only text rows are recolored; divider children fail the instanceof check.
        if (itemContainer.getChildCount() > 0) {
            for (int i = 0; i < itemContainer.getChildCount(); i++) {
                View v = itemContainer.getChildAt(i);
                if (v instanceof TextView) {
                    int pos = (Integer) v.getTag();
                    v.setSelected(pos == selectedIndex);
                    ((TextView) v).setTextColor(getResources().getColor(
                            pos == selectedIndex ? R.color.select_color
                                    : R.color.normal_color));
                }
            }
        }
        // popupWindow is created in onClick, the only place rows get their click listener, so it
        // exists whenever a row tap reaches this point.
        popupWindow.dismiss();
        // 切换清晰度
        setText(translate(clarityNames.get(selectedIndex)));
    }

    /**
     * 切换清晰度监听
     */
    @Override
    public final void setClarityListener(final String key, final ClaritySelectListener listener) {
        // The key is not read. A single listener is kept, and each call replaces it.
        this.listener = listener;
    }


    @Override
    public final void setHidden(final boolean hidden) {
        // Only the popup is closed; the button's own visibility is untouched.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Receives the chosen name and the whole name-to-URL map, so the URL can be looked up by that
     * name.
     */
    public interface ClaritySelectListener {
        public void onClaritySelected(String clarityName, Map<String, String> vInfo);
    }

    /**
     * 默认标清
     */
    @Override
    public final void onScreenChanged(final boolean isVisible, final boolean orientationChanged) {
        // Runs before the visibility change, so every screen change shows the first clarity.
        selectIndex(0);
        if (isVisible) {
            this.setVisibility(View.VISIBLE);
        } else {
            this.setVisibility(View.GONE);
        }
    }

    /*分隔线*/
    public final View getDividerView() {
        View v = new View(context);
        v.setBackgroundColor(context.getResources().getColor(
                R.color.divider_color));
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 3);
        v.setLayoutParams(param);
        return v;
    }

    @Override
    public final void onClick(final View v) {
        // The context must be an Activity or the cast fails. A click before clarityMap is set
        // does nothing, since its size gives the popup height.
        if (clarityMap == null) {
            return;
        }
        // A new popup view is inflated on every click and rebuilt from clarityNames.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        popupContent = inflater.inflate(R.layout.video_easy_switcher_layout,
                null);
        bindContainer(popupContent);
        populateItems();
        int width = DensityUtils2.dip2px(context, 60);
        int height = DensityUtils2.dip2px(context, 40);
        // The popup height is row height times map size, so 3 clarities give 120 dp.
        int count = clarityMap.size();
        int offset = DensityUtils2.dip2px(context, 5);
        popupWindow = new PopupWindow(popupContent, width, height * count);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color
                .parseColor("#666666")));
        // Being focusable and outside-touchable with a background set, the popup closes on a tap
        // outside it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        int[] arr = new int[2];
        this.getLocationOnScreen(arr);
        // The popup sits at the button's left edge with its bottom 5 dp above the button's top: y
        // = button top - popup height - offset.
        popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, arr[0], arr[1]
                - popupWindow.getHeight() - offset);
    }
}
