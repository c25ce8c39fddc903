package cn.com.cyroza.meixin.ui.seller.vshop.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.seller.vshop.activity.ProductSizeActivity;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.ProductRuleProperty;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.ProductRuleTag;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists product properties, each with a grid of value tags; collapsed properties show up to three
 * values and the arrow toggles between collapsed and full.
 */
public final class ProductRuleAdapter
  extends BaseAdapter
{
  private Context context;
  private Handler handler;
  private List<ProductRuleProperty.ProductRulePropertyEntity> properties;
  /**
   * Selected tags keyed by property name; the caller must set this before a tag is tapped in
   * select mode.
   */
  public Map<String, List<ProductRuleTag>> selectedTags;
  /**
   * Mode 0 lets tags be tapped to select them; any other mode shows them without a tap listener.
   */
  public int displayMode = 0;
  
  public ProductRuleAdapter(Context paramContext, List<ProductRuleProperty.ProductRulePropertyEntity> paramList, Handler paramHandler)
  {
    this.context = paramContext;
    this.properties = paramList;
    this.handler = paramHandler;
  }
  
  @Override
  public final int getCount()
  {
    return this.properties.size();
  }
  
  @Override
  public final Object getItem(int paramInt)
  {
    return this.properties.get(paramInt);
  }
  
  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  @Override
  public final View getView(final int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    final ProductRuleProperty.ProductRulePropertyEntity localProductRulePropertyEntity = this.properties.get(paramInt);
    // Each new row keeps its tag list as the view tag and its holder under R.id.choose_id;
    // rebinding a recycled row refills that same list.
    if (paramView == null)
    {
      paramView = View.inflate(this.context, R.layout.goods_attribute_item, null);
      ArrayList<ProductRuleTag> localArrayList = new ArrayList<>();
      paramView.setTag(localArrayList);
      AttributeViewHolder localAttributeViewHolder = new AttributeViewHolder();
      paramView.setTag(R.id.choose_id, localAttributeViewHolder);
      TextView localTextView = (TextView)paramView.findViewById(R.id.goods_attribute_name);
      GridView localGridView = (GridView)paramView.findViewById(R.id.grid_view);
      ImageView localImageView = (ImageView)paramView.findViewById(R.id.ly_more_chat_option);
      localAttributeViewHolder.gridView = localGridView;
      localAttributeViewHolder.arrowView = localImageView;
      localAttributeViewHolder.nameView = localTextView;
      ChooseSizeTagAdapter localChooseSizeTagAdapter = new ChooseSizeTagAdapter(this.context, localArrayList);
      // The display mode is copied only when the row is created; a later change does not reach
      // rows that already exist.
      localChooseSizeTagAdapter.selectMode = this.displayMode;
      localChooseSizeTagAdapter.multiSelect = false;
      localGridView.setAdapter(localChooseSizeTagAdapter);
      localGridView.setTag(localChooseSizeTagAdapter);
    }
    AttributeViewHolder localObject = (AttributeViewHolder)paramView.getTag(R.id.choose_id);
    final List localList = localProductRulePropertyEntity.getPropertyValueList();
    final List localTagList = (List)paramView.getTag();
    final ChooseSizeTagAdapter localChooseSizeTagAdapter = (ChooseSizeTagAdapter)localObject.gridView.getTag();
    final ImageView localImageView = localObject.arrowView;
    localObject.nameView.setText(localProductRulePropertyEntity.getPropertyName());
    // a collapsed property shows at most its first three values
    if (localProductRulePropertyEntity.isSelect())
    {
      // The list is cleared before refilling because the row may be recycled from another
      // property.
      localTagList.clear();
      localImageView.setSelected(true);
      localTagList.addAll(localList);
    }
    else
    {
      localTagList.clear();
      localImageView.setSelected(false);
      if (localList.size() < 3) {
        localTagList.addAll(localList);
      } else {
        for (int j = 0; j < 3; j++) {
          localTagList.add(localList.get(j));
        }
      }
    }
    localChooseSizeTagAdapter.notifyDataSetChanged();
    // The listener is set again on every bind, so it always uses this position's property and
    // list.
    if (this.displayMode == 0) {
      localObject.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
      {
        @Override
        public final void onItemClick(AdapterView<?> paramAnonymousAdapterView, View paramAnonymousView, int paramAnonymousInt, long paramAnonymousLong)
        {
          // The tapped position indexes the visible tags, which match the first entries of the
          // full value list.
          ProductRuleTag localProductRuleTag = (ProductRuleTag)localTagList.get(paramAnonymousInt);
          View localView = paramAnonymousView.findViewById(R.id.tag_item);
          String str = localProductRulePropertyEntity.getPropertyName();
          if (!ProductRuleAdapter.this.selectedTags.containsKey(str)) {
            ProductRuleAdapter.this.selectedTags.put(str, new ArrayList<>());
          }
          List localSelectedList = ProductRuleAdapter.this.selectedTags.get(str);
          if (localProductRuleTag.isSelect())
          {
            localProductRuleTag.setSelect(false);
            localView.setSelected(false);
            localSelectedList.remove(localProductRuleTag);
            Message localMessage = ProductRuleAdapter.this.handler.obtainMessage();
            localMessage.what = 1;
            // This takes the value at the tapped tag's position and sends it with what = 1.
            localMessage.obj = localProductRulePropertyEntity.getPropertyValueList().get(paramAnonymousInt);
            ProductRuleAdapter.this.handler.sendMessage(localMessage);
          }
          else
          {
            localProductRuleTag.setSelect(true);
            localView.setSelected(true);
            localSelectedList.add(localProductRuleTag);
          }
          ((ProductSizeActivity)ProductRuleAdapter.this.context).buildPropertyRules();
          localChooseSizeTagAdapter.notifyDataSetChanged();
        }
      });
    }
    localImageView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View paramAnonymousView)
      {
        // Collapsing keeps the first three values, the same rule used on bind.
        int i = 0;
        if (localProductRulePropertyEntity.isSelect())
        {
          localImageView.setImageResource(R.drawable.sku_rule_expand);
          localImageView.setSelected(false);
          localProductRulePropertyEntity.setSelect(false);
          localTagList.clear();
          if (localList.size() < 3) {
            localTagList.addAll(localList);
          } else {
            while (i < 3)
            {
              localTagList.add(localList.get(i));
              i += 1;
            }
          }
        }
        else
        {
          localImageView.setImageResource(R.drawable.sku_rule_collapse);
          localImageView.setSelected(true);
          localProductRulePropertyEntity.setSelect(true);
          localTagList.clear();
          localTagList.addAll(localList);
        }
        localChooseSizeTagAdapter.notifyDataSetChanged();
      }
    });
    return paramView;
  }
  
  final class AttributeViewHolder
  {
    ImageView arrowView;
    GridView gridView;
    TextView nameView;
    
    AttributeViewHolder() {}
  }
}
