package cn.com.cyroza.meixin.ui.seller.vshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.cyroza.meixin.R;

/**
 * Grid of shop backgrounds from drawable ids; only the item at selectedPos is marked selected.
 */
public final class ChooseShopBgAdapter
  extends BaseAdapter
{
  private int[] bgResIds;
  private Context context;
  /**
   * The caller must call notifyDataSetChanged after changing this so the marks update.
   */
  public int selectedPos;
  
  public ChooseShopBgAdapter(Context paramContext, int[] paramArrayOfInt)
  {
    this.context = paramContext;
    this.bgResIds = paramArrayOfInt;
  }
  
  @Override
  public final int getCount()
  {
    return this.bgResIds.length;
  }
  
  @Override
  public final Object getItem(int paramInt)
  {
    return Integer.valueOf(this.bgResIds[paramInt]);
  }
  
  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    if (paramView == null) {
      paramView = View.inflate(this.context, R.layout.choose_shop_bg_item_layout, null);
    }
    ImageView localImageView = (ImageView)paramView.findViewById(R.id.bgs);
    localImageView.setImageResource(this.bgResIds[paramInt]);
    // Set both ways because convertView is reused and would keep a stale selection.
    if (paramInt == this.selectedPos) {
      localImageView.setSelected(true);
    } else {
      localImageView.setSelected(false);
    }
    return paramView;
  }
}
