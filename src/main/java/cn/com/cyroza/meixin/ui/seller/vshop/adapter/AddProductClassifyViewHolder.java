/*
 * Binds one category row: the selection state of an icon, the category name and its product count.
 * initView looks the views up once, and bindData fills them for each item.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.VShopProductClassifyEntity;

import com.cyroza.common.base.adapter.GBaseViewHolder;

public class AddProductClassifyViewHolder
  extends GBaseViewHolder<VShopProductClassifyEntity>
{
  TextView countTv;
  View iconIv;
  TextView titleTv;
  
  public AddProductClassifyViewHolder(Context context)
  {
    super(context);
  }
  
  @Override
  protected void bindData(VShopProductClassifyEntity classify, int viewType)
  {
    // Both branches are needed because holders are reused, so the selected flag is always
    // overwritten. The count reads "共N件商品", meaning N items in total.
    if (classify.isSelected()) {
      this.iconIv.setSelected(true);
    } else {
      this.iconIv.setSelected(false);
    }
    this.titleTv.setText(classify.getVcategoryName());
    this.countTv.setText("共" + classify.getCountByVcategory() + "件商品");
  }
  
  @Override
  public int getLayoutId(int viewType)
  {
    return R.layout.add_product_classify_item_layout;
  }
  
  /**
   * Returns 0 for every item, so all rows use the single layout from getLayoutId.
   */
  @Override
  public int getViewItemType(VShopProductClassifyEntity classify)
  {
    return 0;
  }
  
  @Override
  public void initView(int viewType)
  {
    this.iconIv = findViewById(R.id.image_view);
    this.titleTv = ((TextView)findViewById(R.id.name));
    this.countTv = ((TextView)findViewById(R.id.product_count));
  }
}
