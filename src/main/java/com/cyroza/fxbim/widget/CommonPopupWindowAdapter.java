/*
 * Binds CommonPopupWindowDataBean items to list rows, each an optional icon beside a title.
 * CommonPopupWindow creates it with CENTER gravity for centered titles, or with NO_GRAVITY
 * otherwise. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.cyroza.fxbim.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.utils.ListUtils;
import com.mx.engine.utils.ScreenUtils;

import java.util.List;

public class CommonPopupWindowAdapter extends BaseAdapter {

    private Context context;
    private List<CommonPopupWindowDataBean> dataBeans;
    private CommonPopupWindow.Gravity gravity;

    public CommonPopupWindowAdapter(Context context, List<CommonPopupWindowDataBean> dataBeans) {
        this(context, dataBeans, CommonPopupWindow.Gravity.NO_GRAVITY);
    }

    public CommonPopupWindowAdapter(Context context, List<CommonPopupWindowDataBean> dataBeans, CommonPopupWindow.Gravity gravity) {
        this.context = context;
        this.dataBeans = dataBeans;
        this.gravity = gravity;
    }

    @Override
    public int getCount() {
        // Returns 0 when ListUtils reports the list empty, so getView is not asked for rows of an
        // empty list.
        return ListUtils.isEmpty(dataBeans) ? 0 : dataBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return ListUtils.isEmpty(dataBeans) ? null : dataBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return ListUtils.isEmpty(dataBeans) ? 0 : i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_common_popupwindow,
                    null);
            viewHolder = new ViewHolder();
            viewHolder.item_popwindow_icon = (ImageView) view
                    .findViewById(R.id.item_popwindow_icon);
            viewHolder.item_popwindow_title = (TextView) view
                    .findViewById(R.id.item_popwindow_title);
            // The holder stored in the tag lets a recycled row skip the findViewById lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Gravity and margins are set on every bind because a recycled row keeps whatever the
        // previous item set.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewHolder.item_popwindow_title.getLayoutParams();
        CommonPopupWindowDataBean dataBean = dataBeans.get(position);
        if (this.gravity == CommonPopupWindow.Gravity.CENTER) {
            viewHolder.item_popwindow_title.setGravity(android.view.Gravity.CENTER_HORIZONTAL | android.view.Gravity.CENTER_VERTICAL);
        } else {
            viewHolder.item_popwindow_title.setGravity(android.view.Gravity.LEFT | android.view.Gravity.CENTER_VERTICAL);
        }
        // A resource id of 0 means no icon: the icon is hidden and the title gets 10dp margins on
        // both sides. Otherwise the margins go back to 0 next to the shown icon.
        if (dataBean.getResId() == 0) {
            viewHolder.item_popwindow_icon.setVisibility(View.GONE);
            params.leftMargin = ScreenUtils.dp2PxInt(context, 10);
            params.rightMargin = ScreenUtils.dp2PxInt(context, 10);
        } else {
            params.leftMargin = 0;
            params.rightMargin = 0;
            viewHolder.item_popwindow_icon.setVisibility(View.VISIBLE);
            viewHolder.item_popwindow_icon.setImageResource(dataBean.getResId());
        }
        viewHolder.item_popwindow_title.setLayoutParams(params);
        viewHolder.item_popwindow_title.setText(dataBean.getTitle());
        return view;
    }

    private class ViewHolder {
        ImageView item_popwindow_icon;
        TextView item_popwindow_title;
    }
}
