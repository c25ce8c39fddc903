/*
 * Activity that shows a title bar and four list pages in a ViewPager, with tabs on an indicator.
 * onCreate logs a page event, inflates the layout binding and calls initViews, which builds the
 * fragments, the adapter and the indicator. The adapter gives each page its starting tabIndex in
 * getItem. Reselecting a tab changes that page's tabIndex by sort direction and reloads it.
 * onResume stores an order-origin code each time the screen comes to the foreground.
 */
package cn.com.cyroza.meixin.ui.bradeno.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.bradeno.fragment.BradenoMoreEarnMoneyFragment;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.cyroza.common.base.GBaseActivity;
import com.obdelin.statisticslibrary.utils.OrderOrigin;

import app.databinding.ActivityFindcheapEarnmoreMoneyBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.ViewPagerIndicator;

/**
 * Four-tab list screen; each tab is a BradenoMoreEarnMoneyFragment, and its tabIndex sets the
 * sort mode it loads.
 */
public class BradeNoEarnMoneyActivity extends GBaseActivity
  implements GCommonTitleBar.OnTitleBarListener, ViewPagerIndicator.OnTabReselectedListener
{
  private EarnMoneyPagerAdapter adapter = null;
  private ActivityFindcheapEarnmoreMoneyBinding binding;
  private List<BradenoMoreEarnMoneyFragment> fragments = null;
  /**
   * One entry per tab, matched to titles by index when both are handed to the indicator, so the
   * two arrays must keep the same length.
   */
  private int[] sortModes = { 0, 0, 1, 0 };
  private String[] titles = { "综合", "销量", "价格", "返利" };

  private void initViews()
  {
    this.binding.titleBar.setListener(this);
    this.binding.titleBar.getCenterTextView().setText(R.string.bradeno_main_earn_money);
    this.fragments = new ArrayList<>();
    for (int i = 0; i < this.titles.length; i++)
    {
      BradenoMoreEarnMoneyFragment fragment = new BradenoMoreEarnMoneyFragment();
      // Only the second tab (index 1) is set to grid layout; the others use showGrid false.
      if (i == 1)
        fragment.showGrid = true;
      else
        fragment.showGrid = false;
      this.fragments.add(fragment);
    }
    this.adapter = new EarnMoneyPagerAdapter(getSupportFragmentManager());
    this.binding.viewPager.setAdapter(this.adapter);
    this.binding.indicator.setViewPager(this.binding.viewPager, this.titles, this.sortModes);
    this.binding.indicator.setOnTabReselectedListener(this);
    // A limit of 3 around any page covers all four tabs, so no page is torn down while the user
    // swipes between them.
    this.binding.viewPager.setOffscreenPageLimit(3);
    this.binding.viewPager.setCurrentItem(0);
  }

  @Override
  public void onClicked(View view, int action, String text)
  {
    switch (action)
    {
    case GCommonTitleBar.ACTION_LEFT_BUTTON:
      finish();
      break;
    default:
      break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    ArrayList<HashMap<String, String>> eventParams = new ArrayList<>();
    HashMap<String, String> pageInfo = new HashMap<>();
    pageInfo.put("page_name", "更多赚外快首屏");
    eventParams.add(pageInfo);
    StatisticsUtil.onEvent(this, "P000A041", eventParams);
    // The binding must exist before initViews runs, because initViews uses binding for every view
    // it sets up.
    this.binding = DataBindingUtil.setContentView(this, R.layout.activity_bradeno_earnmore_money);
    initViews();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // This runs on every resume, so coming back to this screen from another one stores "013"
    // again.
    OrderOrigin.saveOrderOrigin(this, "013");
  }

  @Override
  public void onTabReselectedDirection(int direction, int position)
  {
    // getItem first resets tabIndex to its default for this position. The direction then overrides
    // it: for example, a reselected third tab gets 2 and then 3 for SORTTYPE_UP. Any other
    // direction keeps the default before the refresh.
    BradenoMoreEarnMoneyFragment fragment = (BradenoMoreEarnMoneyFragment)this.adapter.getItem(position);
    if (direction == ViewPagerIndicator.SORTTYPE_DOWN)
      fragment.tabIndex = 2;
    else if (direction == ViewPagerIndicator.SORTTYPE_UP)
      fragment.tabIndex = 3;
    fragment.onRefresh();
  }

  final class EarnMoneyPagerAdapter extends FragmentPagerAdapter
  {
    public EarnMoneyPagerAdapter(FragmentManager manager)
    {
      super(manager);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object)
    {
      super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
      BradenoMoreEarnMoneyFragment fragment = (BradenoMoreEarnMoneyFragment)super.instantiateItem(container, position);
      // After the activity is recreated, the base adapter returns restored fragments without
      // calling getItem. The list entry is replaced so later getItem lookups reach the fragment
      // that is actually shown.
      BradeNoEarnMoneyActivity.this.fragments.set(position, fragment);
      return fragment;
    }

    @Override
    public final int getCount()
    {
      return BradeNoEarnMoneyActivity.this.fragments.size();
    }

    @Override
    public final Fragment getItem(int position)
    {
      // Positions 0 to 2 get their own index and position 3 gets 4. In this class, 3 is set only
      // by onTabReselectedDirection.
      if (position == 0)
        BradeNoEarnMoneyActivity.this.fragments.get(position).tabIndex = 0;
      else if (position == 1)
        BradeNoEarnMoneyActivity.this.fragments.get(position).tabIndex = 1;
      else if (position == 2)
        BradeNoEarnMoneyActivity.this.fragments.get(position).tabIndex = 2;
      else
        BradeNoEarnMoneyActivity.this.fragments.get(position).tabIndex = 4;
      return BradeNoEarnMoneyActivity.this.fragments.get(position);
    }
  }
}
