/*
 * Pages through product pictures, one image view per page, and each image's close callback
 * dismisses the surrounding dialog. Each page object is the inflated view itself: instantiateItem
 * adds and returns it, isViewFromObject compares by identity, and destroyItem removes it.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.image.GImageLoader;

import java.util.List;

import org.cyroza.widget.TwoTipImageView;

public class EditProductShowPicPagerAdapter
  extends PagerAdapter
{
  /**
   * These package-private fields are not set by a constructor here. context and items must be
   * assigned before the pager asks for pages, and dialog before a close callback fires.
   */
  Context context;
  Dialog dialog;
  List<? extends Object> items;
  
  @Override
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    container.removeView((View)object);
  }
  
  @Override
  public int getCount()
  {
    return this.items.size();
  }
  
  @Override
  public Object instantiateItem(ViewGroup container, int position)
  {
    View page = View.inflate(this.context, R.layout.pre_load_image_layout, null);
    TwoTipImageView imageView = (TwoTipImageView)page.findViewById(R.id.icon);
    imageView.setCloseListener(new TwoTipImageView.CloseDialogListener()
    {
      @Override
      public void closeDialog()
      {
        EditProductShowPicPagerAdapter.this.dialog.dismiss();
      }
    });
    page.findViewById(R.id.progress);
    // an item is either a drawable resource id or an image url
    Object item = this.items.get(position);
    if (item == null) {
      imageView.setImageResource(R.drawable.default_image);
    } else if ((item instanceof Integer)) {
      imageView.setImageResource(((Integer)item).intValue());
    } else {
      // Any item that is neither null nor an Integer is cast to String, so any other type throws
      // ClassCastException.
      GImageLoader.displayResizeUrl(this.context, imageView, (String)item, 260);
    }
    container.addView(page);
    return page;
  }
  
  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }
}
