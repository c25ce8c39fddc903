/*
 * Topic list holder that binds each row as MineTopicListHolder does, then calls hideComeFrom.
 */
package app.holder;

import android.content.Context;

import com.mx.elnedex.legacy.model.bean2.TopicEntity;
import com.mx.elnedex.legacy.view.ui.holder.MineTopicListHolder;

public class MineTopicNoSourceHolder extends MineTopicListHolder {
    public MineTopicNoSourceHolder(Context context) {
        super(context);
    }

    @Override
    protected void bindData(TopicEntity topicEntity, int position) {
        super.bindData(topicEntity, position);
        // This runs after super.bindData, so the parent's binding cannot undo it.
        hideComeFrom();
    }
}
