/*
 * Binds group search results into list rows, showing each group's icon as a square image and its
 * name with matches of the group description highlighted in red. setViewResource names the row
 * layout, and bindConvertView fills a recycled row through ViewHolder lookups, then calls
 * matcherSearchTitle to build the styled name.
 */
package com.cyroza.fxbim.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.fxbim.domain.entity.GroupForSearchBean;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 类说明   添加群适配器
 */
public class AddGroupListAdapter extends UIBaseAdapter<GroupForSearchBean> {
    private Context context;

    public AddGroupListAdapter(Context context, List<GroupForSearchBean> datas) {
        super(context, datas);
        this.context = context;
    }

    @Override
    public int setViewResource() {
        return R.layout.im_search_item_user_list;
    }

    @Override
    public View bindConvertView(int i, View view, GroupForSearchBean info) {
        SimpleDraweeView user_icon = ViewHolder.get(view, R.id.user_icon);
        TextView user_name = ViewHolder.get(view, R.id.user_name);
        GImageLoader.displayResizeUrl(context, user_icon, info.getGroupIcon(), ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);
        // The group description, not a user-typed query, is the keyword searched for inside the
        // group name.
        user_name.setText(matcherSearchTitle(info.getGroupName(), info.getGroupDesc()));
        return view;
    }

    public SpannableString matcherSearchTitle(String msg, String strs) {
        SpannableString title = new SpannableString(msg);//要修改字体
        // The loop body runs exactly once, with k = 0.
        for (int k = 0; k <= 0; k++) {
            String word = strs;
            // A null or empty keyword skips highlighting, so the name comes back unstyled.
            if (word == null || word.length() == 0) {
                continue;
            }
            // 关键字按字面匹配
            Pattern p = Pattern.compile(Pattern.quote(word));
            // Pattern.quote makes regex characters match literally, so a keyword "a.b" matches
            // only the text "a.b" and not "axb".
            Matcher m = p.matcher(title);
            // find resumes after the previous match, so matches never overlap: with name "abab"
            // and keyword "ab", spans cover [0,2) and [2,4).
            while (m.find()) {
                // 获取关键字在title中的范围
                int start = m.start();
                int end = m.end();
                title.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5c5c")), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return title;
    }
}
