/*
 * Fills one row of a group list from a GroupCategorySecondListBeanResponse: the group's icon,
 * name, introduction, a category label, its member and topic counts, and a row click handler.
 * initView looks up the row's views into fields and bindData writes into them, so initView must
 * run on the inflated layout before bindData. The label falls back through three names, from the
 * group's own category name down to its category's own name.
 */
package com.mx.velrivex.legacy.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.mx.velrivex.legacy.model.bean.GroupCategorySecondListBeanResponse;

/**
 * 群组分类下二级列表
 */

public class GroupSplendidHotListViewHolder extends GBaseViewHolder<GroupCategorySecondListBeanResponse> {
    private TextView imsearch_tv_gruop_label;
    private SimpleDraweeView imsearch_group_icon;
    private TextView imsearch_group_name;
    private TextView imsearch_group_introduce;
    private TextView imsearch_group_membernum;
    private TextView imsearch_group_topicnum;
    private RelativeLayout rl_second_group_list;

    public GroupSplendidHotListViewHolder(Context context) {
        super(context);
    }


    @Override
    public int getViewItemType(GroupCategorySecondListBeanResponse bean) {
        // Every bean gets view type 0, so all rows share the single layout returned by
        // getLayoutId.
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.listitem_imsearch_group;
    }

    @Override
    public void initView(int position) {
        imsearch_tv_gruop_label = (TextView) findViewById(R.id.imsearch_tv_group_label);
        imsearch_group_icon = (SimpleDraweeView) findViewById(R.id.imsearch_group_icon);
        imsearch_group_name = (TextView) findViewById(R.id.imsearch_group_name);
        imsearch_group_introduce = (TextView) findViewById(R.id.imsearch_group_introduce);
        imsearch_group_membernum = (TextView) findViewById(R.id.imsearch_group_membernum);
        imsearch_group_topicnum = (TextView) findViewById(R.id.imsearch_group_topicnum);
        rl_second_group_list = (RelativeLayout) findViewById(R.id.rl_second_group_list);

    }

    @Override
    protected void bindData(GroupCategorySecondListBeanResponse bean, int po) {
        // The icon URL is requested resized to ImageWidth.IMAGE_WIDTH_1_4 with a 1:1 aspect ratio.
        GImageLoader.displayResizeUrl(context,imsearch_group_icon,bean.getGroup().getIcon(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
        imsearch_group_name.setText(bean.getGroup().getName());
        // A null or empty introduction shows the default introduction string instead of a blank
        // line.
        if (TextUtils.isEmpty(bean.getGroup().getIntroduction())) {
            imsearch_group_introduce.setText(context.getString(R.string.im_group_default_introduction));
        } else if (!TextUtils.isEmpty(bean.getGroup().getIntroduction())){
            imsearch_group_introduce.setText(bean.getGroup().getIntroduction());
        }
        //三级分类
        if (!TextUtils.isEmpty(bean.getGroup().getGroupCategoryName())){
            imsearch_tv_gruop_label.setText(bean.getGroup().getGroupCategoryName());
        }else {
            // Reached only when the group's own category name is empty; the parent category's name
            // is tried next, then the category's own name. If all three are empty the label is not
            // set, so it keeps whatever text it already had.
            if (!TextUtils.isEmpty(bean.getGroup().getCategory().getParent().getName())) {
                //二级分类
                imsearch_tv_gruop_label.setText(bean.getGroup().getCategory().getParent().getName());
            }else {
                //一级分类
                if (!TextUtils.isEmpty(bean.getGroup().getCategory().getName())) {
                    imsearch_tv_gruop_label.setText(bean.getGroup().getCategory().getName());
                }
            }
        }


        // The counts are shown as they are, after the row's words, so a zero count reads "话题 0".
        imsearch_group_membernum.setText(""+bean.getGroup().getMemberQuantity());
        imsearch_group_topicnum.setText(""+bean.getGroup().getTopicQuantity());

        // The holder itself is the click listener for the whole row container, so row clicks are
        // handled by this holder's onClick.
        rl_second_group_list.setOnClickListener(this);

    }
}
