/*
 * Binds a single-type keyword row: every item uses view type 0, the history adapter layout and one
 * title view that shows the item text.
 */
package cn.com.cyroza.meixin.logic.search.view.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.base.adapter.GBaseViewHolder;

public class SearchKeywordHolder extends GBaseViewHolder<String> {

    private TextView title;

    public SearchKeywordHolder(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(String searchRepBeans) {
        // Every item maps to type 0, so the layout choice below never varies.
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.adapter_search_history;
    }

    @Override
    public void initView(int viewType) {
        // Looked up once per view; bindData reuses it for each item bound to this holder.
        title = (TextView) findViewById(R.id.tv_search_history_adapter_title);
    }

    @Override
    protected void bindData(String item,int position) {
        title.setText(item);
    }

}
