/*
 * Shows three favourites lists as fragments, one per tab, swapped into a single container, with
 * one edit state shared by the title bar, the bottom bar and the visible fragment. onCreate reads
 * the source type and the starting tab, then calls showTab. showTab leaves edit mode before it
 * changes tabs, creates the tab's fragment the first time it is shown and reuses it after that.
 * The title bar's right text switches between enterEditState and resetEditState, and the delete
 * button passes the action to whichever fragment belongs to currentTab.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.fragment.MineFavoriteCommodityFragment;
import cn.com.cyroza.meixin.ui.mine.fragment.MineFavoriteShopFragment;
import cn.com.cyroza.meixin.ui.mine.fragment.MineFavoriteTopicFragment;

import com.cyroza.common.base.GBaseActivity;
import com.mx.widget.GCommonDialog;

import java.io.Serializable;

import org.cyroza.widget.GCommonTitleBar;

/**
 * My favourites: collected topics, goods and shops, one tab each ("favorite_type" 0, 1, 2 picks
 * the first tab shown). The title's right text switches the tab's list into edit mode, where the
 * bottom button deletes the selected entries. Opened with "favorite_source_type"
 * "from_topic_select" (from a chat) a tapped entry is sent back to the chat after confirmation.
 */
public class MineFavoritesActivity extends GBaseActivity implements GCommonTitleBar.OnTitleBarListener, View.OnClickListener {

    /**
     * Tab views in index order: index i here is the same i used in fragments and in the
     * "favorite_type" value, so reordering this array breaks that mapping.
     */
    private static final int[] TAB_IDS = {R.id.tv_mine_favorites_tab_topic, R.id.tv_mine_favorites_tab_goods,
            R.id.tv_mine_favorites_tab_shop};

    private GCommonTitleBar titleBar;
    private View bottomBar;
    private String sourceType;
    /**
     * -1 means no tab is shown yet, so the first showTab call never returns early and
     * resetEditState skips the fragment lookup.
     */
    private int currentTab = -1;
    private boolean editing;
    /**
     * Each fragment is built once and cached by tab index, so a reused fragment keeps the
     * arguments it was given the first time.
     */
    private final Fragment[] fragments = new Fragment[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_favorites);
        // A missing extra becomes "from_mine", which is also the only value that makes showTab
        // show the edit text.
        sourceType = getIntent().getStringExtra("favorite_source_type");
        if (sourceType == null) {
            sourceType = "from_mine";
        }
        titleBar = (GCommonTitleBar) findViewById(R.id.mine_favorites_title_bar);
        titleBar.setListener(this);
        titleBar.getCenterTextView().setText("我的收藏");
        bottomBar = findViewById(R.id.ll_mine_favorites_bottom);
        findViewById(R.id.tv_mine_favorites_delete).setOnClickListener(this);
        // Tab clicks go to onClick, which finds the tab index by matching the view id against
        // TAB_IDS.
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        int type = getIntent().getIntExtra("favorite_type", 0);
        // An out-of-range type such as 5 or -1 falls back to tab 0, which keeps the index inside
        // fragments.
        showTab(type >= 0 && type < TAB_IDS.length ? type : 0);
    }

    private void showTab(int tab) {
        // Tapping the tab that is already active keeps the current edit state and commits no new
        // transaction.
        if (tab == currentTab) {
            return;
        }
        // The reset runs before currentTab changes, so it is the outgoing fragment that is told to
        // leave edit mode.
        resetEditState();
        currentTab = tab;
        if (fragments[tab] == null) {
            Fragment fragment = tab == 0 ? new MineFavoriteTopicFragment()
                    : tab == 1 ? new MineFavoriteCommodityFragment() : new MineFavoriteShopFragment();
            Bundle args = new Bundle();
            args.putString("favorite_source_type", sourceType);
            fragment.setArguments(args);
            fragments[tab] = fragment;
        }
        // replace removes the previous fragment from the container, but the instance stays in
        // fragments for the next switch.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_mine_favorites_content, fragments[tab]).commit();
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == tab);
        }
        // Editing (deleting) is offered only when the list is opened as "mine".
        titleBar.getRightTextView().setVisibility("from_mine".equals(sourceType) ? View.VISIBLE : View.GONE);
    }

    /** Leaves edit mode: the list drops its selection and the bottom bar hides. */
    public void resetEditState() {
        editing = false;
        titleBar.getRightTextView().setText("编辑");
        bottomBar.setVisibility(View.GONE);
        // Before any tab is shown, or while the fragment is not yet added (commit runs
        // asynchronously), only the activity's own views are reset.
        if (currentTab < 0 || fragments[currentTab] == null || !fragments[currentTab].isAdded()) {
            return;
        }
        Fragment fragment = fragments[currentTab];
        if (fragment instanceof MineFavoriteTopicFragment) {
            ((MineFavoriteTopicFragment) fragment).exitEditMode();
        } else if (fragment instanceof MineFavoriteCommodityFragment) {
            ((MineFavoriteCommodityFragment) fragment).exitEditMode();
        } else {
            ((MineFavoriteShopFragment) fragment).exitEditMode();
        }
    }

    /**
     * This needs a tab to be set already; it is reached only from the title bar, after onCreate
     * has shown a tab. The shop fragment is switched by setting its fields directly and refreshing
     * its adapter.
     */
    private void enterEditState() {
        editing = true;
        titleBar.getRightTextView().setText("完成");
        bottomBar.setVisibility(View.VISIBLE);
        Fragment fragment = fragments[currentTab];
        if (fragment instanceof MineFavoriteTopicFragment) {
            ((MineFavoriteTopicFragment) fragment).enterEditMode();
        } else if (fragment instanceof MineFavoriteCommodityFragment) {
            ((MineFavoriteCommodityFragment) fragment).setEditMode(true);
        } else {
            MineFavoriteShopFragment shopFragment = (MineFavoriteShopFragment) fragment;
            shopFragment.editMode = true;
            shopFragment.adapter.editMode = true;
            shopFragment.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Asks whether to send the entry (a share bean of a product, shop or topic) into the current
     * chat; on yes it goes back to the chat as the result's "shareTarget".
     */
    public void confirmSelection(final Serializable target, String message) {
        // The dialog can be cancelled, which leaves the activity open; only the positive button
        // returns RESULT_OK with the target and closes the activity.
        new GCommonDialog.Builder(this).setTitle(message).setNegativeName("取消").setPositiveName("发送")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        setResult(RESULT_OK, new Intent().putExtra("shareTarget", target));
                        finish();
                    }
                }).setCancelable(true).build().show();
    }

    @Override
    public void onClicked(View v, int action, String extra) {
        // The right text acts as a toggle driven by the editing flag: one tap enters edit mode and
        // the next tap leaves it.
        if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
            finish();
        } else if (action == GCommonTitleBar.ACTION_RIGHT_TEXT) {
            if (editing) {
                resetEditState();
            } else {
                enterEditState();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_mine_favorites_delete) {
            // The bottom bar is visible only in edit mode, so delete always acts on the fragment
            // of the tab currently shown.
            Fragment fragment = fragments[currentTab];
            if (fragment instanceof MineFavoriteTopicFragment) {
                ((MineFavoriteTopicFragment) fragment).deleteSelected();
            } else if (fragment instanceof MineFavoriteCommodityFragment) {
                ((MineFavoriteCommodityFragment) fragment).deleteSelected();
            } else {
                ((MineFavoriteShopFragment) fragment).deleteSelected();
            }
            return;
        }
        // Any other click is compared with the tab ids, and a match switches to that tab.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i]) {
                showTab(i);
            }
        }
    }
}
