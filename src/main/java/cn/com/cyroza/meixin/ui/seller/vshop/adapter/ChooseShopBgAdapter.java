/*
 * Shows a list of background drawable resource ids and marks the position held in the public
 * selectedPos field as selected.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.cyroza.meixin.R;

public final class ChooseShopBgAdapter
  extends BaseAdapter
{
  private int[] bgResIds;
  private Context context;
  /**
   * Starts at 0, so the first background shows as selected. A new value appears only when getView
   * runs again for the rows.
   */
  public int selectedPos;
  
  public ChooseShopBgAdapter(Context context, int[] bgResIds)
  {
    this.context = context;
    this.bgResIds = bgResIds;
  }
  
  @Override
  public final int getCount()
  {
    return this.bgResIds.length;
  }
  
  @Override
  public final Object getItem(int position)
  {
    return Integer.valueOf(this.bgResIds[position]);
  }
  
  @Override
  public final long getItemId(int position)
  {
    return position;
  }
  
  /**
   * convertView is reused when given, so the selected state is written both ways on every call
   * rather than only when true.
   */
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null) {
      convertView = View.inflate(this.context, R.layout.choose_shop_bg_item_layout, null);
    }
    ImageView bgView = (ImageView)convertView.findViewById(R.id.bgs);
    bgView.setImageResource(this.bgResIds[position]);
    if (position == this.selectedPos) {
      bgView.setSelected(true);
    } else {
      bgView.setSelected(false);
    }
    return convertView;
  }
}
