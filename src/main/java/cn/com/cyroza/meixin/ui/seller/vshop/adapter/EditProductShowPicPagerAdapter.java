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

/**
 * Full-screen image pager; the image view's close action dismisses the dialog it is shown in.
 */
public class EditProductShowPicPagerAdapter
  extends PagerAdapter
{
  /**
   * context, dialog and items must be set before use: getCount and every close action read them
   * unchecked.
   */
  Context context;
  Dialog dialog;
  List<? extends Object> items;
  
  @Override
  public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
  {
    paramViewGroup.removeView((View)paramObject);
  }
  
  @Override
  public int getCount()
  {
    // Throws NullPointerException if items is not set.
    return this.items.size();
  }
  
  @Override
  public Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
  {
    View localView = View.inflate(this.context, R.layout.pre_load_image_layout, null);
    TwoTipImageView localTwoTipImageView = (TwoTipImageView)localView.findViewById(R.id.icon);
    localTwoTipImageView.setCloseListener(new TwoTipImageView.CloseDialogListener()
    {
      @Override
      public void closeDialog()
      {
        EditProductShowPicPagerAdapter.this.dialog.dismiss();
      }
    });
    localView.findViewById(R.id.progress);
    // an item is either a drawable resource id or an image url
    Object localObject = this.items.get(paramInt);
    if (localObject == null) {
      // A null item shows the default image and does not throw.
      localTwoTipImageView.setImageResource(R.drawable.default_image);
    } else if ((localObject instanceof Integer)) {
      localTwoTipImageView.setImageResource(((Integer)localObject).intValue());
    } else {
      // Any item that is not null and not an Integer is cast to String, so other types throw
      // ClassCastException.
      GImageLoader.displayResizeUrl(this.context, localTwoTipImageView, (String)localObject, 260);
    }
    paramViewGroup.addView(localView);
    return localView;
  }
  
  @Override
  public boolean isViewFromObject(View paramView, Object paramObject)
  {
    // instantiateItem returns the page view itself, so the key matches the view by identity.
    return paramView == paramObject;
  }
}
