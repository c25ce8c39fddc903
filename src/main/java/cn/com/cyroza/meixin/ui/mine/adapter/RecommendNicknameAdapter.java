/*
 * Lists recommended nickname strings, one text row per string, and each row's view holder is kept
 * in its tag for reuse.
 */
package cn.com.cyroza.meixin.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import java.util.List;

public final class RecommendNicknameAdapter extends BaseAdapter {

    Context context;
    List<String> nicknames;

    public RecommendNicknameAdapter(Context context, List<String> nicknames) {
        this.nicknames = nicknames;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Yields the size for any list, empty or not; a null list throws instead of giving zero
        // rows.
        return nicknames.size() > 0 ? nicknames.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return nicknames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NicknameViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.listitem_perfect_user_infor__recommend_nickname, null);
            // The holder is not stored here. The setTag below runs on every bind and covers new
            // rows.
            holder = new NicknameViewHolder(convertView);
        } else {
            holder = (NicknameViewHolder) convertView.getTag();
        }
        // The holder's text view receives the nickname for this position.
        holder.companyName.setText(nicknames.get(position));
        convertView.setTag(holder);
        return convertView;
    }

    public static final class NicknameViewHolder {
        TextView companyName;

        NicknameViewHolder(View v) {
            companyName = (TextView) v.findViewById(R.id.tv_company_name);
        }
    }
}
