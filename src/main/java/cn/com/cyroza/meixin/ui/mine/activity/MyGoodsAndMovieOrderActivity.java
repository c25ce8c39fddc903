/*
 * Shows a screen with two tabs, goods orders and movie orders, each backed by a fragment in one
 * container. Tab clicks restyle both tab labels and indicators, then call switchTab. switchTab
 * hides the fragment tagged with currentTab and shows the target fragment, creating and adding it
 * under its enum name on the first visit. currentTab is the only state linking successive
 * switches, so it must name the fragment actually visible; the movie tab is shown on start.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import app.databinding.ActivityMyGoodsAndMovieOrderBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.fragment.MyGoodsOrderFragment;
import cn.com.cyroza.meixin.ui.mine.fragment.MyMovieOrderFragment;

import com.cyroza.common.base.GBaseActivity;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 我的商品订单和电影订单页面
 */
public class MyGoodsAndMovieOrderActivity extends GBaseActivity implements View.OnClickListener {

    private ActivityMyGoodsAndMovieOrderBinding binding;
    private FragmentManager fragmentManager;
    // 当前显示的Tab
    private BottomTab currentTab = BottomTab.MOVIE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_goods_and_movie_order);

        fragmentManager = getSupportFragmentManager();

        binding.goodsTab.setOnClickListener(this);
        binding.movieTab.setOnClickListener(this);
        binding.titleBar.setListener(titleBarListener);

        // On a fresh start no fragment exists yet, so this just adds the MOVIE fragment. After
        // recreation the restored GOODS fragment, if any, is hidden before MOVIE is shown.
        if (savedInstanceState != null) {
            currentTab = BottomTab.GOODS;
        }
        switchTab(BottomTab.MOVIE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Goods tab gets the red label and a visible indicator, movie tab the gray label and
            // an invisible one, before the fragment switch; the movie case mirrors this.
            case R.id.ll_goods_and_movie_order_goods:
                binding.goodsTabText.setTextColor(Color.parseColor("#ee2f2f"));
                binding.goodsTabIndicator.setVisibility(View.VISIBLE);
                binding.movieTabText.setTextColor(Color.parseColor("#333333"));
                binding.movieTabIndicator.setVisibility(View.INVISIBLE);
                switchTab(BottomTab.GOODS);
                break;
            case R.id.ll_goods_and_movie_order_movie:
                binding.goodsTabText.setTextColor(Color.parseColor("#333333"));
                binding.goodsTabIndicator.setVisibility(View.INVISIBLE);
                binding.movieTabText.setTextColor(Color.parseColor("#ee2f2f"));
                binding.movieTabIndicator.setVisibility(View.VISIBLE);
                switchTab(BottomTab.MOVIE);
                break;
        }
    }

    private void switchTab(BottomTab tabIndex) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // 隐藏当前的Fragment
        Fragment fragment = fragmentManager.findFragmentByTag(currentTab
                .toString());

        // Null when the current tab's fragment was never added, such as MOVIE on the first call
        // from onCreate.
        if (fragment != null) {
            transaction.hide(fragment);
        }

        fragment = fragmentManager.findFragmentByTag(tabIndex.toString());
        // The first visit to a tab creates its fragment and adds it tagged with the enum name,
        // e.g. GOODS, so later switches find it by that tag and only show it.
        if (fragment == null) {
            if (tabIndex == BottomTab.GOODS) {
                fragment = new MyGoodsOrderFragment();
            } else if (tabIndex == BottomTab.MOVIE) {
                fragment = new MyMovieOrderFragment();
            }
            // 如果新的要显示的fragment为空，则新建一个fragment进行显示
            transaction.add(R.id.fl_goods_and_movie_order_content, fragment,
                    tabIndex.toString());

        } else {
            // 如果Fragment存在，则直接获取Fragment，并显示出来
            transaction.show(fragment);
        }

        // commit() schedules the transaction rather than running it at once; currentTab is updated
        // immediately so the next switch hides the right tag.
        transaction.commit();
        // 保存当前显示的tab
        currentTab = tabIndex;
    }

    /**
     * Fragment tags come from toString, which gives the constant names GOODS and MOVIE.
     */
    enum BottomTab {
        GOODS(0), MOVIE(1);

        private int value;

        BottomTab(int value) {
            this.value = value;
        }

        final int value() {
            return value;
        }
    }

    private GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View v, int which, String label) {
            // Only the left button is handled, acting as the system back.
            if (which == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                MyGoodsAndMovieOrderActivity.this.onBackPressed();
            }
        }
    };
}
