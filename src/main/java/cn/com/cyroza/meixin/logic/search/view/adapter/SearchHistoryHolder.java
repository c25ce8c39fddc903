/*
 * Binds rows of a search history list where one reserved string marks the header row. That string
 * maps to view type 1, which gets the header layout and its title view. Every other string is type
 * 0 and gets the keyword layout, and the row shows that string itself.
 */
package cn.com.cyroza.meixin.logic.search.view.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.base.adapter.GBaseViewHolder;

public class SearchHistoryHolder extends GBaseViewHolder<String> {

    private TextView title;

    public SearchHistoryHolder(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(String item) {
        // Only this exact literal is treated as the header; any other string, including similar
        // ones, becomes a normal keyword row.
        if (item.equals("search_history_header_titile")) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        // Any type other than 0 gets the header layout, so type 1 from getViewItemType ends up
        // here.
        if (viewType == 0) {
            return R.layout.adapter_search_keyword;
        } else {
            return R.layout.layout_search_history_header;
        }
    }

    @Override
    public void initView(int viewType) {
        // The same field points at a different view id per layout, so bindData can set text
        // without knowing the layout.
        if (viewType == 1) {
            title = (TextView) findViewById(R.id.tv_search_history_title);
        } else {
            title = (TextView) findViewById(R.id.tv_search_history_adapter_title);
        }
    }

    @Override
    protected void bindData(String item,int position) {
        // The header row shows the fixed title and every other row shows its item text,
        // following the view type chosen above.
        if (getViewItemType(item) == 1) {
            title.setText("搜索历史");
        } else {
            title.setText(item);
        }
    }

}
