/*
 * Builds one clickable row view per topic from a data-bound layout. The row shows the topic name
 * with smileys rendered and ellipsized to a width cap. Each call to create returns a separate
 * view, and tapping it reports the topic id to the listener set on this object.
 */
package com.cyroza.fxbim.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;

import app.databinding.LayoutCircleHomepageEssenecTopicBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.utils.SpanEllipsizeEndHelper;

import com.cyroza.fxbim.utils.SmileUtils;
import com.mx.engine.utils.ScreenUtils;
import com.mx.elnedex.legacy.model.bean2.TopicEntity;

public class EssenceTopicLayout {

    private Context mContext;
    private LayoutInflater layoutInflater;

    public EssenceTopicLayout(Context context) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(this.mContext);
    }

    public View create(final TopicEntity topicEntity) {
        final LayoutCircleHomepageEssenecTopicBinding topicItemBinding = DataBindingUtil.inflate
                (layoutInflater, R.layout.layout_circle_homepage_essenec_topic, null, false);
        // Caps the name at the screen width minus 75dp, which is the width SpanEllipsizeEndHelper
        // then truncates to.
        topicItemBinding.topicName.setMaxWidth(ScreenUtils.getScreenPixelSize(mContext)[0] - ScreenUtils.dp2PxInt(mContext, 75));
        // The cast requires getSmiledText to return a SpannableString; concatenating "" makes the
        // argument a String.
        SpannableString spannable = (SpannableString) SmileUtils.getSmiledText(mContext, topicEntity.getName() + "", false);
        topicItemBinding.topicName.setText(SpanEllipsizeEndHelper.matchMaxWidth(spannable, topicItemBinding.topicName));
        View itemView = topicItemBinding.getRoot();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after create still receives
                // clicks.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemOnclickListener(topicEntity.getId());
                }
            }
        });

        return itemView;
    }

    private OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemOnclickListener(String topicId);
    }
}
