/*
 * Lists same-type groups, each row showing a bean's name and introduction beside one fixed icon.
 * getView inflates a row once, caches its three views in a ViewHolder tag and rebinds them on
 * reuse. The list is kept by reference, so size and items are always read from the caller's list.
 */
package com.mx.velrivex.legacy.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.cyroza.fxbim.domain.entity.SameTypeGroupBean;

import java.util.List;

/**
 * 群分类
 */
public class SameGroupCategoryAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<SameTypeGroupBean> mList;

    public SameGroupCategoryAdapter(Context mContext, List<SameTypeGroupBean> list) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public SameTypeGroupBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the item id, so ids follow the list order rather than the beans.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHoler = null;
        if (convertView == null) {
            // Inflated without a parent, so layout params declared on the row's root in XML are
            // not applied.
            convertView = mInflater.inflate(R.layout.item_same_group_category, null);
            viewHoler = new ViewHolder();
            viewHoler.mIvSameGroupCategoryIcon = (ImageView) convertView.findViewById(R.id.iv_same__group_category_icon);
            viewHoler.mTvSameGroupCategoryName = (TextView) convertView.findViewById(R.id.tv_same_group_category_name);
            viewHoler.mTvSameGroupCategoryIntro = (TextView) convertView.findViewById(R.id.tv_same_group_category_intro);
            convertView.setTag(viewHoler);
        } else {
            viewHoler = (ViewHolder) convertView.getTag();
        }

        SameTypeGroupBean bean = mList.get(position);
        // Every row uses the same launcher drawable from the com.mx.pay resources; the bean
        // supplies no icon.
        viewHoler.mIvSameGroupCategoryIcon.setImageResource(com.mx.pay.R.drawable.ic_launcher);
        viewHoler.mTvSameGroupCategoryName.setText(bean.getSameTypeGroupName());
        viewHoler.mTvSameGroupCategoryIntro.setText(bean.getSameTypeGroupIntro());

        return convertView;
    }

    /**
     * Holds the row's looked-up views so recycled rows skip findViewById.
     */
    public class ViewHolder {
        //图片
        public ImageView mIvSameGroupCategoryIcon;
        //名称
        public TextView mTvSameGroupCategoryName;
        //简介
        public TextView mTvSameGroupCategoryIntro;
    }
}
