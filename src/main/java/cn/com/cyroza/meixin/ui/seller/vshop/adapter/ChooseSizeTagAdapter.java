/*
 * Binds property tags into a load-more list, with each row a TextView showing the tag's property
 * value. The selectMode field decides how much styling a bind applies. The tag's own isSelect flag
 * drives the view's selected state in every mode.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.ProductRuleTag;

import java.util.List;

import app.adapter.LoadMoreAdapter;
import app.adapter.ViewHolder;

public final class ChooseSizeTagAdapter extends LoadMoreAdapter {
    /**
     * Defaults to 0. Only the value 1 switches bindItem to full styling; any other value sets just
     * the selected state.
     */
    int selectMode = 0;
    boolean multiSelect;

    public ChooseSizeTagAdapter(Context context, List<ProductRuleTag> mList) {
        super(context, mList, R.layout.choose_size_tags_item_layout);
    }

    @Override
    public void bindItem(final ViewHolder vh, Object obj, int position, Context context) {
        TextView view = (TextView) vh.findView(R.id.tag_item);
        final ProductRuleTag tagInfo = (ProductRuleTag) obj;
        view.setText(tagInfo.getPropertyValue());

        // Both branches set colour, background and selected state, so a recycled TextView never
        // keeps styling from the tag it showed before.
        if (selectMode == 1) {
            if (tagInfo.isSelect()) {
                view.setTextColor(context.getResources().getColor(R.color.white));
                view.setBackgroundResource(R.drawable.choose_product_bg_selector);
                view.setSelected(true);
            } else {
                view.setTextColor(context.getResources().getColor(R.color.choose_product_size_text_selector));
                view.setBackgroundResource(R.drawable.choose_product_bg_selector);
                view.setSelected(false);
            }
        } else {
            // Here only the selected flag changes, and text colour and background are left as they
            // already are on the view.
            if (tagInfo.isSelect()) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }
    }
}
