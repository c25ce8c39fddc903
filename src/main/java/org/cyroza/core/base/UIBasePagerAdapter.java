package org.cyroza.core.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.cyroza.meixin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager adapter over a data list whose pages are grids of cells (cell_1 to cell_5 in the page
 * layout); subclasses say how many pages there are and fill each page's cells.
 */
public abstract class UIBasePagerAdapter<T> extends PagerAdapter {

    protected final Context mContext;
    protected final List<T> mDataList;

    public UIBasePagerAdapter(Context context, List<T> dataList) {
        this.mContext = context;
        this.mDataList = dataList == null ? new ArrayList<T>() : dataList;
    }

    /** Fills the page view for the position and returns it. */
    protected abstract View fillPage(View view, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(mContext).inflate(R.layout.layout_pager_page_cells, container, false);
        page = fillPage(page, position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
