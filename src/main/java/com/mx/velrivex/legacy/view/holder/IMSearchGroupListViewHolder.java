/*
 * Fills one group row in the search results. initView looks up the icon and text views by id, and
 * bindData then sets the icon, name, introduction, member count and topic count. The label view is
 * always hidden, and an empty introduction falls back to a default string resource.
 */
package com.mx.velrivex.legacy.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.common.image.GImageLoader;
import com.mx.velrivex.legacy.model.bean.GroupEntity;

/**
 * 类说明：搜索群ViewHolder
 */

public class IMSearchGroupListViewHolder extends GBaseViewHolder<GroupEntity> {
    /**
     * Set in initView, which must run before bindData uses them.
     */
    private SimpleDraweeView imsearch_group_icon;
    private TextView imsearch_group_name;
    private TextView imsearch_group_introduce;
    private TextView imsearch_group_membernum;
    private TextView imsearch_group_topicnum;
    private TextView imsearch_tv_group_label;

    /**
     * Instantiates a new GBase view holder.
     *
     * @param context the context
     */
    public IMSearchGroupListViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(GroupEntity object) {
        return 0;
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.listitem_imsearch_group;
    }

    @Override
    public void initView(int type) {
        imsearch_group_icon = (SimpleDraweeView) findViewById(R.id.imsearch_group_icon);
        imsearch_group_name = (TextView) findViewById(R.id.imsearch_group_name);
        imsearch_group_introduce = (TextView) findViewById(R.id.imsearch_group_introduce);
        imsearch_group_membernum = (TextView) findViewById(R.id.imsearch_group_membernum);
        imsearch_group_topicnum = (TextView) findViewById(R.id.imsearch_group_topicnum);
        imsearch_tv_group_label = (TextView) findViewById(R.id.imsearch_tv_group_label);
    }

    @Override
    protected void bindData(GroupEntity bean, int position) {

        GImageLoader.displayResizeUrl(context, imsearch_group_icon, bean.getIcon(), 260);
        imsearch_group_name.setText(bean.getName());
        // Hidden on every bind, so search rows never show the label.
        imsearch_tv_group_label.setVisibility(View.GONE);
        // A null or empty introduction shows the app's default group introduction instead.
        if (TextUtils.isEmpty(bean.getIntroduction()))
            imsearch_group_introduce.setText(context.getString(R.string.im_group_default_introduction));
        else
            imsearch_group_introduce.setText(bean.getIntroduction());
        // Counts are turned into text first because TextView.setText(int) would treat a number as
        // a string resource id.
        imsearch_group_membernum.setText(bean.getMemberQuantity() + "");
        imsearch_group_topicnum.setText(bean.getTopicQuantity() + "");
    }
}
