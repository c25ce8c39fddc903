package cn.com.cyroza.meixin.ui.mine.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.com.cyroza.meixin.bean.share.Topic;
import cn.com.cyroza.meixin.entity.response.mine.response.MineCollectTopicResponse;
import cn.com.cyroza.meixin.ui.mine.activity.MineFavoritesActivity;

import com.cyroza.common.view.GCommonToast;
import com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivity;

final class MineFavoriteTopicFragment$1 implements AdapterView.OnItemClickListener {
    final MineFavoriteTopicFragment fragment;

    MineFavoriteTopicFragment$1(MineFavoriteTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.fragment.selectMode) {
            // position - 1 skips the XListView header row, which shifts every data position by
            // one.
            if (((MineCollectTopicResponse.CollectionTopicEntity)this.fragment.adapter.getItem(position - 1)).isIdSelect) {
                ((MineCollectTopicResponse.CollectionTopicEntity)this.fragment.adapter.getItem(position - 1)).isIdSelect = false;
                this.fragment.adapter.notifyDataSetChanged();
                this.fragment.collectSelectedIds();
                if (this.fragment.selectedIds.size() == this.fragment.adapter.getItems().size()) {
                    if (this.fragment.selectionListener != null) {
                        // allSelected is updated only when a selectionListener is set, so without
                        // a listener it keeps its old value.
                        this.fragment.allSelected = true;
                        this.fragment.selectionListener.onSelectionChanged(true);
                    }
                } else if (this.fragment.selectionListener != null) {
                    this.fragment.selectionListener.onSelectionChanged(false);
                    this.fragment.allSelected = false;
                }
            } else {
                ((MineCollectTopicResponse.CollectionTopicEntity)this.fragment.adapter.getItem(position - 1)).isIdSelect = true;
                this.fragment.adapter.notifyDataSetChanged();
                this.fragment.collectSelectedIds();
                if (this.fragment.selectedIds.size() == this.fragment.adapter.getItems().size()) {
                    if (this.fragment.selectionListener != null) {
                        this.fragment.selectionListener.onSelectionChanged(true);
                        this.fragment.allSelected = true;
                    }
                } else if (this.fragment.selectionListener != null) {
                    this.fragment.selectionListener.onSelectionChanged(false);
                    this.fragment.allSelected = false;
                }
            }
        } else if (TextUtils.equals(this.fragment.sourceType, "from_topic_select")) {
            // In topic-select mode a tap only asks the host to confirm sending the topic, never
            // opens the detail screen.
            Topic topic = new Topic((MineCollectTopicResponse.CollectionTopicEntity)this.fragment.adapter.getItem(position - 1));
            ((MineFavoritesActivity)this.fragment.getActivity()).confirmSelection(topic, "发送话题到当前聊天？");
        } else if (((MineCollectTopicResponse.CollectionTopicEntity)this.fragment.adapter.getItem(position - 1)).topic.getAuditState() != 3) {
            Intent intent = new Intent(this.fragment.getActivity(), TopicDetailActivity.class);
            this.fragment.clickedEntity = (MineCollectTopicResponse.CollectionTopicEntity)this.fragment.adapter.getItem(position - 1);
            intent.putExtra("topicId", this.fragment.clickedEntity.topic.getId());
            // Request code 0 is the one onActivityResult checks to apply the returned reply count
            // or collect status.
            this.fragment.startActivityForResult(intent, 0);
        } else {
            GCommonToast.show(this.fragment.getContext(), "此话题审核未通过");
        }
    }
}
