/*
 * Binds a list of reminder messages to list rows, filling each row with a title, a content text, a
 * formatted time and an action label. Each inflated row keeps its text views in a ViewHolder
 * stored in the view's tag, so a recycled row is bound again without new lookups. updateListData
 * swaps in a new list and redraws the list.
 */
package com.cyroza.fxbim.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.utils.DateUtil;
import com.cyroza.fxbim.domain.RemindMsg;

import java.util.Date;
import java.util.List;

/**
 * 商家提醒订单提醒、账户消息适配器
 */

public class RemindOrderAccountAdapter extends BaseAdapter {

    private Context context;
    private List<RemindMsg> msgs;
    private LayoutInflater inflater;

    /**
     * Caches the four text views of one row, so findViewById runs only once per inflated row.
     */
    static class ViewHolder {
        TextView tvTitle;// 标题内容
        TextView tvInfo;// 详情
        TextView tvTime;// 时间
        TextView tvTodo;// 操作按钮
    }

    public RemindOrderAccountAdapter(Context context, List<RemindMsg> msgs) {
        this.context = context;
        this.msgs = msgs;
        inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * Stores the caller's list reference without copying it, so later edits to that list show up
     * on the next redraw.
     */
    public void updateListData(List<RemindMsg> msgs) {
        this.msgs = msgs;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be built before any data has
        // arrived.
        return msgs == null ? 0 : msgs.size();
    }

    @Override
    public Object getItem(int position) {
        return msgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is no recycled view; otherwise the holder is read back
        // from the tag set below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_remind_orderaccount_list_content, null);
            holder = new ViewHolder();
            holder.tvTitle = ((TextView) convertView.findViewById(R.id.tv_item_remind_info_title));
            holder.tvInfo = ((TextView) convertView.findViewById(R.id.tv_item_remind_info_content));
            holder.tvTime = ((TextView) convertView.findViewById(R.id.tv_item_remind_info_time));
            holder.tvTodo = ((TextView) convertView.findViewById(R.id.tv_item_remind_info_todo));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RemindMsg msg = msgs.get(position);
        holder.tvTitle.setText(msg.getTitle());// 标题
        holder.tvInfo.setText(msg.getContent());// 详情
        // The value from getGetTime is passed to Date as epoch milliseconds before it is
        // formatted.
        holder.tvTime.setText(DateUtil.getFormatTime(new Date(msg.getGetTime())));// 时间

        // Visibility is set in both branches because a recycled row keeps the state from its last
        // message; INVISIBLE still keeps the label's space in the layout.
        if (msg.getTitle().contains("退款失败")) {// 退款失败不显示“处理”
            holder.tvTodo.setVisibility(View.INVISIBLE);
        } else {
            holder.tvTodo.setVisibility(View.VISIBLE);
        }

        String exturl = msg.getExturl();// 跳转地址

        return convertView;
    }
}
