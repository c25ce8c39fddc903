/*
 * Lists product properties. Each row shows a name, a grid of the property's values as tags, and an
 * arrow that expands or collapses the grid. A row keeps its shown-tags list as the view's plain
 * tag, shares that list with the grid's ChooseSizeTagAdapter, and keeps its holder under
 * R.id.choose_id. In display mode 0, tapping a tag toggles it in selectedTags and has
 * ProductSizeActivity rebuild its rules.
 */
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

public final class ProductRuleAdapter
  extends BaseAdapter
{
  private Context context;
  private Handler handler;
  private List<ProductRuleProperty.ProductRulePropertyEntity> properties;
  /**
   * Not initialised here and must be set before a tag is tapped. It maps each property name to the
   * tags chosen for it, in tap order.
   */
  public Map<String, List<ProductRuleTag>> selectedTags;
  /**
   * 0 makes tags tappable. The value is copied into a tag adapter only when a row is first
   * inflated, so changing it later leaves existing rows unchanged.
   */
  public int displayMode = 0;
  
  public ProductRuleAdapter(Context context, List<ProductRuleProperty.ProductRulePropertyEntity> properties, Handler handler)
  {
    this.context = context;
    this.properties = properties;
    this.handler = handler;
  }
  
  @Override
  public final int getCount()
  {
    return this.properties.size();
  }
  
  @Override
  public final Object getItem(int position)
  {
    return this.properties.get(position);
  }
  
  @Override
  public final long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public final View getView(final int position, View convertView, ViewGroup parent)
  {
    final ProductRuleProperty.ProductRulePropertyEntity property = this.properties.get(position);
    if (convertView == null)
    {
      convertView = View.inflate(this.context, R.layout.goods_attribute_item, null);
      // The tag adapter is built over this list, so later binds refill the list in place instead
      // of replacing it.
      ArrayList<ProductRuleTag> shownTags = new ArrayList<>();
      convertView.setTag(shownTags);
      AttributeViewHolder holder = new AttributeViewHolder();
      convertView.setTag(R.id.choose_id, holder);
      TextView nameView = (TextView)convertView.findViewById(R.id.goods_attribute_name);
      GridView gridView = (GridView)convertView.findViewById(R.id.grid_view);
      ImageView arrowView = (ImageView)convertView.findViewById(R.id.ly_more_chat_option);
      holder.gridView = gridView;
      holder.arrowView = arrowView;
      holder.nameView = nameView;
      ChooseSizeTagAdapter tagAdapter = new ChooseSizeTagAdapter(this.context, shownTags);
      tagAdapter.selectMode = this.displayMode;
      tagAdapter.multiSelect = false;
      gridView.setAdapter(tagAdapter);
      gridView.setTag(tagAdapter);
    }
    AttributeViewHolder holder = (AttributeViewHolder)convertView.getTag(R.id.choose_id);
    final List values = property.getPropertyValueList();
    final List shownTags = (List)convertView.getTag();
    final ChooseSizeTagAdapter tagAdapter = (ChooseSizeTagAdapter)holder.gridView.getTag();
    final ImageView arrowView = holder.arrowView;
    holder.nameView.setText(property.getPropertyName());
    // a collapsed property shows at most its first three values
    if (property.isSelect())
    {
      shownTags.clear();
      arrowView.setSelected(true);
      shownTags.addAll(values);
    }
    else
    {
      // Collapsed example: 5 values show the first 3, 2 values show both, and exactly 3 show all
      // 3.
      shownTags.clear();
      arrowView.setSelected(false);
      if (values.size() < 3) {
        shownTags.addAll(values);
      } else {
        for (int j = 0; j < 3; j++) {
          shownTags.add(values.get(j));
        }
      }
    }
    tagAdapter.notifyDataSetChanged();
    if (this.displayMode == 0) {
      // Set again on every bind, so a reused row's listener refers to this position's property and
      // lists.
      holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
      {
        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int tagPosition, long id)
        {
          ProductRuleTag tag = (ProductRuleTag)shownTags.get(tagPosition);
          View tagView = view.findViewById(R.id.tag_item);
          String propertyName = property.getPropertyName();
          if (!ProductRuleAdapter.this.selectedTags.containsKey(propertyName)) {
            ProductRuleAdapter.this.selectedTags.put(propertyName, new ArrayList<>());
          }
          List selectedList = ProductRuleAdapter.this.selectedTags.get(propertyName);
          // Selection state lives on the ProductRuleTag objects, so it survives collapsing,
          // expanding and row reuse.
          if (tag.isSelect())
          {
            tag.setSelect(false);
            tagView.setSelected(false);
            selectedList.remove(tag);
            Message message = ProductRuleAdapter.this.handler.obtainMessage();
            message.what = 1;
            // This takes the value at the tapped tag's position and sends it with what = 1.
            message.obj = property.getPropertyValueList().get(tagPosition);
            ProductRuleAdapter.this.handler.sendMessage(message);
          }
          else
          {
            tag.setSelect(true);
            tagView.setSelected(true);
            selectedList.add(tag);
          }
          ((ProductSizeActivity)ProductRuleAdapter.this.context).buildPropertyRules();
          // Runs after selectedTags is updated. The cast requires context to be a
          // ProductSizeActivity, or it throws ClassCastException.
          tagAdapter.notifyDataSetChanged();
        }
      });
    }
    // Toggles isSelect, which getView reads to choose between showing all values or the first
    // three. The arrow drawable changes only here.
    arrowView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View v)
      {
        int i = 0;
        if (property.isSelect())
        {
          arrowView.setImageResource(R.drawable.sku_rule_expand);
          arrowView.setSelected(false);
          property.setSelect(false);
          shownTags.clear();
          if (values.size() < 3) {
            shownTags.addAll(values);
          } else {
            while (i < 3)
            {
              shownTags.add(values.get(i));
              i += 1;
            }
          }
        }
        else
        {
          arrowView.setImageResource(R.drawable.sku_rule_collapse);
          arrowView.setSelected(true);
          property.setSelect(true);
          shownTags.clear();
          shownTags.addAll(values);
        }
        tagAdapter.notifyDataSetChanged();
      }
    });
    return convertView;
  }
  
  final class AttributeViewHolder
  {
    ImageView arrowView;
    GridView gridView;
    TextView nameView;
    
    AttributeViewHolder() {}
  }
}
