/*
 * Pages through a caller-supplied list of ready-made views, kept by reference, so appending here
 * also grows the caller's list. Each page's key object is the view itself.
 */
package com.cyroza.fxbim.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class FacePagerAdapter extends PagerAdapter
{
  private List<View> views;
  
  public FacePagerAdapter(List<View> views) {
    this.views = views;
  }
  
  public int getCount() {
    return this.views.size();
  }
  
  public View getItem(int position) {
    return this.views.get(position);
  }

    /**
     * Appends the views and returns the index of the first one appended; an empty list throws at
     * views.get(0).
     */
    public int insertFaceViewtoViewPager(List<View> views) {
        this.views.addAll(views);
        notifyDataSetChanged();//更新适配器,更新viewpager
        return this.views.indexOf(views.get(0));
    }

  /**
   * 把添加的表情 views 放在 viewpager 缓存中
   * 
   * @param v
   *          添加的表情 views
   * @return 放在缓存中的表情位置
   */
  public int insertFaceViewtoViewPager(View v) {
    this.views.add(v);
    notifyDataSetChanged();//更新适配器,更新viewpager
    return this.views.indexOf(v);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // Identity works because instantiateItem returns the view itself as the page key.
    return view == object;
  }
  
  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    View view=this.views.get(position);
    container.addView(view);
    return view;
  }
  
  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // Removes the view found by position in the list rather than the passed object.
    container.removeView(this.views.get(position));
  }
}
