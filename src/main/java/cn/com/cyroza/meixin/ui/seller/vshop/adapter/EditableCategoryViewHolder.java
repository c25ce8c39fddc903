/*
 * Binds a category row with its name, its product count, and edit and delete controls that this
 * holder listens to. The default category's controls are hidden.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.seller.model.response.MShopClassifiesResponse;

import com.cyroza.common.base.adapter.GBaseViewHolder;

public class EditableCategoryViewHolder
  extends GBaseViewHolder<MShopClassifiesResponse.SellerMShopClassifies.Category>
{
  private View container;
  private TextView countTv;
  private TextView deleteV;
  private TextView editV;
  private TextView textView;
  
  public EditableCategoryViewHolder(Context context)
  {
    super(context);
  }
  
  @Override
  protected void bindData(MShopClassifiesResponse.SellerMShopClassifies.Category category, int viewType)
  {
    this.textView.setText(category.getName());
    // Reset to visible on every bind, because a reused holder may last have shown the default
    // category with its controls hidden.
    this.container.setVisibility(View.VISIBLE);
    // the default category cannot be edited or deleted
    if ("未分类".equals(category.getName())) {
      this.container.setVisibility(View.GONE);
    }
    // getQuantity() must not return null, or this line throws a NullPointerException.
    this.countTv.setText("共" + category.getQuantity().getTotalQuantity() + "件商品");
    // The holder registers itself as the listener, using the OnClickListener it inherits from
    // GBaseViewHolder, and does so again on each bind.
    this.editV.setOnClickListener(this);
    this.deleteV.setOnClickListener(this);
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
  
  @Override
  public void initView(int viewType)
  {
    this.textView = ((TextView)findViewById(R.id.title));
    this.container = findViewById(R.id.edit_container);
    this.countTv = ((TextView)findViewById(R.id.count));
    this.editV = ((TextView)findViewById(R.id.edit_item));
    this.deleteV = ((TextView)findViewById(R.id.delete_item));
  }
}
