/*
 * Holder that shows one search keyword per row. initView finds the single TextView in
 * listitem_mshop_search, and bindData sets its text to the keyword. Every keyword returns view
 * type 0, so one layout serves all rows.
 */
package app.search;

import android.content.Context;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.base.adapter.GBaseViewHolder;

public class MshopSearchHolder extends GBaseViewHolder<String> {

    private TextView tv_mshop_search;

    public MshopSearchHolder(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(String keyword) {
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.listitem_mshop_search;
    }

    @Override
    public void initView(int position) {
        tv_mshop_search = (TextView) findViewById(R.id.tv_mshop_search);
    }

    @Override
    protected void bindData(String keyword, int position) {
        tv_mshop_search.setText(keyword);
    }
}
