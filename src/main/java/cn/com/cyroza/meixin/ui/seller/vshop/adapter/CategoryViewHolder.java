/*
 * Binds a category row showing only its name and product count. It uses the same layout as
 * EditableCategoryViewHolder, but the edit and delete controls are hidden.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.seller.model.response.MShopClassifiesResponse;

import com.cyroza.common.base.adapter.GBaseViewHolder;

public class CategoryViewHolder
  extends GBaseViewHolder<MShopClassifiesResponse.SellerMShopClassifies.Category>
{
  private TextView countTv;
  private TextView delete_item;
  private TextView edit_item;
  private TextView nameTv;
  
  public CategoryViewHolder(Context context)
  {
    super(context);
  }
  
  /**
   * Edit and delete are hidden on every bind, so this row never offers them. getQuantity() must
   * not return null, or reading the total throws a NullPointerException.
   */
  @Override
  protected void bindData(MShopClassifiesResponse.SellerMShopClassifies.Category category, int viewType)
  {
    this.nameTv.setText(category.getName());
    this.countTv.setText("共" + category.getQuantity().getTotalQuantity() + "件商品");
    this.edit_item.setVisibility(View.GONE);
    this.delete_item.setVisibility(View.GONE);
  }
  
  @Override
  public int getLayoutId(int viewType)
  {
    return R.layout.products_classify_item_layout;
  }
  
  @Override
  public int getViewItemType(MShopClassifiesResponse.SellerMShopClassifies.Category category)
  {
    return 0;
  }
  
  /**
   * Looks the four views up once per holder. bindData relies on these fields already being set.
   */
  @Override
  public void initView(int viewType)
  {
    this.nameTv = ((TextView)findViewById(R.id.title));
    this.countTv = ((TextView)findViewById(R.id.count));
    this.edit_item = ((TextView)findViewById(R.id.edit_item));
    this.delete_item = ((TextView)findViewById(R.id.delete_item));
  }
}
