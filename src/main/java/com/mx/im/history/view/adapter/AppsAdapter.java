/*
 * Feeds an adapter view with one row per AppBean, showing its icon and name, and reports a tap on
 * a row by passing that bean's id to the click listener given to the constructor.
 */
package com.mx.im.history.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.mx.im.history.view.widget.listener.OnKeyBoardAppsClickListener;
import com.mx.im.history.viewmodel.viewbean.AppBean;

import java.util.ArrayList;

/**
 * @description:  apps适配器
 */
public class AppsAdapter extends BaseAdapter {
    /**
     * Starts as an empty list so the adapter shows no rows, rather than failing, when the
     * constructor gets a null list.
     */
    private ArrayList<AppBean> mDdata = new ArrayList<AppBean>();
    private Context mContext;
    private LayoutInflater inflater; // 视图容器
    private OnKeyBoardAppsClickListener onKeyBoardAppsClickListener;

    public AppsAdapter(Context context, ArrayList<AppBean> ddata, OnKeyBoardAppsClickListener clickListener) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.onKeyBoardAppsClickListener = clickListener;
        if (ddata != null) {
            // Keeps the caller's list object itself rather than a copy, so later changes to that
            // list show up once the adapter is notified.
            mDdata = ddata;
        }
    }

    @Override
    public int getCount() {
        return mDdata.size();
    }

    @Override
    public Object getItem(int position) {
        return mDdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its child views are cached in a holder stored as the tag; a
        // recycled row reuses that holder and skips the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.im_chat_item_app, null);
            holder.iv_icon = (ImageView) convertView.findViewById(com.mx.pay.R.id.iv_icon);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AppBean appBean = mDdata.get(position);
        if (appBean != null) {
            holder.iv_icon.setBackgroundResource(appBean.getIcon());
            holder.tv_name.setText(appBean.getFuncName());
            // The click listener is replaced on every bind, so a recycled row reports the id of
            // the bean it now shows, not the one it was first created for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onKeyBoardAppsClickListener != null) {
                        onKeyBoardAppsClickListener.onAppClick(appBean.getId());
                    }
                }
            });
        }

        return convertView;
    }

    class ViewHolder {
        public ImageView iv_icon;
        public TextView tv_name;
    }
}
